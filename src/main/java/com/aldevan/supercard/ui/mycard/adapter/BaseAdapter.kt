package com.aldevan.supercard.ui.mycard.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.aldevan.supercard.R
import com.aldevan.supercard.recycleadapter.OnItemClickListener
import com.aldevan.supercard.views.ViewHolder

/**
 * A list of items, each row inflated from layoutId and filled by convert. Unless a subclass fills
 * the row itself, convert shows the item's text in tv_title and a click on the row reports the
 * item and its position to the OnItemClickListener.
 */
open class BaseAdapter<T>(private val context: Context, private val layoutId: Int, private val list: List<T>) :
        RecyclerView.Adapter<ViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener<T>? = null

    /** Rows from item_title, as in the industry popup. */
    constructor(context: Context, list: List<T>) : this(context, R.layout.item_title, list)

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        mOnItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        convert(holder, position, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    open fun convert(holder: ViewHolder, position: Int, t: T) {
        holder.text(R.id.tv_title, t.toString())
        holder.itemView.setOnClickListener { mOnItemClickListener?.onClick(t, position) }
    }
}
