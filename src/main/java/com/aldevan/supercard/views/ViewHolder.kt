package com.aldevan.supercard.views

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

/**
 * Row holder of ui.mycard.adapter.BaseAdapter.
 */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** Shows text in the row's TextView viewId. */
    fun text(viewId: Int, text: CharSequence?) {
        itemView.findViewById<TextView>(viewId).text = text
    }
}
