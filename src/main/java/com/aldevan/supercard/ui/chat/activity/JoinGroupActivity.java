/*
 * Handles joining a group reached by scanning its QR code. onCreate reads the group id from the
 * "tid" extra into the field accid, then posts a detail request with the logged-in user's account
 * id. The response fills the group name, the member count and a composite avatar of member icons,
 * and stores the owner. If the user's account id is among the members, mtype becomes 2 and the
 * button opens the group chat. Otherwise the button posts a scan-join request carrying the owner,
 * and status 1 closes the screen.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.Commennfo;
import com.aldevan.supercard.bean.GetGroupUserInfosBean;
import com.aldevan.supercard.bean.UserInfos;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.utile.DensityUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.SynthesizedImageView;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinGroupActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_group_name, tv_group_size, tip;
    RoundTextView rtv_sure;
    GetGroupUserInfosBean.DataInfo dataInfo;
    /**
     * Holds the group id from the "tid" extra; it is sent as tid and passed to the chat as accid.
     */
    String accid;
    SynthesizedImageView img_head;
    /**
     * Logged-in user, read in GetGroupDetail before the request goes out, so it is set by the time
     * any click can happen.
     */
    UserInfos userInfos;
    /**
     * Group owner from the detail response; null until that response succeeds, and sent with both
     * join requests.
     */
    String owner;
    int mtype = 0;// 0=未加入,2=已加入;扫一扫进入群聊,如果本人在该群,就直接进入群聊
    /**
     * Keeps only the first entry of the response's data array; onClick reads the group name from
     * it when opening the chat.
     */
    List<GetGroupUserInfosBean.Data> dataList = new ArrayList<>();
    private List<GetGroupUserInfosBean.DataInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);
        initView();
        //扫描二维码加入群聊,获取群聊详情
        GetGroupDetail();
    }

    private void initView() {
        // getExtras() returns null when the intent carries no extras, so the starting intent must
        // include them for this line to work.
        accid = getIntent().getExtras().getString("tid");
        findViewById(R.id.rtv_sure).setOnClickListener(this);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_group_size = (TextView) findViewById(R.id.tv_group_size);
        img_head = (SynthesizedImageView) findViewById(R.id.img_head);
        rtv_sure = (RoundTextView) findViewById(R.id.rtv_sure);
        tip = (TextView) findViewById(R.id.tip);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtv_sure:
                // An empty account id for the logged-in user makes the button do nothing.
                if (TextUtils.isEmpty(userInfos.getAccid())) {
                    return;
                }
                // mtype is 2 only after the detail response found the user among the members.
                // Before that response, or when the user is not a member, the click sends a join
                // request instead.
                if (mtype == 2) {
                    Intent intent = new Intent(JoinGroupActivity.this, ChatActivity.class);
                    // The chat opens with the group name, the group id as accid, chatType 群聊 and,
                    // when non-empty, the session avatar URL as imageUrl; this screen then closes.
                    intent.putExtra("name", dataList.get(0).getTname());
                    intent.putExtra("accid", accid);
                    String groupIcon = UserCache.getInstance().getUserSession().getAvatarUrl();
                    if (!TextUtils.isEmpty(groupIcon)) {
                        intent.putExtra("imageUrl", groupIcon);
                    }
                    intent.putExtra("chatType", "群聊");
                    startActivity(intent);
                    finish();
                } else {
                    //调用逻辑接口
                    ScanQRcodeIntoGroup();

                }
                break;
        }
    }

    /**
     * 获取群聊详情
     */
    private void GetGroupDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", accid);
        // Read here, before the request, so userInfos is set when onCreate returns.
        userInfos = AndroidApplication.getInstance().readLoginUser();
        params.put("loginAccid", userInfos.getAccid());
        params.put("projecttype", "card");
        params.put("system", "Android");
        params.put("devicetype", "androidcard");
        OkGo.<String>post(UrlConstant.GetGroupDetail)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A blank body is ignored silently; only parse failures, non-1 statuses
                        // and network errors produce a toast here.
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                GetGroupUserInfosBean bean = new Gson().fromJson(response.body(), GetGroupUserInfosBean.class);
                                if (bean.getStatus() == 1) {
                                    dataList.clear();
                                    // Only the first group in data is kept. An empty data array
                                    // throws, and the catch below turns that into the
                                    // parse-failure toast.
                                    dataList.add(bean.getData().get(0));
                                    owner = dataList.get(0).getOwner();
                                    list.clear();
                                    list.addAll(dataList.get(0).getMembers());
                                    tv_group_name.setText(dataList.get(0).getTname());
                                    // With 5 members this shows (共5人).
                                    tv_group_size.setText("(" + "共" + list.size() + "人" + ")");
                                    // 120 dp converted to pixels is both the width and the height
                                    // of the avatar composed from every member's icon, with the
                                    // launcher icon as the default.
                                    int mWidth = DensityUtils.dp2px(JoinGroupActivity.this, 120);
                                    List<String> stringList = new ArrayList<>();
                                    stringList.clear();
                                    for (int i = 0; i < list.size(); i++) {
                                        stringList.add(list.get(i).getIcon());
                                    }
                                    img_head.displayImage(stringList)
                                            .synthesizedWidthHeight(mWidth, mWidth)
                                            .defaultImage(R.mipmap.ic_launcher_round)
                                            .load();
                                    // Stops at the first member whose account id equals the
                                    // user's. If none match, mtype stays 0 and the button keeps
                                    // its layout text.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (userInfos.getAccid().equals(list.get(i).getAccid())) {
                                            rtv_sure.setText("进入群聊");
                                            tip.setText("你已在该群聊");
                                            mtype = 2;
                                            return;
                                        }
                                    }

                                } else {
                                    ToastUtil.shortToast(JoinGroupActivity.this, bean.getMessage());
                                }
                            } catch (Exception e) {
                                ToastUtil.shortToast(JoinGroupActivity.this, "数据解析失败,请重新请求");
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(JoinGroupActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    //申请加群或直接拉好友入群
    List<String> stringList = new ArrayList<>();

    /**
     * Returns before sending anything when the logged-in account id is empty; the group id comes
     * from the field, not the local accid.
     */
    public void AddUserToGroup() {
        stringList.clear();
        String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
        if (TextUtils.isEmpty(accid)) {
            return;
        }
        stringList.add(accid);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tid", this.accid);
        params.put("owner", owner);
        String userId = String.valueOf(UserCache.getInstance().getUserSession().getUserid());
        if (!TextUtils.isEmpty(userId))
            params.put("userids", userId);
        params.put("msg", "拉人入群");
        params.put("magree", "0");
        params.put("devicetype", "androidcard");
        params.put("projecttype", "card");
        params.put("system", "Android");
        Log.e("huang", "params===" + params);
        OkGo.<String>post(UrlConstant.AddUserToGroup)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            Commennfo commennfo = new Gson().fromJson(response.body(), Commennfo.class);
                            // Status 1 closes the screen; any other status shows the server's
                            // message and keeps it open.
                            if (commennfo.getStatus() == 1) {
                                finish();
                            } else {
                                ToastUtil.shortToast(JoinGroupActivity.this, commennfo.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(JoinGroupActivity.this, "网络请求失败,请重新请求");
                    }
                });

    }

    //通过扫一扫加群,直接同意入群
    public void ScanQRcodeIntoGroup() {
        // The owner comes from the detail response, so it is null if that response has not
        // arrived. Only status 1 closes the screen. Other statuses, JSON errors and network errors
        // leave it open and show a message.
        AndroidApplication.getInstance().readLoginUser();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tid", accid);
        params.put("owner", owner);
        // member is the logged-in account id, read again from the application.
        params.put("member", AndroidApplication.getInstance().readLoginUser().getAccid());
        params.put("devicetype", "androidcard");
        params.put("projecttype", "card");
        params.put("system", "Android");
        Log.e("huang", "params=====" + params.toString());
        OkGo.<String>post(UrlConstant.ScanQRcodeIntoGroup)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.getInt("status");
                                if (status == 1) {
                                    finish();
                                } else {
                                    ToastUtil.shortToast(JoinGroupActivity.this, "加群失败,请重新请求");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.shortToast(JoinGroupActivity.this, "数据解析失败,请重新请求");
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(JoinGroupActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    //网易接口扫描二维码加群
    public void ScanQRcodeIntoGroup1() {

        RequestCallback<Team> callback = new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                finish();
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        };

        // Asks the NIM team service to join the group with this id, using an empty message; a
        // successful reply closes the screen.
        NIMClient.getService(TeamService.class).applyJoinTeam(accid, "").setCallback(callback);
    }

}
