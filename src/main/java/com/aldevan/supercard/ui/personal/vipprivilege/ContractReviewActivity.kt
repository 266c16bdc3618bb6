/*
 * A contract review screen. As soon as its views are set up, it shows an image dialog with the
 * complete drawable and a reminder-sent message, and its submit area opens ContractApplyActivity.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.dialog.ImageCommonalityDialog

class ContractReviewActivity : BaseRxLifeActivity(),View.OnClickListener {
    override fun init() {
    }

    override fun initView() {
        // The dialog shows whenever initView runs, not in response to a click.
        ImageCommonalityDialog(this)
            .setContent("已发送催促提醒")
            .setImage(R.drawable.complete)
            .show()
        findViewById<RelativeLayout>(R.id.submit).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when(v.id){
         // This screen is not finished here, so pressing back from the apply screen returns to it.
         R.id.submit->ContractApplyActivity.startContractApplyActivity(this)
        }
    }

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun initLayout(): Int=R.layout.activity_contract_review

    companion object{
        fun startContractReviewActivity(context: Context){
            val intent=Intent(context,ContractReviewActivity::class.java)
            context.startActivity(intent)
        }
    }
}
