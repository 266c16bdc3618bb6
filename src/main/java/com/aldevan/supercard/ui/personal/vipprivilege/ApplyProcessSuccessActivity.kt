/*
 * A confirmation screen for an enterprise card application: it sets the title, and both the top
 * back area and the rtv_back button simply finish it, with no data read or returned.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.flyco.roundview.RoundTextView

class ApplyProcessSuccessActivity : BaseRxLifeActivity(),View.OnClickListener {

    override fun init() {
        findViewById<TextView>(R.id.top_tv_title).text = "企业名片申请"
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.top_rl_back ->finish()
            R.id.rtv_back ->finish()
        }
    }

    override fun initView() {
        findViewById<RelativeLayout>(R.id.top_rl_back).setOnClickListener(this)
        findViewById<RoundTextView>(R.id.rtv_back).setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun initLayout(): Int=R.layout.activity_apply_process_success


    companion object{
        /**
         * Builds an intent with no extras, since the screen reads nothing from its intent; the
         * caller's context does the launching.
         */
        fun startApplyProcessSuccessActivity(context: Context){
            val intent=Intent(context,ApplyProcessSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }

}
