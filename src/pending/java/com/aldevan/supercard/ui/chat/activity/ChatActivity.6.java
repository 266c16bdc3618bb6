package com.aldevan.supercard.ui.chat.activity;
import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.GetGroupShowNick;
import com.aldevan.supercard.bean.MemberInfo;
import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.bean.YouDaoApiBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.adapter.MessageAdapter;
import com.aldevan.supercard.ui.chat.ait.AitTextChangeListener;
import com.aldevan.supercard.ui.chat.chatutil.AttachmentStore;
import com.aldevan.supercard.ui.chat.chatutil.ImageUtil;
import com.aldevan.supercard.ui.chat.chatutil.PasteEditText;
import com.aldevan.supercard.ui.chat.chatutil.StorageType;
import com.aldevan.supercard.ui.chat.chatutil.StorageUtil;
import com.aldevan.supercard.ui.chat.chatutil.StringUtil;
import com.aldevan.supercard.ui.chat.emoji.IEmoticonSelectedListener;
import com.aldevan.supercard.ui.chat.helper.SendImageHelper;
import com.aldevan.supercard.ui.chat.videoutil.MediaManager;
import com.aldevan.supercard.utile.LogUtils;
import com.aldevan.supercard.utile.MD5Utils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends BaseActivity implements View.OnClickListener, IEmoticonSelectedListener,
        View.OnLayoutChangeListener, AitTextChangeListener {
    private String accid;
    SessionTypeEnum sessionType;
    RecyclerView mRecyclerView;
    private RelativeLayout emojiIconContainer;
    private LinearLayout btnContainer;
    View more;
    PasteEditText mEditTextContent;
    private MessageAdapter mAdapter;
    private ArrayList<MessageEntity> list = new ArrayList<>();
    private ImageView iv_emoticons_normal;
    private ImageView iv_emoticons_checked;
    private String chatType;
    TextView textView;//显示名称
    String name;//传递过来的名称
    TextView tv_tip;
    String mtype;
    int mPos;
    int size;
    public ArrayList<MemberInfo> memberInfoArrayList;
    String myAccid;
    String uuid;
    ArrayList<String> accountList;
    int isShowNick;
    boolean isMyTeam;

    /**
     * Request code 1 identifies this storage-permission request in the result callback.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                .permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * 显示更多按钮
     *
     * @param v
     */

    public void more(View v) {
        // Three states: a hidden panel opens with buttons and the keyboard hidden; an open emoji
        // panel switches back to buttons and resets the emoji icons; open buttons hide the panel.
        if (more.getVisibility() == View.GONE) {
            hideKeyboard();
            more.setVisibility(View.VISIBLE);
            btnContainer.setVisibility(View.VISIBLE);
            emojiIconContainer.setVisibility(View.GONE);
        } else {
            if (emojiIconContainer.getVisibility() == View.VISIBLE) {
                emojiIconContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.VISIBLE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebound on each resume, before the group requests whose callbacks write the title.
        textView = findViewById(R.id.name);
        MediaManager.resume();
        // Only group chats fetch the nickname setting and member count; other chats show the
        // passed name unchanged.
        if ("群聊".equals(chatType)) {
            GetGroupShowNick();
            getMember();
        } else {
            textView.setText(name);
        }
        SessionTypeEnum sessionTypeEnum;
        // Any chatType other than the single-chat value is treated as a team session, including
        // null.
        if ("单聊".equals(chatType))
            sessionTypeEnum = SessionTypeEnum.P2P;
        else
            sessionTypeEnum = SessionTypeEnum.Team;

        // This tells the SDK which session is on screen. onPause resets it to
        // MSG_CHATTING_ACCOUNT_NONE, so the two calls must stay paired.
        NIMClient.getService(MsgService.class).setChattingAccount(accid, sessionTypeEnum);
        MediaManager.resume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum
                .None);
    }

    /**
     * Dispatches on the event's type string. Unmatched types that carry a message are handled as
     * recall receipts.
     */
    @Subscribe
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        if ("修改群名称".equals(eventBusInfo.getTtype())) {
            name = eventBusInfo.getGroupName();
            // Titles longer than 10 characters keep the first 10 plus "..."; e.g. a 12-character
            // name with size 5 shows the first 10, then "...(5)". size is the field and is not
            // refreshed by this event.
            if (name.length() > 10) {
                // 执行截取操作
                String str1 = name.substring(0, 10); // 从下标0开始截取（包括0且含左不含右）
                textView.setText(str1 + "..." + "(" + size + ")");
            } else {
                textView.setText(name + "(" + size + ")");
            }

        } else if ("退出群聊".equals(eventBusInfo.getTtype())) {
            finish();
        } else if ("删除群成员".equals(eventBusInfo.getTtype())) {


        } else {
            //接收消息撤回回执
            if (eventBusInfo.getImMessage() != null) {
                // Only records the recalled message's index in mPos and the mode in mtype; the
                // list itself is not changed here. If no uuid matches, mPos keeps its earlier
                // value.
                mtype = "消息撤回者的消息";
                String myuuid = eventBusInfo.getImMessage().getUuid();
                for (int i = 0; i < list.size(); i++) {
                    if (myuuid.equals(list.get(i).getUuid())) {
                        mPos = i;
                        break;
                    }
                }
            } else {
                // These three notices, and video-call notices below, become local tip rows of type
                // 6 appended at the bottom.
                if ("群主已启用 “群聊邀请确认”，群成员需群主确认才能邀请朋友进群".equals(eventBusInfo.getTtype()) ||
                        "群主已恢复默认进群方式".equals(eventBusInfo.getTtype()) ||
                        "群聊邀请已发送给群主，请等待群主确认".equals(eventBusInfo.getTtype())) {
                    MessageEntity msg = new MessageEntity();
                    msg.setMsgType(6);
                    msg.setMsgTime(eventBusInfo.getTime());
                    msg.setTip(eventBusInfo.getTtype());
                    mAdapter.addNewItem(msg);
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    if (eventBusInfo.getTtype().contains("发起了视频聊天")) {
                        MessageEntity msg = new MessageEntity();
                        msg.setMsgType(6);
                        msg.setMsgTime(eventBusInfo.getTime());
                        msg.setTip(eventBusInfo.getTtype());
                        mAdapter.addNewItem(msg);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);

                    } else if (eventBusInfo.getTtype().equals("编辑名片发送到聊天页面")) {
                        // Empties the list, then calls initMessageObserver with a range from 0 to
                        // the current time.
                        list.clear();
                        initMessageObserver(0, System.currentTimeMillis());
                    }
                }
            }
        }

    }

    private void getMember() {
        NIMClient.getService(TeamService.class).queryTeamMemberBlock(accid, "14");
        NIMClient.getService(TeamService.class).queryMemberList(accid).setCallback(new
                RequestCallbackWrapper<List<TeamMember>>() {

                    @Override
                    public void onResult(int code, List<TeamMember> result, Throwable exception) {
                        // A null result leaves the title as it was.
                        if (result == null) {
                            return;
                        }
                        // 群成员列表
                        int Tsize = result.size();
                        for (int i = 0; i < result.size(); i++) {
                            Log.e("huang", "name==" + i + "=====" + result.get(i).getTeamNick());
                        }
                        // The member count is shown only when non-zero; e.g. "Team" with 8 members
                        // gives "Team(8)", and with 0 members just "Team". An empty name leaves
                        // the title unchanged.
                        if (!TextUtils.isEmpty(name)) {
                            if (name.length() > 10) {
                                // 执行截取操作
                                String str1 = name.substring(0, 10); // 从下标0开始截取（包括0且含左不含右）
                                if (Tsize > 0) {
                                    textView.setText(str1 + "..." + "(" + Tsize + ")");
                                } else {
                                    textView.setText(str1 + "...");
                                }
                            } else {
                                if (Tsize > 0) {
                                    textView.setText(name + "(" + Tsize + ")");
                                } else {
                                    textView.setText(name);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 滚动RecyclerView到指定位置
     */

    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        // Scrolls item n to the top edge, then turns on stack-from-end.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    /**
     * The profile loop matches by index i. It relies on fetchUserInfo returning profiles in the
     * same order as accountList, and on memberInfoArrayList following that order too.
     */
    private void getName() {
        NIMClient.getService(UserService.class).fetchUserInfo(accountList).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param == null) return;

                for (int i = 0; i < param.size(); i++) {

                    memberInfoArrayList.get(i).setHealUrl(param.get(i).getAvatar());
                    memberInfoArrayList.get(i).setName(param.get(i).getName());

                }
                // Each message takes the avatar of the first member with the same fromAccount;
                // messages with no match keep their current head URL.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < memberInfoArrayList.size(); j++) {
                        if (list.get(i).getFromAccount().equals(memberInfoArrayList.get(j).getFromAccount())) {
                            list.get(i).setHeadUrl(memberInfoArrayList.get(j).getHealUrl());
                            break;
                        }
                    }
                }
                List<NimUserInfo> infos = NIMClient.getService(UserService.class).getAllUserInfo();
                mAdapter.addList(list, isShowNick, memberInfoArrayList, infos);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    //获取有道翻译
    public void getYouDaoTranslate(String msg) {
        String q = msg;
        final Map<String, String> params = new HashMap<String, String>();
        params.put("q", q);
        params.put("from", "auto");
        String language = Locale.getDefault().getLanguage();//获取语言
        // Only Chinese and English locale codes are mapped; any other language code is sent as the
        // target unchanged.
        if (language.contains("zh")) {
            language = "zh-CHS";
        } else if (language.contains("en")) {
            language = "en";
        }
        params.put("to", language);
        params.put("appKey", "YOUR_YOUDAO_APP_KEY");
        String salt = MD5Utils.get32UUID();
        params.put("salt", salt);
        // The API takes seconds, so the milliseconds are divided by 1000; e.g. 1500 ms becomes
        // "1".
        String curtime = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("curtime", curtime);
        params.put("signType", "v3");
        // The v3 sign is SHA-256 over appKey + truncate(q) + salt + curtime + secret. It must use
        // the same q, salt and curtime as the params sent, or the request is rejected.
        String sign = MD5Utils.sha256("YOUR_YOUDAO_APP_KEY" + StringUtils.truncate
                (q) + salt + curtime + "YOUR_YOUDAO_APP_SECRET");
        params.put("sign", sign);
        OkGo.<String>get("https://openapi.youdao.com/api").params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    LogUtils.e(response.body());
                    YouDaoApiBean youDaoApiBean = new Gson().fromJson(response.body(),
                            YouDaoApiBean.class);
                    // An errorCode of "0" means success. Translation pieces are joined with no
                    // separator, and a blank body does nothing.
                    if (youDaoApiBean.getErrorCode().equals("0")) {
                        List<String> list = youDaoApiBean.getTranslation();
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            builder.append(list.get(i));
                        }
                        translateDialog(builder.toString());
                    } else {
                        ToastUtil.shortToast(ChatActivity.this, "翻译失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    public void GetGroupShowNick() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("devicetype", "androidcard");
        params.put("tid", accid);
        params.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        params.put("projecttype", "card");
        params.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetGroupShowNick).upJson(new Gson().toJson(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    GetGroupShowNick getGroupShowNick = new Gson().fromJson(response.body(), GetGroupShowNick.class);
                    // Status 1 means success; the show-nick flag is then stored and passed to the
                    // adapter.
                    if (getGroupShowNick.getStatus() == 1) {
                        isShowNick = getGroupShowNick.getData().getShowNick();
                        mAdapter.addList(isShowNick);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void getTeamdetail() {
        if (accid == null) {
            return;
        }
        // Synchronous local query; its isMyTeam result gates image sending and toggles the tip
        // banner.
        Team t = NIMClient.getService(TeamService.class).queryTeamBlock(accid);
        isMyTeam = t.isMyTeam();
        if (isMyTeam) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tip is saved locally with success status and never sent. The same text is appended to
     * the list as a type 6 row.
     */
    private void sendInvalidInfo() {
        IMMessage msgSend = MessageBuilder.createTipMessage(accid, SessionTypeEnum.Team);
        msgSend.setContent("该消息无法发送");
        msgSend.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(msgSend, false);
        long msgTime = msgSend.getTime();
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setMsgType(6);
        messageEntity.setTip("该消息无法发送");
        messageEntity.setMsgTime(msgTime);
        mAdapter.addNewItem(messageEntity);
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    // 获取图片保存地址
    private String tempFile() {
        // A random 32-character name keeps temp captures from overwriting each other.
        return StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }


    private void sendImageAfterSelfImagePicker(Intent data) {
        SendImageHelper.sendImageAfterSelfImagePicker(ChatActivity.this, data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                // Sending depends on isMyTeam. When it is false, only a local "cannot send" tip is
                // added. The push payload carries the sender's accid.
                if (isMyTeam) {
                    IMMessage message = MessageBuilder.createImageMessage(accid, sessionType, file,
                            file.getName());
                    Map<String, Object> pushMap = new HashMap<>();
                    pushMap.put("accid", myAccid);
                    message.setPushPayload(pushMap);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    String path = file.toString();
                    long msgTime = message.getTime();
                    MessageEntity msg = new MessageEntity();
                    msg.setMsgTime(msgTime);
                    msg.setMine(true);
                    // Type 2 marks an outgoing image row; the chat type is copied so the adapter
                    // can tell single from group.
                    msg.setMsgType(2);
                    msg.setImagePath(path);
                    msg.setImMessage(message);
                    if ("单聊".equals(chatType))
                        msg.setChatType("单聊");
                    else
                        msg.setChatType("群聊");

                    mAdapter.addNewItem(msg);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    sendInvalidInfo();
                }
            }
        });
    }

    /**
     * Returns false when there is no source path or scaling gives no file. Camera shots
     * (from_local false) have their source deleted before the null check, so a failed scale still
     * removes it. A missing from_local flag counts as true and keeps the file.
     */
    private boolean handleImagePath(Intent localData, Intent data) {
        String sourcePath = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(sourcePath)) {
            return false;
        }

        File sourceFile = new File(sourcePath);

        localData.putExtra("OrigImageFilePath", sourcePath);

        ImageUtil imageUtil = new ImageUtil(this);
        File scaleFile = imageUtil.getScaledImageFileWithMD5(sourceFile, "image/jpeg");

        // 来自拍照的也需要删除sourcePath
        if (!data.getExtras().getBoolean("from_local", true)) {
            AttachmentStore.delete(sourcePath);
        }

        if (scaleFile == null) {
            return false;
        }

        ImageUtil.makeThumbnail(scaleFile);
        localData.putExtra("ImageFilePath", scaleFile.getAbsolutePath());

        return true;
    }

    private void onPreviewImageActivityResult(int requestCode, Intent data) {
        if (data.getBooleanExtra("RESULT_SEND", false)) {
            sendImageAfterPreviewPhotoActivityResult(data);
        } else if (data.getBooleanExtra("RESULT_RETAKE", false)) {
            String file = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);

            // Only request code 6, the code used when opening the camera preview, restarts the
            // picker on retake.
            if (requestCode == 6) {

                PickImageActivity.start(this, 4, 2, file);
            }
        }
    }

    private void sendImageAfterPreviewPhotoActivityResult(Intent data) {
        SendImageHelper.sendImageAfterPreviewPhotoActivityResult(data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                // Same send path as the self-picker callback; keep both in step when changing the
                // entity fields.
                if (isMyTeam) {
                    IMMessage message = MessageBuilder.createImageMessage(accid, sessionType, file,
                            file.getName());
                    Map<String, Object> pushMap = new HashMap<>();
                    pushMap.put("accid", myAccid);
                    message.setPushPayload(pushMap);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    String path = file.toString();
                    long msgTime = message.getTime();
                    MessageEntity msg = new MessageEntity();
                    msg.setMsgTime(msgTime);
                    msg.setMine(true);
                    msg.setMsgType(2);
                    msg.setImagePath(path);
                    msg.setImMessage(message);
                    if ("单聊".equals(chatType))
                        msg.setChatType("单聊");
                    else
                        msg.setChatType("群聊");

                    mAdapter.addNewItem(msg);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    sendInvalidInfo();
                }
            }
        });
    }

    /**
     * 来自图片选择页面的发送图片返回
     */
    private void onPickImageActivityResult(int requestCode, Intent data) {
        if (data == null) {
            return;
        }
        // Gallery picks are sent directly. Camera shots first go through scaling, then open the
        // preview with request code 6.
        if (data.getBooleanExtra("from_local", false)) {
            sendImageAfterSelfImagePicker(data);
        } else {
            Intent localData = new Intent();
            if (!handleImagePath(localData, data)) {
                return;
            }

            localData.setClass(this, PreviewImageFromCameraActivity.class);

            startActivityForResult(localData, 6);
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = mEditTextContent.getText();

        // "/DEL" is a sentinel key that simulates a backspace press instead of inserting text.
        if (key.equals("/DEL")) {
            mEditTextContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = mEditTextContent.getSelectionStart();
            int end = mEditTextContent.getSelectionEnd();
            // A negative selection start is clamped to 0, so the emoji is inserted at the start of
            // the text.
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }
}
