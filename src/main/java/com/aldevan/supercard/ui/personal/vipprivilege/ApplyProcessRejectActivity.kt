/*
 * Shows why an enterprise card application was rejected and lets the user apply again. init reads
 * the EnterprisePrivilegeBean and the mtype string from the launching intent and shows the bean's
 * rejectReason. The again button passes that same bean and mtype, under the same extra keys, to
 * ApplyEnterpriseProfileActivity, so the form receives exactly what this screen was given.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.EnterprisePrivilegeBean
import com.flyco.roundview.RoundTextView

class ApplyProcessRejectActivity : BaseRxLifeActivity(),View.OnClickListener {

     var bean: EnterprisePrivilegeBean? = null
     var mtype: String = ""

    override fun init() {
        findViewById<TextView>(R.id.top_tv_title).text = "企业名片申请"
        bean = intent.getSerializableExtra("EnterprisePrivilegeBean") as EnterprisePrivilegeBean
        mtype = intent.getStringExtra("mtype")
        val reason = findViewById<TextView>(R.id.tv_reject_reson)
        reason.text=bean!!.data.data.rejectReason
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.top_rl_back ->finish()
            R.id.rtv_again ->{
                val intent =
                    Intent(activity, ApplyEnterpriseProfileActivity::class.java)
                intent.putExtra("mtype",mtype)
                intent.putExtra("EnterprisePrivilegeBean",bean)
                startActivity(intent)
                // Finishing after the start removes this rejection screen from the back stack, so
                // pressing back from the form skips it.
                finish()
            }
        }
    }

    override fun initView() {
        findViewById<RelativeLayout>(R.id.top_rl_back).setOnClickListener(this)
        findViewById<RoundTextView>(R.id.rtv_again).setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun initLayout(): Int=R.layout.activity_apply_process_reject
}
