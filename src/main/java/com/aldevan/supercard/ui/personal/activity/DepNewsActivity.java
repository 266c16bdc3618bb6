/*
 * Shows a list of department notices in a RecyclerView, with a back button that closes the screen.
 * onCreate binds the views, fills mNewsDatas with seven fixed notice strings, attaches a
 * DepNewsAdapter using the item_dep_news layout, then calls getNewsData. The class also holds two
 * request helpers built like those in DepManageActivity: one queries members who have not joined,
 * the other loads departments into depDatas.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.DepartmentBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.personal.adapter.DepNewsAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DepNewsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlBack;
    private RecyclerView mNewsRecycleView;

    private DepNewsAdapter mNewsAdapter;
    private List<DepartmentBean.DataBean> depDatas = new ArrayList<>();
    /**
     * Strings shown by the news adapter, filled in initRecyclerView before the adapter is created.
     */
    private List<String> mNewsDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dep_news);

        initView();
        getNewsData();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        mNewsRecycleView = (RecyclerView) findViewById(R.id.mNewsRecycleView);
        rlBack.setOnClickListener(this);

        initRecyclerView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlBack:
                finish();
                break;
        }
    }

    private void initRecyclerView() {
        // The list is filled before the adapter is constructed, so the first layout already shows
        // all seven entries, removal and position-change notices alike.
        mNewsDatas.add("你已被管理员移出【星河云创 股份公司】。");
        mNewsDatas.add("管理员将你的职位【销售主管】调整为【区域经理】");
        mNewsDatas.add("管理员将你的职位【销售主管】调整为【区域经理】");
        mNewsDatas.add("管理员将你的职位【销售主管】调整为【区域经理】");
        mNewsDatas.add("你已被管理员移出【星河云创 股份公司】。");
        mNewsDatas.add("你已被管理员移出【星河云创 股份公司】。");
        mNewsDatas.add("你已被管理员移出【星河云创 股份公司】。");

        // The adapter receives this same list object, so later changes to mNewsDatas need a notify
        // call before they appear.
        mNewsAdapter = new DepNewsAdapter(R.layout.item_dep_news,mNewsDatas);
        mNewsRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mNewsRecycleView.setAdapter(mNewsAdapter);
    }

    /**
     * 获取未加入人员的信息
     */
    private void getAllPerData() {
        // Builds the query for members who have not joined: devicetype always, userid when a
        // session exists, and companyId together with visitKey only when the company id is
        // non-blank.
        HttpParams params = new HttpParams();
        params.put("devicetype", "androidcard", new boolean[0]);
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().getUserSession() != null) {
                params.put("userid", UserCache.getInstance().getUserSession().getUserid(), new boolean[0]);
            }
        }
        String companyID = AndroidApplication.getInstance().readLoginUser().getCompanyID();
        String visitKey = AndroidApplication.getInstance().readLoginUser().getVisitKey();
        if (!StringUtils.isBlank(companyID)){
            params.put("companyId", companyID, new boolean[0]);
            // visitKey is added only alongside a non-blank companyId, even when visitKey itself is
            // blank.
            params.put("visitKey", visitKey, new boolean[0]);
        }
        OkGo.<String>get(UrlConstant.GetMemberWithoutJoin)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(DepNewsActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * 获取部门 名称 信息
     */
    private void getAllDepNameData() {
        // Same request as the department-list load in DepManageActivity: it shows the loading
        // dialog, parses a DepartmentBean on success and hides the dialog on both outcomes.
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
                            // depDatas is replaced by the response list even when the status is
                            // not 1; in that case the server message is also toasted.
                            depDatas = departmentBean.getData();
                            if (departmentBean.getStatus() != 1) {
                                ToastUtil.shortToast(DepNewsActivity.this, (String) departmentBean.getMessage());
                            }
                        }else {
                            ToastUtil.shortToast(DepNewsActivity.this, "数据为空");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(DepNewsActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    private void getNewsData(){

    }
}
