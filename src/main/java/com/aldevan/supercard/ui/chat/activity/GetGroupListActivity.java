/*
 * Shows the groups the logged-in account belongs to as a vertical list. onCreate builds the
 * screen, puts a GetGroupAdapter into the RecyclerView and then makes one request: initData posts
 * the account id with fixed device, project and system tags to the group-list URL. When the reply
 * has status 1, its data replaces the adapter's list. The adapter is the only state shared between
 * setup and the network callback.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetGroupListBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.adapter.GetGroupAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 获得所在群列表
 */

public class GetGroupListActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView_group;
    GetGroupAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_group_list);
        // initView must run before initData, because the callback in initData writes into mAdapter
        // and would find it null otherwise.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        recyclerView_group=findViewById(R.id.recyclerView_group);

        mAdapter = new GetGroupAdapter(this);
        recyclerView_group.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_group.setAdapter(mAdapter);
        // With nested scrolling off, the RecyclerView does not pass its scroll events to a
        // scrolling parent.
        recyclerView_group.setNestedScrollingEnabled(false);

    }

    /**
     * Posts the login account id as a JSON body. A blank body or a status other than 1 leaves the
     * list as it was and shows nothing to the user; a parse failure is logged and shown as a toast.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("devicetype", "androidcard");
        // The stored login user's account id decides whose groups the server returns.
        params.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        params.put("projecttype", "card");
        params.put("system", "Android");
        //获得所在群列表
        OkGo.<String>post(UrlConstant.GetGroupList).upJson(new Gson().toJson(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetGroupListBean info = new Gson().fromJson(response.body(), GetGroupListBean.class);
                        // Only status 1 counts as success, and its data list replaces the
                        // adapter's contents in full.
                        if (info.getStatus() == 1) {
                            mAdapter.setList(info.getData());
                        }
                    } catch (Exception e) {
                        Log.e("GetGroupListActivity", "Failed to parse group list response", e);
                        ToastUtil.shortToast(GetGroupListActivity.this, "数据解析失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only a network or parse failure shows a message; other server-side failures are silent.
                ToastUtil.shortToast(GetGroupListActivity.this, "网络请求失败,请重新请求");
            }
        });
    }



    @Override
    public void onClick(View v) {
        // The back row is the only view wired to this listener; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
