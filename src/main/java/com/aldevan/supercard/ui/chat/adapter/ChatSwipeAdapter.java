/*
 * Binds each recent chat session to a swipe row, pairing list and recents by position. Every bind
 * asks the IM SDK again: the team service for groups, the cached user infos and the friend service
 * for single chats, giving the name, avatar and mute icon. The pin button flips the sticky tag on
 * the recent contact and hands it to the message service; rows are not reordered here. Delete
 * removes the session from the SDK and from both lists, refreshes the list and posts an EventBus
 * event. Tapping a row opens ChatActivity with the session's name, account, icon and chat type.
 */
package com.aldevan.supercard.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.RecentContactBean;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.chat.chatutil.CommonUtil;
import com.aldevan.supercard.ui.chat.fragment.ChatFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.easemob.util.DateUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Date;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * The chat list: one row per recent session, the pinned ones first. A row shows the contact's or
 * group's avatar and name, the last message, its time and the unread count; swiping it left
 * reveals pin/unpin and delete. Tapping it opens the chat.
 *
 * list and recents are the same sessions in the same order: list holds the row texts, recents the
 * IM's recent contacts.
 */
public class ChatSwipeAdapter extends BaseSwipeAdapter {
    /**
     * Used to inflate rows, to load avatars with Glide and to start ChatActivity.
     */
    private final Context context;
    /**
     * The caller's list objects are held, not copied, so removals on delete show in the caller's
     * lists too.
     */
    private final List<RecentContactBean> list;
    private final List<RecentContact> recents;

    public ChatSwipeAdapter(Context context, List<RecentContactBean> list, List<RecentContact> recents) {
        this.context = context;
        this.list = list;
        this.recents = recents;
    }

    @Override
    public int getCount() {
        // The count comes from list alone; recents is read at the same positions in fillValues, so
        // it needs an entry for every row of list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across deletes.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe library finds each row's SwipeLayout by this id.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Only inflates; all data and listeners are set in fillValues.
        return LayoutInflater.from(context).inflate(R.layout.item_chat_swipe, parent, false);
    }

    @Override
    public void fillValues(int position, View convertView) {
        RecentContactBean bean = list.get(position);
        RecentContact recent = recents.get(position);
        CircleImageView imgHead = convertView.findViewById(R.id.img_head);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        TextView tvUnread = convertView.findViewById(R.id.tv_unread);
        ImageView imgMute = convertView.findViewById(R.id.img_mute);
        TextView tvTop = convertView.findViewById(R.id.tv_top);
        SwipeLayout swipeLayout = convertView.findViewById(R.id.swipe);

        String name;
        String icon;
        boolean mute;
        // A session counts as a group only when its chat type is exactly "群聊"; an unknown team
        // falls back to the contact id as name and no icon, and is muted only when its notify type
        // is Mute.
        if ("群聊".equals(bean.getChatType())) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(bean.getContactId());
            name = team == null ? bean.getContactId() : team.getName();
            icon = team == null ? null : team.getIcon();
            mute = team != null && team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute;
        } else {
            // A missing user info or empty name falls back to the contact id; mute is the friend
            // service's notify flag inverted.
            NimUserInfo info = userInfo(bean.getContactId());
            name = info == null || TextUtils.isEmpty(info.getName()) ? bean.getContactId() : info.getName();
            icon = info == null ? null : info.getAvatar();
            mute = !NIMClient.getService(FriendService.class).isNeedMessageNotify(bean.getContactId());
        }
        // Placeholder and error use the same picture, so a null or broken avatar URL still shows
        // the default image.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_bg2).error(R.mipmap.default_bg2);
        Glide.with(context).load(icon).apply(options).into(imgHead);
        tvName.setText(name);
        tvContent.setText(content(bean, recent));
        tvTime.setText(DateUtils.getTimestampString(new Date(bean.getTime())));
        imgMute.setVisibility(mute ? View.VISIBLE : View.GONE);

        // For example, 5 unread shows "5", 120 shows "99+", and 0 hides the badge.
        int unread = recent.getUnreadCount();
        if (unread > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            tvUnread.setVisibility(View.GONE);
        }

        // The same sticky tag drives the button label and the row background, so both change
        // together when the tag does.
        boolean sticky = CommonUtil.isTagSet(recent, ChatFragment.RECENT_TAG_STICKY);
        tvTop.setText(sticky ? "取消置顶" : "置顶");
        View item = convertView.findViewById(R.id.rl_item);
        item.setBackgroundResource(sticky ? R.color.chat_sticky_bg : R.color.screen_white);

        // Final copies let the click lambda use the looked-up name and icon.
        final String chatName = name;
        final String chatIcon = icon;
        item.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("name", chatName);
            intent.putExtra("accid", bean.getContactId());
            intent.putExtra("imageUrl", chatIcon);
            intent.putExtra("chatType", bean.getChatType());
            context.startActivity(intent);
        });
        tvTop.setOnClickListener(v -> {
            // The tag is read again on click rather than using the sticky value from binding time.
            swipeLayout.close();
            if (CommonUtil.isTagSet(recent, ChatFragment.RECENT_TAG_STICKY)) {
                CommonUtil.removeTag(recent, ChatFragment.RECENT_TAG_STICKY);
            } else {
                CommonUtil.addTag(recent, ChatFragment.RECENT_TAG_STICKY);
            }
            // The list is told through the recent-contact observer and is sorted again there.
            NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
        });
        // Removing the same bean and recent from both lists keeps them paired by position;
        // close(false) shuts the swipe without animation, and the "删除最近会话" event lets other
        // screens react.
        convertView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            swipeLayout.close(false);
            NIMClient.getService(MsgService.class).deleteRecentContact2(recent.getContactId(), recent.getSessionType());
            list.remove(bean);
            recents.remove(recent);
            notifyDataSetChanged();
            EventBusInfo info = new EventBusInfo();
            info.setTtype("删除最近会话");
            EventBus.getDefault().post(info);
        });
    }

    /** The row's text; a group notification is described here from its attachment. */
    private String content(RecentContactBean bean, RecentContact recent) {
        // Only notification messages whose attachment is a NotificationAttachment get a fixed
        // text, e.g. KickMember gives "有成员被移出了群聊" and any unlisted type "[群通知]"; everything else
        // shows the bean's content, or "" when it is null.
        if (recent.getMsgType() == MsgTypeEnum.notification) {
            MsgAttachment attachment = recent.getAttachment();
            if (attachment instanceof NotificationAttachment) {
                switch (((NotificationAttachment) attachment).getType()) {
                    case InviteMember:
                        return "有新成员加入了群聊";
                    case KickMember:
                        return "有成员被移出了群聊";
                    case LeaveTeam:
                        return "有成员离开了群聊";
                    case UpdateTeam:
                        return "群资料已更新";
                    case DismissTeam:
                        return "群聊已解散";
                    case TransferOwner:
                        return "群主已转让";
                    default:
                        return "[群通知]";
                }
            }
        }
        return bean.getContent() == null ? "" : bean.getContent();
    }

    /**
     * Scans all cached user infos on every bind and returns null when the account is not among
     * them.
     */
    private NimUserInfo userInfo(String account) {
        List<NimUserInfo> infos = NIMClient.getService(UserService.class).getAllUserInfo();
        for (NimUserInfo info : infos) {
            if (info.getAccount().equals(account)) {
                return info;
            }
        }
        return null;
    }
}
