/*
 * Shows a dialog with an image and a line of text, both filled through chainable setters. The
 * dialog closes on the back key or on a tap outside it.
 */
package com.aldevan.supercard.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.aldevan.supercard.R

class ImageCommonalityDialog(context: Context) : Dialog(context,R.style.imagedialog){
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.image_commonality_dialog)
    }
    fun setContent(content:String):ImageCommonalityDialog{
        findViewById<TextView>(R.id.tv_content).text = content
        return this
    }
    /**
     * image is a drawable resource id, which Glide loads into img_image.
     */
    fun setImage(image:Int):ImageCommonalityDialog{
        Glide.with(context).load(image).into(findViewById<ImageView>(R.id.img_image))
        return this
    }
}
