/*
 * Drives the registration and password-reset flows through the real screens under Robolectric,
 * then checks the results in the in-process backend store inherited from AppTest. Both flows share
 * their first steps. codeStep clicks an entry on the login screen, enters the phone, asks for an
 * SMS code and waits until the store has recorded one. passwordStep then types that recorded code
 * to reach the password step. From there the tests branch into a registration with a referrer's
 * code, a reset followed by logins, a wrong code, a phone that is already taken, and a scan made
 * before signing in.
 */
package com.aldevan.supercard.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.ui.friend.activity.ScanActivity;
import com.aldevan.supercard.utile.UserCache;
import com.netease.nimlib.inprocess.NimSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountRoutes;
import backend.Store;

/** Registering an account and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {
    /**
     * The phone every flow here uses. The registration and wrong-code tests start with no user for
     * it, while the reset and taken-phone tests seed a user with it first.
     */
    private static final String PHONE = "13800000005";

    /** From the login screen's entry to the code step, with a code sent to the phone. */
    private Activity codeStep(LoginActivity login, int entry) {
        // The entry is either the register link or the forgot-password link, and both are expected
        // to open the same phone step.
        login.findViewById(entry).performClick();
        Activity phoneStep = Screens.nextScreen();
        assertTrue(phoneStep instanceof RegisterActivity1);
        Screens.type(phoneStep, R.id.et_phone, PHONE);
        phoneStep.findViewById(R.id.submit).performClick();
        Activity codeStep = Screens.nextScreen();
        assertTrue(codeStep instanceof RegisterActivity2);
        codeStep.findViewById(R.id.rtv_send).performClick();
        // The wait polls the backend's recorded codes, so the send request has reached the store
        // before passwordStep reads the code back.
        Screens.waitFor(() -> backend.store.smsCodes.containsKey(PHONE));
        requestsAnswered();
        return codeStep;
    }

    private Activity passwordStep(Activity codeStep) {
        // Types the code the backend actually generated, so this helper works only after codeStep
        // has waited for that code to exist.
        Screens.type(codeStep, R.id.et_input, backend.store.smsCodes.get(PHONE));
        codeStep.findViewById(R.id.submit).performClick();
        Activity passwordStep = Screens.nextScreen();
        assertTrue(passwordStep instanceof RegisterActivity3);
        return passwordStep;
    }

    /**
     * Switches the login screen into password mode. The reset test uses this, since it clicks the
     * forgot-password link and later types a phone and password on this same login screen.
     */
    private static LoginActivity passwordLogin() {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_login_type).performClick();
        return login;
    }

    @Test
    public void registerWithRecommendCodeCreatesTheAccountAndLogsIn() {
        // The referrer is a separate existing user whose recommendCode the new account enters. Its
        // name is set so the recommend step has a name to show once it looks the code up.
        Store.User referrer = backend.store.addUser("13800000006", "x");
        referrer.name = "推荐人甲";
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        Activity passwordStep = passwordStep(codeStep(login, R.id.tv_regist));
        Screens.type(passwordStep, R.id.et_pw, "newpass1");
        Screens.type(passwordStep, R.id.et_pw_sure, "newpass1");
        passwordStep.findViewById(R.id.submit).performClick();
        Activity recommendStep = Screens.nextScreen();
        assertTrue(recommendStep instanceof RegisterActivity4);
        // On the recommend step the et_pw id is reused for the referral-code field.
        Screens.type(recommendStep, R.id.et_pw, referrer.recommendCode);
        TextView name = recommendStep.findViewById(R.id.tv_name);
        // Waiting for the referrer's name to appear proves the code was looked up before the
        // registration is submitted.
        Screens.waitFor(() -> name.getText().toString().equals("推荐人：推荐人甲"));
        recommendStep.findViewById(R.id.submit).performClick();

        // The account is created by the backend when the form is submitted, so the test polls the
        // store until the phone has a user.
        Screens.waitFor(() -> backend.store.userByPhone(PHONE) != null);
        Store.User created = backend.store.userByPhone(PHONE);
        assertEquals("newpass1", created.password);
        // The referral is recorded in AccountRoutes.recommenders, keyed by the new user's id. The
        // referrer's id is boxed so assertEquals compares it with the map value as an object.
        assertEquals(Integer.valueOf(referrer.userid), AccountRoutes.recommenders.get(created.userid));
        assertTrue(Screens.nextScreen() instanceof SuperCardActivity);
        // A finished registration leaves the new account logged in at three levels: the session
        // cache, the saved login user and the IM session account.
        assertEquals(created.userid, UserCache.getInstance().getUserSession().getUserid());
        assertEquals(String.valueOf(created.accid), AndroidApplication.getInstance().readLoginUser().getAccid());
        assertEquals(String.valueOf(created.accid), NimSession.account());
        assertTrue(recommendStep.isFinishing() && passwordStep.isFinishing());
    }

    @Test
    public void resetForgottenPasswordThenOnlyTheNewOneLogsIn() {
        // Seeding the phone with a known old password lets the test prove the reset replaced that
        // password.
        backend.store.addUser(PHONE, "oldpass");
        LoginActivity login = passwordLogin();
        Activity codeStep = codeStep(login, R.id.tv_forget_pw);
        Activity passwordStep = passwordStep(codeStep);
        Screens.type(passwordStep, R.id.et_pw, "newpass2");
        Screens.type(passwordStep, R.id.et_pw_sure, "newpass2");
        passwordStep.findViewById(R.id.submit).performClick();
        // The password step finishing marks the end of the reset request. Only after that are the
        // success toast and the closed code step checked.
        Screens.waitFor(passwordStep::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(codeStep.isFinishing());

        // Back on the original login screen, the old password must be rejected with a toast, and
        // no login user may be saved.
        Screens.type(login, R.id.phone, PHONE);
        Screens.type(login, R.id.password, "oldpass");
        login.findViewById(R.id.submit).performClick();
        Screens.waitForToast("密码错误");
        assertNull(AndroidApplication.getInstance().readLoginUser());

        // Retyping only the password with the new value, on the same screen, must log in the
        // seeded user and open the main screen.
        Screens.type(login, R.id.password, "newpass2");
        login.findViewById(R.id.submit).performClick();
        assertTrue(Screens.nextScreen() instanceof SuperCardActivity);
        assertEquals(backend.store.userByPhone(PHONE).userid, UserCache.getInstance().getUserSession().getUserid());
    }

    @Test
    public void wrongSmsCodeStaysOnTheCodeStepWithTheMessage() {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        Activity codeStep = codeStep(login, R.id.tv_regist);
        // Picks a code that is sure to differ from the generated one. If the stored code is 0000
        // the test types 1111; for any other stored code it types 0000.
        String wrong = backend.store.smsCodes.get(PHONE).equals("0000") ? "1111" : "0000";
        Screens.type(codeStep, R.id.et_input, wrong);
        codeStep.findViewById(R.id.submit).performClick();
        Screens.waitForToast("验证码错误");
        // After the error, the code field is cleared, the step stays open, no next screen is
        // started and no user is created.
        assertEquals("", ((EditText) codeStep.findViewById(R.id.et_input)).getText().toString());
        assertFalse(codeStep.isFinishing());
        assertNull(Screens.nextAppIntent());
        assertNull(backend.store.userByPhone(PHONE));
    }

    @Test
    public void registeringATakenPhoneShowsTheMessage() {
        // The phone is already taken, yet the flow still passes the code and password steps; the
        // conflict only shows at the final submit.
        backend.store.addUser(PHONE, "oldpass");
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        Activity passwordStep = passwordStep(codeStep(login, R.id.tv_regist));
        Screens.type(passwordStep, R.id.et_pw, "newpass1");
        Screens.type(passwordStep, R.id.et_pw_sure, "newpass1");
        passwordStep.findViewById(R.id.submit).performClick();
        Activity recommendStep = Screens.nextScreen();
        // tv_jump skips the referral code, and the tv_sure button of the dialog it opens sends the
        // registration.
        recommendStep.findViewById(R.id.tv_jump).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Screens.waitForToast("该手机号已注册");
        // The recommend step stays open, and the existing user's password is unchanged.
        assertFalse(recommendStep.isFinishing());
        assertEquals("oldpass", backend.store.userByPhone(PHONE).password);
    }

    @Test
    public void scanningAnotherCodeForTheRecommendCodeAsksToSignInFirst() {
        // Opens the scanner with the type extra "注册使用推荐码". onScanQRCodeSuccess is then called
        // directly in place of a camera scan.
        ScanActivity scan = Screens.start(ScanActivity.class, new Intent().putExtra("type", "注册使用推荐码"));
        scan.onScanQRCodeSuccess("WO20240001");
        // With no signed-in user, this scan result produces the "请先登录" toast, and the scanner
        // stays open.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }
}
