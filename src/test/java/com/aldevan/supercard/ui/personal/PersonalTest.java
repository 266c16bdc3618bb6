/*
 * Robolectric tests that drive the app's "me" tab and the screens it opens against an in-process
 * fake backend, checking both the UI and the backend's store. Before each test, seed creates the
 * user with PHONE and a card. Most tests then reach the signed-in main screen through meTab, click
 * through screens and dialogs, and wait on screen text or store state, because requests finish
 * asynchronously. The helpers build on each other: settings and reopenMeTab need a main screen
 * from meTab, and codeForTheBoundPhone leaves the SMS code screen open for the two bound-phone
 * tests. Tests mutate the shared user and card objects directly and read back the fields the app
 * changed.
 */
package com.aldevan.supercard.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.login.LoginActivity;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.ui.personal.activity.BindAccountChangeActivity;
import com.aldevan.supercard.ui.personal.activity.BindAccountCheckActivity;
import com.aldevan.supercard.ui.personal.activity.BindAccountPhoneActivity;
import com.aldevan.supercard.ui.personal.activity.BindAccountSMSActivity;
import com.aldevan.supercard.ui.personal.activity.CertificationActivity;
import com.aldevan.supercard.ui.personal.activity.CheckStatusActivity;
import com.aldevan.supercard.ui.personal.activity.SettingActivity;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.wxapi.WXEntryActivity;
import com.bumptech.glide.request.Request;
import com.netease.nimlib.inprocess.NimSession;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.AccountRoutes;
import backend.Store;

/** The "me" tab: profile, settings and log out, switching account, the bound phone, certification, customer service. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends AppTest {
    /**
     * The seeded user's login account; the bound-phone tests compare against it, and the code sent
     * during verification is read from the store under this key.
     */
    private static final String PHONE = "13800000012";
    /**
     * Rebuilt by seed before every test, so changes a test makes to it (openid, token, phone)
     * never reach another test.
     */
    private Store.User user;
    private Store.Card card;

    @Before
    public void seed() throws IOException {
        // The password must match the one meTab types, or the login in every meTab-based test
        // fails.
        user = backend.store.addUser(PHONE, "secret1");
        // Both user.name and the card's Name hold the same value, so the name meTab waits for
        // matches whichever one the profile shows.
        user.name = "张三";
        Map<String, Object> fields = new HashMap<>();
        fields.put("Name", "张三");
        fields.put("Position", "总经理");
        fields.put("CompanyName", "超级名片公司");
        // The avatar is saved as a backend file, and the value returned becomes the card's
        // AvatarUrl; the first test waits for the image loaded from it.
        fields.put("AvatarUrl", backend.saveFile(png(), "avatar.png"));
        card = backend.store.addCard(user, fields);
    }

    /** A small PNG picture. */
    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The pixel content is irrelevant: an 8x6 image encoded as PNG just gives the upload and
        // image-loading paths bytes that decode as a real picture.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Signs in with the password on the login screen; answers the main screen with the "me" tab open and loaded. */
    private static SuperCardActivity meTab(String phone, String name) {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        // The login-type toggle is clicked before typing, so the password form is the one filled
        // and submitted.
        login.findViewById(R.id.tv_login_type).performClick();
        Screens.type(login, R.id.phone, phone);
        Screens.type(login, R.id.password, "secret1");
        login.findViewById(R.id.submit).performClick();
        SuperCardActivity main = (SuperCardActivity) Screens.nextScreen();
        main.findViewById(R.id.tab_personal).performClick();
        // The wait needs the name the backend returned, not just the view, so a stale or empty
        // label cannot satisfy it; the view is null-checked first because the tab's views may not
        // exist yet.
        Screens.waitFor(() -> main.findViewById(R.id.tv_name) != null && name.equals(Screens.text(main, R.id.tv_name)));
        requestsAnswered();
        return main;
    }

    /** Leaves the "me" tab and comes back to it, which reloads the profile. */
    private static void reopenMeTab(SuperCardActivity main) {
        main.findViewById(R.id.tab_card).performClick();
        main.findViewById(R.id.tab_personal).performClick();
        requestsAnswered();
    }

    private static void sure(Dialog dialog) {
        // Callers pass ShadowDialog.getLatestDialog(), so the confirmation must be the most
        // recently shown dialog, or tv_sure is not found.
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    /** Clicks the row of a list in a dialog, once the list has laid it out. */
    private static void clickRow(Dialog dialog, int list, int position, int rowView) {
        RecyclerView recycler = dialog.findViewById(list);
        // findViewHolderForAdapterPosition answers null until the row has been laid out, so
        // clicking without this wait would throw.
        Screens.waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(rowView).performClick();
    }

    private static SettingActivity settings(SuperCardActivity main) {
        main.findViewById(R.id.rl_setting).performClick();
        // The cast makes a test fail at once if the settings row opened some other screen.
        return (SettingActivity) Screens.nextScreen();
    }

    @Test
    public void meTabShowsMyNameAvatarLevelAndVisitors() {
        Store.User visitor = backend.store.addUser("13800000013", "x");
        // The same visitor is recorded twice, and tv_visitor is expected to read "2", so the tab
        // counts visits, not distinct visitors.
        backend.store.cardVisits.add(new Store.Visit(visitor.userid, card.visitKey));
        backend.store.cardVisits.add(new Store.Visit(visitor.userid, card.visitKey));
        SuperCardActivity main = meTab(PHONE, "张三");
        assertEquals("总经理", Screens.text(main, R.id.tv_type));
        assertEquals("超级名片公司", Screens.text(main, R.id.tv_company));
        assertEquals("2", Screens.text(main, R.id.tv_visitor));
        assertEquals("您尚未开通会员，暂时无法享受VIP特权", Screens.text(main, R.id.tv_time));
        ImageView avatar = main.findViewById(R.id.img_head);
        // The avatar's Glide Request sits in the ImageView's tag; the test passes only once the
        // stored image has finished loading.
        Screens.waitFor(() -> ((Request) avatar.getTag()).isComplete());
    }

    @Test
    public void logOutFromSettingsClearsTheUserAndImAndShowsLogin() {
        SettingActivity settings = settings(meTab(PHONE, "张三"));
        assertEquals(PHONE, Screens.text(settings, R.id.tv_phone));
        // Asserting the IM session before quitting makes the later null show that logging out
        // closed it.
        assertNotNull(NimSession.account());
        settings.findViewById(R.id.rtv_quit).performClick();
        sure(ShadowDialog.getLatestDialog());
        assertTrue(Screens.nextScreen() instanceof LoginActivity);
        assertNull(AndroidApplication.getInstance().readLoginUser());
        assertNull(UserCache.getInstance().getUserSession());
        assertNull(NimSession.account());
        // Settings must finish, so going back cannot return to a signed-out screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void switchToMyOtherAccountContinuesAsIt() {
        Store.User other = backend.store.addUser("13800000014", "x");
        other.name = "张三的公众号";
        // Giving both users the same openid links them for the account dialog; row 1 is then
        // expected to be the other user.
        user.openid = other.openid = "openid-12";
        SuperCardActivity main = meTab(PHONE, "张三");
        SettingActivity settings = settings(main);
        settings.findViewById(R.id.rl_exchange).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        Dialog accounts = ShadowDialog.getLatestDialog();
        clickRow(accounts, R.id.recyclerView, 1, R.id.ll_layout);
        sure(accounts);
        // The user id is checked first, then the token, to show that the session was replaced by
        // the other account's, not just relabelled.
        Screens.waitFor(() -> UserCache.getInstance().getUserSession().getUserid() == other.userid);
        assertEquals(other.token, UserCache.getInstance().getUserSession().getToken());
        settings.finish();
        // Settings is finished first, then the tab is reopened so the profile reloads and shows
        // the new account's name.
        reopenMeTab(main);
        Screens.waitFor(() -> "张三的公众号".equals(Screens.text(main, R.id.tv_name)));
    }

    @Test
    public void bindWeChatFromTheMeTabKeepsTheOpenid() {
        user.token = "token-12";
        // The session is stored directly and the main screen is built by Robolectric, so this test
        // skips the login screen.
        signIn(user);
        // The fake backend maps this authorization code to the openid the test expects to see
        // bound.
        backend.store.wechatCodes.put("wx-code-12", "openid-12");
        Screens.installWeChat();
        ActivityController<SuperCardActivity> controller = Robolectric.buildActivity(SuperCardActivity.class, new Intent()).setup();
        controller.get().findViewById(R.id.tab_personal).performClick();
        Screens.waitFor(() -> Screens.dialogWith(R.id.tv_auth) != null);
        Screens.dialogWith(R.id.tv_auth).findViewById(R.id.tv_auth).performClick();
        controller.pause().stop();

        SendAuth.Resp allowed = new SendAuth.Resp();
        allowed.code = "wx-code-12";
        // WeChat's reply is simulated by starting the app's WeChat entry screen with a successful
        // SendAuth response carrying the mapped code.
        Screens.start(WXEntryActivity.class, Screens.fromWeChat(WXEntryActivity.class, allowed));
        controller.restart().start().resume();
        Screens.waitFor(() -> "openid-12".equals(user.openid));
        Screens.waitForToast("绑定成功");
    }

    /** Settings → bound phone → check → code sent to the bound phone; answers the code screen. */
    private Activity codeForTheBoundPhone() {
        SettingActivity settings = settings(meTab(PHONE, "张三"));
        settings.findViewById(R.id.bind_account).performClick();
        Activity change = Screens.nextScreen();
        assertTrue(change instanceof BindAccountChangeActivity);
        assertEquals(PHONE, Screens.text(change, R.id.phone));
        change.findViewById(R.id.submit).performClick();
        Activity check = Screens.nextScreen();
        assertTrue(check instanceof BindAccountCheckActivity);
        check.findViewById(R.id.submit).performClick();
        // Confirming the dialog on the check screen triggers sending the code; the store must then
        // hold a code for PHONE.
        sure(ShadowDialog.getLatestDialog());
        Activity code = Screens.nextScreen();
        assertTrue(code instanceof BindAccountSMSActivity);
        assertNotNull(backend.store.smsCodes.get(PHONE));
        return code;
    }

    @Test
    public void changeTheBoundPhone() {
        String newPhone = "13900000012";
        Activity code = codeForTheBoundPhone();
        // The correct code is read from the fake backend's store rather than from the phone.
        Screens.type(code, R.id.et_input, backend.store.smsCodes.get(PHONE));
        code.findViewById(R.id.submit).performClick();
        Activity phone = Screens.nextScreen();
        assertTrue(phone instanceof BindAccountPhoneActivity);
        Screens.type(phone, R.id.et_phone, newPhone);
        phone.findViewById(R.id.submit).performClick();
        // Confirming the new number sends it a code, stored under newPhone and typed below.
        sure(ShadowDialog.getLatestDialog());
        Activity newCode = Screens.nextScreen();
        assertTrue(newCode instanceof BindAccountSMSActivity);
        Screens.type(newCode, R.id.et_input, backend.store.smsCodes.get(newPhone));
        newCode.findViewById(R.id.submit).performClick();
        // The backend change is awaited before the code screen finishes, then the cached session
        // and the phone-entry screen are checked, since both must follow the new number.
        Screens.waitFor(() -> newPhone.equals(user.phone));
        Screens.waitFor(newCode::isFinishing);
        assertEquals(newPhone, UserCache.getInstance().getUserSession().getUserAccount());
        assertTrue(phone.isFinishing());
    }

    @Test
    public void wrongCodeForTheBoundPhoneShowsTheMessage() {
        Activity code = codeForTheBoundPhone();
        // The chosen code always differs from the real one: if the real code is "0000" it types
        // "1111", otherwise "0000".
        String wrong = backend.store.smsCodes.get(PHONE).equals("0000") ? "1111" : "0000";
        Screens.type(code, R.id.et_input, wrong);
        code.findViewById(R.id.submit).performClick();
        // The error shows in a dialog's tv_content; the condition checks that the view exists
        // before reading its text, because the dialog appears asynchronously.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && "验证码错误".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString()));
        // No new screen starts, and the store still holds the old phone, so the bound phone is
        // unchanged.
        assertNull(Screens.nextAppIntent());
        assertEquals(PHONE, user.phone);
    }

    /** Picks a picture for one of the three slots through the album. */
    private static void pick(CertificationActivity screen, int slot, File picture) {
        screen.findViewById(slot).performClick();
        // Tapping a slot opens a chooser dialog; choosing "相册" must start a GET_CONTENT picker for
        // a result, as the next lines check.
        assertTrue(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick());
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker's result is delivered directly with the file's Uri, which the screen then
        // uploads.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.waitForToast("上传成功");
        // Resetting toasts keeps this upload's success toast from satisfying the next pick's wait.
        ShadowToast.reset();
    }

    @Test
    public void certifyMyCardThenItShowsUnderReview() throws IOException {
        // Storage permissions are granted up front so reading the picked file does not stop at a
        // permission prompt.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picture is written to the app's cache directory so the Uri handed back by pick
        // points at a readable PNG.
        File picture = new File(Screens.app().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png());
        }
        SuperCardActivity main = meTab(PHONE, "张三");
        main.findViewById(R.id.ll2).performClick();
        CertificationActivity certification = (CertificationActivity) Screens.nextScreen();
        pick(certification, R.id.business_card_positive_layout, picture);
        pick(certification, R.id.business_card_reverse_layout, picture);
        pick(certification, R.id.incumbency_certification_layout, picture);
        certification.findViewById(R.id.top_tv_right).performClick();
        Screens.waitFor(certification::isFinishing);
        // Each of the three card fields must hold a URL under the backend's files path, showing
        // that each upload was saved and linked to the card.
        assertTrue(card.str("BusinessCardPos").startsWith(backend.url() + "files/"));
        assertTrue(card.str("BusinessCardBack").startsWith(backend.url() + "files/"));
        assertTrue(card.str("WorkingProve").startsWith(backend.url() + "files/"));

        // back on the "me" tab, which reloads the profile; "my certification" then leads to the status
        reopenMeTab(main);
        // A one-element array lets the lambda pass the captured intent out, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> {
            // The row is clicked again on each try: until the reloaded profile reports the pending
            // review, it may start some other screen, so only an intent for CheckStatusActivity
            // ends the wait.
            main.findViewById(R.id.ll2).performClick();
            next[0] = Screens.nextAppIntent();
            return next[0] != null && CheckStatusActivity.class.getName().equals(next[0].getComponent().getClassName());
        });
        Activity status = Screens.start(next[0]);
        assertEquals("信息审核中", Screens.text(status, R.id.tv_type5));
        assertEquals(View.VISIBLE, status.findViewById(R.id.tv_shenhe).getVisibility());
    }

    @Test
    public void customerServiceOpensAChatWithTheServiceAccount() {
        Store.User service = backend.store.addUser("13800000015", "x");
        service.name = "客服小美";
        // Registering the user as customer service makes it the row at position 0 that the test
        // clicks in the contact dialog.
        AccountRoutes.customerService.add(service.userid);
        SuperCardActivity main = meTab(PHONE, "张三");
        main.findViewById(R.id.ll_lianxi).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.img_close) != null);
        clickRow(ShadowDialog.getLatestDialog(), R.id.recyclerview, 0, R.id.ll_layout);
        Activity chat = Screens.nextScreen();
        assertTrue(chat instanceof ChatActivity);
        // The chat must be opened with the service user's accid, passed as a string extra.
        assertEquals(String.valueOf(service.accid), chat.getIntent().getStringExtra("accid"));
        assertTrue(Screens.texts(chat).contains("客服小美"));
    }
}
