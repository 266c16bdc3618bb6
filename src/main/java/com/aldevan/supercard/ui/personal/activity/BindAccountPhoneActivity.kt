/*
 * Collects a phone number, has the user confirm it in a dialog, then asks the server to send an
 * SMS code and, on success, opens BindAccountSMSActivity with that number and the type from the
 * launching intent. The text watcher on et_phone is the only code that sets mPhone, and it enables
 * submit only for an 11-character trimmed value, so sendCode runs with such a number. The request
 * runs on the io scheduler, its result is handled on the main thread, and bindToLifecycle ties it
 * to this activity.
 */
package com.aldevan.supercard.ui.personal.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.aldevan.supercard.R
import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.dialog.AskPublicDialog
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_bind_account_phone.*

/**
 * 短信验证
 */
class BindAccountPhoneActivity : BaseRxLifeActivity() {

    // Read from the "type" intent extra in init, defaulting to 0, and passed unchanged to
    // BindAccountSMSActivity.
    private var mType = 0
    // Last trimmed input that was exactly 11 characters long; it is not cleared when the text
    // later changes, but submit is then disabled.
    private var mPhone = ""

    override fun initView() {
        et_phone?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val phone = s.toString()
                // Trimming means surrounding spaces neither show the delete icon nor count toward
                // the length; eleven digits plus a trailing space trim to 11 and enable submit.
                val trim = phone.trim()
                if (trim.isNotEmpty()) {
                    img_del.visibility = View.VISIBLE
                } else {
                    img_del.visibility = View.GONE
                }
                // Only a full 11-digit number enables the submit button
                if (trim.length == 11) {
                    mPhone = trim
                    submit.isEnabled = true
                    val delegate = submit!!.delegate
                    // Normal and pressed colors are set to the same value, so the button keeps one
                    // shade when pressed; the disabled branch does the same with another color.
                    delegate.backgroundColor = Color.parseColor("#DBC48C")
                    val delegate1 = submit!!.delegate
                    delegate1.backgroundPressColor = Color.parseColor("#DBC48C")
                } else {
                    submit.isEnabled = false
                    val delegate = submit!!.delegate
                    delegate.backgroundColor = Color.parseColor("#cccccc")
                    val delegate1 = submit!!.delegate
                    delegate1.backgroundPressColor = Color.parseColor("#cccccc")
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {

            }
        })

        submit!!?.setOnClickListener(View.OnClickListener {
            // The callback gets the id of the clicked dialog button; the dialog content is the
            // field's current text, which equals mPhone while submit is enabled.
            val dialog = AskPublicDialog(this@BindAccountPhoneActivity) { flag ->
                when (flag) {
                    R.id.tv_cancel -> {

                    }
                    // Only the tv_sure button sends the code; tv_cancel does nothing here.
                    R.id.tv_sure -> sendCode()
                }
            }
                    .setTitle("我们将发送验证码到下面的\n手机号")
                    .setContent(et_phone!!?.text.toString())
                    .setButtonName("取消", "继续")

            dialog!!.show()
        })
        img_del!!?.setOnClickListener(View.OnClickListener { et_phone!!?.setText("") })
        bar_back!!?.setOnClickListener(View.OnClickListener { finish() })
    }

    override fun init() {
        mType = intent.getIntExtra("type", 0)
    }

    override fun initData() {}

    override fun initLayout(): Int {
        return R.layout.activity_bind_account_phone
    }

    override fun initEvent() {}

    private fun sendCode() {
        showLoading()

        val `object` = JsonObject()
        // Only phone varies between requests, taken from mPhone; the other fields are fixed.
        `object`.addProperty("devicetype", "androidcard")
        `object`.addProperty("phone", mPhone)
        `object`.addProperty("projecttype", "card")
        `object`.addProperty("system", "Android")
        val disposable = SuperCardApi.NetApi.Factory.getApi()
                .sendSMMessage(ApiFactory.getJsonReqBody(`object`.toString()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    hideLoading()
                    // Status 1 counts as success; any other value shows the server's message as a
                    // toast.
                    if (bean.status == 1) {
                        BindAccountSMSActivity.startBindAccountSMSActivity(this@BindAccountPhoneActivity, mPhone, mType)
                    } else {
                        hideLoading()
                        showToask(bean.message)
                    }
                }, { throwable ->
                    showToask("获取异常，请重试")
                    hideLoading()
                })

        if (disposable.isDisposed) {

        }
    }


}
