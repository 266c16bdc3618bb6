/*
 * Same delete flow as OthersPhotoItemClickListener, but for the main photo list. A confirm dialog
 * removes the tapped item from mImagesAdapter, puts the placeholder back at the front and updates
 * number.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import com.aldevan.supercard.R
import com.aldevan.supercard.dialog.AskPublicDialog
import com.aldevan.supercard.recycleadapter.OnItemClickListener

class PhotoItemClickListener(private val activity: ApplyEnterpriseProfileActivity) : OnItemClickListener<String> {

    override fun onClick(data: String, position: Int) {
        AskPublicDialog(activity) {
            when (it) {
                R.id.tv_cancel -> {
                }
                R.id.tv_sure -> {
                    val adapter =  activity.mImagesAdapter!!
                    adapter.remove(position)
                    // keep the "add photo" placeholder as the first item
                    if (!"添加照片".equals(adapter.data[0])) {
                        adapter.add(0, "添加照片")
                    }
                    // photos that can still be picked, not counting the placeholder
                    activity.number = 9 - adapter.data.size + 1
                    adapter.notifyDataSetChanged()
                }
            }

        }
                .setTitle("删除照片")
                .setContent("确定删除这张照片吗？")
                .setButtonName("取消", "删除")
                .show()
    }

}
