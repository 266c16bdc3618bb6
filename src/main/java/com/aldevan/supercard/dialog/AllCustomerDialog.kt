/*
 * Shows a full-screen, transparent dialog with two tappable choices. Tapping either one closes the
 * dialog and passes that view's resource id to the optional callback. The caller tells the choices
 * apart by comparing the id with R.id.customer_list or R.id.customer_photo.
 */
package com.aldevan.supercard.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.WindowManager
import android.widget.RelativeLayout
import com.aldevan.supercard.R

class AllCustomerDialog(context: Context, confirmListener: ((id: Int) -> Unit)?) : Dialog(context){
    init {
        val window = this.window
        window?.let {
            it.decorView?.setPadding(0,0,0,0)
        }
        // The attributes are edited and then assigned back to the window, so that MATCH_PARENT in
        // both directions takes effect.
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.decorView?.setBackgroundColor(Color.parseColor("#00000000"))
        setCancelable(true)
        // The back key closes the dialog, but taps outside the content do not.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.all_customer_dialog)
        findViewById<RelativeLayout>(R.id.customer_list).setOnClickListener {
            dismiss()
            // dismiss is called before the callback, so the dialog is already closing when the
            // caller reacts.
            confirmListener?.invoke(findViewById<RelativeLayout>(R.id.customer_list).id)
        }
        findViewById<RelativeLayout>(R.id.customer_photo).setOnClickListener {
            dismiss()
            confirmListener?.invoke(findViewById<RelativeLayout>(R.id.customer_photo).id)
        }
    }
}
