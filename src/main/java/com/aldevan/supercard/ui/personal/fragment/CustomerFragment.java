/*
 * Shows a paged, pull-to-refresh list of customer pool records fetched from a server, filtered by
 * optional start and end times and a type taken from the fragment arguments. getData builds the
 * query from startIndex and pageSize and merges each page into list, which the adapter displays.
 * Scrolling to the bottom advances startIndex; pull-to-refresh or a matching EventBus message
 * resets it to zero. Tapping a row either toggles its selection for transfer, keeping list_select
 * and the host CustomerActivity's count in step, or opens a popup offering transfer mode or
 * deletion. The fragment must be built through setTime, because onCreateView reads its arguments.
 */
package com.aldevan.supercard.ui.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseFragment;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.GetCustomersPoolBean;
import com.aldevan.supercard.bean.MyFriendsBan;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.AskPublicDialog;
import com.aldevan.supercard.ui.mycard.adapter.BaseAdapter;
import com.aldevan.supercard.ui.personal.adapter.CustomerAdapter;
import com.aldevan.supercard.ui.personal.vipprivilege.CustomerActivity;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.BasePopupWindow;
import com.aldevan.supercard.views.EmptyView;
import com.aldevan.supercard.views.ViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.litepal.LitePal;

public class CustomerFragment extends BaseFragment implements View.OnClickListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CustomerAdapter adapter;
    private EmptyView emptyView;
    CustomerActivity customerActivity;
    /**
     * "请选择" marks a time that was not chosen; while a field still holds it, getData leaves that
     * parameter out of the request.
     */
    public String StartTime = "请选择", EndTime = "请选择";
    int Type;
    /**
     * Offset of the next page request. Setting it to 0 reloads from the top and also makes getData
     * clear list before adding rows.
     */
    public int startIndex = 0;
    /**
     * One more than the rows kept per page: the extra row only signals that another page exists,
     * so each full page adds 10 rows.
     */
    private int pageSize = 11;  //一次请求几条数据
    private int lastVisibleItemPosition;
    /**
     * Becomes false once a page comes back short or empty, which stops the scroll listener from
     * requesting more.
     */
    private boolean isRequestData = true; //上拉加载的标志
    /**
     * All rows loaded so far across pages, in server order; adapter positions index into it.
     */
    public List<GetCustomersPoolBean.Data> list = new ArrayList<>();
    /**
     * The rows in list whose selected flag is set; it is rebuilt on every toggle so its size
     * matches the count passed to the activity.
     */
    public List<GetCustomersPoolBean.Data> list_select = new ArrayList<>();

    View view;
    public boolean isFold;

    BasePopupWindow popupWindow;
    RecyclerView recyclerView_pop;
    BaseAdapter adapter2;
    /**
     * Entries of the per-row popup; the click handlers compare against these exact strings.
     */
    LinkedList<String> titleList = new LinkedList<>();


    /**
     * Returns a new fragment carrying the filters as arguments and leaves this instance unchanged,
     * so callers must use the returned object.
     */
    public CustomerFragment setTime(int Type, String StartTime, String EndTime) {
        CustomerFragment fragment = new CustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("StartTime", StartTime);
        bundle.putString("EndTime", EndTime);
        bundle.putInt("Type", Type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_customer, container, false);
        StartTime = getArguments().getString("StartTime");
        EndTime = getArguments().getString("EndTime");
        Type = getArguments().getInt("Type");
        customerActivity = (CustomerActivity) getActivity();
        // Paired with unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);
        initRecycleView();
        bindEven();

        return view;
    }

    private void initRecycleView() {
        titleList.clear();
        titleList.add("转移客户");
        titleList.add("删除");
        swipeRefreshLayout = view.findViewById(R.id.abill_refresh);
        recyclerView = view.findViewById(R.id.recycleView1);
        adapter = new CustomerAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = new EmptyView(view);
        swipeRefreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.city_color));
        // Hides the refresh spinner after one second in case it is showing.
        swipeRefreshLayout.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 1000);
        recyclerView.setFocusableInTouchMode(false);
        // The adapter reports the tapped row and an action title; a transfer title toggles that
        // row's selection.
        adapter.setOnImgClickListen((view, position, title) -> {
            if ("转移客户".equals(title)) {
                if (list.get(position).isSelected()) {
                    list.get(position).setSelected(false);
                } else {
                    list.get(position).setSelected(true);
                }
                // list_select is rebuilt from the flags rather than patched. For example,
                // selecting row 2 while row 0 is already selected gives a size of 2, which goes to
                // setNum.
                list_select.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected())
                        list_select.add(list.get(i));
                }
                customerActivity.setNum(list_select.size());
                adapter.notifyDataSetChanged();
            } else {
                // Any other title opens the action popup anchored at the tapped view.
                initEven(view, position);
            }
        });
    }

    private void bindEven() {
        // Loads the first page at once, with startIndex still 0.
        getData();
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            // Resetting the offset makes the response replace the list instead of appending to it.
            startIndex = 0;
            getData();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                //判断是否加载数据
                if (isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition == totalItemCount - 1) {
                    // Advance by the 10 rows actually kept, not by the 11 requested. The offsets
                    // run 0, 10, 20, so the dropped probe row comes back as the first row of the
                    // next page.
                    startIndex += pageSize - 1;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //当前最后显示的item位置
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });
    }

    public void getData() {
        HttpParams params = new HttpParams();
        // The device type is fixed; userid is added only when a cached session exists.
        params.put("devicetype", "androidcard", new boolean[0]);
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().getUserSession() != null) {
                params.put("userid", UserCache.getInstance().getUserSession().getUserid(), new boolean[0]);
            }
        }
        params.put("Offset", startIndex, new boolean[0]);
        params.put("Length", pageSize, new boolean[0]);
        if (!"请选择".equals(StartTime)) params.put("StartTime", StartTime, new boolean[0]);
        if (!"请选择".equals(EndTime)) params.put("EndTime", EndTime, new boolean[0]);
        // A Type of 0 means no type filter.
        if (Type != 0) params.put("Type", "" + Type, new boolean[0]);
        showDialogs();
        OkGo.<String>get(UrlConstant.GetCustomersPool)
                .params(params)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                GetCustomersPoolBean bean = new Gson().fromJson(response.body(), GetCustomersPoolBean.class);
                                if (bean.getStatus() == 1) {
                                    List<GetCustomersPoolBean.Data> data_list = new ArrayList<>();
                                    data_list.addAll(bean.getData());
                                    // A first-page response replaces everything loaded so far;
                                    // later pages append.
                                    if (startIndex == 0)
                                        list.clear();
                                    if (data_list == null || data_list.size() == 0) {//判断是否有数据
                                        isRequestData = false;
                                    } else {//是否最后一页
                                        // A page shorter than 11 rows is the last one, so all of
                                        // its rows are kept and loading stops.
                                        if (data_list.size() < pageSize) {
                                            list.addAll(bean.getData());
                                            isRequestData = false;
                                        } else {
                                            // A full page of 11 rows means more follow. The
                                            // eleventh row is dropped because the next offset
                                            // starts at it.
                                            data_list.remove(data_list.size() - 1);
                                            list.addAll(data_list);
                                            isRequestData = true;
                                        }
                                    }
                                    // Hands the whole accumulated list to the adapter, not just
                                    // the new page.
                                    adapter.addList(list);
                                    if (list.size() == 0) {
                                        emptyView.setNotify("暂无数据");
                                    } else {
                                        emptyView.setEmptyViewGone();
                                    }
                                } else {
                                    ToastUtil.shortToast(getActivity(), bean.getMessage());
                                }
                                // After a successful parse the spinner stays for one more second;
                                // on the blank, exception and error paths it is cleared at once.
                                Handler handler = new Handler();
                                handler.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 1000);
                            } catch (Exception e) {
                                // Reached on malformed JSON or on any exception while merging the
                                // page.
                                swipeRefreshLayout.setRefreshing(false);
                                ToastUtil.shortToast(getActivity(), "数据解析失败,请重新请求");
                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
    }

    private void initEven(View v, int position) {
        popupWindow = new BasePopupWindow(getActivity(), R.layout.pop_people_customer, -2, -2, -1, 0) {
            @Override
            public void initView(@NotNull View v) {
                recyclerView_pop = v.findViewById(R.id.recycle_customer);
                adapter2 = new BaseAdapter<String>(getActivity(), R.layout.item_title_customer, titleList) {
                    @Override
                    public void convert(@NotNull ViewHolder holder, int index, @NotNull String title) {
                        holder.text(R.id.info, title);
                        holder.itemView.setOnClickListener(itemView -> {
                            if ("转移客户".equals(title)) {
                                // Switches the activity and the adapter into transfer mode; the
                                // adapter receives the "转移客户" marker.
                                customerActivity.set();
                                adapter.addList("转移客户");
                            } else if ("删除".equals(title)) {
                                // Deletion asks first. Only the confirm button acts, and it uses
                                // the position captured when the popup was opened.
                                new AskPublicDialog(getActivity(), value -> {
                                    switch (value) {
                                        case R.id.tv_cancel:
                                            break;
                                        case R.id.tv_sure:
                                            delete(list.get(position), position);
                                            break;
                                    }
                                    return null;
                                }).setTitle("客户信息卡").setContent("确定要删除该客户信息卡吗？").setButtonName("取消", "确定").show();
                            }
                            // The popup closes after either choice, before the dialog is answered.
                            popupWindow.dismiss();
                        });
                    }
                };
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView_pop.setLayoutManager(manager);
        recyclerView_pop.setAdapter(adapter2);
        popupWindow.showAsDropDown(v);
    }

    private void delete(GetCustomersPoolBean.Data data, int position) {
        // The request body is JSON holding the row's visit key, the device type and the current
        // user id.
        HashMap map = new HashMap();
        map.put("Visitkey", data.getVisitKey());
        map.put("devicetype", "androidcard");
        map.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        OkGo.<String>post(UrlConstant.RemoveFromAddressList)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                ResultBean resultBean = new Gson().fromJson(response.body(), ResultBean.class);
                                // With status 1, local MyFriendsBan rows sharing this record's
                                // SHID are deleted too, so the local store matches the server.
                                // Other statuses show nothing.
                                if (resultBean.getStatus() == 1) {
                                    LitePal.deleteAll(MyFriendsBan.class, "SHID=?", list.get(position).getSHID());
                                    showToask(resultBean.getMessage());
                                    // The row is removed by index, so position must still refer to
                                    // the row that was chosen in the popup.
                                    list.remove(position);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                ToastUtil.shortToast(getActivity(), "数据解析失败,请重新请求");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * Leaves transfer mode by clearing the selection and sending the "不用转移客户" marker. The adapter
     * is null if this runs before the view is created.
     */
    public void setList() {
        list_select.clear();
        if (adapter!=null)
        adapter.addList("不用转移客户");
    }

    /**
     * Selects every loaded row, which covers only the pages fetched so far, and copies them all
     * into list_select.
     */
    public void setListAll() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(true);
        }
        list_select.clear();
        list_select.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusInfo busInfo) {
        // This event reloads from the first page and discards the rows already loaded.
        if ("选择联系人关闭页面".equals(busInfo.getTtype())) {
            startIndex = 0;
            getData();
        }
    }
}
