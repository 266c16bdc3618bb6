/*
 * Shows the settings page for a one-to-one chat with the contact whose accid comes from the intent
 * extra "accid". On creation it seeds the mute and sticky check boxes from NIM state, posts a
 * user-info request to fill the header, and subscribes to RxBus event type 2, which closes the
 * page. The mute box switches NIM message notification for the contact and posts an EventBus
 * refresh message. The sticky box adds or removes tag 1 on the P2P recent contact. Clearing
 * history deletes local and roaming data and sets result code 504, and tapping the header opens
 * FriendDetailsActivity once the contact info has arrived.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.GetUserInfosBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.AskPublicDialog;
import com.aldevan.supercard.rx.RxBus;
import com.aldevan.supercard.rx.RxBusBaseMessage;
import com.aldevan.supercard.ui.chat.chatutil.CommonUtil;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.views.AnimCheckBox;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：单聊详情
 */
public class ChatP2PDetailActivity extends BaseActivity implements View.OnClickListener {

    /*消息免打扰*/
    AnimCheckBox mAnimCheckBox_info;
    /**
     * 是否需要消息通知
     */
    boolean isCheck;
    /*联系人accid*/
    String accid;
    /*头像*/
    CircleImageView img_heads;
    /**
     * Filled from the user-info response. Only its first entry is used, as info.
     */
    List<GetUserInfosBean.Data> recentContactBeanList = new ArrayList<>();
    TextView tv_name, tv_company, tv_pos;
    /**
     * Stays null until the user-info request succeeds with status 1, so onClick checks it before
     * opening the friend page.
     */
    GetUserInfosBean.Data info;
    ImageView imgs, imgl;
    AnimCheckBox mAnimCheckBox_isStickey;
    /**
     * 是否置顶
     */
    boolean isStickey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        // initView must run first because it reads accid from the intent, and GetUserInfos sends
        // that accid.
        initView();
        GetUserInfos(accid);
        initRxBus();
    }

    /**
     * 控件
     */
    private void initView() {
        accid = getIntent().getStringExtra("accid");

        findViewById(R.id.rl_head).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_clear).setOnClickListener(this);

        //头像
        img_heads = findViewById(R.id.img_heads);
        tv_name = findViewById(R.id.tv_name);
        tv_company = findViewById(R.id.tv_company);
        tv_pos = findViewById(R.id.tv_pos);
        imgs = findViewById(R.id.imgs);
        imgl = findViewById(R.id.imgl);

        //消息免打扰
        mAnimCheckBox_info = findViewById(R.id.AnimCheckBox_info);
        //置顶与否
        mAnimCheckBox_isStickey = findViewById(R.id.AnimCheckBox_isStickey);

        // The box means "do not disturb", so it is checked when notification is off. isCheck holds
        // the notify state, the inverse of the box.
        boolean needNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(accid); // 是否需要通知
        // The box is seeded before its listener is attached at the next step, so this initial
        // setChecked does not write back to NIM or post a refresh event.
        if (needNotify) {
            mAnimCheckBox_info.setChecked(false);
            isCheck = true;
        } else {
            mAnimCheckBox_info.setChecked(true);
            isCheck = false;
        }
        // The listener ignores isChecked and flips isCheck, then writes the new value to NIM. For
        // example, with notify on (isCheck true, box unchecked), checking the box sets isCheck
        // false and calls setMessageNotify(accid, false).
        mAnimCheckBox_info.setOnCheckedChangeListener((box, isChecked, fromUser) -> {
            if (isCheck) {
                isCheck = false;
                NIMClient.getService(FriendService.class).setMessageNotify(accid, false); // 设置不需通知
            } else {
                isCheck = true;
                NIMClient.getService(FriendService.class).setMessageNotify(accid, true); // 设置需要通知
            }
            // Posts a "refresh recent sessions" event so EventBus subscribers can redraw the
            // session list.
            EventBusInfo info = new EventBusInfo();
            info.setTtype("刷新最近会话列表");
            EventBus.getDefault().post(info);
        });

        //消息置顶
        mAnimCheckBox_isStickey.setOnCheckedChangeListener(new AnimCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(AnimCheckBox animCheckBox, boolean isChecked, boolean isByUser) {
                //查询最近会话中是否置顶
                RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(accid, SessionTypeEnum.P2P);
                // isStickey, not the box's isChecked, picks the branch. It is seeded by
                // updateToggleView and flipped on every change.
                if (isStickey) {
                    isStickey = false;//已经置顶，取消置顶
                    // With no recent contact there is no tag to remove, so only the flag changes.
                    if (recent != null) {
                        // remove sticky tag
                        CommonUtil.removeTag(recent, 1L);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
                    }
                } else {
                    isStickey = true;//置顶
                    // With no recent contact yet, a new empty P2P recent contact is created
                    // already carrying tag 1 and stamped with the current time.
                    if (recent == null) {
                        NIMClient.getService(MsgService.class).createEmptyRecentContact(accid, SessionTypeEnum.P2P, 1L,
                                System.currentTimeMillis(), true);
                    } else {
                        // add sticky tag
                        CommonUtil.addTag(recent, 1L);
                        NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
                    }
                }

            }
        });


        // Reads the sticky state from NIM's recent contact into both the box and the isStickey
        // field.
        updateToggleView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_clear:
                // The dialog callback receives the id of the tapped view. Only tv_sure clears the
                // history, and any other button just closes the dialog.
                new AskPublicDialog(this, integer -> {
                    if (integer == R.id.tv_sure) {
                        delete(accid);
                        // Result code 504 lets the calling screen know the history was cleared.
                        setResult(504);
                        Toast.makeText(ChatP2PDetailActivity.this, "清空成功", Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }).setTitle("清空聊天记录")
                        .setContent("确定清空所有聊天记录吗？")
                        .setButtonName("取消", "清空")
                        .show();
                break;

            case R.id.rl_head:
                // 联系人信息加载完成前不跳转
                if (info != null && !TextUtils.isEmpty(info.getVisitkey())) {
                    Intent intent = new Intent(this, FriendDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("visitkey", info.getVisitkey());
                    // Extra "type" 1 is passed along with the visitkey to FriendDetailsActivity.
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 清空单聊消息
     */
    private void delete(final String account) {
        // Clears the locally stored messages first, then asks the server to delete the roaming
        // recent contact. The callbacks below do nothing, so the outcome is not reported to the
        // user.
        NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
        //删除漫游的最近联系人
        NIMClient.getService(MsgService.class).deleteRoamingRecentContact(account, SessionTypeEnum.P2P).setCallback(new RequestCallback<Void>() {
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
     * 网络请求-联系人信息
     */
    private void GetUserInfos(String accids) {
        // Shows the loading dialog. Both onSuccess and onError hide it.
        showDialogs();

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
                        hideDialogs();
                        // A blank body only shows the "data empty" toast. A non-blank body with a
                        // status other than 1 changes nothing on screen.
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                GetUserInfosBean getUserInfosBean = new Gson().fromJson(response.body(), GetUserInfosBean.class);
                                if (getUserInfosBean.getStatus() == 1) {
                                    recentContactBeanList.clear();
                                    recentContactBeanList.addAll(getUserInfosBean.getData());
                                    // If the data list is empty or null, the exception is caught
                                    // below and the parse-failure toast is shown instead of
                                    // filling the header.
                                    info = recentContactBeanList.get(0);

                                    Glide.with(ChatP2PDetailActivity.this)
                                            .load(info.getIcon())
                                            .into(img_heads);
                                    tv_name.setText(info.getName());
                                    tv_pos.setText(info.getPosition());
                                    tv_company.setText(info.getCompanyName());

                                    //会员等级大于1时显示会员标识
                                    if (info.getMemberLevel() > 1) {
                                        // The 10-pixel left padding leaves room beside the name
                                        // for the member badge imgs, which only members above
                                        // level 1 get.
                                        tv_name.setPadding(10, 0, 0, 0);
                                        imgs.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_name.setPadding(0, 0, 0, 0);
                                        imgs.setVisibility(View.GONE);
                                    }
                                    //是否实名认证，true表示是
                                    if ("true".equals(info.getVerified())) {
                                        imgl.setVisibility(View.VISIBLE);
                                    } else {
                                        imgl.setVisibility(View.GONE);
                                    }

                                }
                            } catch (Exception e) {
                                ToastUtil.shortToast(ChatP2PDetailActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(ChatP2PDetailActivity.this, "数据为空");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {//网络连接失败
                        super.onError(response);
                        ToastUtil.shortToast(ChatP2PDetailActivity.this, "网络请求失败,请重新请求");
                        hideDialogs();//关闭网络请求提示
                    }
                });
    }


    /**
     * 更新置顶开关状态
     */
    private void updateToggleView() {
        // The local isStickey shadows the field. A contact counts as sticky only if a recent
        // contact exists and has tag 1 set.
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(accid, SessionTypeEnum.P2P);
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
     * RxBus
     */
    private void initRxBus() {
        // Any RxBus message of type 2 closes this page.
        Disposable disposable = RxBus.getDefault().toObservable(2, //事件类型
                RxBusBaseMessage.class)
                .subscribe(new Consumer<RxBusBaseMessage>() {
                    @Override
                    public void accept(RxBusBaseMessage baseMessage) throws Exception {
                        finish();
                    }
                });
        // The disposable is handed to BaseActivity's addSubscription.
        addSubscription(disposable);
        addSubscription(disposable);
    }

}
