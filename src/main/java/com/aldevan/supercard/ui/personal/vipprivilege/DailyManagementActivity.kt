/*
 * Shows the user's access log as a paged list with pull-to-refresh and load-more. getData posts
 * the user id, offset and page length as JSON, parses the reply into GetMyAccessLogsBean and
 * merges its rows into list, which is then handed to the adapter. startIndex and isRequestData are
 * the shared paging state. Pull-to-refresh, an EventBus event and a 999 result reset startIndex to
 * 0, while the scroll listener advances it only after a reply that held a full page. The success
 * handler dereferences the adapter and empty view with !!, so initRecycleView must have run before
 * a reply arrives.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.EventBusInfo
import com.aldevan.supercard.bean.GetMyAccessLogsBean
import com.aldevan.supercard.constants.UrlConstant
import com.aldevan.supercard.ui.personal.adapter.Dailydapter
import com.aldevan.supercard.utile.OKGOUtil
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.ToastUtil
import com.aldevan.supercard.utile.UserCache
import com.aldevan.supercard.views.EmptyView
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_daily_management.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DailyManagementActivity : BaseRxLifeActivity(),View.OnClickListener {
    companion object {
        /**
         * Opens the screen with no extras.
         */
        fun startDailyManagementActivity(context: Context){
            val intent = Intent(context,DailyManagementActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Updated on every scroll and compared with the last adapter index to tell that the bottom of
     * the list is visible.
     */
    private var lastVisibleItemPosition: Int = 0
    /**
     * Sent as Offset. A value of 0 makes the next successful reply replace list instead of
     * extending it.
     */
    var startIndex = 0
    internal var list = mutableListOf<GetMyAccessLogsBean.Data>()
    /**
     * One more than the rows shown per page. A reply of 11 rows shows 10 and proves that more
     * exist, so offsets advance by 10.
     */
    val pageSize = 11
    /**
     * Gates load-more. It is cleared while a page request is in flight and after a short or empty
     * page, and set again only when a full page arrives.
     */
    var isRequestData = true
    var adapter: Dailydapter? = null
    var emptyView: EmptyView? = null
    override fun initLayout(): Int {
        return R.layout.activity_daily_management
    }

    override fun initView() {
        edit.setOnClickListener((this as View.OnClickListener))
        search.setOnClickListener(this)
        bar_back.setOnClickListener(this)
    }

    override fun initData() {
        getData()
        swipe_refresh_layout_log.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                swipe_refresh_layout_log.isRefreshing= true
                // Resetting the offset makes the success handler clear list before it adds the
                // first page.
                startIndex = 0
                getData()
            }
        })
        recycleView_log.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView!!.layoutManager
                val visibleItemCount = layoutManager!!.childCount
                val totalItemCount = layoutManager.itemCount
                if (isRequestData) {
                    // Fires only once scrolling stops with the last item, at index totalItemCount
                    // - 1, visible. With 10 rows that is position 9.
                    if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                        // Moves past the rows already shown: 0 becomes 10, then 20.
                        startIndex += pageSize - 1
                        // Cleared before the request so further idle events cannot start a second
                        // load of the same page.
                        isRequestData = false
                        getData()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView!!.layoutManager
                // The cast holds because initRecycleView installs a LinearLayoutManager.
                lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
        })
    }

    override fun initEvent() {
    }

    override fun init() {
        // Guarded so a repeated init does not register twice. onDestroy undoes the registration
        // under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            intent.getStringExtra("name")
        }
        initRecycleView()
    }

    @Subscribe
    fun onEventMainThread(info: EventBusInfo) {
        // Reloads from offset 0 so the response replaces the old rows.
        if ("刷新".equals(info.ttype)) {
            startIndex = 0
            getData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.search -> {
                startActivity(Intent(activity,DailySearchActivity::class.java))
            }
            R.id.edit -> {
                //编辑
                startActivityForResult(Intent(activity, EditDailyActivity::class.java), 1)
            }
            R.id.bar_back -> {
                finish()
            }
        }
    }

    fun getData(){
        showDialogs()
        var map = HashMap<String, Any>()
        map.put("devicetype", "androidcard")
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().userSession != null) {
                map.put("userid", UserCache.getInstance().userSession!!.userid)
            }
        }
        map.put("Offset", startIndex)
        map.put("Length", pageSize)
        map.put("projecttype", "card")
        map.put("system", "Android")
        showDialogs()
        OkGo.post<String>(UrlConstant.GetMyAccessLogs).headers(OKGOUtil().setNewHeader()).upJson(Gson().toJson(map)).execute(object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                hideDialogs()
                // A blank body changes no data and only stops the refresh spinner.
                if (StringUtils.isBlank(response.body())) {
                    swipe_refresh_layout_log.isRefreshing = false
                }
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        val bean: GetMyAccessLogsBean = Gson().fromJson(response.body(), GetMyAccessLogsBean::class.java)
                        if (bean.status == 1) {
                            val used: MutableList<GetMyAccessLogsBean.Data> = mutableListOf<GetMyAccessLogsBean.Data>()
                            used.addAll(bean.data)
                            // The list is cleared only after parsing succeeds, so a failed refresh
                            // keeps the old rows.
                            if (startIndex == 0)
                                list.clear()
                            if (used.size == 0) {
                                isRequestData = false
                            } else {
                                // On a short page every row is shown and paging stops. For
                                // example, 7 rows at offset 20 leave list at 27 rows.
                                if (used.size < pageSize) {
                                    list.addAll(bean.data)
                                    isRequestData = false
                                } else {
                                    // The extra item only signals that another page exists
                                    used.removeAt(used.size - 1)
                                    list.addAll(used)
                                    isRequestData = true
                                }
                            }
                            // Passes the whole accumulated list, not just the new rows.
                            adapter!!.addList(list)
                            if (list.size == 0) {
                                emptyView!!.setNotify("暂无数据")
                            } else {
                                emptyView!!.setEmptyViewGone()
                            }

                        } else {
                            // A status other than 1 leaves list and the paging state unchanged.
                            ToastUtil.shortToast(this@DailyManagementActivity, bean.message)
                        }
                        // The spinner is stopped one second later on both status branches.
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                swipe_refresh_layout_log.isRefreshing = false
                            }
                        }, 1000)
                    } catch (e: Exception) {
                        ToastUtil.shortToast(this@DailyManagementActivity, "数据解析失败,请重新请求")
                        swipe_refresh_layout_log.isRefreshing = false
                    }
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                hideDialogs()
                // Only the dialog and spinner are reset here, and list keeps its rows.
                ToastUtil.shortToast(activity, "网络请求失败,请重新请求")
                swipe_refresh_layout_log.isRefreshing = false
            }
        })

    }

    private fun initRecycleView() {
        adapter = Dailydapter(activity)
        recycleView_log.adapter = adapter
        recycleView_log.layoutManager = LinearLayoutManager(activity)
        emptyView = EmptyView(activity)
        swipe_refresh_layout_log.setColorSchemeColors(activity.resources.getColor(R.color.city_color))
        // Stops any spinner one second after setup.
        swipe_refresh_layout_log.postDelayed(object : Runnable {
            override fun run() {
                swipe_refresh_layout_log.isRefreshing = false
            }
        }, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A 999 result from any launched screen, such as the edit screen started with request code
        // 1, reloads from offset 0. requestCode is not checked.
        if(resultCode==999){
            startIndex = 0
            getData()
        }
    }

}
