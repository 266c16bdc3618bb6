/*
 * A layout-only screen: every lifecycle hook is empty, so it shows activity_contract_apply without
 * binding any views or data.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.content.Intent
import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity

class ContractApplyActivity : BaseRxLifeActivity() {
    override fun init() {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initEvent() {

    }

    override fun initLayout(): Int=R.layout.activity_contract_apply

    companion object{
        /**
         * ContractReviewActivity's submit click calls this; the intent carries no extras.
         */
        fun startContractApplyActivity(context: Context){
            val intent= Intent(context,ContractApplyActivity::class.java)
            context.startActivity(intent)
        }
    }
}
