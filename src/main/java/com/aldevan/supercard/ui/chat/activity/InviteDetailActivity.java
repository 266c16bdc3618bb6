/*
 * Shows one group invitation and lets the user accept it. The group id, inviter, message id and
 * accepted flag arrive as intent extras. onCreate binds the views, styles the button from the
 * flag, then posts a detail request. Its response fills the inviter header, the invite text and a
 * four-column grid of invitees, and records their account ids in accountLists. Pressing the button
 * while the flag is 0 posts those ids back; on status 1 the group data is refreshed and the screen
 * closes with result code 504.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetInviteGroupUser;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.ui.chat.adapter.GetInviteAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteDetailActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    GetInviteAdapter mAdapter;
    CircleImageView img_head;
    TextView tv_name, tv_name_size, tv_invite_msg;
    String tid;
    String inviter;
    String uuid;
    RoundTextView rtv_sure;
    /**
     * Accepted flag from the "isSure" extra. 0, which is also the default when the extra is
     * absent, means not yet accepted and is the only value that lets the button send the accept
     * request.
     */
    int isSure;
    /**
     * Account ids of the invitees, rebuilt from each successful detail response and sent as
     * members when accepting; empty until that response arrives.
     */
    List<String> accountLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail);
        initView();
        initData();
    }

    private void initView() {
        // tid, inviter and uuid are null when their extras are missing; they are copied into both
        // request bodies, uuid under the key msgid.
        tid = getIntent().getStringExtra("tid");
        inviter = getIntent().getStringExtra("inviter");
        uuid = getIntent().getStringExtra("uuid");
        isSure = getIntent().getIntExtra("isSure", 0);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        img_head = (CircleImageView) findViewById(R.id.img_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name_size = (TextView) findViewById(R.id.tv_name_size);
        tv_invite_msg = (TextView) findViewById(R.id.tv_invite_msg);
        findViewById(R.id.rl_back).setOnClickListener(this);
        mAdapter = new GetInviteAdapter(this);
        // Four columns, so for example 9 invitees fill two full rows and one cell of a third;
        // nested scrolling is switched off for the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        rtv_sure = (RoundTextView) findViewById(R.id.rtv_sure);
        rtv_sure.setOnClickListener(this);
        // The button look is chosen once from the extra: the active colour with the accept label
        // for 0, grey with the already-accepted label for any other value. It is not changed again
        // while the screen is open.
        if (isSure == 0) {
            rtv_sure.setText("同意邀请");
            rtv_sure.getDelegate().setBackgroundColor(getResources().getColor(R.color.city_color));
        } else {
            rtv_sure.setText("已同意该邀请");
            rtv_sure.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));

        }
    }

    private void initData() {
        GetInviteGroupUser();
    }

    /**
     * 获取邀请群成员详情
     */
    private void GetInviteGroupUser() {
        // The progress dialog opened here is closed first thing in both onSuccess and onError.
        showDialogs();
        HashMap<String, String> params = new HashMap<>();
        params.put("devicetype", "androidcard");
        params.put("inviter", inviter);
        params.put("tid", tid);
        params.put("msgid", uuid);
        params.put("projecttype", "card");
        params.put("system", "Android");
        params.put("devicetype", "androidcard");
        OkGo.<String>post(UrlConstant.GetInviteGroupUser)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                GetInviteGroupUser bean = new Gson().fromJson(response.body(), GetInviteGroupUser.class);
                                // Status 1 counts as success; any other status shows the server's
                                // message. Anything thrown while reading the bean, such as a
                                // missing data object or invitee list, lands in the catch below
                                // and shows the parse-failure toast.
                                if (bean.getStatus() == 1) {
                                    // The avatar is loaded only when an icon URL is present; the
                                    // loading image is shown both while it downloads and if it
                                    // fails.
                                    if (!TextUtils.isEmpty(bean.getData().getInviterIcon())) {
                                        RequestOptions requestOptions = new RequestOptions();
                                        requestOptions.placeholder(R.mipmap.loading)
                                                .error(R.mipmap.loading);
                                        Glide.with(InviteDetailActivity.this).load(bean.getData().getInviterIcon()).apply(requestOptions).into(img_head);
                                    }
                                    if (!TextUtils.isEmpty(bean.getData().getInvitemsg())) {
                                        // The message is wrapped in the yinhao string resource on
                                        // both sides; an empty message leaves the view with its
                                        // layout text.
                                        tv_invite_msg.setText(getResources().getText(R.string.yinhao) + bean.getData().getInvitemsg() + getResources().getText(R.string.yinhao));
                                    }
                                    // With 3 invitees the line reads 邀请 3位朋友加入群聊.
                                    int Size = bean.getData().getInviteeList().size();
                                    tv_name_size.setText("邀请 " + Size + "位朋友加入群聊");
                                    tv_name.setText(bean.getData().getInviterName());
                                    // Cleared first, so a repeated response replaces the ids that
                                    // AddUserToGroup will send instead of appending to them.
                                    accountLists.clear();
                                    for (int i = 0; i < bean.getData().getInviteeList().size(); i++) {
                                        accountLists.add(bean.getData().getInviteeList().get(i).getAccid());
                                    }
                                    mAdapter.setList(bean.getData().getInviteeList());

                                } else {
                                    ToastUtil.shortToast(InviteDetailActivity.this, bean.getMessage());
                                }
                            } catch (Exception e) {
                                ToastUtil.shortToast(InviteDetailActivity.this, "数据解析失败,请重新请求");
                            }

                        } else {
                            ToastUtil.shortToast(InviteDetailActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(InviteDetailActivity.this, "网络请求失败,请重新请求");
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rtv_sure:
                // Once the invite is marked accepted, pressing the button does nothing.
                if (isSure == 0) {
                    AddUserToGroup();
                }
                break;

        }
    }

    private void inviteMembers() {
        ArrayList<String> accounts = new ArrayList<String>();
        accounts.clear();
        accounts.addAll(accountLists);

        NIMClient.getService(TeamService.class).addMembers(tid, accounts).setCallback(new RequestCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> param) {
                if (param == null || param.isEmpty()) {
                    Toast.makeText(InviteDetailActivity.this, "邀请群成员成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onFailed(int code) {
                if (code == 810) {
                    Toast.makeText(InviteDetailActivity.this, R.string.team_invite_members_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(InviteDetailActivity.this, "invite members failed, code=" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    //API添加群成员
    public void AddUserToGroup() {
        AndroidApplication.getInstance().readLoginUser();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        params.put("inviter", inviter);
        params.put("msgid", uuid);
        // members is the id list gathered from the detail response, which Gson writes as a JSON
        // array; it is empty if the button is pressed before that response arrives.
        params.put("members", accountLists);
        params.put("devicetype", "androidcard");
        params.put("projecttype", "card");
        params.put("system", "Android");
        Log.e("huang", "params=====" + params.toString());
        OkGo.<String>post(UrlConstant.AddUserToGroup)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.getInt("status");
                                // Only status 1 acts. Other statuses and unparsable bodies leave
                                // the screen open with no message; JSON errors are only printed.
                                if (status == 1) {
                                    //更新群资料
                                    HyyUtils.updateGroup(InviteDetailActivity.this, tid);
                                    // The group data is refreshed first, then result code 504 is
                                    // returned to a caller that started this screen for a result.
                                    setResult(504);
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
                        ToastUtil.shortToast(InviteDetailActivity.this, "网络请求失败,请重新请求");
                    }
                });

    }
}
