/*
 * Adds auth and content-type headers to outgoing OkHttp requests: intercept rebuilds each request
 * through transformRequest and sends the copy down the chain. Form-data bodies keep their headers
 * unchanged, while other requests take their auth headers from the session held in UserCache.
 */
package com.aldevan.supercard.api

import com.aldevan.supercard.bean.UserSession
import com.aldevan.supercard.utile.ToolClass
import com.aldevan.supercard.utile.UserCache
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.io.IOException

class HeaderInterceptor:Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request=chain.request()
        val response =transformRequest(request)
        return chain.proceed(response)
    }

    @Throws(IOException::class)
    private fun transformRequest(request: Request?): Request {
        val builder = request!!.newBuilder()

        // 读取请求体

        val requestType = request.body()?.contentType()
        val subType = if (requestType == null) null else requestType.subtype()
        // A null subtype, from a missing body or content type, also enters this branch, so
        // bodiless requests get the headers too.
        if (!"form-data".equals(subType)) {
            val buffer = Buffer()
            request.body()?.writeTo(buffer)

            //获取用户数据
            val userSession: UserSession? = UserCache.getInstance().getUserSession()


            if (userSession != null) {
                // The token is getAESstring applied to "androidcard_<userid>_<token>", with the
                // user id read again from UserCache.
                val token=ToolClass.getAESstring(
                    "androidcard_"+UserCache.getInstance().getUserSession()
                        ?.getUserid()+"_"+userSession.getToken()
                );
                // A session made by switching account has no tenant secret; like OKGOUtil, the
                // header is then left out (OkHttp refuses a null value).
                userSession.getTenantSecret()?.let { builder.addHeader("TenantSecret", it) }
                builder.addHeader("Authorization","BasicAuth "+token)
            }
            builder.addHeader("contentType", "application/json")
        }

        // Reusing the original method and body leaves the request otherwise unchanged.
        return builder.method(request.method(), request.body()).build()
    }
}
