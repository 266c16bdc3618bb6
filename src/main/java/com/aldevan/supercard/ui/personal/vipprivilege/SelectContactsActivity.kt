/*
 * Shows departments and their members as foldable groups, with previously chosen contacts marked.
 * init reads the profile IDs passed under "select_list" into list_selected, and initView registers
 * with EventBus. initData then calls getData, which fetches department info from the server. On
 * status 1 it refills list, converts it with getDatas and hands the result to DirsAdapter together
 * with list_selected. An EventBusInfo whose ttype equals the close string finishes the screen, and
 * onDestroy unregisters from EventBus.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.view.View
import android.support.v7.widget.LinearLayoutManager

import com.aldevan.supercard.R
import com.aldevan.supercard.application.AndroidApplication
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.Directory
import com.aldevan.supercard.bean.EventBusInfo
import com.aldevan.supercard.bean.File
import com.aldevan.supercard.bean.GetCustomersPoolBean
import com.aldevan.supercard.bean.GetDepartmentManageInfoBean
import com.aldevan.supercard.constants.UrlConstant
import com.aldevan.supercard.ui.personal.adapter.DirsAdapter
import com.aldevan.supercard.ui.personal.adapter.FoldableRecyclerViewAdapter
import com.aldevan.supercard.utile.OKGOUtil
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.ToastUtil
import com.aldevan.supercard.utile.UserCache
import com.aldevan.supercard.views.EmptyView
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_select_contact.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @说明 跳转到选择联系人界面
 */

class SelectContactsActivity : BaseRxLifeActivity(), View.OnClickListener {

    /**
     * Only the back button is handled, and any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bar_back -> finish()

        }
    }

    private var emptyView: EmptyView? = null
    /**
     * Holds the department records from the last successful response and is cleared before each
     * refill, so repeated loads do not duplicate departments.
     */
    val list = ArrayList<GetDepartmentManageInfoBean.DataList>()

    override fun initLayout(): Int = R.layout.activity_select_contact

    /**
     * Profile IDs of contacts already chosen on the previous screen, which the adapter uses to
     * mark them.
     */
    val list_selected = ArrayList<String>()
    override fun init() {
        //获取上个页面传递过来的List
        val i = intent
        // The caller must put a list of GetCustomersPoolBean.Data under "select_list", or this
        // cast fails.
        val intent_list = i.getSerializableExtra("select_list") as List<GetCustomersPoolBean.Data>
        // Cleared first so the set reflects only this intent's list.
        list_selected.clear()
        for (j in intent_list.indices) {
            list_selected.add(intent_list[j].profileID)
        }
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so the two calls stay paired.
        EventBus.getDefault().register(this)
        bar_back.setOnClickListener(this)

    }

    override fun initData() {
        getData()
    }

    override fun initEvent() {

    }

    /**
     * devicetype is always sent, userid only when both the cache and its session exist, and
     * companyId only when it is non-empty.
     */
    fun getData() {
        val params = HttpParams()
        params.put("devicetype", "androidcard")
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().userSession != null) {
                params.put("userid",
                        UserCache.getInstance().userSession!!.userid)
            }
        }
        val user = AndroidApplication.getInstance().readLoginUser()
        val companyId = user.companyID
        if (companyId.isNotEmpty()) {
            params.put("companyId", companyId)
        }
        // The dialog is hidden in both onSuccess and onError.
        showDialogs()
        OkGo.get<String>(UrlConstant.GetDepartmentManageInfo)
                .headers(OKGOUtil().setNewHeader())
                .params(params)
                .tag(this)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        hideDialogs()
                        // A blank body only hides the dialog and leaves the list unchanged.
                        if (!StringUtils.isBlank(response.body())) {
                            // Any exception from parsing or building the list is caught and
                            // ignored, so the previous adapter stays in place.
                            try {
                                var bean : GetDepartmentManageInfoBean = Gson().fromJson(response.body(), GetDepartmentManageInfoBean::class.java)
                                // Status 1 rebuilds the list and the adapter, and any other status
                                // only shows the server's message.
                                when(bean.status){
                                    1 ->{
                                        list.clear()
                                        var dataInfo = bean.getData()
                                        list.addAll(dataInfo.getDepMembersInfo())
                                        // The layout manager and adapter are replaced on every
                                        // successful load.
                                        recycleView_select.layoutManager = LinearLayoutManager(activity)
                                        val dataList = getDatas()
                                        val adapter = DirsAdapter(activity, R.layout.item_group, R.layout.item_child, dataList, list_selected)
                                        recycleView_select.setAdapter(adapter)
                                    }
                                    else ->//toast
                                         ToastUtil.shortToast(activity, bean.message)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        hideDialogs()
                        ToastUtil.shortToast(activity, "网络请求失败,请重新请求")
                    }
                })
    }

    /**
     * Builds one Unit per department in server order, copying department fields into a Directory
     * and each member into a File. For example, two departments with 3 and 0 members give two
     * units, the second with an empty child list.
     */
    private fun getDatas(): List<FoldableRecyclerViewAdapter.Unit<Directory, File>> {
        val result = ArrayList<FoldableRecyclerViewAdapter.Unit<Directory, File>>()
        for (i in list.indices) {
            val ungroupedDir = Directory()
            ungroupedDir.depId=(list[i].depId)
            ungroupedDir.departmentName=(list[i].departmentName)
            // count is copied from the server and is not computed from the size of members.
            ungroupedDir.count=(list[i].count)
            val ungroupedFiles = ArrayList<File>()
            for (j in list[i].members.indices) {
                val file = File()
                file.avatarUrl=(list[i].members[j].getAvatarUrl())
                file.name=(list[i].members[j].getName())
                file.position=(list[i].members[j].getPosition())
                file.profileID=(list[i].members[j].getProfileID())
                file.sHID=(list[i].members[j].getSHID())
                file.userCode=(list[i].members[j].getUserCode())
                ungroupedFiles.add(file)
            }
            result.add(FoldableRecyclerViewAdapter.Unit(ungroupedDir, ungroupedFiles))
        }
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every posted EventBusInfo arrives here, but only the close string in ttype finishes the
     * screen.
     */
    @Subscribe
    fun onEventMainThread(eventBusInfo: EventBusInfo) {
        if ("选择联系人关闭页面" == eventBusInfo.ttype) {
            finish()
        }
    }

}
