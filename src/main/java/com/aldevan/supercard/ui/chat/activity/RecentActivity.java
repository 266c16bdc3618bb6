/*
 * Lets the user pick recipients from their recent NIM conversations, then either returns the picks
 * to the caller or sends an edited image to each of them. Loading runs as a chain: initData
 * queries recent contacts from the NIM SDK and sorts them. getRecentContacts then builds one
 * UserInfoBean per conversation. GetUserInfos fills in person details and, when group
 * conversations exist, hands off to GetGroupUserInfos before RecentAdapter is filled. The
 * selection is kept in mDatas2 through the public getStatus, and getSize sets the tt flag that
 * onClick checks before sending. The image arrives as a sticky EventBus event, so bitmap can only
 * be set after onCreate has registered the activity.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.GetAddressListBan;
import com.aldevan.supercard.bean.GetGroupUserInfosBean;
import com.aldevan.supercard.bean.GetUserInfosBean;
import com.aldevan.supercard.bean.RecentContactBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.adapter.GroupAdapter1;
import com.aldevan.supercard.ui.friend.adapter.RecentAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.ToolUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener; onClick reacts only to the tv_ok send button.
 */
public class RecentActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_ok;
    EditText keyword_ed;
    Bitmap bitmap;
    /**
     * Holds group ids (tids) after loading, and GetGroupUserInfos sends it as its tids parameter.
     * getStatus later clears it and refills it with the SHID of each selected contact, so its
     * contents depend on which of the two ran last.
     */
    ArrayList<String> stringList = new ArrayList<String>();
    /**
     * Accids of the selected contacts, rebuilt together with stringList in getStatus.
     */
    ArrayList<String> accountLists = new ArrayList<String>();
    private String fileString;
    /**
     * Mode from the launching intent. "转发消息" returns the selection to the caller and "编辑图片" sends
     * bitmap as image messages. It also decides whether search results get the two leading blank
     * entries.
     */
    private String mtype;
    /**
     * One bean per recent conversation, index-aligned with datas while details are merged in by
     * position; the two blank beans are inserted at the head only after merging ends.
     */
    final List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> list = new ArrayList<>();
    /**
     * Filtered copy shown while searching, rebuilt from list on every text change.
     */
    final List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> list_keyword = new ArrayList<>();
    private LinearLayoutManager mManager;
    /**
     * Contacts currently selected, in pick order; shown in the horizontal strip through
     * groupAdapter and used by onClick.
     */
    public List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> mDatas2 = new ArrayList<>();
    ImageView img_search;
    TextView tvSideBarHint;
    IndexBar indexBar;
    RecyclerView rv;
    RecyclerView recyclerView_create_group;
    TextView empty_tv2;
    FrameLayout frameLayout;
    RecentAdapter mAdapter;
    GroupAdapter1 groupAdapter;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group2);
        initView();
        initData();
        // Registering delivers any pending sticky event, such as the edited bitmap, to
        // onOrderInfoEvent; the check avoids registering twice, which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        TextView textViewTitle = (TextView) findViewById(R.id.tv_title);
        // Both extras are null when the caller omits them, and a null mtype matches neither branch
        // in onClick.
        mtype = getIntent().getStringExtra("mtype");
        fileString = getIntent().getStringExtra("fileString");
        textViewTitle.setText("选择联系人");
        view = findViewById(R.id.view);
        img_search = (ImageView) findViewById(R.id.img_search);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setText("发送");
        tv_ok.setOnClickListener(this);
        // Same RGB as the enabled colour in getSize but with a low alpha byte, matching the tt ==
        // 0 state in which onClick ignores taps.
        tv_ok.setTextColor(0x4DDBC48C);
        recyclerView_create_group = (RecyclerView) findViewById(R.id.recyclerView_create_group);
        tvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        keyword_ed = (EditText) findViewById(R.id.keyword_ed);
        empty_tv2 = (TextView) findViewById(R.id.empty_tv2);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        rv = (RecyclerView) findViewById(R.id.rv);
        mManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mManager);
        mAdapter = new RecentAdapter(RecentActivity.this,mtype);
        rv.setAdapter(mAdapter);
        // The alphabet index bar stays hidden because rows follow conversation order, not names.
        indexBar.setVisibility(View.GONE);

        groupAdapter = new GroupAdapter1(this);
        // Horizontal strip of picked contacts; vertical scrolling is turned off so it cannot drag
        // up or down.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                //返回false：RecyclerView不可以上下移动
                return false;
            }
        };
        recyclerView_create_group.setLayoutManager(linearLayoutManager1);
        recyclerView_create_group.setAdapter(groupAdapter);

        // A row click opens CreateGroupActivity with request code 6, and onActivityResult relays
        // its result. The later put under the "mtype" key replaces the earlier one, so the extra
        // that arrives is this screen's own mtype.
        mAdapter.setOnItemClickListen(bean -> {
            Intent intent = new Intent(RecentActivity.this, CreateGroupActivity.class);
            intent.putExtra("mtype", "转发消息");
            intent.putExtra("fileString", fileString);
            intent.putExtra("mtype", mtype);
            startActivityForResult(intent, 6);
        });

        //进行搜索操作的时候调用此方法
        keyword_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newText = s.toString();
                // An empty query restores the full list, including any blank head entries it
                // already holds.
                if (TextUtils.isEmpty(newText)) {
                    mAdapter.clear();
                    list_keyword.clear();
                    list_keyword.addAll(list);
                    mAdapter.addAll(list_keyword);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (list != null && list.size() > 0) {
                        mAdapter.clear();
                        list_keyword.clear();
                        // In forward mode the filtered view gets two fresh blank beans at its
                        // head, mirroring the layout of the loaded list.
                        if ("转发消息".equals(mtype)) {
                            GetAddressListBan.DataBean.AddressListBean.UserInfoBean addressBean = new GetAddressListBan.DataBean.AddressListBean.UserInfoBean();
                            GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean = new GetAddressListBan.DataBean.AddressListBean.UserInfoBean();
                            list_keyword.add(addressBean);
                            list_keyword.add(userInfoBean);
                        }
                        for (GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean : list) {
                            // Case-sensitive substring match skipping null names; typing "张" keeps
                            // every name containing that character.
                            if (userInfoBean.getName()!=null&&userInfoBean.getName().contains(newText)) {
                                list_keyword.add(userInfoBean);
                            }
                        }
                    }
                    mAdapter.addAll(list_keyword);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * a is the number of selected contacts. For a = 3 the button reads "发送(3)" in full colour and
     * tt becomes 1; for a = 0 the strip and divider hide, the label becomes "完成" and tt returns to
     * 0.
     */
    public void getSize(int a) {
        if (a == 0) {
            tv_ok.setTextColor(0x4DDBC48C);
            recyclerView_create_group.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            tv_ok.setText("完成");
            tt = 0;
        } else {
            tv_ok.setTextColor(0xFFDBC48C);
            recyclerView_create_group.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            tv_ok.setText("发送(" + a + ")");
            tt = 1;
        }
    }

    /**
     * Send gate read by onClick; only getSize changes it.
     */
    int tt = 0;

    /**
     * Expects the caller to have already toggled bean's select flag. When unselected, the first
     * mDatas2 entry with the same accid is removed; when selected, the matching entry from list is
     * appended, not bean itself. With an empty list nothing changes.
     */
    public void getStatus(GetAddressListBan.DataBean.AddressListBean.UserInfoBean bean) {
        stringList.clear();
        accountLists.clear();
        for (int i = 0; i < list.size(); i++) {
            if (!bean.isSelect()) {
                for (int j = 0; j < mDatas2.size(); j++) {
                    if (bean.getAccid().equals(mDatas2.get(j).getAccid())) {
                        mDatas2.remove(j);
                        break;
                    }
                }
            } else {
                if (bean.getAccid().equals(list.get(i).getAccid())) {
                    mDatas2.add(list.get(i));
                    break;
                }
            }

        }

        // Refreshes button state from the new count, then rebuilds the SHID and accid lists from
        // scratch so they match mDatas2 exactly.
        getSize(mDatas2.size());
        for (GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean : mDatas2) {
            stringList.add(userInfoBean.getSHID());
            accountLists.add(userInfoBean.getAccid());
        }
        // Scrolls the strip toward its last item so the newest pick stays in view.
        recyclerView_create_group.scrollToPosition(groupAdapter.getItemCount() - 1);
        groupAdapter.setList(mDatas2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // Nothing selected, so the tap is ignored.
            if (tt == 0) {
                return;
            }
            if ("转发消息".equals(mtype)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Returns the selected beans under "list" with the custom result code 500, the
                // same code onActivityResult relays.
                bundle.putSerializable("list", (Serializable) mDatas2);
                intent.putExtras(bundle);
                setResult(500, intent);
                finish();
            } else if ("编辑图片".equals(mtype)) {
                for (int i = 0; i < mDatas2.size(); i++) {
                    SessionTypeEnum sessionTypeEnum;
                    // Any chatType other than "单聊", including null, is sent as a Team session.
                    if ("单聊".equals(mDatas2.get(i).getChatType())){
                        sessionTypeEnum =SessionTypeEnum.P2P;
                    }else {
                        sessionTypeEnum =SessionTypeEnum.Team;
                    }

                    // Writes bitmap, received earlier through onOrderInfoEvent, through ToolUtils
                    // once per recipient, and builds the message from the resulting file path.
                    File file = new File(ToolUtils.saveImageToGallery(this, bitmap));
                    IMMessage message = MessageBuilder.createImageMessage(mDatas2.get(i).getAccid(), sessionTypeEnum, file, file.getName());
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                }

                // Non-sticky post, so only subscribers registered at this moment receive the
                // notice before this screen finishes.
                EventBusInfo info = new EventBusInfo();
                info.setTtype("编辑名片发送到聊天页面");
                EventBus.getDefault().post(info);
                finish();
            }


        }
    }

    /**
     * 实现RecentContact的排序
     */
    private static Comparator<RecentContact> comp = (o1, o2) -> {
        // 先比较置顶tag
        long sticky = (o1.getTag() & 1L) - (o2.getTag() & 1L);
        // Bit 0 of the tag marks a pinned conversation: if only o1 has it, sticky is 1 and o1
        // sorts first.
        if (sticky != 0) {
            return sticky > 0 ? -1 : 1;
        } else {
            // Newer first: times 100 and 200 give -100, returning 1, so the contact at 200 comes
            // before the one at 100.
            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };
    private List<RecentContact> datas = new ArrayList<>();

    // 读取会话列表
    public void initData() {
        // The loading dialog is hidden on every exit of the chain: a failed query, no person or
        // group conversations, an empty login accid, or any network callback.
        showDialogs();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                // recents参数即为最近联系人列表（最近会话列表）
                if (code != 200 || recents == null) {
                    hideDialogs();
                    return;
                }
                // Sorts the SDK list in place before it is copied into datas, so list follows
                // pinned-then-newest order.
                sortRecentContacts(recents);
                getRecentContacts(recents);
            }
        });


    }

    /**
     * 排序
     *
     * @param list
     */
    private void sortRecentContacts(List<RecentContact> list) {
        // Nothing to sort for an empty result.
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);

    }

    List<RecentContactBean> list_team= new ArrayList<>();
    List<RecentContactBean> list_p2p = new ArrayList<>();
    /**
     * Clears every shared list first so a reload starts fresh. A bean is added to list for every
     * conversation, even one that is neither P2P nor Team and so gets no chatType. This keeps
     * list[i] aligned with datas[i] for the merges below.
     */
    private void getRecentContacts(List<RecentContact> recents) {
        datas.clear();
        list.clear();
        list_p2p.clear();
        list_team.clear();
        stringList.clear();
        datas.addAll(recents);
        for (int i=0;i<datas.size();i++){
            RecentContactBean bean = new RecentContactBean();
            bean.setContactId(datas.get(i).getContactId());
            GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfo = new GetAddressListBan.DataBean.AddressListBean.UserInfoBean();
            userInfo.setAccid(datas.get(i).getContactId());
            if (SessionTypeEnum.P2P.equals(datas.get(i).getSessionType())){
                userInfo.setChatType("单聊");
                list_p2p.add(bean);
            }else if (SessionTypeEnum.Team.equals(datas.get(i).getSessionType())){
                userInfo.setChatType("群聊");
                list_team.add(bean);
                // Group ids are collected here for the tids parameter of GetGroupUserInfos.
                stringList.add(bean.getContactId());
            }
            list.add(userInfo);
        }
        // Person details are fetched first, and GetUserInfos chains on to the group request when
        // needed; with only groups the person request is skipped, and with neither the dialog
        // simply closes.
        if (list_p2p.size()>0){
            GetUserInfos(getStringAccid(list_p2p));
        }else if (list_team.size()>0){
            GetGroupUserInfos();
        }else {
            hideDialogs();
        }

    }


    /**
     * 拼接accid
     *
     * @param list_userAccid
     * @return
     */
    private String getStringAccid(List<RecentContactBean> list_userAccid) {
        // Joins contact ids with commas; for ids a, b and c the result is "a,b,c". It is called
        // only with a non-empty list.
        StringBuffer stringBuffer = new StringBuffer();
        if (list_userAccid.size() == 1) {
            stringBuffer.append(list_userAccid.get(0).getContactId());
        } else {
            for (int i = 0; i < list_userAccid.size() - 1; i++) {
                stringBuffer.append(list_userAccid.get(i).getContactId() + ",");
            }
            stringBuffer.append(list_userAccid.get(list_userAccid.size() - 1).getContactId());
        }
        return stringBuffer.toString();

    }

    List<GetUserInfosBean.Data> recentContactBeanList = new ArrayList<>();
    List<GetGroupUserInfosBean.Data> groupList = new ArrayList<>();

    /**
     * 根据accid请求接口
     *
     * @param stringAccid
     */
    private void GetUserInfos(String stringAccid) {
        HashMap<String, Object> params = new HashMap<>();
        String loginAccid = AndroidApplication.getInstance().readLoginUser().getAccid();
        params.put("accids", stringAccid);
        params.put("loginAccid", loginAccid);
        params.put("projecttype", "card");
        params.put("system", "Android");
        Log.e("huang", "params3==" + params.toString());
        // Checked after building params; an empty login accid ends the chain without a request.
        if (TextUtils.isEmpty(loginAccid)) {
            hideDialogs();
            return;
        }
        // Sends params as a JSON body through OkGo.
        OkGo.<String>post(UrlConstant.GetUserInfos)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Hides the dialog as soon as any response arrives; the chained group
                        // request does not show it again.
                        hideDialogs();
                        if (StringUtils.isBlank(response.body())) {
                            ToastUtil.shortToast(RecentActivity.this, "数据为空");
                            return;
                        }
                        try {
                            GetUserInfosBean bean = new Gson().fromJson(response.body(), GetUserInfosBean.class);
                            // Status 1 is the success value; other statuses show the server's
                            // message instead.
                            if (bean.getStatus() == 1) {
                                recentContactBeanList.clear();
                                recentContactBeanList.addAll(bean.getData());
                                // Merges by position: a match for datas[i] updates list[i]. There
                                // is no break, so if the response repeats an accid, the last match
                                // wins.
                                for (int i=0;i<datas.size();i++) {
                                    if (SessionTypeEnum.P2P.equals(datas.get(i).getSessionType())) {
                                        for (int j = 0; j < recentContactBeanList.size(); j++) {
                                            if (datas.get(i).getContactId().equals(recentContactBeanList.get(j).getAccid())) {
                                                        list.get(i).setName(recentContactBeanList.get(j).getName());
                                                        list.get(i).setAvatarUrl(recentContactBeanList.get(j).getIcon());
                                                        list.get(i).setCompanyName(recentContactBeanList.get(j).getCompanyName());

                                            }
                                        }
                                    }

                                }
                                // With no groups the list is complete: two blank beans go to the
                                // head and everything is handed to the adapter. Otherwise the
                                // group request finishes the job.
                                if (list_team.size()==0) {
                                    GetAddressListBan.DataBean.AddressListBean.UserInfoBean addressBean = new GetAddressListBan.DataBean.AddressListBean.UserInfoBean();
                                    GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean = new GetAddressListBan.DataBean.AddressListBean.UserInfoBean();
                                    list.add(0, addressBean);
                                    list.add(1, userInfoBean);
                                    mAdapter.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                }else {
                                    GetGroupUserInfos();
                                }
                            } else {
                                ToastUtil.shortToast(RecentActivity.this, bean.getMessage());
                            }
                        } catch (Exception e) {
                            // Covers both Gson parsing and the merge loop, so either failure shows
                            // the same toast.
                            ToastUtil.shortToast(RecentActivity.this, "数据解析失败,请重新请求");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(RecentActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * 查询群信息
     */
    private void GetGroupUserInfos() {
        HashMap<String, Object> params = new HashMap<>();
        String loginAccid = AndroidApplication.getInstance().readLoginUser().getAccid();
        // Gson turns the id list into a JSON array when upJson runs, so later edits to stringList
        // do not change this request.
        params.put("tids", stringList);
        params.put("ope", 1);
        params.put("loginAccid", loginAccid);
        params.put("devicetype", "androidcard");
        params.put("projecttype", "card");
        params.put("system", "Android");
        if (TextUtils.isEmpty(loginAccid)) {
            hideDialogs();
            return;
        }
        Log.e("huang", "params2==" + params.toString());
        OkGo.<String>post(UrlConstant.GetGroupUserInfos1)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (StringUtils.isBlank(response.body())) {
                            ToastUtil.shortToast(RecentActivity.this, "数据为空");
                            return;
                        }
                        try {
                            GetGroupUserInfosBean bean = new Gson().fromJson(response.body(), GetGroupUserInfosBean.class);
                            if (bean.getStatus() == 1) {
                                groupList.clear();
                                groupList.addAll(bean.getData());
                                // Same positional merge as for persons, but it stops at the first
                                // tid that matches.
                                for (int i=0;i<datas.size();i++) {
                                    if (SessionTypeEnum.Team.equals(datas.get(i).getSessionType())) {
                                        for (int j = 0; j < groupList.size(); j++) {
                                            if (datas.get(i).getContactId().equals(groupList.get(j).getTid())) {
                                                list.get(i).setName(groupList.get(j).getTname());
                                                list.get(i).setCompanyName("");
                                                list.get(i).setTid(groupList.get(j).getTid());
                                                list.get(i).setSize(groupList.get(j).getSize());
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Inserting at indices 0 and 1 shifts every conversation row down
                                // by two, which is why both merges must finish before this point.
                                GetAddressListBan.DataBean.AddressListBean.UserInfoBean addressBean = new GetAddressListBan.DataBean.AddressListBean.UserInfoBean();
                                GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean = new GetAddressListBan.DataBean.AddressListBean.UserInfoBean();
                                list.add(0, addressBean);
                                list.add(1, userInfoBean);
                                mAdapter.addAll(list);
                                mAdapter.notifyDataSetChanged();

                            } else {
                                ToastUtil.shortToast(RecentActivity.this, bean.getMessage());
                            }
                        } catch (Exception e) {
                            ToastUtil.shortToast(RecentActivity.this, "数据解析失败,请重新请求");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(RecentActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child screen that answers with 500 has its "list"
        // passed straight back to this screen's caller.
        if (resultCode == 500) {
            List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> list = (List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean>) data.getSerializableExtra("list");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            intent.putExtras(bundle);
            setResult(500, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops later events from reaching a destroyed activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky delivery lets an image-editor event posted before this screen existed still arrive
     * once onCreate registers.
     */
    @Subscribe(sticky = true)
    public void onOrderInfoEvent(me.kareluo.imaging.EventBusInfo eventBusInfo) {
        if (eventBusInfo.getTtype().equals("编辑图片得到bitmap")) {
            // Removing the sticky event keeps a later instance of this screen from picking up the
            // same bitmap again.
            EventBus.getDefault().removeStickyEvent(eventBusInfo);
            bitmap = eventBusInfo.getBitmap();
        }
    }


}
