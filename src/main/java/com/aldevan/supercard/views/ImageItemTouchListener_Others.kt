/*
 * Move and swipe callbacks; ImageItemCallBack_Others calls onMove_Others with adapter positions.
 */
package com.aldevan.supercard.views

/**
 *  提供拖动逻辑接口
 */

interface ImageItemTouchListener_Others {

    fun onMove_Others(currentPosition: Int, targetPosition: Int): Boolean

    fun onSwiped(currentPosition: Int)

}
