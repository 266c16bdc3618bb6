/*
 * Creates one shared Retrofit instance on the first call and returns that same instance
 * afterwards. Every request goes through an OkHttp client with 30-second connect, read and write
 * timeouts and through HeaderInterceptor, which adds the session headers. Gson turns answers into
 * beans, and RxJava 2 lets calls return Rx types.
 */
package com.aldevan.supercard.api

import com.aldevan.supercard.constants.UrlConstant
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit client of the backend (UrlConstant.OUT_SERVER) and its JSON request bodies.
 */
class ApiFactory {
    companion object {
        private var retrofit: Retrofit? = null

        /**
         * The lock stops two threads from both seeing null and each building its own client.
         */
        @Synchronized
        fun getRetrofit(): Retrofit {
            if (retrofit == null) {
                val client = OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(HeaderInterceptor())
                        .build()
                retrofit = Retrofit.Builder()
                        .baseUrl(UrlConstant.OUT_SERVER)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
            }
            // The non-null assertion holds because the field is private and is only ever set just
            // above.
            return retrofit!!
        }

        fun getJsonReqBody(json: String): RequestBody {
            // The "json" subtype is not "form-data", so HeaderInterceptor adds its auth headers to
            // these bodies.
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        }
    }
}
