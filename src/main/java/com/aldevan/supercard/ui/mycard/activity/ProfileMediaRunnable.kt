/*
 * Fills the activity's advertising album and video preview from a profile. The album string is
 * split on "|" into the image adapter, and the remaining free slots out of nine are stored in the
 * activity's number field. The video URL is stripped of its query string and stored on the
 * activity, and a thumbnail made from it replaces the empty-video placeholder.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.aldevan.supercard.R
import com.aldevan.supercard.bean.GetUserProfileInfoBean
import com.aldevan.supercard.hyyutils.HyyUtils
import com.makeramen.roundedimageview.RoundedImageView

class ProfileMediaRunnable(private val consumer: ProfileConsumer, private val profile: GetUserProfileInfoBean.DataBean.ProfileBean) : Runnable {
     override fun run() {
        val advertisingAlbum = profile.advertisingAlbum
        // An empty album string yields no pieces once trailing empties are dropped, so the album
        // block is skipped.
        var ss = advertisingAlbum.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (ss.isNotEmpty()) {
            // Example: "a|b|c" gives three images, so number = 9 - 3 = 6 and the tip reads
            // "还可添加6张图片".
            consumer.activity.number = 9 - ss.size
            val data = mutableListOf<String>()
            for (i in ss.indices) {
                data.add(ss[i])
            }
            val mImagesAdapter = consumer.activity.mImagesAdapter
            mImagesAdapter!!.clear()
            mImagesAdapter.addAll(data)
            mImagesAdapter.setShowDel(true)
            // Once the adapter holds nine or more images, the add-photo row is hidden.
            if (mImagesAdapter.getData() != null && mImagesAdapter.getData().size >= 9) {
                consumer.activity.findViewById<RelativeLayout>(R.id.rl_phone).visibility = View.GONE
            } else {
                consumer.activity.findViewById<RelativeLayout>(R.id.rl_phone).visibility = View.VISIBLE
                consumer.activity.findViewById<TextView>(R.id.tv_photo_tip).text = "还可添加" + consumer.activity.number + "张图片"
            }
            mImagesAdapter.notifyDataSetChanged()
        }

        val advertisingVideo = profile.advertisingVideo
        // An empty video string splits to nothing, so the placeholder stays visible. Otherwise the
        // first piece is the URL without its query.
        ss = advertisingVideo.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (ss.size >= 1) {
            consumer.activity.advertisingVideo = ss[0]
            val videoThumbnail = HyyUtils.getVideoThumbnail(consumer.activity.advertisingVideo)
            consumer.activity.findViewById<RoundedImageView>(R.id.videoplayer).setImageBitmap(videoThumbnail)
            consumer.activity.findViewById<RelativeLayout>(R.id.video_none_iv).visibility = View.GONE
        }
    }
}
