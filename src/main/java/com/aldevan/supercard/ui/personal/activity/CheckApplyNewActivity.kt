/*
 * Shows the user's incoming visit applications as a paged list grouped under age headings, and
 * lets each one be accepted or deleted after a confirmation dialog. initView connects the adapter
 * callbacks, pull-to-refresh and load-more, and initData starts the first load. getUserUbestList
 * flattens each response into the shared mData list, which is handed to the adapter.
 * acceptApplication and deleteApplication send the visit id, and on success they update the
 * adapter row at the clicked position in place.
 */
package com.aldevan.supercard.ui.personal.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.aldevan.supercard.R
import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.application.AndroidApplication
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.GetApplyVisitListNewBean
import com.aldevan.supercard.bean.ResultBean
import com.aldevan.supercard.dialog.AskPublicDialog
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity
import com.aldevan.supercard.ui.personal.adapter.CheckApplyNewAdapter
import com.aldevan.supercard.utile.UserCache
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_check_apply_new.*

class CheckApplyNewActivity : BaseRxLifeActivity(), View.OnClickListener {
    // Offset sent as "offset". Refresh resets it to 0 and each load-more adds pageSize, so
    // requests ask for rows 0, 10, 20 and so on.
    private var startIndex = 0
    private val pageSize = 10
    ///适配器
    private var checkApplyNewAdapter: CheckApplyNewAdapter = CheckApplyNewAdapter()
    // Holds every row loaded so far across pages, including header rows that carry only timeStr.
    // The adapter receives this same list.
    var mData: MutableList<GetApplyVisitListNewBean.DataBean.dayBean.ListBean> = ArrayList()
    // Set after each load from the size of the last page. When false, the load-more listener does
    // nothing.
    private var isloadMore = true;

    override fun init() {

    }

    override fun initLayout(): Int {
        return R.layout.activity_check_apply_new
    }

    override fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = checkApplyNewAdapter
        // Only the confirm button (tv_sure) sends the accept request. The position is passed along
        // so the matching adapter row can be marked on success.
        checkApplyNewAdapter.setOnBtnClickListener { data, position ->
            AskPublicDialog(this) {
                if (it == R.id.tv_sure) {
                    acceptApplication(data!!.visitID, position)
                }
            }.setTitle("接受申请")
                .setContent("接受后对方可查看我的名片所有信息")
                .setButtonName("取消", "接受").show()
        }
        // Same confirmation pattern as accept, but a confirmed choice removes the row at this
        // position once the server agrees.
        checkApplyNewAdapter.setOnDeleteClickListener { data, position ->
            AskPublicDialog(this) {
                if (it == R.id.tv_sure) {
                    deleteApplication(data!!.visitID, position)
                }
            }.setTitle("删除申请").setContent("确定删除该申请吗?")
                .setButtonName("取消", "删除").show()
        }
        // Opens the detail screen for the tapped application, passing its visitkey and type 1.
        checkApplyNewAdapter.setOnItemClickListener { data ->
            val intent = Intent(this, FriendDetailsActivity::class.java)
            val bundle = Bundle()
            bundle.putString("visitkey", data!!.visitKey)
            bundle.putInt("type", 1)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        bar_back.setOnClickListener(this)
        // Clearing mData and the offset before reloading is required. Otherwise addAll would
        // append the first page again, and the header check would treat the old headers as still
        // present. finishRefresh runs right away, not when the request completes.
        refresh_layout.setOnRefreshListener {
            mData.clear()
            startIndex = 0
            getUserUbestList()
            it.finishRefresh()
        }
        refresh_layout.setOnLoadMoreListener {
            // The offset only advances when the previous page came back full. After a short page,
            // load-more is also switched off at the layout.
            if(isloadMore){
                startIndex += pageSize
                getUserUbestList()
                it.finishLoadMore()
            }
        }
    }

    override fun initEvent() {

    }

    override fun initData() {

        getUserUbestList()
    }

    // Loads one page at startIndex and appends it to mData. Every response replaces the adapter
    // data with the whole accumulated list.
    private fun getUserUbestList() {
        showLoading()
        val jsonObject = JsonObject()
        jsonObject.addProperty("devicetype", "androidcard")
        val cacheLoginUser = AndroidApplication.getInstance().readLoginUser()
        val visitKey: String? = cacheLoginUser.visitKey
        // visitkey is sent only when the cached login user has a non-empty one.
        if (!TextUtils.isEmpty(visitKey)) {
            jsonObject.addProperty("visitkey", visitKey)
        }
        jsonObject.addProperty("offset", startIndex)
        jsonObject.addProperty("length", pageSize)
        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")
        val commentDisposable =
            SuperCardApi.NetApi.Factory.api.getApplyVisitList(ApiFactory.getJsonReqBody(jsonObject.toString()))
                .compose(bindToLifecycle<GetApplyVisitListNewBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: GetApplyVisitListNewBean ->
                    hideLoading()
                    // Each of the four age buckets that is non-empty adds one header row whose
                    // timeStr is its label. After the header come all list items of every group in
                    // that bucket, in order, so the final layout is header, items, header, items.
                    if (bean.status == 1) {
                        var tempData = java.util.ArrayList<GetApplyVisitListNewBean.DataBean.dayBean.ListBean>()
                        if(bean.data.taday != null && bean.data.taday.size > 0){
                            var listBean = GetApplyVisitListNewBean.DataBean.dayBean.ListBean()
                            listBean.timeStr = "今天"
                            // A header is added only if mData has none with the same label yet.
                            // For example, if page 1 and page 2 both contain items from today,
                            // only page 1 adds the "今天" header.
                            if (mData.none { it.timeStr == listBean.timeStr }) tempData.add(listBean)
                            for (index in 0..bean.data.taday.size - 1){
                                for (data in bean.data.taday[index].list) {
                                    tempData.add(data)
                                }
                            }
                        }
                        if(bean.data.afterDay != null && bean.data.afterDay.size > 0){
                            var listBean = GetApplyVisitListNewBean.DataBean.dayBean.ListBean()
                            listBean.timeStr = "一天前"
                            if (mData.none { it.timeStr == listBean.timeStr }) tempData.add(listBean)
                            for (index in 0..bean.data.afterDay.size - 1){
                                for (data in bean.data.afterDay[index].list) {
                                    tempData.add(data)
                                }
                            }
                        }
                        if(bean.data.afterWeek != null && bean.data.afterWeek.size > 0){
                            var listBean = GetApplyVisitListNewBean.DataBean.dayBean.ListBean()
                            listBean.timeStr = "一周前"
                            if (mData.none { it.timeStr == listBean.timeStr }) tempData.add(listBean)
                            for (index in 0..bean.data.afterWeek.size - 1){
                                for (data in bean.data.afterWeek[index].list) {
                                    tempData.add(data)
                                }
                            }
                        }
                        if(bean.data.afterMonth != null && bean.data.afterMonth.size > 0){
                            var listBean = GetApplyVisitListNewBean.DataBean.dayBean.ListBean()
                            listBean.timeStr = "一月前"
                            if (mData.none { it.timeStr == listBean.timeStr }) tempData.add(listBean)
                            for (index in 0..bean.data.afterMonth.size - 1){
                                for (data in bean.data.afterMonth[index].list) {
                                    tempData.add(data)
                                }
                            }
                        }
                        // tempData counts header rows too. A page with 9 items under one new
                        // header gives a size of 10, so load-more stays enabled. A page with 10
                        // items under no new header also keeps it enabled.
                        if (tempData.size >= 10) {
                            isloadMore = true
                            refresh_layout.setEnableLoadMore(true)
                        } else {
                            isloadMore = false
                            refresh_layout.setEnableLoadMore(false)
                        }
                        mData.addAll(tempData)
                        // The empty-state layout appears only when nothing at all has been loaded,
                        // not merely when this page was empty.
                        if (mData.size == 0) {
                            tv_tip.visibility = View.GONE
                            nothing_layout.visibility = View.VISIBLE
                        } else {
                            tv_tip.visibility = View.VISIBLE
                            nothing_layout.visibility = View.GONE
                        }
                        // The cast holds because mData is created as an ArrayList. The adapter
                        // gets the same list object, not a copy made here.
                        checkApplyNewAdapter.setData(mData as ArrayList<GetApplyVisitListNewBean.DataBean.dayBean.ListBean>, 0)
                    } else {
                        showToask(bean.message)
                    }
                }) { throwable: Throwable ->
                    hideLoading()
                    showToask("网络请求失败,请重新请求")
                }
        commentDisposable!!.isDisposed
    }

    //接受申请
    fun acceptApplication(visitid: Int, position: Int) {
        showLoading()
        val jsonObject = JsonObject()
        jsonObject.addProperty("devicetype", "androidcard")
        // userSession is force-unwrapped, so calling this without a session throws before any
        // request is sent.
        val userid = UserCache.getInstance().userSession!!.userid
        jsonObject.addProperty("userid", userid)
        jsonObject.addProperty("visitid", visitid)
        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")
        val commentDisposable =
            SuperCardApi.NetApi.Factory.api.approveVisit(ApiFactory.getJsonReqBody(jsonObject.toString()))
                .compose(bindToLifecycle<ResultBean<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: ResultBean<String> ->
                    hideLoading()
                    // On success the row's status is set to 1 in place, and the whole list is
                    // redrawn. position indexes the adapter list, which also contains the header
                    // rows.
                    if (bean.status == 1) {
                        (checkApplyNewAdapter.data[position] as GetApplyVisitListNewBean.DataBean.dayBean.ListBean).status =
                            1
                        checkApplyNewAdapter.notifyDataSetChanged()
                    } else {
                        showToask(bean.message)
                    }
                }) { throwable: Throwable ->
                    hideLoading()
                    showToask("网络请求失败,请重新请求")
                }
        commentDisposable!!.isDisposed
    }

    //删除申请
    fun deleteApplication(visitid: Int, position: Int) {
        showLoading()
        val jsonObject = JsonObject()
        jsonObject.addProperty("devicetype", "androidcard")
        // Same request shape as accept, sent to the delete endpoint.
        val userid = UserCache.getInstance().userSession!!.userid
        jsonObject.addProperty("userid", userid)
        jsonObject.addProperty("visitid", visitid)
        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")
        val commentDisposable =
            SuperCardApi.NetApi.Factory.api.deleteVisit(ApiFactory.getJsonReqBody(jsonObject.toString()))
                .compose(bindToLifecycle<ResultBean<String>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: ResultBean<String> ->
                    hideLoading()
                    if (bean.status == 1) {
                        showToask("删除成功")
                        // Only the clicked row is removed. Its section header stays even if that
                        // was the last item under it.
                        checkApplyNewAdapter.data.removeAt(position)
                        checkApplyNewAdapter.notifyDataSetChanged()
                    } else {
                        showToask(bean.message)
                    }
                }) { throwable: Throwable ->
                    hideLoading()
                    showToask("网络请求失败,请重新请求")
                }
        commentDisposable!!.isDisposed
    }

    override fun onClick(v: View) {
        // bar_back is the only view registered with this listener; it closes the screen.
        when (v.id) {
            R.id.bar_back -> finish()
        }
    }
}
