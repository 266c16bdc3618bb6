package com.aldevan.supercard.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

/**
 * A focusable popup showing the layout layoutId at width x height; a touch outside or Back closes
 * it. initView gets the inflated content while the popup is being built, so a subclass finds its
 * views there. animStyle -1 keeps the default animation. flags is 0 at every caller and changes
 * nothing.
 */
abstract class BasePopupWindow(context: Context, layoutId: Int, width: Int, height: Int, animStyle: Int, flags: Int) :
        PopupWindow(LayoutInflater.from(context).inflate(layoutId, null), width, height, true) {

    init {
        // A background is needed for outside touches to close the popup.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        if (animStyle != -1) {
            animationStyle = animStyle
        }
        initView(contentView)
    }

    abstract fun initView(view: View)
}
