/*
 * Shows a company's departments with their members as an expandable list, and lets the user create
 * a department or invite chosen people into one. onCreate registers with EventBus and starts two
 * GET requests. The first fills multiDatas through generateData, after which setView refreshes the
 * header and the adapter. The second fills depDatas, which the invite dialog uses later. The add
 * button opens a popup with two branches: addDepartment, or inviteToJoinCompan once members picked
 * in DepChoseMembersActivity come back through onActivityResult into listAdds.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.DepChoseMembersBean;
import com.aldevan.supercard.bean.DepartmentBean;
import com.aldevan.supercard.bean.DepartmentManageInfoBean;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.dialog.DialogUtils;
import com.aldevan.supercard.ui.personal.adapter.DepartmentManagAdapter;
import com.aldevan.supercard.ui.personal.adapter.ExpandableItemAdapter;
import com.aldevan.supercard.utile.LogUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.ToastView;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DepManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivNews, ivSettins, ivDel, ivAdd, ivHeader;
    private RelativeLayout rlBack;
    private EditText edSearch;
    private RecyclerView mPersonRecycleView;
    private TextView tvCompanyName, tvNum, tvChoseMembers;

    /**
     * Built once in initRecyclerView over multiDatas. Later updates clear and refill that same
     * list, so the list reference must not be replaced.
     */
    private ExpandableItemAdapter expandableItemAdapter;
    private List<MultiItemEntity> multiDatas = new ArrayList<>();
    /**
     * Set by getDepartmentManageInfoData from the logged-in user and reused by addDepartment and
     * inviteToJoinCompan. Those requests leave out the companyId key when it is blank.
     */
    private String companyID;
    private DepartmentManagAdapter dMadapter;
    /**
     * Department list from getAllDepNameData, handed to the invite dialog so a target department
     * can be picked. Each response replaces the whole list.
     */
    private List<DepartmentBean.DataBean> depDatas = new ArrayList<>();
    /**
     * Members picked in DepChoseMembersActivity. onActivityResult replaces this list, and the
     * invite confirmation reads it and refuses to send while it is empty.
     */
    private List<DepChoseMembersBean.DataBean.UserInfoBean> listAdds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_management);
        // Views must be bound before the requests below, because their callbacks write into
        // tvCompanyName, tvNum, ivHeader and the adapter.
        initView();
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Both requests are asynchronous and may complete in either order; they write separate
        // fields, multiDatas and depDatas.
        getDepartmentManageInfoData();
        getAllDepNameData();
    }

    /**
     * Binds the header, search box and list views and routes the five header controls to onClick.
     * tvChoseMembers is not bound here because it belongs to the invite dialog and is captured
     * later.
     */
    private void initView() {

        rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        ivNews = (ImageView) findViewById(R.id.ivNews);
        ivSettins = (ImageView) findViewById(R.id.ivSettins);
        ivDel = (ImageView) findViewById(R.id.ivDel);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        edSearch = (EditText) findViewById(R.id.edt_search);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        tvNum = (TextView) findViewById(R.id.tvNum);
        mPersonRecycleView = (RecyclerView) findViewById(R.id.mPersonRecycleView);

        ivNews.setOnClickListener(this);
        ivSettins.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        rlBack.setOnClickListener(this);

        initRecyclerView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.ivNews:
                startActivity(new Intent(this, DepNewsActivity.class));
                break;
            case R.id.ivSettins:
                startActivity(new Intent(this, DepSettingsActivity.class));
                break;
            case R.id.ivDel:
                edSearch.setText("");
                break;
            case R.id.ivAdd:
                // The popup offers two paths: inviting people into a department, or creating a new
                // department.
                DialogUtils.showAddDepPop(this, new DialogUtils.ShowAddDepPopCallBack() {
                    @Override
                    public void onShowAddDepPerDialog() {
                        // depDatas is passed as it stands at this moment, so if getAllDepNameData
                        // has not returned yet the dialog receives the initial empty list.
                        DialogUtils.showAddPerDialog(DepManageActivity.this,depDatas, new DialogUtils.ShowAddPerDialogaCallBack() {
                            @Override
                            public void onGetAllPer(TextView tvChoseMembers) {
                                Intent intent = new Intent(DepManageActivity.this, DepChoseMembersActivity.class);
                                // Request code 0 is not checked on return; onActivityResult reacts
                                // only to result code 18.
                                startActivityForResult(intent, 0);//参数：创建的意图，唯一标识值

                                // Keeps the dialog's label so onActivityResult can write the
                                // chosen names into it after the picker closes.
                                DepManageActivity.this.tvChoseMembers = tvChoseMembers;
                            }

                            @Override
                            public void onAddPerSure(String id, String position) {
                                // id and position come from the dialog. With no picked members no
                                // request is sent and a prompt is shown instead.
                                if (listAdds.size() == 0) {
                                    ToastUtil.shortToast(DepManageActivity.this, "请选择要邀请的人员");
                                } else {
                                    inviteToJoinCompan(id, position);
                                }
                            }
                        });

                    }

                    @Override
                    public void onShowAddManaDialog() {
                        DialogUtils.showAddManaDialog(DepManageActivity.this, new DialogUtils.ShowAddManaDialogCallBack() {
                            @Override
                            public void onIvAddMana() {

                            }

                            @Override
                            public void onAddManaSure(String depName) {
                                // depName goes to addDepartment as given. The department list is
                                // not reloaded here; only the server's message is shown.
                                addDepartment(depName);
                            }
                        });
                    }
                });

                break;
        }

    }

    /**
     * Posts a JSON body with the new department name, device type, user id and, when known,
     * companyId, then toasts the server's message field. For example, depName Sales with companyID
     * c1 gives a body holding companyId c1 and DepartmentName Sales among the other keys.
     */
    private void addDepartment(String depName) {
        HashMap<String, Object> map = new HashMap<>();
        if (!StringUtils.isBlank(companyID)) {
            map.put("companyId", companyID);
        }
        map.put("DepartmentName", depName);
        map.put("devicetype", "androidcard");
        map.put("system", "");
        // Unlike the GET requests, this reads the user session without a null check, so a
        // logged-in session is required here.
        map.put("userid", UserCache.getInstance().getUserSession().getUserid());
        LogUtils.e("----" + new Gson().toJson(map));
        OkGo.<String>post(UrlConstant.NewDepartment)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            // Any parse failure, including a non-JSON body, lands in the catch and
                            // shows a parse-error toast instead of crashing.
                            try {
                                ResultBean resultBean = new Gson().fromJson(response.body(), ResultBean.class);
                                ToastUtil.shortToast(DepManageActivity.this, resultBean.getMessage());
                            } catch (Exception e) {
                                ToastUtil.shortToast(DepManageActivity.this, "数据解析失败,请重新请求");
                            }

                        } else {
                            ToastUtil.shortToast(DepManageActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(DepManageActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * Sends the chosen department id, the position text and the SHID of each member in listAdds as
     * a JSON array. With two picked members whose SHIDs are a and b, ProfileIDs becomes ["a","b"].
     * Any non-blank response that parses shows a fixed sent notice without reading the status.
     */
    private void inviteToJoinCompan(String id, String position) {
        HashMap<String, Object> map = new HashMap<>();
        if (!StringUtils.isBlank(companyID)) {
            map.put("companyId", companyID);
        }
        map.put("DepartmentID", id);
        map.put("Position", position);
        // The array length equals listAdds.size(), which the caller has already checked is at
        // least one.
        String[] ids = new String[listAdds.size()];
        for (int i = 0; i < listAdds.size(); i++) {
            ids[i] = listAdds.get(i).getSHID();
        }
        map.put("ProfileIDs", ids);
        LogUtils.e("----" + new Gson().toJson(map));
        OkGo.<String>post(UrlConstant.InviteToJoinCompany)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                // Parsing only serves to detect a malformed body; the notice shown
                                // does not depend on the parsed content.
                                ResultBean resultBean = new Gson().fromJson(response.body(), ResultBean.class);
                                new ToastView(DepManageActivity.this, "组织邀请已发送");
                            } catch (Exception e) {
                                ToastUtil.shortToast(DepManageActivity.this, "数据解析失败,请重新请求");
                            }

                        } else {
                            ToastUtil.shortToast(DepManageActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(DepManageActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * 处理回传数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 18, set by the member picker, is handled. Any other result, such as a
        // cancelled picker, leaves listAdds unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 18) {//对应回传的resultCode
            // The extra under key list is cast unchecked to the member type, so the picker must
            // supply a Serializable list of that type.
            List<DepChoseMembersBean.DataBean.UserInfoBean> list = (List<DepChoseMembersBean.DataBean.UserInfoBean>) data.getSerializableExtra("list");//对应回传的key
            listAdds = list;
            // Joins the names with commas and no trailing comma: A, B and C become "A,B,C", and an
            // empty list gives an empty string.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i).getName();
                if (i == list.size() - 1) {
                    stringBuilder.append(name);
                } else {
                    stringBuilder.append(name + ",");
                }
            }

            // tvChoseMembers stays null if the picker was reached without the invite dialog
            // handing over its label.
            if (tvChoseMembers != null) {
                tvChoseMembers.setText(stringBuilder.toString());
            }
        }
    }

    private void initRecyclerView() {

        expandableItemAdapter = new ExpandableItemAdapter(multiDatas);
        mPersonRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mPersonRecycleView.setAdapter(expandableItemAdapter);
    }

    /**
     * Builds the top-level rows: each department entry becomes an expandable row with its members
     * attached as sub-items. For departments D1 (members m1, m2) and D2 (no members), the result
     * is [D1, D2], with D1 holding two children. A null argument yields an empty list.
     */
    private ArrayList<MultiItemEntity> generateData(DepartmentManageInfoBean infoBeans) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();

        if(infoBeans!=null){

            List<DepartmentManageInfoBean.DataBean.DepMembersInfoBean> depMembersInfoBeans = infoBeans.getData().getDepMembersInfo();
            for (int i = 0; i < depMembersInfoBeans.size(); i++) {
                DepartmentManageInfoBean.DataBean.DepMembersInfoBean lv0Node = depMembersInfoBeans.get(i);
                List<DepartmentManageInfoBean.DataBean.DepMembersInfoBean.MembersBean> lv1Nodes = lv0Node.getMembers();
                // 部门成员作为可展开的子项
                for (int j = 0; j < lv1Nodes.size(); j++) {
                    lv0Node.addSubItem(lv1Nodes.get(j));
                }
                res.add(lv0Node);
            }
        }

        return res;
    }


    /**
     * 获取部门管理信息
     */
    private void getDepartmentManageInfoData() {
        // Builds the query: devicetype always, userid only when a session exists, and companyId
        // only when the login record holds a non-blank value.
        HttpParams params = new HttpParams();
        params.put("devicetype", "androidcard", new boolean[0]);
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().getUserSession() != null) {
                params.put("userid", UserCache.getInstance().getUserSession().getUserid(), new boolean[0]);
            }
        }
        // Stored in the field rather than a local so the later POST requests reuse it.
        companyID = AndroidApplication.getInstance().readLoginUser().getCompanyID();
        if (!StringUtils.isBlank(companyID)){
            params.put("companyId", companyID, new boolean[0]);
        }
        // The loading dialog shown here is hidden in both onSuccess and onError.
        showDialogs();
        OkGo.<String>get(UrlConstant.GetDepartmentManageInfo)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())){
                            DepartmentManageInfoBean userInfoBean = new Gson().fromJson(response.body(), DepartmentManageInfoBean.class);
                            DepartmentManageInfoBean.DataBean infoBean = userInfoBean.getData();
                            // Status 1 means the data may be shown. Any other status is reported
                            // as lacking permission and leaves the current list untouched.
                            if (userInfoBean.getStatus() == 1) {
                                // multiDatas is cleared and refilled rather than replaced because
                                // the adapter holds this same list object; setView then notifies
                                // the adapter.
                                multiDatas.clear();
                                multiDatas.addAll(generateData(userInfoBean));
                                setView(infoBean);
                            } else {
                                ToastUtil.shortToast(DepManageActivity.this, "您没有权限");
                            }
                        }else {
                            ToastUtil.shortToast(DepManageActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(DepManageActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * 获取部门 名称 信息
     */
    private void getAllDepNameData() {
        // Same parameters as getDepartmentManageInfoData, except the company id is read into a
        // local instead of the field.
        HttpParams params = new HttpParams();
        params.put("devicetype", "androidcard", new boolean[0]);
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().getUserSession() != null) {
                params.put("userid", UserCache.getInstance().getUserSession().getUserid(), new boolean[0]);
            }
        }
        String companyID = AndroidApplication.getInstance().readLoginUser().getCompanyID();
        if (!StringUtils.isBlank(companyID)){
            params.put("companyId", companyID, new boolean[0]);
        }
        showDialogs();
        OkGo.<String>get(UrlConstant.GetAllDepartmentInfo)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())){
                            DepartmentBean departmentBean = new Gson().fromJson(response.body(), DepartmentBean.class);
                            depDatas.clear();
                            // The field now points at the response's list. A status other than 1
                            // still replaces it and also toasts the server message.
                            depDatas = departmentBean.getData();
                            if (departmentBean.getStatus() != 1) {
                                ToastUtil.shortToast(DepManageActivity.this, (String) departmentBean.getMessage());
                            }
                        }else {
                            ToastUtil.shortToast(DepManageActivity.this, "数据为空");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(DepManageActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * Fills the header with the company name and headcount (a count of 12 shows "(12人)"), then
     * refreshes the adapter and expands every department so members show at once.
     */
    private void setView(DepartmentManageInfoBean.DataBean data) {
        tvCompanyName.setText(data.getCompanyInfo().getCompanyInfo().getCompanyName());
        tvNum.setText("(" + data.getCompanyInfo().getCount() + "人)");
        expandableItemAdapter.notifyDataSetChanged();
        expandableItemAdapter.expandAll();
        //适配部门 单位 logo
        Object logo = data.getCompanyInfo().getCompanyInfo().getLogo();
        // The logo is typed as Object in the bean. Only a non-null value is cast to String and
        // loaded; otherwise ivHeader is left unchanged.
        if (logo != null) {
            String  strLogo = (String) logo;
            Glide.with(this).load(strLogo).into(ivHeader);
        }
    }


    /**
     * Reloads the department list when an EventBusInfo of the refresh type arrives. With the
     * default thread mode this runs on the posting thread and only starts the request.
     */
    @Subscribe
    public void onEventMainThread(EventBusInfo eventBusInfo){
        String type = eventBusInfo.getTtype();
        if ("刷新".equals(type)){
            getDepartmentManageInfoData();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the guarded registration in onCreate, so the destroyed activity receives no
        // further refresh events.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
