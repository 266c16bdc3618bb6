/*
 * Drives the app's contact screens under Robolectric against a backend object inherited from
 * AppTest, which the tests both seed and inspect. seed() creates a signed-in user with a card
 * before each test. Each test then puts other users, contacts, requests or codes straight into the
 * backend and opens a screen with the extras its real caller passes. It clicks views and checks
 * both what is laid out and what the backend recorded. Helpers build cards, open the main, card,
 * scan and face-to-face screens, and confirm the latest dialog, while the face-to-face tests add a
 * second participant through a TLS WebSocket client joining the same room key.
 */
package com.aldevan.supercard.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.activity.JoinGroupActivity;
import com.aldevan.supercard.ui.friend.activity.AddContactActivity;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.ui.friend.activity.MoreAddActivity;
import com.aldevan.supercard.ui.friend.activity.ScanActivity;
import com.aldevan.supercard.ui.friend.activity.SearchAddActivity;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.ui.mycard.activity.ShopIndexActivity;
import com.aldevan.supercard.ui.personal.activity.CheckApplyNewActivity;
import com.aldevan.supercard.ui.personal.activity.WebActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.ComplaintActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.ComplaintSuccessActivity;
import com.netease.nimlib.inprocess.NimServer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import backend.ContactRoutes;
import backend.Store;
import backend.StoreRoutes;

/** The contacts tab: my contacts, someone's card, scan, face-to-face exchange, requests, reports. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTest {
    /**
     * The signed-in user created before each test; its userid keys the contact set, and the
     * requests and reports checked below refer to it.
     */
    private Store.User me;

    @Before
    public void seed() {
        // The card is created before signIn, and the main screen is later expected to show this
        // name.
        me = backend.store.addUser("13800000001", "secret1");
        card(me, "王小明", "超级名片");
        signIn(me);
    }

    /**
     * Every card built here gets the same fixed position, which the card screen test expects to
     * see, and uses the owner's phone as its phone, so a search by that number can find it.
     */
    private Store.Card card(Store.User owner, String name, String company) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("Name", name);
        fields.put("CompanyName", company);
        fields.put("Position", "经理");
        fields.put("Phone", owner.phone);
        return backend.store.addCard(owner, fields);
    }

    /**
     * Creates a new user with a fixed password and one card whose company is the name plus a fixed
     * suffix, e.g. "张三" gets "张三的公司", the value the card screen test looks for.
     */
    private Store.Card someone(String phone, String name) {
        return card(backend.store.addUser(phone, "pw"), name, name + "的公司");
    }

    /** The main screen as a login opens it (a login leaves the user and session saved as signIn does). */
    private static SuperCardActivity mainScreen() {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        return Screens.start(SuperCardActivity.class, intent);
    }

    /**
     * Presses the confirm button of the most recently shown dialog; if no dialog was shown, or it
     * has no such button, this throws a NullPointerException instead of failing an assertion.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void contactsTabListsMyContactsByInitialAndRemovesOne() {
        Store.Card zhang = someone("13800000002", "张三");
        Store.Card li = someone("13800000003", "李四");
        Store.Card liu = someone("13800000004", "刘备");
        // Contacts are added in an order that differs from the expected list order, so the check
        // below shows the list is sorted by name initial rather than kept in insertion order.
        backend.store.contactsOf(me.userid).add(zhang.visitKey);
        backend.store.contactsOf(me.userid).add(li.visitKey);
        backend.store.contactsOf(me.userid).add(liu.visitKey);

        SuperCardActivity main = mainScreen();
        main.findViewById(R.id.tab_friend).performClick();
        requestsAnswered();
        RecyclerView list = main.findViewById(R.id.rv);
        // Waiting on the child count lets the list load and lay out before its texts are read.
        Screens.waitFor(() -> Screens.laidOut(list).getChildCount() == 3);
        assertEquals(java.util.Arrays.asList("李四", "刘备", "张三"), Screens.texts(list, R.id.tv_name));
        // a header above the first row of each initial only
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        // Rows 0 and 1 share an initial, so only rows 0 and 2 get a header decoration; a header on
        // row 1 would mean the two were put in separate groups.
        assertTrue(layout.getTopDecorationHeight(list.getChildAt(0)) > 0);
        assertEquals(0, layout.getTopDecorationHeight(list.getChildAt(1)));
        assertTrue(layout.getTopDecorationHeight(list.getChildAt(2)) > 0);

        // The middle row is deleted only after the dialog is confirmed, and the last check proves
        // the backend dropped that visit key, not just the view.
        list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        confirm();
        Screens.waitFor(() -> Screens.laidOut(list).getChildCount() == 2);
        assertEquals(java.util.Arrays.asList("李四", "张三"), Screens.texts(list, R.id.tv_name));
        assertFalse(backend.store.contactsOf(me.userid).contains(liu.visitKey));
    }

    /** Someone's card as the contacts list opens it. */
    private static FriendDetailsActivity details(String visitKey) {
        Bundle bundle = new Bundle();
        bundle.putString("visitkey", visitKey);
        bundle.putInt("type", 1);
        bundle.putString("mtype", "我的好友列表进详情");
        FriendDetailsActivity screen = Screens.start(FriendDetailsActivity.class, new Intent().putExtras(bundle));
        requestsAnswered();
        return screen;
    }

    @Test
    public void someonesCardShowsAndIsSavedLikedAndAskedFor() {
        Store.Card zhang = someone("13800000002", "张三");
        FriendDetailsActivity screen = details(zhang.visitKey);
        // Name, company and the fixed position from card() must all appear among the screen's
        // texts, in any order.
        assertTrue(Screens.texts(screen).containsAll(java.util.Arrays.asList("张三", "张三的公司", "经理")));

        TextView save = screen.findViewById(R.id.edit_cart_btn);
        assertEquals("保存至通讯录", save.getText().toString());
        // Once saved, the button's label switches to the remove text, so the label is the signal
        // that the save finished.
        save.performClick();
        Screens.waitFor(() -> "移除该名片".equals(save.getText().toString()));
        assertTrue(backend.store.contactsOf(me.userid).contains(zhang.visitKey));

        screen.findViewById(R.id.img_praise).performClick();
        TextView praises = screen.findViewById(R.id.praise_tvs);
        Screens.waitFor(() -> "1".equals(praises.getText().toString()));
        // Praises are kept per visit key, then per liker's userid, so this entry and the count of
        // 1 both come from the one click.
        assertTrue(backend.store.praises.get(zhang.visitKey).containsKey(me.userid));

        TextView ask = screen.findViewById(R.id.forward_card_btn);
        assertEquals("申请查看更多", ask.getText().toString());
        // The request is sent only after confirmation, and the size check assumes the shared
        // request list held nothing before this click.
        ask.performClick();
        confirm();
        Screens.waitForToast("申请已发送");
        assertEquals(1, ContactRoutes.applies.size());
        assertEquals(me.userid, ContactRoutes.applies.get(0).applicant);
        assertEquals(zhang.visitKey, ContactRoutes.applies.get(0).visitKey);
    }

    @Test
    public void cardsShowTheOwnersStoreAndRedPacket() {
        StoreRoutes shops = StoreRoutes.of(backend);
        // My own shop gets a red packet so the main screen's red packet button has one to open.
        StoreRoutes.Redbag bag = shops.addRedbag(shops.addShop(me, "小明的店", "天河路1号"), "恭喜发财", 10, 2);
        SuperCardActivity main = mainScreen();
        // The button is clicked only after my card's name shows, so the main screen's data has
        // loaded.
        Screens.waitFor(() -> "王小明".equals(Screens.text(main, R.id.account_name_tv)));
        main.findViewById(R.id.red_bag_btn).performClick();
        // getIntExtra defaults to 0, so a missing extra would pass only if the packet id were 0.
        assertEquals(bag.id, Screens.waitForNext().getIntExtra("red_id", 0));

        Store.Card zhang = someone("13800000002", "张三");
        // Both flags are set on the stored card before its screen is opened; that screen is then
        // expected to show the owner's shop name, red packet and store link.
        zhang.fields.put("IsOpen", true);
        zhang.fields.put("IsShowStore", true);
        StoreRoutes.Shop shop = shops.addShop(backend.store.user(zhang.owner), "张三的店", "体育西路2号");
        StoreRoutes.Redbag zhangs = shops.addRedbag(shop, "开业红包", 20, 4);
        FriendDetailsActivity card = details(zhang.visitKey);
        assertEquals("张三的店", Screens.text(card, R.id.shopname_tv));
        // The red packet on someone's card must open the owner's packet, not mine, so its id
        // differs from the one checked above.
        card.findViewById(R.id.red_tv2).performClick();
        assertEquals(zhangs.id, Screens.waitForNext().getIntExtra("red_id", 0));
        card.findViewById(R.id.store_layout).performClick();
        Intent store = Screens.waitForNext();
        assertEquals(ShopIndexActivity.class.getName(), store.getComponent().getClassName());
        // The store link passes the shop id as the storeid extra.
        assertEquals(shop.id, store.getIntExtra("storeid", 0));
    }

    @Test
    public void searchFindsCardsByNameOrPhone() {
        Store.Card zhang = someone("13800000002", "张三");
        someone("13800000003", "李四");
        SearchAddActivity search = Screens.start(SearchAddActivity.class, new Intent());
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // The first search uses the full phone number of the second card, the second a single
        // character of the first card's name.
        Screens.type(search, R.id.keyword_ed, "13800000003");
        search.findViewById(R.id.tv_search).performClick();
        Screens.waitFor(() -> Screens.texts(Screens.laidOut(found)).contains("李四"));
        Screens.type(search, R.id.keyword_ed, "张");
        search.findViewById(R.id.tv_search).performClick();
        // Requiring exactly one child shows that the name search replaced the earlier phone result
        // instead of adding to it.
        Screens.waitFor(() -> Screens.texts(Screens.laidOut(found)).contains("张三") && found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.ll_layout).performClick();
        // A result opens a card screen with that card's visit key, the same extra details()
        // passes.
        assertEquals(zhang.visitKey, Screens.waitForNext().getStringExtra("visitkey"));
    }

    /** The scan screen as the contacts tab's add menu opens it. */
    private static ScanActivity scan() {
        return Screens.start(ScanActivity.class, new Intent());
    }

    @Test
    public void scanningACardCodeOpensThatCard() {
        Store.Card zhang = someone("13800000002", "张三");
        // The scanned text is a card page URL carrying the card's visit key and its owner's
        // userid; the opened screen must load that card and show its owner's name.
        scan().onScanQRCodeSuccess("https://site.example/profile/card.html?visitkey=" + zhang.visitKey
                + "&userid=" + zhang.owner + "&recommendcode=R1");
        Activity card = Screens.followNext();
        assertTrue(card instanceof FriendDetailsActivity);
        TextView name = card.findViewById(R.id.account_name_tv);
        Screens.waitFor(() -> "张三".equals(name.getText().toString()));
    }

    @Test
    public void scanningAWebLinkOpensItWithoutHandingItTheSession() {
        scan().onScanQRCodeSuccess("https://news.example/a.html");
        Activity page = Screens.followNext();
        assertTrue(page instanceof WebActivity);
        WebView web = page.findViewById(R.id.webview);
        // No page loads under Robolectric, so the page-finished callback is called by hand with
        // each URL; an outside site must get no script evaluated, so the session never reaches it.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://news.example/a.html");
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        // a link from there to one of the app's own pages gets the session
        shadowOf(web).getWebViewClient().onPageFinished(web, UrlConstant.Store + "?storeid=1");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("token"));
    }

    @Test
    public void scanningAGroupCodeOpensTheJoinScreen() {
        // The group id is whatever follows the fixed prefix, so "tid-77" must arrive unchanged as
        // the join screen's tid extra.
        scan().onScanQRCodeSuccess("groupGRCode" + "tid-77");
        Intent next = Screens.nextAppIntent();
        assertEquals(JoinGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tid-77", next.getExtras().getString("tid"));
    }

    @Test
    public void scanningAnotherCodeWritesItOffAtMyStore() {
        ContactRoutes.writeOffCodes.put("WO20240001", me.userid);
        ScanActivity screen = scan();
        screen.onScanQRCodeSuccess("WO20240001");
        Screens.waitFor(() -> ContactRoutes.writtenOff.containsKey("WO20240001"));
        // The result message is looked up across every window, since it may be shown in a window
        // that is not a Dialog.
        Screens.waitFor(() -> {
            TextView message = (TextView) findInPopups(R.id.msg_tv);
            return message != null && "核销成功".equals(message.getText().toString());
        });
    }

    /** The view with this id in any window shown, or null. */
    private static View findInPopups(int id) {
        // WindowManagerGlobal holds every window root the app has added; roots are searched in the
        // order of their names, and the first match wins.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View found = windows.getRootView(name).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }

    /** The other person in the room: another phone joining with the same four digits. */
    private static class OtherPhone extends WebSocketClient {
        /**
         * Messages arrive on the socket client's own thread while the test thread streams over
         * them, hence a copy-on-write list.
         */
        final List<String> heard = new CopyOnWriteArrayList<>();

        OtherPhone(String url) throws Exception {
            super(URI.create(url));
            // init with three nulls takes the default key managers, trust managers and random
            // source; the unconnected socket from its factory is handed to the client, so the
            // connection runs over TLS.
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, null, null);
            setSocket(tls.getSocketFactory().createSocket());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            heard.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception e) {
        }
    }

    /** The face-to-face room of the mtype that 2468 typed on the keypad opens. */
    private static Activity faceToFace(String mtype) {
        // The mtype extra picks the room kind; the four keys typed are the room key, so they must
        // match the key=2468 the other phone joins with.
        MoreAddActivity keypad = Screens.start(MoreAddActivity.class, new Intent().putExtra("mtype", mtype));
        for (int key : new int[]{R.id.tv2, R.id.tv4, R.id.tv6, R.id.tv8}) {
            keypad.findViewById(key).performClick();
        }
        // Typing the fourth digit opens the room, which must be the add-contact screen for both
        // room kinds.
        Activity room = Screens.followNext();
        assertTrue(room instanceof AddContactActivity);
        return room;
    }

    @Test
    public void faceToFaceMembersSeeEachOtherAndAddingStoresBothContacts() throws Exception {
        Store.Card zhang = someone("13800000002", "张三");
        OtherPhone other = new OtherPhone(System.getProperty("supercard.socket")
                + "WebSocket/JoinProfileGroup?userid=" + zhang.owner + "&key=2468&lat=&lon=&devicetype=androidcard");
        assertTrue(other.connectBlocking());

        Activity room = faceToFace("面对面多人添加");
        RecyclerView people = room.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> Screens.laidOut(people).getChildCount() == 1);
        assertEquals("张三", ((TextView) people.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The other phone must receive a message naming my userid in a UserID field, which shows
        // my join reached it.
        Screens.waitFor(() -> other.heard.stream().anyMatch(m -> m.contains("\"UserID\":\"" + me.userid + "\"")));

        // The row must be selected before add is pressed; the room then finishes, and each side
        // holds the other's card: mine gets the other card and the other's contacts get my main
        // card.
        people.getChildAt(0).findViewById(R.id.ll_layout).performClick();
        room.findViewById(R.id.rtv_add).performClick();
        Screens.waitFor(room::isFinishing);
        assertTrue(backend.store.contactsOf(me.userid).contains(zhang.visitKey));
        assertTrue(backend.store.contactsOf(zhang.owner).contains(me.mainCard));
        other.closeBlocking();
    }

    @Test
    public void faceToFaceGroupListsEveryoneInTheRoomAndCreatesTheGroup() throws Exception {
        Store.User zhang = backend.store.user(someone("13800000002", "张三").owner);
        // Both users need IM accounts under their accid, since the group is created on the IM
        // server, not in the store.
        NimServer.registerAccount(String.valueOf(me.accid), "im-1");
        NimServer.registerAccount(String.valueOf(zhang.accid), "im-2");
        // This room uses a different socket path from the contact room and passes an empty tid and
        // a null tname, as for a room with no group yet.
        OtherPhone other = new OtherPhone(System.getProperty("supercard.socket") + "YunXin/FaceToFaceCreateGroup?userid="
                + zhang.userid + "&key=2468&lat=&lon=&devicetype=androidcard&tid=&tname=null");
        assertTrue(other.connectBlocking());

        Activity room = faceToFace("面对面建群");
        RecyclerView people = room.findViewById(R.id.recycler_view);
        Screens.waitFor(() -> Screens.laidOut(people).getChildCount() == 2);
        assertEquals(Arrays.asList("张三", "王小明"), Screens.texts(people, R.id.tv_name));
        room.findViewById(R.id.rtv_add).performClick();
        Screens.waitFor(room::isFinishing);
        // Exactly one team must exist for me after add, and the other member must belong to it.
        List<String> groups = NimServer.teamsOf(String.valueOf(me.accid));
        assertEquals(1, groups.size());
        assertTrue(NimServer.teamMembers(groups.get(0)).contains(String.valueOf(zhang.accid)));
        other.closeBlocking();
    }

    @Test
    public void requestsToSeeMyCardAreAcceptedAndDeleted() {
        Store.Card zhang = someone("13800000002", "张三");
        Store.Card li = someone("13800000003", "李四");
        // Two requests for my main card: zhang's with id 1 is added first, li's with id 2 second.
        ContactRoutes.applies.add(new ContactRoutes.Apply(1, zhang.owner, me.mainCard));
        ContactRoutes.applies.add(new ContactRoutes.Apply(2, li.owner, me.mainCard));

        SuperCardActivity main = mainScreen();
        main.findViewById(R.id.tab_personal).performClick();
        requestsAnswered();
        main.findViewById(R.id.ll3).performClick();
        Activity requests = Screens.followNext();
        assertTrue(requests instanceof CheckApplyNewActivity);
        RecyclerView list = requests.findViewById(R.id.recycler_view);
        // the header of today, then the newest request first
        Screens.waitFor(() -> Screens.laidOut(list).getChildCount() == 3);
        assertEquals("今天", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
        // Row 1 holds li's request, the one added after zhang's.
        assertEquals("李四", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Accepting zhang's request in row 2 needs confirmation; its status text changes, and the
        // backend's first entry, which is zhang's, gets status 1.
        list.getChildAt(2).findViewById(R.id.tv_status).performClick();
        confirm();
        Screens.waitFor(() -> "已接受".equals(((TextView) Screens.laidOut(list).getChildAt(2).findViewById(R.id.tv_status)).getText().toString()));
        assertEquals(1, ContactRoutes.applies.get(0).status);

        // Deleting li's row leaves only the day header and zhang's row, and only zhang's request
        // stays in the backend.
        list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        confirm();
        Screens.waitFor(() -> Screens.laidOut(list).getChildCount() == 2);
        assertEquals(1, ContactRoutes.applies.size());
        assertEquals(zhang.owner, ContactRoutes.applies.get(0).applicant);
    }

    @Test
    public void reportingACardNeedsAReasonAndStoresTheReportWithItsPhoto() throws Exception {
        Store.Card zhang = someone("13800000002", "张三");
        FriendDetailsActivity card = details(zhang.visitKey);
        card.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_complaint).performClick();
        Activity report = Screens.followNext();
        assertTrue(report instanceof ComplaintActivity);

        ((EditText) report.findViewById(R.id.et_phones)).setText("13800000009");
        // A phone number alone is not enough: submitting before a reason is chosen must show a
        // toast and record no report.
        report.findViewById(R.id.rtv_submits).performClick();
        Screens.waitForToast("请选择投诉原因");
        assertTrue(ContactRoutes.reports.isEmpty());

        report.findViewById(R.id.rl_complaint1).performClick();
        // Storage permissions are granted before the photo slot is tapped, the tap that leads to
        // the picker being started for a result.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView photos = report.findViewById(R.id.image_recyyclerview);
        Screens.laidOut(photos).getChildAt(0).findViewById(R.id.rl_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // Pending work is run so the picker intent has been started before it is read below.
        Screens.idle();
        // The photo file must exist before the result is delivered, since the stored report is
        // expected to carry a URL naming it.
        File photo = new File(Screens.app().getCacheDir(), "evidence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
        // The result is returned for the same intent that was started, with the file's URI as
        // data.
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo list grows from one child to two once the picked image is added.
        Screens.waitFor(() -> Screens.laidOut(photos).getChildCount() == 2);

        report.findViewById(R.id.rtv_submits).performClick();
        assertEquals(ComplaintSuccessActivity.class.getName(), Screens.waitForNext().getComponent().getClassName());
        ContactRoutes.Report stored = ContactRoutes.reports.get(0);
        assertEquals(zhang.id, stored.profileId);
        // The report is stored under the card's id, not its visit key, and the first reason is
        // stored as type "0".
        assertEquals(java.util.Collections.singletonList("0"), stored.types);
        assertTrue(stored.picUrls.contains("evidence.png"));
    }
}
