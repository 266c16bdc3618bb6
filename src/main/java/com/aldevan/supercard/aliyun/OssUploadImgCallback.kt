package com.aldevan.supercard.aliyun

/**
 * Answer of AliOssHelper.asyncUploadImg, called on the UI thread except onProgress, which comes
 * from the upload thread.
 */
interface OssUploadImgCallback {
    /** onlinePath is the endpoint followed by the object key of the uploaded file. */
    fun onSuccess(onlinePath: String)

    /** percent runs from 0 to 100. */
    fun onProgress(currentSize: Long, totalSize: Long, percent: Int)

    /** errorCode is "1001" for a local error, "1002" for any other, or the service's own code. */
    fun onFailure(errorCode: String, errorMessage: String?)
}
