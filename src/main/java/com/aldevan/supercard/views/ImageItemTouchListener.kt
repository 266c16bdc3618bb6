/*
 * Callback contract for moving an item between positions and swiping one.
 */
package com.aldevan.supercard.views

/**
 *  提供拖动逻辑接口
 */

interface ImageItemTouchListener {
    fun onMove(currentPosition: Int, targetPosition: Int): Boolean

    fun onSwiped(currentPosition: Int)
}
