/*
 * Turns a server order response into a WeChat Pay request and opens the WeChat client with it.
 * pay() first checks the installed client's API level through isSupportWexinPay. It then parses
 * the body as CommonResponse<WxPaySignBean>, rejects any non-zero status, copies the signed form
 * into a PayReq and registers the form's app id. On the main thread it sends the request and posts
 * a sticky PaymentSence holding the trade number and listener, and it routes any failure to
 * payListener.onPayError.
 */
package com.aldevan.supercard.ljy.paymodule.util

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import com.aldevan.supercard.bean.CommonResponse
import com.aldevan.supercard.ljy.paymodule.bean.PaymentSence
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yxsh.dataservicelibrary.pay.base.bean.WxPaySignBean
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

class WxPayUtil {

    companion object {

        /**
         * 调起支付
         *
         * @param orderObservable
         */
        internal fun pay(orderObservable: Observable<ResponseBody>, activity: Activity, payListener: PayListener) {
            val iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false)
            // When the client is too old, the method returns before subscribing, so the order
            // request never runs and payListener gets no callback.
            if (!isSupportWexinPay(iwxapi)) {
                ToastUtils.showShort("你的手机不支持微信支付")
                return
            }
            // Written in the mapping step and read in onNext. For the same item the map runs
            // first, so onNext sees the trade number.
            var tradeNo: String? = null
            //获取响应并转换
            orderObservable.map { response ->
                val type = object : TypeToken<CommonResponse<WxPaySignBean>>() {}.type
                val commonResponse: CommonResponse<WxPaySignBean> =
                    Gson().fromJson(response.string(), type)
                commonResponse
            }
                //过滤非成功响应
                .filter { commonResponse ->
                    if (commonResponse.status != 0) {
                        ToastUtils.showShort(
                            commonResponse.message
                        )
                        // Throwing inside filter ends the stream through onError. The user sees
                        // the toast, and onPayError also receives this exception. Only status 0
                        // counts as success here.
                        throw IllegalStateException(commonResponse.message)
                    }
                    true
                }
                //获取签名信息
                .map { paySignWxBeanCommonResponse ->
                    val wxPaySignBean: WxPaySignBean = paySignWxBeanCommonResponse.data!!
                    tradeNo = wxPaySignBean.tradeNo
                    val payReq = PayReq()
                    val signBean: WxPaySignBean.FormBean = wxPaySignBean.form
                    payReq.appId = signBean.appid
                    payReq.partnerId = signBean.partnerid
                    payReq.prepayId = signBean.prepayid
                    payReq.nonceStr = signBean.noncestr
                    payReq.timeStamp = signBean.timestamp
                    payReq.packageValue = signBean.`package`
                    payReq.sign = signBean.sign
                    // The app id comes from the server's signed form, and it is registered before
                    // sendReq in onNext.
                    iwxapi.registerApp(signBean.appid)
                    payReq
                }
                //切换订阅者
                .observeOn(AndroidSchedulers.mainThread()) //注册，唤起微信支付
                .subscribe(object : Observer<PayReq> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(payReq: PayReq) {
                        iwxapi.sendReq(payReq)
                        // A sticky post is kept by EventBus, so a subscriber that registers after
                        // this call, such as a later payment-result handler, still receives the
                        // trade number and listener.
                        EventBus.getDefault()
                            .postSticky(PaymentSence(tradeNo, payListener))
                    }

                    // Gets network, JSON parsing, non-success status and null-data failures.
                    override fun onError(e: Throwable) {
                        payListener.onPayError(e)
                    }

                    override fun onComplete() {}
                })
        }

        // 微信客户端支持的 API 版本需不低于支付所需版本
        private fun isSupportWexinPay(iwxapi: IWXAPI): Boolean {
            return iwxapi.wxAppSupportAPI >= 570425345
        }
    }
}
