/*
 * Lets the user pick company members who are not yet in a department and returns them to the
 * caller. getAddressList fetches the members grouped by initial and flattens them into mDatas.
 * That list feeds the main adapter, the side index bar and the sticky header decoration. A keyword
 * box filters mDatas by name into a separate list. getStatus keeps mDatas2 in step with a member's
 * selection flag and refreshes the count button and the horizontal strip of chosen members, and
 * the confirm button returns mDatas2 under "list" with result code 18.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.DepChoseMembersBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.adapter.DepChoseGroupAdapter;
import com.aldevan.supercard.ui.personal.adapter.DepChoseMembersAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.SuspensionDecoration3;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DepChoseMembersActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView_create_group;
    DepChoseMembersAdapter mAdapter;
    RecyclerView rv;
    private SuspensionDecoration3 mDecoration;
    private LinearLayoutManager mManager;
    IndexBar indexBar;
    TextView tvSideBarHint;
    TextView tv_ok;
    EditText keyword_ed;
    ImageView img_search;
    FrameLayout frameLayout;
    TextView empty_tv2;
    View view;
    ArrayList lists = new ArrayList<>();
    /**
     * Search results, rebuilt from mDatas on each non-empty keyword.
     */
    final List<DepChoseMembersBean.DataBean.UserInfoBean> list = new ArrayList<>();
    /**
     * Full flattened member list. The decoration and index bar read it, so it must be filled
     * before their setmDatas and setmSourceDatas calls.
     */
    private List<DepChoseMembersBean.DataBean.UserInfoBean> mDatas = new ArrayList<>();
    /**
     * Selected members in the order they were picked; this is the list returned on confirm.
     */
    public List<DepChoseMembersBean.DataBean.UserInfoBean> mDatas2 = new ArrayList<>();
    DepChoseGroupAdapter groupAdapter;
    String tids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dep_chose_members);
        initView();
        getAddressList();
        // The confirm button starts disabled until getSize reports at least one selection.
        tv_ok.setEnabled(false);
    }

    private void initView() {
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_ok.setTextColor(0x4DDBC48C);
        view = (View) findViewById(R.id.view);
        img_search = (ImageView) findViewById(R.id.img_search);
        recyclerView_create_group = (RecyclerView) findViewById(R.id.recyclerView_create_group);
        tvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        keyword_ed = (EditText) findViewById(R.id.keyword_ed);
        empty_tv2 = (TextView) findViewById(R.id.empty_tv2);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        rv = (RecyclerView) findViewById(R.id.rv);
        mManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mManager);
        mAdapter = new DepChoseMembersAdapter(this);
        rv.setAdapter(mAdapter);
        indexBar.setVisibility(View.VISIBLE);

        // The decoration gets mDatas by reference here, and again through setmDatas after loading.
        rv.addItemDecoration(mDecoration = new SuspensionDecoration3(this, mDatas));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        indexBar
                .setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);
        groupAdapter = new DepChoseGroupAdapter(this);
        // Horizontal strip of chosen members; vertical scrolling is turned off so it does not
        // compete with the main list.
        LinearLayoutManager ll = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_create_group.setLayoutManager(ll);
        recyclerView_create_group.setAdapter(groupAdapter);
        keyword_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString();
                // An empty keyword restores the full member list.
                if (TextUtils.isEmpty(key)) {// 关键字为空
                    mAdapter.clear();
                    mAdapter.addAll(mDatas);
                    mAdapter.notifyDataSetChanged();

                } else {// 根据关键字过滤联系人
                    if (mDatas != null && mDatas.size() > 0) {
                        list.clear();
                        mAdapter.clear();
                        for (DepChoseMembersBean.DataBean.UserInfoBean listBean : mDatas) {
                            String name = listBean.getName();
                            // Substring match on the name, e.g. key "张" keeps every member whose
                            // name contains 张. Names are non-null after loading because empty or
                            // null ones are replaced with "#".
                            if (name.contains(key)) {
                                list.add(listBean);
                            }
                        }
                    }
                    mAdapter.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void getAddressList() {
        showDialogs();
        // Old rows are cleared before the request so a reload never adds to stale data.
        mDatas.clear();
        if (null != mAdapter) {
            mAdapter.clear();
        }
        HttpParams params = new HttpParams();
        params.put("devicetype", "androidcard");
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().getUserSession() != null) {
                params.put("userid", UserCache.getInstance().getUserSession().getUserid());
            }
        }
        String companyID = AndroidApplication.getInstance().readLoginUser().getCompanyID();
        String visitKey = AndroidApplication.getInstance().readLoginUser().getVisitKey();
        // Company id and visit key are sent together, and only when the company id is not blank.
        if (!StringUtils.isBlank(companyID)) {
            params.put("companyId", companyID);
            params.put("visitKey", visitKey);
        }
        GetRequest request = OkGo.<String>get(UrlConstant.GetMemberWithoutJoin).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                DepChoseMembersBean depChoseMembersBean = new Gson().fromJson(response.body(), DepChoseMembersBean.class);
                List<DepChoseMembersBean.DataBean> data = depChoseMembersBean.getData();
                mDatas.clear();

                if (data != null && data.size() > 0) {
                    // Groups other than "#" are appended in server order, and then the "#" group
                    // is appended last if it is the first group. For example, groups [#, A, B]
                    // give A's members, then B's, then #'s.
                    for (int i = 0; i < data.size(); i++) {
                        DepChoseMembersBean.DataBean dataBean = data.get(i);
                        if (!dataBean.getStartPin().equals("#")) {
                            mDatas.addAll(dataBean.getUserInfo());
                        }
                    }
                    DepChoseMembersBean.DataBean dataBean = data.get(0);
                    if (dataBean.getStartPin().equals("#")) {
                        mDatas.addAll(dataBean.getUserInfo());

                    }

                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.default_bg2);
                    options.error(R.mipmap.default_bg2);
                    for (DepChoseMembersBean.DataBean.UserInfoBean infolistBean : mDatas) {
                        // Members with an empty or null name get "#", so the search filter can
                        // read every name.
                        if (TextUtils.isEmpty(infolistBean.getName())) {
                            infolistBean.setName("#");
                        }

                    }
                    mAdapter.addAll(mDatas);
                    mAdapter.notifyDataSetChanged();
                    indexBar.setmSourceDatas(mDatas)//设置数据
                            .invalidate();
                    mDecoration.setmDatas(mDatas);

                    frameLayout.setVisibility(View.VISIBLE);
                    empty_tv2.setVisibility(View.GONE);
                } else {
                    // With no groups at all, the member frame is hidden and the empty text is
                    // shown instead.
                    frameLayout.setVisibility(View.GONE);
                    empty_tv2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
                ToastUtil.shortToast(DepChoseMembersActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    /**
     * Takes the selection count. Zero fades and disables the confirm button and hides the strip.
     * Any other count, e.g. 3, enables the button with the label "选取(3)" and shows the strip.
     */
    public void getSize(int size) {
        if (size == 0) {
            tv_ok.setTextColor(0x4DDBC48C);
            recyclerView_create_group.setVisibility(View.GONE);
            tv_ok.setText("选取");
            tv_ok.setEnabled(false);
        } else {
            tv_ok.setTextColor(-2374516);
            recyclerView_create_group.setVisibility(View.VISIBLE);
            tv_ok.setText("选取(" + size + ")");
            tv_ok.setEnabled(true);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // mDatas2 is an ArrayList, so the cast to Serializable holds and the bundle can
                // carry it.
                bundle.putSerializable("list", (Serializable) mDatas2);
                intent.putExtras(bundle);
                setResult(18, intent);
                finish();
                break;
        }

    }

    /**
     * Updates mDatas2 from item's current isSelect flag, matching members by SHID. When the item
     * is deselected, the first entry with the same SHID is removed. When it is selected, the
     * matching entry from mDatas is appended, not item itself. If mDatas is empty the loop never
     * runs and mDatas2 stays unchanged.
     */
    public void getStatus(DepChoseMembersBean.DataBean.UserInfoBean item) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (!item.isSelect()) {
                for (int j = 0; j < mDatas2.size(); j++) {
                    if (item.getSHID().equals(mDatas2.get(j).getSHID())) {
                        mDatas2.remove(j);
                        break;
                    }
                }
            } else if (item.getSHID().equals(mDatas.get(i).getSHID())) {
                mDatas2.add(mDatas.get(i));
                break;
            }
        }
        // The button label and the chosen-member strip are then refreshed from the new selection
        // count.
        getSize(mDatas2.size());
        recyclerView_create_group.scrollToPosition(groupAdapter.getItemCount() - 1);
        groupAdapter.setList(mDatas2);

    }
}
