/*
 * Exposes two methods to web pages through a JS bridge. paymentProcess rewrites the page's pay
 * type into an app-side one, builds the full server URL and hands off to PayUtil, with outcomes
 * reported to the page's callback. notificationApp posts a sticky EventBus event. paymentProcess
 * reads the activity bound by bindContext, passes it to PayUtil and uses it to open the result
 * screen on success.
 */
package com.aldevan.supercard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldevan.supercard.bean.EventMessage;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ljy.constant.Constant;
import com.aldevan.supercard.ljy.paymodule.act.OpenVipPayResultActivity;
import com.aldevan.supercard.ljy.paymodule.bean.PayJsResultBean;
import com.aldevan.supercard.ljy.paymodule.util.PayListener;
import com.aldevan.supercard.ljy.paymodule.util.PayUtil;
import com.aldevan.supercard.ui.personal.activity.VipCenterWebViewActivity;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class NativeModule extends JsStaticModule {

    /**
     * Weakly holds whatever was last bound; it is null until bindContext has been called.
     */
    private static WeakReference<VipCenterWebViewActivity> activityRef;

    public static void bindContext(VipCenterWebViewActivity context) {
        activityRef = new WeakReference<>(context);
    }

    /**
     * 支付
     */
    @JSBridgeMethod
    public void paymentProcess(String url, String payStr, JBCallback callback) {
        String myPayType;
        // Resolved once per call; null if nothing was bound or the bound activity has been
        // collected.
        VipCenterWebViewActivity activity = activityRef != null ? activityRef.get() : null;
        String server = UrlConstant.OUT_SERVER;
        // If OUT_SERVER is empty the method does nothing at all and the callback is never called.
        if (!TextUtils.isEmpty(server)) {
            if (!server.contains("http://") && !server.contains("https://")) {
                server = "https://" + server + url;
            } else {
                server = server + url;
            }

            // Blank or whitespace-only payStr is rejected with a toast before any parsing, and the
            // callback is not called.
            if (StringUtils.isTrimEmpty(payStr)) {
                ToastUtils.showShort("支付参数异常");
                return;
            } else {
                HashMap<String, String> topay = JSON.parseObject(payStr, HashMap.class);
                String payType = topay.get("paytype");
                // Only two web pay types are accepted, each mapped to an app-side type; any other
                // shows a toast and returns without calling the callback.
                switch (payType) {
                    case "WECHAT_JSAPI_PAY":
                        myPayType = "WECHAT_CARDAPPS_PAY";
                        break;
                    case "ALIPAY_QRCODE_PAY":
                        myPayType = "ALIPAY_APP_PAY";
                        break;
                    default:
                        ToastUtils.showShort("支付类型异常");
                        return;
                }
                // Overwritten so the request body carries the same type that is passed as the
                // first argument to pay.
                topay.put("paytype",myPayType);

                PayUtil.Companion.pay(myPayType, server, (HashMap) topay, activity, new PayListener() {
                    @Override
                    public void onPaySucess(@NotNull String payResult) {
                        // Success reports code 1 with payResult and the type, then opens the
                        // result screen with payResult as the order number.
                        callback.apply(new PayJsResultBean(1, new PayJsResultBean.DataBean(payResult, myPayType)));
                        activity.startActivity(new Intent(activity, OpenVipPayResultActivity.class).putExtra(Constant.IntentKey.ORDER_NO, payResult));
                    }

                    @Override
                    public void onPayFailed(@NotNull String payResult) {
                        // Failure reports code -1 with an empty data string, handed to the page as
                        // a Gson JSON string rather than the bean itself.
                        callback.apply(new Gson().toJson(new PayJsResultBean(-1, new PayJsResultBean.DataBean("", myPayType))));
                    }

                    @Override
                    public void onPayError(@NotNull Throwable payError) {
                        // Errors go only to ErrorProcessorKt.process; the page callback is not
                        // called.
                        ErrorProcessorKt.process(payError);
                    }
                }, false);
            }
        }

    }

    @JSBridgeMethod
    @SuppressLint("WrongConstant")
    public void notificationApp(String arguments) {
        // Sticky, so a subscriber that registers later still receives the event; arguments is
        // ignored.
        EventBus.getDefault().postSticky(new EventMessage<>(1046));
    }
}
