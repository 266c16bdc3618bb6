/*
 * Shows a popup with num in two text views (a num of 5 shows "+5"), then closes itself after 2000
 * ms through a Handler. Back or an outside touch can close it earlier.
 */
package com.aldevan.supercard.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.widget.TextView

import com.aldevan.supercard.R

class YouBeiDialog (context: Context, num :Int) : Dialog(context, R.style.youbeidialog) {
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.youbei_dialog)
        findViewById<TextView>(R.id.youbei_add).setText("优贝+"+num)
        findViewById<TextView>(R.id.add_num).setText("+"+num)
        Handler().postDelayed({
            dismiss()
        }, 2000)
    }
}
