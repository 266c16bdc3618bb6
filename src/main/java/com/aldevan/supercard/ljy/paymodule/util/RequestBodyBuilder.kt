/*
 * Collects request fields in one map and serializes them as a UTF-8 JSON body. Each instance
 * starts with projecttype, devicetype and the app version code, plus userid when a user session
 * exists. Later calls overwrite earlier values for the same key, so the last write wins.
 */
package com.aldevan.supercard.ljy.paymodule.util

import com.blankj.utilcode.util.AppUtils
import com.aldevan.supercard.utile.UserCache
import com.google.gson.Gson

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

class RequestBodyBuilder {

    private val paramsMap = HashMap<String, Any>()

    init {
        paramsMap.put("projecttype", "card")
        paramsMap.put("devicetype", "androidcard")
        if (UserCache.getInstance() != null &&UserCache.getInstance().userSession != null) {
            paramsMap.put("userid", UserCache.getInstance().userSession!!.userid)
        }

        paramsMap.put("appVersion", AppUtils.getAppVersionCode())
    }

    /**
     * A null value is skipped, so any earlier value for that key stays in place.
     */
    fun addParams(key: String, value: Any?): RequestBodyBuilder {
        if (value != null) {
            paramsMap.put(key, value)
        }
        return this
    }

    /**
     * Every entry is copied, so a caller's key such as "projecttype" replaces the default set in
     * init.
     */
    fun addParams(params: HashMap<String, Any>): RequestBodyBuilder {
        for(entry in params.entries) {
            this.paramsMap.put(entry.key, entry.value)
        }
        return this
    }

    /**
     * Each call serializes the map as it is now, so the builder can keep adding fields and build
     * again.
     */
    fun build(): RequestBody {

        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(paramsMap)
        )
    }

}
