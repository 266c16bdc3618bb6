/*
 * Uploads local image files to Alibaba Cloud OSS using temporary STS credentials fetched from the
 * app's server. initAliOss posts the user id to UrlConstant.GetAccessToken, and configOss turns
 * the returned AliOssTokenBean into an OSSClient. The bucket name and image domain are kept in
 * fields that both upload methods share. If either upload method finds the client, bucket or
 * domain missing, it first requests a token and then calls itself again from the success callback.
 * Files are named by month and current milliseconds, returned as endPoint/name URLs, and results
 * are handed over through UIThreadUtils.runOnUiThread.
 */
package com.aldevan.supercard.aliyun

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.aldevan.supercard.bean.AliOssTokenBean
import com.aldevan.supercard.constants.UrlConstant
import com.aldevan.supercard.utile.OKGOUtil
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.UserCache
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

import java.text.SimpleDateFormat

/**
 * Describe: OSSClient工具类
 */
class AliOssHelper private constructor() {
    private val TAG = javaClass.simpleName
    /**
     * Set only by initAliOss(Context), and configOss passes it to the OSSClient constructor, so
     * that public init has to run before any upload builds a client.
     */
    private var context: Context? = null
    companion object {
        /**
         * Renames the getter to instance() so it does not clash with getInstance() on the JVM; the
         * object itself is created lazily once.
         */
        @get:JvmName("instance")
        val instance: AliOssHelper by lazy { AliOssHelper() }
        fun getInstance(): AliOssHelper = instance
    }
    
    /**
     * These stay null until configOss succeeds and are cleared again after a service-side upload
     * failure; any null or empty one makes the uploads fetch a token first.
     */
    private var ossClient: OSSClient? = null
    private var buckName: String? = null
    private var endPoint: String? = null

    fun initAliOss(context: Context) {
        this.context = context
        // Starts the token request with no callback, so a failure here reports nothing; retryCount
        // is cleared right after the request is queued.
        initAliOss(null)
        retryCount = 0
    }

    /**
     * 参数 callBack 即接口的返回，可为null
     */
    private fun initAliOss(callBack: DataCallBack<Any>?) {
        // userSession!! throws if no user session is cached, before any request is sent.
        val requestParams = hashMapOf(
            "userid" to UserCache.getInstance().userSession!!.userid,
            "projecttype" to "card",
            "devicetype" to "androidcard",
            "system" to "Android"
        )
        // OkGo executes this asynchronously and answers through the StringCallback below.
        OkGo.post<String>(UrlConstant.GetAccessToken)
                .headers(OKGOUtil().setNewHeader())
                .upJson(Gson().toJson(requestParams))
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        // A blank body never reaches callBack, so a waiting upload gets neither
                        // onSuccess nor onError.
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                val data = Gson().fromJson(response.body(), AliOssTokenBean::class.java)
                                // status must equal SUCCESS (1); any other value reports error
                                // 1003 to callBack.
                                if (data.status == Constant.HttpCode.SUCCESS) {
                                    //定义全局配置client
                                    configOss(data, callBack)
                                } else {
                                    "获取AliOssToken失败：AliOssTokenBean为null".let {
                                        callBack?.onError(1003, it)
                                    }
                                }
                            } catch (e: Exception) {
                                // Malformed JSON and a missing data field both end up here as
                                // error 1003.
                                callBack?.onError(1003, "获取AliOssToken失败：" + e.message)
                            }
                        }
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        // response may be null, in which case the message ends in "null".
                        callBack?.onError(1003, "获取AliOssToken失败：" + response?.exception?.message)
                    }
                })
    }

    /**
     * 参数 callBack 即接口的返回，可为null
     */
    private fun configOss(data: AliOssTokenBean, callBack: DataCallBack<Any>?) {
        try {
            // These are stored before the client is built, so they stay set even if OSSClient
            // construction throws.
            buckName = data.data.bucketName
            endPoint = data.data.imgDomain
            //构造一个联合身份验证对象
            val credentialProvider = getOSSFederationCredentialProvider(data) //获取联合身份验证对象
            //获得默认配置
            val conf = ClientConfiguration()
            // 15 * 1000 = 15000 ms for both timeouts; at most 5 requests run at once and the SDK
            // retries each failed request twice.
            conf.connectionTimeout = 15 * 1000 //连接超时
            conf.socketTimeout = 15 * 1000 //Socket超时

            conf.maxConcurrentRequest = 5 //最大并发数
            conf.maxErrorRetry = 2 //失败重试的次数
            ossClient = OSSClient(context, endPoint, credentialProvider, conf)
            // Success is signalled with an empty string; the upload methods only use it as a cue
            // to call themselves again.
            if (ossClient != null) {
                //异步请求成功
                callBack?.onSuccess("")
            } else {
                LogUtils.e(TAG, "configOss==>ossClient为null了")
                callBack?.onError(1005, "configOss==>ossClient为null了")
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "configOss出錯了,errormessage:" + e.message)
            callBack?.onError(1004, "configOss出錯了,errormessage:" + e.message)
        }

        //打开调试日志
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            OSSLog.enableLog()
        }
    }

    //实现联邦的方法来生成STS
    private fun getOSSFederationCredentialProvider(data: AliOssTokenBean): OSSFederationCredentialProvider {
        // The SDK asks this provider for credentials; it returns the key, secret, security token
        // and expiration captured in data, or null if reading them throws, and fetches nothing new
        // itself.
        return object : OSSFederationCredentialProvider() {
            override fun getFederationToken(): OSSFederationToken? {
                var ossFederationToken: OSSFederationToken? = null
                try {
                    val tempAccessKeyId = data.data.accessKeyId
                    val tempAccessKeySecret = data.data.accessKeySecret
                    val token = data.data.securityToken
                    val expiration = data.data.expiration
                    ossFederationToken = OSSFederationToken(tempAccessKeyId, tempAccessKeySecret, token, expiration)

                    // Writes the shared bucket and domain again from the same data on every
                    // credential request.
                    buckName = data.data.bucketName
                    endPoint = data.data.imgDomain
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                return ossFederationToken
            }
        }
    }
    
    /**
     * Counts token requests started by asyncUploadImgs only; asyncUploadImg does not change it.
     */
    private var retryCount = 0
    //异步上传多图
    fun asyncUploadImgs(paths: List<String>, imgsCallback: OssUploadImgsCallback) {
        // Example: after three attempts that left the client unconfigured, retryCount is 3, so the
        // call only shows a toast and returns without calling imgsCallback.
        if (retryCount > 2) {
            UIThreadUtils.runOnUiThread {
                ToastUtils.showShort("初始化OSS失败,请重试")
            }
            return
        }

        if (ossClient == null || TextUtils.isEmpty(buckName) || TextUtils.isEmpty(endPoint)) {
            LogUtils.e(TAG, "asyncUploadImg 还未初始化OSS")
            // Incremented before the request, so the limit counts attempts rather than failures.
            retryCount++
            initAliOss(object : DataCallBack<Any> {
                override fun onSuccess(data: Any?) {
                    // OkGo delivers callbacks on the main thread and the puts below are
                    // synchronous, so the retry runs on a new thread.
                    Thread { asyncUploadImgs(paths, imgsCallback) }.start()
                }

                override fun onError(errorCode: Int?, errorMessage: String?) {
                    UIThreadUtils.runOnUiThread {
                        ToastUtils.showShort("初始化OSS失败，请重新尝试上传")
                        imgsCallback.onFailure(errorCode.toString(), errorMessage)
                    }
                }
            })
            return
        }
        val imgsUrl = arrayListOf<String>()
        try {
            // Files are put one after another in list order, so the URLs follow the order of
            // paths; the first exception stops the loop and drops the URLs collected, though
            // earlier files remain uploaded.
            paths.forEach { path ->
                val imgName = TimeUtils.millis2String(System.currentTimeMillis(), SimpleDateFormat("yyyyMM")) +
                        '/' + System.currentTimeMillis() + '.' + MarriageUtils.fileSuffix(path)
                // The object key has the form <yyyyMM>/<millis>.<suffix>, with both time parts
                // taken from separate System.currentTimeMillis() calls.
                val put = PutObjectRequest(buckName, imgName, path)
                // 同步执行会阻塞当前线程
                ossClient?.putObject(put)
                // The public URL is the image domain, a slash and the object key.
                imgsUrl.add(endPoint + '/' + imgName)
            }
            UIThreadUtils.runOnUiThread {
                imgsCallback.onSuccess(imgsUrl)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            UIThreadUtils.runOnUiThread {
                imgsCallback.onFailure("1002", e.message)
            }
        }
    }

    //异步上传单图
    fun asyncUploadImg(path: String, imgCallback: OssUploadImgCallback) {
        // If init fails, imgCallback is not called; the user gets only a toast and a log line, and
        // this re-entry is not counted in retryCount.
        if (ossClient == null || TextUtils.isEmpty(buckName) || TextUtils.isEmpty(endPoint)) {
            LogUtils.e(TAG, "asyncUploadImg 还未初始化OSS")
            initAliOss(object : DataCallBack<Any> {
                override fun onSuccess(data: Any?) {
                    // Re-entered directly on the OkGo callback, because the put below is
                    // asynchronous and does not block.
                    asyncUploadImg(path, imgCallback)
                }

                override fun onError(errorCode: Int?, errorMessage: String?) {
                    ToastUtils.showShort("初始化OSS失败，请重新尝试上传")
                    Log.e("dev", "初始化OSS失败，请重新尝试上传")
                }
            })
            return
        }
        val imgName = TimeUtils.millis2String(System.currentTimeMillis(), SimpleDateFormat("yyyyMM")) +
                '/' + System.currentTimeMillis() + '.' + MarriageUtils.fileSuffix(path)
        val put = PutObjectRequest(buckName, imgName, path)
        //监听上传文件的进度
        put.progressCallback = OSSProgressCallback { _, currentSize, totalSize ->
            var progress = currentSize.toFloat() / totalSize
            if (progress > 1f) {
                progress = 1f
            } else if (progress < 0f) {
                progress = 0f
            }
            imgCallback.onProgress(currentSize, totalSize, (progress * 100).toInt())
        }
        // asyncPutObject returns at once, and the outcome arrives only through this callback.
        ossClient!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                //上传成功在子线程 请在主线程进行UI更新
                UIThreadUtils.runOnUiThread {
                    imgCallback.onSuccess(endPoint + '/' + imgName)
                }
            }

            override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                //上传失败在子线程 请在主线程进行UI更新
                UIThreadUtils.runOnUiThread {
                    // The client and its credentials are kept, so the next upload reuses them.
                    if (clientException != null) {// 本地异常如网络异常等
                        imgCallback.onFailure("1001", clientException.message)
                    } else if (serviceException != null) { // 服务异常
                        // Clearing all three makes the next upload of either kind fetch a new
                        // token before it puts anything.
                        ossClient = null
                        buckName = null
                        endPoint = null
                        imgCallback.onFailure(serviceException.errorCode, serviceException.rawMessage)
                    } else {
                        // Reached only when the SDK passes neither exception.
                        imgCallback.onFailure("1002", "其他异常")
                    }
                }
            }
        })
    }
}
