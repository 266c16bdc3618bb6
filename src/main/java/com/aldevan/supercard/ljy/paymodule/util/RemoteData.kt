/*
 * Builds a JSON body from the given params plus "paytype", sends it to url through the shared api,
 * and returns the response observable with both subscription and delivery on io threads.
 */
package com.aldevan.supercard.ljy.paymodule.util

import com.aldevan.supercard.api.SuperCardApi

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import okhttp3.ResponseBody

object RemoteData {
    fun createOrder(url: String, payType: String, requestParams: HashMap<String, Any>): Observable<ResponseBody> {
        // paytype is added after requestParams, so it overrides any "paytype" key the caller
        // passed.
        val requestBody = RequestBodyBuilder().addParams(requestParams).addParams("paytype",payType).build()
        var obj = SuperCardApi.NetApi.Factory.api.createOrder(url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        return obj
    }
}
