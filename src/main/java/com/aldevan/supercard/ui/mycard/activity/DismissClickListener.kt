/*
 * Click handler whose only effect is closing the dialog it was built with.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.app.Dialog
import android.view.View

class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
