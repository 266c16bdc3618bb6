/*
 * Searches local NIM message history across all sessions as the user types, then fills in names
 * and avatars from the server before handing the hits to ChatSearchAdapter. Each non-empty edit
 * runs search, which rebuilds list (all hits), list_p2p, list_team and stringList (team ids) from
 * the searchAllSession result. P2P hits are resolved first through GetUserInfos, which then calls
 * GetGroupUserInfos if team hits exist. Without P2P hits the group request runs directly, and with
 * neither the bare list is shown. Every search callback and each network success callback returns
 * early once the box is empty, so late results never refill a cleared screen.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetGroupUserInfosBean;
import com.aldevan.supercard.bean.GetUserInfosBean;
import com.aldevan.supercard.bean.RecentContactBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.adapter.ChatSearchAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.views.EmptyView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：聊天搜索
 */
public class ChatSearchActivity extends BaseActivity {

    /**
     * Shows the search hits through mAdapter.
     */
    RecyclerView recyclerView;
    ChatSearchAdapter mAdapter;
    EditText keyword_ed;
    ImageView img_del;//清除内容


    /**
     * 每次请求数量
     */
    int limit = 2000;
    /**
     * Holds the last non-empty keyword. Clearing the box does not reset it; onResume searches it
     * only while the box has text.
     */
    public String keywords = "";

    /**
     * list holds every hit in NIM's order. list_p2p and list_team hold the same bean objects split
     * by session type, so names filled in through list belong to the same beans.
     */
    List<RecentContactBean> list_team = new ArrayList<>();
    List<RecentContactBean> list_p2p = new ArrayList<>();
    List<RecentContactBean> list = new ArrayList<>();
    List<GetUserInfosBean.Data> recentContactBeanList = new ArrayList<>();
    /**
     * Team ids in hit order. They are sent as the "tids" array in GetGroupUserInfos.
     */
    List<String> stringList = new ArrayList<>();//存储群id
    List<GetGroupUserInfosBean.Data> groupList = new ArrayList<>();
    //空布局
    EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_search);
        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. The box is empty then, so no search starts
        // until the user has typed.
        if (!TextUtils.isEmpty(keyword_ed.getText())) search(keywords);
    }

    /**
     * 控件
     */
    private void initView() {
        emptyView = new EmptyView(this);
        //清除按钮
        img_del = findViewById(R.id.img_del);
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text triggers afterTextChanged, which hides this button and
                // empties the result list.
                keyword_ed.setText("");
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        //Adapter
        mAdapter = new ChatSearchAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        keyword_ed = findViewById(R.id.keyword_ed);
        keyword_ed.addTextChangedListener(new TextWatcher() {//监听编辑框的内容
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // An empty box hides the clear button and shows an empty list. keywords keeps its
                // previous value.
                if (TextUtils.isEmpty(content)) {
                    img_del.setVisibility(View.GONE);
                    list.clear();
                    emptyView.setEmptyViewGone();
                    mAdapter.setList(list);
                } else {
                    img_del.setVisibility(View.VISIBLE);
                    // Every non-empty edit stores the text and starts a new search, with up to
                    // limit (2000) records requested.
                    keywords = content;
                    //查询前limit条结果
                    search(content);
                }
            }
        });
    }


    /**
     * 查询
     */
    private void search(String keyword) {
        NIMClient.getService(MsgService.class)
                .searchAllSession(keyword, limit)
                .setCallback(new RequestCallback<List<MsgIndexRecord>>() {
                    @Override
                    public void onSuccess(List<MsgIndexRecord> param) {
                        // Quits if the box was cleared while the search was running, so late
                        // results cannot refill the empty screen.
                        if (TextUtils.isEmpty(keyword_ed.getText())) return;
                        list.clear();
                        stringList.clear();
                        list_p2p.clear();
                        list_team.clear();

                        // A null result returns after the lists are cleared, without touching the
                        // empty view or the adapter.
                        if (param == null) return;
                        for (int i = 0; i < param.size(); i++) {
                            RecentContactBean bean = new RecentContactBean();
                            bean.setContactId(param.get(i).getSessionId());
                            bean.setCount(param.get(i).getCount());
                            // Despite its name, count holds the session type value. The code
                            // treats 0 as single chat and 1 as group chat. Other types still go
                            // into list, but with no chat type and no server lookup.
                            int count = param.get(i).getSessionType().getValue();
                            if (count == 0) {
                                //单聊
                                bean.setChatType("单聊");
                                list_p2p.add(bean);
                            } else if (1 == count) {
                                //群聊
                                bean.setChatType("群聊");
                                list_team.add(bean);
                                stringList.add(bean.getContactId());
                            }

                            list.add(bean);

                        }

                        // The empty view reflects the raw hit count before any server lookup, so
                        // it updates even if a later request fails.
                        if (list.size() == 0) {
                            emptyView.setNotify("暂无相关搜索数据");
                        } else {
                            emptyView.setEmptyViewGone();
                        }

                        //单聊，查询
                        if (list_p2p.size() > 0) {
                            //把单聊accid数据拼接
                            String accid = getStringAccid(list_p2p);
                            GetUserInfos(accid);
                        } else {
                            //群聊，单独查询
                            if (list_team.size() > 0) {
                                GetGroupUserInfos();
                            } else {
                                mAdapter.setList(list);
                            }
                        }

                    }


                    @Override
                    public void onFailed(int code) {
                        if (TextUtils.isEmpty(keyword_ed.getText())) return;
                        list.clear();
                        mAdapter.setList(list);
                        emptyView.setNotify("暂无相关搜索数据");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (TextUtils.isEmpty(keyword_ed.getText())) return;
                        list.clear();
                        mAdapter.setList(list);
                        emptyView.setNotify("暂无相关搜索数据");
                    }
                });
    }

    /**
     * 把单聊获取到的好友accid拼接起来
     */
    private String getStringAccid(List<RecentContactBean> list_p2p) {
        // Joins contact ids with commas. For example, ids a, b, c give "a,b,c" and a single id a
        // gives "a". The list must not be empty, since size 0 reaches get(-1). The only caller
        // checks size > 0 first.
        StringBuffer sb = new StringBuffer();
        if (list_p2p.size() == 1) {
            //只有一个联系人
            sb.append(list_p2p.get(0).getContactId());
        } else {
            for (int i = 0; i < list_p2p.size() - 1; i++) {
                sb.append(list_p2p.get(i).getContactId() + ",");
            }
            sb.append(list_p2p.get(list_p2p.size() - 1).getContactId());
        }
        return sb.toString();
    }

    /**
     * 网络请求-查询联系人信息
     */
    private void GetUserInfos(String accids) {
        // Sends the comma-joined accids with the login user's accid. The response lists one entry
        // per resolved user.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("accids", accids);//查询accid
        hashMap.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());//登录的用户值
        hashMap.put("projecttype", "card");//项目名称
        hashMap.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetUserInfos)
                .upJson(new Gson().toJson(hashMap))//用post请求传集合或参数JSON
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {//请求成功
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                GetUserInfosBean getUserInfosBean = new Gson().fromJson(response.body(), GetUserInfosBean.class);
                                // Checked after parsing, so a reply that arrives after the box was
                                // cleared is dropped.
                                if (TextUtils.isEmpty(keyword_ed.getText())) return;
                                if (getUserInfosBean.getStatus() == 1) {
                                    recentContactBeanList.clear();
                                    recentContactBeanList.addAll(getUserInfosBean.getData());

                                    //根据单聊accid，与网络请求得到的联系人accid做匹配
                                    for (int i = 0; i < list.size(); i++) {
                                        if ("单聊".equals(list.get(i).getChatType())) {
                                            for (int j = 0; j < recentContactBeanList.size(); j++) {
                                                if (list.get(i).getContactId().equals(recentContactBeanList.get(j).getAccid())) {
                                                    list.get(i).setName(recentContactBeanList.get(j).getName());
                                                    list.get(i).setIcon(recentContactBeanList.get(j).getIcon());
                                                    list.get(i).setMute(recentContactBeanList.get(j).getMute());//是否开启消息免打扰
                                                }
                                            }
                                        }
                                    }

                                    // The group request is chained here so the adapter is set only
                                    // once, after both kinds of rows are filled.
                                    if (list_team.size() == 0) {
                                        mAdapter.setList(list);
                                    } else {
                                        GetGroupUserInfos();
                                    }

                                }
                            } catch (Exception e) {
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {//网络连接失败
                        super.onError(response);
                        // On network failure only a toast is shown. The adapter is not updated
                        // with the unresolved hits.
                        ToastUtil.shortToast(ChatSearchActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * 网络请求 查询群成员等信息
     */
    private void GetGroupUserInfos() {
        // tids is serialised as a JSON array of the team ids from stringList, along with ope 1 and
        // the device fields.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("tids", stringList);//群Id
        hashMap.put("ope", 1);//请求数据的类型
        hashMap.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());//登录的用户值
        hashMap.put("projecttype", "card");//项目名称
        hashMap.put("system", "Android");//是安卓还是IOS
        hashMap.put("devicetype", "androidcard");//设备

        OkGo.<String>post(UrlConstant.GetGroupUserInfos)
                .upJson(new Gson().toJson(hashMap))//用post请求传集合或参数JSON
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {//请求成功
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                GetGroupUserInfosBean getUserInfosBean = new Gson().fromJson(response.body(), GetGroupUserInfosBean.class);
                                if (TextUtils.isEmpty(keyword_ed.getText())) return;
                                if (getUserInfosBean.getStatus() == 1) {
                                    groupList.clear();
                                    groupList.addAll(getUserInfosBean.getData());
                                    //根据群accid，与网络请求得到的群accid做匹配
                                    for (int i = 0; i < list.size(); i++) {
                                        if ("群聊".equals(list.get(i).getChatType())) {
                                            for (int j = 0; j < groupList.size(); j++) {
                                                // Each matching group row gets the group name, the
                                                // icons of all members in the server's order, and
                                                // the mute flag. A null members list throws and is
                                                // caught below.
                                                if (list.get(i).getContactId().equals(groupList.get(j).getTid())) {
                                                    list.get(i).setName(groupList.get(j).getTname());//设置群组名称
                                                    List<String> iconList = new ArrayList<>();
                                                    iconList.clear();
                                                    List<GetGroupUserInfosBean.DataInfo> members = groupList.get(j).getMembers();
                                                    for (int k = 0; k < members.size(); k++) {
                                                        iconList.add(members.get(k).getIcon());
                                                    }
                                                    list.get(i).setIconList(iconList);//获取全部头像链接
                                                    list.get(i).setMute(groupList.get(j).getMute());//是否开启消息免打扰
                                                }
                                            }
                                        }
                                    }
                                    // Runs whenever status is 1, even if some rows found no match,
                                    // so single-chat rows filled earlier are shown together with
                                    // the group rows.
                                    mAdapter.setList(list);
                                }
                            } catch (Exception e) {
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {//网络连接失败
                        super.onError(response);
                        // As with the user lookup, only a toast is shown and the adapter keeps its
                        // previous content.
                        ToastUtil.shortToast(ChatSearchActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    private void initData() {
    }


}
