/*
 * A customer management screen with five RelativeLayouts, rl1 to rl5, each given a white fill and
 * a shadow through ShadowDrawable, plus a create_customer button that opens an AllCustomerDialog.
 * dpToPx turns the 8 dp shadow value into pixels for the current display density.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.dialog.AllCustomerDialog
import com.sxu.shadowdrawable.ShadowDrawable

/**
 * 客户管理页面
 */
class CustomerManagementActivity : BaseRxLifeActivity(), View.OnClickListener {


    override fun init() {
    }

    /**
     * Only create_customer has a branch. rl1–rl5 register this listener in initView too, but their
     * clicks match nothing here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.create_customer -> {
                val customerDialog = AllCustomerDialog(this) { token ->
                }
                customerDialog.show()
            }
        }
    }

    override fun initView() {
        // Only the 8 goes through dpToPx; the 0 and the two 2 values are passed unconverted.
        // #1a000000 is ARGB: black with alpha 0x1a out of 0xff.
        ShadowDrawable.setShadowDrawable(findViewById<RelativeLayout>(R.id.rl1), Color.parseColor("#FFFFFF"), 0, Color.parseColor("#1a000000"),dpToPx(8), 2, 2);//设置原生阴影
        ShadowDrawable.setShadowDrawable(findViewById<RelativeLayout>(R.id.rl2), Color.parseColor("#FFFFFF"), 0, Color.parseColor("#1a000000"),dpToPx(8), 2, 2);//设置原生阴影
        ShadowDrawable.setShadowDrawable(findViewById<RelativeLayout>(R.id.rl3), Color.parseColor("#FFFFFF"), 0, Color.parseColor("#1a000000"),dpToPx(8), 2, 2);//设置原生阴影
        ShadowDrawable.setShadowDrawable(findViewById<RelativeLayout>(R.id.rl4), Color.parseColor("#FFFFFF"), 0, Color.parseColor("#1a000000"),dpToPx(8), 2, 2);//设置原生阴影
        ShadowDrawable.setShadowDrawable(findViewById<RelativeLayout>(R.id.rl5), Color.parseColor("#FFFFFF"), 0, Color.parseColor("#1a000000"),dpToPx(8), 2, 2);//设置原生阴影

       findViewById<RelativeLayout>(R.id.rl1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl2).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl3).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl4).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl5).setOnClickListener(this)
        // create_customer is looked up as a plain View, so its type in the layout can change
        // without breaking this call.
        findViewById<View>(R.id.create_customer).setOnClickListener(this)
    }

    /**
     * Multiplies by the display density and adds 0.5 before toInt. Because toInt truncates,
     * positive results round to the nearest pixel: at density 1.5, 3 dp gives 4.5 + 0.5 = 5, where
     * truncation alone would give 4. At density 2.0, 8 dp gives 16.5, which becomes 16.
     */
    fun dpToPx(num: Int): Int {
        val scale = getResources().displayMetrics.density
        return (num * scale + 0.5f).toInt()
    }

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun initLayout(): Int = R.layout.activity_customer_management

    companion object {
        /**
         * Starts the screen with a bare intent and no extras.
         */
        fun startCustomerManagementActivity(context: Context) {
            val intent = Intent(context, CustomerManagementActivity::class.java)
            context.startActivity(intent)
        }
    }

}
