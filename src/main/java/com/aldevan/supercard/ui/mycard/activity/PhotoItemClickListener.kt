/*
 * Asks for confirmation in an AskPublicDialog when a photo in the edit-card list is tapped. On the
 * delete button it removes that photo from the activity's mImagesAdapter and refreshes the
 * add-photo row. It also updates activity.number, which AlbumClickListener uses as the pick limit.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.aldevan.supercard.R
import com.aldevan.supercard.dialog.AskPublicDialog
import com.aldevan.supercard.recycleadapter.OnItemClickListener

/**
 * 照片条目的点击事件监听器，确认后删除该照片
 */
internal class PhotoItemClickListener(private val activity: EditMyCardActivity) : OnItemClickListener<String> {

    override fun onClick(item: String, position: Int) {
        val askPublicDialog = AskPublicDialog(activity) { id ->
            when (id) {
                R.id.btn_sendPublic -> {
                    activity.mImagesAdapter!!.remove(position)
                    // Nine is the photo cap, and at nine the add row is hidden. Below nine, number
                    // becomes the room left: with seven photos it is 2, and the tip shows that
                    // count.
                    if (activity.mImagesAdapter!!.data != null && activity.mImagesAdapter!!.data.size >= 9) {
                        activity.findViewById<RelativeLayout>(R.id.rl_phone).visibility = View.GONE
                    } else {
                        activity.number = 9 - activity.mImagesAdapter!!.data.size
                        activity.findViewById<RelativeLayout>(R.id.rl_phone).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tv_photo_tip).text = "还可添加" + activity.number + "张图片"
                    }
                    activity.mImagesAdapter!!.notifyDataSetChanged()
                }
            }
        }
        askPublicDialog.setTitle("删除照片").setContent("确定删除这张照片吗？").setButtonName("取消", "删除").show()

    }
}
