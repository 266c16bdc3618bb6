/*
 * Searches the messages of one chat session (a single user or a group) for a keyword and lists the
 * hits. onCreate runs initView, which reads sessionId, chatType and keywords from the intent and
 * starts a server request for the header (avatar and name for 单聊, otherwise a group's title and
 * combined member avatars). It then prefills the search box and attaches a watcher. onResume and
 * each later non-empty edit call search. search asks the NIM MsgService for matches, turns them
 * into RecentContactBean rows in the shared list, and fills sender names and icons from locally
 * cached NimUserInfo before passing list and keywords to the adapter. stringList is shared between
 * search and GetGroupUserInfos and supplies the group ids that the group request sends.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetGroupUserInfosBean;
import com.aldevan.supercard.bean.GetUserInfosBean;
import com.aldevan.supercard.bean.RecentContactBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.adapter.ChatSearchDetailAdapter;
import com.aldevan.supercard.utile.DensityUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.views.SynthesizedImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSearchDetailActivity extends BaseActivity {
    int limit = 2000;
    EditText keyword_ed;
    ChatSearchDetailAdapter mAdapter;
    RecyclerView recyclerView;
    /**
     * Rows of one-to-one hits from the latest search; rebuilt on each successful search and used
     * only to choose the name-filling branch.
     */
    List<RecentContactBean> list_team = new ArrayList<>();
    /**
     * Rows of group hits from the latest search; like list_p2p, it is only used to choose a
     * branch.
     */
    List<RecentContactBean> list_p2p = new ArrayList<>();
    /**
     * The single list instance handed to the adapter; every search result, clear and failure
     * reuses it rather than creating a new one.
     */
    List<RecentContactBean> list = new ArrayList<>();
    List<GetUserInfosBean.Data> recentContactBeanList = new ArrayList<>();
    /**
     * Group ids sent as "tids" by GetGroupUserInfos: it holds sessionId at first, then the contact
     * id of each group hit from the latest search.
     */
    List<String> stringList = new ArrayList<>();
    /**
     * Groups parsed from the last successful group-info response; only the entry at index 0 is
     * read.
     */
    List<GetGroupUserInfosBean.Data> groupList = new ArrayList<>();
    CircleImageView img_circle;
    SynthesizedImageView img_synthes;
    String keywords;
    ImageView img_del;
    TextView tv_group_name;
    String sessionId;
    String chatType;
    /**
     * Filled by GetUserInfos2 from the first user returned; it stays null until that response
     * arrives.
     */
    public String name;
    public String id;
    /**
     * Title of the first group in the last successful group-info response; it remains "" for 单聊
     * sessions or until that response arrives.
     */
    public String tnames = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because every findViewById there looks in this
        // content view.
        setContentView(R.layout.activity_chat_search_detail);

        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This is where the first search runs, because the initial setText happens before the
        // watcher is attached. On every return to the screen it repeats the search with the latest
        // non-empty keyword, unless the box is empty.
        if (!TextUtils.isEmpty(keyword_ed.getText())) {
            search(keywords);
        }
    }

    private void initView() {
        sessionId = getIntent().getStringExtra("sessionId");
        chatType = getIntent().getStringExtra("chatType");
        keywords = getIntent().getStringExtra("keywords");

        img_del = findViewById(R.id.img_del);
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher is attached by the time a click can happen, so this runs its empty
                // branch: the results and the clear icon are hidden.
                keyword_ed.setText("");
            }
        });
        img_circle = findViewById(R.id.img_ciccle);
        img_synthes = findViewById(R.id.img_synthes);
        recyclerView = findViewById(R.id.recyclerview);
        mAdapter = new ChatSearchDetailAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        tv_group_name = findViewById(R.id.tv_group_name);
        keyword_ed = findViewById(R.id.keyword_ed);
        // Only the exact string 单聊 selects the one-user header; any other chatType, null included,
        // takes the group path.
        if ("单聊".equals(chatType)) {
            GetUserInfos2(sessionId);
            img_circle.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the combined-avatar view's layout space, whereas the group path uses
            // GONE to take the circle view out of the layout.
            img_synthes.setVisibility(View.INVISIBLE);
        } else {
            img_circle.setVisibility(View.GONE);
            img_synthes.setVisibility(View.VISIBLE);
            // The group request reads stringList when it builds its JSON, so the session id has to
            // be added before the call.
            stringList.add(sessionId);
            GetGroupUserInfos();
        }
        keyword_ed.setText(keywords);
        // This runs after setText, so the cursor lands after the prefilled keyword.
        showInputMethod(keyword_ed);
        keyword_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchstr = s.toString();
                // Clearing the box empties the results, but keywords keeps the last non-empty
                // text; onResume does not search it while the box is empty.
                if (TextUtils.isEmpty(searchstr)) {
                    list.clear();
                    mAdapter.setList(list, "");
                    img_del.setVisibility(View.GONE);
                } else {
                    // The field is updated before searching because the search callback passes the
                    // keywords field, not its key argument, to the adapter; if the text changes
                    // again before the result arrives, the newer text is used.
                    keywords = searchstr;
                    search(searchstr);
                    img_del.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    private void search(final String key) {
        // The same 单聊 test as in initView maps the session to P2P, and everything else to Team, so
        // the search stays within the session this screen was opened for.
        SessionTypeEnum sessionTypeEnum = "单聊".equals(chatType) ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
        // The result comes back through the callback rather than as a return value, so list and
        // adapter updates happen only in onSuccess, onFailed or onException.
        NIMClient.getService(MsgService.class).searchSession(key, sessionTypeEnum, sessionId).setCallback(new RequestCallback<List<MsgIndexRecord>>() {
            @Override
            public void onSuccess(List<MsgIndexRecord> msgIndexRecords) {
                // All four shared lists are reset so repeated searches replace rows instead of
                // adding to them; clearing stringList also drops the sessionId that initView put
                // there.
                list.clear();
                stringList.clear();
                list_p2p.clear();
                list_team.clear();
                for (int i = 0; i < msgIndexRecords.size(); i++) {
                    RecentContactBean recentContactBean = new RecentContactBean();
                    recentContactBean.setUuid(msgIndexRecords.get(i).getMessage().getUuid());
                    recentContactBean.setContactId(msgIndexRecords.get(i).getSessionId());
                    recentContactBean.setFromAccount(msgIndexRecords.get(i).getMessage().getFromAccount());
                    recentContactBean.setTime(msgIndexRecords.get(i).getTime());
                    recentContactBean.setContent(msgIndexRecords.get(i).getMessage().getContent());
                    // Session-type value 0 is tagged 单聊 and value 1 is tagged 群聊. A record with
                    // any other value still gets a row in list but goes into neither sublist.
                    if (msgIndexRecords.get(i).getSessionType().getValue() == 0) {
                        recentContactBean.setChatType("单聊");
                        list_p2p.add(recentContactBean);
                    } else if (1 == msgIndexRecords.get(i).getSessionType().getValue()) {
                        recentContactBean.setChatType("群聊");
                        list_team.add(recentContactBean);
                        stringList.add(recentContactBean.getContactId());
                    }
                    list.add(recentContactBean);
                }
                // Any one-to-one hit selects the first branch; only when there are none but there
                // are group hits does the group header refresh as well. With no hits of either
                // kind, the empty list is shown with an empty keyword.
                if (list_p2p.size() > 0) {

                    List<NimUserInfo> userInfos = NIMClient.getService(UserService.class).getAllUserInfo();
                    // Each row scans the locally cached users in order, and the first account
                    // equal to the row's sender supplies the name and avatar; rows with no match
                    // keep their unset values. For example, 3 rows against 50 cached users take at
                    // most 150 comparisons.
                    for (int j = 0; j < list.size(); j++) {
                        for (int k = 0; k < userInfos.size(); k++) {
                            if (list.get(j).getFromAccount().equals(userInfos.get(k).getAccount())) {
                                list.get(j).setName(userInfos.get(k).getName());
                                list.get(j).setIcon(userInfos.get(k).getAvatar());
                                break;
                            }
                        }
                    }
                    mAdapter.setList(list, keywords);

                } else if (list_team.size() > 0) {

                    // At this point stringList holds one contact id per group hit, so four hits in
                    // the same group send that id four times.
                    GetGroupUserInfos();

                    List<NimUserInfo> userInfos = NIMClient.getService(UserService.class).getAllUserInfo();
                    for (int j = 0; j < list.size(); j++) {
                        for (int k = 0; k < userInfos.size(); k++) {
                            if (list.get(j).getFromAccount().equals(userInfos.get(k).getAccount())) {
                                list.get(j).setName(userInfos.get(k).getName());
                                list.get(j).setIcon(userInfos.get(k).getAvatar());
                                break;
                            }
                        }
                    }
                    mAdapter.setList(list, keywords);

                } else {
                    // list is empty here, and the empty keyword matches what the cleared-box path
                    // passes.
                    mAdapter.setList(list, "");
                }

            }

            @Override
            public void onFailed(int i) {
                // A failed search clears the previous results instead of leaving stale rows next
                // to the error toast.
                list.clear();
                mAdapter.setList(list, "");
                ToastUtil.shortToast(ChatSearchDetailActivity.this, "搜索失败,请重试");
            }

            @Override
            public void onException(Throwable throwable) {
                // Exceptions are handled the same way as failure codes, with the list emptied and
                // the same toast shown.
                list.clear();
                mAdapter.setList(list, "");
                ToastUtil.shortToast(ChatSearchDetailActivity.this, "搜索失败,请重试");
            }
        });
    }


    private void initData() {

    }

    private String getStringAccid(List<RecentContactBean> list) {
        StringBuffer sbAccid = new StringBuffer();
        if (list.size() == 1) {
            sbAccid.append(list.get(0).getFromAccount());
        } else {
            for (int j = 0; j < list.size() - 1; j++) {
                sbAccid.append(list.get(j).getFromAccount() + ",");
            }
            sbAccid.append(list.get(list.size() - 1).getFromAccount());
        }
        return sbAccid.toString();
    }

    //获取最新数据
    private void GetUserInfos(String str) {
        Map<String, Object> params = new HashMap<>();
        params.put("accids", str);
        params.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        params.put("projecttype", "card");
        params.put("system", "Android");
        Gson gson = new Gson();
        String json = gson.toJson(params);
        OkGo.<String>post(UrlConstant.GetUserInfos).upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetUserInfosBean bean = new Gson().fromJson(response.body(), GetUserInfosBean.class);
                        if (bean.getStatus() == 1) {
                            recentContactBeanList.clear();
                            recentContactBeanList.addAll(bean.getData());
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setName(recentContactBeanList.get(i).getName());
                                list.get(i).setIcon(recentContactBeanList.get(i).getIcon());
                                list.get(i).setMute(recentContactBeanList.get(i).getMute());
                            }
                            mAdapter.setList(list, keywords);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(ChatSearchDetailActivity.this, "网络请求失败,请重新请求");
            }
        });

    }


    //获取最新群数据
    private void GetGroupUserInfos() {
        Map<String, Object> params = new HashMap<>();
        // The list object is serialized by the Gson call below, so ids added to stringList
        // afterwards do not change a request that has already been built.
        params.put("tids", stringList);
        params.put("ope", 1);
        params.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        params.put("projecttype", "card");
        params.put("system", "Android");
        params.put("devicetype", "androidcard");
        Gson gson = new Gson();
        String json = gson.toJson(params);
        OkGo.<String>post(UrlConstant.GetGroupUserInfos).upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetGroupUserInfosBean getgroupuserinfosbean = new Gson().fromJson(response.body(), GetGroupUserInfosBean.class);
                        // Only status 1 updates the header; any other status leaves the old title
                        // and image unchanged, without a message.
                        if (getgroupuserinfosbean.getStatus() == 1) {
                            groupList.clear();
                            groupList.addAll(getgroupuserinfosbean.getData());
                            // Only the first returned group is read, for the cached tnames, the
                            // title text and the member list.
                            tnames = groupList.get(0).getTname();
                            tv_group_name.setText(groupList.get(0).getTname());
                            List<String> icons = new ArrayList<>();
                            icons.clear();
                            List<GetGroupUserInfosBean.DataInfo> dataInfo = groupList.get(0).getMembers();
                            for (int i = 0; i < dataInfo.size(); i++) {
                                // Icons are collected in member order, so the combined image is
                                // built from the members in the order the server lists them.
                                icons.add(dataInfo.get(i).getIcon());
                            }
                            //再次刷新群头像
                            int mWidth = DensityUtils.dp2px(ChatSearchDetailActivity.this, 120);
                            img_synthes.displayImage(icons).synthesizedWidthHeight(mWidth, mWidth).defaultImage(R.mipmap.default_bg2).load();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(ChatSearchDetailActivity.this, "网络请求失败,请重新请求");
            }
        });

    }


    //更新单人昵称
    private void GetUserInfos2(String str) {
        // sessionId is sent as the only accid, so the first data entry is taken to be the chat
        // partner.
        Map<String, Object> params = new HashMap<>();
        params.put("accids", str);
        params.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        params.put("projecttype", "card");
        params.put("system", "Android");
        Gson gson = new Gson();
        String json = gson.toJson(params);
        OkGo.<String>post(UrlConstant.GetUserInfos).upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetUserInfosBean bean = new Gson().fromJson(response.body(), GetUserInfosBean.class);
                        if (bean.getStatus() == 1) {
                            // Glide loads the partner's avatar into the circle view
                            // asynchronously; the name and id fields are set at the same time as
                            // the title text.
                            Glide.with(ChatSearchDetailActivity.this).load(bean.getData().get(0).getIcon()).into(img_circle);
                            name = bean.getData().get(0).getName();
                            id = bean.getData().get(0).getAccid();
                            tv_group_name.setText(name);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(ChatSearchDetailActivity.this, "网络请求失败,请重新请求");
            }
        });
    }


    private void showInputMethod(final EditText et) {
        // Focus is requested first because showSoftInput acts on the view that has input focus.
        et.requestFocus();
        // Moving the selection to the text length puts the cursor after any prefilled text, for
        // example position 3 for "abc".
        et.setSelection(et.getText().length());
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with no extra show options.
        inputManager.showSoftInput(et, 0);
    }
}
