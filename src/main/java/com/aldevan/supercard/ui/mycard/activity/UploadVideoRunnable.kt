/*
 * Uploads the chosen video through AliOssHelper and shows the result on the edit screen. On
 * success, the first returned path becomes the activity's advertisingVideo, and Glide loads it
 * into the video thumbnail. On failure, the error message is shown. The activity's dialog is
 * hidden in both cases.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.support.v4.app.FragmentActivity
import com.bumptech.glide.Glide
import com.aldevan.supercard.R
import com.aldevan.supercard.aliyun.AliOssHelper
import com.aldevan.supercard.aliyun.OssUploadImgsCallback
import com.makeramen.roundedimageview.RoundedImageView
import kotlin.jvm.internal.Ref

/**
 * Because upvideoList is a Ref.ObjectRef, run uploads whatever list element holds when it runs.
 */
internal class UploadVideoRunnable(private val activity: EditMyCardActivity, private val upvideoList: Ref.ObjectRef<List<String>>) : Runnable {

    override fun run() {
        // 初始化oss上传服务
        AliOssHelper.getInstance().initAliOss(activity)

        // 上传视频
        AliOssHelper.getInstance().asyncUploadImgs(upvideoList.element, object : OssUploadImgsCallback {
            override fun onSuccess(paths: List<String>) {
                activity.showToask("上传成功")
                activity.advertisingVideo = paths[0]
                Glide.with(activity.activity as FragmentActivity).load(activity.advertisingVideo)
                        .into(activity.findViewById<RoundedImageView>(R.id.rimg_video))
                activity.hideDialog()
            }

            override fun onFailure(errorCode: String, errorMessage: String?) {
                activity.hideDialog()
                activity.showToast(errorMessage)
            }
        })
    }
}
