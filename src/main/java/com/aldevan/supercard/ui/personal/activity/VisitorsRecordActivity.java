/*
 * Shows the current user's paged visit records or card-add records as one list, with a header row
 * before each time bucket. initView reads the "mtype" extra and picks the endpoint and titles from
 * it. GetUserUbestList posts offset and length as JSON and flattens the four response buckets into
 * infoList, which then goes to the adapter. Scrolling to the bottom moves startIndex on by
 * pageSize and fetches again, and pull-to-refresh resets it to 0. isLoading blocks overlapping
 * page loads, isRequestData stops paging after an empty page, and an RxBus message with code 2
 * closes the screen.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetVisitLogsBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.rx.RxBus;
import com.aldevan.supercard.rx.RxBusBaseMessage;
import com.aldevan.supercard.ui.personal.adapter.GetVisitoristAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.EmptyView2;
import com.aldevan.supercard.views.ObservableScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisitorsRecordActivity extends BaseActivity {

    /**
     * Offset sent as "offset". 0 is the first page, and a successful response at 0 clears
     * infoList. After two bottom scrolls it is 20.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Becomes false when a response has all four buckets empty, which stops bottom-scroll loading.
     * Any later successful response with data, such as a refresh, sets it back to true.
     */
    private boolean isRequestData = true;
    /**
     * True from the start of a request until OkGo's onFinish, so scroll events during a request
     * don't start a second page load.
     */
    private boolean isLoading = false;
    ObservableScrollView scrollview_ubest;

    GetVisitoristAdapter adapter;
    private String mtype;
    /**
     * Flat list handed to the adapter. It mixes header rows, which have only a time set, with the
     * record rows under them.
     */
    List<GetVisitLogsBean.VisitRecordInfo> infoList = new ArrayList<>();
    List<GetVisitLogsBean.DataBean> list = new ArrayList<>();
    EmptyView2 emptyView;
    SwipeRefreshLayout swipe_refresh_layout_visitors;//刷新
    RecyclerView ub_recyclerView;
    /**
     * Chosen in initView from mtype. initView therefore has to run before the first
     * GetUserUbestList call reads it.
     */
    String url = null;

    /**
     * View.setOnScrollChangeListener, used below, exists only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors_record);

        // Sets mtype and url, which the request at the end of onCreate depends on.
        initView();

        scrollview_ubest = (ObservableScrollView) findViewById(R.id.scrollview_ubest);

        scrollview_ubest.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 判断是否滑到了底部
                View child = scrollview_ubest.getChildAt(scrollview_ubest.getChildCount() - 1);
                // Gap between the last child's bottom and the visible bottom of the scroll view.
                // For example, child bottom 2400 minus (height 1800 + scrollY 600) gives 0, which
                // means fully scrolled. Only an exact 0 triggers loading.
                int chaY = child.getBottom() - (scrollview_ubest.getHeight() + scrollview_ubest.getScrollY());
                if (chaY == 0) {
                    if (isRequestData && !isLoading) {
                        // The offset moves before the fetch. With pageSize 10, offset 0 becomes 10
                        // and asks for records 10–19.
                        startIndex = startIndex + pageSize;
                        GetUserUbestList();
                    } else {
                        return;
                    }
                }
            }
        });

        // First load, with startIndex still 0.
        GetUserUbestList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        initRxBus();
        TextView top_title = (TextView) findViewById(R.id.TITLE_TEXT);
        mtype = getIntent().getStringExtra("mtype");
        TextView top_all = (TextView) findViewById(R.id.tv_type);
        TextView top_all_group = (TextView) findViewById(R.id.tv_type4);

        ub_recyclerView = (RecyclerView) findViewById(R.id.ub_recyclerView);
        adapter = new GetVisitoristAdapter(this);
        ub_recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ub_recyclerView.setAdapter(adapter);
        emptyView = new EmptyView2(this);
        swipe_refresh_layout_visitors = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_visitors);

        swipe_refresh_layout_visitors.setColorSchemeColors(getResources().getColor(R.color.city_color));
        swipe_refresh_layout_visitors.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //回调函数内执行完成所有操作，调用setRefreshing(false)会停止刷新动画
                startIndex = 0;
                GetUserUbestList();
                // The refresh spinner is stopped after a fixed 1000 ms, whether or not the request
                // has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_refresh_layout_visitors.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // Each mtype value selects its own endpoint and header texts.
        if ("添加记录".equals(mtype)) {
            url = UrlConstant.GetWhoAddedMyProfileNew;
            top_all.setText(">添加记录<");
            top_all_group.setText("以下用户添加了您的名片");
            top_title.setText("添加记录");
        } else if ("访问记录".equals(mtype)) {
            url = UrlConstant.GetNewVisitLogs;
            top_all.setText(">访问记录<");
            top_all_group.setText("以下用户访问了您的名片");
            top_title.setText("访问记录");
        }
    }

    /**
     * Builds the request from the current mtype, startIndex and pageSize. The success callback
     * merges the result into infoList and updates the paging flags and the empty view. onFinish
     * clears isLoading on both success and error.
     */
    private void GetUserUbestList() {
        showDialogs();
        isLoading = true;
        HashMap<String, Object> bizInfo = new HashMap<>();
        bizInfo.put("devicetype", "androidcard");
        // userid is sent only while a session is cached.
        if (UserCache.getInstance().getUserSession() != null) {
            bizInfo.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        // For add records, visitkey is sent only when it is non-empty.
        if ("添加记录".equals(mtype)) {
            String visitkey = AndroidApplication.getInstance().readLoginUser().getVisitKey();
            if (!TextUtils.isEmpty(visitkey)) {
                bizInfo.put("visitkey", visitkey);
            }
        }

        bizInfo.put("offset", startIndex);
        bizInfo.put("length", pageSize);
        // For visit logs, visitkey is put in without checking, so it may be empty or null.
        if (url.equals(UrlConstant.GetNewVisitLogs)) {
            bizInfo.put("visitkey", AndroidApplication.getInstance().readLoginUser().getVisitKey());
        }
        bizInfo.put("projecttype", "card");
        bizInfo.put("system", "Android");
        OkGo.<String>post(url).upJson(new Gson().toJson(bizInfo)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                String result = response.body();
                if (!StringUtils.isBlank(result)) {
                    try {
                        GetVisitLogsBean auctionListBean = new Gson().fromJson(result, GetVisitLogsBean.class);
                        if (auctionListBean.getStatus() == 1) {
                            // A first-page response replaces everything that was listed before.
                            if (startIndex == 0) {
                                infoList.clear();
                            }
                            // Scans for an existing "今天" header so that records on a later page
                            // join the header from an earlier page instead of getting a second
                            // one. The three buckets below follow the same pattern.
                            if (auctionListBean.getData().getTaday().size() > 0) {
                                boolean istaday = false;
                                for (int i = 0; i < infoList.size(); i++) {
                                    if ("今天".equals(infoList.get(i).getTime())) {
                                        istaday = true;
                                        break;
                                    } else {
                                        istaday = false;
                                    }
                                }
                                if (!istaday) {
                                    GetVisitLogsBean.VisitRecordInfo info = new GetVisitLogsBean.VisitRecordInfo();
                                    info.setTime("今天");
                                    infoList.add(info);
                                }
                                // Each bucket holds groups, and each group has its own list. Items
                                // are appended group by group, in response order.
                                for (int i = 0; i < auctionListBean.getData().getTaday().size(); i++) {
                                    for (int j = 0; j < auctionListBean.getData().getTaday().get(i).getList().size(); j++) {
                                        infoList.add(auctionListBean.getData().getTaday().get(i).getList().get(j));
                                    }
                                }
                            }
                            // Same header check and flattening as above, for the "一天前" bucket.
                            if (auctionListBean.getData().getAfterDay().size() > 0) {
                                boolean istaday = false;
                                for (int i = 0; i < infoList.size(); i++) {
                                    if ("一天前".equals(infoList.get(i).getTime())) {
                                        istaday = true;
                                        break;

                                    } else {
                                        istaday = false;
                                    }


                                }
                                if (!istaday) {
                                    GetVisitLogsBean.VisitRecordInfo info = new GetVisitLogsBean.VisitRecordInfo();
                                    info.setTime("一天前");
                                    infoList.add(info);
                                }

                                for (int i = 0; i < auctionListBean.getData().getAfterDay().size(); i++) {
                                    for (int j = 0; j < auctionListBean.getData().getAfterDay().get(i).getList().size(); j++) {
                                        infoList.add(auctionListBean.getData().getAfterDay().get(i).getList().get(j));

                                    }


                                }
                            }
                            // Same header check and flattening, for the "一周前" bucket.
                            if (auctionListBean.getData().getAfterWeek().size() > 0) {
                                boolean istaday = false;
                                for (int i = 0; i < infoList.size(); i++) {
                                    if ("一周前".equals(infoList.get(i).getTime())) {
                                        istaday = true;
                                        break;

                                    } else {
                                        istaday = false;
                                    }


                                }
                                if (!istaday) {
                                    GetVisitLogsBean.VisitRecordInfo info = new GetVisitLogsBean.VisitRecordInfo();
                                    info.setTime("一周前");
                                    infoList.add(info);
                                }
                                for (int i = 0; i < auctionListBean.getData().getAfterWeek().size(); i++) {
                                    for (int j = 0; j < auctionListBean.getData().getAfterWeek().get(i).getList().size(); j++) {
                                        infoList.add(auctionListBean.getData().getAfterWeek().get(i).getList().get(j));

                                    }


                                }
                            }
                            // Same header check and flattening, for the "一月前" bucket.
                            if (auctionListBean.getData().getAfterMonth().size() > 0) {
                                boolean istaday = false;
                                for (int i = 0; i < infoList.size(); i++) {
                                    if ("一月前".equals(infoList.get(i).getTime())) {
                                        istaday = true;
                                        break;

                                    } else {
                                        istaday = false;
                                    }


                                }
                                if (!istaday) {
                                    GetVisitLogsBean.VisitRecordInfo info = new GetVisitLogsBean.VisitRecordInfo();
                                    info.setTime("一月前");
                                    infoList.add(info);
                                }
                                for (int i = 0; i < auctionListBean.getData().getAfterMonth().size(); i++) {
                                    for (int j = 0; j < auctionListBean.getData().getAfterMonth().get(i).getList().size(); j++) {
                                        infoList.add(auctionListBean.getData().getAfterMonth().get(i).getList().get(j));

                                    }


                                }
                            }
                            // A page with all buckets empty ends paging. For example, a response
                            // at offset 30 with nothing in it sets isRequestData to false, and
                            // later bottom scrolls do nothing.
                            if (auctionListBean.getData().getTaday().size() == 0 &&
                                    auctionListBean.getData().getAfterDay().size() == 0 &&
                                    auctionListBean.getData().getAfterWeek().size() == 0 &&
                                    auctionListBean.getData().getAfterMonth().size() == 0) {
                                isRequestData = false;
                            } else {
                                isRequestData = true;
                            }

                            // The whole accumulated list is passed in each time, not just the new
                            // page.
                            adapter.setList(infoList);

                            // The empty view's message depends on mtype. Any mtype other than the
                            // add-records value gets the visit text.
                            if (infoList.size() == 0) {
                                String notify;
                                if ("添加记录".equals(mtype)) {
                                    notify = "暂无添加记录";
                                } else {
                                    notify = "暂无访问记录";
                                }

                                emptyView.setNotify(notify, R.drawable.visitors);
                            } else {
                                emptyView.setEmptyViewGone();
                            }
                        } else {
                            // A status other than 1 shows the server's message and leaves the list
                            // unchanged.
                            ToastUtil.shortToast(VisitorsRecordActivity.this, auctionListBean.getMessage());
                        }
                        hideDialogs();

                    } catch (Exception e) {
                        ToastUtil.shortToast(VisitorsRecordActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(VisitorsRecordActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
                ToastUtil.shortToast(VisitorsRecordActivity.this, "网络请求失败,请重新请求");
            }

            // Runs after success or error and allows the next page load.
            @Override
            public void onFinish() {
                super.onFinish();
                isLoading = false;
            }

        });
    }

    //事件通知
    private void initRxBus() {
        //Rxjava+Rxbus
        addSubscription(RxBus.getDefault().toObservable(2, RxBusBaseMessage.class)
                .subscribe(o -> {
                    // A code-2 message on the bus closes this screen.
                    finish();
                }));
    }
}
