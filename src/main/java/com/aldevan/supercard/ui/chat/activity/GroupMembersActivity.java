/*
 * Shows the members of team tid in a five-column grid under a "群成员(n)" header. initView reads tid,
 * starts getMember and then creates the adapter. getMember asks the IM SDK for the member list
 * asynchronously. It copies each member's account, team nick, join time and type into DataInfo
 * objects, sorts them by join time and moves the owner to the front before handing the list to the
 * adapter. Because getMember is started before mAdapter is assigned, its callback relies on
 * initView having finished. getName and getIcon look up a cached user's name or avatar by account.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetGroupUserInfosBean;
import com.aldevan.supercard.ui.chat.adapter.GroupMembersAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群成员
 */

public class GroupMembersActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    GroupMembersAdapter mAdapter;
    TextView textView;
    String tid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        initView();
    }

    private void initView() {
        tid = getIntent().getStringExtra("tid");
        textView=(TextView) findViewById(R.id.text_group_members);
        getMember();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_group_members);
        mAdapter = new GroupMembersAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void getMember() {
        showDialogs();
        NIMClient.getService(TeamService.class)
                .queryMemberList(tid)
                .setCallback(new RequestCallbackWrapper<List<TeamMember>>() {

                    @Override
                    public void onResult(int code, List<TeamMember> result, Throwable exception) {
                        // A null result, meaning the query gave no list, only hides the progress
                        // dialog; the header and grid keep their previous content.
                        if (result == null) {
                            hideDialogs();
                            return;
                        }
                        int size = result.size();
                        // The count is taken from the raw SDK list, for example 8 members shows
                        // "群成员(8)".
                        textView.setText("群成员("+size+")");
                        List<GetGroupUserInfosBean.DataInfo> info_list=new ArrayList<>();
                        info_list.clear();
                        for (int i=0;i<result.size();i++){
                            GetGroupUserInfosBean.DataInfo dataInfo=new GetGroupUserInfosBean.DataInfo();
                            dataInfo.setAccid(result.get(i).getAccount());
                            dataInfo.setNick(result.get(i).getTeamNick());
                            dataInfo.setJoinTime(result.get(i).getJoinTime());
                            dataInfo.setType(result.get(i).getType());
                            info_list.add(dataInfo);
                        }
                        // Lists of zero or one entry are already in order, so the sort is skipped.
                        if (info_list.size()>1){
                            /**
                             * 按入群时间升序排列
                             */
                            Collections.sort(info_list, (o1, o2) -> {
                                // Returning only the sign of the long difference avoids casting it
                                // to int; a gap of 3,000,000,000 ms would overflow an int and
                                // could flip the order.
                                long diff = o1.getJoinTime() - o2.getJoinTime();
                                if (diff > 0) {
                                    return 1;
                                } else if (diff < 0) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            });
                        }
                        // Only the first member of type Owner is moved; everyone else keeps their
                        // join-time order.
                        for (int i=0;i<info_list.size();i++){
                            if (info_list.get(i).getType()==TeamMemberType.Owner) {
                                // The owner entry is replaced by a new DataInfo that copies
                                // account, nick and join time.
                                GetGroupUserInfosBean.DataInfo info = new GetGroupUserInfosBean.DataInfo();
                                info.setAccid(info_list.get(i).getAccid());
                                info.setNick(info_list.get(i).getNick());
                                info.setJoinTime(info_list.get(i).getJoinTime());
                                // remove followed by add(0) shifts the earlier entries right by
                                // one, for example [A,B,C(owner),D] becomes [C,A,B,D]. The break
                                // stops the loop before the changed indices matter.
                                info_list.remove(i);
                                info_list.add(0, info);
                                break;
                            }
                        }
                        mAdapter.setList(info_list);
                        hideDialogs();
                    }
                });

    }

    /**
     * Scans every cached user info for an exact account match and returns "" when none is found.
     * account must be non-null, since equals is called on it.
     */
    public static String getName(String account) {
        List<NimUserInfo> all = NIMClient.getService(
                UserService.class).getAllUserInfo();

        String name = "";
        for (int i = 0; i < all.size(); i++) {
            String accout = all.get(i).getAccount();
            if (account.equals(accout)) {
                name = all.get(i).getName();
                break;
            }
        }
        return name;
    }

    /**
     * Does the same lookup as getName but returns the avatar; it is an instance method, unlike
     * getName.
     */
    public String getIcon(String account) {
        List<NimUserInfo> all = NIMClient.getService(
                UserService.class).getAllUserInfo();

        String icon = "";
        for (int i = 0; i < all.size(); i++) {
            String accout = all.get(i).getAccount();
            if (account.equals(accout)) {
                icon = all.get(i).getAvatar();
                break;
            }
        }
        return icon;
    }


}
