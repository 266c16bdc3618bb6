/*
 * Fills a popup with the company size labels from the activity's titleList and writes the chosen
 * one back into ApplyEnterpriseProfileActivity. initView stores the RecyclerView and its adapter
 * on the activity as recyclerView and adapter2. So titleList and activity must already be set on
 * it, and its popupWindow must be this window for an item click to close it.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aldevan.supercard.R
import com.aldevan.supercard.ui.mycard.adapter.BaseAdapter
import com.aldevan.supercard.views.BasePopupWindow
import com.aldevan.supercard.views.ViewHolder

class CompanyScalePopupWindow(private val enterpriseActivity: ApplyEnterpriseProfileActivity, context: Context, width: Int, height: Int,
                              animStyle: Int, viewId: Int, gravity: Int) : BasePopupWindow(context, width, height, animStyle, viewId, gravity) {

    override fun initView(view: View) {
        enterpriseActivity.recyclerView = view.findViewById<RecyclerView>(R.id.recycle_view)
        enterpriseActivity.adapter2 = object : BaseAdapter<String>(enterpriseActivity.activity!!, R.layout.item_title, enterpriseActivity.titleList) {
            override fun convert(holder: ViewHolder, position: Int, t: String) {
                holder.text(R.id.tv_title, t)
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        enterpriseActivity.adapter2?.notifyDataSetChanged()
                        val tvPeople = enterpriseActivity.findViewById<TextView>(R.id.tv_people)
                        tvPeople.text = t
                        // Maps each label to the code stored in ScaleOfCompany; for example
                        // "20-50人" gives "2". A label outside these four leaves the previous code
                        // unchanged.
                        when (t) {
                            "0-20人" -> enterpriseActivity.ScaleOfCompany = "1"
                            "20-50人" -> enterpriseActivity.ScaleOfCompany = "2"
                            "50-200人" -> enterpriseActivity.ScaleOfCompany = "3"
                            "200人以上" -> enterpriseActivity.ScaleOfCompany = "4"
                        }
                        // Sets img_more back to the downs2 image as the list closes.
                        val img_more = enterpriseActivity.findViewById<ImageView>(R.id.img_more)
                        img_more.setImageResource(R.mipmap.downs2)
                        enterpriseActivity.popupWindow!!.dismiss()
                    }
                })
            }

        }
        // A LinearLayoutManager must be set before the RecyclerView can lay out any rows.
        val layoutManager = LinearLayoutManager(enterpriseActivity.activity)
        enterpriseActivity.recyclerView!!.layoutManager = layoutManager
        enterpriseActivity.recyclerView!!.adapter = enterpriseActivity.adapter2
    }
}
