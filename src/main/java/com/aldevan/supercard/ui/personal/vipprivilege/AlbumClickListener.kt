/*
 * Handles the album choice in a media pick dialog. It first asks for storage read and write
 * permissions. If they are granted, it opens the album picker on ApplyEnterpriseProfileActivity
 * for images or videos; if not, it shows a toast. For images, the activity's imagesType decides
 * which remaining-photo count is passed.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.Manifest
import android.app.Dialog
import android.view.View
import com.aldevan.supercard.ui.chat.picture.PictureMimeType
import com.aldevan.supercard.utile.ToolUtils

class AlbumClickListener(private val activity: ApplyEnterpriseProfileActivity, private val isImage: Boolean, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val request = activity.rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
                .subscribe {
                    if (it) {
                        if (isImage) {
                            // imagesType 2 passes number and 5 passes number_others, the counts
                            // that PhotoItemClickListener and OthersPhotoItemClickListener keep
                            // updated; any other type picks a single image.
                            if (activity.imagesType ==2){
                                ToolUtils.album(activity,  activity.number, 2, null, PictureMimeType.ofImage())
                            }else if(activity.imagesType ==5){
                                ToolUtils.album(activity,  activity.number_others, 2, null, PictureMimeType.ofImage())
                            }else {
                                ToolUtils.album(activity, 1, 1, null, PictureMimeType.ofImage())
                            }

                        } else {
                            ToolUtils.album(activity, 1, 1, null, PictureMimeType.ofVideo())
                        }
                    } else {
                        activity.showToask("拒绝权限将会导致部分功能无法正常使用")
                    }
                }
        if (!request.isDisposed) {

        }
        // This runs right after subscribing, so the dialog closes without waiting for the
        // permission result.
        dialog.dismiss()
    }

}
