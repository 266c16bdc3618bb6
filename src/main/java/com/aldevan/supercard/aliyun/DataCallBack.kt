/*
 * Token-request callback: an empty string on success, codes 1003–1005 on failure.
 */
package com.aldevan.supercard.aliyun

//自定义数据回调，封装自己的网络请求
interface DataCallBack<T> {
    fun onSuccess(data: T?)
    fun onError(errorCode: Int?, errorMessage: String?)
}
