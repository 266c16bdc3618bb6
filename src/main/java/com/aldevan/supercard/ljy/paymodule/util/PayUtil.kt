/*
 * Creates an order request through RemoteData and hands it to the pay routine chosen by type. Only
 * "ALIPAY_APP_PAY" and "WECHAT_CARDAPPS_PAY" are dispatched. For any other type the observable is
 * built, but nothing subscribes to it.
 */
package com.aldevan.supercard.ljy.paymodule.util

import com.aldevan.supercard.base.BaseActivity

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.ResponseBody

class PayUtil {
    companion object {
        fun pay(type: String, url: String, params: HashMap<String, Any>, activity: BaseActivity, payListener: PayListener, isHasSetPwd: Boolean) {
            // The same type string is also sent in the body as "paytype".
            var createdOrder: Observable<ResponseBody> = RemoteData.createOrder(url, type, params)
            when (type) {

                "ALIPAY_APP_PAY" -> {
                    AliPayUtil.pay(createdOrder, activity, payListener)
                }
                "WECHAT_CARDAPPS_PAY" -> {
                    WxPayUtil.pay(createdOrder, activity, payListener)
                }
            }
        }

        private fun showInputPwdPop(activity: BaseActivity, params: HashMap<String, Any>, url: String, type: String, payListener: PayListener) {
        }

        private fun showWarnPop(activity: BaseActivity, createdOrder: Observable<ResponseBody>, payListener: PayListener) {
        }

    }
}
