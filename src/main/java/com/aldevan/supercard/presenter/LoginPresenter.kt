/*
 * Runs the login flows for an ILoginView: sending an SMS code, WeChat login, token login without
 * SMS, code login, and saving a session obtained elsewhere. Each successful login stores the
 * session in UserCache and a UserInfos record through AndroidApplication. It then chains getAccid,
 * doLogin and getAllGroupMembers, and the last of these hides loading and starts the main screen.
 * init must run first because every call goes through the lateinit model. Each error callback
 * hides loading and shows the message.
 */
package com.aldevan.supercard.presenter

import com.blankj.utilcode.util.ToastUtils
import com.aldevan.supercard.application.AndroidApplication
import com.aldevan.supercard.base.mvp.BasePresenter
import com.aldevan.supercard.bean.UserInfos
import com.aldevan.supercard.bean.UserSession
import com.aldevan.supercard.hyyutils.HyyUtils
import com.aldevan.supercard.model.LoginModel
import com.aldevan.supercard.ui.chat.av.AVChatKit
import com.aldevan.supercard.utile.GsonUtil
import com.aldevan.supercard.utile.UserCache
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class LoginPresenter : BasePresenter<ILoginView>() {
    /**
     * Built in init from the view's activity; calling any method before init throws because the
     * property is lateinit.
     */
    private lateinit var mModel: LoginModel

    override fun init() {
        mModel = LoginModel(view.activity)

    }

    override fun destroy() {

    }

    /**
     * 获取验证码
     */
    fun sendSMSCode(phone: String) {
        view.showLoading()
        // On success, loading is hidden and the view is told the code was sent; on error, the
        // returned message is shown instead.
        mModel.sendCode(phone, { data ->
            view.hideLoading()
            view.sendSMSCode()
            view.showToast("获取验证码成功")
        }, { msg ->
            view.hideLoading()
            view.showToast(msg)
        })
    }


    /**
     * 微信登录
     */
    fun weCharLogin(code: String) {
        view.showLoading()
        mModel.weCharLogin(code, { result ->
            val jsonObject = JSONObject(result.toString())
            when (jsonObject.getInt("status")) {
                1 -> {
                    if (!jsonObject.isNull("data")) {
                        val jsondata = jsonObject.getJSONObject("data")
                        // The data object is deserialized into a UserSession, and loginTime is
                        // stamped with the current time before caching.
                        var userSession = GsonUtil.getGson().fromJson<UserSession>(jsondata.toString(), object : TypeToken<UserSession>() {}.type)
                        userSession.loginTime = System.currentTimeMillis()
                        // 保存登录信息
                        UserCache.getInstance().saveObject = userSession
                        // At this point UserInfos carries only userid and avatar; doLogin later
                        // adds accid and the yunxin token to the same stored record.
                        val userInfos = UserInfos()
                        userInfos.userid = userSession.userid
                        userInfos.avatarUrl = userSession.avatarUrl
                        AndroidApplication.getInstance().saveUserInfo(userInfos)
                        // Loading stays visible here, because the getAccid chain hides it when it
                        // finishes or fails.
                        getAccid()
                    } else {
                        view.showToast("登入失败，请重试")
                        view.hideLoading()
                    }
                }
                2->{
                    ToastUtils.showShort("请绑定手机号")
                    // For status 2 the token and userid from data are handed to startMain so the
                    // view can continue with phone binding.
                    val token = jsonObject!!.getJSONObject("data").getString("token")
                    val userid = jsonObject!!.getJSONObject("data").getInt("userid")
                    view. startMain(token,userid)
                    view.hideLoading()
                }
                else -> {
                    view.weCharLogginFailure()
                    view.showToast("登入失败，请重试")
                    view.hideLoading()
                }
            }
        }, { msg ->
            view.hideLoading()
            view.showToast(msg)
            view.weCharLogginFailure()
        })
    }

    /**
     * 不用短信登录验证
     */
    fun jiguangLogin(loginToken: String, smsCode: Boolean, recommendCode: String) {
        view.showLoading()
        mModel.jiguangLogin(loginToken, smsCode, recommendCode, { userSession ->
            when (userSession.status) {
                1 -> {
                    val session = userSession.data
                    session.loginTime = System.currentTimeMillis()
                    // 保存登录信息
                    UserCache.getInstance().saveObject = session
                    val userInfos = UserInfos()
                    userInfos.userid = session.userid
                    userInfos.avatarUrl = session.avatarUrl
                    AndroidApplication.getInstance().saveUserInfo(userInfos)
                    getAccid()
                }
                2 -> {
                    view.showRegister()
                    view.hideLoading()
                }
                else -> {
                    view.showToast(userSession.message)
                    view.hideLoading()
                }
            }

        }, { msg ->
            view.hideLoading()
            view.showToast(msg)
        })
    }

    /**
     * 验证码登录
     */
    fun codeLogin(phone: String, code: String, password: String) {
        view.showLoading()
        mModel.codeLogin(phone, code, password, { userSession ->
            if (userSession.status != 1) {
                view.showToast(userSession.message)
                view.hideLoading()
            } else {
                val session = userSession.data
                session.loginTime = System.currentTimeMillis()
                // 保存登录信息
                UserCache.getInstance().saveObject = session
                val userInfos = UserInfos()
                userInfos.userid = session.userid
                userInfos.avatarUrl = session.avatarUrl
                AndroidApplication.getInstance().saveUserInfo(userInfos)
                getAccid()
            }
        }, { msg ->
            view.hideLoading()
            view.showToast(msg)
        })
    }

    /**
     * 获取accid和token
     */
    fun getAccid() {
        // accid is turned into a string both for the chat login and for the AVChatKit account.
        mModel.getAccid({ userState ->
            doLogin(userState.accid.toString(), userState.yunxintoken)
            AVChatKit.setAccount(userState.accid.toString())
        }, { msg ->
            view.hideLoading()
            view.showToast(msg)
        })
    }

    fun doLogin(accid: String, yunxintoken: String) {
        mModel.doLogin(accid, yunxintoken, { loginInfo ->
            val userInfos = AndroidApplication.getInstance().readLoginUser()
            userInfos!!.accid = accid
            userInfos.yunxintoken = yunxintoken
            AndroidApplication.getInstance().saveUserInfo(userInfos)
            // The chain goes on to prefetch group members before the main screen opens.
            getAllGroupMembers(accid)
        }, { msg ->
            view.hideLoading()
            view.showToast(msg)
        })
    }


    /**
     * 取群成员
     */
    fun getAllGroupMembers(accid: String) {
        mModel.getAllGroupMembers(accid, { result ->
            if (result.status == 1) {
                // Members are fetched in batches of 150; for example, 320 ids give the slices
                // 0–150, 150–300 and 300–320, so there are three calls.
                val userList = ArrayList<String>()
                if (result.data != null) userList.addAll(result.data)
                var index = 0
                while (index < userList.size) {
                    // When fewer than 150 ids remain, the last slice ends at the list size so
                    // subList stays in range.
                    if (index + 150 > userList.size) {
                        HyyUtils.fetchUserInfo(userList.subList(index, userList.size))
                    } else {
                        HyyUtils.fetchUserInfo(userList.subList(index, index + 150))
                    }
                    index += 150
                }
            }
            // The main screen starts even when status is not 1; in that case only the member
            // prefetch is skipped.
            view.hideLoading()
            view.startMain()
        }, { msg ->
            view.hideLoading()
            view.showToast(msg)
        })
    }


    /**
     * This takes a session obtained elsewhere and, unlike the other paths, does not set loginTime;
     * loading is shown because the getAccid chain hides it at the end.
     */
    fun saveSession(userSession: UserSession) {
        view.showLoading()
        // 保存登录信息
        UserCache.getInstance().saveObject = userSession
        val userInfos = UserInfos()
        userInfos.userid = userSession.userid
        userInfos.avatarUrl = userSession.avatarUrl
        AndroidApplication.getInstance().saveUserInfo(userInfos)
        getAccid()
    }

}
