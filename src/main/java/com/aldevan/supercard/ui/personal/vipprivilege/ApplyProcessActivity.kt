/*
 * Shows the enterprise card application process screen. init sets the title bar text, initView
 * registers the activity as click listener for rtv_reset, and startApplyProcessActivity opens the
 * screen from a Context.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.flyco.roundview.RoundTextView

class ApplyProcessActivity : BaseRxLifeActivity(), View.OnClickListener {

    override fun initLayout(): Int = R.layout.activity_apply_process


    override fun init() {
        val top_tv_title = findViewById<TextView>(R.id.top_tv_title)
        top_tv_title.text = "企业名片申请"
    }

    override fun initView() {
        findViewById<RoundTextView>(R.id.rtv_reset).setOnClickListener(this@ApplyProcessActivity)
    }

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun onClick(v: View) {
        when (v.id) {

        }
    }

    companion object {
        fun startApplyProcessActivity(context: Context) {
            // Passes no extras, so the screen needs no input from the caller.
            val intent = Intent(context, ApplyProcessActivity::class.java)
            context.startActivity(intent)
        }

    }
}
