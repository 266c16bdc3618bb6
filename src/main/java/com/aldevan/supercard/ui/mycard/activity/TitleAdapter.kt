/*
 * Binds each market title to a row of the popup list. Clicking a row records its position as the
 * activity's selectedIndex and refreshes adapter2. It also writes the title into text_market and
 * Business, resets the arrow icon and dismisses the activity's popupWindow.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.aldevan.supercard.R
import com.aldevan.supercard.ui.mycard.adapter.BaseAdapter
import com.aldevan.supercard.views.ViewHolder

import java.util.LinkedList

class TitleAdapter(private final val popup: TitlePopupWindow, context: Context, layoutId: Int, list: LinkedList<String>) : BaseAdapter<String>(context, layoutId, list) {
    override fun convert(holder: ViewHolder, position: Int, t: String) {
        holder.text(R.id.title, t)
        // The click handler captures this bind's position and title, so rebinding the holder
        // replaces it.
        holder.itemView.setOnClickListener {
            popup.activity.selectedIndex = position
            if (popup.activity.adapter2 != null) {
                popup.activity.adapter2!!.notifyDataSetChanged()
            }
            popup.activity.findViewById<TextView>(R.id.text_market)!!.text = t
            popup.activity.Business = t
            popup.activity.findViewById<ImageView>(R.id.more).setImageResource(R.mipmap.downs2)
            popup.activity.popupWindow!!.dismiss()
        }
    }
}
