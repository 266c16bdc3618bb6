/*
 * Robolectric tests that drive the VIP centre, its payments and the pay result page against the
 * in-process backend of backend.Store and PayRoutes. Before each test a new backend user is made
 * and an equal UserSession goes into UserCache, so every screen starts signed in as that user.
 * openVipCentre and pagePays reach the page and then call its bridge the way the page's script
 * would. weChatPayRequest adds WeChat and catches the intent sent to it. The result-page tests
 * answer WXPayEntryActivity with a PayResp, and some first mark the order paid through
 * PayRoutes.paid, then check what the page and the saved member level show.
 */
package com.aldevan.supercard.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ljy.paymodule.act.OpenVipPayResultActivity;
import com.aldevan.supercard.ui.personal.activity.ActivityOpenVip;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.ui.personal.activity.VipCenterWebViewActivity;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

import backend.PayRoutes;
import backend.Store;

/** The VIP centre, its payments and the pay result page. */
@RunWith(RobolectricTestRunner.class)
public class VipTest extends AppTest {
    /**
     * The backend record of the signed-in user; tests match its userid and memberLevel against the
     * order and the app's session.
     */
    private Store.User user;

    @Before
    public void signedIn() {
        // Runs before each test and before any screen starts, so the first request the app makes
        // already carries this user's session.
        user = backend.store.addUser("13800000013", "secret1");
        // The same token goes into the backend user and the session, so the URL check in
        // vipCentreFromMeTabLoadsTheStandInPage can expect bearer_token=token-13.
        user.token = "token-13";
        UserSession session = new UserSession();
        session.setUserid(user.userid);
        session.setToken(user.token);
        session.setTenantSecret("tenant-" + user.userid);
        // Copied from the backend user; the unpaid test expects 1 both here and on the backend, so
        // the two must start equal.
        session.setMemberLevel(user.memberLevel);
        session.setLoginTime(System.currentTimeMillis());
        UserCache.getInstance().setSaveObject(session);
    }

    /** The VIP centre as the "me" tab opens it. */
    private static VipCenterWebViewActivity openVipCentre() {
        SuperCardActivity main = Screens.start(SuperCardActivity.class, new Intent());
        main.findViewById(R.id.tab_personal).performClick();
        requestsAnswered();
        // The VIP row's intent is not followed automatically: it is read back, its target class is
        // checked, and only then is it started by hand.
        main.findViewById(R.id.rl_vip).performClick();
        Intent next = Screens.nextAppIntent();
        assertEquals(VipCenterWebViewActivity.class.getName(), next.getComponent().getClassName());
        return (VipCenterWebViewActivity) Screens.start(next);
    }

    private static WebView web(Activity vipCentre) {
        return vipCentre.findViewById(R.id.web);
    }

    /**
     * The page has loaded (the web view tells the activity, which puts the bridge into it), and its
     * window.appMethod.paymentProcess(url, payStr, callback) sends the call through prompt().
     */
    private static void pagePays(Activity vipCentre, String payStr) {
        // The message copies what the injected script builds:
        // {"jsbridge":"appMethod","method":"paymentProcess","args":[url, payStr, {"__cb":1}]}. The
        // third argument is the callback marker that becomes callback id 1, which is why the
        // Alipay test looks for "__callback(1,".
        web(vipCentre).getWebViewClient().onPageFinished(web(vipCentre), UrlConstant.GET_VIP_URL);
        JSONObject call = new JSONObject();
        try {
            call.put("jsbridge", "appMethod").put("method", "paymentProcess")
                    .put("args", new JSONArray().put("Callback/CreateOrder").put(payStr).put(new JSONObject().put("__cb", 1)));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        // A one-slot array so the anonymous JsPromptResult can write to it; it stays null only if
        // no confirm was called, and a bare confirm() still counts as an answer.
        String[] answer = new String[1];
        web(vipCentre).getWebChromeClient().onJsPrompt(web(vipCentre), UrlConstant.GET_VIP_URL, call.toString(), "", new JsPromptResult() {
            public void confirm(String result) { answer[0] = result; }
            public void confirm() { answer[0] = ""; }
            public void cancel() { }
        });
        assertNotNull("the bridge answers the prompt", answer[0]);
    }

    private PayRoutes.Order onlyOrder() {
        // Waits for exactly one order, so a second order made by the same flow makes this wait
        // instead of passing.
        Screens.waitFor(() -> PayRoutes.orders.size() == 1);
        PayRoutes.Order order = PayRoutes.orders.values().iterator().next();
        assertEquals(user.userid, order.userid);
        return order;
    }

    /** Pays the first VIP goods by WeChat from the VIP centre; answers the pay request WeChat got. */
    private Intent weChatPayRequest() {
        Screens.installWeChat();
        pagePays(openVipCentre(), "{\"paytype\":\"WECHAT_JSAPI_PAY\",\"goodsid\":1}");
        Intent[] sent = new Intent[1];
        // Each check takes one started activity off the queue, so intents aimed at other packages
        // are passed over until one for com.tencent.mm is kept in sent[0].
        Screens.waitFor(() -> (sent[0] = shadowOf(Screens.app()).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(sent[0].getComponent().getPackageName()));
        return sent[0];
    }

    /** What WeChat sends back to the app's pay callback screen when the user leaves its pay page. */
    private static Intent weChatPayAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return Screens.fromWeChat(WXPayEntryActivity.class, resp);
    }

    @Test
    public void vipCentreFromMeTabLoadsTheStandInPage() throws Exception {
        VipCenterWebViewActivity vipCentre = openVipCentre();
        // The X5 view's getView() is cast to the platform WebView so that Robolectric's shadow can
        // report the last URL loaded.
        String loaded = shadowOf((android.webkit.WebView) web(vipCentre).getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(UrlConstant.GET_VIP_URL + "?"));
        assertTrue(loaded, loaded.contains("bearer_token=" + user.token));
        // The loaded URL is fetched directly from the test, so the page must be reachable from the
        // JVM and must already contain the paymentProcess call that pagePays imitates.
        try (InputStream in = new URL(loaded).openStream()) {
            // The \A delimiter makes the whole stream a single token, so next() returns the entire
            // page.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page, page.contains("普通用户"));
            assertTrue(page, page.contains("appMethod.paymentProcess('Callback/CreateOrder'"));
        }
    }

    @Test
    public void openVipScreenListsTheVipGoods() {
        ActivityOpenVip open = Screens.start(ActivityOpenVip.class, new Intent().putExtra("recommendcode", "R1"));
        Screens.waitFor(() -> Screens.texts(open).contains("企业会员(一年)"));
        assertTrue(Screens.texts(open).contains("VIP会员(一年)"));
    }

    @Test
    public void weChatPayTypeCreatesAnOrderAndSendsItToWeChat() {
        Intent request = weChatPayRequest();
        PayRoutes.Order order = onlyOrder();
        // The page asked for WECHAT_JSAPI_PAY, yet the order records WECHAT_CARDAPPS_PAY: the pay
        // type kept is the app's, not the page's.
        assertEquals("WECHAT_CARDAPPS_PAY", order.paytype);
        // The prepay id is "wx" plus the order number; an order "123" gives "wx123", which ties
        // the WeChat request to this order.
        assertEquals("wx" + order.orderno, request.getStringExtra("_wxapi_payreq_prepayid"));
        assertFalse(order.paid);
    }

    @Test
    public void aliPayTypeCreatesAnOrderAndAlipayAnswersNotPaid() {
        VipCenterWebViewActivity vipCentre = openVipCentre();
        pagePays(vipCentre, "{\"paytype\":\"ALIPAY_QRCODE_PAY\",\"goodsid\":1}");
        assertEquals("ALIPAY_APP_PAY", onlyOrder().paytype);
        android.webkit.WebView page = (android.webkit.WebView) web(vipCentre).getView();
        // The last evaluated script may be null before any script has run, hence String.valueOf.
        Screens.waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("__callback(1,"));
        // The callback arguments are JSON that sits inside the script text, so their quotes appear
        // escaped there.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\\\"code\\\":-1"));
    }

    @Test
    public void blankPayStringShowsTheMessage() {
        // A payStr of only a space must end in the message below, with no order made.
        pagePays(openVipCentre(), " ");
        assertEquals("支付参数异常", ShadowToast.getTextOfLatestToast());
        assertTrue(PayRoutes.orders.isEmpty());
    }

    @Test
    public void unpaidOrderResultPageShowsNothingPaidAndTheLevelStays() {
        weChatPayRequest();
        PayRoutes.Order order = onlyOrder();
        // WeChat reports success, but the backend order is still unpaid; the result page must
        // trust the backend.
        Screens.start(WXPayEntryActivity.class, weChatPayAnswer(PayResp.ErrCode.ERR_OK));
        Activity result = Screens.followNext();
        assertTrue(result instanceof OpenVipPayResultActivity);
        assertEquals(order.orderno, result.getIntent().getStringExtra("order_no"));
        // The order number is read only after the latest dialog has closed; an empty text means
        // the page showed no order.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) result.findViewById(R.id.order_no_tv)).getText().toString());
        assertEquals(1, UserCache.getInstance().getUserSession().getMemberLevel());
        assertEquals(1, user.memberLevel);
    }

    @Test
    public void paidOrderResultPageShowsTheOrderAndTheNewLevel() {
        weChatPayRequest();
        PayRoutes.Order order = onlyOrder();
        // The order is marked paid before WeChat answers, so the result page's lookup finds it
        // paid.
        PayRoutes.paid(backend.store, order.orderno);
        Screens.start(WXPayEntryActivity.class, weChatPayAnswer(PayResp.ErrCode.ERR_OK));
        Activity result = Screens.followNext();
        TextView orderNo = result.findViewById(R.id.order_no_tv);
        Screens.waitFor(() -> order.orderno.equals(orderNo.getText().toString()));
        assertTrue(Screens.texts(result).contains("支付详情"));
        assertEquals("199.0元", ((TextView) result.findViewById(R.id.pay_price_tv)).getText().toString());
        // The level in the saved session rises from 1 to 2 and an expiry date is set once the
        // result page has finished.
        Screens.waitFor(() -> UserCache.getInstance().getUserSession().getMemberLevel() == 2);
        assertNotNull(UserCache.getInstance().getUserSession().getExpireDate());
    }

    @Test
    public void meTabOfAMemberShowsWhenTheMembershipEnds() {
        weChatPayRequest();
        PayRoutes.paid(backend.store, onlyOrder().orderno);
        // vipUntil holds the end time in milliseconds for each userid; it is formatted in the
        // default locale with the pattern the tab is expected to show.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(PayRoutes.vipUntil.get(user.userid)));
        SuperCardActivity main = Screens.start(SuperCardActivity.class, new Intent());
        main.findViewById(R.id.tab_personal).performClick();
        // tv_time is checked for null first, because it may not be found until the tab's content
        // has been shown.
        Screens.waitFor(() -> main.findViewById(R.id.tv_time) != null
                && ("会员已开通,至" + end + "到期").equals(Screens.text(main, R.id.tv_time)));
    }
}
