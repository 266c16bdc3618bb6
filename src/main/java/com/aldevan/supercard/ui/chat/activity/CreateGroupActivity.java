/*
 * Shows a list of friends or group members, lets the user pick entries, and then acts on the picks
 * according to the "mtype" intent extra. That action can be creating a group, adding or inviting
 * members, removing members, starting a team video call, forwarding a message, sending an edited
 * image or opening a one-to-one chat. onCreate sets up the views first and then calls
 * getAddressList, which fills mDatas for display and mDatas3 for the index bar. getStatus keeps
 * the picks in mDatas2, copies their ids into stringList and accountLists, and calls getSize to
 * set tt. onClick returns early while tt is 0 and otherwise sends the picks to the request chain
 * for the current mode.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.Commennfo;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.GetAddressListBan;
import com.aldevan.supercard.bean.GetGroupUserAccidBean;
import com.aldevan.supercard.bean.UserInfos;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.AskPublicDialog;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.ui.chat.adapter.GroupAdapter;
import com.aldevan.supercard.ui.chat.av.AVChatKit;
import com.aldevan.supercard.ui.chat.av.TeamAVChatProfile;
import com.aldevan.supercard.ui.chat.chatutil.StringUtil;
import com.aldevan.supercard.ui.friend.adapter.CreateGroupAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.aldevan.supercard.views.SuspensionDecoration2;
import com.aldevan.supercard.views.SuspensionDecoration3;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "mtype" extra is read once in initView and checked again in almost every method. Each
 * Chinese literal names one mode, and any value not matched falls back to the create-group or
 * single-chat path in onClick.
 */
public class CreateGroupActivity extends BaseActivity implements View.OnClickListener {
    public static final String MIME_JPEG = "image/jpeg";
    /**
     * Adapter for the main list. It is created in initView with the mode string, so it must exist
     * before getAddressList clears and fills it.
     */
    CreateGroupAdapter mAdapter;
    IndexBar indexBar;
    /**
     * Sticky-header decoration used in the "创建群聊" and "转发消息" modes. It is null in every other
     * mode, so it may only be touched after checking mtype.
     */
    private SuspensionDecoration3 mDecoration;
    /**
     * Sticky-header decoration for the "拉人入群" mode only. It is null otherwise.
     */
    private SuspensionDecoration2 mDecoration2;
    RecyclerView rv;
    private LinearLayoutManager mManager;
    ImageView img_search;
    TextView tv_ok, empty_tv2;

    RecyclerView recyclerView_create_group;

    /**
     * SHIDs of the selected entries, rebuilt in selection order on every getStatus call. CreateGro
     * and createNormalTeam insert the current user at index 0 before sending it.
     */
    ArrayList<String> stringList = new ArrayList<>();

    /**
     * Accids of the selected entries, rebuilt alongside stringList. inviteVideo and
     * onCreateRoomSuccess use it as the callee list.
     */
    ArrayList<String> accountLists = new ArrayList<>();

    private String mtype;
    String owner;
    String tids;
    /**
     * Accids of people already in the group, taken from the "lists" extra in the add and remove
     * modes. getAddressList uses it to flag matching rows as joined.
     */
    ArrayList lists = new ArrayList();
    EditText keyword_ed;
    View view;
    boolean isOwner;
    GroupAdapter groupAdapter;
    String fileString;
    FrameLayout frameLayout;

    /**
     * Scratch buffer for search results. afterTextChanged refills it on each non-empty keystroke
     * before handing it to the adapter.
     */
    final List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> list = new ArrayList<>();

    /**
     * Rows shown by the adapter. In the create and forward modes index 0 is a blank UserInfoBean
     * that stands for a group-entry row, and every other row follows it in server order.
     */
    private List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> mDatas = new ArrayList<>();
    /**
     * Current selection, in the order the user picked. Group creation, forwarding, image sending,
     * member removal and the single-chat shortcut all read this list.
     */
    public List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> mDatas2 = new ArrayList<>();
    /**
     * The same bean objects as mDatas but without the blank placeholder. It feeds the index bar,
     * so letter positions are not shifted by the extra first row.
     */
    public List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> mDatas3 = new ArrayList<>();
    /**
     * Set to 0 when nothing is selected and to 1 otherwise, by getSize only. onClick ignores taps
     * on the confirm button while it is 0.
     */
    int tt = 0;
    TextView tvSideBarHint;

    /**
     * Guards group creation against double taps. It starts true and is also reset to true when
     * upload or creation fails.
     */
    boolean isCanClick = true;

    /**
     * initView has to run before getAddressList, because the request callback writes into
     * mAdapter, indexBar and the decorations that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        initView();
        getAddressList();
    }

    private void initView() {
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_ok = (TextView) findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(this);

        // ARGB colour with alpha 0x4D, about 30% opacity, marks the confirm button as inactive.
        // getSize switches to the same colour with alpha 0xFF once something is picked.
        tv_ok.setTextColor(0x4DDBC48C);

        mtype = getIntent().getStringExtra("mtype");

        owner = getIntent().getStringExtra("owner");

        lists.clear();

        // Each mode pulls only the extras it needs. "编辑图片" keeps the layout's own title and only
        // stores the image path that onClick later sends.
        if ("拉人入群".equals(mtype)) {
            lists.addAll(getIntent().getStringArrayListExtra("lists"));
            tids = getIntent().getStringExtra("tids");
            isOwner = getIntent().getBooleanExtra("isOwner", false);
            tv_name.setText("添加群成员");
        } else if ("删除群成员".equals(mtype)) {
            lists.addAll(getIntent().getStringArrayListExtra("lists"));
            tids = getIntent().getStringExtra("tids");
            tv_name.setText("删除群成员");
        } else if ("邀请群视频".equals(mtype)) {
            tids = getIntent().getStringExtra("tids");
            tv_name.setText("邀请群视频");
        } else if ("转发消息".equals(mtype)) {
            tv_name.setText("选择联系人");
            tv_ok.setText("发送");
        } else if ("编辑图片".equals(mtype)) {
            fileString = getIntent().getStringExtra("fileString");
        } else {
            tv_name.setText("选择联系人");
        }

        view = findViewById(R.id.view);
        img_search = (ImageView) findViewById(R.id.img_search);
        recyclerView_create_group = (RecyclerView) findViewById(R.id.recyclerView_create_group);
        tvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        keyword_ed = (EditText) findViewById(R.id.keyword_ed);
        empty_tv2 = (TextView) findViewById(R.id.empty_tv2);
        frameLayout = findViewById(R.id.frame_layout);

        indexBar = (IndexBar) findViewById(R.id.indexBar);

        rv = (RecyclerView) findViewById(R.id.rv);
        mManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mManager);
        mAdapter = new CreateGroupAdapter(CreateGroupActivity.this, mtype);
        rv.setAdapter(mAdapter);

        // Only the create, forward and add-member modes get the letter index bar with sticky
        // headers. Both decorations get the mDatas reference now and are handed it again after
        // loading.
        if ("创建群聊".equals(mtype) || "转发消息".equals(mtype)) {
            indexBar.setVisibility(View.VISIBLE);
            rv.addItemDecoration(mDecoration = new SuspensionDecoration3(this, mDatas));
            indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                    .setNeedRealIndex(true)//设置需要真实的索引
                    .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        } else if ("拉人入群".equals(mtype)) {
            indexBar.setVisibility(View.VISIBLE);

            rv.addItemDecoration(mDecoration2 = new SuspensionDecoration2(this, mDatas));

            indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                    .setNeedRealIndex(true)//设置需要真实的索引
                    .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        } else {
            indexBar.setVisibility(View.GONE);
        }
        groupAdapter = new GroupAdapter(CreateGroupActivity.this);
        // Horizontal strip showing the avatars of the picked contacts. Vertical scrolling is
        // turned off so the strip never takes vertical drags from the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CreateGroupActivity.this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView_create_group.setLayoutManager(linearLayoutManager);
        recyclerView_create_group.setAdapter(groupAdapter);

        keyword_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching uses String.contains on the display name, so it is case-sensitive and
                // finds substrings anywhere in the name. After loading, every row including the
                // placeholder has a non-empty name, because blank names are replaced by "匿名".
                String key = s.toString();
                // An empty key restores the whole list, including the group-row placeholder.
                if (TextUtils.isEmpty(key)) {
                    mAdapter.clear();
                    mAdapter.addAll(mDatas);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (mDatas != null && mDatas.size() > 0) {
                        list.clear();
                        mAdapter.clear();

                        // Puts the blank placeholder back at position 0 so the group-entry row
                        // stays first while filtering, matching the layout built in
                        // getAddressList.
                        if ("创建群聊".equals(mtype) || "转发消息".equals(mtype)) {
                            GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean = new GetAddressListBan.DataBean.AddressListBean.UserInfoBean();
                            list.add(userInfoBean);
                        }

                        for (GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean : mDatas) {
                            if (userInfoBean.getName().contains(key)) {
                                list.add(userInfoBean);
                            }
                        }
                    }
                    mAdapter.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Handles taps on the placeholder row. Forward mode opens a group picker with request code
        // 6, and onActivityResult passes its 500 result up. Create mode opens the group list
        // without waiting for a result.
        mAdapter.setOnItemClickListen(new CreateGroupAdapter.onItemClickListen() {
            @Override
            public void onItemClick(View view) {
                if ("转发消息".equals(mtype)) {
                    Intent intent = new Intent(CreateGroupActivity.this, TransferToGroupActivity.class);
                    startActivityForResult(intent, 6);
                } else if ("创建群聊".equals(mtype)) {
                    //创建群聊
                    Intent intent = new Intent(CreateGroupActivity.this, GetGroupListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取好友列表或群成员列表
     */
    public void getAddressList() {
        // Both lists and the adapter are cleared before the request, so calling this again reloads
        // from scratch rather than appending. The remove and video modes ask for the members of
        // group tids. Every other mode asks for the user's friends as one page from offset 0 with
        // length 200000.
        showDialogs();
        mDatas.clear();
        mDatas3.clear();
        if (mAdapter != null) {
            mAdapter.clear();
        }

        String url;
        HashMap<String, String> map = new HashMap<>();

        //群-删除成员、邀请群视频
        if ("删除群成员".equals(mtype) || "邀请群视频".equals(mtype)) {
            url = UrlConstant.GetGroupMemberList;

            map.put("tid", tids);
        } else {
            url = UrlConstant.GetFriends;
            map.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
            map.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
            map.put("offset", "0");
            map.put("length", "200000");
        }

        map.put("devicetype", "androidcard");
        map.put("projecttype", "card");
        map.put("system", "Android");

        OkGo.<String>post(url).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The progress dialog is hidden before parsing, so it closes on every reply,
                // including a blank body or a status other than 1, which show nothing else.
                hideDialogs();
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetAddressListBan get = new Gson().fromJson(response.body(), GetAddressListBan.class);
                        if (get.getStatus() == 1) {
                            // The friend reply is grouped into address sections, and each
                            // section's userInfo list is flattened into mDatas and mDatas3. Both
                            // lists then hold the same bean objects, so later setJoined and
                            // setName calls show up in both.
                            if (get.getData() != null && get.getData().getAddressList() != null && get.getData().getAddressList().size() > 0) {
                                //创建群聊、转发消息时列表首位放一个空条目
                                if ("创建群聊".equals(mtype) || "转发消息".equals(mtype)) {
                                    GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean = new GetAddressListBan.DataBean.AddressListBean.UserInfoBean();
                                    mDatas.add(userInfoBean);
                                }

                                for (GetAddressListBan.DataBean.AddressListBean addressListBeans : get.getData().getAddressList()) {
                                    mDatas.addAll(addressListBeans.getUserInfo());
                                    mDatas3.addAll(addressListBeans.getUserInfo());
                                }

                                // Forwarding needs a chat type on each target. Every loaded row,
                                // placeholder included, is tagged as a one-to-one chat here, and
                                // the forward result carries that tag back.
                                if ("转发消息".equals(mtype)) {
                                    for (int i = 0; i < mDatas.size(); i++) {
                                        mDatas.get(i).setChatType("单聊");
                                    }
                                }

                                // In remove mode the logged-in account's own row is dropped, so
                                // the user cannot pick themselves. Only the first match is
                                // removed.
                                if ("删除群成员".equals(mtype)) {
                                    String userId = AndroidApplication.getInstance().readLoginUser().getAccid();

                                    for (int i = 0; i < mDatas.size(); i++) {
                                        if (userId.equals(mDatas.get(i).getAccid())) {
                                            mDatas.remove(i);
                                            break;
                                        }
                                    }
                                }

                                // Marks rows for people already in the group. For example, with
                                // lists = [b, d] and rows with accids a, b, c, only b becomes
                                // joined, and d is ignored because no row matches. The
                                // placeholder's accid never equals a list entry.
                                for (int i = 0; i < lists.size(); i++) {
                                    for (int j = 0; j < mDatas.size(); j++) {
                                        if (lists.get(i).equals(mDatas.get(j).getAccid())) {
                                            mDatas.get(j).setJoined(true);
                                            break;
                                        }
                                    }
                                }

                                RequestOptions options = new RequestOptions();
                                options.placeholder(R.mipmap.default_bg2);
                                options.error(R.mipmap.default_bg2);

                                for (GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean : mDatas) {
                                    if (TextUtils.isEmpty(userInfoBean.getName())) {
                                        userInfoBean.setName("匿名");
                                    }
                                }

                                //删除群成员不需要展示索引
                                if (!"删除群成员".equals(mtype)) {
                                    indexBar.setmSourceDatas(mDatas3)//设置数据
                                            .invalidate();
                                }

                                // The caller's own row is removed for video invites only after the
                                // index bar has been fed, so mDatas3 still contains it while
                                // mDatas does not.
                                if ("邀请群视频".equals(mtype)) {
                                    String userId = AndroidApplication.getInstance().readLoginUser().getAccid();
                                    for (int i = 0; i < mDatas.size(); i++) {
                                        if (userId.equals(mDatas.get(i).getAccid())) {
                                            mDatas.remove(i);
                                            break;
                                        }
                                    }
                                }
                                mAdapter.addAll(mDatas);
                                mAdapter.notifyDataSetChanged();

                                // The decorations get the filled list again so their headers are
                                // computed from the loaded rows. Forward mode uses mDecoration too
                                // but is not refreshed here.
                                if ("创建群聊".equals(mtype)) {
                                    mDecoration.setmDatas(mDatas);
                                } else if ("拉人入群".equals(mtype)) {
                                    mDecoration2.setmDatas(mDatas);
                                }

                                frameLayout.setVisibility(View.VISIBLE);
                                empty_tv2.setVisibility(View.GONE);
                            } else {
                                frameLayout.setVisibility(View.GONE);
                                empty_tv2.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.shortToast(CreateGroupActivity.this, "数据解析失败,请重新请求");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
                ToastUtil.shortToast(CreateGroupActivity.this, "网络请求失败,请重新请求");
            }
        });
    }


    /**
     * 根据已选人数更新完成按钮
     */
    public void getSize(int size) {
        // Sets the confirm button from the selection count. For example, 3 picks give "完成(3/8)" in
        // video mode, "发送(3)" in forward mode and "完成(3)" elsewhere. Zero picks dim the button,
        // hide the avatar strip and divider, and reset tt to 0.
        if (size == 0) {
            tv_ok.setTextColor(0x4DDBC48C);
            recyclerView_create_group.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            if ("邀请群视频".equals(mtype)) {
                tv_ok.setText("完成(0)");
            } else if ("转发消息".equals(mtype)) {
                tv_ok.setText("发送(0)");
            } else {
                tv_ok.setText("完成");
            }
            tt = 0;
        } else {
            tv_ok.setTextColor(0xFFDBC48C);
            recyclerView_create_group.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            if ("邀请群视频".equals(mtype)) {
                tv_ok.setText("完成(" + size + "/8)");
            } else if ("转发消息".equals(mtype)) {
                tv_ok.setText("发送(" + size + ")");
            } else {
                tv_ok.setText("完成(" + size + ")");
            }
            tt = 1;
        }
    }

    /**
     * Syncs mDatas2 with one toggled row, matching rows by SHID. A selected row has its mDatas
     * counterpart appended once. An unselected row has matching entries removed from mDatas2.
     * Afterwards stringList and accountLists are rebuilt from scratch in selection order, so
     * picking A then B gives [A.SHID, B.SHID] and [A.accid, B.accid].
     */
    public void getStatus(GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean) {

        stringList.clear();
        accountLists.clear();

        for (int i = 0; i < mDatas.size(); i++) {
            if (!userInfoBean.isSelect()) {
                for (int j = 0; j < mDatas2.size(); j++) {
                    if (userInfoBean.getSHID().equals(mDatas2.get(j).getSHID())) {
                        mDatas2.remove(j);
                        break;
                    }
                }
            } else {
                if (userInfoBean.getSHID().equals(mDatas.get(i).getSHID())) {
                    mDatas2.add(mDatas.get(i));
                    break;
                }
            }
        }

        getSize(mDatas2.size());

        for (GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean2 : mDatas2) {
            stringList.add(userInfoBean2.getSHID());
            accountLists.add(userInfoBean2.getAccid());
        }

        // The strip scrolls using the item count from before setList, then receives the same
        // mDatas2 reference that this method just changed.
        recyclerView_create_group.scrollToPosition(groupAdapter.getItemCount() - 1);
        groupAdapter.setList(mDatas2);
    }

    /**
     * 合成群头像并创建群聊
     */
    public void CreateGroup() {
        // Builds the new group's avatar from the current user's avatar, looked up in the locally
        // cached user info, followed by at most the first 8 selected avatars. So 10 picks give 9
        // URLs, and 8 if the own account is not cached. The tiles are combined into a 50-pixel
        // grid, compressed, uploaded, and only then is CreateGro called with the uploaded URL.
        final String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
        final List<NimUserInfo> allUserInfo = NIMClient.getService(UserService.class).getAllUserInfo();
        final List<String> stringLists = new ArrayList<>();
        stringLists.clear();
        for (int i = 0; i < allUserInfo.size(); i++) {
            if (accid.equals(allUserInfo.get(i).getAccount())) {
                stringLists.add(allUserInfo.get(i).getAvatar());
                break;
            }
        }

        for (int i = 0; i < mDatas2.size(); i++) {
            if (i < 8) {
                stringLists.add(mDatas2.get(i).getAvatarUrl());
            }
        }

        String[] urls = stringLists.toArray(new String[stringLists.size()]);

        final CombineBitmap init = CombineBitmap.init(this);
        init.setLayoutManager(new WechatLayoutManager())//排列规则
                .setGapColor(getResources().getColor(R.color.chat_bg))//格子间分割线的颜色
                .setGap(2)                                 //格子间分割线的宽度
                .setSize(50)//合成图的宽高
                .setUrls(urls)
                .setOnProgressListener(new OnProgressListener() {//监听
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        File iconFile = HyyUtils.compressImage(bitmap);
                        // Uploads the combined image as a JPEG to the SDK's file storage. The URL
                        // this returns is what CreateGro sends to the server as the group icon.
                        NIMClient.getService(NosService.class).upload(iconFile, "image/jpeg")
                                .setCallback(new RequestCallbackWrapper<String>() {

                                    @Override
                                    public void onResult(int code, String url, Throwable exception) {
                                        // The group is created only for a success code with a
                                        // non-empty URL. Any other upload result ends the flow
                                        // here and lets the button be tapped again.
                                        if (code == 200 && !TextUtils.isEmpty(url)) {
                                            if (code == ResponseCode.RES_SUCCESS) {
                                                CreateGro(url);
                                            }
                                        } else {
                                            isCanClick = true;
                                            ToastUtil.shortToast(CreateGroupActivity.this, "网络请求失败,请重新请求");
                                        }
                                    }
                                });
                    }
                })
                .build();
    }

    //创建群聊
    private void CreateGro(String url) {
        // Puts the creator's numeric userid at the front of stringList, so the server's userids
        // string starts with the creator, followed by the picks' SHIDs. This changes the shared
        // list, but getStatus rebuilds it on the next toggle.
        final UserInfos userInfos = AndroidApplication.getInstance().readLoginUser();
        if (userInfos != null) {
            stringList.add(0, String.valueOf(userInfos.getUserid()));
        }
        String string = getStringName(mDatas2);
        String group_name;
        // The group name is the picks' names joined with "、", cut to 15 characters with "..."
        // added. For example, Amy, Ben, Cleo and Dan join to 16 characters, so the result is
        // "Amy、Ben、Cleo、Da...".
        if (string.length() > 15) {
            string = string.substring(0, 15) + "...";
            group_name = string;
        } else {
            group_name = string;
        }

        String userids = getStringUserid(stringList);

        HashMap<String, Object> map = new HashMap<>();
        //群名称
        map.put("tname", group_name);
        //群主accid
        map.put("owner", userInfos.getAccid());
        //邀请人
        map.put("userids", userids);
        //邀请语
        map.put("msg", "创建群聊");
        map.put("magree", "0");
        map.put("joinmode", "0");
        map.put("devicetype", "androidcard");
        map.put("uptinfomode", 1);
        map.put("icon", url);
        map.put("projecttype", "card");
        map.put("system", "Android");

        Log.e("huang", "params==" + map.toString());

        // A status of 1 closes the screen. Any other status or a network error re-enables the
        // button and shows a toast, with the server's message when there is one, so the user can
        // retry.
        OkGo.<String>post(UrlConstant.CreateGroup).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Commennfo commennfo = new Gson().fromJson(response.body(), Commennfo.class);
                if (commennfo.getStatus() == 1) {
                    finish();
                } else {
                    isCanClick = true;

                    ToastUtil.shortToast(CreateGroupActivity.this, commennfo.getMessage().toString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                isCanClick = true;

                ToastUtil.shortToast(CreateGroupActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    //拉人入群
    public void AddUserToGroup() {
        // Sends the picks' SHIDs from stringList with the group id and the caller as owner. The
        // screen closes on any non-blank reply, whatever its status.
        final UserInfos userInfos = AndroidApplication.getInstance().readLoginUser();

        HashMap<String, Object> map = new HashMap<>();
        //群ID
        map.put("tid", tids);
        //群主accid
        map.put("owner", userInfos.getAccid());
        //邀请人
        map.put("userids", getStringUserid(stringList));
        //邀请语
        map.put("msg", "拉人入群");
        map.put("magree", "0");
        map.put("devicetype", "androidcard");
        map.put("projecttype", "card");
        map.put("system", "Android");

        Log.e("huang", "params=====" + map.toString());
        OkGo.<String>post(UrlConstant.AddUserToGroup).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(CreateGroupActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // tt mirrors the last getSize call, so a tap with nothing picked does nothing in
                // every mode.
                if (tt == 0) return;

                if ("拉人入群".equals(mtype)) {
                    // An owner has the picks' accids resolved and adds them to the team directly.
                    // Anyone else gets the invitation dialog, whose request is sent for the owner
                    // to approve.
                    if (isOwner) {
                        GetGroupUserAccid();
                    } else {
                        cancelDialog2();
                    }
                } else if ("编辑图片".equals(mtype)) {
                    // Sends the edited image file as a separate one-to-one image message to each
                    // selected accid. The sends run asynchronously, and the event tells the chat
                    // screen about it before this screen closes without waiting for them.
                    for (int i = 0; i < mDatas2.size(); i++) {
                        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
                        File file = new File(fileString);
                        IMMessage imageMessageThree = MessageBuilder.createImageMessage(mDatas2.get(i).getAccid(), sessionType, file, file.getName());
                        NIMClient.getService(MsgService.class).sendMessage(imageMessageThree, false);
                    }
                    EventBusInfo eventBusInfo = new EventBusInfo();
                    eventBusInfo.setTtype("编辑名片发送到聊天页面");
                    EventBus.getDefault().post(eventBusInfo);
                    finish();
                } else if ("删除群成员".equals(mtype)) {
                    clear();
                } else if ("邀请群视频".equals(mtype)) {
                    inviteVideo();
                } else if ("转发消息".equals(mtype)) {
                    // mDatas2 is an ArrayList, so the cast to Serializable holds. Result code 500
                    // is the same one onActivityResult passes up from the group picker.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) mDatas2);
                    intent.putExtras(bundle);
                    setResult(500, intent);
                    finish();
                } else {
                    // With one pick this opens a one-to-one chat. If that contact has no accid
                    // yet, GetAccid fetches it first and then opens the chat itself.
                    if (mDatas2.size() == 1) {
                        String accid = mDatas2.get(0).getAccid();
                        if (TextUtils.isEmpty(accid)) {
                            GetAccid(mDatas2.get(0));
                        } else {
                            Intent intent = new Intent(CreateGroupActivity.this, ChatActivity.class);
                            intent.putExtra("name", mDatas2.get(0).getName());
                            intent.putExtra("accid", accid);
                            intent.putExtra("imageUrl", mDatas2.get(0).getAvatarUrl());
                            intent.putExtra("chatType", "单聊");
                            startActivity(intent);
                            finish();
                        }
                    } else if (mDatas2.size() > 1) {
                        // isCanClick blocks repeat taps while the avatar is combined and uploaded
                        // and the create request runs. A failed upload and CreateGro's callbacks
                        // set it back to true.
                        if (isCanClick) {
                            isCanClick = false;

                            CreateGroup();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Joins names with "、" and no trailing separator, for example x, y, z giving "x、y、z". A single
     * name is returned unchanged. It is reached from group creation only after more than one pick.
     */
    private String getStringName(List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> names) {
        StringBuffer sb = new StringBuffer();
        if (names.size() == 1) {
            sb.append(names.get(0).getName());
        } else {
            for (int i = 0; i < names.size() - 1; i++) {
                sb.append(names.get(i).getName() + "、");
            }
            sb.append(names.get(names.size() - 1).getName());
        }
        return sb.toString();
    }


    /**
     * Removes one account from the team. Each success refreshes the group through
     * HyyUtils.updateGroup and closes the screen, so with several picks the first success ends the
     * activity while the other requests still run. Failures are ignored.
     */
    private void removeMember(String tid, String account) {
        NIMClient.getService(TeamService.class).removeMember(tid, account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                HyyUtils.updateGroup(CreateGroupActivity.this, tids);

                finish();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Nothing is removed until the user confirms. Confirming sends one removal request per
     * selected accid, and cancelling just closes the dialog.
     */
    private void clear() {
        AskPublicDialog askPublicDialog = new AskPublicDialog(CreateGroupActivity.this,
                which -> {
                    switch (which) {
                        case R.id.tv_cancel:
                            break;
                        case R.id.tv_sure:
                            for (int i = 0; i < mDatas2.size(); i++) {
                                removeMember(tids, mDatas2.get(i).getAccid());
                            }
                            break;
                    }

                    return null;
                });

        askPublicDialog.setTitle("提示").setContent("确认删除群成员").setButtonName("取消", "确定");
        askPublicDialog.show();
    }

    /**
     * The userids string is built when the dialog opens, from the SHIDs selected at that moment.
     * The dialog is as wide as the display, and tapping its root layout dismisses it without
     * sending anything.
     */
    private void cancelDialog2() {
        final String userids = getStringUserid(stringList);
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View v = LayoutInflater.from(this).inflate(R.layout.pop_group_suu, null);
        dialog.setContentView(v);
        Window myWindow = dialog.getWindow();
        myWindow.setGravity(Gravity.CENTER);

        RelativeLayout dialog_layout = (RelativeLayout) Utils.findViewsById(v, R.id.dialog_layout);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (1.0 * display.getWidth()), FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog_layout.setLayoutParams(lp);

        dialog.setCancelable(true);
        dialog.show();

        EditText edit_input = (EditText) v.findViewById(R.id.edit_input);

        v.findViewById(R.id.dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is trimmed and may be empty. It goes to the server as the invitation
                // text, and the dialog closes right after the request is sent.
                String invitemsg = edit_input.getText().toString().trim();

                InviteGroupUser(userids, invitemsg);

                dialog.dismiss();
            }
        });
    }


    /**
     * Asks the server to forward an invitation to the group owner given in the intent, naming the
     * caller as inviter. A status of 1 leads to a local tip being stored in the team session and
     * an event being posted, and then the screen closes. Any other status, or a JSON error, leaves
     * the screen open.
     */
    private void InviteGroupUser(String userids, String invitemsg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tid", tids);
        map.put("owner", owner);
        map.put("userids", userids);
        map.put("invitemsg", invitemsg);

        map.put("inviter", AndroidApplication.getInstance().readLoginUser().getAccid());
        map.put("devicetype", "androidcard");
        map.put("projecttype", "card");
        map.put("system", "Android");

        Log.e("huang", "param=====" + map);
        OkGo.<String>post(UrlConstant.InviteGroupUser).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    String body = response.body();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        if (1 == jsonObject.getInt("status")) {
                            CustomMessageConfig config = new CustomMessageConfig();
                            // The tip is stored only on this device with success status, so it
                            // appears in the chat without being sent to the other members.
                            IMMessage imMessage = MessageBuilder.createTipMessage(tids, SessionTypeEnum.Team);
                            imMessage.setContent("群聊邀请已发送给群主，请等待群主确认");
                            new CustomMessageConfig().enablePush = false;
                            imMessage.setConfig(config);
                            imMessage.setStatus(MsgStatusEnum.success);
                            NIMClient.getService(MsgService.class).saveMessageToLocal(imMessage, false);

                            EventBusInfo eventBusInfo = new EventBusInfo();
                            eventBusInfo.setTime(imMessage.getTime());
                            eventBusInfo.setTtype("群聊邀请已发送给群主，请等待群主确认");
                            EventBus.getDefault().post(eventBusInfo);

                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(CreateGroupActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    /**
     * Comma-joins the accids of the given rows, for example "a1,b2,c3", with no trailing comma.
     */
    private String getStringAccid(List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> names) {
        StringBuffer sb = new StringBuffer();
        if (names.size() == 1) {
            sb.append(names.get(0).getAccid());
        } else {
            for (int i = 0; i < names.size() - 1; i++) {
                sb.append(names.get(i).getAccid() + ",");
            }
            sb.append(names.get(names.size() - 1).getAccid());
        }
        return sb.toString();
    }

    /**
     * Comma-joins the given ids, for example ["7", "12", "30"] giving "7,12,30". A single id is
     * returned as it is. This string is the userids value in every server request here.
     */
    private String getStringUserid(List<String> userids) {
        StringBuffer sb = new StringBuffer();
        if (userids.size() == 1) {
            sb.append(userids.get(0));
        } else {
            for (int i = 0; i < userids.size() - 1; i++) {
                sb.append(userids.get(i) + ",");
            }
            sb.append(userids.get(userids.size() - 1));
        }
        return sb.toString();
    }

    //邀请成员
    private void inviteMembers(List<String> accountLists) {
        // Adds the resolved accounts to team tids through the SDK. The group is refreshed and the
        // screen closed only when no account failed. A non-empty failed list leaves the screen
        // open with no message.
        NIMClient.getService(TeamService.class).addMembers(tids, accountLists).
                setCallback(new RequestCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> failedList) {
                        if (failedList == null || failedList.isEmpty()) {
                            HyyUtils.updateGroup(CreateGroupActivity.this, tids);
                            Toast.makeText(CreateGroupActivity.this, "邀请群成员成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // RES_TEAM_INVITE_SUCCESS arrives through onFailed but is treated as a
                        // success, with the success string shown instead of the failure code.
                        if (code == ResponseCode.RES_TEAM_INVITE_SUCCESS) {
                            Toast.makeText(CreateGroupActivity.this, R.string.team_invite_members_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CreateGroupActivity.this, "invite members failed, code=" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Creates a normal team through the SDK named "讨论组", with the caller's accid placed at the
     * front of stringList as a member. The computed group_name is not passed on. Success is passed
     * to onCreateSuccess.
     */
    private void createNormalTeam() {
        final UserInfos users = AndroidApplication.getInstance().readLoginUser();
        if (users != null) {
            stringList.add(0, String.valueOf(users.getAccid()));
        }

        String string = getStringName(mDatas2);
        String group_name;
        if (string.length() > 15) {
            string = string.substring(0, 15) + "...";
            group_name = string;
        } else {
            group_name = string;
        }

        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "讨论组");
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", stringList)
                .setCallback(new RequestCallback<CreateTeamResult>() {

                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        CreateGroupActivity.onCreateSuccess(result);
                        ArrayList<String> finishAccounts = result.getFailedInviteAccounts();

                        if (finishAccounts == null || finishAccounts.isEmpty()) {
                        } else {
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }


    /**
     * Creates an advanced team through the SDK named "高级群", using stringList as it is, without
     * adding the caller. Success is passed to onCreateSuccess.
     */
    private void createAdvancedTeam() {
        AndroidApplication.getInstance().readLoginUser();
        String string = getStringName(mDatas2);
        String group_name;
        if (string.length() > 15) {
            string = string.substring(0, 15) + "...";
            group_name = string;
        } else {
            group_name = string;
        }

        TeamTypeEnum type = TeamTypeEnum.Advanced;
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "高级群");
        NIMClient.getService(TeamService.class).createTeam(fields, type, "",
                stringList).setCallback(new RequestCallback<CreateTeamResult>() {

            @Override
            public void onSuccess(CreateTeamResult result) {
                CreateGroupActivity.onCreateSuccess(result);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Static, so it uses nothing from the activity. A null result or team ends it quietly.
     * Otherwise it stores a local tip in the new team's session, with the text in the remote
     * extension's "content" key and no unread count.
     */
    private static void onCreateSuccess(CreateTeamResult result) {
        if (result == null) {
            return;
        }

        // tip
        Team t = result.getTeam();
        if (t == null) {
            return;
        }

        ArrayList<String> finishAccounts = result.getFailedInviteAccounts();
        if (finishAccounts == null || finishAccounts.isEmpty()) {
        } else {
        }

        String tip = "成功创建高级群";
        IMMessage msg = MessageBuilder.createTipMessage(t.getId(), SessionTypeEnum.Team);
        Map<String, Object> content = new HashMap<>(1);
        content.put("content", tip);
        msg.setRemoteExtension(content);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        msg.setConfig(config);
        msg.setStatus(MsgStatusEnum.success); // save to local
        NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);
    }

    /**
     * Returns the cached nickname of the logged-in account, or an empty string when that account
     * is not cached. With no break in the loop, the last match wins.
     */
    private String getName() {
        String name = "";
        final List<NimUserInfo> allUserInfo = NIMClient.getService(UserService.class).getAllUserInfo();
        final String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
        for (int i = 0; i < allUserInfo.size(); i++) {
            if (accid.equals(allUserInfo.get(i).getAccount())) {
                name = allUserInfo.get(i).getName();
            }
        }

        return name;
    }


    /**
     * The room is named with a fresh value from StringUtil.get32UUID, so each call creates a new
     * room. Only after the room exists are the tip and notifications sent, the call flag set and
     * the outgoing call screen opened with the selected accids. Failures do nothing.
     */
    private void inviteVideo() {
        final String roomName = StringUtil.get32UUID();
        AVChatManager.getInstance().createRoom(roomName, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo channelInfo) {
                // Looks up the team synchronously from local data. Its name becomes the call title
                // here and the meeting name in onCreateRoomSuccess.
                Team team = NIMClient.getService(TeamService.class).queryTeamBlock(tids);
                onCreateRoomSuccess(roomName, accountLists);
                TeamAVChatProfile.sharedInstance().setTeamAVChatting(true);

                AVChatKit.outgoingTeamCall(CreateGroupActivity.this, false, tids, roomName, accountLists, team.getName());
                finish();
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Sends the picks' SHIDs to the server to get their accids. On status 1 the returned data goes
     * straight to inviteMembers. The local list declared below shadows the lists field, which
     * stays unchanged.
     */
    private void GetGroupUserAccid() {
        HashMap<String, String> map = new HashMap<>();

        String userids = getStringUserid(stringList);
        String loginAccid = AndroidApplication.getInstance().readLoginUser().getAccid();

        map.put("userids", userids);
        map.put("devicetype", "androidcard");
        map.put("loginAccid", loginAccid);
        map.put("projecttype", "card");
        map.put("system", "Android");
        Log.e("huang", "paramsss===" + map.toString());

        OkGo.<String>post(UrlConstant.GetGroupUserAccid).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    GetGroupUserAccidBean bean = new Gson().fromJson(response.body(), GetGroupUserAccidBean.class);

                    if (bean.getStatus() == 1) {
                        ArrayList lists = new ArrayList<>();
                        lists.clear();
                        lists.addAll(bean.getData());

                        inviteMembers(lists);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(CreateGroupActivity.this, "网络请求失败,请重新请求");
            }
        });
    }


    /**
     * Announces the call in two ways. A team tip starting with the caller's cached nickname is
     * sent without history, roaming or push, and an event with the same text is posted. Then each
     * callee gets a one-to-one custom notification carrying the room and team details, with push
     * enabled even when offline.
     */
    private void onCreateRoomSuccess(String rid, List<String> accounts) {
        //tip
        String tip = "";

        String tid = tids;
        IMMessage msg = MessageBuilder.createTipMessage(tid, SessionTypeEnum.Team);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enablePush = false;

        // If the caller's account is not in the cache, tip stays empty and every message starts
        // directly with the string resource.
        final List<NimUserInfo> allUserInfo = NIMClient.getService(UserService.class).getAllUserInfo();
        final String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
        for (int i = 0; i < allUserInfo.size(); i++) {
            if (allUserInfo.get(i).getAccount().equals(accid)) {
                tip = allUserInfo.get(i).getName();
                break;
            }
        }

        EventBusInfo eventBusInfo = new EventBusInfo();
        eventBusInfo.setTtype(tip + getResources().getString(R.string.t_avchat_start));
        // The event takes the tip message's time before sendMessage, so the chat screen can use
        // the same timestamp as the message.
        eventBusInfo.setTime(msg.getTime());
        EventBus.getDefault().post(eventBusInfo);

        msg.setContent(tip + getResources().getString(R.string.t_avchat_start));
        msg.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(msg, false);

        // send notification
        String meeting_name;
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(tids);
        meeting_name = team.getName();

        String content = TeamAVChatProfile.sharedInstance().buildContent(rid, tid, accounts, meeting_name);
        CustomNotificationConfig notificationConfig = new CustomNotificationConfig();
        notificationConfig.enablePush = true;
        notificationConfig.enablePushNick = false;
        notificationConfig.enableUnreadCount = true;

        // One notification per callee, all sharing the content built by TeamAVChatProfile. The
        // push text is the caller's name followed by the push string resource.
        for (String account : accounts) {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(account);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setConfig(notificationConfig);
            notification.setContent(content);
            String push = tip + getResources().getString(R.string.t_avchat_push_content);
            notification.setApnsText(push);
            notification.setSendToOnlineUserOnly(false);
            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        }
    }


    /**
     * Only resultCode 500 is handled, whatever the request code. The forwarded list from the group
     * picker is passed up unchanged under the same key and code, and this screen then closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 500) {
            List list = (List) data.getSerializableExtra("list");

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            intent.putExtras(bundle);
            setResult(500, intent);
            finish();
        }
    }

    /**
     * Used when the single picked contact has no accid. It asks the server for one using the
     * contact's SHID. On status 1 it stores the accid on the bean and opens the one-to-one chat,
     * then closes. Any parse error or other status is ignored.
     */
    private void GetAccid(GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean) {
        HashMap<String, Object> map = new HashMap<>();
        if ((UserCache.getInstance() != null) && (UserCache.getInstance().getUserSession() != null)) {
            map.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        map.put("receiveUserid", userInfoBean.getSHID());
        map.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        map.put("projecttype", "card");
        map.put("system", "Android");

        OkGo.<String>post(UrlConstant.GetAccid).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                if (!StringUtils.isBlank(body)) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        if (1 == jsonObject.getInt("status")) {
                            String accid = jsonObject.getJSONObject("data").getString("accid");
                            userInfoBean.setAccid(accid);
                            jsonObject.getJSONObject("data").getString("yunxintoken");

                            Intent intent = new Intent(CreateGroupActivity.this, ChatActivity.class);
                            intent.putExtra("name", userInfoBean.getName());
                            intent.putExtra("accid", accid);
                            intent.putExtra("uuid", "");
                            intent.putExtra("chatType", "单聊");
                            intent.putExtra("imageUrl", userInfoBean.getAvatarUrl());
                            startActivity(intent);

                            CreateGroupActivity.this.finish();
                        }
                    } catch (Exception e) {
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
     * 更新群icon
     */
    private void updateGroup() {
        // Rebuilds the team icon from the current members. It collects every member's account and
        // hands them to getIcon, without checking the result code.
        NIMClient.getService(TeamService.class).queryMemberList(tids).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                ArrayList<String> stringList1 = new ArrayList<>();
                stringList1.clear();
                for (int i = 0; i < result.size(); i++) {
                    stringList1.add(result.get(i).getAccount());
                }

                getIcon(stringList1);
            }
        });
    }

    /**
     * Uses at most the first 9 fetched avatars, the same limit as CreateGroup's own avatar plus 8
     * picks. They are combined into a 50-pixel grid, uploaded, and the resulting URL is passed to
     * updateIcon.
     */
    private void getIcon(List<String> imFriendList) {
        NIMClient.getService(UserService.class).fetchUserInfo(imFriendList).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> list) {
                if (list == null) {
                    return;
                }
                ArrayList<String> stringLists = new ArrayList<>();
                stringLists.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (i < 9) {
                        stringLists.add(list.get(i).getAvatar());
                    }
                }

                String[] urls = stringLists.toArray(new String[stringLists.size()]);

                final CombineBitmap init = CombineBitmap.init(CreateGroupActivity.this);
                init.setLayoutManager(new WechatLayoutManager())//排列规则
                        .setGapColor(getResources().getColor(R.color.chat_bg))//格子间分割线的颜色
                        .setGap(2)                                 //格子间分割线的宽度
                        .setSize(50)//合成图的宽高
                        .setUrls(urls)
                        .setOnProgressListener(new OnProgressListener() {//监听
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onComplete(Bitmap bitmap) {
                                File iconFile = HyyUtils.compressImage(bitmap);
                                NIMClient.getService(NosService.class).upload(iconFile, "image/jpeg").setCallback(new RequestCallbackWrapper<String>() {
                                    @Override
                                    public void onResult(int code, String url, Throwable exception) {
                                        if (code == 200 && !TextUtils.isEmpty(url)) {
                                            if (code == ResponseCode.RES_SUCCESS) {
                                                updateIcon(url);
                                            }
                                        }
                                    }
                                });
                            }
                        })
                        .build();
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }


    /**
     * Writes the uploaded image URL into the team's ICON field through the SDK. Success and
     * failure are not acted on.
     */
    private void updateIcon(String url) {
        NIMClient.getService(TeamService.class).updateTeam(tids, TeamFieldEnum.ICON, url).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

}
