/*
 * Handles the camera choice in a media pick dialog. Once storage read and write permissions are
 * granted, it starts photo or video capture through ToolUtils depending on isImage; otherwise it
 * shows a toast.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.Manifest
import android.app.Dialog
import android.view.View
import com.aldevan.supercard.utile.ToolUtils

class TakePhotoClickListener(private val activity: ApplyEnterpriseProfileActivity, private val isImage: Boolean, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val request = activity.rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
                .subscribe {
                    if (it) {
                        if (isImage) {
                            ToolUtils.takePhoto(activity)
                        } else {
                            ToolUtils.takeVideo(activity)
                        }
                    } else {
                        activity.showToask("拒绝权限将会导致部分功能无法正常使用")
                    }
                }
        if (!request.isDisposed) {

        }
        // Closes the dialog right after subscribing, without waiting for the permission result.
        dialog.dismiss()
    }

}
