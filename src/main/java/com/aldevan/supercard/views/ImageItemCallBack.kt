package com.aldevan.supercard.views

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.support.v7.widget.helper.ItemTouchHelper

/**
 *  拖动监听: a long press drags an image; the move and the swipe go to the ImageItemTouchListener.
 */
class ImageItemCallBack : ItemTouchHelper.Callback() {

    private var mImageItemTouchListener: ImageItemTouchListener? = null

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    /**
     * 按布局方向设置拖动和滑动的方向: a vertical staggered grid drags up and down, a horizontal one
     * swipes up and down; any other layout manager neither.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            if (layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            } else if (layoutManager.orientation == StaggeredGridLayoutManager.HORIZONTAL) {
                return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
            }
        }
        return 0
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return mImageItemTouchListener?.onMove(viewHolder.adapterPosition, target.adapterPosition) ?: false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        mImageItemTouchListener?.onSwiped(viewHolder.adapterPosition)
    }

    /**
     * 提供给外部接口
     */
    fun setForWardingItemTouchListener(imageItemTouchListener: ImageItemTouchListener) {
        mImageItemTouchListener = imageItemTouchListener
    }
}
