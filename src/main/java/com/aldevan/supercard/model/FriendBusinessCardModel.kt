/*
 * Fetches a profile for a visit key by posting JSON that holds the current user id, visitkey,
 * isswitch and fixed device, project and system tags. The request is bound to the view's
 * lifecycle, runs on io and delivers on the main thread.
 */
package com.aldevan.supercard.model

import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.base.lifecycle.BaseLifeActivity
import com.aldevan.supercard.bean.GetUserProfileInfoBean
import com.aldevan.supercard.utile.UserCache
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FriendBusinessCardModel(var view: BaseLifeActivity) {




    fun getUserProfileInfo(
        visitkey: String,
        isswitch:String,
        onSuccessListener: ((GetUserProfileInfoBean.DataBean) -> Unit)? = null,
        onFailListener: ((String) -> Unit)? = null
    ) {
        val jsonObject = JsonObject()
        // This throws if no user session is cached, and it does so before the request starts.
        jsonObject.addProperty("userid", UserCache.getInstance().getUserSession()!!.userid)
        jsonObject.addProperty("devicetype", "androidcard")
        jsonObject.addProperty("visitkey", visitkey)
        jsonObject.addProperty("isswitch", isswitch)
        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")
        SuperCardApi.NetApi.Factory. getApi().getUserProfileInfo(ApiFactory.getJsonReqBody(jsonObject.toString())).compose(
            view.bindToLifecycle()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.status == 1) {
                        onSuccessListener?.invoke(it.data)
                    } else {
                        // With a status other than 1, the server's own message is passed on.
                        onFailListener?.invoke(it.message)
                    }
                },
                {
                    // A Throwable without a message falls back to its toString(), so the listener
                    // always gets a non-null string.
                    onFailListener?.invoke(it.message ?: it.toString())
                }
            ).isDisposed
    }



}
