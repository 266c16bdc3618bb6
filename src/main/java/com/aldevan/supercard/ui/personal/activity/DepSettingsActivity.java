/*
 * Shows a company's departments as an expandable list of member groups and lets the user change
 * the job of, move or delete the checked members. onCreate starts two independent GET requests:
 * one fills the grouped member list and the company header, the other loads the department list
 * that the move dialog offers. Each action reads the selected profile IDs from resDatas, asks for
 * confirmation through a DialogUtils dialog, then posts a JSON body. On status 1 it posts a
 * refresh EventBusInfo and re-runs the member request so the list shows the change.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.DepartmentBean;
import com.aldevan.supercard.bean.DepartmentManageInfoBean;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.dialog.DialogUtils;
import com.aldevan.supercard.ui.personal.adapter.DepartmentManagAdapter;
import com.aldevan.supercard.ui.personal.adapter.ExpandableItemSettingsAdapter;
import com.aldevan.supercard.utile.LogUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DepSettingsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlBack;
    private ImageView ivHeader;
    private TextView tv_ok;
    private EditText etCompanyName;
    private RecyclerView mPersonRecycleView;

    private LinearLayout llChangeJob;
    private LinearLayout llMove;
    private LinearLayout llDelete;


    private DepartmentManagAdapter dMadapter;
    private ExpandableItemSettingsAdapter expandableItemAdapter;

    /**
     * Backing list of the adapter built in initRecyclerView. It is updated in place with
     * clear/addAll, never reassigned, so the list handed to the adapter is the one that changes.
     */
    private List<MultiItemEntity> multiDatas = new ArrayList<>();
    /**
     * Group entries from the latest member response, each carrying its members as sub-items.
     * getSelectedMembers reads checked state from here.
     */
    private List<MultiItemEntity> resDatas = new ArrayList<>();
    /**
     * Departments offered by the move dialog. It stays the initial empty list until
     * getAllDepNameData succeeds.
     */
    private List<DepartmentBean.DataBean> depDatas = new ArrayList<>();


    private String companyID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dep_settins);
        initView();
        // The two requests run concurrently with no ordering between them. They write to separate
        // lists, so either may finish first.
        getDepartmentManageInfoData();
        getAllDepNameData();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);

        ivHeader = (ImageView) findViewById(R.id.ivLogo);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        etCompanyName = (EditText) findViewById(R.id.etCompanyName);
        mPersonRecycleView = (RecyclerView) findViewById(R.id.mPersonRecycleView);

        llChangeJob = (LinearLayout) findViewById(R.id.llChangeJob);
        llMove = (LinearLayout) findViewById(R.id.llMove);
        llDelete = (LinearLayout) findViewById(R.id.llDelete);


        rlBack.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        llChangeJob.setOnClickListener(this);
        llMove.setOnClickListener(this);
        llDelete.setOnClickListener(this);

        initRecyclerView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            // 变更职位
            case R.id.llChangeJob:

                // 获取选中人员的id
                final List<String> selectedMembers = getSelectedMembers();

                // A null result (no data loaded yet) and an empty list (nothing checked) both lead
                // to the toast.
                if (selectedMembers != null && selectedMembers.size() > 0) {
                    DialogUtils.changeJobDialog(this, new DialogUtils.DepchangeJobDialogCallBack() {
                        @Override
                        public void onEditSure(String type) {
                            // Runs only when the dialog confirms. It converts the IDs captured at
                            // click time, not a fresh selection.
                            changeJob(type, selectedMembers.toArray(new String[selectedMembers.size()]));
                        }
                    });
                } else {
                    ToastUtil.shortToast(this, "请选中要变更的人员");
                }

                break;
            // 移动
            case R.id.llMove:
                final List<String> moveMembers = getSelectedMembers();

                if (moveMembers != null && moveMembers.size() > 0) {
                    // Passes whatever depDatas holds at click time, which is an empty list if the
                    // department request has not succeeded yet.
                    DialogUtils.personMoveChange(DepSettingsActivity.this, depDatas, new DialogUtils.DepMoveDialogCallBack() {
                        @Override
                        public void onMoveSure(String departMentID) {
                            moveToDepartment(departMentID, moveMembers.toArray(new String[moveMembers.size()]));
                        }
                    });
                } else {
                    ToastUtil.shortToast(this, "请选中要移动的人员");
                }
                break;
            // 删除
            case R.id.llDelete:
                final List<String> deleteMembers = getSelectedMembers();

                if (deleteMembers != null && deleteMembers.size() > 0) {
                    DialogUtils.deleteMembers(this, new DialogUtils.QuitShareSiteDialog() {
                        @Override
                        public void quitShareSiteDialog() {
                            deleteMembersData(deleteMembers.toArray(new String[deleteMembers.size()]));
                        }
                    });
                } else {
                    ToastUtil.shortToast(this, "请选中要删除的人员");
                }

                break;
        }
    }

    /**
     * Walks every group in resDatas and every member in it, collecting the profile IDs of members
     * whose isSelect flag is set. Returns null when resDatas is empty; otherwise returns a list
     * that may itself be empty.
     */
    private List<String> getSelectedMembers() {
        if (resDatas.size() > 0) {
            List<String> selectdMembers = new ArrayList<>();
            for (int i = 0; i < resDatas.size(); i++) {
                // The cast holds because generateData only ever adds DepMembersInfoBean objects to
                // resDatas.
                DepartmentManageInfoBean.DataBean.DepMembersInfoBean mainBean = (DepartmentManageInfoBean.DataBean.DepMembersInfoBean) resDatas.get(i);
                //  条目信息
                List<DepartmentManageInfoBean.DataBean.DepMembersInfoBean.MembersBean> members = mainBean.getMembers();
                for (int j = 0; j < members.size(); j++) {
                    DepartmentManageInfoBean.DataBean.DepMembersInfoBean.MembersBean childBean = members.get(j);
                    if (childBean.isSelect()) {
                        // Appending "" turns the ID into a string, e.g. profile ID 42 becomes
                        // "42".
                        selectdMembers.add(childBean.getProfileID() + "");
                    }
                }
            }
            return selectdMembers;
        }
        return null;
    }


    private void initRecyclerView() {

        // The adapter receives multiDatas once here; later refreshes mutate that same list and
        // then notify.
        expandableItemAdapter = new ExpandableItemSettingsAdapter(multiDatas);

        mPersonRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPersonRecycleView.setAdapter(expandableItemAdapter);

    }


    /**
     * Rebuilds resDatas from a parsed response, attaching each group's members as expandable
     * sub-items. A null response leaves resDatas empty.
     */
    private List<MultiItemEntity> generateData(DepartmentManageInfoBean res) {
        resDatas.clear();

        if (res != null) {
            //  主条目信息
            List<DepartmentManageInfoBean.DataBean.DepMembersInfoBean> mainDatas = res.getData().getDepMembersInfo();

            // 遍历主条目,把成员添加为子条目
            for (int i = 0; i < mainDatas.size(); i++) {
                DepartmentManageInfoBean.DataBean.DepMembersInfoBean mainBean = mainDatas.get(i);
                //  条目信息
                List<DepartmentManageInfoBean.DataBean.DepMembersInfoBean.MembersBean> childMembers = mainBean.getMembers();
                for (int j = 0; j < childMembers.size(); j++) {
                    // The sub-items are the same member objects as in getMembers(), so an isSelect
                    // flag set on a displayed child is what getSelectedMembers later reads.
                    mainBean.addSubItem(childMembers.get(j));
                }
                resDatas.add(mainBean);
            }

        }

        // Returns resDatas itself. The caller copies it into multiDatas with addAll, so both lists
        // hold the same group objects but stay separate lists.
        return resDatas;
    }


    /**
     * 获取部门信息 包含头像 job
     */

    private void getDepartmentManageInfoData() {
        HttpParams param = new HttpParams();
        param.put("devicetype", "androidcard");
        // userid is sent only when a user session exists.
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            param.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        companyID = AndroidApplication.getInstance().readLoginUser().getCompanyID();
        // companyId is omitted when blank rather than sent empty.
        if (!StringUtils.isBlank(companyID)) {
            param.put("companyId", companyID);
        }

        // The progress dialog is hidden in both onSuccess and onError.
        showDialogs();
        OkGo.<String>get(UrlConstant.GetDepartmentManageInfo)
                .params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                if (StringUtils.isBlank(response.body())) {
                    ToastUtil.shortToast(DepSettingsActivity.this, "数据为空");
                    return;
                }

                // mData is read before the status check, but it is only used on the status 1 path.
                DepartmentManageInfoBean mManageInfo = new Gson().fromJson(response.body(), DepartmentManageInfoBean.class);
                DepartmentManageInfoBean.DataBean mData = mManageInfo.getData();
                if (mManageInfo.getStatus() == 1) {
                    // Clear then addAll keeps the adapter's list reference while replacing its
                    // contents.
                    multiDatas.clear();
                    multiDatas.addAll(generateData(mManageInfo));
                    setView(mData);
                } else {
                    // Any status other than 1 shows the no-permission toast; the server's message
                    // is not shown here.
                    ToastUtil.shortToast(DepSettingsActivity.this, "您没有权限");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
                ToastUtil.shortToast(DepSettingsActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    /**
     * 设置数据
     *
     * @param mData
     */
    private void setView(DepartmentManageInfoBean.DataBean mData) {
        // The adapter is notified before expandAll so it expands the new groups rather than stale
        // ones.
        expandableItemAdapter.notifyDataSetChanged();
        expandableItemAdapter.expandAll();

        // 企业名称  企业logo
        Object companyLogo = mData.getCompanyInfo().getCompanyInfo().getLogo();
        if (companyLogo != null) {
            Glide.with(this).load((String) companyLogo).into(ivHeader);
        }
        // The name is set as a hint, not as text, so the field shows it greyed while its own text
        // stays empty.
        etCompanyName.setHint(mData.getCompanyInfo().getCompanyInfo().getCompanyName());
    }


    /**
     * 职位变更接口
     *
     * @param type
     * @param ids
     */
    private void changeJob(String type, String[] ids) {

        // Gson serializes map keys verbatim, so the key spelling and case here are exactly what
        // the endpoint receives. "system" is sent as an empty string.
        Map<String, Object> map = new HashMap<>();
        map.put("Position", type); //职位
        map.put("ProfileIDs", ids);
        map.put("devicetype", "androidcard");
        map.put("system", "");
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            map.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }

        // Logs the full request JSON, including the selected profile IDs.
        LogUtils.e("----" + new Gson().toJson(map));

        showDialogs();
        OkGo.<String>post(UrlConstant.ChangePosition)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (StringUtils.isBlank(response.body())) {
                            ToastUtil.shortToast(DepSettingsActivity.this, "数据为空");
                            return;
                        }

                        try {
                            ResultBean resultBean = new Gson().fromJson(response.body(), ResultBean.class);

                            // On status 1 the order is toast, refresh event, then reload. The
                            // reload is asynchronous, so the toast shows before the list changes.
                            if (resultBean.getStatus() == 1) {
                                ToastUtil.shortToast(DepSettingsActivity.this, "变更成功");
                                EventBusInfo eventBusInfo = new EventBusInfo();
                                eventBusInfo.setTtype("刷新");
                                // Posted on the default bus to any subscriber, tagged with the
                                // refresh type string.
                                EventBus.getDefault().post(eventBusInfo);
                                // The reload parses new member objects, so checks made before this
                                // change are not carried over.
                                getDepartmentManageInfoData();

                            } else {
                                ToastUtil.shortToast(DepSettingsActivity.this, resultBean.getMessage());
                            }

                        } catch (Exception e) {
                            ToastUtil.shortToast(DepSettingsActivity.this, "数据解析失败,请重新修改");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(DepSettingsActivity.this, "网络请求失败,请重新请求");
                    }
                });

    }


    /**
     * 移动部门
     *
     * @param departMentID
     * @param moveMembers
     */
    private void moveToDepartment(String departMentID, String[] moveMembers) {
        // This body carries only the member IDs and the target department. Unlike changeJob, it
        // sends no devicetype or userid.
        Map<String, Object> map = new HashMap<>();
        map.put("ProfileIds", moveMembers);
        map.put("MoveToId", departMentID);
        LogUtils.e("----" + new Gson().toJson(map));

        showDialogs();
        OkGo.<String>post(UrlConstant.MoveToDepartment)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (StringUtils.isBlank(response.body())) {
                            ToastUtil.shortToast(DepSettingsActivity.this, "数据为空");
                            return;
                        }

                        try {
                            ResultBean resultBean = new Gson().fromJson(response.body(), ResultBean.class);

                            if (resultBean.getStatus() == 1) {
                                // Same success handling as changeJob, but the reload is started
                                // before the toast and the event.
                                getDepartmentManageInfoData();
                                ToastUtil.shortToast(DepSettingsActivity.this, "移动成功");
                                EventBusInfo eventBusInfo = new EventBusInfo();
                                eventBusInfo.setTtype("刷新");
                                EventBus.getDefault().post(eventBusInfo);
                            } else {
                                ToastUtil.shortToast(DepSettingsActivity.this, resultBean.getMessage());
                            }

                        } catch (Exception e) {
                            ToastUtil.shortToast(DepSettingsActivity.this, "数据解析失败,请重新修改");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(DepSettingsActivity.this, "网络请求失败,请重新请求");
                    }
                });

    }

    /**
     * 删除人员数据
     *
     * @param deleteIds
     */
    private void deleteMembersData(String[] deleteIds) {
        Map<String, Object> map = new HashMap<>();
        // The delete body holds only the IDs, under the same "ProfileIds" key that the move
        // request uses.
        map.put("ProfileIds", deleteIds);
        LogUtils.e("----" + new Gson().toJson(map));

        showDialogs();
        OkGo.<String>post(UrlConstant.DeleteDepartmentMembers)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (StringUtils.isBlank(response.body())) {
                            ToastUtil.shortToast(DepSettingsActivity.this, "数据为空");
                            return;
                        }
                        try {
                            ResultBean resultBean = new Gson().fromJson(response.body(), ResultBean.class);

                            // Reloads the member list, notifies subscribers, then confirms with a
                            // toast.
                            if (resultBean.getStatus() == 1) {
                                getDepartmentManageInfoData();
                                EventBusInfo eventBusInfo = new EventBusInfo();
                                eventBusInfo.setTtype("刷新");
                                EventBus.getDefault().post(eventBusInfo);
                                ToastUtil.shortToast(DepSettingsActivity.this, "删除成功");
                            } else {
                                ToastUtil.shortToast(DepSettingsActivity.this, resultBean.getMessage());
                            }

                        } catch (Exception e) {
                            ToastUtil.shortToast(DepSettingsActivity.this, "数据解析失败,请重新修改");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(DepSettingsActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * 移动部门获取的部门数据
     */
    public void getAllDepNameData() {
        HttpParams param = new HttpParams();
        param.put("devicetype", "androidcard");
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            param.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        // This local variable shadows the field, so the companyID field is not updated here.
        String companyID = AndroidApplication.getInstance().readLoginUser().getCompanyID();
        if (!StringUtils.isBlank(companyID)) {
            param.put("companyId", companyID);
        }

        OkGo.<String>get(UrlConstant.GetAllDepartmentInfo)
                .params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (StringUtils.isBlank(response.body())) {
                    ToastUtil.shortToast(DepSettingsActivity.this, "数据为空");
                    return;
                }
                DepartmentBean mDepartment = new Gson().fromJson(response.body(), DepartmentBean.class);
                if (mDepartment.getStatus() == 1) {
                    // clear empties the previous list object before the field is pointed at the
                    // server's list, so a list already handed to a dialog is emptied too.
                    depDatas.clear();
                    depDatas = mDepartment.getData();

                } else {
                    // The message is typed Object in DepartmentBean and cast to String for the
                    // toast.
                    ToastUtil.shortToast(DepSettingsActivity.this, (String) mDepartment.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
                ToastUtil.shortToast(DepSettingsActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

}
