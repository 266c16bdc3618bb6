/*
 * Closes the given dialog on every click, whichever view was tapped.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.app.Dialog
import android.view.View

class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
