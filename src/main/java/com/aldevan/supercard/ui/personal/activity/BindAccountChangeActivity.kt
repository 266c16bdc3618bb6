/*
 * Shows the phone number of the logged-in account, read from the UserCache session. The user can
 * go on to BindAccountCheckActivity or tap back. Both actions finish this activity, so it does not
 * stay on the back stack. The layout comes from initLayout, and init, initData and initEvent do
 * nothing here.
 */
package com.aldevan.supercard.ui.personal.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.utile.UserCache
import com.flyco.roundview.RoundTextView

class BindAccountChangeActivity : BaseRxLifeActivity() {

    override fun init() {


    }

    override fun initView() {
        val phone = this.findViewById<TextView>(R.id.phone)
        phone.setText(UserCache.getInstance().getUserSession().userAccount)
        val submit = this.findViewById<RoundTextView>(R.id.submit)
        submit.setOnClickListener {
            val intent = Intent(this, BindAccountCheckActivity::class.java)
            this.startActivity(intent)
            // Finishing after the start means that going back from the check screen skips this
            // one.
            this.finish()
        }
        val barBack = this.findViewById<ImageView>(R.id.bar_back)
        barBack.setOnClickListener {
            this.finish()
        }

    }

    override fun initData() {
    }

    override fun initEvent() {

    }

    override fun initLayout(): Int {
        return R.layout.activity_bind_account_change
    }
}
