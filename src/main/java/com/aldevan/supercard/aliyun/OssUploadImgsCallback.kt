package com.aldevan.supercard.aliyun

/**
 * Answer of AliOssHelper.asyncUploadImgs, called on the UI thread.
 */
interface OssUploadImgsCallback {
    /** The online paths, in the order of the uploaded local paths. */
    fun onSuccess(paths: List<String>)

    fun onFailure(errorCode: String, errorMessage: String?)
}
