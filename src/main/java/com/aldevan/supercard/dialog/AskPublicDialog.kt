/*
 * Builds a styled confirm/cancel dialog whose title, message and button texts are changed through
 * setters. Each setter returns the dialog itself, so calls can be chained. The layout is inflated
 * in init, so any setter can be called right after construction. Tapping either button closes the
 * dialog and then passes the tapped view's id, R.id.tv_cancel or R.id.tv_sure, to the optional
 * callback.
 */
package com.aldevan.supercard.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.aldevan.supercard.R

class AskPublicDialog(context: Context, confirmListener: ((id: Int) -> Unit)?) : Dialog(context, R.style.dialog_style) {

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.pop_cancel)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener{
            dismiss()
            confirmListener?.invoke(findViewById<TextView>(R.id.tv_cancel).id)
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener{
            dismiss()
            confirmListener?.invoke(findViewById<TextView>(R.id.tv_sure).id)
        }
    }

    fun setTitle(title: String): AskPublicDialog {
        findViewById<TextView>(R.id.tv_title).text = title
        return this
    }
    fun setTitleVisibility(visibility:Int): AskPublicDialog {
        findViewById<TextView>(R.id.tv_title).visibility = visibility
        return this
    }
    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for a string it cannot parse.
     */
    fun setContentTextColor(textColor: String): AskPublicDialog{
        findViewById<TextView>(R.id.tv_content).setTextColor(Color.parseColor(textColor))
        return this
    }

    /**
     * Setting the textSize property reads the value as sp, not pixels.
     */
    fun setContentTextSize( textSize: Float): AskPublicDialog {
        findViewById<TextView>(R.id.tv_content).textSize = textSize
        return this
    }
    fun setContentVisibility(visibility:Int): AskPublicDialog {
        findViewById<TextView>(R.id.tv_content).visibility = visibility
        return this
    }

    /**
     * The cancel button and the divider are hidden or shown together, which can leave only the
     * confirm button.
     */
    fun setButtonVisibility(visibility:Int): AskPublicDialog {
        findViewById<TextView>(R.id.tv_cancel).visibility = visibility
        findViewById<View>(R.id.line).visibility = visibility
        return this
    }

    fun setContent(content:String): AskPublicDialog {
        findViewById<TextView>(R.id.tv_content).text = content
        return this
    }
    /**
     * btn1 labels the cancel button and btn2 labels the confirm button.
     */
    fun setButtonName(btn1: String, btn2: String): AskPublicDialog {
        findViewById<TextView>(R.id.tv_cancel).text = btn1
        findViewById<TextView>(R.id.tv_sure).text = btn2
        return this
    }
}
