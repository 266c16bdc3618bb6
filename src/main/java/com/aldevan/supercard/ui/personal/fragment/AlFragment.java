/*
 * Shows a paged list of radar records in a pull-to-refresh RecyclerView, fetched by JSON POST to
 * UrlConstant.AiRadar, filtered by a start time, end time and fetch type passed in through the
 * fragment arguments. getData builds each request from startIndex and pageSize, and its callback
 * fills the shared list, sets each item's show-more flag and hands the whole list to AlAdapter.
 * Pull-to-refresh resets the offsets and reloads from zero. Letting a scroll settle on the last
 * row loads the next page while isRequestData is true. getDataMore loads further log entries for
 * one item from UrlConstant.AiSomeonePage, using that item's own offset, and appends them to its
 * log.
 */
package com.aldevan.supercard.ui.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseFragment;
import com.aldevan.supercard.bean.AiRadarBean;
import com.aldevan.supercard.bean.AiSomeonePageBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.personal.adapter.AlAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.EmptyView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlFragment extends BaseFragment implements View.OnClickListener {

    public String StartTime ="";
    public String EndTime ="";
    int FetchType ;
    /**
     * Builds and returns a new fragment rather than configuring the receiver, so the caller must
     * use the returned instance. The three argument keys must match the ones read in onCreateView.
     */
    public AlFragment setTime(int fetchType,String start, String end){
        AlFragment ImageFragment = new AlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("StartTime",start);
        bundle.putString("EndTime",end);
        bundle.putInt("FetchType",fetchType);
        ImageFragment.setArguments(bundle);
        return ImageFragment ;
    }
View view ;
    private RecyclerView recyclerView ;
    private AlAdapter adapter ;
    private SwipeRefreshLayout swipeRefreshLayout ;
    private EmptyView emptyView;
    private int lastVisibleItemPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image2,container,false);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // setTime or otherwise given these arguments.
        StartTime = getArguments().getString("StartTime") ;
        EndTime = getArguments().getString("EndTime") ;
        FetchType = getArguments().getInt("FetchType") ;

        initRecycleView();
        bindEven();
        return view;
    }
    private void initRecycleView(){
        swipeRefreshLayout = view.findViewById(R.id.abill_refresh);
        recyclerView = view.findViewById(R.id.recycleView1);
        // The adapter is given this fragment along with the activity.
        adapter = new AlAdapter(getActivity(),this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView=new EmptyView(view);
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.city_color));
        // Clears any refresh spinner one second after setup, whatever the first request does.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                    swipeRefreshLayout.setRefreshing(false);

            }
        },1000);

        recyclerView.setFocusableInTouchMode(false);
    }

    private void bindEven(){
        getData() ;
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Restarting at offset 0 makes the next successful response clear list before
                // refilling it.
                startIndex = 0 ;
                startIndex_more = 0 ;
                // Each item's expand-more offset is reset, so expanding an item after a refresh
                // starts its log paging again from 0.
                for(int i = 0 ; i<list.size() ; i++){
                    list.get(i).setStartIndex_more(0);
                }
                getData() ;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int count = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount() ;
                // count > 0 skips the check when no rows are laid out. isRequestData turns false
                // once a short page arrives, which stops further scroll loads.
                if(isRequestData && count > 0) {
                    // The pre-decrement makes this compare against the last adapter index. For
                    // example, with 10 rows the load fires only when position 9 is the last
                    // visible row and scrolling has stopped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition == --itemCount) ) {
                        // Advances by pageSize - 1 because each full page of 11 shows only 10
                        // rows. Offset 0 becomes 10, which is the row that was dropped from the
                        // previous page.
                        startIndex = startIndex + pageSize - 1 ;
                        getData() ;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Records the last visible row on every scroll so the idle-state check above can
                // compare it with the item count. The cast assumes the LinearLayoutManager set in
                // initRecycleView.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });
    }
public int startIndex = 0 ;
/**
 * One more row than is shown per page. The extra row only signals that another page exists.
 */
private int pageSize = 11 ;
private boolean isRequestData = true ;
    public void getData(){
        Map<String,Object> params = new HashMap<>() ;
        params.put("devicetype","androidcard") ;
        if(UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            // userid is sent only when a user session is cached; otherwise the request goes out
            // without it.
            params.put("userid",UserCache.getInstance().getUserSession().getUserid()) ;
        }
        params.put("Offset",startIndex) ;
        params.put("Length",pageSize) ;
        if(!TextUtils.isEmpty(StartTime)){
            params.put("StartTime",StartTime);
        }
        if(!TextUtils.isEmpty(EndTime)){
            params.put("EndTime",EndTime);
        }
        params.put("FetchType",""+FetchType);
        // Returns before showDialogs, so no request or dialog happens; only the pending spinner is
        // cleared after one second.
        if(FetchType==4&&TextUtils.isEmpty(StartTime)&&TextUtils.isEmpty(EndTime)){//type 4 without a time range is not requested
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    swipeRefreshLayout.setRefreshing(false);

                }
            },1000);
            return;
        }
        params.put("projecttype","card") ;
        params.put("system","Android") ;
        String jsonStr = new Gson().toJson(params) ;
        showDialogs() ;
        OkGo.<String>post(UrlConstant.AiRadar).upJson(jsonStr).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs() ;
                // A blank body is ignored after hiding the dialog. The list is left unchanged and
                // the spinner is not cleared here.
                if(!StringUtils.isBlank(response.body())) {
                    try {
                        AiRadarBean bean = new Gson().fromJson(response.body(), AiRadarBean.class);
                        if (bean.getStatus() == 1) {
                            // The copy lets the last row be removed below without altering bean's
                            // own list. Its elements are the same objects, so the show-more flags
                            // set here also apply to the rows added from bean.getData().
                            List<AiRadarBean.Data> datas = new ArrayList<>();
                            datas.addAll(bean.getData());
                            for(int i = 0 ; i < datas.size() ; i++){
                                // An item offers expand-more only when its count is above 2.
                                if(datas.get(i).getCount() > 2){
                                    datas.get(i).setShowMore(true);
                                }else {
                                    datas.get(i).setShowMore(false);
                                }
                            }
                            if (startIndex == 0) {
                                list.clear();
                            }
                            // An empty page keeps whatever the list already holds and stops scroll
                            // loading. After a refresh the list has just been cleared, so the
                            // empty view is shown.
                            if (datas == null || datas.size() == 0) {
                                isRequestData = false;
                            } else if (datas.size() < pageSize) {
                                list.addAll(bean.getData());
                                isRequestData = false;
                            } else {
                                // A full page of 11 drops its last row, adds 10, and keeps scroll
                                // loading enabled.
                                datas.remove(datas.size() - 1);
                                list.addAll(datas);
                                isRequestData = true;
                            }
                            // The whole accumulated list is passed each time, not only the new
                            // page.
                            adapter.addList(list);
                            if (list.size() == 0) {
                                emptyView.setNotify("暂无数据");
                            } else {
                                emptyView.setEmptyViewGone();
                            }
                        } else {
                            ToastUtil.shortToast(getActivity(), bean.getMessage());
                        }
                        // The spinner is cleared 1s after any parsed response, including a non-1
                        // status. It is not cleared on a parse failure.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                swipeRefreshLayout.setRefreshing(false);

                            }
                        },1000);

                    } catch (Exception e) {
                        ToastUtil.shortToast(getActivity(), "数据解析失败,请重新请求");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs() ;
                swipeRefreshLayout.setRefreshing(false);
                // Undoes the advance made by the scroll listener so the next scroll to the end
                // requests the same offset again. For example, a failed load at 10 returns
                // startIndex to 0. A failed refresh at 0 is left unchanged.
                if (startIndex > 0) {
                    startIndex = startIndex - pageSize + 1 ;
                }
                ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
            }
        });

    }

    List<AiRadarBean.Data> list = new ArrayList<>() ;
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {

    }

    public int startIndex_more = 0 ;
    private int pageSize_more = 3 ;
    /**
     * 获取展开更多中的信息
     */
        public void getDataMore(String viewer,String lastFetchTime,final int position ) {
        Map<String,Object> params = new HashMap<>() ;

        params.put("devicetype","androidcard") ;
        if(UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            params.put("userid",UserCache.getInstance().getUserSession().getUserid()) ;
        }
        params.put("Offset",list.get(position).getStartIndex_more()) ;
        params.put("Length",pageSize_more) ;
        params.put("LastFetchTime",lastFetchTime) ;
        params.put("ViewerProfileID",viewer) ;
        params.put("FetchType",""+FetchType) ;
        if(!TextUtils.isEmpty(StartTime)){
            params.put("StartTime",StartTime);
        }
        if(!TextUtils.isEmpty(EndTime)){
            params.put("EndTime",EndTime);
        }
        params.put("projecttype","card") ;
        params.put("system","Android") ;

        String jsonStr = new Gson().toJson(params) ;

        showDialogs() ;
        OkGo.<String>post(UrlConstant.AiSomeonePage).upJson(jsonStr).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs() ;
                if(!StringUtils.isBlank(response.body())){
                    try {
                        AiSomeonePageBean bean = new Gson().fromJson(response.body(),AiSomeonePageBean.class) ;
                        if(bean.getStatus() == 1){
                            List<AiSomeonePageBean.Data> datas = new ArrayList<>() ;
                            datas.addAll(bean.getData()) ;
                            // A page shorter than 3 ends paging for the item, so its offset is not
                            // advanced.
                            if(datas == null || datas.size() == 0){
                                list.get(position).setShowMore(false);
                            }else if(datas.size()< pageSize_more){
                                list.get(position).setShowMore(false);
                            }else {
                                list.get(position).setShowMore(true);
                                int index = list.get(position).getStartIndex_more() ;
                                index = index + pageSize_more ;
                                list.get(position).setStartIndex_more(index);
                            }


                            // The item's existing log is extended in place. Each new entry copies
                            // only the time difference, start time and view type from the response
                            // rows.
                            List<AiRadarBean.LogData> logDatas = list.get(position).getLog() ;
                            List<AiRadarBean.LogData> logDatas_add = new ArrayList<>() ;
                            logDatas_add.clear();
                            for(int i =  0 ; i <datas.size() ;i++){
                                AiRadarBean.LogData logData = new AiRadarBean.LogData() ;
                                logData.setDifTime(datas.get(i).getDifTime());
                                logData.setTimeStart(datas.get(i).getTimeStart());
                                logData.setTypeView(datas.get(i).getTypeView());
                                logDatas_add.add(logData) ;
                            }

                            logDatas.addAll(logDatas_add) ;
                            list.get(position).setLog(logDatas);

                            // Rebinds the whole list so the expanded item shows its longer log.
                            adapter.addList(list);

                        }else {
                            ToastUtil.shortToast(getActivity(),bean.getMessage());
                        }
                    }catch (Exception e){
                        ToastUtil.shortToast(getActivity(), "数据解析失败,请重新请求");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On failure neither the item's offset nor its show-more flag changes, so the next
                // expand repeats the same request.
                super.onError(response);
               hideDialogs();
            }
        });
    }

}
