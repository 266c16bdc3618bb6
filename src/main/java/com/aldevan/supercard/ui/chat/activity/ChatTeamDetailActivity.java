/*
 * Shows and edits the settings of one team chat whose id arrives as the intent extra "accid" and
 * serves as the team id in the SDK and server calls. onCreate wires views and toggles once, and
 * each onResume reloads the group detail from the server with OkGo and the member list from the
 * NIM TeamService. GetGroupDetail runs getMember again after storing invite, so the member grid
 * and isOwner come from both sources. The fields dataList, owner, invite, isOwner and teamName
 * carry that loaded state into the screens onClick starts. Leaving goes through a confirm dialog
 * and LeaveGroup, and an RxBus message with code 2 closes the screen.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.GetGroupUserInfosBean;
import com.aldevan.supercard.bean.GetUserInfosBean;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.bean.UserInfos;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.AskPublicDialog;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.rx.RxBus;
import com.aldevan.supercard.rx.RxBusBaseMessage;
import com.aldevan.supercard.ui.chat.adapter.GroupDetailAdapter;
import com.aldevan.supercard.ui.chat.chatutil.CommonUtil;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.Utils;
import com.aldevan.supercard.views.AnimCheckBox;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//群聊详情
public class ChatTeamDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView img_qr;
    /**
     * Team id read from the intent; despite the name it is passed as "tid" to the server and to
     * the started screens.
     */
    String accid;
    RecyclerView recyclerView_head;
    TextView textView, tv_more, tv_chat_group_name, tv_chat_group_nick;
    List<String> stringList = new ArrayList<>();
    /**
     * Holds at most one entry, the first data item of the last successful GetGroupDetail; onClick
     * and LeaveGroup check isEmpty before reading it.
     */
    List<GetGroupUserInfosBean.Data> dataList = new ArrayList<>();
    GroupDetailAdapter mAdapter;
    AnimCheckBox AnimCheckBox_info, AnimCheckBox_save, AnimCheckBox_isShow;
    AnimCheckBox mAnimCheckBox_isStickey;
    /**
     * isCheck is true while the notify type is All, so the info box shows the opposite (checked
     * means muted); isStickey mirrors the sticky tag on the recent contact.
     */
    boolean isCheck, isStickey;
    TeamMessageNotifyTypeEnum type;
    /**
     * 0 or 1, copied from the server's invite flag in GetGroupDetail and forwarded to the QR code
     * and group manage screens.
     */
    private int invite = 0;
    /**
     * Kept as a field so LeaveGroup's success callback can dismiss the confirm dialog that
     * cancelDialog1 opened.
     */
    Dialog dialog;
    RelativeLayout rl_group_manager;
    ImageView img_qr_code;
    /**
     * Account of the member whose type is Owner, found by getMember; it keeps its earlier value
     * (null at first) until a member query returns.
     */
    String owner;
    boolean isOwner = false;
    /**
     * Current user's team nickname, filled by getMember and passed to ModifyMyNameActivity as
     * "Name".
     */
    String teamName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_team_detail);
        initView();
    }

    /**
     * Mirror the server's save and shownick flags; the click listeners read them to decide which
     * value (0 or 1) to send next.
     */
    boolean isCheck_save, isCheck_isShow;

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, including after the child screens started in
        // onClick close, so the name, nickname and member grid reload each time.
        super.onResume();
        initData();
        getMember();
    }

    private void initData() {
        GetGroupDetail();
    }

    private void initView() {
        initRxBus();
        accid = getIntent().getStringExtra("accid");
        stringList.clear();
        stringList.add(accid);
        textView = ((TextView) findViewById(R.id.name));
        tv_more = ((TextView) findViewById(R.id.tv_more));
        tv_more.setOnClickListener(this);
        rl_group_manager = findViewById(R.id.rl_group_manager);
        rl_group_manager.setOnClickListener(this);
        tv_chat_group_nick = findViewById(R.id.tv_chat_group_nick);
        AnimCheckBox_save = findViewById(R.id.AnimCheckBox_save);
        AnimCheckBox_info = findViewById(R.id.AnimCheckBox_info);
        recyclerView_head = ((RecyclerView) findViewById(R.id.recyclerView_head));
        tv_chat_group_name = findViewById(R.id.tv_chat_group_name);
        AnimCheckBox_isShow = findViewById(R.id.AnimCheckBox_isShow);
        mAnimCheckBox_isStickey = findViewById(R.id.AnimCheckBox_isStickey);

        findViewById(R.id.quit).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_nick_me).setOnClickListener(this);
        findViewById(R.id.rl_modify_group_name).setOnClickListener(this);
        findViewById(R.id.qr_code).setOnClickListener(this);
        findViewById(R.id.rl_clear).setOnClickListener(this);
        img_qr = findViewById(R.id.img_qr);
        mAdapter = new GroupDetailAdapter(this);
        // Five avatars per row in the member grid; nested scrolling is off so the grid scrolls
        // with the page instead of on its own.
        recyclerView_head.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView_head.setAdapter(mAdapter);
        recyclerView_head.setNestedScrollingEnabled(false);
        // Reads the locally cached team and sets the initial box state: notify type All leaves the
        // box unchecked and isCheck true, any other type checks it.
        if (NIMClient.getService(TeamService.class).queryTeamBlock(accid).getMessageNotifyType().equals(TeamMessageNotifyTypeEnum.All)) {
            AnimCheckBox_info.setChecked(false);
            isCheck = true;
        } else {
            AnimCheckBox_info.setChecked(true);
            isCheck = false;
        }
        AnimCheckBox_info.setOnCheckedChangeListener((animCheckBox, b, b1) -> {
            // The third argument is whether the user made the change, so programmatic setChecked
            // calls, including the rollback below, send no mute request.
            if (!b1) return;
            if (isCheck) {
                isCheck = false;
                type = TeamMessageNotifyTypeEnum.Mute;
            } else {
                isCheck = true;
                type = TeamMessageNotifyTypeEnum.All;
            }
            // Example: starting from All (isCheck true), a tap sets isCheck false and requests
            // Mute; onFailed or onException flips isCheck back to true and unchecks the box again.
            NIMClient.getService(TeamService.class).muteTeam(accid, type).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                }

                @Override
                public void onFailed(int code) {
                    isCheck = !isCheck;
                    AnimCheckBox_info.setChecked(!isCheck);
                }

                @Override
                public void onException(Throwable exception) {
                    isCheck = !isCheck;
                    AnimCheckBox_info.setChecked(!isCheck);
                }
            });
            // The refresh event is posted as soon as the request is sent, before its callback
            // reports success or failure.
            EventBusInfo eventBusInfo = new EventBusInfo();
            eventBusInfo.setTtype("刷新最近会话列表");
            EventBus.getDefault().post(eventBusInfo);
        });
        // The flag flips first and decides the value sent: true becomes false and sends 0, false
        // becomes true and sends 1.
        AnimCheckBox_save.setOnCheckedChangeListener((animCheckBox, b, b1) -> {
            if (isCheck_save) {
                isCheck_save = false;
                SaveGroupToAddress(0);
            } else {
                isCheck_save = true;
                SaveGroupToAddress(1);
            }
        });
        // Same flip-then-send pattern as the save box, sending the show value to SetShowGroupNick.
        AnimCheckBox_isShow.setOnCheckedChangeListener((animCheckBox, b, b1) -> {
            if (isCheck_isShow) {
                isCheck_isShow = false;
                SetShowGroupNick(0);
            } else {
                isCheck_isShow = true;
                SetShowGroupNick(1);
            }
        });
        mAnimCheckBox_isStickey.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(AnimCheckBox checkBox, boolean isChecked, boolean changedByUser) {
                // Stickiness is the tag value 1 on the team's recent contact; turning it on with
                // no recent contact yet creates an empty one already carrying that tag at the
                // current time.
                RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(accid, SessionTypeEnum.Team);
                if (isStickey) {
                    isStickey = false;
                    if (recent != null) {
                        // Turning it off only changes an existing contact; with no recent contact
                        // there is nothing to untag, but the flag still becomes false.
                        CommonUtil.removeTag(recent, 1L);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
                    }
                } else {
                    isStickey = true;
                    if (recent == null) {
                        NIMClient.getService(MsgService.class).createEmptyRecentContact(accid, SessionTypeEnum.Team, 1L, System.currentTimeMillis(), true);
                    } else {
                        CommonUtil.addTag(recent, 1L);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
                    }
                }
            }
        });
        // Sets the sticky box and isStickey from the current recent contact after its listener is
        // attached.
        updateToggleView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quit:
                cancelDialog1();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_nick_me:
                Intent intent_1 = new Intent(this, ModifyMyNameActivity.class);
                // teamName is empty until getMember has found the current user in the member list.
                intent_1.putExtra("Name", teamName);
                intent_1.putExtra("tid", accid);
                intent_1.putExtra("owner", owner);
                startActivity(intent_1);
                break;
            case R.id.rl_modify_group_name:
                Intent intent_2 = new Intent(this, ModifyGroupNameActivity.class);
                // The group name extra is added only when detail has loaded and the name is
                // non-empty, so the next screen may get no "groupName" at all.
                if (!dataList.isEmpty() && !TextUtils.isEmpty(dataList.get(0).getTname()))
                    intent_2.putExtra("groupName", dataList.get(0).getTname());
                intent_2.putExtra("tid", accid);
                intent_2.putExtra("owner", owner);
                startActivity(intent_2);
                break;
            case R.id.qr_code:
                // Does nothing until GetGroupDetail has filled dataList, because the member icons
                // below come from that server data.
                if (dataList.isEmpty()) break;
                Intent intent_3 = new Intent(this, GroupQrCodeActivity.class);
                if (!TextUtils.isEmpty(dataList.get(0).getTname()))
                    intent_3.putExtra("tname", dataList.get(0).getTname());
                intent_3.putExtra("tid", accid);
                intent_3.putExtra("isOwner", isOwner);
                intent_3.putExtra("invite", invite);
                List<String> list = new ArrayList<>();
                list.clear();
                for (int i = 0; i < dataList.get(0).getMembers().size(); i++) {
                    list.add(dataList.get(0).getMembers().get(i).getIcon());
                }
                // The icon list goes out in server member order, one URL per member in dataList's
                // first item.
                intent_3.putExtra("head_url_list", (ArrayList<String>) list);
                startActivity(intent_3);
                break;
            case R.id.rl_group_manager:
                Intent intent_4 = new Intent(this, GroupManageActivity.class);
                intent_4.putExtra("invite", invite);
                intent_4.putExtra("tid", accid);
                intent_4.putExtra("owner", owner);
                startActivity(intent_4);
                break;
            case R.id.rl_clear:
                // The dialog callback gets the id of the tapped button; only tv_sure clears, and
                // result code 504 is set for the activity that started this one.
                new AskPublicDialog(ChatTeamDetailActivity.this, (res) -> {
                    switch (res) {
                        case R.id.tv_sure:
                            delete(accid);
                            setResult(504);
                            Toast.makeText(this, "清空成功", Toast.LENGTH_SHORT).show();
                            break;
                        case R.id.tv_cancel:
                            break;
                        default:
                    }
                    return null;
                }).setTitle("清空聊天记录").setContent("确定清空所有聊天记录吗？").setButtonName("取消", "清空").show();
                break;
            case R.id.tv_more:
                Intent intent_9 = new Intent(this, GroupMembersActivity.class);
                intent_9.putExtra("tid", accid);
                startActivity(intent_9);
                break;
        }
    }

    private void removeMember(String tid, String accid) {
        NIMClient.getService(TeamService.class).removeMember(tid, accid).setCallback(new RequestCallback<Void>() {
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

    /**
     * Posts the save flag (0 or 1) for this team and the logged-in account; a successful reply is
     * not parsed, only a network error shows a toast.
     */
    private void SaveGroupToAddress(int save) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("tid", accid);
        maps.put("accid", AndroidApplication.getInstance().readLoginUser().getAccid());
        maps.put("save", save);
        maps.put("projecttype", "card");
        maps.put("system", "Android");
        maps.put("devicetype", "androidcard");
        String json = new Gson().toJson(maps);
        OkGo.<String>post(UrlConstant.SaveGroupToAddress).upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(ChatTeamDetailActivity.this, "网络请求失败,请重新请求");
            }

        });
    }

    private void SetRelation(int mute) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("accid", AndroidApplication.getInstance().readLoginUser().getAccid());
        maps.put("tid", accid);
        maps.put("mute", mute);
        maps.put("projecttype", "card");
        maps.put("system", "Android");
        maps.put("devicetype", "androidcard");
        String json = new Gson().toJson(maps);
        OkGo.<String>post(UrlConstant.MuteGroup).upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    GetUserInfosBean bean = new Gson().fromJson(response.body(), GetUserInfosBean.class);
                    if (1 == bean.getStatus()) {
                        EventBusInfo eventBusInfo = new EventBusInfo();
                        eventBusInfo.setTtype("刷新最近会话列表");
                        EventBus.getDefault().post(eventBusInfo);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(ChatTeamDetailActivity.this, "网络请求失败,请重新请求");
            }

        });
    }

    /**
     * clearChattingHistory removes the local messages of the team session, then
     * deleteRoamingRecentContact asks the server to drop the roaming recent contact; its callbacks
     * take no action.
     */
    private void delete(String involveId) {
        NIMClient.getService(MsgService.class).clearChattingHistory(involveId, SessionTypeEnum.Team);
        NIMClient.getService(MsgService.class).deleteRoamingRecentContact(involveId, SessionTypeEnum.Team).setCallback(new RequestCallback<Void>() {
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

    /**
     * The loading dialog is hidden in both onSuccess and onError.
     */
    private void GetGroupDetail() {
        // A blank body hides it and leaves the screen as it was.
        showDialogs();
        Map<String, Object> maps = new HashMap<>();
        maps.put("tid", accid);
        maps.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        // Sent together with the team id and the logged-in account; the reply holds the team name,
        // member icons and the save, shownick and invite flags.
        maps.put("IsNewVersion", 1);
        maps.put("projecttype", "card");
        maps.put("system", "Android");
        maps.put("devicetype", "androidcard");
        String json = new Gson().toJson(maps);
        OkGo.<String>post(UrlConstant.GetGroupDetail).upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        // Any exception here, including a status-1 reply with an empty data list
                        // (get(0) throws), ends in the parse-failure toast without calling
                        // getMember.
                        GetGroupUserInfosBean bean = new Gson().fromJson(response.body(), GetGroupUserInfosBean.class);
                        if (bean.getStatus() == 1) {
                            dataList.clear();
                            // Only the first data entry is kept; onClick and LeaveGroup read
                            // dataList.get(0).
                            dataList.add(bean.getData().get(0));
                            tv_chat_group_name.setText(dataList.get(0).getTname());
                            // A value of 1 checks the box, any other value unchecks it, and the
                            // matching flag is set to the same state so the next tap sends the
                            // opposite value.
                            if (dataList.get(0).getSave() == 1) {
                                AnimCheckBox_save.setChecked(true);
                                isCheck_save = true;
                            } else {
                                AnimCheckBox_save.setChecked(false);
                                isCheck_save = false;
                            }
                            if (dataList.get(0).getShownick() == 1) {
                                AnimCheckBox_isShow.setChecked(true);
                                isCheck_isShow = true;
                            } else {
                                AnimCheckBox_isShow.setChecked(false);
                                isCheck_isShow = false;
                            }
                            // Both this callback and getMember write isOwner; getMember runs
                            // again below, so its value is the one passed on to other screens.
                            if (dataList.get(0).getInvite() == 0) {
                                invite = 0;
                                isOwner = true;
                            } else {
                                invite = 1;
                                isOwner = false;
                            }
                            // Runs the member query again now that invite and dataList are set, so
                            // the isOwner rule for non-owners in getMember can use them.
                            getMember();
                        } else {
                            ToastUtil.shortToast(ChatTeamDetailActivity.this, bean.getMessage());
                        }
                    } catch (Exception e) {
                        // Covers malformed JSON as well as missing fields read after parsing.
                        ToastUtil.shortToast(ChatTeamDetailActivity.this, "数据解析失败,请重新请求");
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(ChatTeamDetailActivity.this, "网络请求失败,请重新请求");
                hideDialogs();
            }

        });
    }

    private void SetShowGroupNick(int show) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("tid", accid);
        maps.put("accid", AndroidApplication.getInstance().readLoginUser().getAccid());
        maps.put("show", show);
        maps.put("projecttype", "card");
        maps.put("system", "Android");
        maps.put("devicetype", "androidcard");
        String json = new Gson().toJson(maps);
        OkGo.<String>post(UrlConstant.SetShowGroupNick).upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(ChatTeamDetailActivity.this, "网络请求失败,请重新请求");
            }

        });
    }

    /**
     * Builds the leave confirmation from the pop_quit layout, centred, cancelable with back, and
     * stored in the dialog field.
     */
    private void cancelDialog1() {
        dialog = new Dialog(this, R.style.AlertDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_quit, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        RelativeLayout relat = Utils.findViewsById(contentView, R.id.relat);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Sets the content row to the full display width (factor 1.0) with wrap-content height.
        relat.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();
        // Tapping the outer row closes the dialog; only tv_ok goes on to LeaveGroup.
        contentView.findViewById(R.id.relat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog stays open while the request runs and is dismissed only in LeaveGroup's
        // success branch.
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LeaveGroup();
            }
        });
    }

    private void quit() {
        if (dataList.get(0).getMembers().size() == 1) return;
        String account = dataList.get(0).getMembers().get(1).getAccid();
        NIMClient.getService(TeamService.class).transferTeam(accid, account, true).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                ToastUtil.shortToast(ChatTeamDetailActivity.this, "群转移成功");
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
     * Sends the current owner and, when more than one member is known from the server data, the
     * second member in that list as the new owner.
     */
    private void LeaveGroup() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("tid", accid);
        maps.put("accid", AndroidApplication.getInstance().readLoginUser().getAccid());
        maps.put("owner", owner);
        if (!dataList.isEmpty() && dataList.get(0).getMembers().size() > 1)
            maps.put("newowner", dataList.get(0).getMembers().get(1).getAccid());
        maps.put("projecttype", "card");
        maps.put("system", "Android");
        maps.put("devicetype", "androidcard");
        String json = new Gson().toJson(maps);
        OkGo.<String>post(UrlConstant.LeaveGroup).upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a non-blank body with status 1 counts as success. Local history
                // and the recent contact are removed, and the event is posted before the screen
                // finishes.
                if (!StringUtils.isBlank(response.body())
                        && 1 == new Gson().fromJson(response.body(), ResultBean.class).getStatus()) {
                    EventBusInfo bus = new EventBusInfo();
                    bus.setTtype("退出群聊");
                    bus.setQuit_accid(accid);
                    NIMClient.getService(MsgService.class).deleteRecentContact2(accid, SessionTypeEnum.Team);
                    delete(accid);
                    dialog.dismiss();
                    EventBus.getDefault().post(bus);
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(ChatTeamDetailActivity.this, "网络请求失败,请重新请求");
            }

        });
    }

    private void quitTeam() {
        NIMClient.getService(TeamService.class).quitTeam(accid).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                NIMClient.getService(MsgService.class).deleteRecentContact2(accid, SessionTypeEnum.Team);
                finish();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(ChatTeamDetailActivity.this, R.string.quit_normal_team_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }

    /**
     * Reads the team's recent contact and sets both the sticky box and the isStickey field; the
     * local variable of the same name only holds the check result.
     */
    private void updateToggleView() {
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(accid, SessionTypeEnum.Team);
        boolean isStickey = recent != null && CommonUtil.isTagSet(recent, 1L);
        if (isStickey) {
            mAnimCheckBox_isStickey.setChecked(true);
            this.isStickey = true;
        } else {
            mAnimCheckBox_isStickey.setChecked(false);
            this.isStickey = false;
        }

    }

    /**
     * Any message with code 2 on RxBus finishes this screen; the subscription is handed to
     * addSubscription of BaseActivity.
     */
    private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(2, RxBusBaseMessage.class)
                        .subscribe(new Consumer<RxBusBaseMessage>() {
                            @Override
                            public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                                finish();
                            }
                        }
                ));
    }

    /**
     * The result arrives through a single onResult callback; any code other than success, or a
     * null list, leaves the title and grid unchanged.
     */
    private void getMember() {
        UserInfos user = AndroidApplication.getInstance().readLoginUser();
        NIMClient.getService(TeamService.class).queryMemberList(accid).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                if (code != ResponseCode.RES_SUCCESS || result == null) return;
                // The title count uses every member, even though the grid shows at most 19 of
                // them.
                textView.setText("聊天详情(" + result.size() + ")");
                for (int i = 0; i < result.size(); i++) {
                    // getIcon scans the cached user infos; a member with no cached avatar, or one
                    // containing the fixed host prefix, gets its own fetchUserInfo call with a
                    // one-item list.
                    String url = getIcon(result.get(i).getAccount());
                    if (TextUtils.isEmpty(url) || url.contains("https://thirdwx.qlogo.cn")) {
                        List<String> fetchlist = new ArrayList<>();
                        fetchlist.clear();
                        fetchlist.add(result.get(i).getAccount());
                        HyyUtils.fetchUserInfo(fetchlist);
                    }
                }
                // Stops at the first member whose account matches the logged-in user; if none
                // matches, teamName keeps its earlier value.
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).getAccount().equals(user.getAccid())) {
                        teamName = result.get(i).getTeamNick();
                        break;
                    }
                }
                tv_chat_group_nick.setText(teamName);
                List<GetGroupUserInfosBean.DataInfo> dataInfoList = new ArrayList<>();
                dataInfoList.clear();
                int a;
                // Caps the grid at 19 members: 12 members give a = 12, while 25 give a = 19 and
                // show tv_more; exactly 19 show all of them with tv_more hidden.
                if (result.size() < 19) {
                    a = result.size();
                } else {
                    a = 19;
                }
                if (result.size() >= 20) {
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setVisibility(View.GONE);
                }
                // Only the first a entries of the SDK list are copied, so the sort and the owner
                // search below see only those members.
                for (int i = 0; i < a; i++) {
                    Log.e("dev", "time ==" + result.get(i).getJoinTime());
                    GetGroupUserInfosBean.DataInfo dataInfo = new GetGroupUserInfosBean.DataInfo();
                    dataInfo.setAccid(result.get(i).getAccount());
                    dataInfo.setNick(result.get(i).getTeamNick());
                    dataInfo.setJoinTime(result.get(i).getJoinTime());
                    dataInfo.setType(result.get(i).getType());
                    dataInfoList.add(dataInfo);

                }
                // 按入群时间升序排列
                if (dataInfoList.size() > 1)
                    Collections.sort(dataInfoList, (s1, s2) -> {
                        // Returns the sign of the long difference instead of casting it to int, so
                        // large join-time gaps keep their order.
                        long diff1 = s1.getJoinTime() - s2.getJoinTime();
                        if (diff1 > 0) {
                            return 1;
                        } else if (diff1 < 0) {
                            return -1;
                        }
                        return 0;
                    });
                // Moves the owner to the front. Example: join times 100, 200 and 300 with the
                // owner at 300 give 300, 100, 200. The copy carries no type, and the owner is
                // missed if not among the 19 copied.
                for (int i = 0; i < dataInfoList.size(); i++) {
                    if (dataInfoList.get(i).getType() == TeamMemberType.Owner) {
                        GetGroupUserInfosBean.DataInfo dataInfo = new GetGroupUserInfosBean.DataInfo();
                        dataInfo.setAccid(dataInfoList.get(i).getAccid());
                        dataInfo.setNick(dataInfoList.get(i).getNick());
                        dataInfo.setJoinTime(dataInfoList.get(i).getJoinTime());
                        owner = dataInfoList.get(i).getAccid();
                        dataInfoList.remove(i);
                        dataInfoList.add(0, dataInfo);
                        break;
                    }
                }
                // With at least one member, adds an entry with accid "add", plus "reduce" when the
                // logged-in user is the owner; the adapter gets these after the real members.
                if (dataInfoList.size() > 0) {
                    GetGroupUserInfosBean.DataInfo dataInfo = new GetGroupUserInfosBean.DataInfo();
                    dataInfo.setAccid("add");
                    dataInfoList.add(dataInfo);
                    // An owner sees the group manager row; for anyone else the row is hidden and
                    // isOwner is decided by the rule below.
                    if (user.getAccid().equals(owner)) {
                        isOwner = true;
                        rl_group_manager.setVisibility(View.VISIBLE);
                        GetGroupUserInfosBean.DataInfo dataInfo1 = new GetGroupUserInfosBean.DataInfo();
                        dataInfo1.setAccid("reduce");
                        dataInfoList.add(dataInfo1);

                    } else {
                        rl_group_manager.setVisibility(View.GONE);
                        // For non-owners, isOwner follows invite once GetGroupDetail has loaded,
                        // and that callback runs this query again after setting invite.
                        if (!dataList.isEmpty() && invite == 0)
                            isOwner = true;
                        else isOwner = false;
                    }

                }
                // The adapter gets the list with the owner and the "add"/"reduce" entries, and
                // isOwner as computed here.
                mAdapter.setList(dataInfoList, accid, owner, isOwner);
            }
        });
    }

    /**
     * Returns the avatar of the first cached user info whose account equals the argument, or an
     * empty string when none matches.
     */
    public String getIcon(String accid) {
        String url = "";
        List<NimUserInfo> list = NIMClient.getService(UserService.class).getAllUserInfo();
        // Queries all cached user infos on each call, and getMember calls this once per member.
        for (int i = 0; i < list.size(); i++) {
            if (accid.equals(list.get(i).getAccount())) {
                url = list.get(i).getAvatar();
                break;
            }
        }
        return url;
    }
}
