/*
 * Tests app start, sign-in and the saved login under Robolectric against the backend store seeded
 * in seed(). Sign-in is tried by password, SMS code and WeChat, or skipped by starting with a
 * saved login. Each case checks the next screen, the user and session saved in UserCache, and the
 * account NimSession reports. One test follows activity lifecycle steps to see when the app counts
 * as paused, and another backdates a saved session so the refresh service replaces its token.
 */
package com.aldevan.supercard.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/** Start, sign-in and the saved login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    private static final String PHONE = "13800000001";
    private Store.User user;

    @Before
    public void seed() {
        // The user exists in the backend but is not signed in, so each test chooses how, or
        // whether, the app logs in.
        user = backend.store.addUser(PHONE, "secret1");
    }

    /**
     * The intent Android sends when the app is started from the launcher.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void launchWithoutSavedUserOpensLoginWithItsForm() {
        Screens.start(WelcomeActivity.class, launcher());
        Activity login = Screens.nextScreen();
        assertTrue(login instanceof LoginActivity);
        // one-key sign-in is unavailable, so the phone form is what shows
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void goingFromScreenToScreenIsNotGoingToTheBackground() {
        List<String> seen = new ArrayList<>();
        // Records only app-level resume and pause events, in the order they fire.
        AndroidApplication.getInstance().registerAppLifeCallBack(new AndroidApplication.AppLifeCallBack() {
            @Override public void onAppResumed() { seen.add("resumed"); }
            @Override public void onNetAvailable() { }
            @Override public void onNetLost() { }
            @Override public void onAppPaused() { seen.add("paused"); }
        });
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // as Android opens a screen: the old one pauses, the new one shows, then the old one stops
        login.pause();
        ActivityController<RegisterActivity2> register = Robolectric.buildActivity(RegisterActivity2.class).setup();
        login.stop();
        // Login paused and stopped, but register was already showing, so no app pause was
        // reported.
        assertEquals(Arrays.asList("resumed"), seen);
        // Only when the last started screen stops does the app report paused, giving resumed then
        // paused.
        register.pause().stop();
        assertEquals(Arrays.asList("resumed", "paused"), seen);
    }

    @Test
    public void passwordLoginOpensMainScreenAndSavesTheUser() {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        // Switches the form to password entry; the SMS test below skips this click and uses the
        // form as it opens.
        login.findViewById(R.id.tv_login_type).performClick();
        Screens.type(login, R.id.phone, PHONE);
        Screens.type(login, R.id.password, "secret1");
        login.findViewById(R.id.submit).performClick();
        assertTrue(Screens.nextScreen() instanceof SuperCardActivity);
        UserInfos saved = AndroidApplication.getInstance().readLoginUser();
        assertEquals(user.userid, saved.getUserid());
        // The store holds accid as a number, the saved user holds it as a string, and the IM
        // session logs in with that same string.
        assertEquals(String.valueOf(user.accid), saved.getAccid());
        assertEquals(user.token, UserCache.getInstance().getUserSession().getToken());
        assertEquals(saved.getAccid(), NimSession.account());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStays() {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_login_type).performClick();
        Screens.type(login, R.id.phone, PHONE);
        Screens.type(login, R.id.password, "wrong");
        login.findViewById(R.id.submit).performClick();
        Screens.waitForToast("密码错误");
        // The screen must neither finish nor start another, and no login may be saved.
        assertFalse(login.isFinishing());
        assertNull(Screens.nextAppIntent());
        assertNull(AndroidApplication.getInstance().readLoginUser());
    }

    @Test
    public void smsCodeLoginWithTheSentCode() {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        Screens.type(login, R.id.phone, PHONE);
        login.findViewById(R.id.rtv_send).performClick();
        // The code is typed only after the backend has recorded it, so it is read from the store.
        Screens.waitFor(() -> backend.store.smsCodes.containsKey(PHONE));
        requestsAnswered();
        Screens.type(login, R.id.textCode, backend.store.smsCodes.get(PHONE));
        login.findViewById(R.id.submit).performClick();
        assertTrue(Screens.nextScreen() instanceof SuperCardActivity);
        assertEquals(user.userid, UserCache.getInstance().getUserSession().getUserid());
    }

    @Test
    public void savedUserOpensMainScreenDirectlyAndLogsIntoIm() {
        // The IM account, the user's accid and the IM token are set before signIn, so the saved
        // login carries credentials the IM server accepts.
        NimServer.registerAccount("7001", "imtoken");
        user.accid = 7001;
        user.yunxintoken = "imtoken";
        signIn(user);
        Screens.start(WelcomeActivity.class, launcher());
        assertTrue(Screens.nextScreen() instanceof SuperCardActivity);
        // The IM login completes after the main screen opens, so the test waits for NimSession
        // instead of checking at once.
        Screens.waitFor(() -> "7001".equals(NimSession.account()));
    }

    @Test
    public void weChatSignInLogsInWithTheStoredCode() throws Exception {
        // The code maps to this openid in the backend, and the openid is linked to the user, so
        // the code resolves to this account.
        user.openid = "openid-1";
        backend.store.wechatCodes.put("wx-code-1", "openid-1");
        Screens.installWeChat();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        controller.get().findViewById(R.id.wx_login_tv).performClick();
        // Pausing and stopping login stand in for WeChat coming to the front after the click.
        controller.pause().stop();

        SendAuth.Resp allowed = new SendAuth.Resp();
        allowed.code = "wx-code-1";
        // The WeChat response with the code is delivered through the entry screen; login is then
        // brought back, and the main screen must follow.
        Screens.start(WXEntryActivity.class, Screens.fromWeChat(WXEntryActivity.class, allowed));
        controller.restart().start().resume();
        assertTrue(Screens.nextScreen() instanceof SuperCardActivity);
        assertEquals(user.userid, UserCache.getInstance().getUserSession().getUserid());
    }

    @Test
    public void refreshTokenServiceRenewsALoginOlderThan23Hours() {
        UserSession session = new UserSession();
        session.setUserid(user.userid);
        session.setToken("old-token");
        session.setTenantSecret("tenant-" + user.userid);
        // The backend's refresh token matches the one put in the session.
        user.refreshToken = "refresh-1";
        session.setRefreshToken("refresh-1");
        // Backdated 24 hours (86,400,000 ms), past the 23 hours in the test's name, so creating
        // the service triggers a renewal.
        session.setLoginTime(System.currentTimeMillis() - 24L * 3600 * 1000);
        UserCache.getInstance().setSaveObject(session);
        Robolectric.buildService(RefreshTokenService.class).create();
        // The renewal must replace the token with the user's current one, issue a new refresh
        // token and set an expiry time.
        Screens.waitFor(() -> !"old-token".equals(UserCache.getInstance().getUserSession().getToken()));
        assertEquals(user.token, UserCache.getInstance().getUserSession().getToken());
        assertNotEquals("refresh-1", UserCache.getInstance().getUserSession().getRefreshToken());
        assertNotNull(UserCache.getInstance().getUserSession().getExpireAt());
    }
}
