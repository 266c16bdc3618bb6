/*
 * Search screen for the user's access logs: the keyboard search action or the search icon trims
 * the typed text into keyword and calls getData. getData posts keyword, page offset and page size
 * as JSON and fills the adapter from the reply. Pull-to-refresh and a new search both reset
 * startIndex to 0, which makes the success callback clear the shared list before adding the new
 * rows. Each page is requested one row larger than it shows, so a full reply signals that more
 * rows exist. The clear icon empties the box and the back container finishes the activity.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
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

import kotlinx.android.synthetic.main.activity_daily_search.*

/**
 * 日志搜索页面
 */
class DailySearchActivity : BaseRxLifeActivity(), View.OnClickListener {
    // Created in initView; getData dereferences it with !!, so a reply can only be handled after
    // initView has run.
    private var adapter: Dailydapter? = null
    override fun init() {
    }

    override fun initView() {
        adapter = Dailydapter(activity)
        recycleView_daily.adapter = adapter
        recycleView_daily.layoutManager = LinearLayoutManager(activity)
        // Kept in a field so the success callback can show the empty notice or hide it; getData
        // uses !! on it.
        emptyView = EmptyView(activity)
        daily_search.setColorSchemeColors(activity.resources.getColor(R.color.city_color))
        // Stops any refresh spinner one second after the view is set up; nothing is loaded here,
        // only on search or pull.
        daily_search.postDelayed({ daily_search.isRefreshing = false }, 1000)
        edt_search_daily.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == 3) {
                search()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Toggling with HIDE_NOT_ALWAYS closes the soft keyboard that was open for typing.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                true
            } else {
                false
            }
        }
        edt_search_daily.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Shows the clear icon only while the box has text, and keeps keyword in step with the
            // raw, untrimmed text; search later replaces it with the trimmed form.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length == 0) {
                    img_del_daily.visibility = View.GONE
                } else {
                    img_del_daily.visibility = View.VISIBLE
                }
                keyword = s.toString()
                keyword = s.toString()
                keyword = s.toString()
                keyword = s.toString()
                keyword = s.toString()
            }
        })
        img_search.setOnClickListener {
            search()
        }
        daily_search.setOnRefreshListener {
            daily_search.isRefreshing = true
            // Back to the first page so the reply replaces the list; keyword keeps whatever was
            // last typed.
            startIndex = 0
            getData()
        }
        container_to_group.setOnClickListener(this)
        img_del_daily.setOnClickListener(this)
    }

    private fun search() {
        // Resets the page offset field; the startIndex declared in the trim loop below is a
        // separate local.
        startIndex = 0
        val str: String
        if (!TextUtils.isEmpty(edt_search_daily.text.toString().trim())) {
            val target = edt_search_daily.text.toString()
            // Strips every char at or below a space from both ends, as String.trim does; for "  ab
            // " the start stops at 2 and the end at 3, giving "ab". The outer check guarantees a
            // non-blank char, so the loop always stops on one.
            var startIndex = 0
            var endIndex = target.length - 1
            var isStartIndexFound = false
            while (startIndex <= endIndex) {
                val index = if (isStartIndexFound) endIndex else startIndex
                val isCc = target[index] <= ' '
                if (!isStartIndexFound) {
                    if (!isCc) {
                        isStartIndexFound = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!isCc) {
                        break
                    } else {
                        endIndex--
                    }
                }
            }
            str = target.subSequence(startIndex, endIndex + 1).toString()
        } else {
            // Blank input searches with an empty keyword.
            str = ""
        }

        keyword = str
        getData()
    }

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun initLayout(): Int {
        return R.layout.activity_daily_search
    }
    internal var list:MutableList<GetMyAccessLogsBean.Data> =ArrayList()
    private var emptyView: EmptyView? =null
    var startIndex = 0// 当前页的开始位置
    // One more than the ten rows a page shows: the extra row only tells whether another page
    // exists and is dropped before display.
    private val pageSize = 11 // 每页加载数据的最大条数为10
    private var isRequestData = true // 标识是否还有更多数据可请求
    var keyword = ""
    override fun onClick(v: View) {
        when(v.id){
            R.id.container_to_group->{
                finish()
            }
            R.id.img_del_daily->{
                edt_search_daily.setText("")
            }
        }
    }

    fun getData() {
        showDialogs()
        val map: MutableMap<String, Any> = HashMap()
        map["devicetype"] = "androidcard"
        // userid is sent only when a session exists; otherwise the request goes without it.
        if (UserCache.getInstance() != null && UserCache.getInstance().userSession != null) {
            map["userid"] = UserCache.getInstance().userSession!!.userid
        }
        map["Offset"] = startIndex
        map["Length"] = pageSize
        map["keyword"] = keyword
        map["projecttype"] = "card"
        map["system"] = "Android"
        showDialogs()
        OkGo.post<String>(UrlConstant.GetMyAccessLogs)
                .headers(OKGOUtil().setNewHeader())
                .upJson(Gson().toJson(map))
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        hideDialogs()
                        // A blank body skips parsing and leaves the list as it was.
                        if (!StringUtils.isBlank(response.body())) {
                            val bean: GetMyAccessLogsBean
                            try {
                                bean = Gson().fromJson<GetMyAccessLogsBean>(response.body(),
                                        GetMyAccessLogsBean::class.java)
                                if (bean.status == 1) {
                                    val tempList = ArrayList<GetMyAccessLogsBean.Data>()
                                    tempList.addAll(bean.data)
                                    // Offset 0 means a new search or refresh, so old rows are
                                    // dropped before the reply is added.
                                    if (startIndex == 0) {
                                        list.clear()
                                    }
                                    // With pageSize 11: 0 rows adds nothing, 7 rows are all added
                                    // and no more pages are flagged, 11 rows lose the last one so
                                    // 10 are added and another page is flagged.
                                    if (tempList.size == 0) {
                                        isRequestData = false
                                    } else if (tempList.size < pageSize) {
                                        list.addAll(bean.data)
                                        isRequestData = false
                                    } else {
                                        tempList.removeAt(tempList.size-1)
                                        list.addAll(tempList)
                                        isRequestData = true
                                    }
                                    // The whole accumulated list is handed over, not only the rows
                                    // from this reply.
                                    adapter!!.addList(list)
                                    if (list.size == 0) {
                                        emptyView!!.setNotify("暂无数据")
                                    } else {
                                        emptyView!!.setEmptyViewGone()
                                    }
                                } else {
                                    // Any status other than 1 shows the server's message and
                                    // leaves the list unchanged.
                                    ToastUtil.shortToast(this@DailySearchActivity, bean.message)
                                }
                                // The spinner stops one second later on any parsed reply, whatever
                                // its status.
                                Handler().postDelayed({ daily_search.isRefreshing = false }, 1000)
                            } catch (e: Exception) {
                                // A parse failure stops the spinner at once and asks for a retry.
                                daily_search.isRefreshing = false
                                ToastUtil.shortToast(this@DailySearchActivity,
                                        "数据解析失败,请重新请求")
                            }
                        }
                    }

                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        // Network failure hides the loading dialog and stops the spinner so the
                        // screen is not left busy.
                        hideDialogs()
                        daily_search.isRefreshing = false
                        ToastUtil.shortToast(activity, "网络请求失败,请重新请求")
                    }
                })
    }
}
