package com.aldevan.supercard.ui.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetAddressListBan;
import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.service.LocationService;
import com.aldevan.supercard.ui.chat.adapter.MessageAdapter;
import com.aldevan.supercard.ui.chat.ait.AitTextChangeListener;
import com.aldevan.supercard.ui.chat.chatutil.MD5;
import com.aldevan.supercard.ui.chat.chatutil.StringUtil;
import com.aldevan.supercard.ui.chat.emoji.IEmoticonSelectedListener;
import com.aldevan.supercard.ui.chat.extension.LocationAttachments;
import com.aldevan.supercard.ui.chat.extension.MyCardAttachment;
import com.aldevan.supercard.ui.chat.extension.StickerAttachment;
import com.aldevan.supercard.ui.chat.model.LocalMedia;
import com.aldevan.supercard.ui.chat.picture.PictureMimeType;
import com.aldevan.supercard.ui.chat.picture.PictureSelector;
import com.aldevan.supercard.ui.chat.videoutil.MediaManager;
import com.aldevan.supercard.utile.StringUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat screen for one session. Results from pickers, camera, forwarding and location screens
 * arrive in onActivityResult and are sent through the NIM message service. When they belong to
 * this chat, they are also added to the adapter as the user's own entries.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, IEmoticonSelectedListener,
        View.OnLayoutChangeListener, AitTextChangeListener {

    private String accid;
    private String chatType;
    private int curPos;
    private Observer<List<IMMessage>> incomingMessageObserver;
    private LocationService locationService;
    private MessageAdapter mAdapter;
    int mPosition;
    RecyclerView mRecyclerView;
    List<LocalMedia> mSelects;
    String myAccid;
    private MyLocationListener myLocateListener;
    String name;
    SessionTypeEnum sessionType;
    /**
     * Message entries of this chat. Forwarding reads the entry at mPosition, so mPosition must
     * index into this list when result 500 arrives.
     */
    private ArrayList<MessageEntity> list = new ArrayList<>();
    /**
     * Gates outgoing sends: when false, picks, camera shots and locations are not sent and
     * sendInvalidInfo runs instead. Forwarding under result 500 does not check it.
     */
    boolean isMyTeam;
    private Observer<AttachmentProgress> attachmentProgressObserver;

    /**
     * Runs three independent dispatches in turn: request 188, then a switch on resultCode, then a
     * switch on requestCode. They are not exclusive, so one result can be handled by more than one
     * of them. The resultCode branches read data without a null check; only the 888 case checks
     * it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 188 && resultCode == RESULT_OK) {
            // Kept in the field, so the last picker result stays reachable after this call.
            mSelects = PictureSelector.obtainMultipleResult(data);
            // An empty pick sends nothing and shows no notice.
            if (mSelects.size() > 0) {
                String path = mSelects.get(0).getPath();
                if (isMyTeam) {
                    // Only the first pick's type decides the branch for the whole batch. If it is
                    // exactly "image/jpeg", every pick is sent as an image, whatever its own type.
                    // Otherwise each pick is sent only if it passes the video check, and the rest
                    // are skipped silently.
                    if (PictureMimeType.fileToType(new File(path)).equals("image/jpeg")) {
                        for (int i = 0; i < mSelects.size(); i++) {
                            File file = new File(mSelects.get(i).getPath());
                            String filePath = file.toString();
                            IMMessage message = MessageBuilder.createImageMessage(accid, sessionType, file, file.getName());
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            // Every outgoing message in this method carries the sender's own accid
                            // in its push payload.
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            // The false flag sends it as a new message rather than a resend. The
                            // entry below is added right away, without waiting for the send to
                            // finish.
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            /* 显示在聊天界面 */
                            long time = message.getTime();
                            MessageEntity messageEntity = new MessageEntity();
                            messageEntity.setMsgTime(time);
                            messageEntity.setMine(true);
                            messageEntity.setMsgType(2);
                            messageEntity.setImagePath(filePath);
                            messageEntity.setImMessage(message);
                            // Any chat type other than "单聊", null included, is stored as "群聊".
                            if ("单聊".equals(chatType)) {
                                messageEntity.setChatType("单聊");
                            } else {
                                messageEntity.setChatType("群聊");
                            }
                            // Image entries use type 2 throughout this method, so picked, camera
                            // and forwarded images reach the adapter the same way.
                            mAdapter.addNewItem(messageEntity);
                        }
                        // Scrolls once after the whole batch rather than per image.
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    } else {
                        for (int i = 0; i < mSelects.size(); i++) {
                            String m_url = mSelects.get(i).getPath();
                            if (!StringUtil.isEmpty(m_url)) {
                                // Paths that fail the video check are dropped without any notice.
                                if (checkVideoFile(m_url)) {
                                    File file = new File(m_url);
                                    MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
                                    // When no player can be made, duration, height and width all
                                    // go to the SDK as 0.
                                    long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                                    int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                                    int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                                    // The file's MD5 goes into the video message along with its
                                    // duration and size.
                                    String md5 = MD5.getStreamMD5(file.getPath());
                                    IMMessage message = MessageBuilder.createVideoMessage(accid, sessionType, file, duration, width, height, md5);
                                    // 扩展字段增加相应值
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("accid", myAccid);

                                    message.setPushPayload(map);

                                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                                    /* 显示在聊天界面 */
                                    MessageEntity messageEntity = new MessageEntity();
                                    // 截取视频缩略图
                                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                                    media.setDataSource(m_url);
                                    // Takes the sync frame closest to 1 microsecond as the
                                    // thumbnail kept on the entry. Video entries use type 9.
                                    Bitmap bitmap = media.getFrameAtTime(1, 2);
                                    messageEntity.setBitmap(bitmap);
                                    messageEntity.setMsgTime(message.getTime());
                                    messageEntity.setMine(true);
                                    messageEntity.setMsgType(9);
                                    messageEntity.setImMessage(message);
                                    if ("单聊".equals(chatType)) {
                                        messageEntity.setChatType("单聊");
                                    } else {
                                        messageEntity.setChatType("群聊");
                                    }
                                    mAdapter.addNewItem(messageEntity);
                                    // Here the list scrolls after every video, unlike the image
                                    // batch, which scrolls once.
                                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                                }
                            }
                        }
                    }
                } else {
                    sendInvalidInfo();
                }
            }
        }

        switch (resultCode) {
            case 101:
                // Result 101 carries one image file under the "path" extra. It goes through the
                // same send and display steps as a picked image.
                if (isMyTeam) {
                    String filePath = data.getStringExtra("path");
                    File file = new File(filePath);
                    IMMessage message = MessageBuilder.createImageMessage(accid, sessionType, file, file.getName());
                    // 扩展字段增加相应值
                    Map<String, Object> map = new HashMap<>();
                    map.put("accid", myAccid);

                    message.setPushPayload(map);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    long time = message.getTime();
                    MessageEntity messageEntity = new MessageEntity();
                    messageEntity.setMsgTime(time);
                    messageEntity.setMine(true);
                    messageEntity.setMsgType(2);
                    messageEntity.setImagePath(filePath);
                    messageEntity.setImMessage(message);
                    if ("单聊".equals(chatType)) {
                        messageEntity.setChatType("单聊");
                    } else {
                        messageEntity.setChatType("群聊");
                    }
                    mAdapter.addNewItem(messageEntity);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    sendInvalidInfo();
                }
                break;
            case 102:
                if (isMyTeam) {
                    // Result 102 carries the video under "url" and a ready-made thumbnail under
                    // "path". The thumbnail path is shown instead of extracting a frame here.
                    String m_url = data.getStringExtra("url");
                    String thumbPath = data.getStringExtra("path");
                    File file = new File(m_url);
                    MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
                    long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                    int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                    int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                    String md5 = MD5.getStreamMD5(file.getPath());
                    IMMessage message = MessageBuilder.createVideoMessage(accid, sessionType, file, duration, width, height, md5);
                    // 扩展字段增加相应值
                    Map<String, Object> map = new HashMap<>();
                    map.put("accid", myAccid);

                    message.setPushPayload(map);

                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    /* 显示在聊天界面 */
                    MessageEntity messageEntity = new MessageEntity();
                    messageEntity.setMsgTime(message.getTime());
                    messageEntity.setMine(true);
                    messageEntity.setMsgType(9);
                    messageEntity.setImagePath(thumbPath);
                    messageEntity.setImMessage(message);
                    if ("单聊".equals(chatType)) {
                        messageEntity.setChatType("单聊");
                    } else {
                        messageEntity.setChatType("群聊");
                    }
                    mAdapter.addNewItem(messageEntity);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    sendInvalidInfo();
                }
                break;
            case 103:
                // Result 103 only shows a notice; nothing is sent.
                Toast.makeText(ChatActivity.this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
                break;
            case 500:
                /* 转发给选中的联系人 */
                List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> userInfo = (List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean>) data.getSerializableExtra("list");
                for (int i = 0; i < userInfo.size(); i++) {
                    // Each target's own chat type picks the session type, so one forward can go to
                    // both single and group chats.
                    SessionTypeEnum sessionTypeEnum = "单聊".equals(userInfo.get(i).getChatType()) ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
                    // This local accid is the target and hides the field; the field is reached as
                    // this.accid.
                    String accid = userInfo.get(i).getAccid();
                    // Only a forward into the chat that is open gets added to the adapter.
                    // Forwards to other chats are only sent.
                    if (this.accid.equals(userInfo.get(i).getAccid())) {
                        if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.text)) {
                            /* 文本信息 */
                            String message_text = list.get(mPosition).getImMessage().getContent();
                            IMMessage message = MessageBuilder.createTextMessage(accid, sessionTypeEnum, message_text);
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            MessageEntity messageEntity = new MessageEntity();
                            messageEntity.setMessage(message_text);
                            messageEntity.setMsgType(1);
                            messageEntity.setMine(true);
                            messageEntity.setMsgTime(message.getTime());
                            messageEntity.setImMessage(message);
                            if ("单聊".equals(userInfo.get(i).getChatType())) {
                                messageEntity.setChatType("单聊");
                            } else {
                                messageEntity.setChatType("群聊");
                            }
                            mAdapter.addNewItem(messageEntity);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.image)) {
                            /* 图片信息 */
                            String imagePath = ((FileAttachment) list.get(mPosition).getImMessage().getAttachment()).getPath();
                            MessageEntity messageEntity = new MessageEntity();
                            if (!TextUtils.isEmpty(imagePath))
                                messageEntity.setImagePath(imagePath);

                            File file = new File(imagePath);
                            IMMessage message = MessageBuilder.createImageMessage(accid, sessionTypeEnum, file, file.getName());
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            messageEntity.setMsgTime(message.getTime());
                            messageEntity.setMine(true);
                            messageEntity.setMsgType(2);
                            messageEntity.setImagePath(imagePath);
                            messageEntity.setImMessage(message);
                            if ("单聊".equals(userInfo.get(i).getChatType())) {
                                messageEntity.setChatType("单聊");
                            } else {
                                messageEntity.setChatType("群聊");
                            }
                            mAdapter.addNewItem(messageEntity);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.audio)) {
                            /* 语音信息 */
                            AudioAttachment attachment = (AudioAttachment) list.get(mPosition).getImMessage().getAttachment();
                            long duration = attachment.getDuration();
                            String filePath = attachment.getPath();
                            IMMessage message = MessageBuilder.createAudioMessage(accid, sessionTypeEnum, new File(filePath), duration);
                            long time = message.getTime();
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            MessageEntity messageEntity = new MessageEntity();
                            messageEntity.setMine(true);
                            messageEntity.setMsgType(3);
                            messageEntity.setFilePath(filePath);
                            // Duration is in milliseconds and is stored as whole seconds, so 3500
                            // becomes 3.
                            messageEntity.setTime(duration / 1000);
                            messageEntity.setMsgTime(time);
                            messageEntity.setImMessage(message);
                            if ("单聊".equals(userInfo.get(i).getChatType())) {
                                messageEntity.setChatType("单聊");
                            } else {
                                messageEntity.setChatType("群聊");
                            }
                            mAdapter.addNewItem(messageEntity);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.location)) {
                            /* 位置信息 */
                            LocationAttachment attachment = (LocationAttachment) list.get(mPosition).getImMessage().getAttachment();
                            IMMessage message = MessageBuilder.createLocationMessage(accid, sessionTypeEnum, attachment.getLatitude(), attachment.getLongitude(), attachment.getAddress());
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            long time = message.getTime();
                            MessageEntity messageEntity = new MessageEntity();
                            messageEntity.setMessage(attachment.getAddress());
                            messageEntity.setLongitude(attachment.getLongitude());
                            messageEntity.setLatitude(attachment.getLatitude());
                            messageEntity.setAddress(attachment.getAddress());
                            messageEntity.setMsgType(5);
                            messageEntity.setMine(true);
                            messageEntity.setMsgTime(time);
                            messageEntity.setImMessage(message);
                            if ("单聊".equals(userInfo.get(i).getChatType())) {
                                messageEntity.setChatType("单聊");
                            } else {
                                messageEntity.setChatType("群聊");
                            }
                            mAdapter.addNewItem(messageEntity);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.custom)) {
                            /* 自定义信息 */
                            MsgAttachment attachment = list.get(mPosition).getImMessage().getAttachment();
                            if (attachment instanceof StickerAttachment) {
                                /* 贴图信息 */
                                StickerAttachment stickerAttachment = (StickerAttachment) list.get(mPosition).getImMessage().getAttachment();
                                // A fresh attachment is built from the catalog and chartlet
                                // instead of reusing the original object.
                                IMMessage message = MessageBuilder.createCustomMessage(accid, sessionTypeEnum, "贴图消息",
                                        new StickerAttachment(stickerAttachment.getCatalog(), stickerAttachment.getChartlet()));
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                                MessageEntity messageEntity = new MessageEntity();
                                long msgTime = message.getTime();
                                messageEntity.setMsgTime(msgTime);
                                messageEntity.setMine(true);
                                messageEntity.setMsgType(8);
                                messageEntity.setImMessage(message);
                                messageEntity.setCatalog(stickerAttachment.getCatalog());
                                messageEntity.setChartlet(stickerAttachment.getChartlet());
                                messageEntity.setMessage("贴图消息");
                                if ("单聊".equals(userInfo.get(i).getChatType())) {
                                    messageEntity.setChatType("单聊");
                                } else {
                                    messageEntity.setChatType("群聊");
                                }
                                mAdapter.addNewItem(messageEntity);
                            } else if (attachment instanceof MyCardAttachment) {
                                /* 名片信息 */
                                MyCardAttachment myCardAttachment = (MyCardAttachment) list.get(mPosition).getImMessage().getAttachment();
                                // The card is rebuilt with this activity's name as its first field
                                // and an empty last field. The other fields come from the
                                // forwarded card.
                                IMMessage message = MessageBuilder.createCustomMessage(accid, sessionTypeEnum, "[名片消息]", new MyCardAttachment(name, myCardAttachment.getPosition(), myCardAttachment.getCompany(), myCardAttachment.getPhone(), myCardAttachment.getWechat(), myCardAttachment.getEmail(), myCardAttachment.getAddress(), myCardAttachment.getVisityKey(), myCardAttachment.getId(), myCardAttachment.getAccid(), ""));
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                                MessageEntity messageEntity = new MessageEntity();
                                long msgTime = message.getTime();
                                messageEntity.setMsgTime(msgTime);
                                messageEntity.setMine(true);
                                messageEntity.setMsgType(10);
                                messageEntity.setImMessage(message);
                                messageEntity.setName(name);
                                messageEntity.setPosition(myCardAttachment.getPosition());
                                messageEntity.setCompany(myCardAttachment.getCompany());
                                messageEntity.setPhone(myCardAttachment.getPhone());
                                messageEntity.setWechat(myCardAttachment.getWechat());
                                messageEntity.setEmail(myCardAttachment.getEmail());
                                messageEntity.setAddress_my_card(myCardAttachment.getAddress());
                                messageEntity.setVisityKey(myCardAttachment.getVisityKey());
                                messageEntity.setMemberLevel(myCardAttachment.getMemberLevel());
                                if ("单聊".equals(chatType)) {
                                    messageEntity.setChatType("单聊");
                                } else {
                                    messageEntity.setChatType("群聊");
                                }
                                mAdapter.addNewItem(messageEntity);
                            } else if (attachment instanceof LocationAttachments) {
                                /* 地图位置信息 */
                                LocationAttachments locationAttachments = (LocationAttachments) list.get(mPosition).getImMessage().getAttachment();
                                // Copies the five location fields into a new attachment, so the
                                // forwarded message does not share the original's attachment
                                // object.
                                LocationAttachments locationAttachments_item = new LocationAttachments();
                                locationAttachments_item.setLatitude(locationAttachments.getLatitude());
                                locationAttachments_item.setLongitude(locationAttachments.getLongitude());
                                locationAttachments_item.setAddress(locationAttachments.getAddress());
                                locationAttachments_item.setUrl(locationAttachments.getUrl());
                                locationAttachments_item.setTitle(locationAttachments.getTitle());
                                CustomMessageConfig config = new CustomMessageConfig();
                                // Enables history for the forwarded location, as for one sent from
                                // the location screen.
                                config.enableHistory = true;
                                // this.accid equals the target here, since this branch runs only
                                // when they match.
                                IMMessage message = MessageBuilder.createCustomMessage(this.accid, sessionTypeEnum, "[位置]", locationAttachments_item, config);
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                                MessageEntity messageEntity = new MessageEntity();
                                messageEntity.setMsgType(12);
                                messageEntity.setMine(true);
                                messageEntity.setMsgTime(message.getTime());
                                messageEntity.setImMessage(message);
                                if ("单聊".equals(chatType)) {
                                    messageEntity.setChatType("单聊");
                                } else {
                                    messageEntity.setChatType("群聊");
                                }
                                mAdapter.addNewItem(messageEntity);
                                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                            }
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.video)) {
                            /* 视频信息 */
                            String videoPath = ((FileAttachment) list.get(mPosition).getImMessage().getAttachment()).getPath();
                            File file = new File(videoPath);
                            // Duration and size are read again from the local file. When that
                            // fails they go as 0.
                            MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
                            long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                            int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                            int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                            String md5 = MD5.getStreamMD5(file.getPath());
                            IMMessage message = MessageBuilder.createVideoMessage(accid, sessionTypeEnum, file, duration, width, height, md5);
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            MessageEntity messageEntity = new MessageEntity();
                            messageEntity.setMsgTime(message.getTime());
                            messageEntity.setMine(true);
                            messageEntity.setMsgType(9);
                            messageEntity.setImagePath(videoPath);
                            messageEntity.setImMessage(message);
                            if ("单聊".equals(userInfo.get(i).getChatType())) {
                                messageEntity.setChatType("单聊");
                            } else {
                                messageEntity.setChatType("群聊");
                            }
                            mAdapter.addNewItem(messageEntity);
                        }
                        // Runs once per matching target, after whichever type branch sent the
                        // message. A type that matches no branch sends nothing but still scrolls.
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    } else {
                        // Forwards to other chats send the same content but add nothing to this
                        // screen's list.
                        if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.text)) {
                            /* 文本信息 */
                            IMMessage message = MessageBuilder.createTextMessage(accid, sessionTypeEnum, list.get(mPosition).getImMessage().getContent());
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.image)) {
                            /* 图片信息 */
                            String imagePath = ((FileAttachment) list.get(mPosition).getImMessage().getAttachment()).getPath();
                            File file = new File(imagePath);
                            IMMessage message = MessageBuilder.createImageMessage(accid, sessionTypeEnum, file, file.getName());
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.audio)) {
                            /* 语音信息 */
                            AudioAttachment attachment = (AudioAttachment) list.get(mPosition).getImMessage().getAttachment();
                            long duration = attachment.getDuration();
                            String filePath = attachment.getPath();
                            IMMessage message = MessageBuilder.createAudioMessage(accid, sessionTypeEnum, new File(filePath), duration);
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.location)) {
                            /* 位置信息 */
                            LocationAttachment attachment = (LocationAttachment) list.get(mPosition).getImMessage().getAttachment();
                            IMMessage message = MessageBuilder.createLocationMessage(accid, sessionTypeEnum, attachment.getLatitude(), attachment.getLongitude(), attachment.getAddress());
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.custom)) {
                            /* 自定义信息 */
                            MsgAttachment attachment = list.get(mPosition).getImMessage().getAttachment();
                            if (attachment instanceof StickerAttachment) {
                                /* 贴图信息 */
                                StickerAttachment stickerAttachment = (StickerAttachment) list.get(mPosition).getImMessage().getAttachment();
                                IMMessage message = MessageBuilder.createCustomMessage(accid, sessionTypeEnum, "贴图消息",
                                        new StickerAttachment(stickerAttachment.getCatalog(), stickerAttachment.getChartlet()));
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                            } else if (attachment instanceof MyCardAttachment) {
                                /* 名片信息 */
                                MyCardAttachment myCardAttachment = (MyCardAttachment) list.get(mPosition).getImMessage().getAttachment();
                                IMMessage message = MessageBuilder.createCustomMessage(accid, sessionTypeEnum, "[名片消息]", new MyCardAttachment(name, myCardAttachment.getPosition(), myCardAttachment.getCompany(), myCardAttachment.getPhone(), myCardAttachment.getWechat(), myCardAttachment.getEmail(), myCardAttachment.getAddress(), myCardAttachment.getVisityKey(), myCardAttachment.getId(), myCardAttachment.getAccid(), ""));
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                            } else if (attachment instanceof LocationAttachments) {
                                /* 地图位置信息 */
                                LocationAttachments locationAttachments = (LocationAttachments) list.get(mPosition).getImMessage().getAttachment();
                                LocationAttachments locationAttachments_item = new LocationAttachments();
                                locationAttachments_item.setLatitude(locationAttachments.getLatitude());
                                locationAttachments_item.setLongitude(locationAttachments.getLongitude());
                                locationAttachments_item.setAddress(locationAttachments.getAddress());
                                locationAttachments_item.setUrl(locationAttachments.getUrl());
                                locationAttachments_item.setTitle(locationAttachments.getTitle());
                                CustomMessageConfig config = new CustomMessageConfig();
                                config.enableHistory = true;
                                // Unlike the branch above, this uses the target accid, since the
                                // target is not this chat.
                                IMMessage message = MessageBuilder.createCustomMessage(accid, sessionTypeEnum, "[位置]", locationAttachments_item, config);
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                            }
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.video)) {
                            /* 视频信息 */
                            String videoPath = ((FileAttachment) list.get(mPosition).getImMessage().getAttachment()).getPath();
                            File file = new File(videoPath);
                            MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
                            long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                            int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                            int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                            String md5 = MD5.getStreamMD5(file.getPath());
                            IMMessage message = MessageBuilder.createVideoMessage(accid, sessionTypeEnum, file, duration, width, height, md5);
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                        }
                    }
                }
                break;

            case 501:  //选中的成员
                GetAddressListBan.DataBean.AddressListBean.UserInfoBean bean1 = (GetAddressListBan.DataBean.AddressListBean.UserInfoBean) data.getSerializableExtra("data");
                // Inserts the picked member at the stored cursor position curPos.
                insertAitMemberInner(bean1.getAccid(), bean1.getName(), 2, curPos, false);
                break;
            case 502:
                cancelDialog3((GetAddressListBan.DataBean.AddressListBean.UserInfoBean) data.getSerializableExtra("data"));
                break;

            case 504:
                /* 返回刷新列表 */
                list.clear();
                initMessageObserver(0, System.currentTimeMillis());
                break;
        }

        switch (requestCode) {
            // These two pass their own request code on to the helper.
            case 4:    //选择图片
                onPickImageActivityResult(requestCode, data);
                break;

            case 6:    //预览图片
                onPreviewImageActivityResult(requestCode, data);
                break;

            case 888: //位置信息
                // The only branch here that checks data before reading it.
                if (data != null && data.getExtras() != null) {
                    if (isMyTeam) {
                        String lat = data.getExtras().getString("latitude");
                        // The key is spelled "lontitude" and must match what the location screen
                        // puts in.
                        String lon = data.getExtras().getString("lontitude");
                        String address = data.getExtras().getString("loca_address");
                        String map_url = data.getExtras().getString("map_url");
                        String name = data.getExtras().getString("name");
                        // A blank latitude or longitude ends the whole method without sending
                        // anything or showing a notice. Since this is the last step, nothing else
                        // is skipped.
                        if (StringUtils.isBlank(lat) || StringUtils.isBlank(lon)) {
                            return;
                        }
                        LocationAttachments locationAttachments = new LocationAttachments();
                        locationAttachments.setLatitude(lat);
                        locationAttachments.setLongitude(lon);
                        locationAttachments.setAddress(address);
                        locationAttachments.setUrl(map_url);
                        locationAttachments.setTitle(name);
                        CustomMessageConfig config = new CustomMessageConfig();
                        config.enableHistory = true;
                        // Locations go as custom messages with history enabled. Their entries use
                        // type 12.
                        IMMessage message = MessageBuilder.createCustomMessage(this.accid, sessionType, "[位置]", locationAttachments, config);
                        // 扩展字段增加相应值
                        Map<String, Object> map = new HashMap<>();
                        map.put("accid", myAccid);

                        message.setPushPayload(map);

                        NIMClient.getService(MsgService.class).sendMessage(message, false);
                        MessageEntity messageEntity = new MessageEntity();
                        messageEntity.setMsgType(12);
                        messageEntity.setMine(true);
                        messageEntity.setTitle(name);
                        messageEntity.setAddress(address);
                        messageEntity.setMap_url(map_url);
                        messageEntity.setMsgTime(message.getTime());
                        messageEntity.setImMessage(message);
                        if ("单聊".equals(chatType)) {
                            messageEntity.setChatType("单聊");
                        } else {
                            messageEntity.setChatType("群聊");
                        }
                        mAdapter.addNewItem(messageEntity);
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    } else {
                        sendInvalidInfo();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Observers are removed by passing the same instances that were registered, with false.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(attachmentProgressObserver, false);

        // 停止语音
        MediaManager.release();
        // Checked first, so unregister only runs while this screen is a subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MediaManager.release();

        // 百度位置
        if (locationService != null) {
            locationService.unregisterListener(myLocateListener); // 注销掉监听
            locationService.stop(); // 停止定位服务
        }
    }

}
