/*
 * Wraps the business-card network requests made from a fragment. Each method reads the user id
 * from the cached user session and builds a JSON body with fixed device, project and system fields
 * plus its own keys, then posts it through the API factory. Requests run on the IO scheduler,
 * results are delivered on the main thread, and every stream is tied to the fragment's lifecycle.
 * A response with status 1 goes to the success callback; other statuses and stream errors go to
 * the failure or error callbacks, and any callback passed as null is skipped.
 */
package com.aldevan.supercard.model

import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.base.lifecycle.BaseLifeFragment
import com.aldevan.supercard.bean.GetMyProfilesBean
import com.aldevan.supercard.bean.GetUserProfileInfoBean
import com.aldevan.supercard.bean.UBInfo
import com.aldevan.supercard.utile.UserCache
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

/**
 * The fragment whose lifecycle bounds every request; it is the only state the class keeps, and
 * each call builds a fresh request body.
 */
class MyBusinessCardModel(var view: BaseLifeFragment) {


    /**
     * 获取名片详情
     */
    fun getUserProfileInfo(
        visitkey: String, isswitch: String,
        onSuccessListener: ((GetUserProfileInfoBean.DataBean) -> Unit)?,
        onFailListener: ((String) -> Unit)?,
        onErrorListener: ((Int) -> Unit)?
    ) {
        val data = JsonObject()
        // The !! throws a NullPointerException before any request is sent if no session is cached,
        // so these methods may only be called once a session exists; the same holds in every
        // method below.
        val userSession = UserCache.getInstance().userSession
        data.addProperty("userid", userSession!!.userid)
        data.addProperty("devicetype", "androidcard")
        data.addProperty("visitkey", visitkey)
        data.addProperty("isswitch", isswitch)
        data.addProperty("projecttype", "card")
        data.addProperty("system", "Android")
        val body = ApiFactory.getJsonReqBody(data.toString())
        // bindToLifecycle ends the stream when the fragment reaches the matching lifecycle event,
        // so no callback runs against a fragment that has already gone.
        SuperCardApi.NetApi.Factory.getApi().getUserProfileInfo(body)
            .compose(view.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only status 1 counts as success; for example, status 0 hands the server's
                // message to onFailListener.
                if (it.status == 1) {
                    onSuccessListener?.invoke(it.data)
                } else {
                    onFailListener?.invoke(it.message)
                }

            }, {
                // An HttpException, which is a non-2xx HTTP reply, passes only its status code
                // (for example 500) to onErrorListener. Any other throwable, such as a connection
                // failure, reaches onFailListener as text, using toString when the message is
                // null.
                if (it is HttpException) {
                    onErrorListener?.invoke(it.code())
                } else {
                    onFailListener?.invoke(it.message ?: it.toString())
                }
            })
            .isDisposed
    }

    /**
     * 获取我的名片
     */
    fun getMyProfiles(
        onSuccessListener: ((GetMyProfilesBean) -> Unit)?,
        onFailListener: ((String) -> Unit)?
    ) {
        val data = JsonObject()
        val userSession = UserCache.getInstance().userSession
        data.addProperty("userid", userSession!!.userid)
        data.addProperty("devicetype", "androidcard")
        data.addProperty("projecttype", "card")
        data.addProperty("system", "Android")
        val body = ApiFactory.getJsonReqBody(data.toString())
        SuperCardApi.NetApi.Factory.getApi().getMyProfiles(body)
            .compose(view.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status == 1) {
                    // The whole response bean is passed on here, not just its data field as in
                    // getUserProfileInfo.
                    onSuccessListener?.invoke(it)
                } else {
                    onFailListener?.invoke(it.message)
                }

            }, {
                // There is no separate error callback, so HTTP failures also arrive here as a
                // message string.
                onFailListener?.invoke(it.message ?: it.toString())
            })
            .isDisposed
    }

    /**
     * Sends the chosen visitkey; on success the callback gets no payload, because only the status
     * is checked.
     */
    fun chooseUserProfileInfo(
        visitkey: String,
        onSuccessListener: (() -> Unit)?,
        onFailListener: ((String) -> Unit)?
    ) {
        val data = JsonObject()
        val userSession = UserCache.getInstance().userSession
        data.addProperty("userid", userSession!!.userid)
        data.addProperty("devicetype", "androidcard")
        data.addProperty("visitkey", visitkey)
        data.addProperty("projecttype", "card")
        data.addProperty("system", "Android")
        val body = ApiFactory.getJsonReqBody(data.toString())
        SuperCardApi.NetApi.Factory.getApi().chooseUserProfileInfo(body)
            .compose(view.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status == 1) {
                    onSuccessListener?.invoke()
                } else {
                    onFailListener?.invoke(it.message)
                }

            }, {
                onFailListener?.invoke(it.message ?: it.toString())
            })
            .isDisposed
    }


    /**
     * Sends a visitkey and, on status 1, hands the response's data field to the success callback
     * as a String.
     */
    fun AddVisitToken(
        visitkey: String,
        onSuccessListener: ((String) -> Unit)?,
        onFailListener: ((String) -> Unit)?
    ) {
        val data = JsonObject()
        val userSession = UserCache.getInstance().userSession
        data.addProperty("userid", userSession!!.userid)
        data.addProperty("devicetype", "androidcard")
        data.addProperty("visitkey", visitkey)
        data.addProperty("projecttype", "card")
        data.addProperty("system", "Android")
        val body = ApiFactory.getJsonReqBody(data.toString())
        SuperCardApi.NetApi.Factory.getApi().AddVisitToken(body)
            .compose(view.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status == 1) {
                    onSuccessListener?.invoke(it.data)
                } else {
                    onFailListener?.invoke(it.message)
                }

            }, {
                onFailListener?.invoke(it.message ?: it.toString())
            })
            .isDisposed
    }


    /**
     * 删除名片
     */
    fun deleteUserProfileInfo(
        visitkey: String,
        onSuccessListener: ((String) -> Unit)?,
        onFailListener: ((String) -> Unit)?,
        onErrorListener: ((String) -> Unit)?
    ) {
        val data = JsonObject()
        val userSession = UserCache.getInstance().userSession
        data.addProperty("userid", userSession!!.userid)
        data.addProperty("devicetype", "androidcard")
        data.addProperty("visitkey", visitkey)
        data.addProperty("projecttype", "card")
        data.addProperty("system", "Android")
        val body = ApiFactory.getJsonReqBody(data.toString())
        // Here the callback roles differ from getUserProfileInfo. A status other than 1 goes to
        // onErrorListener with the server message, stream errors go to onFailListener, and success
        // receives the server message rather than a data payload.
        SuperCardApi.NetApi.Factory.getApi().deleteUserProfileInfo(body)
            .compose(view.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status == 1) {
                    onSuccessListener?.invoke(it.message)
                } else {
                    onErrorListener?.invoke(it.message)
                }

            }, {
                onFailListener?.invoke(it.message ?: it.toString())
            })
            .isDisposed
    }

    fun transpondProfile(
        profileid: Int,
        onSuccessListener: ((UBInfo) -> Unit)?,
        onFailListener: ((String) -> Unit)?
    ) {
        val data = JsonObject()
        val userSession = UserCache.getInstance().userSession
        data.addProperty("userid", userSession!!.userid)
        data.addProperty("devicetype", "androidcard")
        // profileid is added as a JSON number, while the other methods send their visitkey as a
        // string.
        data.addProperty("profileid", profileid)
        data.addProperty("projecttype", "card")
        data.addProperty("system", "Android")
        val body = ApiFactory.getJsonReqBody(data.toString())
        SuperCardApi.NetApi.Factory.getApi().transpondProfile(body)
            .compose(view.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.status == 1) {
                    // The full response is forwarded as a UBInfo, since the API call's result type
                    // is used directly.
                    onSuccessListener?.invoke(it)
                } else {
                    onFailListener?.invoke(it.message)
                }

            }, {
                onFailListener?.invoke(it.message ?: it.toString())
            })
            .isDisposed
    }

}
