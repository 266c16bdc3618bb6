package com.aldevan.supercard.ui.chat.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetAddressListBan;
import com.aldevan.supercard.bean.GetGroupRedBagStatus;
import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.bean.OpenRedBag;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.adapter.MessageAdapter;
import com.aldevan.supercard.ui.chat.ait.AitBlock;
import com.aldevan.supercard.ui.chat.ait.AitContactsModel;
import com.aldevan.supercard.ui.chat.ait.AitManager;
import com.aldevan.supercard.ui.chat.ait.AitTextChangeListener;
import com.aldevan.supercard.ui.chat.av.AVChatKit;
import com.aldevan.supercard.ui.chat.chatutil.AttachmentStore;
import com.aldevan.supercard.ui.chat.chatutil.PasteEditText;
import com.aldevan.supercard.ui.chat.chatutil.StorageUtil;
import com.aldevan.supercard.ui.chat.emoji.IEmoticonSelectedListener;
import com.aldevan.supercard.ui.chat.extension.MyCardAttachment;
import com.aldevan.supercard.ui.chat.videoutil.MediaManager;
import com.aldevan.supercard.ui.mycard.activity.BaiduMapSearchActivity;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.Utils;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the chat screen for both sessions, "单聊" for single chat and "群聊" for group chat.
 * chatType holds one of these two strings.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, IEmoticonSelectedListener, View.OnLayoutChangeListener,AitTextChangeListener {


    @Override
    public void onTextAdd(String content, int start, int length) {
        // The length argument is not used; content is inserted in full at start.
        mEditTextContent.getEditableText().insert(start, content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        // Android's replace end index is exclusive, so this removes length - 1 characters. For
        // example, start 3 and length 5 clears indexes 3 to 6, which is four characters.
        mEditTextContent.getEditableText().replace(start, start + length - 1, "");
    }

    /**
     * Only a single-character delete counts. When index is the end position of an @ segment, the
     * whole segment is cleared from its start up to index, and the model is told about it.
     * Otherwise this returns false so the caller can handle the delete normally.
     */
    private boolean deleteSegment(int index, int num) {
        if (num != 1) {
            return false;
        }
        AitBlock.AitSegment segment = aitContactsModel.findAitSegmentByEndPos(index);
        if (segment != null) {
            int len = index - segment.start;
            onTextDelete(segment.start, len);
            aitContactsModel.onDeleteText(index, len);
            return true;
        }
        return false;
    }
    /**
     * This opens a red packet through the server. position is an index into list, whose entry
     * receives the new status. A blank reply does nothing and leaves the dialog open.
     */
    public void OpenRedbag(String redbagid, int position) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("devicetype", "androidcard");
        hashMap.put("redbagid", redbagid);
        hashMap.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        hashMap.put("projecttype", "card");
        hashMap.put("system", "Android");
        OkGo.<String>post(UrlConstant.OpenRedbag).upJson(new Gson().toJson(hashMap)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    OpenRedBag openRedBag = new Gson().fromJson(response.body(), OpenRedBag.class);
                    // Only status 1 updates the entry. Single chat then opens the detail screen
                    // for result code 44, while group chat fetches the group status for the
                    // packet.
                    if (openRedBag.getStatus() == 1) {
                        String status = openRedBag.getData().getStatus();
                        list.get(position).setStatus(status);
                        if ("单聊".equals(chatType)) {
                            Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                            intent.putExtra("SendAccid", openRedBag.getData().getSendAccid());
                            intent.putExtra("Amount", openRedBag.getData().getAmount());
                            intent.putExtra("greeting", openRedBag.getData().getTitle());
                            intent.putExtra("chatType", chatType);
                            startActivityForResult(intent, 44);
                        } else {
                            GetRedBagStatusOneGroup(redbagid, position);
                        }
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
     * Returns null when creating the player throws. MediaPlayer.create also returns null when it
     * cannot prepare the file.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        try {
            Uri uri = Uri.fromFile(file);
            return MediaPlayer.create(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private boolean checkVideoFile(String path) {
        if (!AttachmentStore.isFileExist(path)) {
            return false;
        }
        // The limit is 100 * 1024 * 1024 * 3 = 314,572,800 bytes (300 MiB). This fits in an int
        // and is widened for the long comparison.
        if (new File(path).length() > 100 * 1024 * 1024 * 3) {
            Toast.makeText(this, R.string.im_choose_video_file_size_too_large, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The check passes only when StorageUtil.isInvalidVideoFile returns true; any other result
        // shows the im_choose_video toast.
        if (!StorageUtil.isInvalidVideoFile(path)) {
            Toast.makeText(this, R.string.im_choose_video, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void insertAitMemberInner(String nim, String showName, int updateStart, int updateEnd, boolean needDeleteLater) {
        showName += " ";
        String content = needDeleteLater ? "@" + showName : showName;

        onTextAdd(content, updateEnd, content.length());
        aitContactsModel.onInsertText(updateEnd, content);
        aitContactsModel.addAitMember(nim, showName, updateStart, needDeleteLater ? updateEnd : updateEnd - 1);
    }

    private void appendTeamMemberPush(IMMessage message) {
        AitManager aitManager = new AitManager(this, message.getSessionId(),false);
        // new never yields null, so this branch never returns.
        if (aitManager == null) {
            return;
        }
        // Forced push applies only to team sessions that have at least one @ member. Those members
        // receive the message text as the push content.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            List<String> aitTeamMember = aitContactsModel.getAitTeamMember();
            if (aitTeamMember != null && !aitTeamMember.isEmpty()) {
                MemberPushOption memberPushOption = new MemberPushOption();
                memberPushOption.setForcePush(true);
                memberPushOption.setForcePushContent(message.getContent());// 针对被@的用户看到的消息内容
                memberPushOption.setForcePushList(aitTeamMember);
                message.setMemberPushOption(memberPushOption);
            }
        }
    }
    /**
     * 发送名片消息
     */
    private void sendMyCard(String string1, String string2, String string3,
                            String string4, String string5,
                            String string6, String string7, String string8, String string9,String string10) {

        // In group chat the attachment carries the session accid. Otherwise it carries string9,
        // the card owner's accid. string9 is also passed on separately in both cases.
        String accid = null;
        if ("群聊".equals(chatType)) {
            accid = this.accid;
        }else {
            accid = string9;
        }
        MyCardAttachment attachment = new MyCardAttachment(string1, string2, string3,
                string4, string5, string6, string7, string8, accid,string9,string10);
        // The message always goes to this.accid, the current session.
        IMMessage customMessage = MessageBuilder.createCustomMessage(this.accid, sessionType,
                "[名片消息]", attachment);
        // The push payload carries the sender's accid under the "accid" key.
        Map<String, Object> pushPayload = new HashMap<>();
        pushPayload.put("accid", myAccid);// 自定义推送内容
        customMessage.setPushPayload(pushPayload);
        NIMClient.getService(MsgService.class).sendMessage(customMessage, false);
        // A local entry is built so the sent card appears at once. It uses message type 10 and
        // copies the time from the built message.
        MessageEntity entity = new MessageEntity();
        entity.setMsgTime(customMessage.getTime());
        entity.setMine(true);
        entity.setMsgType(10);
        entity.setImMessage(customMessage);
        entity.setName(string1);
        entity.setPosition(string2);
        entity.setCompany(string3);
        entity.setPhone(string4);
        entity.setWechat(string5);
        entity.setEmail(string6);
        entity.setAddress_my_card(string7);
        entity.setMemberLevel(string10);
        entity.setVisityKey(string8);
        if ("单聊".equals(chatType)) {
            entity.setChatType("单聊");
        } else {
            entity.setChatType("群聊");
        }
        mAdapter.addNewItem(entity);
        // This scrolls to the last row so the new card is visible.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }


    // 显示身份详情弹窗
    private void cancelDialog3(GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean) {
        Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_chat_person, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        RelativeLayout pop_relative = Utils.findViewsById(view, R.id.pop_relative);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The popup spans the full display width because of the factor 1.0. Its height wraps the
        // content.
        pop_relative.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();

        CircleImageView headImg = view.findViewById(R.id.img_head2);
        TextView tv_name = view.findViewById(R.id.tv_name2);
        TextView tv_pos = view.findViewById(R.id.tv_pos2);
        TextView tv_company = view.findViewById(R.id.tv_company2);
        Glide.with(this).load(userInfoBean.getAvatarUrl()).into(headImg);
        tv_name.setText(userInfoBean.getName());
        tv_pos.setText(userInfoBean.getPosition());
        tv_company.setText(userInfoBean.getCompanyName());

        RoundTextView send = (RoundTextView) view.findViewById(R.id.id_recorder_btn);
        RoundTextView cancelbtn = (RoundTextView) view.findViewById(R.id.cancelbtn);
        //发送名片
        send.setOnClickListener(v -> {
            String memberLevel = String.valueOf(userInfoBean.getMemberLevel());
            sendMyCard(userInfoBean.getName(), userInfoBean.getPosition(),
                    userInfoBean.getCompanyName(), userInfoBean.getPhone(),
                    userInfoBean.getWechat(), userInfoBean.getEmail(),
                    userInfoBean.getCompanyAddress(), userInfoBean.getVisitKey(),userInfoBean.getAccid(),memberLevel);
            dialog.dismiss();
        });
        //取消
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    // 群聊抢红包弹窗
    Dialog dialog;

    private void cancelDialog4(MessageEntity message, int position, GetGroupRedBagStatus.Data bean) {
        dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_chat_person2, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        RelativeLayout pop_relative = Utils.findViewsById(view, R.id.pop_relative);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        pop_relative.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();
        String userName = "";
        String userUrl = "";
        // This local variable hides the myAccid field and holds the red packet sender's accid.
        String myAccid = null;
        // The sender's name and avatar come from the cached NIM user list. With no match, both
        // stay empty strings and the avatar uses default_bg2 through the placeholder and error
        // options.
        List<NimUserInfo> allUserInfo = NIMClient.getService(UserService.class).getAllUserInfo();
        myAccid = message.getSendAccid();
        for (int i = 0; i < allUserInfo.size(); i++) {
            if (myAccid.equals(allUserInfo.get(i).getAccount())) {
                userName = allUserInfo.get(i).getName();
                userUrl = allUserInfo.get(i).getAvatar();
                break;
            }
        }
        CircleImageView headImg = view.findViewById(R.id.img_head2);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_bg2);
        options.error(R.mipmap.default_bg2);
        Glide.with(this).load(userUrl).apply(options).into(headImg);
        TextView tv_name = view.findViewById(R.id.tv_name2);
        CircleImageView open_bag = view.findViewById(R.id.open_bag);
        TextView tv_title = view.findViewById(R.id.tv_greeting2);
        RelativeLayout rl_check_more = view.findViewById(R.id.rl_check_more);
        TextView tv_top2 = view.findViewById(R.id.tv_top2);
        if ("单聊".equals(chatType)) {
            rl_check_more.setVisibility(View.GONE);
            tv_top2.setText("给你发了一个红包");
        } else {
            rl_check_more.setVisibility(View.VISIBLE);
            tv_top2.setText("发了一个红包，金额随机");
        }
        tv_name.setText(userName);
        // An empty greeting falls back to a fixed default greeting.
        if (TextUtils.isEmpty(message.getGreeting())) {
            tv_title.setText("恭喜发财，大吉大利!");
        } else {
            tv_title.setText(message.getGreeting());
        }

        //取消
        view.findViewById(R.id.rl_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //开红包
        open_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenRedbag(message.getRedbagID(), position);
            }
        });
        //查看更多
        rl_check_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("GetGroupRedBagStatus", bean);
                bundle.putString("chatType", chatType);
                // Sender, amount and greeting are read from list at position. The group status
                // bean is passed in the bundle.
                intent.putExtra("SendAccid", list.get(position).getSendAccid());
                intent.putExtra("Amount", list.get(position).getAmount());
                intent.putExtra("greeting", list.get(position).getGreeting());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    // 拨打语音电话弹弹窗
    private void cancelDialog2() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_qr_code2, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        RelativeLayout pop_relative = Utils.findViewsById(view, R.id.pop_relative);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        pop_relative.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();
        //取消
        view.findViewById(R.id.cancelbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //语音
        view.findViewById(R.id.tv_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is placed to the current session accid. The voice button uses the AUDIO
                // type and the video button uses the VIDEO type.
                AVChatKit.outgoingCall(ChatActivity.this, accid, name, AVChatType.AUDIO.getValue(), 1);
                dialog.dismiss();
            }
        });
        //视频电话
        view.findViewById(R.id.tv_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVChatKit.outgoingCall(ChatActivity.this, accid, name, AVChatType.VIDEO.getValue(), 1);
                dialog.dismiss();
            }
        });

    }


    /**
     * These are static, so they are shared by every ChatActivity instance. The focus request and
     * its release both go through these fields.
     */
    public static boolean isPauseMusic;
    public static AudioManager audioManager; // 音频的管理器

    private View mAnimView1;
    private View mAnimView;
    private MessageAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private AitContactsModel aitContactsModel;
    private ArrayList<MessageEntity> list = new ArrayList<>();
    RxPermissions mRxPermissions;
    int mpos;
    String myAccid, name;
    private String accid;
    private String chatType;
    PasteEditText mEditTextContent;
    SessionTypeEnum sessionType;
    RecyclerView mRecyclerView;
    int size;
    MediaManager mediaManager;

    /**
     * Only one voice bubble animates at a time. Both animation views are reset to their idle
     * drawables before the tapped one starts. Own messages use mAnimView with vo and play_anim.
     * Received ones use mAnimView1 with ab and play_anim2.
     */
    private void playComplete(View v, final String filePath, final int position) {
        if (!list.get(position).isMine()) {
            IMMessage message = list.get(position).getImMessage();
            boolean unReadAudio = mAdapter.isUnreadAudioMessage(message);
            if (unReadAudio) {
                // The unread flag marks this entry as the start of an auto-play chain. The
                // completion listener reads the flag and then clears it.
                list.get(position).setUnRead(true);
                mAdapter.setState(position);
            }
        }
        if (list.get(position).isMine()) {
            if (mAnimView != null) {
                mAnimView.setBackgroundResource(R.drawable.vo);
                mAnimView = null;
            }
            if (mAnimView1 != null) {
                mAnimView1.setBackgroundResource(R.drawable.ab);
                mAnimView1 = null;
            }
            // 播放动画
            mAnimView = v.findViewById(R.id.id_recorder_anim);
            mAnimView.setBackgroundResource(R.drawable.play_anim);
            AnimationDrawable drawable = (AnimationDrawable) mAnimView.getBackground();
            drawable.start();
        } else {
            if (mAnimView1 != null) {
                mAnimView1.setBackgroundResource(R.drawable.ab);
                mAnimView1 = null;
            }
            if (mAnimView != null) {
                mAnimView.setBackgroundResource(R.drawable.vo);
                mAnimView = null;
            }
            mAnimView1 = v.findViewById(R.id.id_recorder_anim1);
            mAnimView1.setBackgroundResource(R.drawable.play_anim2);
            AnimationDrawable drawable = (AnimationDrawable) mAnimView1.getBackground();
            drawable.start();
        }

        // Transient focus is requested only when other music is already playing. isPauseMusic
        // records this so focus is abandoned only in that case.
        if (audioManager.isMusicActive()) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT); // 取得焦点
            isPauseMusic = true;
        }
        mediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 停止动画
                list.get(position).setPlaying(false);
                if (list.get(position).isMine()) {
                    if (mAnimView != null) {
                        mAnimView.setBackgroundResource(R.drawable.vo);
                    }
                } else {
                    if (mAnimView1 != null) {
                        mAnimView1.setBackgroundResource(R.drawable.ab);
                    }
                }
                if (isPauseMusic) {
                    audioManager.abandonAudioFocus(null);
                    isPauseMusic = false;
                }
                // Playback continues into the next entry only when the finished one was unread,
                // the next item is a received message, and it is still an unread audio message.
                // The chain stops at the end of the list or at the first message that fails these
                // checks.
                int target = position + 1;
                if (list.get(position).isUnRead()) {
                    if (target < list.size() && !list.get(target).isMine()) {
                        boolean unReadAudio = mAdapter.isUnreadAudioMessage(list.get(target).getImMessage());
                        if (unReadAudio) {
                            playComplete(mLayoutManager.findViewByPosition(target), list.get(target).getFilePath(), target);
                        }
                    }
                }
                // The flag is cleared after the chain check above; clearing it first would stop
                // the chain.
                list.get(position).setUnRead(false);
            }
        });
    }

    /**
     * Any current playback is stopped first, and then the bubble at mpos is reset to its idle
     * drawable. An mpos of -1 means no bubble needs resetting.
     */
    private void prepareAudio() {
        if (mediaManager != null) {
            mediaManager.stopPlaying();
        }
        if (mpos != -1) {
            if (list.get(mpos).isMine()) {
                mAnimView.setBackgroundResource(R.drawable.vo);
            } else {
                mAnimView1.setBackgroundResource(R.drawable.ab);
            }
        }

    }

    private void startLocation() {
        // The map picker opens only after fine location is granted; otherwise a toast points to
        // the settings. It starts with isShowRangeLayout -1 and result code 88.
        mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                Bundle bundle = new Bundle();
                bundle.putInt("isShowRangeLayout", -1);
                Intent intent = new Intent(ChatActivity.this, BaiduMapSearchActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 888);
            } else {
                showToask("请到设置-权限管理中开启");
            }
        }).isDisposed();
    }

}
