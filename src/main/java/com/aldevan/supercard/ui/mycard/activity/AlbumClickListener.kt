/*
 * Click handler for the album choice in a picker dialog. It asks for storage read and write
 * permission, then opens the album through ToolUtils.album for images or videos, or shows a toast
 * if permission is refused. The activity's imagesType and number decide how many images may be
 * picked.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import com.aldevan.supercard.ui.chat.picture.PictureMimeType
import com.aldevan.supercard.utile.ToolUtils

/**
 * 选择相册
 */
class AlbumClickListener(private val activity: EditMyCardActivity, private val isImage: Boolean, private val dialog: Dialog) : View.OnClickListener {

    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        activity.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        if (isImage) {
                            // With imagesType 2 the count passed is activity.number, which
                            // PhotoItemClickListener sets to the room left under nine photos;
                            // otherwise the count is one.
                            if (activity.imagesType == 2) {
                                ToolUtils.album(activity, activity.number, 2, null, PictureMimeType.ofImage())
                            } else {
                                ToolUtils.album(activity, 1, 1, null, PictureMimeType.ofImage())
                            }
                        } else {
                            ToolUtils.album(activity, 1, 1, null, PictureMimeType.ofVideo())
                        }
                    } else {
                        activity.showToask("拒绝权限将会导致部分功能无法正常使用")
                    }
                }.isDisposed
        // This runs as soon as the request is made, so the dialog closes without waiting for the
        // permission answer.
        dialog.dismiss()
    }
}
