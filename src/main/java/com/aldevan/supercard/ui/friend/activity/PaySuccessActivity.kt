/*
 * Confirms a payment by looking up the order passed in the "order_no" intent extra. The order
 * number, device type and cached user id are posted as JSON to the QueryOrder endpoint through
 * OkGo, with a progress dialog shown until either callback runs. A non-blank reply is parsed into
 * QueryOrderBean: status 1 fills in the order number, time and amount views, and any other status
 * shows the server message as a toast.
 */
package com.aldevan.supercard.ui.friend.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.aldevan.supercard.R
import com.aldevan.supercard.base.BaseActivity
import com.aldevan.supercard.bean.QueryOrderBean
import com.aldevan.supercard.constants.UrlConstant
import com.aldevan.supercard.utile.OKGOUtil
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.UserCache
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

class PaySuccessActivity : BaseActivity() {
    private var mOrderNo: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_success)
        // A missing extra becomes an empty string, which skips the query and leaves the views with
        // their layout text.
        mOrderNo = intent.getStringExtra("order_no") ?: ""

        if (!TextUtils.isEmpty(mOrderNo)) {
            getOrderData2(mOrderNo)
        }
    }

    /**
     * 查询订单
     */
    private fun getOrderData2(orderNo: String) {
        showDialogs()
        val mMap: MutableMap<String, Any> = hashMapOf()
        mMap["orderno"] = orderNo
        mMap["devicetype"] = "androidcard"
        // userid is added only when both the cache and its session exist; otherwise the request is
        // sent without it.
        if (null != UserCache.getInstance()) {
            if (null != UserCache.getInstance().userSession) {
                mMap["userid"] = UserCache.getInstance().userSession!!.userid
            }
        }
        OkGo.post<String?>(UrlConstant.QueryOrder)
                .headers(OKGOUtil().setNewHeader())
                .upJson(Gson().toJson(mMap))
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String?>) {
                        hideDialogs()

                        // A blank body changes no view and shows no message; the dialog has
                        // already been hidden.
                        if (!StringUtils.isBlank(response.body())) {
                            val bean: QueryOrderBean = Gson().fromJson(response.body(), QueryOrderBean::class.java)
                            if (bean.status != 1) {
                                showToask(bean.message)
                            } else {
                                findViewById<TextView>(R.id.order_no).text = bean.data.orderno
                                findViewById<TextView>(R.id.pay_time).text = bean.data.ordertime
                                findViewById<TextView>(R.id.pay_price).text = bean.data.amount.toString()
                            }
                        }
                    }

                    // On failure the dialog is closed but the views keep their layout text and no
                    // toast is shown.
                    override fun onError(response: Response<String?>) {
                        super.onError(response)
                        hideDialogs()
                    }
                })
    }
}
