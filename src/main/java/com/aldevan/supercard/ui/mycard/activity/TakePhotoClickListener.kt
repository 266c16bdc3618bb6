/*
 * Click handler for the camera choice in a picker dialog. Once storage read and write permission
 * is granted, it starts photo capture or video capture through ToolUtils, depending on isImage. If
 * permission is refused, it shows a toast.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.Manifest
import android.app.Dialog
import android.view.View
import com.aldevan.supercard.utile.ToolUtils

class TakePhotoClickListener(private val activity: EditMyCardActivity, private val isImage: Boolean, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        if (isImage) {
                            ToolUtils.takePhoto(activity)
                        } else {
                            ToolUtils.takeVideo(activity)
                        }
                    } else {
                        activity.showToask("拒绝权限将会导致部分功能无法正常使用")
                    }
                }.isDisposed

        // The dialog closes at once, before the permission answer arrives.
        dialog.dismiss()
    }
}
