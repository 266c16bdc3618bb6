/*
 * A started service that keeps the cached user token fresh. When UserCache holds a session,
 * onCreate stamps the start time into it and then either refreshes the token at once or starts a
 * thread that sleeps until the refresh is due. refreshToken posts the client credentials and the
 * stored refresh token, then writes the returned token fields back to UserCache on the main
 * thread. onDestroy interrupts any pending thread.
 */
package com.aldevan.supercard.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.blankj.utilcode.util.TimeUtils
import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.bean.UserSession
import com.aldevan.supercard.utile.UserCache
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**

刷新用户token的服务
 */

class RefreshTokenService : Service() {
    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        /**
          刷新token
         */
        if (UserCache.getInstance().userSession != null) {
            val starTime = System.currentTimeMillis()
            val userBean: UserSession = UserCache.getInstance().userSession

            /**
             * 修改服务启动标示
             */
            userBean.starTime = starTime
            UserCache.getInstance().setSaveObject(userBean)
            // With a 60000 ms unit, getTimeSpanByNow gives loginTime minus now in minutes, which
            // is negative for a past login. For example, a login 1500 minutes ago gives -1500,
            // which is below -1400, so the token is refreshed at once.
            val time_lastlogin = TimeUtils.getTimeSpanByNow(userBean.loginTime, 60000)
            if (time_lastlogin < -1400) {
                refreshToken()
            } else {
                // The else branch refreshes immediately when 23 hours after login has already
                // passed.
                if (userBean.loginTime + 23 * 60 * 60 * 1000 - starTime > 0) {
                    thread = Thread {
                        try {
                            // This equals the time left until loginTime plus 23 hours, plus 10
                            // minutes. For example, a login 5 hours before start sleeps 18 hours
                            // 10 minutes. An interrupt from onDestroy lands in the catch block and
                            // skips the refresh.
                            Thread.sleep(userBean.loginTime + 23 * 60 * 60 * 1000 - (starTime - 10 * 60 * 1000))
                            refreshToken()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                    thread?.start()
                } else {
                    refreshToken()
                }
            }

        }
    }

    private fun refreshToken() {
        val jsonObjReq = JsonObject()
        jsonObjReq.addProperty("ClientId", "YOUR_CLIENT_ID")
        jsonObjReq.addProperty("ClientSecret", "YOUR_CLIENT_SECRET")
        jsonObjReq.addProperty("ClientType", "android")
        var userInfo = UserCache.getInstance().userSession
        jsonObjReq.addProperty("RefreshToken", userInfo.refreshToken)
        val mDisposable = SuperCardApi.NetApi.Factory.getApi().RefreshToken(ApiFactory.getJsonReqBody(jsonObjReq.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    var userInfo = UserCache.getInstance().userSession
                    // Stamping loginTime with the response time makes the next service start
                    // measure its delay from this refresh.
                    userInfo.loginTime = System.currentTimeMillis()
                    userInfo.token = it.data?.token
                    userInfo.refreshToken = it.data?.refreshToken
                    // A missing expireAt throws before the save below; RxJava passes that to the
                    // error handler instead of crashing.
                    userInfo.expireAt =it.data?.expireAt?:throw  NullPointerException()
                    UserCache.getInstance().setSaveObject(userInfo)
                }, {
                    // Errors are only printed, so loginTime stays old and a later start may
                    // refresh again.
                    it.printStackTrace()
                })
        if (mDisposable.isDisposed) {
        }
    }

    /**
     * Kept so onDestroy can interrupt a pending sleep.
     */
    var thread: Thread? = null
    override fun onDestroy() {
        super.onDestroy()
        /**
         * 刷新token线程
         */
        if (thread != null)
            thread?.interrupt()

    }
}
