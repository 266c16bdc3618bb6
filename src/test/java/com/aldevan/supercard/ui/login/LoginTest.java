package com.aldevan.supercard.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.bean.UserInfos;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.service.RefreshTokenService;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.wxapi.WXEntryActivity;
import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.inprocess.NimSession;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Start, sign-in and the saved login (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    private static final String PHONE = "13800000001";
    private Store.User user;

    @Before
    public void seed() {
        user = backend.store.addUser(PHONE, "secret1");
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static Activity nextScreen() {
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = Screens.nextAppIntent()) != null);
        return Screens.start(next[0]);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void launchWithoutSavedUserOpensLoginWithItsForm() {
        Screens.start(WelcomeActivity.class, launcher());
        Activity login = nextScreen();
        assertTrue(login instanceof LoginActivity);
        // one-key sign-in is unavailable, so the phone form is what shows
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void passwordLoginOpensMainScreenAndSavesTheUser() {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_login_type).performClick();
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.submit).performClick();
        assertTrue(nextScreen() instanceof SuperCardActivity);
        UserInfos saved = AndroidApplication.getInstance().readLoginUser();
        assertEquals(user.userid, saved.getUserid());
        assertEquals(String.valueOf(user.accid), saved.getAccid());
        assertEquals(user.token, UserCache.getInstance().getUserSession().getToken());
        assertEquals(saved.getAccid(), NimSession.account());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStays() {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_login_type).performClick();
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.submit).performClick();
        Screens.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(Screens.nextAppIntent());
        assertNull(AndroidApplication.getInstance().readLoginUser());
    }

    @Test
    public void smsCodeLoginWithTheSentCode() {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        type(login, R.id.phone, PHONE);
        login.findViewById(R.id.rtv_send).performClick();
        Screens.waitFor(() -> backend.store.smsCodes.containsKey(PHONE));
        type(login, R.id.textCode, backend.store.smsCodes.get(PHONE));
        login.findViewById(R.id.submit).performClick();
        assertTrue(nextScreen() instanceof SuperCardActivity);
        assertEquals(user.userid, UserCache.getInstance().getUserSession().getUserid());
    }

    @Test
    public void savedUserOpensMainScreenDirectlyAndLogsIntoIm() {
        NimServer.registerAccount("7001", "imtoken");
        UserInfos saved = new UserInfos();
        saved.setUserid(user.userid);
        saved.setAccid("7001");
        saved.setYunxintoken("imtoken");
        AndroidApplication.getInstance().saveUserInfo(saved);
        UserCache.getInstance().setSaveObject(session());
        Screens.start(WelcomeActivity.class, launcher());
        assertTrue(nextScreen() instanceof SuperCardActivity);
        Screens.waitFor(() -> "7001".equals(NimSession.account()));
    }

    @Test
    public void weChatSignInLogsInWithTheStoredCode() throws Exception {
        user.openid = "openid-1";
        backend.store.wechatCodes.put("wx-code-1", "openid-1");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0102")};
        shadowOf(Screens.app().getPackageManager()).installPackage(weChat);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        controller.get().findViewById(R.id.wx_login_tv).performClick();
        controller.pause().stop();

        Screens.start(WXEntryActivity.class, weChatAnswer("wx-code-1"));
        controller.restart().start().resume();
        assertTrue(nextScreen() instanceof SuperCardActivity);
        assertEquals(user.userid, UserCache.getInstance().getUserSession().getUserid());
    }

    /** What WeChat sends back to the app's callback screen after the user allows sign-in. */
    private static Intent weChatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000d00;
        Intent intent = new Intent(Screens.app(), WXEntryActivity.class).putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", 1);
        return intent;
    }

    /** The session a login leaves in the app. */
    private UserSession session() {
        UserSession session = new UserSession();
        session.setUserid(user.userid);
        session.setToken("token-1");
        session.setTenantSecret("tenant-" + user.userid);
        session.setLoginTime(System.currentTimeMillis());
        return session;
    }

    @Test
    public void refreshTokenServiceRenewsALoginOlderThan23Hours() {
        UserSession session = session();
        session.setToken("old-token");
        user.refreshToken = "refresh-1";
        session.setRefreshToken("refresh-1");
        session.setLoginTime(System.currentTimeMillis() - 24L * 3600 * 1000);
        UserCache.getInstance().setSaveObject(session);
        Robolectric.buildService(RefreshTokenService.class).create();
        Screens.waitFor(() -> !"old-token".equals(UserCache.getInstance().getUserSession().getToken()));
        assertEquals(user.token, UserCache.getInstance().getUserSession().getToken());
        assertNotEquals("refresh-1", UserCache.getInstance().getUserSession().getRefreshToken());
        assertNotNull(UserCache.getInstance().getUserSession().getExpireAt());
    }
}
