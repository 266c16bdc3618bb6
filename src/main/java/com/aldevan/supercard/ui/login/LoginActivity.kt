/*
 * Runs the login screen, where a phone number plus either an SMS code or a password is passed to
 * LoginPresenter. Two other routes also start from here: a one-key login dialog from
 * JVerificationInterface, opened in initData, and a WeChat auth request. The three text watchers
 * and the countdown timer share the flags phoneInput, codeInput, pwdInput, isCodeLogin and
 * isFinish. These flags decide whether the send-code and submit buttons are enabled and whether
 * they show a grey or gold background. The presenter answers through the ILoginView callbacks, and
 * a sticky EventBus event delivers a session after registration. init registers with EventBus and
 * sets the AVChatKit launching flag, and onDestroy undoes both.
 */
package com.aldevan.supercard.ui.login

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig

import com.blankj.utilcode.util.SizeUtils
import com.aldevan.supercard.R
import com.aldevan.supercard.application.AndroidApplication
import com.aldevan.supercard.base.lifecycle.BaseLifeActivity
import com.aldevan.supercard.base.mvp.BaseMVPActivity
import com.aldevan.supercard.bean.EventMessage
import com.aldevan.supercard.bean.UserInfos
import com.aldevan.supercard.bean.UserSession
import com.aldevan.supercard.dialog.AskPublicDialog
import com.aldevan.supercard.dialog.LoginDialog
import com.aldevan.supercard.hyyutils.HyyUtils
import com.aldevan.supercard.presenter.ILoginView
import com.aldevan.supercard.presenter.LoginPresenter
import com.aldevan.supercard.ui.chat.av.AVChatKit
import com.aldevan.supercard.utile.IsWeChatAppInstalled
import com.aldevan.supercard.utile.PreferencesUtils
import com.aldevan.supercard.utile.RegValidateUtil
import com.aldevan.supercard.utile.RegularUtil
import com.aldevan.supercard.utile.ToastUtil
import com.aldevan.supercard.utile.UserCache
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.ClientType
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.sdk.modelmsg.SendAuth
import com.tencent.mm.sdk.openapi.IWXAPI
import com.tencent.mm.sdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Serves both as the ILoginView that LoginPresenter calls back and as the one click listener for
 * every button wired in initView.
 */
class LoginActivity : BaseMVPActivity<ILoginView, LoginPresenter>(), ILoginView, View.OnClickListener {

    override fun attachView(): ILoginView = this

    override fun initPresenter(): LoginPresenter = LoginPresenter()

    override fun initLayout(): Int = R.layout.activity_login

    override val activity: BaseLifeActivity get() = this

    /**
     * Read from the FROM_YB extra in onParseIntent. When true, both startMain overloads only
     * finish this activity and never open SuperCardActivity.
     */
    private var isYB = false
    /**
     * Created and registered in init. It is null before that, which is why the WeChat click goes
     * through a safe call.
     */
    private var mWxApi: IWXAPI? = null
    /**
     * Toggled by img_eye. True means the password field currently shows plain text.
     */
    private var pwdisSee = false
    /**
     * Holds the shorter side of the display in pixels, measured in init. dialogPortraitConfig uses
     * it to size the one-key dialog, so it must be set before that getter runs.
     */
    private var winWidth = 0
    /**
     * Set when a WeChat auth request is sent. onResume looks for a stored code only while this is
     * true, and weCharLogginFailure clears it.
     */
    private var isWxCode = false
    /**
     * True once the phone field holds exactly 11 trimmed characters, or when init prefills a saved
     * account. The code and password watchers enable submit only while it holds.
     */
    private var phoneInput = false
    /**
     * True while the trimmed SMS code has at least 4 characters.
     */
    private var codeInput = false
    /**
     * True while the password field holds any non-blank text.
     */
    private var pwdInput = false
    /**
     * 是否是验证码登录
     */
    private var isCodeLogin = true

    /**
     * Token from a one-key login result with code 6000, passed straight on to jiguangLogin.
     */
    var mJGToken = ""

    /**
     * Sets up state before the screen is used: status bar colour, bus registration, screen width,
     * the WeChat API, prefill from the cached session, and a permission request.
     */
    @SuppressLint("CheckResult")
    override fun init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#ffffff")
        }
        // Registration is needed for the sticky onRegisterSucess subscriber. EventBus hands a
        // sticky event that was posted earlier to a subscriber as soon as it registers.
        EventBus.getDefault().register(this)

        val wm = windowManager
        val display = wm.defaultDisplay
        val point = Point()
        display.getSize(point)
        // Takes the smaller dimension, so the value does not depend on orientation. For example,
        // 2340x1080 and 1080x2340 both give 1080.
        if (point.x > point.y) {
            winWidth = point.y
        } else {
            winWidth = point.x
        }

        AVChatKit.setMainTaskLaunching(true)

        // Reads the FROM_YB and KICK_OUT extras, and may show a kick-out toast.
        onParseIntent()

        // The same app id string is used to create the API and to register it.
        mWxApi = WXAPIFactory.createWXAPI(
            this,
            "WECHAT_APP_ID"
        )
        mWxApi?.registerApp("WECHAT_APP_ID")

        // When a session is cached, its account is put in the phone field, and the send button and
        // clear icon are set up for a non-empty account.
        if (UserCache.getInstance().getUserSession() != null) {
            val userAccount = UserCache.getInstance().getUserSession()!!.userAccount
            phone.setText(userAccount)
            if (!TextUtils.isEmpty(userAccount)) {
                if (userAccount.length > 0) {
                    phoneInput = true
                    rtv_send.isEnabled = true
                    rtv_send.delegate.backgroundColor = resources.getColor(R.color.city_color)
                    rtv_send.delegate.backgroundPressColor = resources.getColor(R.color.city_color)
                    phone_del.visibility = View.VISIBLE
                } else {
                    phoneInput = false
                    rtv_send.isEnabled = false
                    rtv_send.delegate.backgroundColor = Color.parseColor("#CCCCCC")
                    rtv_send.delegate.backgroundPressColor = Color.parseColor("#CCCCCC")
                    phone_del.visibility = View.GONE
                }
            }
        }
        // Asks for location and contacts permissions. The empty subscriber ignores the result, so
        // a denial changes nothing on this screen.
        rxPermissions.setLogging(true)
        rxPermissions.request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CONTACTS
        )
            .subscribe { }

    }

    /**
     * Created while the activity is constructed, with this activity as its host.
     */
    val rxPermissions = RxPermissions(this)

    override fun initEvent() {

    }

    /**
     * Routes every listed view's clicks to onClick and attaches the watchers that keep the button
     * states in step with the three input fields.
     */
    override fun initView() {

        tv_regist.setOnClickListener(this)
        phone_del.setOnClickListener(this)
        rtv_send.setOnClickListener(this)
        img_eye.setOnClickListener(this)
        tv_forget_pw.setOnClickListener(this)
        submit.setOnClickListener(this)
        tv_login_type.setOnClickListener(this)
        wx_login_tv.setOnClickListener(this)

        // Phone watcher. For example, typing the 11th digit while no countdown runs (isFinish
        // true) turns rtv_send gold and enabled. During a countdown the button stays grey and
        // disabled. Going back to 10 digits disables both buttons.
        phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val trim = s.toString().trim()
                if (trim.isNotEmpty()) {
                    phone_del.visibility = View.VISIBLE
                } else {
                    phone_del.visibility = View.GONE
                }

                // The exact length 11 is the only length that sets phoneInput, so 10 or 12
                // characters both take the else branch.
                if (trim.length == 11) {
                    phoneInput = true
                    if (isFinish) {
                        rtv_send.isEnabled = true
                        rtv_send.delegate.backgroundColor = Color.parseColor("#DBC48C")
                        rtv_send.delegate.backgroundPressColor = Color.parseColor("#DBC48C")
                    } else {
                        rtv_send.isEnabled = false
                        rtv_send.delegate.backgroundColor = Color.parseColor("#CCCCCC")
                        rtv_send.delegate.backgroundPressColor = Color.parseColor("#cccccc")
                    }
                    // Submit is enabled only when the field for the active mode is already filled.
                    // If it is not, submit keeps whatever state it had.
                    if (isCodeLogin && codeInput) {
                        submit.isEnabled = true
                        submit.delegate.backgroundColor = resources.getColor(R.color.city_color)
                        submit.delegate.backgroundPressColor = resources.getColor(R.color.city_color)
                    } else if (!isCodeLogin && pwdInput) {
                        submit.isEnabled = true
                        submit.delegate.backgroundColor = resources.getColor(R.color.city_color)
                        submit.delegate.backgroundPressColor = resources.getColor(R.color.city_color)
                    }

                } else {
                    phoneInput = false
                    rtv_send.isEnabled = false
                    submit.isEnabled = false
                    rtv_send.delegate.backgroundColor = Color.parseColor("#CCCCCC")
                    rtv_send.delegate.backgroundPressColor = Color.parseColor("#CCCCCC")
                    submit.delegate.backgroundColor = Color.parseColor("#CCCCCC")
                    submit.delegate.backgroundPressColor = Color.parseColor("#CCCCCC")
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // Code watcher. "1234" sets codeInput and, with a valid phone, enables submit. "123"
        // clears the flag and disables submit. It does not check isCodeLogin.
        textCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val trim = s.toString()
                if (trim.trim().length >= 4) {
                    codeInput = true
                    if (phoneInput) {
                        submit.isEnabled = true
                        submit.delegate.backgroundColor = Color.parseColor("#DBC48C")
                        submit.delegate.backgroundPressColor = Color.parseColor("#DBC48C")
                    }
                } else {
                    codeInput = false
                    submit.isEnabled = false
                    submit.delegate.backgroundColor = Color.parseColor("#CCCCCC")
                    submit.delegate.backgroundPressColor = Color.parseColor("#CCCCCC")
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // Password watcher. Any non-blank text sets pwdInput and enables submit when phoneInput
        // holds. Blank text disables submit.
        password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val trim = s.toString()
                if (trim.trim().isNotEmpty()) {
                    pwdInput = true
                    if (phoneInput) {
                        submit.isEnabled = true
                        submit.delegate.backgroundColor = Color.parseColor("#DBC48C")
                        submit.delegate.backgroundPressColor = Color.parseColor("#DBC48C")
                    }
                } else {
                    pwdInput = false
                    submit.isEnabled = false
                    submit.delegate.backgroundColor = Color.parseColor("#CCCCCC")
                    submit.delegate.backgroundPressColor = Color.parseColor("#CCCCCC")
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // Applies the HyyUtils input helpers to all three fields. The 11 passed for phone matches
        // the length the phone watcher requires.
        HyyUtils.setEditTextInputSpace(phone)
        HyyUtils.setEditTextLengthLimit(phone, 11)
        HyyUtils.setEditTextInputSpace(textCode)
        HyyUtils.setEditTextInputSpace(password)

    }

    /**
     * Opens the one-key login dialog as soon as the data step runs, before the user touches the
     * manual form.
     */
    override fun initData() {
        showOneKeyLogin()
    }

    /**
     * A pending WeChat login is finished here by reading the code stored under wx_code. An empty
     * code sends nothing, and while isWxCode stays true every resume with a non-empty code calls
     * weCharLogin.
     */
    override fun onResume() {
        super.onResume()
        if (isWxCode) {
            val code = PreferencesUtils.get(this, "wx_code", "") as String
            if (code.isNotEmpty()) {
                mPresenter.weCharLogin(code)
            }
        }
    }

    /**
     * Dispatches by view id. Ids not listed are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Register and forgot-password both open RegisterActivity1 and differ only in the type
            // extra.
            R.id.tv_regist -> {
                val intent = Intent(this, RegisterActivity1::class.java)
                intent.putExtra("type", "注册")
                startActivity(intent)
            }
            // Clears both fields first, which through their watchers disables submit. It then
            // swaps the visible layout. The label is set to the mode the user can switch back to.
            R.id.tv_login_type -> {
                textCode.setText("")
                password.setText("")
                if (isCodeLogin) {
                    tv_login_type.text = "验证码登录"
                    isCodeLogin = false
                    password_layout.visibility = View.VISIBLE
                    tv_forget_pw.visibility = View.VISIBLE
                    code_layout.visibility = View.GONE
                } else {
                    tv_login_type.text = "用户名密码登录"
                    isCodeLogin = true
                    password_layout.visibility = View.GONE
                    tv_forget_pw.visibility = View.GONE
                    code_layout.visibility = View.VISIBLE
                }

            }
            // Submit checks the phone with RegValidateUtil. Both modes then call codeLogin,
            // passing an empty string for the credential they do not use.
            R.id.submit -> {
                val trim = phone.text.toString()
                if (!RegValidateUtil.validatePhone(trim.trim())) {
                    ToastUtil.shortToast(this, "请输入正确的手机号码")
                } else {
                    if (isCodeLogin) {
                        if (textCode.text.toString().trim().isNotEmpty()) {
                            mPresenter.codeLogin(
                                phone.text.toString().trim(),
                                textCode.text.toString().trim(),
                                ""
                            )
                        } else {
                            showToask("请输入验证码")
                        }
                    } else {
                        if (password.text.toString().trim().isNotEmpty()) {
                            mPresenter.codeLogin(
                                phone.text.toString().trim(),
                                "",
                                password.text.toString().trim()
                            )
                        } else {
                            showToask("请输入密码")
                        }
                    }

                }
            }
            // An empty phone returns silently, and a bad format shows a toast. A false isFinish
            // means a countdown is still running.
            R.id.rtv_send -> {
                if (TextUtils.isEmpty(phone.text)) {
                    return
                }
                if (!RegularUtil.isPhone(phone.text.toString())) {
                    ToastUtil.shortToast(this, "手机号码格式不正确")
                    return
                }
                if (isFinish) {
                    // The countdown is not started here. It starts in the sendSMSCode view
                    // callback that the presenter invokes.
                    mPresenter.sendSMSCode(phone.text.toString())
                } else {
                    ToastUtil.shortToast(this, "验证码已发送，请稍后再试")
                }

            }
            // Swaps masked and plain display. Focus, cursor-at-end and the soft keyboard are
            // restored so typing can continue where it left off.
            R.id.img_eye -> {
                if (pwdisSee) {
                    pwdisSee = false
                    img_eye.setImageResource(R.mipmap.eye2)
                    password.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    pwdisSee = true
                    img_eye.setImageResource(R.mipmap.eye1)
                    password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }
                password.requestFocus()
                password.setSelection(password.text.length)
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    password,
                    0
                )
            }
            R.id.phone_del -> {
                // Setting empty text fires the phone watcher, which hides this icon and disables
                // both buttons.
                phone.setText("")
            }
            R.id.tv_forget_pw -> {
                val intent = Intent(this, RegisterActivity1::class.java)
                intent.putExtra("type", "忘记密码")
                startActivity(intent)
            }
            // isWxCode is set before sendReq so that onResume picks up the code when the user
            // returns from WeChat.
            R.id.wx_login_tv -> {
                if (IsWeChatAppInstalled.isWeChatApp(this)) {
                    isWxCode = true
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "diandi_wx_login" //自定义
                    mWxApi?.sendReq(req)

                } else {
                    showToast("您还未安装微信！")
                }
            }
        }
    }

    /**
     * A 60-second countdown ticking once per second. The label shows whole seconds left: 42500 ms
     * remaining shows 42.
     */
    private val mTimers = object : CountDownTimer(60000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            rtv_send.text = "${millisUntilFinished / 1000}" + "秒后重发"
            rtv_send.setTextColor(Color.parseColor("#ffffff"))
            rtv_send.delegate.backgroundColor = Color.parseColor("#CCCCCC")
            rtv_send.delegate.backgroundPressColor = Color.parseColor("#CCCCCC")
        }

        // Re-enables sending and sets isFinish. The colour depends on phoneInput, so a cleared or
        // invalid phone leaves the button grey even though it is enabled.
        override fun onFinish() {
            rtv_send.isEnabled = true
            isFinish = true
            rtv_send.text = "获取验证码"
            rtv_send.setTextColor(Color.parseColor("#ffffff"))
            if (phoneInput) {
                rtv_send.delegate.backgroundColor = Color.parseColor("#DBC48C")
                rtv_send.delegate.backgroundPressColor = Color.parseColor("#DBC48C")
            } else {
                rtv_send.delegate.backgroundColor = Color.parseColor("#CCCCCC")
                rtv_send.delegate.backgroundPressColor = Color.parseColor("#CCCCCC")
            }
        }
    }

    /**
     * True while no countdown runs. sendSMSCode sets it false and onFinish sets it true. The phone
     * watcher and the rtv_send click both read it.
     */
    private var isFinish = true

    /**
     * Presenter callback after a code is sent. It starts the countdown, blocks further sends, and
     * moves focus to the code field.
     */
    override fun sendSMSCode() {
        mTimers.start()
        isFinish = false
        rtv_send.isEnabled = false
        textCode.isFocusable = true
        textCode.isFocusableInTouchMode = true
        textCode.requestFocus()
    }

    /**
     * Clears the pending WeChat flag so that onResume stops resubmitting the stored code.
     */
    override fun weCharLogginFailure() {
        isWxCode = false
    }

    /**
     * Without FROM_YB, this opens SuperCardActivity with type 1 in a bundle and closes login. With
     * FROM_YB, it only closes login.
     */
    override fun startMain() {

        if (!isYB) {
            val intent = Intent(this, SuperCardActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("type", 1)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        } else {
            finish()
        }

    }

    /**
     * Same branching as the other overload, but passes token and userid as extras instead of type.
     */
    override fun startMain(token: String, userid: Int) {

        if (!isYB) {
            val intent = Intent(this, SuperCardActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("userid", userid)
            startActivity(intent)
            finish()
        } else {
            finish()
        }

    }

    /***
     * 解析 Intent
     */
    private fun onParseIntent() {
        // Reads FROM_YB from the activity intent before the local intent val shadows the property.
        isYB = intent.getBooleanExtra(FROM_YB, false)
        val intent = intent
        // For a kick-out, AuthService reports which client type caused it. Windows and MAC share
        // one label, and any other value, null included, falls to the else label.
        val isKickOut = intent.getBooleanExtra(KICK_OUT, false)
        if (isKickOut) {
            var client = NIMClient.getService(AuthService::class.java).kickedClientType
            var tipMsg: String
            when (client) {
                ClientType.Windows, ClientType.MAC -> tipMsg = "电脑端"
                ClientType.Web -> tipMsg = "网页端"
                ClientType.REST -> tipMsg = "服务端"
                else -> tipMsg = "移动端"
            }
            showToask("你的帐号被${tipMsg}踢出下线，请确定帐号信息安全")
        }


    }

    /**
     * Builders for the intents that open this screen. Both put the KICK_OUT extra, and the second
     * also puts FROM_YB.
     */
    companion object {
        private const val KICK_OUT = "KICK_OUT"

        fun startLoginActivity(
            context: Context,
            kickOut: Boolean
        ) {
            val intent = Intent(
                context,
                LoginActivity::class.java
            )
            // CLEAR_TOP with SINGLE_TOP finishes any activities above an existing LoginActivity
            // and reuses that instance instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(KICK_OUT, kickOut)
            context.startActivity(intent)
        }

        private const val FROM_YB = "FROM_YB"
        /**
         * Same as the two-argument builder, plus the FROM_YB flag that makes startMain only
         * finish.
         */
        fun startLoginActivity(
            context: Context,
            kickOut: Boolean,
            isYB: Boolean
        ) {
            val intent = Intent(
                context,
                LoginActivity::class.java
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra(KICK_OUT, kickOut)
            intent.putExtra(FROM_YB, isYB)
            context.startActivity(intent)
        }
    }

    /**
     * The timer is cancelled so no tick or finish touches views after destroy. The launching flag
     * set in init is reset here, and the bus registration of init ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        AVChatKit.setMainTaskLaunching(false)
        mTimers.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky subscriber, so a registration result posted before this screen registered is still
     * received. Only message 9101 is handled. Its payload is cast to UserSession and saved, then
     * the sticky event is removed so the next registration does not see it again.
     */
    @Subscribe(sticky = true)
    fun onRegisterSucess(eventMessage: EventMessage<Any>) {
        if (eventMessage.message == 9101) {
            ToastUtil.shortToast(this, "注册成功")
            val userSession = eventMessage.t as UserSession
            mPresenter.saveSession(userSession)
            EventBus.getDefault().removeStickyEvent(eventMessage)
        }
    }

    override fun showUserDialog(list: List<UserSession>) {
        // On confirm, takes the first session marked isSelect. If none is marked, index stays 0
        // and the first entry is used. It caches that session, stores its userid in the app's
        // UserInfos, and then asks the presenter for the accid.
        LoginDialog(this) { viewId: Int ->
            if (viewId == R.id.tv_sure) {
                val size = list.size
                var index = 0;
                for (i in 0 until size) {
                    if (list[i].isSelect) {
                        index = i
                        break
                    }
                }
                UserCache.getInstance().setSaveObject(list[index])
                val userInfos = UserInfos()
                userInfos.userid = list[index].userid
                AndroidApplication.getInstance().saveUserInfo(userInfos)
                mPresenter.getAccid()
            }
        }.show()
    }

    override fun showRegister() {
        // The cancel button only closes the dialog. The confirm button opens RegisterActivity4.
        AskPublicDialog(this) { viewId: Int ->
            if (viewId == R.id.tv_cancel) {

            } else if (viewId == R.id.tv_sure) {
                val intent = Intent(this@LoginActivity, RegisterActivity4::class.java)
                startActivity(intent)
            }
        }
            .setTitleVisibility(View.GONE)
            .setContentTextColor("#222222")
            .setContentTextSize(15f)
            .setContent("该号码尚未注册优享名片，\n是否立即前往注册？")
            .setButtonName("暂不", "立即注册")
            .show()
    }

    /**
     * Volume keys adjust the music stream and show the system volume UI. Back finishes every
     * activity through AndroidApplication and then this one. The method returns true for every
     * key, including the else branch.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        //音量控制,初始化定义
        val audioManager: AudioManager =
            getSystemService(Context.AUDIO_SERVICE) as AudioManager
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI
                )
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI
                )
                return true
            }
            KeyEvent.KEYCODE_BACK -> {
                AndroidApplication.getInstance().finishAllActivity()
                finish()
                return true
            }
            else -> {}
        }
        return true
    }

    /**
     * Dismisses the one-key login page. showOneKeyLogin calls it for any result code other than
     * 6000 and 6002.
     */
    fun toFailedActivigy(
        code: Int,
        message: String
    ) {
        JVerificationInterface.dismissLoginAuthActivity()
    }

    /**
     * Built again on each read. For example, winWidth 1080 px at density 3 converts to 360 dp,
     * giving a 300 dp wide, 350 dp tall dialog. Inside it, the number sits at 130, the slogan at
     * 167 and the button at 203.
     */
    private val dialogPortraitConfig: JVerifyUIConfig
        private get() {

            val w = SizeUtils.px2dp(winWidth.toFloat())
            val h = 350
            val dialogWidth = w - 60

            val builder = JVerifyUIConfig.Builder()
                .setDialogTheme(dialogWidth, h, 0, 0, false)
                .setLogoHidden(true) //隐藏logo
                .setSloganOffsetY(167)
                .setSloganTextSize(16)
                .setSloganTextColor(Color.parseColor("#C7C7CC"))
                .setNumFieldOffsetY(130)
                .setNumberColor(Color.parseColor("#000000"))
                .setNumberSize(24)
                .setLogBtnOffsetY(203)
                .setLogBtnImgPath("selector_btn_normal")
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(15)
                .setLogBtnTextColor(Color.parseColor("#222222"))
                .setLogBtnHeight(44)
                .setLogBtnWidth(270)
                .setAppPrivacyColor(-6378323, -544198)
                .setPrivacyText("登录即同意《", "", "", "》并授权优享名片获取本机号码")

                .setPrivacyCheckboxHidden(true)
                .setPrivacyTextCenterGravity(true)
                .setPrivacyTextSize(10)
                .setPrivacyState(true)
                .setPrivacyOffsetY(15)

            //自定义logo
            val mLogoView = LinearLayout(this)
            // The logo wrapper is pinned top-centre, 30 dp down, and holds a 79x85 dp image.
            val layoutParamLogo =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParamLogo.setMargins(0, SizeUtils.dp2px(30f), 0, 0)
            layoutParamLogo.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParamLogo.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParamLogo.layoutDirection = View.LAYOUT_DIRECTION_LTR
            mLogoView.layoutParams = layoutParamLogo
            val logoImgView = ImageView(this@LoginActivity)
            logoImgView.setImageResource(R.mipmap.logos)
            val logoImgParam = LinearLayout.LayoutParams(SizeUtils.dp2px(79f), SizeUtils.dp2px(85f))
            logoImgParam.setMargins(0, 0, 0, 0)
            mLogoView.addView(logoImgView, logoImgParam)
            builder.addCustomView(mLogoView, false, null)

            // The close icon is pinned to the top-right corner with a 10 dp inset.
            val mCloseView = ImageView(this@LoginActivity)
            val layoutParamClose =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParamClose.setMargins(0, SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), 0)
            layoutParamClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParamClose.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            mCloseView.layoutParams = layoutParamClose
            mCloseView.setImageResource(R.drawable.login_ok_close)
            builder.addCustomView(mCloseView, true, null)

            // A text placed 280 dp from the top offers the manual form. It and the close icon are
            // added with true and the logo with false, which for JVerification marks whether a tap
            // closes the auth page.
            val mWXLogin = TextView(this@LoginActivity)
            val wxLoginLayoutParamClose =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            wxLoginLayoutParamClose.setMargins(0, SizeUtils.dp2px(280f), 0, 0)
            wxLoginLayoutParamClose.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            wxLoginLayoutParamClose.addRule(RelativeLayout.CENTER_HORIZONTAL)
            wxLoginLayoutParamClose.layoutDirection = View.LAYOUT_DIRECTION_LTR
            mWXLogin.textSize = 14f
            mWXLogin.text = ("使用其他号码登录")
            mWXLogin.setTextColor(Color.parseColor("#F7B23A"))
            mWXLogin.layoutParams = wxLoginLayoutParamClose
            builder.addCustomView(mWXLogin, true, null)
            return builder.build()
        }

    /**
     * Applies the dialog config before loginAuth so the page uses it. The callback is moved to the
     * UI thread before it touches the presenter. Code 6000 logs in with the token, 6002 is left
     * alone, and any other code dismisses the page.
     */
    private fun showOneKeyLogin() {
        JVerificationInterface.setCustomUIWithConfig(dialogPortraitConfig)
        JVerificationInterface.loginAuth(this) { code, token, _ ->
            this@LoginActivity.runOnUiThread {
                if (code == 6000) {
                    mJGToken = token
                    mPresenter.jiguangLogin(mJGToken,false,"")

                } else if (code == 6002) {

                } else {
                    // 其他结果关闭一键登录页
                    toFailedActivigy(code, token)
                }
            }
        }
    }


}
