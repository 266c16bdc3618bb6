/*
 * Popup whose initView stores its list and adapter on the activity. The recyclerView, plus a
 * TitleAdapter over the activity's titleList, become the activity's adapter2, so the activity and
 * TitleAdapter can refresh or read them later.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.aldevan.supercard.R
import com.aldevan.supercard.views.BasePopupWindow

class TitlePopupWindow(
        val activity: EditMyCardActivity, context: Context,
        resLayoutId: Int,
        width: Int, height: Int,
        animStyleId: Int, flags: Int) : BasePopupWindow(context, resLayoutId, width, height, animStyleId, flags) {
    override fun initView(view: View) {
        activity.recyclerView = view.findViewById(R.id.news_list_view)
        // The !! on activity.activity throws if that is null when the popup view is built.
        activity.adapter2 = TitleAdapter(this, activity.activity!!, R.layout.item_title, activity.titleList)
        val linearLayoutManager = LinearLayoutManager(activity.activity)
        activity.recyclerView!!.layoutManager = linearLayoutManager
        activity.recyclerView!!.adapter = activity.adapter2
    }
}
