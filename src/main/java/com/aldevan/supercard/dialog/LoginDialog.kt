/*
 * Shows a cancelable, full-width popup holding a horizontal list filled by LoginAdapter, with
 * vertical scrolling turned off. Tapping the background only closes it. Tapping the confirm text
 * closes it and then passes that view's id to the optional callback. The back button cancels the
 * popup, but touches outside the window do not.
 */
package com.aldevan.supercard.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.aldevan.supercard.R
import com.aldevan.supercard.ui.login.adapter.LoginAdapter

class LoginDialog(context: Context, confirmListener: ((id:Int) -> Unit)?) : Dialog(context, R.style.AlertDialogStyle) {
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.pop_choose)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d= wm.getDefaultDisplay()
        val lLayout_bg=findViewById<RelativeLayout>(R.id.lLayout_bg)
        // The width is the display width times 1.0, so a 1080 px display gives a 1080 px
        // background; the height wraps its content.
        lLayout_bg.setLayoutParams(FrameLayout.LayoutParams((d.width*1.0).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT))
        val linearLayoutManager = object :LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false){
            //禁止垂直滚动
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=linearLayoutManager
        val adapter = LoginAdapter(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter
        findViewById<RelativeLayout>(R.id.lLayout_bg).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
            // This runs after dismiss, so the caller gets R.id.tv_sure once the popup is already
            // closing; a null listener is skipped.
            confirmListener?.invoke(findViewById<TextView>(R.id.tv_sure).id)
        }
    }
}
