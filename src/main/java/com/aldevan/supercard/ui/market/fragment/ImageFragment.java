/*
 * Shows a pull-to-refresh, scroll-paged list of market profiles for one category, and lets the
 * user add each entry to an address list on the server or remove it. onCreateView reads the
 * category and type from the fragment arguments and builds the list views. bindEven then loads the
 * first page through getData and wires up refresh and scroll paging. getData, addIntoAddressList
 * and delete each post JSON with OkGo and update the shared list field and adapter from their
 * callbacks. The fragment stays registered with EventBus from onCreateView until onDestroy, and an
 * EventBusInfo for its own category or with type 107 reloads it from offset 0.
 */
package com.aldevan.supercard.ui.market.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseFragment;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.MyFriendsBan;
import com.aldevan.supercard.bean.Result2Bean;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.bean.SearchMarketProfileBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.YouBeiDialog;
import com.aldevan.supercard.ui.market.adapter.ImageTextAdapter2;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.aldevan.supercard.views.EmptyView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

public class ImageFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Offset sent with each getData request. At 0 the response replaces list instead of extending
     * it. Paging adds pageSize - 1, so the offset steps 0, 10, 20.
     */
    public int startIndex = 0;

    /**
     * One more than the rows shown per full page. A full 11-item response means another page
     * exists, and its last item is dropped before display.
     */
    private int pageSize=11;


    /**
     * Sent as the business filter: empty for the 推荐 category, otherwise the category text itself.
     */
    private String business;
    /**
     * Index read from the arguments. When it is 2, a successful add or remove also posts a
     * type-107 EventBusInfo.
     */
    private int type;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageTextAdapter2 adapter;
    /**
     * Category text from the arguments, compared with EventBusInfo.getTtype to decide whether an
     * event reloads this list.
     */
    private String ttype;
    View view;
    private EmptyView emptyView;

    /**
     * Read from preferences under "latitude" and "lontitude", with empty strings when absent, and
     * sent unchanged with every getData request.
     */
    String lat,lon;
    /**
     * Stores index and ttype in the arguments under "type" and "ttype", which onCreateView reads
     * back. Arguments, rather than fields, are kept when the system recreates the fragment.
     */
    public static ImageFragment setType(int index, String ttype) {
        ImageFragment fragment = new ImageFragment();
        Bundle data = new Bundle();
        data.putString("ttype", ttype);
        data.putInt("type", index);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_image, container, false);

        // Paired with hideDialogs in the callbacks of the first getData request, which bindEven
        // starts.
        showDialogs();

        // The check avoids a second registration when the view is created again for the same
        // instance, because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ttype = getArguments().getString("ttype");

        if ("推荐".equals(ttype)) {
            business = "";
        } else {
            business = ttype;
        }

        type = getArguments().getInt("type");

        lat=(String) PreferencesUtils.get(getActivity(), "latitude", "");
        lon=(String)PreferencesUtils.get(getActivity(), "lontitude", "");
        // initRecycleView must run first: bindEven uses swipeRefreshLayout and recyclerView, and
        // getData's callbacks use adapter and emptyView.
        initRecycleView();
        bindEven();

        // isAdd "0" means the entry is not added yet, so a tap adds it directly. Any other value
        // opens the removal confirmation instead.
        adapter.setOnImgClickListen(new ImageTextAdapter2.onImgClickListen() {
            @Override
            public void onImgClick(View view, int position) {
                if ("0".equals(list.get(position).getIsAdd())) {
                    addIntoAddressList(list.get(position).getVisitKey(), position);
                }else{
                    cancelDialog11(position);

                }
            }
        });

        return view;
    }

    /**
     * On status 1, sets isAdd "1" on the list item at position and redraws. userid is sent only
     * when a user session exists. A non-empty ubest is parsed as a double and truncated, so "12.7"
     * opens YouBeiDialog with 12. A parse failure lands in the catch and shows the parse-failure
     * toast.
     */
    private void addIntoAddressList(String visitkey, final int position) {
        showDialogs();
        HashMap<String, Object> params = new HashMap<>();
        params.put("visitkey", visitkey);
            params.put("devicetype", "androidcard");
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            params.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        }
        params.put("projecttype", "card");
        params.put("system", "Android");
        PostRequest<String> stringPostRequest = OkGo.<String>post(UrlConstant.AddIntoAddressList).upJson(new Gson().toJson(params));
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                if (!StringUtils.isBlank(response.body())) {

                    try {
                        Gson gson = new Gson();
                        Result2Bean resultBean = gson.fromJson(response.body(), Result2Bean.class);

                        if (resultBean.getStatus() == 1) {
                            list.get(position).setIsAdd("1");
                            if (!TextUtils.isEmpty(resultBean.getData().getUbest())) {

                                new YouBeiDialog(getActivity(), (int) Double.parseDouble(resultBean.getData().getUbest())).show();
                            }

                            // 109 is posted as an Integer, so it reaches Integer subscribers and
                            // not this fragment's EventBusInfo handler. The type-107 EventBusInfo
                            // does reach onEventMainThread here, which reloads this list from
                            // offset 0.
                            EventBus.getDefault().post(109);
                            if(type==2){
                                EventBusInfo eventBusInfo = new EventBusInfo();
                                eventBusInfo.setType(107);
                                EventBus.getDefault().post(eventBusInfo);
                            }
                            adapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.shortToast(getActivity(), "数据解析失败,请重新请求");
                        }
                    } catch (Exception e) {
                        ToastUtil.shortToast(getActivity(), "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(getActivity(), "数据为空");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();

                ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
            }
        });
    }

    /**
     * The confirm button removes the entry that was at position when the dialog opened, wherever
     * it is now. The cancel button only closes the dialog.
     */
    private void cancelDialog11(final int position) {
        final SearchMarketProfileBean.Data item = list.get(position);

        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_cancels, null);

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);


        RelativeLayout relativeLayout = (RelativeLayout) Utils.findViewsById(view, R.id.pop_coms_rl);

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Makes the dialog content the full display width (factor 1.0), with the height wrapping
        // the content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(lp);

        dialog.setCancelable(true);
        dialog.show();



        view.findViewById(R.id.pop_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.pop_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // indexOf compares with equals. A result of -1 means the entry has left list, so
                // no removal request is sent.
                int current = list.indexOf(item);
                if (current >= 0) {
                    delete(current);
                }

                dialog.dismiss();
            }
        });
    }
    /**
     * position indexes the current list, as it is when the confirm button is tapped.
     */
    private void delete(final int position) {

        // Unlike addIntoAddressList, this reads userid with no null check, so a user session must
        // exist here.
        showDialogs();
        HashMap<String, Object> params = new HashMap<>();
        // Captured so the callback updates this same entry even if list changes before the
        // response arrives.
        final SearchMarketProfileBean.Data item = list.get(position);
        params.put("visitkey", item.getVisitKey());
        params.put("devicetype", "androidcard");
        params.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        PostRequest<String> stringPostRequest = OkGo.<String>post(UrlConstant.RemoveFromAddressList).upJson(new Gson().toJson(params));
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                if (!StringUtils.isBlank(response.body())) {

                    try {
                        Gson gson = new Gson();
                        ResultBean resultBean = gson.fromJson(response.body(), ResultBean.class);

                        if (resultBean.getStatus() == 1) {

                            // On status 1, the local MyFriendsBan rows with this item's SHID are
                            // deleted too. The item stays in list with isAdd "0", so its row
                            // becomes addable again. Any other status changes nothing and shows no
                            // message.
                            LitePal.deleteAll(MyFriendsBan.class, "SHID=?", item.getSHID());
                            item.setIsAdd("0");
                            adapter.notifyDataSetChanged();
                            // Mirrors the 109 posted by addIntoAddressList. As there, only the
                            // type-107 EventBusInfo comes back to this fragment.
                            EventBus.getDefault().post(110);
                            if(type==2){
                                EventBusInfo eventBusInfo = new EventBusInfo();
                                eventBusInfo.setType(107);
                                EventBus.getDefault().post(eventBusInfo);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.shortToast(getActivity(), "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(getActivity(), "数据为空");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();

                ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void initRecycleView() {
        swipeRefreshLayout = view.findViewById(R.id.abill_refresh);
        recyclerView = view.findViewById(R.id.recycleView1);
        adapter = new ImageTextAdapter2(getActivity(),1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Wraps the inflated root. getData switches it between the 暂无数据 notice and hidden.
        emptyView = new EmptyView(view);

        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.city_color));
        // Clears any refresh indicator one second after setup. The first load does not set
        // refreshing itself.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        },1000);

    }

    /**
     * Rows shown by the adapter. getData fills it, and the image click handler and the add and
     * remove callbacks index into it by position.
     */
    List<SearchMarketProfileBean.Data> list=new ArrayList<>();
    private void bindEven() {

        // Loads the first page at offset 0 before any listener is attached.
        getData();
        // Pull-to-refresh resets the offset, so the response clears list and starts over.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            startIndex = 0;
            getData();

        });
        // Load the next page once scrolling stops at the last item
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                // All five conditions must hold: more pages exist, no page request is pending,
                // rows are laid out, scrolling has stopped, and the last item is visible. Example:
                // with rows 0 to 9 shown, itemCount is 10, so stopping with row 9 visible moves
                // startIndex from 0 to 10 and requests the next page.
                if (isRequestData
                        && !isLoadingMore
                        && childCount > 0
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition == itemCount - 1) {
                    startIndex+=pageSize-1;
                    isLoadingMore = true;
                    getData();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Recorded on every scroll so that onScrollStateChanged can tell whether the last
                // row is visible when scrolling stops. The cast relies on the LinearLayoutManager
                // set in initRecycleView.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

            }
        });

    }

    private int lastVisibleItemPosition;
    /**
     * Cleared when a response has fewer than pageSize items, which stops scroll paging until a
     * full page arrives again.
     */
    private boolean isRequestData = true;
    /**
     * Set while a next-page request is pending, so scrolling does not request it again.
     */
    private boolean isLoadingMore = false;

    /**
     * Requests pageSize items from offset startIndex and merges them into list. startIndex is read
     * again when the response arrives, to decide whether list is cleared first.
     */
    public void getData() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("business", business);
        params.put("devicetype", "androidcard");
        if(UserCache.getInstance()!=null&&UserCache.getInstance().getUserSession()!=null) {
            params.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }

        params.put("offset", startIndex);
        params.put("length", pageSize);
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("projecttype", "card");
        params.put("system", "Android");
        Log.e("ImageFragment","params=="+params.toString());
        PostRequest<String> stringPostRequest = OkGo.<String>post(UrlConstant.SearchMarketProfileNew).upJson(new Gson().toJson(params));
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                // Reset on every completion, successful or not, so a page that failed can be
                // requested again by scrolling.
                isLoadingMore = false;
                if (!StringUtils.isBlank(response.body())) {

                    try {
                        Gson gson = new Gson();
                        SearchMarketProfileBean resultBean = gson.fromJson(response.body(), SearchMarketProfileBean.class);
                        if (resultBean.getStatus() == 1) {
                            List<SearchMarketProfileBean.Data> dataBeans=new ArrayList<>();
                            dataBeans.addAll(resultBean.getData());

                            // An offset of 0 comes from the first load, a refresh or an event, so
                            // the old rows are dropped.
                            if(startIndex==0){
                                list.clear();
                            }
                            if(dataBeans==null||dataBeans.size()==0){
                                isRequestData=false;
                            }else{
                                // Example with pageSize 11: if 11 items arrive, the 11th is
                                // dropped, 10 are shown and paging stays on. If 7 items arrive,
                                // all 7 are shown and paging stops.
                                if(dataBeans.size()<pageSize){
                                    list.addAll(resultBean.getData());
                                    isRequestData=false;
                                }else {
                                    // The extra item only signals that more pages exist
                                    dataBeans.remove(dataBeans.size()-1);
                                    list.addAll(dataBeans);
                                    isRequestData=true;
                                }
                            }


                            // The whole accumulated list is passed to the adapter each time, not
                            // only the new page.
                            adapter.addList(list);


                            // Checks the accumulated list, so an empty later page leaves the
                            // earlier rows visible.
                            if(list.size()==0){
                                emptyView.setNotify("暂无数据");
                            }else{
                                emptyView.setEmptyViewGone();
                            }


                            hideProgressDialog();
                        } else {

                            ToastUtil.shortToast(getActivity(), resultBean.getMessage());
                        }
                        // After a parsed response, the refresh indicator is cleared one second
                        // later. A blank body clears it at once in the else branch.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    } catch (Exception e) {
                        ToastUtil.shortToast(getActivity(), "数据解析失败,请重新请求");
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.shortToast(getActivity(), "数据为空");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
                // Errors also end any pending page request and clear the refresh indicator at
                // once, so the user can retry by pulling or scrolling.
                isLoadingMore = false;
                swipeRefreshLayout.setRefreshing(false);

                ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Between the view's destruction and
        // onDestroy, the fragment stays subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusInfo event) {
        if (ttype.equals(event.getTtype())) {
            if ("推荐".equals(event.getTtype())) {
                business = "";
            } else {
                business = event.getTtype();
            }
            startIndex = 0;
            getData();
        }
        if (107 == event.getType()) {
            startIndex = 0;
            getData();
        }
    }
}
