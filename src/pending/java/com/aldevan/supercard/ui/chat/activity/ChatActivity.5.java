package com.aldevan.supercard.ui.chat.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.ui.chat.adapter.MessageAdapter;
import com.aldevan.supercard.ui.chat.ait.AitTextChangeListener;
import com.aldevan.supercard.ui.chat.chatutil.TimeUtil;
import com.aldevan.supercard.ui.chat.emoji.IEmoticonSelectedListener;
import com.aldevan.supercard.ui.chat.extension.InviteIntoGroupAttachment;
import com.aldevan.supercard.ui.chat.extension.LocationAttachments;
import com.aldevan.supercard.ui.chat.extension.MyCardAttachment;
import com.aldevan.supercard.ui.chat.extension.RedPacketAttachment;
import com.aldevan.supercard.ui.chat.extension.RedPacketOpenedAttachment;
import com.aldevan.supercard.ui.chat.extension.SCanAttachment;
import com.aldevan.supercard.ui.chat.extension.ShareLoacationAttachments;
import com.aldevan.supercard.ui.chat.extension.StickerAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat screen activity. Loads history messages and handles incoming messages,
 * building each entry and updating the list.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, IEmoticonSelectedListener, View.OnLayoutChangeListener, AitTextChangeListener {

    private String accid;
    private TextView tvShareTitle;
    private MessageAdapter mAdapter;
    private boolean isShareSiting;
    private String chatType;
    private Observer<List<IMMessage>> incomingMessageObserver;
    /**
     * This accumulates across loads, with older pages inserted at the front, so the newest message
     * is last.
     */
    private ArrayList<MessageEntity> list = new ArrayList<>();
    /**
     * The page size for history queries. It is reset on every load according to whether uuid is
     * set.
     */
    int limit = 20;
    int mPos;
    int size;
    RecyclerView mRecyclerView;
    String uuid;
    private RelativeLayout rlShareTitle;

    String mtype;
    int mposition;

    private RefreshLayout refreshLayout;
    private LinearLayoutManager mLayoutManager;
    SessionTypeEnum sessionType;

    /**
     * 初始化监听器
     */
    private void initMessageObserver(final int type, final long mTime) {
        // Loads one page of history older than mTime into list, then, when type is 3, also
        // registers the live message observer. When uuid is set the limit is raised so the whole
        // history is loaded and the message with that uuid can be found and scrolled to.
        if (TextUtils.isEmpty(uuid))
            limit = 20;
        else
            limit = 200000;
        List<String> anchor = new ArrayList<>();
        anchor.add(accid);
        // The empty message only serves as a time anchor. With QUERY_OLD the query returns up to
        // limit messages from before mTime in this session.
        IMMessage createEmptyMessage = MessageBuilder.createEmptyMessage(accid, sessionType, mTime);
        //查询消息,加载消息
        NIMClient.getService(MsgService.class).queryMessageListEx(createEmptyMessage, QueryDirectionEnum.QUERY_OLD, limit, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> imMessages, Throwable exception) {
                if (imMessages == null) {
                    refreshLayout.finishRefresh(false);
                    return;
                }
                // Every entry is inserted at index 0, so this page ends up reversed ahead of the
                // rows already loaded. For example, results [a, b, c] followed by existing [x]
                // become [c, b, a, x].
                for (int i = 0; i < imMessages.size(); i++) {
                    MessageEntity messageEntity = new MessageEntity();
                    messageEntity.setNick(imMessages.get(i).getFromNick());
                    messageEntity.setFromAccount(imMessages.get(i).getFromAccount());
                    messageEntity.setImMessage(imMessages.get(i));
                    messageEntity.setMessage(imMessages.get(i).getContent());
                    messageEntity.setMsgTime(imMessages.get(i).getTime());
                    messageEntity.setUuid(imMessages.get(i).getUuid());
                    messageEntity.setTid(imMessages.get(i).getSessionId());

                    // A direction value of 0 marks the user's own message and 1 an incoming one.
                    // Any other value leaves mine at the entity's default.
                    int anInt = imMessages.get(i).getDirect().getValue();
                    if (anInt == 0) {
                        messageEntity.setMine(true);
                    } else if (anInt == 1) {
                        messageEntity.setMine(false);
                    }
                    if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.text)) {
                        messageEntity.setMsgType(1);
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.image)) {
                        // The cast assumes every image message carries a FileAttachment.
                        FileAttachment attachment = (FileAttachment) imMessages.get(i).getAttachment();
                        messageEntity.setImMessage(imMessages.get(i));
                        messageEntity.setMsgType(2);
                        String path = attachment.getPath();
                        // The local path is logged before deciding whether a download is needed.
                        Log.e("ChatActivity", "path==" + path);
                        if (!TextUtils.isEmpty(path)) {
                            messageEntity.setImagePath(path);
                        } else {
                            // The download runs asynchronously, and onSuccess rereads the path
                            // from the same attachment object before refreshing the whole adapter.
                            // On failure the error is only logged and the entry keeps no image
                            // path.
                            NIMClient.getService(MsgService.class).downloadAttachment(imMessages.get(i), false).setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object param) {
                                    String path = attachment.getPath();
                                    Log.e("ChatActivity", "msgAttachment.getPath()==" + attachment.getPath());
                                    messageEntity.setImagePath(path);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code) {
                                    Log.e("ChatActivity", "code==" + code);
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    Log.e("ChatActivity", "exception==" + exception.toString());
                                }
                            });
                        }
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.audio)) {
                        AudioAttachment msgAttachment = (AudioAttachment) imMessages.get(i).getAttachment();
                        // The duration is converted from milliseconds to whole seconds by integer
                        // division, so 2500 becomes 2.
                        messageEntity.setTime(msgAttachment.getDuration() / 1000);
                        messageEntity.setMsgType(3);
                        messageEntity.setImMessage(imMessages.get(i));
                        if (!TextUtils.isEmpty(msgAttachment.getPath())) {
                            messageEntity.setFilePath(msgAttachment.getPath());
                        } else {
                            NIMClient.getService(MsgService.class).downloadAttachment(imMessages.get(i), false).setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object param) {
                                    String path = msgAttachment.getPath();
                                    messageEntity.setFilePath(path);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                        }
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.location)) {
                        LocationAttachment msgAttachment = (LocationAttachment) imMessages.get(i).getAttachment();
                        messageEntity.setAddress(msgAttachment.getAddress());
                        messageEntity.setMsgType(5);
                        messageEntity.setLatitude(msgAttachment.getLatitude());
                        messageEntity.setLongitude(msgAttachment.getLongitude());
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.notification)) {
                        messageEntity.setImMessage(imMessages.get(i));
                        messageEntity.setMsgType(4);
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.tip)) {
                        messageEntity.setMsgType(6);
                        String msg = imMessages.get(i).getContent();
                        messageEntity.setTip(msg);
                        // The tip is split on '#' and the second field is taken as the inviter
                        // when there are at least three fields. For example, "x#y#z" gives "y".
                        String[] array = msg.split("\\#");
                        if (array.length > 2) {
                            messageEntity.setInviter(array[1]);
                        }
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.custom)) {

                        MsgAttachment attachment = imMessages.get(i).getAttachment();
                        if (attachment instanceof StickerAttachment) {
                            StickerAttachment msgAttachment = (StickerAttachment) imMessages.get(i).getAttachment();
                            messageEntity.setCatalog(msgAttachment.getCatalog());
                            messageEntity.setChartlet(msgAttachment.getChartlet());
                            // Stickers, invites and opened red packets all use type 8. Later code
                            // tells them apart only through the attachment class.
                            messageEntity.setMsgType(8);
                        } else if (attachment instanceof InviteIntoGroupAttachment) {
                            InviteIntoGroupAttachment msgAttachment = (InviteIntoGroupAttachment) imMessages.get(i).getAttachment();
                            messageEntity.setOwner(msgAttachment.getOwner());
                            messageEntity.setInviter(msgAttachment.getInviter());
                            messageEntity.setCount(msgAttachment.getCount());
                            messageEntity.setInvitemsg(msgAttachment.getInvitemsg());
                            messageEntity.setInviternick(msgAttachment.getInviternick());
                            messageEntity.setMsgType(8);
                        } else if (attachment instanceof MyCardAttachment) {
                            MyCardAttachment myCardAttachment = (MyCardAttachment) imMessages.get(i).getAttachment();
                            messageEntity.setMsgType(10);
                            messageEntity.setName(myCardAttachment.getName());
                            messageEntity.setPosition(myCardAttachment.getPosition());
                            messageEntity.setCompany(myCardAttachment.getCompany());
                            messageEntity.setPhone(myCardAttachment.getPhone());
                            messageEntity.setWechat(myCardAttachment.getWechat());
                            messageEntity.setEmail(myCardAttachment.getEmail());
                            messageEntity.setAddress_my_card(myCardAttachment.getAddress());
                            messageEntity.setVisityKey(myCardAttachment.getVisityKey());
                            messageEntity.setMemberLevel(myCardAttachment.getMemberLevel());
                        } else if (attachment instanceof RedPacketAttachment) {//在线红包
                            RedPacketAttachment myCardAttachment = (RedPacketAttachment) imMessages.get(i).getAttachment();
                            messageEntity.setMsgType(11);
                            messageEntity.setGreeting(myCardAttachment.getTitle());
                            messageEntity.setRedbagID(myCardAttachment.getRedbagID());
                            messageEntity.setSendAccid(myCardAttachment.getSendAccid());
                            messageEntity.setAmount(myCardAttachment.getAmount());
                        } else if (attachment instanceof LocationAttachments) {//精准定位
                            LocationAttachments myCardAttachment = (LocationAttachments) imMessages.get(i).getAttachment();
                            if (myCardAttachment != null) {
                                messageEntity.setAddress(myCardAttachment.getAddress());
                                messageEntity.setMsgType(12);
                                // parseDouble throws when the latitude or longitude string is null
                                // or not numeric, which ends the whole loop for this page.
                                messageEntity.setLatitude(Double.parseDouble(myCardAttachment.getLatitude()));
                                messageEntity.setLongitude(Double.parseDouble(myCardAttachment.getLongitude()));
                                messageEntity.setAddress(myCardAttachment.getAddress());
                                messageEntity.setTitle(myCardAttachment.getTitle());
                                messageEntity.setMap_url(myCardAttachment.getUrl());
                            }
                        } else if (attachment instanceof ShareLoacationAttachments) {//位置共享
                            ShareLoacationAttachments myCardAttachment = (ShareLoacationAttachments) imMessages.get(i).getAttachment();
                            if (myCardAttachment != null) {
                                messageEntity.setMsgType(14);
                                // On reload the share text is always the initiator wording,
                                // whatever the share type was; the live path sets it by share
                                // type.
                                messageEntity.setMessage("我发起了位置共享");
                                messageEntity.setLatitude(myCardAttachment.getLatitude());
                                messageEntity.setLongitude(myCardAttachment.getLongitude());
                            }
                        } else if (attachment instanceof RedPacketOpenedAttachment) {//红包已被接收
                            RedPacketOpenedAttachment myCardAttachment = (RedPacketOpenedAttachment) imMessages.get(i).getAttachment();
                            messageEntity.setMsgType(8);
                            messageEntity.setSendAccid(myCardAttachment.getSendAccid());
                            messageEntity.setOpenRedBagAccid(myCardAttachment.getOpenRedBagAccid());
                            messageEntity.setGreeting(myCardAttachment.getTitle());
                            messageEntity.setRedbagID(myCardAttachment.getRedbagID());
                            messageEntity.setAmount(myCardAttachment.getAmount());
                        } else if (attachment instanceof SCanAttachment) {
                            // A scan attachment sets only the type; no attachment fields are
                            // copied into the entry.
                            messageEntity.setMsgType(13);
                        } else {
                            // An unrecognised custom attachment is shown as a text row (type 1)
                            // with placeholder text.
                            messageEntity.setMsgType(1);
                            messageEntity.setMessage("未知消息");
                        }
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.avchat)) {
                        AVChatAttachment attachment = (AVChatAttachment) imMessages.get(i).getAttachment();
                        String text = "";
                        if (MsgDirectionEnum.Out.equals(imMessages.get(i).getDirect())) {
                            // Outgoing and incoming calls swap the labels for Missed and Rejected.
                            // States not listed leave the text empty.
                            switch (attachment.getState()) {
                                case Success:
                                    text = "通话时长 " + TimeUtil.secToTime(attachment.getDuration());
                                    break;
                                case Missed:
                                    text = "已取消";
                                    break;
                                case Rejected:
                                    text = "未接听";
                                    break;
                                case Canceled:
                                    text = "对方无应答";
                                    break;
                            }
                        } else {
                            // This is the incoming side. Missed and Rejected take each other's
                            // outgoing labels, and Canceled keeps the same one.
                            switch (attachment.getState()) {
                                case Success:
                                    text = "通话时长 " + TimeUtil.secToTime(attachment.getDuration());
                                    break;
                                case Missed:
                                    text = "未接听";
                                    break;
                                case Rejected:
                                    text = "已取消";
                                    break;
                                case Canceled:
                                    text = "对方无应答";
                                    break;
                            }
                        }
                        messageEntity.setMsgType(7);
                        messageEntity.setMessage(text);
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.video)) {
                        FileAttachment attachment = (FileAttachment) imMessages.get(i).getAttachment();
                        messageEntity.setImMessage(imMessages.get(i));
                        messageEntity.setMsgType(9);
                        String path = attachment.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            messageEntity.setImagePath(path);
                        } else if (imMessages.get(i).getAttachment() != null && imMessages.get(i).getAttachment() instanceof FileAttachment) {
                            NIMClient.getService(MsgService.class).downloadAttachment(imMessages.get(i), false).setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object param) {
                                    String path = attachment.getPath();
                                    messageEntity.setImagePath(path);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                        }
                    }

                    // Each entry is checked only against the current first row, by time. An entry
                    // with the same time as list.get(0) is dropped, and rows further down are
                    // never compared.
                    if (list.size() != 0) {
                        if (messageEntity.getMsgTime() != list.get(0).getMsgTime()) {
                            list.add(0, messageEntity);
                        }
                    } else {
                        list.add(0, messageEntity);
                    }
                }

                //少于20条时关闭下拉加载
                if (imMessages.size() < 20) {
                    refreshLayout.setEnableRefresh(false);
                }

                // Red packet ids (type 11) are collected from the whole list, including rows from
                // earlier loads, and sent in one joined string. Nothing is requested when the list
                // has none.
                List<String> redbagIds = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getMsgType() == 11) {
                        redbagIds.add(list.get(i).getRedbagID());
                    }
                }
                if (redbagIds.size() > 0) {
                    String s = getStringUserid(redbagIds);
                    GetRedBagStatus(s);
                }

                // Avatars come from the locally cached user info, and the first account match
                // wins. Rows or users with a null account are skipped rather than compared.
                if ("群聊".equals(chatType)) {
                    List<NimUserInfo> allUserInfo = NIMClient.getService(UserService.class).getAllUserInfo();
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < allUserInfo.size(); j++) {
                            if (list.get(i).getFromAccount() != null && allUserInfo.get(j).getAccount() != null) {
                                if (list.get(i).getFromAccount().equals(allUserInfo.get(j).getAccount())) {
                                    list.get(i).setHeadUrl(allUserInfo.get(j).getAvatar());
                                    break;
                                }
                            }
                        }
                    }
                    List<String> uuids = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // getImMessage() is non-null for every row because every built entry calls
                        // setImMessage before being added.
                        MsgAttachment attachment = list.get(i).getImMessage().getAttachment();
                        // Type 8 is shared by stickers, invites and opened red packets, so the
                        // instanceof check is what restricts this to invite messages.
                        if (attachment != null && list.get(i).getMsgType() == 8 && attachment instanceof InviteIntoGroupAttachment) {
                            uuids.add(list.get(i).getUuid());
                        }
                    }
                    if (uuids.size() > 0) {
                        String s = getStringUserid(uuids);
                        GetInviteStatus(s);
                    }
                    // addList receives the whole accumulated list, not only this page, in both
                    // branches.
                    mAdapter.addList(list);
                } else {
                    mAdapter.addList(list);
                }
                // With uuid set and more than 20 rows, the view jumps to that message. If the uuid
                // is not found, the view does not move.
                if (!TextUtils.isEmpty(uuid)) {
                    if (list.size() > 20) {
                        for (int i = 0; i < list.size(); i++) {
                            if (uuid.equals(list.get(i).getUuid())) {
                                MoveToPosition(mLayoutManager, i);
                                break;
                            }
                        }
                    } else {
                        // Few enough rows for the uuid case, so the view simply goes to the
                        // bottom.
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                } else {
                    // On a plain load of at most 20 rows the view goes to the bottom. Larger lists
                    // keep the previous top in view.
                    if (list.size() <= 20) {
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    } else {
                        // This position always works out to imMessages.size(), because the two
                        // item counts cancel. For example, 45 items with 20 just loaded gives 45 -
                        // (45 - 20) = 20. That is the row just below the entries inserted at the
                        // top, which holds only if none of them were skipped as duplicates.
                        MoveToPosition(mLayoutManager, mAdapter.getItemCount() - (mAdapter.getItemCount() - imMessages.size()));
                    }
                }
            }
        });

        // The live observer is set up only for type 3. Other types load history only.
        if (type == 3) {
            incomingMessageObserver = (Observer<List<IMMessage>>) imMessage -> {
                // Only the first message of each delivered batch is handled. The rest of the batch
                // is not added here, and an empty batch would throw on get(0).
                IMMessage msg = imMessage.get(0);
                //过滤其他会话的消息
                if (!msg.getSessionId().equals(accid)) {
                    return;
                }
                long messageTime = msg.getTime();
                MessageEntity messageEntity = new MessageEntity();
                messageEntity.setMsgTime(messageTime);
                if (msg.getDirect() == MsgDirectionEnum.Out) {
                    messageEntity.setMine(true);
                } else {
                    messageEntity.setMine(false);
                }
                messageEntity.setMessage(msg.getContent());
                messageEntity.setImMessage(msg);
                messageEntity.setNick(msg.getFromNick());
                messageEntity.setUuid(msg.getUuid());
                // The sender account kept here is what the avatar lookup below matches against.
                messageEntity.setFromAccount(msg.getFromAccount());
                messageEntity.setTid(msg.getSessionId());

                if (msg.getMsgType() == MsgTypeEnum.text) {
                    messageEntity.setMessage(msg.getContent());
                    messageEntity.setMsgType(1);
                } else if (msg.getMsgType() == MsgTypeEnum.image) {
                    messageEntity.setImMessage(msg);
                    messageEntity.setMsgType(2);
                    FileAttachment attachment = (FileAttachment) msg.getAttachment();
                    String path = attachment.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        messageEntity.setImagePath(path);
                    } else {
                        NIMClient.getService(MsgService.class).downloadAttachment(msg, false).setCallback(new RequestCallback() {
                            @Override
                            public void onSuccess(Object param) {
                                String path = ((FileAttachment) msg.getAttachment()).getPath();
                                // The path is read again through msg here, not through the local
                                // attachment variable.
                                messageEntity.setImagePath(path);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
                    }
                } else if (msg.getMsgType() == MsgTypeEnum.audio) {
                    AudioAttachment msgAttachment = (AudioAttachment) msg.getAttachment();
                    messageEntity.setTime(msgAttachment.getDuration() / 1000);
                    messageEntity.setMsgType(3);
                    messageEntity.setImMessage(msg);
                    // Incoming audio is stored as unread with its attachment marked transferred
                    // before any download starts, so the entry is shown unplayed.
                    msg.setStatus(MsgStatusEnum.unread);
                    msg.setAttachStatus(AttachStatusEnum.transferred);
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
                    messageEntity.setRead(false);
                    if (!TextUtils.isEmpty(msgAttachment.getPath())) {
                        messageEntity.setFilePath(msgAttachment.getPath());
                    } else {
                        NIMClient.getService(MsgService.class).downloadAttachment(msg, false).setCallback(new RequestCallback() {
                            @Override
                            public void onSuccess(Object param) {
                                String path = msgAttachment.getPath();
                                messageEntity.setFilePath(path);
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });
                    }
                } else if (msg.getMsgType() == MsgTypeEnum.location) {
                    LocationAttachment msgAttachment = (LocationAttachment) msg.getAttachment();
                    messageEntity.setAddress(msgAttachment.getAddress());
                    messageEntity.setMsgType(5);
                    messageEntity.setLatitude(msgAttachment.getLatitude());
                    messageEntity.setLongitude(msgAttachment.getLongitude());
                } else if (msg.getMsgType() == MsgTypeEnum.notification) {
                    messageEntity.setImMessage(msg);
                    messageEntity.setMsgType(4);
                    NotificationAttachment msgAttachment = (NotificationAttachment) msg.getAttachment();
                    switch (msgAttachment.getType()) {
                        case LeaveTeam:
                            // Only LeaveTeam triggers a group update, keyed by the session id.
                            // Other notification types are just shown.
                            HyyUtils.updateGroup(this, msg.getSessionId());
                            break;
                    }
                } else if (msg.getMsgType() == MsgTypeEnum.tip) {

                    messageEntity.setMsgType(6);
                    messageEntity.setTip(msg.getContent());
                } else if (msg.getMsgType() == MsgTypeEnum.avchat) {
                    AVChatAttachment attachment = (AVChatAttachment) msg.getAttachment();
                    String text = "";
                    if (MsgDirectionEnum.Out.equals(msg.getDirect())) {
                        messageEntity.setMine(true);
                        switch (attachment.getState()) {
                            case Success:
                                text = "通话时长 " + TimeUtil.secToTime(attachment.getDuration());
                                break;
                            case Missed:
                                text = "已取消";
                                break;
                            case Rejected:
                                text = "未接听";
                                break;
                            case Canceled:
                                text = "对方无应答";
                                break;
                        }
                    } else {
                        messageEntity.setMine(false);
                        switch (attachment.getState()) {
                            case Success:
                                text = "通话时长 " + TimeUtil.secToTime(attachment.getDuration());
                                break;
                            case Missed:
                                text = "未接听";
                                break;
                            case Rejected:
                                text = "已取消";
                                break;
                            case Canceled:
                                text = "对方无应答";
                                break;
                        }
                    }
                    messageEntity.setMsgType(7);
                    messageEntity.setMessage(text);
                } else if (msg.getMsgType() == MsgTypeEnum.custom) {
                    MsgAttachment attachment = msg.getAttachment();
                    if (attachment instanceof StickerAttachment) {
                        StickerAttachment msgAttachment = (StickerAttachment) msg.getAttachment();
                        messageEntity.setCatalog(msgAttachment.getCatalog());
                        messageEntity.setChartlet(msgAttachment.getChartlet());
                        messageEntity.setMsgType(8);
                    } else if (attachment instanceof InviteIntoGroupAttachment) {
                        InviteIntoGroupAttachment msgAttachment = (InviteIntoGroupAttachment) msg.getAttachment();
                        messageEntity.setOwner(msgAttachment.getOwner());
                        messageEntity.setInviter(msgAttachment.getInviter());
                        messageEntity.setCount(msgAttachment.getCount());
                        messageEntity.setInvitemsg(msgAttachment.getInvitemsg());
                        messageEntity.setInviternick(msgAttachment.getInviternick());
                        messageEntity.setMsgType(8);
                    } else if (attachment instanceof MyCardAttachment) {
                        MyCardAttachment myCardAttachment = (MyCardAttachment) msg.getAttachment();
                        messageEntity.setMsgType(10);
                        messageEntity.setName(myCardAttachment.getName());
                        messageEntity.setPosition(myCardAttachment.getPosition());
                        messageEntity.setCompany(myCardAttachment.getCompany());
                        messageEntity.setPhone(myCardAttachment.getPhone());
                        messageEntity.setWechat(myCardAttachment.getWechat());
                        messageEntity.setEmail(myCardAttachment.getEmail());
                        messageEntity.setAddress_my_card(myCardAttachment.getAddress());
                        messageEntity.setVisityKey(myCardAttachment.getVisityKey());
                        messageEntity.setMemberLevel(myCardAttachment.getMemberLevel());
                    } else if (attachment instanceof RedPacketAttachment) {//在线红包
                        RedPacketAttachment myCardAttachment = (RedPacketAttachment) msg.getAttachment();
                        messageEntity.setMsgType(11);
                        messageEntity.setGreeting(myCardAttachment.getTitle());
                        messageEntity.setRedbagID(myCardAttachment.getRedbagID());
                        messageEntity.setSendAccid(myCardAttachment.getSendAccid());
                        messageEntity.setAmount(myCardAttachment.getAmount());
                        messageEntity.setStatus(myCardAttachment.getStatus());
                        // A red packet sent by the logged-in user is marked as mine whatever the
                        // message direction says. getSendAccid() must be non-null for this
                        // comparison.
                        if (myCardAttachment.getSendAccid().equals(AndroidApplication.getInstance().readLoginUser().getAccid())) {
                            messageEntity.setMine(true);
                        }
                    } else if (attachment instanceof LocationAttachments) {//精准定位
                        LocationAttachments myCardAttachment = (LocationAttachments) msg.getAttachment();
                        if (myCardAttachment != null) {
                            messageEntity.setAddress(myCardAttachment.getAddress());
                            messageEntity.setMsgType(12);
                            messageEntity.setLatitude(Double.parseDouble(myCardAttachment.getLatitude()));
                            messageEntity.setLongitude(Double.parseDouble(myCardAttachment.getLongitude()));
                            messageEntity.setAddress(myCardAttachment.getAddress());
                            messageEntity.setTitle(myCardAttachment.getTitle());
                            messageEntity.setMap_url(myCardAttachment.getUrl());
                        }
                    } else if (attachment instanceof ShareLoacationAttachments) {//位置共享
                        ShareLoacationAttachments myCardAttachment = (ShareLoacationAttachments) msg.getAttachment();
                        if (myCardAttachment != null) {
                            String shareType = myCardAttachment.getShareType();
                            messageEntity.setMsgType(14);
                            // A share type of "3" clears isShareSiting and leaves the message text
                            // empty. Any other value sets the flag and names the sender in the
                            // banner. The banner is made visible in both cases.
                            if (shareType.equals("3")) {
                                isShareSiting = false;
                                tvShareTitle.setText("你正在共享位置");
                                messageEntity.setMessage("");
                            } else {
                                isShareSiting = true;
                                tvShareTitle.setText(msg.getFromNick() + "发起了位置共享");
                                messageEntity.setMessage("我发起了位置共享");
                            }
                            rlShareTitle.setVisibility(View.VISIBLE);
                            messageEntity.setLatitude(myCardAttachment.getLatitude());
                            messageEntity.setLongitude(myCardAttachment.getLongitude());
                        }
                    } else if (attachment instanceof RedPacketOpenedAttachment) {//红包已被接收
                        RedPacketOpenedAttachment myCardAttachment = (RedPacketOpenedAttachment) msg.getAttachment();
                        messageEntity.setMsgType(8);
                        messageEntity.setSendAccid(myCardAttachment.getSendAccid());
                        messageEntity.setOpenRedBagAccid(myCardAttachment.getOpenRedBagAccid());
                        messageEntity.setGreeting(myCardAttachment.getTitle());
                        messageEntity.setAmount(myCardAttachment.getAmount());
                        messageEntity.setStatus(myCardAttachment.getStatus());
                        messageEntity.setRedbagID(myCardAttachment.getRedbagID());
                    }
                } else if (msg.getMsgType() == MsgTypeEnum.video) {
                    FileAttachment attachment = (FileAttachment) msg.getAttachment();
                    messageEntity.setMsgType(9);
                    messageEntity.setImMessage(msg);
                    String path = attachment.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        messageEntity.setImagePath(path);
                    } else {
                        NIMClient.getService(MsgService.class).downloadAttachment(msg, false).setCallback(new RequestCallback() {
                            @Override
                            public void onSuccess(Object param) {
                                String path = attachment.getPath();
                                messageEntity.setImagePath(path);
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
                    }
                }
                // equals is called on getFromAccount() here, so the incoming message must carry a
                // sender account, unlike the null-guarded history path.
                List<com.netease.nimlib.sdk.uinfo.model.NimUserInfo> allUserInfo = NIMClient.getService(UserService.class).getAllUserInfo();
                for (int j = 0; j < allUserInfo.size(); j++) {
                    if (msg.getFromAccount().equals(allUserInfo.get(j).getAccount())) {
                        messageEntity.setHeadUrl(allUserInfo.get(j).getAvatar());
                        break;
                    }
                }
                // The first branch requires a non-empty tip whose content is exactly "你撤回了一条消息",
                // and it inserts at mposition instead of appending. mtype must be non-null here
                // because equals is called on it.
                if (!TextUtils.isEmpty(msg.getContent()) && msg.getContent().equals("你撤回了一条消息") && msg.getMsgType().equals(MsgTypeEnum.tip)) {
                    mAdapter.addNewItem(mposition, messageEntity);
                } else if (mtype.equals("消息撤回者的消息") && msg.getMsgType().equals(MsgTypeEnum.tip)) {//删除插入的消息
                    mAdapter.deleteItem(mPos);
                    mAdapter.addNewItem(mPos, messageEntity);
                } else {
                    mAdapter.addNewItem(messageEntity);
                }
                // Cleared after every incoming message, so a replacement at mPos applies to one
                // tip only.
                mtype = "";
                mAdapter.notifyDataSetChanged();
                // Every incoming message in this session scrolls the view to the bottom.
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            };
            // Passing true registers the observer. The same instance has to be passed with false
            // to unregister it, so it is kept in a field. A second call with type 3 replaces the
            // field with a new observer.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        }

        // This runs as soon as the query has been issued and does not wait for onResult. A null
        // result later calls finishRefresh(false) on its own.
        refreshLayout.finishRefresh();
    }
}
