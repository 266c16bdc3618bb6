/*
 * Builds a tabbed market screen from a server list of business categories. On view creation it
 * posts a JSON request, and a reply with status 1 becomes a fixed first title plus one title per
 * category, with one ImageFragment page per title bound to the pager and the sliding tab strip.
 * Pull-to-refresh and a tap in the top-aligned category grid dialog both post an EventBusInfo
 * carrying the chosen title, and the dialog tap also moves the pager. titleList is the state they
 * share: page i, tab i and grid cell i all refer to titleList entry i.
 */
package com.aldevan.supercard.ui.market.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseFragment;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.GetBusinessBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.market.activity.SearchMarketActivity;
import com.aldevan.supercard.ui.market.adapter.LayoutAdapter1;
import com.aldevan.supercard.ui.market.adapter.PopMarketAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.aldevan.supercard.views.VpSwipeRefreshLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MarketFragment extends BaseFragment implements View.OnClickListener{
   
    /**
     * Last parsed server reply. It is replaced on every reply that parses, even one whose status
     * is not 1, and addFragment reads its data list.
     */
    GetBusinessBean bean1;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    /**
     * Starts empty rather than null so the refresh listener and the dialog can test it before the
     * first reply. addFragment clears and refills it.
     */
    private List<String> titleList = new ArrayList<>();
    private LayoutAdapter1 layoutAdapter;

    public static MarketFragment newInstance(String param1, String param2) {
        MarketFragment fragment = new MarketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        initView(view);
        return view;
    }

	/**
	 * The pager has no adapter until getData's asynchronous reply arrives, so the tab strip stays
	 * empty until then.
	 */
	private void initView(View view) {
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.id_appbarlayout);
        final VpSwipeRefreshLayout swipeRefresh_appreciate = (VpSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh_appreciate);
        view.findViewById(R.id.r_top_iv).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SearchMarketActivity.class));
        });
        ((TextView)view.findViewById(R.id.top_center_text)).setText("人脉市场");
        view.findViewById(R.id.top_right_btn).setOnClickListener(this);
        tabLayout = view.findViewById(R.id.main_tl_tabs);
        viewPager = view.findViewById(R.id.main_vps);
        getData();
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when the app bar is fully expanded and negative as it
                    // collapses, e.g. -120 after 120 px of scrolling, so a pull refreshes only
                    // from the top position.
                    if (verticalOffset >= 0) {
                        swipeRefresh_appreciate.setEnabled(true);
                    } else {
                        swipeRefresh_appreciate.setEnabled(false);
                    }
                }
            });
        }
        swipeRefresh_appreciate.setColorSchemeColors(getActivity().getResources().getColor(R.color.city_color));
        swipeRefresh_appreciate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新后执行的
                EventBusInfo info=new EventBusInfo();
                // The pager position indexes titleList because addFragment builds exactly one page
                // per title, in the same order. Until a successful getData fills titleList, nothing
                // is posted.
                if (titleList.isEmpty()) {
                    swipeRefresh_appreciate.setRefreshing(false);
                    return;
                }
                // The title of the page on screen is sent as the event type.
                info.setTtype(titleList.get(viewPager.getCurrentItem()));
                EventBus.getDefault().post(info);
                // The spinner stops after a fixed 1500 ms, not when any reload ends. The Handler
                // is made on the thread running this listener, so the Runnable runs there too.
                new Handler().postDelayed(new Runnable() {//模拟网络访问
                    @Override
                    public void run() {
                        swipeRefresh_appreciate.setRefreshing(false);
                    }
                }, 1500);
            }
        });
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_right_btn:
                cancelDialog1(viewPager.getCurrentItem());
                break;
        }
    }

    private void initMyData() {
        addFragment();//加载Fragment
        initTab();//加载
    }

    /**
     * Index 0 is always the fixed first title, followed by each category's infoCode in reply
     * order. With three categories titleList has four entries and four pages are made, page i
     * getting index i and title i. Clearing first keeps a second successful reply from appending
     * duplicates. A null data list throws inside onSuccess's try block and ends in the
     * parse-failure toast.
     */
    private void addFragment() {
        titleList.clear();
        titleList.add("推荐");
        for (GetBusinessBean.Data data : bean1.getData()) {
            titleList.add(data.getInfoCode());
        }
        fragmentList = new ArrayList<>();
        for (int i = 0; i < titleList.size(); i++) {
            ImageFragment fragment = new ImageFragment();
            fragment = fragment.setType(i, titleList.get(i));
            fragmentList.add(fragment);
        }
    }

    /**
     * A new adapter is made for each reply, over the child fragment manager because the pages live
     * inside this fragment. setViewPager comes after setAdapter since the tab strip takes its tabs
     * from the pager's adapter.
     */
    private void initTab() {//初始化Tab
        layoutAdapter = new LayoutAdapter1(getChildFragmentManager(), getActivity(), fragmentList, titleList);
        viewPager.setAdapter(layoutAdapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Sends a JSON body of device type, project type, system and, when known, the user id to the
     * GetBusiness URL. Only a reply with status 1 rebuilds the tabs.
     */
    public void getData() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> options = new HashMap<>();
        HashMap<String, String> param = new HashMap<>();
        param.put("devicetype", "androidcard");
        // Without a cache or a session, userid is left out of the body rather than sent empty.
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            param.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        }
        param.put("projecttype", "card");
        param.put("system", "Android");
        PostRequest<String> request = OkGo.<String>post(UrlConstant.GetBusiness)
                .upJson(new Gson().toJson(param));//请求参数以json提交
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Each failure path shows a toast and leaves the pager as it was: a blank body, a
                // status other than 1 (the server's message is shown), or an exception while
                // parsing or building pages.
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        bean1 = new Gson().fromJson(response.body(), GetBusinessBean.class);
                        if (bean1.getStatus() == 1) {
                            initMyData();
                            hideProgressDialog();
                        } else {
                            ToastUtil.shortToast(getActivity(), bean1.getMessage());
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
                ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
            }
        });
    }
    /**
     * Opens the category grid as a full-width dialog pinned near the top of the screen.
     * currentItem is the pager position when it opens and is handed to the grid adapter.
     */
    private void cancelDialog1(int currentItem) {
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View inflate3 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_market, null);
        dialog.setContentView(inflate3);
        final Window window = dialog.getWindow();
        RelativeLayout rl1 = (RelativeLayout) Utils.findViewsById(inflate3, R.id.rl);
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the content is as wide as the display and
        // as tall as its rows.
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), -2);
        rl1.setLayoutParams(lp2);
        dialog.setCancelable(true);
        dialog.show();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 1.0);
        lp.alpha = 0.99f;
        // With Gravity.TOP, y is the offset down from the top edge: 50 dp, e.g. 150 px at density
        // 3.0.
        lp.y = dp2px(getActivity(), 50);
        window.setAttributes(lp);
        inflate3.findViewById(R.id.top_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RecyclerView mMarketRecyclerView = (RecyclerView) inflate3.findViewById(R.id.market_pop_recyclerView);
        mMarketRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        PopMarketAdapter adapter2 = new PopMarketAdapter(getActivity(), currentItem);
        mMarketRecyclerView.setAdapter(adapter2);
        // Before the first successful reply titleList is empty, so the three-column grid has no
        // cells and no tap can index past it.
        if (titleList.size() > 0) {
            adapter2.addList(titleList);
        }
        adapter2.setOnItemClickListen(new PopMarketAdapter.onItemClickListen() {
            @Override
            public void onItemClick(View view, int position) {
                //通知
                EventBusInfo info=new EventBusInfo();
                // position is valid for both titleList and the pager because both were built from
                // the same list in the same order.
                info.setTtype(titleList.get(position));
                EventBus.getDefault().post(info);

                viewPager.setCurrentItem(position);
                dialog.dismiss();
            }
        });
    }
    /**
     * applyDimension multiplies dp by the display density and the cast truncates: 50 dp at density
     * 2.75 gives 137.5, returned as 137.
     */
    public static int dp2px(Context context, float dp) {
        float value = dp;
        int ratio = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, context.getResources()
                        .getDisplayMetrics());
        return ratio;
    }

    /**
     * Tells the NIM message service that no chat session is open, using its NONE account constant
     * and SessionTypeEnum.None.
     */
    public void setChattingAccount() {
        NIMClient.getService(MsgService.class).
                setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
