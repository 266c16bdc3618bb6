/*
 * Drives drag reordering for a RecyclerView through ItemTouchHelper: a long press starts a drag,
 * getMovementFlags picks the allowed directions from the StaggeredGridLayoutManager orientation,
 * and onMove hands both adapter positions to the ImageItemTouchListener_Others set by
 * setForWardingItemTouchListener, which must be called before any drag reaches onMove.
 */
package com.aldevan.supercard.views

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.support.v7.widget.helper.ItemTouchHelper

/**
 *  拖动监听
 */

class ImageItemCallBack_Others : ItemTouchHelper.Callback() {


    private var mImageItemTouchListener: ImageItemTouchListener_Others? = null

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    /**
     * 按布局方向设置拖动和滑动的方向
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

        // Any other layout manager, or none, yields 0, so no drag or swipe is allowed.
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            val orientation = layoutManager.orientation
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {//纵向布局可上下拖动
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            } else if (orientation == StaggeredGridLayoutManager.HORIZONTAL) {//横向布局可上下滑动
                // Horizontal layouts get up/down as swipe directions and no drag directions.
                return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
            }
        }
        return 0
    }


    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // The listener's Boolean is returned unchanged; true tells ItemTouchHelper the move took
        // place.
        return mImageItemTouchListener!!.onMove_Others(viewHolder!!.adapterPosition, target!!.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        TODO(
                "not implemented"
        )
    }

    /**
     * 提供给外部接口
     */
    fun setForWardingItemTouchListener(imageItemTouchListener: ImageItemTouchListener_Others) {

        mImageItemTouchListener = imageItemTouchListener
    }

}
