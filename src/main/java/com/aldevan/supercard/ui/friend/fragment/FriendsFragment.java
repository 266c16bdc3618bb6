/*
 * Shows the signed-in user's friends as a letter-indexed list, with an add menu, a search entry
 * and a button that asks for a switch to the contacts market. onCreateView and onHiddenChanged
 * post the user id and the stored "PullTime" preference to the friends endpoint. The reply is
 * merged into LitePal MyFriendsBan rows, reduced to one MyFriendsIndexBan per SHID plus accid key,
 * and handed to the adapter, IndexBar and SuspensionDecoration together. Integer events 110 and
 * 111 rebuild the same list from the database alone, with no network call. The fragment registers
 * on EventBus in initView and unregisters in onDestroy.
 */
package com.aldevan.supercard.ui.friend.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.aldevan.supercard.bean.GetAddressListBan;
import com.aldevan.supercard.bean.MyFriendsBan;
import com.aldevan.supercard.bean.MyFriendsIndexBan;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.activity.CreateGroupActivity;
import com.aldevan.supercard.ui.friend.activity.MoreAddActivity;
import com.aldevan.supercard.ui.friend.activity.ScanActivity;
import com.aldevan.supercard.ui.friend.activity.SearchAddActivity;
import com.aldevan.supercard.ui.friend.activity.SearchMyFriendsActivity;
import com.aldevan.supercard.ui.friend.adapter.FriendsAdapter;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.aldevan.supercard.views.SuspensionDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

/**
 * The views below are looked up in initView, so they are null until onCreateView has inflated the
 * layout.
 */
public class FriendsFragment extends BaseFragment implements View.OnClickListener {
    View view;
    RelativeLayout rl_empty;
    /**
     * 显示索引字母的textView
     */
    TextView tvSideBarHint;
    /**
     * 索引
     */
    IndexBar indexBar;
    /**
     * 好友列表
     */
    RecyclerView recyclerView;
    FrameLayout frame_layout;
    TextView empty_tv;
    FriendsAdapter adapter;
    LinearLayoutManager mManager;
    Intent intent;
    /**
     * Starts empty and is handed only to the decoration's constructor; each load later replaces
     * the decoration's data through setmDatas.
     */
    private List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> mDatas = new ArrayList<>();
    private SuspensionDecoration mDecoration;

    /**
     * Attaches an empty Bundle as arguments; param1 and param2 are not stored in it.
     */
    public static FriendsFragment newInstance(String param1, String param2) {
        FriendsFragment fragment = new FriendsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before initView and initListener, because both find their
        // child views through this field.
        view = inflater.inflate(R.layout.fragment_friends, container, false);
        initView();
        initListener();
        // On first use the preference holds the default empty string, and GetFriendsNew then
        // leaves lastPullTime out of the request.
        String pullTime = (String) PreferencesUtils.get(getActivity(), "PullTime", "");
        // Both the success and error callbacks call hideDialogs, so the loading dialog closes
        // whichever way the request ends.
        showDialogs();
        GetFriendsNew(pullTime);
        return view;
    }

    private void initListener() {
        view.findViewById(R.id.rl_add).setOnClickListener(this);
        view.findViewById(R.id.rl_search).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // The isRegistered check stops a second register call if the view is created again while
        // this instance is still registered, since EventBus rejects a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TextView rv_title = (TextView) view.findViewById(R.id.tv_toolbar);
        rv_title.setText("我的好友");

        view.findViewById(R.id.rtv_goto__market).setOnClickListener(this);
        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        frame_layout = (FrameLayout) view.findViewById(R.id.frame_layout);
        empty_tv = (TextView) view.findViewById(R.id.empty_tv2);
        tvSideBarHint = (TextView) view.findViewById(R.id.tvSideBarHint);//IndexBar中间的索引提示
        indexBar = (IndexBar) view.findViewById(R.id.indexBar);//IndexBar
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);//RecyclerView

        adapter = new FriendsAdapter(getActivity(), this);
        mManager = new LinearLayoutManager(getActivity());
        //设置RecyclerView管理器
        recyclerView.setLayoutManager(mManager);
        //如果你的RecyclerView的Item高度固定，增加此配置可以提高性能
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        //使用indexBar
        recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(getActivity(), mDatas));

        //indexBar初始化
        indexBar
                .setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add:
                // The add button opens the top menu dialog built in cancelDialog1 rather than
                // starting an activity directly.
                cancelDialog1();
                break;
            case R.id.rl_search:
                intent = new Intent(getActivity(), SearchMyFriendsActivity.class);
                startActivity(intent);
                break;
            case R.id.rtv_goto__market:
                // The type string is the event's only payload, so any receiver must compare
                // against this exact text.
                EventBusInfo info = new EventBusInfo();
                info.setTtype("我的好友切换到人脉市场");
                EventBus.getDefault().post(info);
                break;
            default:
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // With show and hide fragment switching, hidden becomes false when this tab is shown
        // again. The list is fetched again without opening the loading dialog.
        if (!hidden) {
            /**在这里加载最新数据*/
            GetFriendsNew((String) PreferencesUtils.get(getActivity(), "PullTime", ""));
        }
    }

    /**
     * 获取该用户的好友列表
     *
     * @param pullTime
     */
    private void GetFriendsNew(String pullTime) {
        HashMap<String, Object> mapParams = new HashMap<>();

        mapParams.put("devicetype", "androidcard");//设备类型
        // With no cached session the request is still sent, just without a userid field.
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            mapParams.put("userid", UserCache.getInstance().getUserSession().getUserid());//用户id
        }
        // A stored pull time is sent as lastPullTime; rows returned are merged into what is
        // already stored rather than replacing it.
        if (!TextUtils.isEmpty(pullTime)) {
            mapParams.put("lastPullTime", pullTime);//获取数据时时间戳
        }
        Gson gson = new Gson();
        OkGo.<String>post(UrlConstant.GetFriendsNew)
                .upJson(gson.toJson(mapParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        // A blank body leaves the list, the stored rows and the pull time
                        // unchanged, and shows no message.
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                GetAddressListBan bean1 = new Gson().fromJson(response.body(), GetAddressListBan.class);
                                // Any status other than 1 is ignored without a message.
                                if (bean1.getStatus() == 1) {
                                    List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> mydatas = new ArrayList<>();
                                    mydatas.clear();
                                    // The server's pull time is stored only after the list has
                                    // been processed and shown, so a failed step fetches it again.
                                    String newPullTime = null;
                                    if (bean1.getData() != null && bean1.getData().getPullTime() != null) {
                                        newPullTime = bean1.getData().getPullTime();
                                    }
                                    // The reply nests users inside address groups. For example,
                                    // groups holding 3 and 2 users flatten into 5 entries.
                                    if (bean1.getData() != null && bean1.getData().getAddressList() != null &&
                                            bean1.getData().getAddressList().size() > 0) {
                                        for (GetAddressListBan.DataBean.AddressListBean o : bean1.getData().getAddressList()) {
                                            mydatas.addAll(o.getUserInfo());
                                        }
                                        /**把没有名字的设置为匿名*/
                                        for (GetAddressListBan.DataBean.AddressListBean.UserInfoBean o : mydatas) {
                                            if (TextUtils.isEmpty(o.getName())) {
                                                o.setName("匿名");
                                            }
                                        }
                                    }
                                    // Existing local rows come first. A received row with the same
                                    // key updates the first matching stored row in place, and other
                                    // received rows are saved and appended.
                                    List<MyFriendsBan> friendsBanList = new ArrayList<>();
                                    // All stored rows are loaded first, so friends absent from
                                    // this reply remain in the list.
                                    friendsBanList.addAll(LitePal.findAll(MyFriendsBan.class));
                                    for (int i = 0; i < mydatas.size(); i++) {
                                        MyFriendsBan bean = null;
                                        // The match key joins SHID and accid as text. For example,
                                        // SHID 12 and accid "ab" give "12ab".
                                        String key = String.valueOf(mydatas.get(i).getSHID()) + mydatas.get(i).getAccid();
                                        // A linear scan per received user, so the merge costs
                                        // about received times stored comparisons.
                                        for (MyFriendsBan old : friendsBanList) {
                                            if (key.equals(String.valueOf(old.getSHID()) + old.getAccid())) {
                                                bean = old;
                                                break;
                                            }
                                        }
                                        boolean isNew = bean == null;
                                        if (isNew) {
                                            bean = new MyFriendsBan();
                                        }
                                        bean.setAvatarUrl(mydatas.get(i).getAvatarUrl());
                                        bean.setName(mydatas.get(i).getName());
                                        bean.setPosition(mydatas.get(i).getPosition());
                                        bean.setCompanyName(mydatas.get(i).getCompanyName());
                                        bean.setAccid(mydatas.get(i).getAccid());
                                        bean.setSHID(mydatas.get(i).getSHID());
                                        bean.setVisitKey(mydatas.get(i).getVisitKey());
                                        bean.setPhone(mydatas.get(i).getPhone());
                                        // LitePal's save updates an already persisted row and
                                        // inserts a new one, so a match is overwritten rather than
                                        // duplicated.
                                        bean.save();
                                        // Adding a new row to the working list means a later entry
                                        // with the same key in this reply updates that row instead
                                        // of inserting another one.
                                        if (isNew) {
                                            friendsBanList.add(bean);
                                        }
                                    }
                                    // The id list records keys already shown. When two stored rows
                                    // share a key, only the first is kept and later ones are
                                    // skipped.
                                    List<MyFriendsIndexBan> myFriendsBans = new ArrayList<>();
                                    List<String> id = new ArrayList<>();
                                    for (int i = 0; i < friendsBanList.size(); i++) {
                                        MyFriendsIndexBan son = new MyFriendsIndexBan();
                                        MyFriendsBan father = friendsBanList.get(i);
                                        son.setAvatarUrl(father.getAvatarUrl());
                                        son.setName(father.getName());
                                        son.setPosition(father.getPosition());
                                        son.setCompanyName(father.getCompanyName());
                                        son.setAccid(father.getAccid());
                                        son.setSHID(father.getSHID());
                                        son.setVisitKey(father.getVisitKey());
                                        son.setPhone(father.getPhone());
                                        if (!id.contains(father.getSHID() + father.getAccid())) {
                                            id.add(father.getSHID() + father.getAccid());
                                            myFriendsBans.add(son);
                                        }
                                    }
                                    // The empty-state layout is shown whenever the final list is
                                    // empty, including when the reply carried no users and nothing
                                    // was stored.
                                    if (myFriendsBans.size() > 0) {
                                        frame_layout.setVisibility(View.VISIBLE);
                                        rl_empty.setVisibility(View.GONE);
                                    } else {
                                        frame_layout.setVisibility(View.GONE);
                                        rl_empty.setVisibility(View.VISIBLE);
                                    }
                                    // The adapter, index bar and decoration receive the same list
                                    // object, so rows, letters and sticky headers refer to the
                                    // same positions.
                                    adapter.setList(myFriendsBans);
                                    indexBar.setmSourceDatas(myFriendsBans).invalidate();
                                    mDecoration.setmDatas(myFriendsBans);
                                    indexBar.setVisibility(View.VISIBLE);
                                    // The pull time is written last and only when the server sent
                                    // one, so the next request reuses the previous value if no new
                                    // one came back.
                                    if (newPullTime != null) {
                                        PreferencesUtils.put(getActivity(), "PullTime", newPullTime);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while parsing, saving or updating views shows the
                                // failure toast and leaves the pull time unsaved.
                                e.printStackTrace();
                                ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors close the dialog and show a toast; the list and pull time stay as
                        // they were.
                        hideDialogs();
                        ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView, so events stop reaching this
        // instance once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives every Integer posted on the default bus. Only 110 and 111 trigger a rebuild from
     * local rows; other values are ignored.
     */
    @Subscribe
    public void onEventMainThread(Integer code) {
        switch (code) {
            case 110:
            case 111:
                getLocalData();
                break;
        }
    }

    private void cancelDialog1() {
        // The menu is a top-anchored dialog whose backdrop is set to the full display width, so it
        // spans the screen under the status area.
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_add_items, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        RelativeLayout linearLayout = (RelativeLayout) Utils.findViewsById(view, R.id.pop_add_items_back_view);
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        // Multiplying by 1.0 keeps the whole width; the int cast only drops the fraction.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (d.getWidth() * 1.0),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(p);

        dialog.setCancelable(true);
        dialog.show();

        // Each menu item starts its activity and then dismisses the dialog; the mtype extra passes
        // a title-like string to the target screen.
        view.findViewById(R.id.rl_group).setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
            intent.putExtra("mtype", "创建群聊");
            startActivity(intent);
            dialog.dismiss();
        });
        view.findViewById(R.id.rl_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ScanActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.rl_peoples).setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), MoreAddActivity.class);
            intent.putExtra("mtype", "面对面多人添加");
            startActivity(intent);
            dialog.dismiss();
        });
        view.findViewById(R.id.rl_search_add).setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), SearchAddActivity.class);
            startActivity(intent);
            dialog.dismiss();
        });

        // Tapping the backdrop closes the menu without starting anything.
        view.findViewById(R.id.pop_add_items_back_view).setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * 设置索引数据并切换空布局
     */
    public void setHint(List<MyFriendsIndexBan> mfriends) {

        indexBar
                .setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        indexBar.setmSourceDatas(mfriends).invalidate();
        if (mfriends.size() == 0) {
            frame_layout.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        } else {
            frame_layout.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);
        }

    }

    /**
     * Repeats the network path's copy-and-deduplicate step on stored rows only. When none remain,
     * only visibility changes and the adapter keeps its previous list.
     */
    private void getLocalData() {
        List<MyFriendsBan> myFriendsBanList = LitePal.findAll(MyFriendsBan.class);
        List<MyFriendsIndexBan> myFriendsBans = new ArrayList<>();
        List<String> id = new ArrayList<>();
        for (int i = 0; i < myFriendsBanList.size(); i++) {
            MyFriendsIndexBan son = new MyFriendsIndexBan();
            MyFriendsBan father = myFriendsBanList.get(i);
            son.setAvatarUrl(father.getAvatarUrl());
            son.setName(father.getName());
            son.setPosition(father.getPosition());
            son.setCompanyName(father.getCompanyName());
            son.setAccid(father.getAccid());
            son.setSHID(father.getSHID());
            son.setVisitKey(father.getVisitKey());
            son.setPhone(father.getPhone());
            if (!id.contains(father.getSHID() + father.getAccid())) {
                id.add(father.getSHID() + father.getAccid());
                myFriendsBans.add(son);
            }
        }
        if (myFriendsBans.size() > 0) {
            frame_layout.setVisibility(View.VISIBLE);
            rl_empty.setVisibility(View.GONE);
            adapter.setList(myFriendsBans);
            indexBar.setmSourceDatas(myFriendsBans).invalidate();
            mDecoration.setmDatas(myFriendsBans);
            indexBar.setVisibility(View.VISIBLE);
        } else {
            frame_layout.setVisibility(View.GONE);
            rl_empty.setVisibility(View.VISIBLE);
        }
    }
}
