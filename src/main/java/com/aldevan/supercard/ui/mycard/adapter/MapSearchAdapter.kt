/*
 * Shows map search suggestions in a RecyclerView where at most one row is checked at a time.
 * setData swaps in a new suggestion list and clears the selection. onBindViewHolder fills each row
 * and shows the check mark only for the selected position. A tap makes that row the only selected
 * one, redraws the whole list and passes the tapped suggestion to the listener set through
 * setOnItemClickListener.
 */
package com.aldevan.supercard.ui.mycard.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.baidu.mapapi.search.sug.SuggestionResult
import com.aldevan.supercard.R

import java.util.ArrayList

class MapSearchAdapter : RecyclerView.Adapter<MapSearchAdapter.MapViewHolder>() {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapViewHolder {
		// Captured here, so reading this lateinit property before the first row is created throws.
		context = parent.context
		val view = LayoutInflater.from(parent.context).inflate(R.layout.map_location_item, parent, false)
		return MapViewHolder(view)
	}

	lateinit var context: Context
	private var mItemClickListener: ((SuggestionResult.SuggestionInfo) -> Unit?)? = null
	private var mDatas: ArrayList<SuggestionResult.SuggestionInfo> = arrayListOf()

	// Positions of the currently checked items
	private var mCheck: ArrayList<Int> = arrayListOf()
	override fun getItemCount(): Int {
		return mDatas.size
	}

	@SuppressLint("SetTextI18n")
	override fun onBindViewHolder(holder: MapViewHolder, position: Int) {
		holder.holderPosition = position
		holder.name.text = mDatas[position].key
		// City and district are joined with no separator between them.
		holder.address.text = mDatas[position].city + mDatas[position].district
		// The check mark is driven only by mCheck, so recycled rows never keep a stale mark.
		if (mCheck.contains(position))
			holder.checkbox.visibility = View.VISIBLE
		else
			holder.checkbox.visibility = View.GONE
		holder.itemView.setOnClickListener(object :View.OnClickListener{
			override fun onClick(v: View?) {
				// Clearing before adding keeps the selection to a single position.
				mCheck.clear()
				mCheck.add(position)
				holder.checkbox.visibility = View.VISIBLE
				// A full refresh is needed so the previously checked row rebinds and hides its
				// mark.
				notifyDataSetChanged()
				if (mItemClickListener != null) {
					mItemClickListener?.invoke(mDatas[position])
				}
			}
		})
	}

	fun setOnItemClickListener(listener: ((SuggestionResult.SuggestionInfo) -> Unit?)?) {
		this.mItemClickListener = listener
	}

	fun setData(candidateList: ArrayList<SuggestionResult.SuggestionInfo>) {
		mDatas.clear()
		// Old positions would point into the new list, so the selection is reset along with the
		// data.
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
