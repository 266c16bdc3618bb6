/*
 * Shows one image full-screen on a transparent window. The dialog closes when the image is tapped,
 * on the back key, or on a tap outside. The image starts loading as soon as the dialog is built,
 * and default_bg2 is shown while it loads or if loading fails.
 */
package com.aldevan.supercard.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.aldevan.supercard.R
import com.aldevan.supercard.constants.UrlConstant

class ImageDialog(context: Context,url:String) : Dialog(context,R.style.imagedialog) {
    init {
        window!!.decorView.setPadding(0,0,0,0)
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.setAttributes(lp)
        window!!.decorView.setBackgroundColor(Color.parseColor("#00000000"))
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setContentView(R.layout.image_dialog_layout)
        val options = RequestOptions()
        options.placeholder(R.mipmap.default_bg2)
        options.error(R.mipmap.default_bg2)
        // A url that contains "http" anywhere is loaded unchanged. Any other url is treated as a
        // path and prefixed, so "a/b.jpg" becomes IMAGE_OUT_SERVER + "a/b.jpg".
        if(url.contains("http")){
            Glide.with(context).load(url).apply(options).into(findViewById<ImageView>(R.id.image))
        }else{
            Glide.with(context).load(UrlConstant.IMAGE_OUT_SERVER+url).apply(options).into(findViewById<ImageView>(R.id.image))
        }
        findViewById<ImageView>(R.id.image).setOnClickListener {
            dismiss()
        }
    }

}
