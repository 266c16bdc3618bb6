/*
 * Turns an order-creation response into an Alipay payment and reports the outcome to a
 * PayListener. pay parses the body as CommonResponse<AliPaySignBean> and stops on a non-zero
 * status. It then runs PayTask with the signed form and splits the returned string into
 * resultStatus, result and memo using gatValue. The work runs on an io thread, and the listener is
 * called on the main thread: onPaySucess for status "9000", onPayFailed with memo for any other
 * status, and onPayError for anything thrown along the way.
 */
package com.aldevan.supercard.ljy.paymodule.util

import android.app.Activity
import android.text.TextUtils

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.aldevan.supercard.bean.CommonResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yxsh.dataservicelibrary.pay.base.bean.AliPayResultBean
import com.yxsh.dataservicelibrary.pay.base.bean.AliPaySignBean

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

class AliPayUtil {
    companion object {
        /**
         * Returns the text between "key={" and the last "}" in content, so braces inside the value
         * are kept: "result={{"a":1}}" gives {"a":1}. Callers pass only segments that start with
         * the key.
         */
        internal fun gatValue(content: String, key: String): String {
            val prifix = "$key={"
            val fromIndex = content.indexOf(prifix)
            var value = content.substring(fromIndex + prifix.length, content.lastIndexOf("}"))
            return value
        }

        internal fun pay(orderObservable: Observable<ResponseBody>, activity: Activity, payListener: PayListener) {
            orderObservable.map {
                val type = object : TypeToken<CommonResponse<AliPaySignBean>>() {}.type
                val str = it.string()
                val gson = Gson()
                val fromJson = gson.fromJson<CommonResponse<AliPaySignBean>>(str, type)
                fromJson
            }.filter {
                // A non-zero status shows the message and ends in onError, so payListener gets
                // onPayError.
                if (it.status != 0) {
                    if (!TextUtils.isEmpty(it.message)) {
                        ToastUtils.showShort(it.message)
                    }
                    throw IllegalStateException(it.message)
                } else {
                    true
                }
            }.map {
                // A zero status with no data throws here, and that ends in onPayError.
                val data = it.data!!
                val alipay = PayTask(activity)
                // PayTask.pay blocks until the payment finishes, which is why this chain
                // subscribes on Schedulers.io().
                val result = alipay.pay(data.form, true)
                result
            }.map {
                var resultStatus = ""
                var result = ""
                var memo = ""

                val split = it.split(";")
                // drop trailing empty segments
                var result1: List<String> = emptyList()
                if (split.isNotEmpty()) {
                    // This walks backwards to the last non-empty segment and keeps everything up
                    // to it. For "a;b;;" the split is [a, b, "", ""]; previous() stops at index 1,
                    // nextIndex() is 1, and take(2) gives [a, b].
                    val listIterator = split.listIterator(split.size)
                    while (listIterator.hasPrevious()) {
                        if (listIterator.previous().isNotEmpty()) {
                            result1 = split.take(listIterator.nextIndex() + 1)
                            break
                        }
                    }
                }
                for (source in result1) {
                    if (source.startsWith("resultStatus")) {
                        resultStatus = gatValue(source, "resultStatus")
                    }
                    if (source.startsWith("result")) {
                        result = gatValue(source, "result")
                    }
                    if (source.startsWith("memo")) {
                        memo = gatValue(source, "memo")
                    }
                }
                var resultBean: AliPayResultBean.ResultBean? = null
                // A blank result leaves resultBean null, and the success branch below needs it to
                // be non-null.
                if (!StringUtils.isTrimEmpty(result)) {
                    resultBean = Gson().fromJson(result, AliPayResultBean.ResultBean::class.java);
                }
                var aliPayResultBean = AliPayResultBean(memo, resultBean, resultStatus)
                aliPayResultBean
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<AliPayResultBean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(aliPayResultBean: AliPayResultBean) {
                    // Only "9000" counts as success; any other code, including an empty one,
                    // reports memo as the reason.
                    if (aliPayResultBean.resultStatus != "9000") {
                        payListener.onPayFailed(aliPayResultBean.memo)
                    } else {
                        payListener.onPaySucess(aliPayResultBean.result!!.alipay_trade_app_pay_response.out_trade_no)
                    }

                }

                override fun onError(e: Throwable) {
                    payListener.onPayError(e)
                }
            })
        }
    }
}
