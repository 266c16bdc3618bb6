/*
 * Shows a four-box SMS code entry screen for a phone number passed in the launching intent, and
 * once four characters are typed it sends the code to one of three server calls chosen by the type
 * extra. init starts a 60-second countdown that disables the resend label. The isFinish flag,
 * shared by the timer, init and the resend click, blocks a new send until onFinish re-enables the
 * label. Each request builds a JSON body, runs on the io scheduler, is bound to the activity
 * lifecycle and handles its result on the main thread. On success the screen either updates the
 * cached user session and notifies listeners over EventBus, or opens the next screen.
 */
package com.aldevan.supercard.ui.personal.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.aldevan.supercard.R
import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.Optional
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.application.AndroidApplication
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.BindAccount
import com.aldevan.supercard.bean.ResultBean
import com.aldevan.supercard.dialog.ImageCommonalityDialog
import com.aldevan.supercard.utile.UserCache
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Gets its layout id through initLayout and its setup through init and initView, all called from
 * BaseRxLifeActivity; the lifecycle binding used by every request also comes from that base.
 */
class BindAccountSMSActivity : BaseRxLifeActivity() {

    /**
     * Picks the submit action: 0 binds, 1 verifies and moves on, 2 changes the bound phone. Any
     * other value makes the submit click do nothing. It is 0 when the TYPE extra is absent.
     */
    private var mType = 0

    /**
     * The target phone number from the PHONE extra. It is sent as "phone" in sendCode and
     * bindChangeAccount, and as "account" in checkCode and bindAccount.
     */
    private var mPhone = ""

    /**
     * True only while no countdown runs. The resend click reads it, so clearing it whenever the
     * timer starts is what stops a second send during the 60 seconds.
     */
    private var isFinish = true

    /**
     * Counts 60000 ms down in 1000 ms steps. A tick with 42300 ms left shows 42, because the Long
     * division truncates.
     */
    private val mTimers: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // The inner findViewById finds the same view again, since a view matches its own id
            // first.
            val tv: TextView =
                findViewById<View>(R.id.resend_code)
                    .findViewById(R.id.resend_code)
            tv.setText("" + millisUntilFinished / 1000 + "秒后重发")
            findViewById<TextView>(R.id.resend_code).setTextColor(Color.parseColor("#cccccc"))
        }

        // Reverses what init and the resend click set up: it enables the label, sets isFinish so
        // the next click is accepted, and restores the gold text color.
        override fun onFinish() {
            val tv: TextView =
                findViewById<View>(R.id.resend_code)
                    .findViewById(R.id.resend_code)
            tv.setEnabled(true)
            isFinish = true
            findViewById<TextView>(R.id.resend_code).setText("重新发送验证码")
            findViewById<TextView>(R.id.resend_code).setTextColor(Color.parseColor("#CEB680"))
        }
    }

    /**
     * The !! throws if the PHONE extra is missing, so callers must go through
     * startBindAccountSMSActivity or supply it. Type 1 only relabels the title and the submit
     * button here. The real difference is in the submit click.
     */
    override fun init() {
        mPhone = intent.getStringExtra(PHONE)!!
        mType = intent.getIntExtra(TYPE, 0)
        if (mType == 1) {
            findViewById<TextView>(R.id.title_bar).setText("更换绑定手机")
            findViewById<TextView>(R.id.submit).setText("下一步")
        }
        // No sendCode call happens here. Only the resend click requests a code, and the first
        // countdown starts as soon as the screen opens.
        mTimers.start()
        isFinish = false
        findViewById<TextView>(R.id.resend_code).setEnabled(false)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<TextView>(R.id.phone_tv).setText("输入我们发送至" + mPhone + "的验证码")
        findViewById<ImageView>(R.id.bar_back).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        //监听输入的值
        findViewById<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Copies the trimmed input one character per box and hides the underline view under
            // each filled box. For example, "12" puts "1" and "2" in boxes one and two, hides
            // view1 and view2, and keeps the submit button hidden. Submit and check_code appear
            // only at exactly four characters. A length above four matches no branch, so the boxes
            // keep whatever the previous change set.
            override fun afterTextChanged(s: Editable) {
                // Trimming means surrounding spaces don't count toward the four characters. The
                // requests, though, read the EditText text directly.
                val PW_strting = s.toString().trim()
                val length = PW_strting.length
                if (length == 0) {
                    findViewById<TextView>(R.id.tv_textview1).text = ""
                    findViewById<TextView>(R.id.tv_textview2).text = ""
                    findViewById<TextView>(R.id.tv_textview3).text = ""
                    findViewById<TextView>(R.id.tv_textview4).text = ""
                    findViewById<View>(R.id.view1).visibility = View.VISIBLE
                    findViewById<View>(R.id.view2).visibility = View.VISIBLE
                    findViewById<View>(R.id.view3).visibility = View.VISIBLE
                    findViewById<View>(R.id.view4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.check_code).visibility = View.GONE
                    findViewById<TextView>(R.id.submit).visibility = View.GONE
                } else if (length == 1) {
                    val str1 = PW_strting.substring(0, 1)
                    findViewById<TextView>(R.id.tv_textview1).text = str1
                    findViewById<TextView>(R.id.tv_textview2).text = ""
                    findViewById<TextView>(R.id.tv_textview3).text = ""
                    findViewById<TextView>(R.id.tv_textview4).text = ""
                    findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view2).visibility = View.VISIBLE
                    findViewById<View>(R.id.view3).visibility = View.VISIBLE
                    findViewById<View>(R.id.view4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.check_code).visibility = View.GONE
                    findViewById<TextView>(R.id.submit).visibility = View.GONE
                } else if (length == 2) {
                    val str1 = PW_strting.substring(0, 1)
                    val str2 = PW_strting.substring(1, 2)
                    findViewById<TextView>(R.id.tv_textview1).text = str1
                    findViewById<TextView>(R.id.tv_textview2).text = str2
                    findViewById<TextView>(R.id.tv_textview3).text = ""
                    findViewById<TextView>(R.id.tv_textview4).text = ""
                    findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view3).visibility = View.VISIBLE
                    findViewById<View>(R.id.view4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.check_code).visibility = View.GONE
                    findViewById<TextView>(R.id.submit).visibility = View.GONE
                } else if (length == 3) {
                    val str1 = PW_strting.substring(0, 1)
                    val str2 = PW_strting.substring(1, 2)
                    val str3 = PW_strting.substring(2, 3)
                    findViewById<TextView>(R.id.tv_textview1).text = str1
                    findViewById<TextView>(R.id.tv_textview2).text = str2
                    findViewById<TextView>(R.id.tv_textview3).text = str3
                    findViewById<TextView>(R.id.tv_textview4).text = ""
                    findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view4).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.check_code).visibility = View.GONE
                    findViewById<TextView>(R.id.submit).visibility = View.GONE
                } else if (length == 4) {
                    val str1 = PW_strting.substring(0, 1)
                    val str2 = PW_strting.substring(1, 2)
                    val str3 = PW_strting.substring(2, 3)
                    val str4 = PW_strting.substring(3, 4)
                    findViewById<TextView>(R.id.tv_textview1).text = str1
                    findViewById<TextView>(R.id.tv_textview2).text = str2
                    findViewById<TextView>(R.id.tv_textview3).text = str3
                    findViewById<TextView>(R.id.tv_textview4).text = str4
                    findViewById<View>(R.id.view1).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view2).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view3).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view4).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.check_code).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.submit).visibility = View.VISIBLE
                }
            }
        })

        //提交按钮的点击事件
        findViewById<TextView>(R.id.submit).setOnClickListener(object : View.OnClickListener {
            // Dispatches on mType, which is fixed at launch. The submit button is only visible
            // once four characters are entered, so each of these calls sends a full-length code.
            override fun onClick(v: View?) {
                when (mType) {
                    0 -> {
                        bindAccount()
                    }
                    1 -> {
                        checkCode()
                    }
                    2 -> {
                        bindChangeAccount()
                    }
                }
            }
        })

        //重新发送验证码
        findViewById<TextView>(R.id.resend_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A click during the countdown is ignored. The timer starts and isFinish is
                // cleared before the request is made, so taps while the request is in flight are
                // ignored as well.
                if (isFinish) {
                    mTimers.start()
                    isFinish = false
                    findViewById<TextView>(R.id.resend_code).setEnabled(false)
                    sendCode()
                }
            }
        })
    }

    //重新发送验证码
    private fun sendCode() {
        // Asks the server to send a new code to mPhone. A status of 1 counts as sent. Any other
        // status shows the server's message, and a transport error shows a generic retry toast.
        showLoading()
        val jsonObject = JsonObject()
        jsonObject.addProperty("devicetype", "androidcard")
        jsonObject.addProperty("phone", mPhone)
        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")

        val disposable: Disposable =
            SuperCardApi.NetApi.Factory.api.sendSMMessage(ApiFactory.getJsonReqBody(jsonObject.toString()))
                .compose(this.bindToLifecycle<ResultBean<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { bean: ResultBean<String> ->
                    hideLoading()
                    // The server reports failure through a status other than 1, not through an
                    // error, so this path still arrives in the success consumer.
                    if (bean.status != 1) {
                        hideLoading()
                        showToask(bean.message)
                    } else {
                        showToask("发送成功，请注意查收")
                    }
                }, Consumer { e: Throwable? ->
                    showToask("获取异常，请重试")
                    hideLoading()
                } as Consumer<Throwable>)
        disposable.isDisposed()
    }

    //验证验证码
    private fun checkCode() {
        // Type 1 path. It verifies the code for mPhone without a logged-in session. On success it
        // opens BindAccountPhoneActivity with extra "type" set to 2 and finishes. On a non-1
        // status it shows the server message in an error image dialog and keeps the screen open
        // for another try.
        showLoading()
        val jsonObject = JsonObject()
        jsonObject.addProperty("account", mPhone)
        jsonObject.addProperty("verifyCode", findViewById<EditText>(R.id.et_input).text.toString())
        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")
        jsonObject.addProperty("devicetype", "androidcard")

        val disposable: Disposable = SuperCardApi.NetApi.Factory.api.unLoginVerifySMSCode(ApiFactory.getJsonReqBody(jsonObject.toString()))
            .compose(this.bindToLifecycle<ResultBean<JSONObject>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { bean: ResultBean<JSONObject> ->
                hideLoading()
                if (bean.status != 1) {
                    hideLoading()
                    ImageCommonalityDialog(this@BindAccountSMSActivity).setContent(bean.message)
                        .setImage(R.drawable.error_img).show()
                } else {
                    // The key here is the literal "type", not this class's TYPE constant, because
                    // the extra is read by BindAccountPhoneActivity.
                    val intent = Intent(this@BindAccountSMSActivity, BindAccountPhoneActivity::class.java)
                    intent.putExtra("type",2)
                    startActivity(intent)
                    finish()
                }
            }, Consumer { e: Throwable? ->
                showToask("请求异常，请重试")
                hideLoading()
            } as Consumer<Throwable>)
        disposable.isDisposed()
    }

    //绑定手机号
    private fun bindAccount() {
        // Type 0 path. It binds mPhone to the cached user's id using the entered code. The
        // response body holds the account details that replace the cached session fields.
        showLoading()
        val jsonObject = JsonObject()
        jsonObject.addProperty("devicetype", "androidcard")
        jsonObject.addProperty("userid", UserCache.getInstance().userSession.userid)
        jsonObject.addProperty("verifyCode", findViewById<EditText>(R.id.et_input).text.toString())
        jsonObject.addProperty("account", mPhone)
        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")

        val disposable: Disposable = SuperCardApi.NetApi.Factory.api.bindAccount(ApiFactory.getJsonReqBody(jsonObject.toString()))
            .compose(this.bindToLifecycle<ResultBean<BindAccount>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { bean: ResultBean<BindAccount> ->
                hideLoading()
                if (bean.status != 1) {
                    hideLoading()
                    ImageCommonalityDialog(this@BindAccountSMSActivity).setContent(bean.message)
                        .setImage(R.drawable.error_img).show()
                } else {
                    // Overwrites avatar, website, id, name, token and account from bean.data. A
                    // successful status is therefore expected to carry data, or these reads fail.
                    val session = UserCache.getInstance().userSession
                    session.avatarUrl = bean.data.avatarUrl
                    session.website = bean.data.website
                    session.userid = bean.data.userid
                    session.fullName = bean.data.fullName
                    session.token = bean.data.token
                    session.userAccount = bean.data.useraccount
                    // Persists the updated session before the event is posted, so subscribers that
                    // read UserCache see the new values.
                    UserCache.getInstance().setSaveObject(session)
                    EventBus.getDefault().post(bean)
                    // Closes the phone entry screen that led here, then this one, so the user
                    // returns past both.
                    AndroidApplication.getInstance().finishActivity(BindAccountPhoneActivity::class.java)
                    finish()
                }
            }, Consumer { e: Throwable? ->
                showToask("绑定异常，请重试")
                hideLoading()
            } as Consumer<Throwable>)
        disposable.isDisposed()
    }

    //更换绑定手机号
    private fun bindChangeAccount() {
        // Type 2 path. It sends the cached user id and token along with the new phone and code.
        // The response data is not read.
        showLoading()
        val jsonObject = JsonObject()
        jsonObject.addProperty("devicetype", "androidcard")
        jsonObject.addProperty("userid", UserCache.getInstance().userSession.userid)
        jsonObject.addProperty("verifyCode", findViewById<EditText>(R.id.et_input).text.toString())
        jsonObject.addProperty("phone", mPhone)
        jsonObject.addProperty("token", UserCache.getInstance().userSession.token)
        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")

        val disposable: Disposable = SuperCardApi.NetApi.Factory.api.changeBindAccount(ApiFactory.getJsonReqBody(jsonObject.toString()))
            .compose(this.bindToLifecycle<ResultBean<Optional<JsonObject>>>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { bean: ResultBean<Optional<JsonObject>> ->
                hideLoading()
                if (bean.status != 1) {
                    hideLoading()
                    ImageCommonalityDialog(this@BindAccountSMSActivity).setContent(bean.message)
                        .setImage(R.drawable.error_img).show()
                } else {
                    val session = UserCache.getInstance().userSession
                    // Only the account field changes locally. It is set to the number just
                    // verified, not to a value from the server.
                    session.userAccount = mPhone
                    UserCache.getInstance().setSaveObject(session)
                    // Here the phone screen is closed before the event is posted, which is the
                    // reverse of the order in bindAccount.
                    AndroidApplication.getInstance().finishActivity(BindAccountPhoneActivity::class.java)
                    EventBus.getDefault().post(bean)
                    finish()
                }
            }, Consumer { e: Throwable? ->
                showToask("绑定异常，请重试")
                hideLoading()
            } as Consumer<Throwable>)
        disposable.isDisposed()
    }

    override fun initEvent() {
    }

    override fun onDestroy() {
        // Cancels the countdown so no tick or finish callback touches views after the activity is
        // gone.
        mTimers.cancel()
        super.onDestroy()
    }

    override fun initData() {
    }

    override fun initLayout(): Int {
        return R.layout.activity_bind_account_sms
    }

    /**
     * Keys for the two extras init reads. Both are private, so other classes pass them through
     * startBindAccountSMSActivity.
     */
    companion object {
        private const val PHONE = "PHONE"
        private const val TYPE = "TYPE"

        // Opens the code entry screen for the given phone number; type selects bind, verify or change-bind
        fun startBindAccountSMSActivity(context: Context, phone: String, type: Int) {
            // No task flags are added. A context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
            val intent = Intent(context, BindAccountSMSActivity::class.java)
            intent.putExtra(PHONE, phone)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }
    }
}
