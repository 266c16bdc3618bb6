/*
 * A click listener that dismisses the dialog it was built with, whatever view was tapped.
 */
package com.aldevan.supercard.ui.mycard.fragment

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {

	override fun onClick(v: View?) { dialog.dismiss() }
}
