/*
 * Shows POI search results (name and address) in a RecyclerView where exactly one row is marked by
 * a visible checkbox image. setData replaces the list and clears the selection, and
 * onBindViewHolder then selects row 0 by default. Tapping a row makes it the only selection,
 * redraws every row and passes the tapped PoiInfo to the callback set through
 * setOnItemClickListener.
 */
package com.aldevan.supercard.ui.chat.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.baidu.mapapi.search.core.PoiInfo
import com.aldevan.supercard.R

class MapPoiSearchAdapter : RecyclerView.Adapter<MapPoiSearchAdapter.MapViewHolder>() {

    private var mItemClickListener: Function1<PoiInfo, Unit>? = null
    private var mDatas = arrayListOf<PoiInfo>()
    /**
     * Holds the selected positions; the click handler clears it before adding, so it never holds
     * more than one entry.
     */
    private var mCheck = arrayListOf<Int>()
     lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapViewHolder {
        // Assigned only once a holder is created, so reading this lateinit property before the
        // first onCreateViewHolder throws.
        context = parent.context
        return MapViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.map_location_item, parent, false))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: MapViewHolder, position: Int) {
        holder.holderPosition = position
        val poibean = mDatas[position]
        holder.name.text = poibean.name
        holder.address.text = poibean.address


        // Default to the first entry being selected
        if (mCheck.size == 0) {
            mCheck.add(0)
        }
        // The checkbox is set in both branches because recycled holders keep the visibility from
        // their previous row.
        if (mCheck.contains(position)) {
            holder.checkbox.visibility = View.VISIBLE
        } else {
            holder.checkbox.visibility = View.GONE
        }
        // The lambda captures this bind's position and item. notifyDataSetChanged rebinds all
        // rows, which refreshes these captures and hides the checkbox on the previously selected
        // row.
        holder.itemView.setOnClickListener {

            mCheck.let {
                mCheck.clear()
                mCheck.add(position)

                holder.checkbox.visibility = View.VISIBLE
                notifyDataSetChanged()
                mItemClickListener?.invoke(poibean)
            }
        }
    }


    fun setOnItemClickListener(listener: Function1<PoiInfo, Unit>?) {
        mItemClickListener = listener
    }

    /**
     * mCheck is cleared, so the new list starts with its first row checked.
     */
    fun setData(candidateList: ArrayList<PoiInfo>) {
        this.mDatas.clear()
        mCheck.clear()
        mDatas.addAll(candidateList)
        notifyDataSetChanged()
    }

    class MapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var holderPosition: Int = 0
        var name: TextView = itemView.findViewById(R.id.name)
        var address: TextView = itemView.findViewById(R.id.address)
        var checkbox: ImageView = itemView.findViewById(R.id.checkbox)
    }
}
