/*
 * A confirmation screen shown after a complaint. The bar back icon and the rtv_backs button share
 * one branch, which posts the Int 112 on the default EventBus and then finishes.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.view.View
import android.widget.ImageView
import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.flyco.roundview.RoundTextView
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus

class ComplaintSuccessActivity : BaseRxLifeActivity(),View.OnClickListener {
override fun init() {
    }
    val rxPermissions = RxPermissions(this)
    override fun initView() {
        findViewById<ImageView>(R.id.bar_back).setOnClickListener(this)
        findViewById<RoundTextView>(R.id.rtv_backs).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.bar_back,
            R.id.rtv_backs-> {
                // This is posted before finish, so subscribers on the default bus whose event
                // parameter accepts an Int receive it while this screen is still open.
                EventBus.getDefault().post(112)
                finish()
            }

        }
    }

    override fun initData() {
}

    override fun initEvent() {
    }

    override fun initLayout(): Int=R.layout.activity_complaint_success
}
