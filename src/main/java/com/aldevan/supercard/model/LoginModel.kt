/*
 * Wraps the app's login-related backend requests and the NIMClient (NetEase IM) login in
 * callback-style methods for one activity. Each backend method builds a Gson JsonObject body,
 * sends it through SuperCardApi, and binds the RxJava stream to the activity's lifecycle. The work
 * runs on the io scheduler, and results come back on the Android main thread. Success and failure
 * go to nullable lambdas, so a caller can pass null to ignore either outcome. getAccid reads the
 * user id from UserCache, so a session must be stored there before it is called. doLogin uses the
 * NIM SDK's own callback instead of Rx.
 */
package com.aldevan.supercard.model

import android.util.Log
import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.base.lifecycle.BaseLifeActivity
import com.aldevan.supercard.bean.AccidBean
import com.aldevan.supercard.bean.ResultBean
import com.aldevan.supercard.bean.UserSession
import com.aldevan.supercard.utile.DeviceIdUtil
import com.aldevan.supercard.utile.UserCache
import com.google.gson.JsonObject
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The view supplies bindToLifecycle for every Rx request here, so a request is disposed when the
 * activity reaches its matching lifecycle event and its listeners are then not called.
 */
class LoginModel(var view: BaseLifeActivity) {

    /**
     * 发送手机验证码
     */
    fun sendCode(phone: String,
                 onSuccessListener: ((id: Int) -> Unit)?,
                 onFailListener: ((msg: String) -> Unit)?) {
        val queryJson = JsonObject()
        queryJson.addProperty("Phone", phone)
        // The device id is sent with the phone number, so the SMS request is tied to this handset
        // as well as the number.
        queryJson.addProperty("Imel", DeviceIdUtil.getDeviceId())
        queryJson.addProperty("ClientId", "card-android")
        queryJson.addProperty("ClientType", "android")
        queryJson.addProperty("ClientSecret", "YOUR_CLIENT_SECRET")
        SuperCardApi.NetApi.Factory.api.authSendSMMessage(ApiFactory.getJsonReqBody(queryJson.toString()))
                .compose(view.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Only status 1 counts as success; the listener then receives the constant 1,
                    // not any field from the response. Any other status forwards the server's
                    // message to the failure listener.
                    if (it.status == 1)
                        onSuccessListener?.invoke(1)
                    else onFailListener?.invoke(it.message)
                }, Consumer {
                    // Every transport or parsing error is reduced to the same fixed retry message,
                    // and the throwable itself is dropped.
                    onFailListener?.invoke("网络请求超时，请重试")
                })
    }

    /**
     * 验证码登录
     */
    fun codeLogin(phone: String,
                  code: String,
                  password: String,
                  onSuccessListener: ((bean: ResultBean<UserSession>) -> Unit)?,
                  onFailListener: ((msg: String) -> Unit)?) {
        val queryJson = JsonObject()
        // This method uses the same client identification fields as the other login calls, so a
        // change to one client field usually has to be made in all of them.
        queryJson.addProperty("ClientId", "card-android")
        queryJson.addProperty("ClientSecret", "YOUR_CLIENT_SECRET")
        queryJson.addProperty("ClientType", "android")
        queryJson.addProperty("Username", phone)
        queryJson.addProperty("Password", password)
        queryJson.addProperty("VerifyCode", code)
        queryJson.addProperty("system", "Android")
        SuperCardApi.NetApi.Factory.api.codeLogin(ApiFactory.getJsonReqBody(queryJson.toString()))
                .compose(view.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The whole ResultBean is passed on without checking its status, so the caller
                    // must check the status to tell a rejected login from an accepted one.
                    onSuccessListener?.invoke(it)
                }, Consumer {
                    // Unlike sendCode, this error path logs the throwable's message, or its
                    // toString when the message is null, before reporting the fixed message.
                    Log.v("suisui", it.message ?: it.toString())
                    onFailListener?.invoke("网络请求超时，请重试")
                })
    }

    /**
     * 微信登录
     */
    fun weCharLogin(code: String,
                    onSuccessListener: ((bean: JsonObject) -> Unit)?,
                    onFailListener: ((msg: String) -> Unit)?) {
        val queryJson = JsonObject()
        queryJson.addProperty("ClientId", "card-android")
        queryJson.addProperty("ClientSecret", "YOUR_CLIENT_SECRET")
        queryJson.addProperty("ClientType", "android")
        queryJson.addProperty("AppId", "YOUR_WECHAT_APP_ID")
        queryJson.addProperty("Code", code)
        SuperCardApi.NetApi.Factory.api.weCharLogin(ApiFactory.getJsonReqBody(queryJson.toString()))
                .compose(view.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The raw JsonObject response is handed to the caller unparsed and unchecked.
                    onSuccessListener?.invoke(it)
                }, Consumer {
                    onFailListener?.invoke("网络请求超时，请重试")
                })
    }

    /**
     * 获取云信id
     */
    fun getAccid(onSuccessListener: ((accidBean: AccidBean) -> Unit)?,
                 onFailListener: ((msg: String) -> Unit)?) {
        val queryJson = JsonObject()
        // The !! throws a NullPointerException on the calling thread, before any request is sent,
        // if UserCache holds no session.
        queryJson.addProperty("userid", UserCache.getInstance().userSession!!.userid)
        queryJson.addProperty("receiveUserid", 0)
        queryJson.addProperty("devicetype", "androidcard")
        queryJson.addProperty("projecttype", "card")
        queryJson.addProperty("system", "Android")
        SuperCardApi.NetApi.Factory.api.getAccid(ApiFactory.getJsonReqBody(queryJson.toString()))
                .compose(view.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A status of 1 delivers only the AccidBean payload; any other status delivers
                    // the server's message instead.
                    if (it.status == 1)
                        onSuccessListener?.invoke(it.data)
                    else onFailListener?.invoke(it.message)
                }, Consumer {
                    Log.v("suisui", it.message ?: it.toString())
                    onFailListener?.invoke("网络请求超时，请重试")
                })
    }

    /**
     * 极光一键登录
     */
    fun jiguangLogin(loginToken: String,
                     isRegister: Boolean,
                     recommendCode: String,
                     onSuccessListener: ((bean: ResultBean<UserSession>) -> Unit)?,
                     onFailListener: ((msg: String) -> Unit)?) {
        val queryJson = JsonObject()
        queryJson.addProperty("LoginToken", loginToken)
        // addProperty with a Boolean writes a JSON true or false, not a string.
        queryJson.addProperty("IsRegister", isRegister)
        queryJson.addProperty("recommendcode", recommendCode)
        queryJson.addProperty("ClientId", "card-android")
        queryJson.addProperty("ClientSecret", "YOUR_CLIENT_SECRET")
        queryJson.addProperty("ClientType", "android")
        SuperCardApi.NetApi.Factory.api.JiguangLogin(ApiFactory.getJsonReqBody(queryJson.toString()))
                .compose(view.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // As in codeLogin, the status is not inspected here.
                    onSuccessListener?.invoke(it)
                }, Consumer {
                    onFailListener?.invoke("网络请求超时，请重试")
                })
    }

    /**
     * 云信登录
     */
    fun doLogin(accid: String,
                yunxintoken: String,
                onSuccessListener: ((param: LoginInfo) -> Unit)?,
                onFailListener: ((msg: String) -> Unit)?) {
        // The failure code from onFailed and the exception from onException are both discarded, so
        // the caller sees the same message for every failure.
        val callback = object : RequestCallback<LoginInfo> {
            override fun onSuccess(param: LoginInfo) {
                onSuccessListener?.invoke(param)
            }

            override fun onFailed(code: Int) {
                onFailListener?.invoke("网络请求超时，请重试")
            }

            override fun onException(exception: Throwable) {
                onFailListener?.invoke("网络请求超时，请重试")
            }
        }
        val loginInfo = LoginInfo(accid, yunxintoken)
        // This request goes through the NIM SDK instead of Rx, so it is not bound to the view's
        // lifecycle, and the thread its callback runs on depends on the SDK.
        NIMClient.getService(AuthService::class.java).login(loginInfo).setCallback(callback)
    }

    fun getAllGroupMembers(
        accid: String,
        onSuccessListener: ((bean: ResultBean<Array<String>>) -> Unit)?,
        onFailListener: ((msg: String) -> Unit)?
    ) {
        val queryJson = JsonObject()
        queryJson.addProperty("loginAccid", accid)
        queryJson.addProperty("projecttype", "card")
        queryJson.addProperty("system", "Android")
        queryJson.addProperty("devicetype", "androidcard")
        SuperCardApi.NetApi.Factory.api.getAllGroupMembers(ApiFactory.getJsonReqBody(queryJson.toString()))
            .compose(view.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // The array result is forwarded whole, with no status check.
                onSuccessListener?.invoke(it)
            }, Consumer {
                onFailListener?.invoke("网络请求超时，请重试")
            })
    }

}
