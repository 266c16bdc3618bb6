/*
 * Confirms the account's phone number and then asks the server for an SMS code. Submit opens an
 * AskPublicDialog that shows the phone number. Only the confirm button calls sendCode, and cancel
 * does nothing. sendCode shows loading and posts a JSON body through sendSMMessage. The request
 * runs on the io scheduler, delivers on the main thread and is bound to the activity lifecycle. On
 * success it opens BindAccountSMSActivity and finishes. Otherwise it shows a toast.
 */
package com.aldevan.supercard.ui.personal.activity

import android.widget.ImageView
import android.widget.TextView

import com.aldevan.supercard.R
import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.utile.UserCache
import com.aldevan.supercard.dialog.AskPublicDialog
import com.flyco.roundview.RoundTextView
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BindAccountCheckActivity : BaseRxLifeActivity() {


    override fun init() {
    }


    override fun initView() {
        val phone = this.findViewById<TextView>(R.id.phone)
        // The phone number comes from the cached session, and both the dialog and the request read
        // it back from this view.
        phone.setText(UserCache.getInstance().getUserSession().userAccount)
        val submit = this.findViewById<RoundTextView>(R.id.submit)
        submit.setOnClickListener {
            AskPublicDialog(this, {
                when (it) {
                    R.id.tv_cancel->{
                    }
                    R.id.tv_sure->{
                        sendCode()
                    }
                }
            })
                .setTitle("我们将发送验证码到下面的\n手机号")
                .setContent(this.findViewById<TextView>(R.id.phone).text.toString())
                .setButtonName("取消", "继续")
                .show()

        }
        val barBack = this.findViewById<ImageView>(R.id.bar_back)
        barBack.setOnClickListener {
            this.finish()
        }
    }

    override fun initData() {

    }

    override fun initEvent() {

    }
    fun sendCode() {
        this.showLoading()
        var jsonObject = JsonObject()
        jsonObject.addProperty("devicetype", "androidcard")
        // The phone is taken from the TextView filled in initView, not from the session directly.
        jsonObject.addProperty("phone", this.findViewById<TextView>(R.id.phone).text.toString())

        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")
        // bindToLifecycle stops delivery to this activity once its lifecycle ends, so a late reply
        // does not touch a finished screen.
        SuperCardApi.NetApi.Factory.getApi().sendSMMessage(ApiFactory.getJsonReqBody(jsonObject.toString()))
            .compose(this.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Loading is hidden before the status check, so both branches leave the screen
                // interactive.
                this.hideLoading()
                // Any status other than 1 counts as a failure, and the server's message is shown.
                if (it.status != 1) {
                    this.hideLoading()
                    this.showToask(it.message)
                } else {
                    // The verified phone and the flag 1 go to the SMS screen. Finishing here keeps
                    // this screen out of the back stack.
                    BindAccountSMSActivity.startBindAccountSMSActivity(this, findViewById<TextView>(R.id.phone).text.toString(), 1)
                    this.finish()
                }
            }, {
                // Network or parsing errors end up here rather than in the status branch.
                this.showToask("获取异常，请重试")
                this.hideLoading()
            })
            .isDisposed


    }

    override fun initLayout(): Int {
        return R.layout.activity_bind_account_check
    }
}
