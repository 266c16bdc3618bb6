/*
 * Lists the people who have asked to view the user's card. GetUserUbestList posts a JSON body with
 * the user id and paging values, parses the reply into GetApplyVisitListBean and hands the
 * accumulated rows to CheckApplyAdapter. It then switches between an empty notice and a tip line.
 * Pull-to-refresh resets the offset to 1 and calls the same request, so both the first load and
 * every refresh replace the list. A loading dialog is shown before each request and hidden on
 * every success, parse-failure, empty-body and network-error path.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetApplyVisitListBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.personal.adapter.CheckApplyAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.EmptyView;
import com.aldevan.supercard.views.ObservableScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckApplyActivity extends BaseActivity {

    CheckApplyAdapter adapter;
    EmptyView emptyView;
    RecyclerView ub_recyclerView;
    SwipeRefreshLayout swipe_refresh_layout_visitors;
    TextView tv_tip;
    /**
     * One-based offset sent as "offset"; the value 1 also tells the response handler to clear the
     * list before appending.
     */
    private int startIndex = 1;
    private int pageSize = 10;
    /**
     * Records whether the last page came back full, meaning more rows may exist; it is set from
     * each response's size.
     */
    private boolean isRequestData = true;
    ObservableScrollView scrollview_ubest;
    /**
     * Rows accumulated across responses; the adapter is handed this same list after each
     * successful reply.
     */
    List<GetApplyVisitListBean.DataBean> list = new ArrayList<>();

    /**
     * View.setOnScrollChangeListener needs API 23 (M), so onCreate carries the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_apply);
        emptyView = new EmptyView(this);

        initView();
        GetUserUbestList();
        scrollview_ubest = (ObservableScrollView) findViewById(R.id.scrollview_ubest);
        scrollview_ubest.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }

    private void initView() {
        ((TextView) (findViewById(R.id.tv_title))).setText("查看申请");
        tv_tip=(TextView)findViewById(R.id.tv_tip);
        ub_recyclerView = (RecyclerView) findViewById(R.id.ub_recyclerView);

        adapter = new CheckApplyAdapter(this);
        ub_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ub_recyclerView.setAdapter(adapter);

        swipe_refresh_layout_visitors = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_visitors);
        swipe_refresh_layout_visitors.setColorSchemeColors(getResources().getColor(R.color.city_color));
        swipe_refresh_layout_visitors.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page so the response handler clears old rows instead of
                // appending them again.
                startIndex = 1;
                GetUserUbestList();
                // The spinner is stopped after a fixed 1000 ms, regardless of when the request
                // finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout_visitors.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    private void GetUserUbestList() {
        showDialogs();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("devicetype", "androidcard");
        // userid is sent only when a cached session exists; otherwise the request goes out without
        // it.
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().getUserSession() != null) {
                requestData.put("userid", UserCache.getInstance().getUserSession().getUserid());
            }
        }
        requestData.put("offset", startIndex);
        requestData.put("length", pageSize);
        requestData.put("projecttype", "card");
        requestData.put("system", "Android");
        String body = new Gson().toJson(requestData);
        PostRequest request = (PostRequest) OkGo.<String>post(UrlConstant.GetApplyVisitList).upJson(body);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetApplyVisitListBean modelInfo = new Gson().fromJson(response.body(), GetApplyVisitListBean.class);
                        // Status 1 marks success; any other status shows the server's message and
                        // leaves the list as it was.
                        if (modelInfo.getStatus() == 1) {
                            if (startIndex == 1) {
                                list.clear();
                            }
                            // Page size decides isRequestData. With pageSize 10: 0 rows adds
                            // nothing and sets it false, 7 rows are appended and set it false, and
                            // 10 rows are appended and set it true.
                            if (modelInfo.getData().size() == 0) {
                                isRequestData = false;
                            } else if (modelInfo.getData().size() < pageSize) {
                                list.addAll(modelInfo.getData());
                                isRequestData = false;
                            } else {
                                list.addAll(modelInfo.getData());
                                isRequestData = true;
                            }
                            adapter.setList(list);
                            // Tests the accumulated list, not just this page, so an empty later
                            // page still keeps earlier rows and the tip visible.
                            if (list.size() == 0) {
                                emptyView.setNotify("暂无数据");
                                tv_tip.setVisibility(View.GONE);
                            } else {
                                tv_tip.setVisibility(View.VISIBLE);
                                tv_tip.setText("以下人想查看您的名片所有信息");
                                emptyView.setEmptyViewGone();
                            }
                        } else {
                            ToastUtil.shortToast(CheckApplyActivity.this, modelInfo.getMessage());
                        }
                        // The dialog is hidden here after a parsed response has been handled.
                        hideDialogs();
                    } catch (Exception ex) {
                        // Any exception thrown while parsing or updating views, such as a null
                        // data list, ends here with a parse-failure toast.
                        hideDialogs();
                        ToastUtil.shortToast(CheckApplyActivity.this, "数据解析失败,请重新请求");
                    }

                } else {
                    // A blank body is reported separately from a parse failure.
                    hideDialogs();
                    ToastUtil.shortToast(CheckApplyActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
                ToastUtil.shortToast(CheckApplyActivity.this, "网络请求失败,请重新请求");
            }
        });
    }
}
