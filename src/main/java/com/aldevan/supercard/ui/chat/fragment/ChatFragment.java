package com.aldevan.supercard.ui.chat.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseFragment;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.GetAddressListBan;
import com.aldevan.supercard.bean.MyFriendsBan;
import com.aldevan.supercard.bean.RecentContactBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.ui.chat.activity.ChatSearchActivity;
import com.aldevan.supercard.ui.chat.activity.CreateGroupActivity;
import com.aldevan.supercard.ui.chat.adapter.ChatSwipeAdapter;
import com.aldevan.supercard.ui.chat.ait.AitManager;
import com.aldevan.supercard.ui.chat.badger.Badger;
import com.aldevan.supercard.ui.chat.extension.InviteIntoGroupAttachment;
import com.aldevan.supercard.ui.chat.extension.LocationAttachments;
import com.aldevan.supercard.ui.chat.extension.MyCardAttachment;
import com.aldevan.supercard.ui.chat.extension.RedPacketAttachment;
import com.aldevan.supercard.ui.chat.extension.RedPacketOpenedAttachment;
import com.aldevan.supercard.ui.chat.extension.ShareLoacationAttachments;
import com.aldevan.supercard.ui.chat.extension.StickerAttachment;
import com.aldevan.supercard.ui.friend.activity.MoreAddActivity;
import com.aldevan.supercard.ui.friend.activity.ScanActivity;
import com.aldevan.supercard.ui.friend.activity.SearchAddActivity;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 优享名片对话列表
 */

public class ChatFragment extends BaseFragment implements View.OnClickListener{

    private List<RecentContact> datas = new ArrayList<>();
    TextView tv_title;
    RelativeLayout empty;
    View view;
    List<RecentContactBean> list = new ArrayList<>();
    List<RecentContactBean> list_team = new ArrayList<>();
    List<RecentContactBean> list_p2p = new ArrayList<>();
    List<String> stringList = new ArrayList<>();
    ChatSwipeAdapter chatSwipeAdapter;
    String quit_accid = "";//有人退出群聊
    private ListView listView;
    Observer<List<RecentContact>> messageObserver;

    /**
     * Bit 1 of a recent contact's tag marks it as pinned.
     */
    public static final long RECENT_TAG_STICKY = 1; // 联系人置顶tag

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat, container, false);

        initView();
        update();
        showDialogs();
        initData();
        // The friend list is fetched only when no pull time has been stored yet. The empty value
        // means the request is sent without lastPullTime.
        String lastPullTime = (String) PreferencesUtils.get(getActivity(), "PullTime", "");
        if(TextUtils.isEmpty(lastPullTime))
            GetFriendsNew(lastPullTime);
        return view;
    }
    /**
     * 当前fragment是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//显示fragment
            initData();
        }
    }
    public void initData() {
        NIMClient.getService(UserService.class).getAllUserInfo();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                if (code != 200 || recents == null) {
                    return;
                }

                // The empty view first reflects the raw query result, before dismissed or left teams
                // are filtered out.
                if (recents.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                for (int i = 0; i < recents.size(); i++) {
                    if(recents.get(i).getMsgType() == MsgTypeEnum.notification){
                        NotificationAttachment attachment = (NotificationAttachment) recents.get(i).getAttachment();
                        if(attachment.getType() == NotificationType.DismissTeam||(attachment.getType() == NotificationType.LeaveTeam
                                && AndroidApplication.getInstance().readLoginUser().getAccid().equals(recents.get(i).getFromAccount()))){
                            // A team session whose last message says the team was dismissed or
                            // that this user left is deleted locally and dropped from this refresh.
                            NIMClient.getService(MsgService.class).deleteRecentContact2(recents.get(i).getContactId(),SessionTypeEnum.Team);
                            // Removing shifts the next contact into slot i, so i is stepped back
                            // to avoid skipping it.
                            recents.remove(i);
                            i--;
                            continue;
                        }
                    }
                    // quit_accid can be null when the event that set it carried none.
                    if (quit_accid != null) {
                        // Only the first session matching quit_accid is removed, because the field
                        // is reset to "" right after.
                        if (quit_accid.equals(recents.get(i).getContactId())) {//删除退出的人的会话
                            NIMClient.getService(MsgService.class).deleteRecentContact2(quit_accid, SessionTypeEnum.Team);
                            recents.remove(i);
                            quit_accid = "";
                            i--;
                        }
                    }
                }
                // sortRecentContacts returns null for an empty list, so it is only called when
                // something is left after filtering.
                if(recents.size()==0){
                    getRecentContacts(recents);
                    empty.setVisibility(View.VISIBLE);
                }else {
                    getRecentContacts(sortRecentContacts(recents));
                }
            }
        });
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        empty = (RelativeLayout) view.findViewById(R.id.empty);
        tv_title = view.findViewById(R.id.tv_title);
        listView = view.findViewById(R.id.lv_main);
        view.findViewById(R.id.rl_search).setOnClickListener(this);
        view.findViewById(R.id.rl_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_search:
                startActivity(new Intent(getActivity(), ChatSearchActivity.class));
                break;
            case R.id.rl_add:
                cancelDialog1();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getRecentContacts(List<RecentContact> recents) {
        // All lists are cleared first, so each refresh rebuilds them from the new contacts instead
        // of appending.
        datas.clear();
        list.clear();
        list_p2p.clear();
        list_team.clear();
        stringList.clear();
        datas.addAll(recents);
        for (int i = 0; i < datas.size(); i++) {
            RecentContactBean recentContactBean = new RecentContactBean();
            recentContactBean.setContent(datas.get(i).getContent());
            recentContactBean.setTime(datas.get(i).getTime());
            recentContactBean.setTag(datas.get(i).getTag());
            recentContactBean.setFromAccount(datas.get(i).getFromAccount());
            recentContactBean.setContactId(datas.get(i).getContactId());
            recentContactBean.setUnreadCount(datas.get(i).getUnreadCount());

            // Session type value 0 is single chat and 1 is group chat. Any other type still gets a
            // bean with only the raw fields, so list stays index-aligned with datas.
            switch (datas.get(i).getSessionType().getValue()) {
                case 0://单聊
                    recentContactBean.setChatType("单聊");
                    if (MsgTypeEnum.tip.equals(datas.get(i).getMsgType())) {
                        // Tip messages carry no preview text of their own, so the text is read
                        // from the stored message.
                        recentContactBean.setContent(getTip(datas.get(i)) + "");
                    }
                    MsgAttachment attachment = datas.get(i).getAttachment();
                    if (attachment instanceof StickerAttachment) {
                        recentContactBean.setContent("[贴图]");
                    }else if(attachment instanceof MyCardAttachment){
                        recentContactBean.setContent("[名片消息]");
                    }else if(attachment instanceof RedPacketAttachment){
                        recentContactBean.setContent("[红包消息]");
                    }else if(attachment instanceof LocationAttachments){
                        recentContactBean.setContent("[位置]");
                    }else if(attachment instanceof RedPacketOpenedAttachment){
                        recentContactBean.setContent("[红包消息]");
                    }else if(attachment instanceof ShareLoacationAttachments){
                        ShareLoacationAttachments shareLoacationAttachments = (ShareLoacationAttachments) attachment;
                        recentContactBean.setContent(shareLoacationAttachments.getContent());
                    }
                    list_p2p.add(recentContactBean);
                    break;
                case 1://群聊
                    recentContactBean.setChatType("群聊");
                    String accname = "";
                    //群聊消息前显示发送者名字
                    String name = getName(recentContactBean.getFromAccount());
                    if (!TextUtils.isEmpty(name)) {
                        accname = name + ":";
                    }
                    list_team.add(recentContactBean);
                    stringList.add(recentContactBean.getContactId());
                    // Notification previews keep the attachment and leave the text to the adapter.
                    if (MsgTypeEnum.notification.equals(datas.get(i).getMsgType())) {
                        NotificationAttachment notificationAttachment = (NotificationAttachment) datas.get(i).getAttachment();
                        recentContactBean.setNotificationAttachment(notificationAttachment);
                    }else if (MsgTypeEnum.tip.equals(datas.get(i).getMsgType())) {
                        recentContactBean.setContent(getTip(datas.get(i)) + "");
                    } else if (MsgTypeEnum.custom.equals(datas.get(i).getMsgType())) {
                        MsgAttachment attachmen = datas.get(i).getAttachment();
                        if (attachmen instanceof StickerAttachment) {
                            StickerAttachment stickerAttachment = (StickerAttachment) datas.get(i).getAttachment();
                            recentContactBean.setContent(accname + "[贴图]");
                        } else if (attachmen instanceof InviteIntoGroupAttachment) {//邀请进群
                            InviteIntoGroupAttachment inviteIntoGroupAttachment = (InviteIntoGroupAttachment) datas.get(i).getAttachment();
                            recentContactBean.setOwner(inviteIntoGroupAttachment.getOwner());
                            recentContactBean.setInviter(inviteIntoGroupAttachment.getInviter());
                            recentContactBean.setCounts(inviteIntoGroupAttachment.getCount());
                            recentContactBean.setInvitemsg(inviteIntoGroupAttachment.getInvitemsg());
                            recentContactBean.setInviternick(inviteIntoGroupAttachment.getInviternick());
                            // The owner sees who invited how many friends. Everyone else sees a
                            // pending-approval notice.
                            if (inviteIntoGroupAttachment.getOwner().equals(AndroidApplication.getInstance().readLoginUser().getAccid())) {//自己是群主
                                recentContactBean.setContent(recentContactBean.getInviternick() + "想邀请" + recentContactBean.getCounts() + "位朋友加入群聊");
                            } else {
                                recentContactBean.setContent("群聊邀请已发送给群主，请等待群主确认");
                            }
                        }else if(attachmen instanceof MyCardAttachment){
                            recentContactBean.setContent(accname + "[名片消息]");
                        }else if(attachmen instanceof RedPacketAttachment){
                            recentContactBean.setContent(accname + "[红包消息]");
                        }else if(attachmen instanceof LocationAttachments){
                            recentContactBean.setContent(accname + "[位置]");
                        }else if(attachmen instanceof RedPacketOpenedAttachment){
                            recentContactBean.setContent("[红包消息]");
                        }

                    } else {
                        // Plain group messages are prefixed with "name:" when the sender's name is
                        // known locally.
                        recentContactBean.setContent(accname + recentContactBean.getContent());
                    }

                    // A stored @ marker is cleared once the session has no unread messages. While
                    // unread messages remain, the preview gets a "[有人@你] " prefix.
                    if (hasAitExtension(datas.get(i))) {
                        if (datas.get(i).getUnreadCount() == 0) {
                            clearRecentContactAited(datas.get(i));
                        } else {
                            recentContactBean.setContent("[有人@你] " + recentContactBean.getContent());
                        }
                    }
                    break;
            }
            list.add(recentContactBean);
        }
        // The total unread count drives three places: other listeners via EventBus, the title, and
        // the launcher badge.
        int UnreadNumber = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        EventBusInfo eventBusInfo = new EventBusInfo();
        eventBusInfo.setTtype("刷新消息列表的总条数");
        eventBusInfo.setUnreadNum(UnreadNumber);
        EventBus.getDefault().post(eventBusInfo);

        if(UnreadNumber > 0){
            tv_title.setText("优享名片("+UnreadNumber+")");
        }else {
            tv_title.setText("优享名片");
        }
        Badger.updateBadgerCount(UnreadNumber);


        // A new adapter is created on each refresh, with the bean list and raw contacts sharing
        // the same order.
        chatSwipeAdapter = new ChatSwipeAdapter(getActivity(), list, datas);
        listView.setAdapter(chatSwipeAdapter);
        hideDialogs();
    }

    private Map<String, Set<IMMessage>> cacheMessages = new HashMap<>();  // 缓存所有聊天对象的@消息
    /**
     * Collects incoming team messages that @ the current user, keyed by session id, until the
     * recent-contact observer moves them into that contact's extension.
     */
    private Observer<List<IMMessage>> messageReceiverObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages != null) {
                for (IMMessage im : imMessages) {
                    if (isAitMessage(im)) {
                        Set<IMMessage> set = cacheMessages.get(im.getSessionId());
                        if (set == null) {
                            set = new HashSet<>();
                            cacheMessages.put(im.getSessionId(), set);
                        }

                        set.add(im);
                    }
                }
            }
        }
    };

    /**
     * 最近联系人监听
     */
    private void update() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageReceiverObserver, true);
        messageObserver = recentContacts -> {
            // Only the first changed contact is inspected, though the observer can deliver
            // several.
            if(SessionTypeEnum.P2P.equals(recentContacts.get(0).getSessionType())){//判断是否是单聊
                boolean isFriend = false;
                List<NimUserInfo> infos = NIMClient.getService(UserService.class).getAllUserInfo();
                String accid= recentContacts.get(0).getFromAccount();
                for (int i=0;i<infos.size();i++){
                    if (accid.equals(infos.get(i).getAccount())){
                        isFriend = true;
                        break;
                    }
                }
                // The sender's profile is fetched when it is not among the locally cached user
                // infos, so names can be shown later.
                if(!isFriend){//本地没有发送者的资料，请求获取
                    ArrayList<String> accids = new ArrayList<>();
                    accids.add(recentContacts.get(0).getFromAccount());
                    HyyUtils.fetchUserInfo(accids);
                }

            }else{//群聊
                // @ messages cached for each delivered team are merged into its extension, and
                // only those teams' entries are removed from the cache.
                for (RecentContact recentContact : recentContacts) {
                    if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                        setRecentContactAited(recentContact, cacheMessages.remove(recentContact.getContactId()));
                    }
                }
            }

            // The list is rebuilt from a fresh query rather than patched with the delivered
            // contacts.
            initData();
        };
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
    }


    @Override
    public void onDestroy() {
        // Both NIM observers and the EventBus registration are undone here, matching the
        // registration done when the view is created.
        super.onDestroy();
        if (aitManager != null) {
            aitManager.reset();
        }
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageReceiverObserver, false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Joins contact ids with commas. Example: a, b, c give "a,b,c". It expects at least one
     * element; an empty list reaches get(-1).
     */
    private String getStringAccid(List<RecentContactBean> datai) {
        StringBuffer stringBuffer = new StringBuffer();
        if (datai.size() == 1) {
            stringBuffer.append(datai.get(0).getContactId());
        } else {
            for (int i = 0; i < datai.size() - 1; i++) {
                stringBuffer.append(datai.get(i).getContactId() + ",");
            }
            stringBuffer.append(datai.get(datai.size() - 1).getContactId());
        }
        return stringBuffer.toString();
    }

    /**
     * 弹出添加菜单
     */
    private void cancelDialog1() {
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_add_items, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.TOP);
        RelativeLayout relativeLayout = (RelativeLayout) Utils.findViewsById(inflate, R.id.rl_close);
        WindowManager windowManager1 = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display1 = windowManager1.getDefaultDisplay();
        // The menu width equals the full display width and is placed at the top of the window.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams((int) (display1.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(layoutParams1);
        dialog.setCancelable(true);
        dialog.show();

        inflate.findViewById(R.id.rl_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each menu option opens its screen and then dismisses the menu.
                Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
                intent.putExtra("mtype", "创建群聊");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.rl_scan).setOnClickListener(new View.OnClickListener() {//二维码
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ScanActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.rl_peoples).setOnClickListener(new View.OnClickListener() {//面对面多人
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MoreAddActivity.class);
                intent.putExtra("mtype", "面对面多人添加");
                startActivity(intent);
                dialog.dismiss();
            }
        });

        inflate.findViewById(R.id.rl_search_add).setOnClickListener(new View.OnClickListener() {//搜索添加
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchAddActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        inflate.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    // 监听传来的信息
    @Subscribe
    public void onEventMainThread(EventBusInfo event) {
        // A group quit and a plain refresh both reload the list. For a quit, quit_accid names the
        // team session to drop.
        if ("退出群聊".equals(event.getTtype()) || "刷新最近会话列表".equals(event.getTtype())) {
            quit_accid = event.getQuit_accid();
            initData();
        } else if ("删除最近会话".equals(event.getTtype())) {
            // A deletion only re-evaluates the empty view against the current bean list, without
            // querying again.
            isEmpty();
        }
    }

    /**
     * 最近会话列表排序(置顶的在最前面)
     */
    private List<RecentContact> sortRecentContacts(List<RecentContact> list) {
        if (list.size() == 0) {
            return null;
        }
        Collections.sort(list, comp);

        return list;
    }

    private static Comparator<RecentContact> comp = new Comparator<RecentContact>() {

        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            // The pinned bit is isolated from each tag and subtracted, so a pinned contact always
            // sorts ahead of an unpinned one. Example: tags 1 and 0 give 1, so o1 comes first;
            // tags 3 and 2 give 1 and 0 after masking, the same result.
            long sticky = (o1.getTag() & ChatFragment.RECENT_TAG_STICKY) - (o2.getTag() & ChatFragment.RECENT_TAG_STICKY);
            if (sticky != 0) {
                return sticky > 0 ? -1 : 1;
            } else {
                // Between contacts with the same pinned state, newer time comes first. Only the
                // sign of the long difference is returned, so it is never narrowed to an int.
                long time = o1.getTime() - o2.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }
    };

    private String getTip(RecentContact r) {
        List<String> list = new ArrayList<>();
        list.add(r.getRecentMessageId());
        // Blocking lookup of the single last message by uuid. An empty result yields "".
        List<IMMessage> msg = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(list);//同步 根据消息Uuid查询消息
        if (msg != null && msg.size() > 0) {
            String string = msg.get(0).getContent();
            return string;
        } else {
            return "";
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Drops repeated elements and keeps the first occurrence in its order. Equality follows the
     * element's equals and hashCode.
     */
    private static List<RecentContactBean> getRemoveList(List<RecentContactBean> list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    /**
     * 如果数据list是空的就显示提示框
     */
    public void isEmpty() {
        if (list.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }
    /**
     * 根据account获取名字
     */
    public String getName(String fromaccount) {
        String name1 = "";
        List<NimUserInfo> infos = NIMClient.getService(UserService.class).getAllUserInfo();
        for (int i = 0; i < infos.size(); i++) {
            if (fromaccount.equals(infos.get(i).getAccount())) {
                name1 = infos.get(i).getName();
                break;
            }
        }
        return name1;
    }

    protected AitManager aitManager;
    private static final String KEY_AIT = "ait";

    private boolean hasAitExtension(RecentContact recentContact) {
        if (recentContact == null || recentContact.getSessionType() != SessionTypeEnum.Team) {
            return false;
        }

        Map<String, Object> map = recentContact.getExtension();
        if (map == null) {
            return false;
        } else {
            // The "ait" value is a list of message uuids. A missing or empty list means no pending
            // @.
            List list = (List) map.get(KEY_AIT);
            return !(list == null || list.isEmpty());
        }
    }

    private void clearRecentContactAited(RecentContact recentContact) {
        if (recentContact != null && recentContact.getSessionType() == SessionTypeEnum.Team) {
            Map<String, Object> map = recentContact.getExtension();
            if (map != null) {
                // The "ait" entry is nulled rather than removed, and updateRecent persists the
                // change. hasAitExtension then treats a null entry as no @.
                map.put(KEY_AIT, null);
            }

            recentContact.setExtension(map);
            NIMClient.getService(MsgService.class).updateRecent(recentContact);
        }
    }


    private void setRecentContactAited(RecentContact recentContact, Set<IMMessage> messages) {
        if (recentContact != null && messages != null && recentContact.getSessionType() == SessionTypeEnum.Team) {
            Map<String, Object> map = recentContact.getExtension();
            if (map == null) {
                map = new HashMap<>();
            }

            for (IMMessage im : messages) {
                buildAitExtensionByMessage(map, im);
            }

            recentContact.setExtension(map);
            NIMClient.getService(MsgService.class).updateRecent(recentContact);
        }
    }

    /**
     * Adds the message uuid to the "ait" list once; a uuid already present is not added again.
     */
    private void buildAitExtensionByMessage(Map<String, Object> map, IMMessage message) {
        if (map != null && message != null && message.getSessionType() == SessionTypeEnum.Team) {
            List list = (List) map.get(KEY_AIT);
            if (list == null) {
                list = new ArrayList();
            }

            if (!list.contains(message.getUuid())) {
                list.add(message.getUuid());
            }

            map.put(KEY_AIT, list);
        }
    }

    public static boolean isAitMessage(IMMessage im) {
        if (im == null || im.getSessionType() != SessionTypeEnum.Team) {
            return false;
        }
        MemberPushOption option = im.getMemberPushOption();

        String myAccount = AndroidApplication.getInstance().readLoginUser().getAccid();
        // A force push with a null target list reaches every member, so it counts as an @ for this
        // user. Otherwise the user's accid must be in the list.
        return option != null && option.isForcePush() && (option.getForcePushList() == null || option.getForcePushList().contains(myAccount));
    }
    /**
     * 获取好友列表并保存到本地
     */
    private void GetFriendsNew(String lastPullTime) {
        HttpParams params = new HttpParams();
        params.put("devicetype", "androidcard");
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            params.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        if(!TextUtils.isEmpty(lastPullTime))
            params.put("lastPullTime",lastPullTime);

        OkGo.<String>get(UrlConstant.GetFriendsNew).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        Gson gson = new Gson();
                        GetAddressListBan getAddressListBan = gson.fromJson(response.body(), GetAddressListBan.class);
                        // Status 1 marks success. The returned pull time is stored, and that
                        // stored value stops later views from fetching again.
                        if (getAddressListBan.getStatus() == 1) {
                            List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> mdate = new ArrayList<>();
                            mdate.clear();
                            if (getAddressListBan.getData() != null) {
                                String lastPullTime = getAddressListBan.getData().getPullTime();
                                PreferencesUtils.put(getActivity(), "PullTime", lastPullTime);
                                List<GetAddressListBan.DataBean.AddressListBean> addressList = getAddressListBan.getData().getAddressList();
                                if (addressList != null && addressList.size() > 0) {
                                    for (GetAddressListBan.DataBean.AddressListBean addressListBean : addressList) {
                                        List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> userInfo = addressListBean.getUserInfo();
                                        if (userInfo != null) {
                                            mdate.addAll(userInfo);
                                        }
                                    }
                                    for (GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean : mdate) {
                                        // Friends without a name are saved as "匿名".
                                        if (TextUtils.isEmpty(userInfoBean.getName())) {
                                            userInfoBean.setName("匿名");
                                        }
                                    }
                                }
                            }

                            // Every friend from every address group is saved through
                            // MyFriendsBan.save().
                            for (int p = 0; p < mdate.size(); p++) {
                                MyFriendsBan friend = new MyFriendsBan();
                                friend.setAvatarUrl(mdate.get(p).getAvatarUrl());
                                friend.setName(mdate.get(p).getName());
                                friend.setPosition(mdate.get(p).getPosition());
                                friend.setCompanyName(mdate.get(p).getCompanyName());
                                friend.setAccid(mdate.get(p).getAccid());
                                friend.setSHID(mdate.get(p).getSHID());
                                friend.setVisitKey(mdate.get(p).getVisitKey());
                                friend.setPhone(mdate.get(p).getPhone());
                                friend.save();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

}
