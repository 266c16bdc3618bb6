/*
 * Shows the users who liked the current user as a paged list grouped by time, loaded from
 * UrlConstant.GetPraiseUsers. onResume and pull-to-refresh reset startIndex to 0 and load the
 * first page. Reaching the bottom of the ObservableScrollView advances startIndex by pageSize and
 * loads the next page, as long as isRequestData is still true. GetUserUbestList flattens the
 * response's four time buckets into the shared infoList, putting a label row before each bucket,
 * and hands that list to LikeMeAdapter. Any message RxBus delivers for code 2 closes the screen.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetVisitLogsBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.rx.RxBus;
import com.aldevan.supercard.rx.RxBusBaseMessage;
import com.aldevan.supercard.ui.personal.adapter.LikeMeAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.EmptyView2;
import com.aldevan.supercard.views.ObservableScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeMeActivity extends BaseActivity {

    /**
     * Receives the whole infoList after every successful response; it is the only adapter of
     * ub_recyclerView.
     */
    LikeMeAdapter adapter;
    /**
     * Sent as "offset"; 0 means the first page, and a response for offset 0 clears infoList before
     * merging.
     */
    private int startIndex = 0;
    /**
     * Sent as "length" and also used as the step added to startIndex, so with 10 the pages start
     * at 0, 10, 20 and so on.
     */
    private int pageSize = 10;
    RecyclerView ub_recyclerView;
    EmptyView2 emptyView;
    SwipeRefreshLayout swipe_refresh_layout_visitors;
    ObservableScrollView scrollview_ubest;
    /**
     * Gates scroll-triggered paging; set false when a response has all four buckets empty and true
     * again when any bucket has entries.
     */
    private boolean isRequestData = true;
    /**
     * Rows shown by the adapter: label rows whose only set field is the time text, mixed with real
     * records; it grows across pages until a first-page response clears it.
     */
    List<GetVisitLogsBean.VisitRecordInfo> infoList = new ArrayList<>();
    List<GetVisitLogsBean.DataBean> list = new ArrayList<>();
    String url = null;
    /**
     * Taken from the launching intent and sent unchanged as "visitkey".
     */
    String visitKey;
    private String mtype;

    /**
     * View.setOnScrollChangeListener only exists from API 23, hence the M requirement on this
     * method.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors_record1);
        // initView must run first because it reads the intent extras and creates the adapter and
        // empty view that the loader uses.
        initView();
        scrollview_ubest = findViewById(R.id.scrollview_ubest);
        //添加滑动监听
        scrollview_ubest.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //当滑到最底部的时候屏幕是不可见，所以当不可见的高度为0时，说明到底部了
            if (scrollview_ubest.getChildAt(scrollview_ubest.getChildCount() - 1).getBottom() - (scrollview_ubest.getHeight() + scrollview_ubest.getScrollY()) == 0) {
                // Offset is advanced before the request, so from offset 0 the next call asks for
                // records 10..19; new rows are appended because only offset 0 clears the list.
                if (isRequestData) {
                    startIndex += pageSize;
                    GetUserUbestList();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialogs();
        // This also runs right after onCreate, so the first page is loaded here. It restarts at
        // offset 0 so the list is rebuilt.
        startIndex = 0;
        GetUserUbestList();
    }

    private void initView() {
        initRxBus();
        TextView  mtitle = findViewById(R.id.title);
        // Both extras may be absent; visitKey is then null and is still put into the request body.
        visitKey = getIntent().getStringExtra("visitKey");
        mtype = getIntent().getStringExtra("mtype");
        TextView tv_type = findViewById(R.id.tv_type);
        TextView tv_type4 = findViewById(R.id.tv_type4);
        mtitle.setText("喜欢我的");
        ub_recyclerView = findViewById(R.id.ub_recyclerView);
        adapter = new LikeMeAdapter(this);
        ub_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ub_recyclerView.setAdapter(adapter);
        // Used only by the response handler, which shows the no-fans notice when the merged list
        // is empty and hides it otherwise.
        emptyView = new EmptyView2(this);

        swipe_refresh_layout_visitors = findViewById(R.id.swipe_refresh_layout_visitors);
        swipe_refresh_layout_visitors.setColorSchemeColors(getResources().getColor(R.color.city_color));
        // Resets paging to the first page and reloads; the spinner is stopped after a fixed 1000
        // ms, whether or not the request has finished.
        swipe_refresh_layout_visitors.setOnRefreshListener(() -> { {
            startIndex = 0;
            GetUserUbestList();
        }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh_layout_visitors.setRefreshing(false);
                }
            }, 1000);
        });
    }

    /**
     * Builds the JSON body from the session, visitKey and paging values, posts it, and merges a
     * successful result into infoList.
     */
    private void GetUserUbestList() {
        showDialogs();
        Map<String, Object> params = new HashMap<>();
        params.put("devicetype", "androidcard");
        // Without a cached session the request is sent with no userid.
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            params.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        params.put("visitkey", visitKey);
        params.put("offset", startIndex);
        params.put("length", pageSize);
        String url = UrlConstant.GetPraiseUsers;
        params.put("projecttype", "card");
        params.put("system", "Android");

        // Gson serialises the map into the JSON request body.
        PostRequest<String> request = OkGo.<String>post(url)
                .upJson(new Gson().toJson(params));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading dialog is hidden before the body is checked, so a blank body leaves
                // the list unchanged with no message.
                hideDialogs();
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetVisitLogsBean resultBean = new Gson().fromJson(response.body(), GetVisitLogsBean.class);
                        // Status 1 is handled as success; any other status only shows the server's
                        // message and keeps the current list.
                        if (resultBean.getStatus() == 1) {
                            if (startIndex == 0) {
                                infoList.clear();
                            }
                            // A label row is added only if infoList has none with this time text,
                            // so across pages each label appears once. Example: page one has two
                            // "今天" groups of 3 records each, giving 1 label + 6 rows; a later page
                            // with more "今天" records appends them with no second label, after
                            // whatever rows are already at the end.
                            if(resultBean.getData().getTaday().size() > 0){
                                boolean isbean = false;
                                for(int i =0;i<infoList.size();i++){
                                    if("今天".equals(infoList.get(i).getTime())){
                                        isbean = true;
                                        break;
                                    }
                                }
                                if(!isbean){
                                    GetVisitLogsBean.VisitRecordInfo info = new GetVisitLogsBean.VisitRecordInfo();
                                    info.setTime("今天");
                                    infoList.add(info);
                                }
                                for(int i =0;i<resultBean.getData().getTaday().size();i++){
                                    for(int j =0;j<resultBean.getData().getTaday().get(i).getList().size();j++){
                                        infoList.add(resultBean.getData().getTaday().get(i).getList().get(j));
                                    }
                                }
                            }
                            // Same merge as above for the second bucket; within one response the
                            // buckets are always appended in this order.
                            if(resultBean.getData().getAfterDay().size() > 0){
                                boolean isbean = false;
                                for(int i =0;i<infoList.size();i++){
                                    if("一天前".equals(infoList.get(i).getTime())){
                                        isbean = true;
                                        break;
                                    }
                                }
                                if(!isbean){
                                    GetVisitLogsBean.VisitRecordInfo info = new GetVisitLogsBean.VisitRecordInfo();
                                    info.setTime("一天前");
                                    infoList.add(info);
                                }
                                for(int i =0;i<resultBean.getData().getAfterDay().size();i++){
                                    for(int j =0;j<resultBean.getData().getAfterDay().get(i).getList().size();j++){
                                        infoList.add(resultBean.getData().getAfterDay().get(i).getList().get(j));
                                    }
                                }
                            }
                            // Same merge for the third bucket.
                            if(resultBean.getData().getAfterWeek().size() > 0){
                                boolean isbean = false;
                                for(int i =0;i<infoList.size();i++){
                                    if("一周前".equals(infoList.get(i).getTime())){
                                        isbean = true;
                                        break;
                                    }
                                }
                                if(!isbean){
                                    GetVisitLogsBean.VisitRecordInfo info = new GetVisitLogsBean.VisitRecordInfo();
                                    info.setTime("一周前");
                                    infoList.add(info);
                                }
                                for(int i =0;i<resultBean.getData().getAfterWeek().size();i++){
                                    for(int j =0;j<resultBean.getData().getAfterWeek().get(i).getList().size();j++){
                                        infoList.add(resultBean.getData().getAfterWeek().get(i).getList().get(j));
                                    }
                                }
                            }
                            // Same merge for the fourth bucket.
                            if(resultBean.getData().getAfterMonth().size() > 0){
                                boolean isbean = false;
                                for(int i =0;i<infoList.size();i++){
                                    if("一月前".equals(infoList.get(i).getTime())){
                                        isbean = true;
                                        break;
                                    }
                                }
                                if(!isbean){
                                    GetVisitLogsBean.VisitRecordInfo info = new GetVisitLogsBean.VisitRecordInfo();
                                    info.setTime("一月前");
                                    infoList.add(info);
                                }
                                for(int i =0;i<resultBean.getData().getAfterMonth().size();i++){
                                    for(int j =0;j<resultBean.getData().getAfterMonth().get(i).getList().size();j++){
                                        infoList.add(resultBean.getData().getAfterMonth().get(i).getList().get(j));
                                    }
                                }
                            }
                            // Only the bucket lists are checked, so a response whose buckets exist
                            // but hold empty inner lists still keeps paging enabled.
                            if(resultBean.getData().getTaday().size() == 0 && resultBean.getData().getAfterDay().size() == 0 && resultBean.getData().getAfterWeek().size() == 0 && resultBean.getData().getAfterMonth().size() == 0){
                                isRequestData = false;
                            }else {
                                isRequestData = true;
                            }
                            // The same list instance is passed on every call.
                            adapter.setList(infoList);
                            if (infoList.size() == 0) {
                                emptyView.setNotify("您还没有粉丝哦", R.drawable.no_fans);
                            } else {
                                emptyView.setEmptyViewGone();
                            }
                        } else {
                            ToastUtil.shortToast(LikeMeActivity.this, resultBean.getMessage());
                        }
                        hideDialogs();

                    } catch (Exception e) {
                        ToastUtil.shortToast(LikeMeActivity.this, "数据解析失败,请重新请求");
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
                // Network failures keep the current list and the current startIndex.
                ToastUtil.shortToast(LikeMeActivity.this, "网络请求失败,请重新请求");
            }

        });

    }

    private void initRxBus() {
        // The subscription goes through BaseActivity.addSubscription; receiving the message just
        // finishes this activity.
        addSubscription(RxBus.getDefault().toObservable(2, RxBusBaseMessage.class).subscribe(rxBusBaseMessage -> {
            finish();
        }));
    }
}
