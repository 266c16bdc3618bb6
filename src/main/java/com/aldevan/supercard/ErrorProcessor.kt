/*
 * Prints the throwable's stack trace, then shows a short toast: fixed messages for host-lookup,
 * connection and timeout failures, and otherwise the exception's own message.
 */
package com.aldevan.supercard

import com.blankj.utilcode.util.ToastUtils

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

//统一异常处理
fun process(throwable: Throwable) {
    throwable.printStackTrace()
    when (throwable) {
        is UnknownHostException, is ConnectException -> ToastUtils.showShort("网络连接失败，请检查网络后重试")
        is SocketTimeoutException -> ToastUtils.showShort("网络请求超时")
        is IllegalArgumentException -> ToastUtils.showShort(throwable.message)
        else -> ToastUtils.showShort(throwable.message)
    }
}
