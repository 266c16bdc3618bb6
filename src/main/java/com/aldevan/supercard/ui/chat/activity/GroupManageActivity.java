/*
 * Lets a group owner switch "invite confirmation" on or off and start a hand-over of ownership.
 * The invite flag, owner and tid come from the intent, and the checkbox starts in the matching
 * state. Each toggle flips isCheck_isOpen, posts the new invite value to the server and sends a
 * tip message into the team session, mirrored as an EventBus event. Choosing a new owner opens
 * ChooseNewOwnerActivity. When it returns result code 333, a success dialog appears and closes
 * this screen two seconds later.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.Utils;
import com.aldevan.supercard.views.AnimCheckBox;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 群管理
 */

public class GroupManageActivity extends BaseActivity implements View.OnClickListener {
    AnimCheckBox AnimCheckBox_manage;
    String tid,owner;
    /**
     * Holds the invite setting currently in force; the toggle listener picks the next value from
     * this flag, not from the isChecked argument.
     */
    boolean isCheck_isOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);
        initView();
    }

    private void initView() {
        int invite=getIntent().getIntExtra("invite",0);
        owner=getIntent().getStringExtra("owner");
        tid=getIntent().getStringExtra("tid");
        AnimCheckBox_manage=findViewById(R.id.AnimCheckBox_manage);
        findViewById(R.id.rl_choose_new_owner).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        // Only 0 means off; any other value, for example 2, counts as on.
        if (invite==0){
            // The state is set before the listener is attached at the next block, so this initial
            // setChecked sends no request and no tip.
            AnimCheckBox_manage.setChecked(false);
            isCheck_isOpen=false;
        }else {
            AnimCheckBox_manage.setChecked(true);
            isCheck_isOpen=true;
        }
        AnimCheckBox_manage.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(AnimCheckBox checkBox, boolean isChecked, boolean anim) {
                // Example: the screen opens with invite=1, so the flag is true; the first tap
                // posts invite=0, sends the "default join mode restored" tip and sets the flag to
                // false.
                if (isCheck_isOpen){
                    SetGroupInvite(0);
                    sendInvalidInfo(0);
                    isCheck_isOpen=false;
                }else {
                    SetGroupInvite(1);
                    sendInvalidInfo(1);
                    isCheck_isOpen=true;
                }

            }
        });
    }

    /**
     * Posts tid, owner and the new invite value together with the fixed tags as one JSON object;
     * the reply body is never parsed.
     */
    private void SetGroupInvite(int invite){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tid",tid);
        params.put("owner",owner);
        params.put("invite",invite);
        params.put("projecttype", "card");
        params.put("system", "Android");
        params.put("devicetype", "androidcard");
        OkGo.<String>post(UrlConstant.SetGroupInvite).upJson(new Gson().toJson(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A non-blank reply has no effect here; only a transport failure reaches the user,
                // through the toast in onError.
                if (!StringUtils.isBlank(response.body())) {



                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(GroupManageActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_choose_new_owner:
                Intent intent = new Intent(GroupManageActivity.this, ChooseNewOwnerActivity.class);
                // The key is "tids", not "tid", and mtype supplies the title text of the next
                // screen.
                intent.putExtra("tids", tid);
                intent.putExtra("mtype", "选择新群主");
                // onActivityResult looks only at the result code, so request code 22 is never
                // checked.
                startActivityForResult(intent,22);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 333 is the only result that shows the success dialog; any other result, including a
        // cancel, leaves this screen open.
        if (resultCode==333){
            cancelDialog2();
        }
    }

    private void cancelDialog2() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_new_owner_success, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        RelativeLayout rll_layout = Utils.findViewsById(inflate, R.id.rll_layout);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // The dialog's root layout is as wide as the whole display (width times 1.0), and its
        // height wraps its content.
        rll_layout.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();

        // After 2000 ms the dialog is dismissed and the activity finishes, which returns the user
        // to the previous screen.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                dialog.dismiss();
                finish();
            }
        }, 2000);
    }

    /**
     * Builds a local tip in team session tid whose text depends on invite: 1 gives the
     * "confirmation enabled" wording and any other value gives the "default restored" wording.
     */
    private void sendInvalidInfo(int invite) {
        IMMessage message;
        message = MessageBuilder.createTipMessage(tid, SessionTypeEnum.Team);
        String sendText;
        EventBusInfo eventBusInfo=new EventBusInfo();
        if (invite==1){
            sendText = "群主已启用 “群聊邀请确认”，群成员需群主确认才能邀请朋友进群";
        }else {
            sendText = "群主已恢复默认进群方式";
        }
        // The EventBusInfo carries the tip's own timestamp and text, so subscribers can show the
        // same tip at the same time position.
        eventBusInfo.setTime(message.getTime());
        eventBusInfo.setTtype(sendText);
        EventBus.getDefault().post(eventBusInfo);
        message.setContent(sendText);
        CustomMessageConfig config = new CustomMessageConfig();
        // With push disabled, members get no push notification for this tip.
        config.enablePush = false;
        message.setConfig(config);

        // The false argument marks this as a first send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}
