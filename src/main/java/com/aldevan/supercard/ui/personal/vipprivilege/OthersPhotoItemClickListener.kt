/*
 * Asks for confirmation before removing a tapped photo from the activity's mImagesAdapter_Others.
 * It then keeps the add-photo placeholder and number_others in step with the list. Cancel does
 * nothing.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import com.aldevan.supercard.R
import com.aldevan.supercard.dialog.AskPublicDialog
import com.aldevan.supercard.recycleadapter.OnItemClickListener

class OthersPhotoItemClickListener(private val activity: ApplyEnterpriseProfileActivity) : OnItemClickListener<String> {

    override fun onClick(data: String, position: Int) {
        AskPublicDialog(activity) {
            when (it) {
                R.id.tv_cancel -> {
                }
                R.id.tv_sure -> {
                    val adapter = activity.mImagesAdapter_Others!!
                    adapter.remove(position)
                    // keep the "add photo" placeholder as the first item
                    if (!"添加照片".equals(adapter.data[0])) {
                        adapter.add(0, "添加照片")
                    }
                    // photos that can still be picked, not counting the placeholder
                    activity.number_others = 9 - adapter.data.size + 1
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
