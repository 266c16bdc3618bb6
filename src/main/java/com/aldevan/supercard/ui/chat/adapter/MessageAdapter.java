/*
 * Binds a chat conversation's MessageEntity list to a RecyclerView, inflating one row layout for
 * the logged-in user's messages and another for everyone else's. onBindViewHolder switches on the
 * entity's numeric message type and shows or hides a fixed set of child views in every branch,
 * because holders are recycled between types. It then adds a time separator, the avatar and
 * nickname, and click or long-click handlers. Those handlers open picture, video, map or
 * friend-detail screens, or hand taps back through two listener interfaces. Group notification
 * text is built from the NIM user-info cache, and upload progress is kept per message uuid for the
 * image and video rows.
 */
package com.aldevan.supercard.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.bean.GetUserInfosBean;
import com.aldevan.supercard.bean.MemberInfo;
import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.ui.chat.activity.WatchMessagePictureActivity;
import com.aldevan.supercard.ui.chat.activity.WatchVideoNewActivity;
import com.aldevan.supercard.ui.chat.chatutil.BitmapDecoder;
import com.aldevan.supercard.ui.chat.chatutil.ImageUtil;
import com.aldevan.supercard.ui.chat.chatutil.MsgThumbImageView;
import com.aldevan.supercard.ui.chat.chatutil.ScreenUtil;
import com.aldevan.supercard.ui.chat.chatutil.StringUtil;
import com.aldevan.supercard.ui.chat.emoji.MoonUtil;
import com.aldevan.supercard.ui.chat.emoji.StickerManager;
import com.aldevan.supercard.ui.chat.extension.InviteIntoGroupAttachment;
import com.aldevan.supercard.ui.chat.extension.RedPacketOpenedAttachment;
import com.aldevan.supercard.ui.chat.extension.StickerAttachment;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.ui.mycard.activity.BaiduMapDetailsActivity;
import com.aldevan.supercard.utile.StringUtils;
import com.easemob.util.DateUtils;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private AdapterView.OnItemClickListener onItemClickListener;
    private Context context;
    private List<MessageEntity> mData;
    private LayoutInflater inflater;
    /**
     * Avatar URL of the logged-in account, looked up once in the constructor and used for every
     * row where isMine() is true; it stays null when the cache has no entry for that account.
     */
    private String photo;
    /**
     * Compared against the literal "群聊" to choose group-chat rendering of avatars, nicknames and
     * red packet notices; any other value, including null, takes the one-to-one path.
     */
    String chatType;
    /**
     * Fallback avatar for the other party in a one-to-one chat, used when getIcon finds no cached
     * avatar for the sender.
     */
    String imageUrl;
    List<MemberInfo> memberInfoArrayList = new ArrayList<>();
    List<NimUserInfo> users = new ArrayList<>();
    /**
     * In group chats, 0 hides the sender nickname above each bubble and any other value shows it
     * for other people's messages; only the addList overloads that take it assign it.
     */
    int isShowNick;
    ImageUtil imageUtil;
    onItemClickListen onItemClickListen;

    /**
     * The ordinal doubles as the RecyclerView view type, 0 for the user's own messages and 1 for
     * others, so the two row layouts never share a recycled holder.
     */
    public static enum ITEM_TYPE {
        ITEM_TYPE_MINE,
        ITEM_TYPE_OTHER,
    }

    /**
     * Upload progress per message uuid, written by putProgress and read by getProgress while
     * binding image and video rows; keying by uuid lets a value survive list replacement and
     * rebinding.
     */
    private Map<String, Float> progresses;


    public void setOnItemClickListen(onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    /**
     * Callback for taps the hosting screen handles itself; onBindViewHolder passes the tapped
     * view, the holder's current layout position and a small action code.
     */
    public interface onItemClickListen {
        void onItemClick(View view, int position, int type);//type为2是点击语音消息
        //type为3是点击群聊邀请消息
        //type为5是点击红包消息
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    /**
     * Replaces the whole list and recomputes the voice bar bounds as 70% and 15% of the screen
     * width, 756 and 162 px on a 1080 px screen. One of the addList overloads has to run before
     * voice rows are bound, otherwise both bounds are still 0 and the bar gets zero width.
     */
    public void addList(List<MessageEntity> list) {
        imageUtil = new ImageUtil(context);
        this.mData = list;
        notifyDataSetChanged();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mMaxIItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
    }

    /**
     * Keeps the current messages, users and member list and only changes isShowNick, then redraws
     * every row and recomputes the voice bar bounds the same way as the other overloads.
     */
    public void addList(int isShowNick) {
        imageUtil = new ImageUtil(context);
        this.mData = mData;
        this.users = users;
        this.isShowNick = isShowNick;
        this.memberInfoArrayList = memberInfoArrayList;
        notifyDataSetChanged();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mMaxIItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
    }

    /**
     * Full setup for group chats: besides the list and voice bar bounds it stores the nickname
     * flag and the member and user lists passed in by the caller.
     */
    public void addList(List<MessageEntity> list, int isShowNick, List<MemberInfo> memberInfoArrayList, List<NimUserInfo> users) {
        imageUtil = new ImageUtil(context);
        this.mData = list;
        this.users = users;
        this.isShowNick = isShowNick;
        this.memberInfoArrayList = memberInfoArrayList;
        notifyDataSetChanged();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mMaxIItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
    }


    /**
     * Swaps in a new list without touching the voice bar bounds, so those still depend on an
     * earlier addList call.
     */
    public void updateData(ArrayList<MessageEntity> mData) {//刷新数据
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list reference, so later add and delete calls change that same list
     * object. The user's own avatar is resolved once by scanning the NIM user cache for the
     * logged-in accid; photo is not reassigned anywhere else in this adapter.
     */
    public MessageAdapter(Context context, String imageUrl, ArrayList<MessageEntity> mData, String chatType) {
        this.context = context;
        this.mData = mData;
        this.chatType = chatType;
        this.imageUrl = imageUrl;
        progresses = new HashMap<>();
        inflater = LayoutInflater.from(context);
        String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
        List<NimUserInfo> nimUserInfos = NIMClient.getService(UserService.class).getAllUserInfo();
        if (nimUserInfos != null) {
            for (int i = 0; i < nimUserInfos.size(); i++) {
                if (accid.equals(nimUserInfos.get(i).getAccount())) {
                    photo = nimUserInfos.get(i).getAvatar();
                    break;
                }
            }
        }
    }

    /**
     * Ownership alone picks the layout; the message type is handled later by toggling views inside
     * the one inflated row.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData.get(position).isMine())
            return ITEM_TYPE.ITEM_TYPE_MINE.ordinal();
        return ITEM_TYPE.ITEM_TYPE_OTHER.ordinal();
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView itself adds the row and applies its own
     * layout params.
     */
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_MINE.ordinal()) {//一种是自己的，一种是别人的
            itemView = inflater.inflate(R.layout.item_cv_mine, parent, false);

        } else {
            itemView = inflater.inflate(R.layout.item_cv_other, parent, false);
        }
        return new ViewHolder(itemView);
    }

    /**
     * Binding runs in three stages: a branch per message type sets content and the visibility of
     * the shared child views, then the time separator and bottom spacer are decided from the
     * neighbouring item, and finally the avatar, nickname and all click handlers are attached. Any
     * view a branch leaves untouched keeps the state of whatever row this holder showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // For a type code outside the listed branches no content view is touched, so the row keeps
        // the recycled holder's content while the timestamp, avatar and listeners below are still
        // refreshed.
        final MessageEntity item = mData.get(position);

        //普通文本消息为1,图片消息为2。语音消息3，群聊消息为4，取经纬度消息为5，小灰条为6，文件消息为7，RedPacketAttachment为8，图片和视频一样，设为9，我的名片为10 ，红包为11,百度地图为12,订阅号消息14
        if (item.getMsgType() == 1) {
            // Text goes through MoonUtil so emoji codes become image spans; LinkMovementMethod
            // makes clickable spans inside that text respond to taps.
            holder.mTv.setVisibility(View.VISIBLE);
            MoonUtil.identifyFaceExpression(context, holder.mTv, item.getMessage(), ImageSpan.ALIGN_BOTTOM);
            holder.mTv.setMovementMethod(LinkMovementMethod.getInstance());
            holder.mIv.setVisibility(View.GONE);
            holder.id_recorder_length.setVisibility(View.GONE);
            holder.id_recorder_time.setVisibility(View.GONE);
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.rtv_tip.setVisibility(View.GONE);
            holder.message_item_location_address.setVisibility(View.GONE);
            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.ll_map.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);
        } else if (item.getMsgType() == 2) {
            holder.mTv.setVisibility(View.GONE);
            holder.mIv.setVisibility(View.VISIBLE);
            holder.id_recorder_length.setVisibility(View.GONE);
            holder.id_recorder_time.setVisibility(View.GONE);
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.rtv_tip.setVisibility(View.GONE);
            // The cast assumes a type 2 entity carries a FileAttachment; its extension is handed
            // to the loader together with the local path.
            final FileAttachment attachment = (FileAttachment) item.getImMessage().getAttachment();
            // Sizes the thumbnail from the attachment's recorded width and height before any
            // pixels load, so the bubble already has its final size when the image arrives.
            setImageSize(null, item.getImMessage(), holder.mIv);
            if (item.getImagePath() != null) {
                String path = item.getImagePath();
                String md5 = attachment.getExtension();
                // 显示图片
                int displayWidth = (int) (new ScreenUtil(context).getDisplayWidth() * 0.515625);
                // Decode target is 0.515625 of the display width, the same upper bound
                // setImageSize uses; on a 1080 px display that is 556 px square.
                holder.mIv.loadAsPath(path, displayWidth, displayWidth, maskBg(), md5);
            } else {
                // Without a local path the default picture is shown inside the same rounded mask.
                holder.mIv.loadAsResource(R.drawable.nim_image_default, maskBg());
            }

            holder.message_item_location_address.setVisibility(View.GONE);
            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.ll_map.setVisibility(View.GONE);
            // The progress overlay appears while the message is still sending or its attachment is
            // transferring; getProgress gives 0 for a uuid with no stored value.
            if (item.getImMessage().getStatus() == MsgStatusEnum.sending || item.getImMessage().getAttachStatus() == AttachStatusEnum.transferring) {
                holder.message_item_thumb_progress_cover_image.setVisibility(View.VISIBLE);
                holder.message_item_thumb_progress_text_image.setVisibility(View.VISIBLE);
                holder.message_item_thumb_progress_text_image.setText(StringUtil.getPercentString(getProgress(item.getImMessage())));
                holder.message_item_thumb_progress_bar_image.setVisibility(View.VISIBLE);
                // Once the formatted progress reads exactly "100%", the cover and bar are hidden
                // even if the message status has not changed yet.
                if (StringUtil.getPercentString(getProgress(item.getImMessage())).equals("100%")) {
                    holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);
                    holder.message_item_thumb_progress_bar_image.setVisibility(View.GONE);
                }


            } else {
                holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);
                holder.message_item_thumb_progress_bar_image.setVisibility(View.GONE);
            }

        } else if (item.getMsgType() == 3) {
            holder.ll_map.setVisibility(View.GONE);
            holder.mTv.setVisibility(View.GONE);
            holder.mIv.setVisibility(View.GONE);
            holder.id_recorder_length.setVisibility(View.VISIBLE);
            holder.id_recorder_time.setVisibility(View.VISIBLE);
            // Duration is rounded to whole seconds and followed by a double quote as the seconds
            // mark, so 12.6 is shown as 13".
            holder.id_recorder_time.setText(Math.round(item.getTime()) + "\"");
            ViewGroup.LayoutParams lp = holder.id_recorder_length.getLayoutParams();
            if (item.getTime() < 60) {

                // Voice bar width grows linearly with duration on top of the minimum, up to the
                // 50 s width used below. On a 1080 px wide screen the minimum is 162 and the
                // maximum is 756, so a 30 s clip gets 162 + 756 / 60 * 30 = 540 px.
                lp.width = (int) (mMinItemWidth + mMaxIItemWidth / 60f * Math.min(item.getTime(), 50));
            } else {
                // From 60 s on the width is fixed at the 50 s value: 162 + 756 / 60 * 50 = 792 px
                // on a 1080 px screen, the same width clips of 50 to 59 s already receive through
                // Math.min.
                lp.width = (int) (mMinItemWidth + mMaxIItemWidth / 60f * 50);
            }
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.rtv_tip.setVisibility(View.GONE);
            holder.message_item_location_address.setVisibility(View.GONE);
            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            // The unread dot is decided only for received rows; isUnreadAudioMessage needs an
            // incoming, downloaded audio message not yet marked read, and setState clears that
            // state.
            if (!item.isMine()) {
                if (isUnreadAudioMessage(item.getImMessage())) {
                    holder.message_item_audio_unread_indicator.setVisibility(View.VISIBLE);
                } else {
                    holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
                }
            }
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);

        } else if (item.getMsgType() == 4) {
            final IMMessage imMessage = item.getImMessage();
            // buildNotification reads names from the NIM user-info cache, so accounts missing from
            // that cache are left out of the tip text.
            String tip = buildNotification(item.getTid(), item.getFromAccount(), imMessage, item.getInviternick());
            // An empty tip, returned for notification kinds buildNotification does not handle,
            // leaves rl_main and rtv_tip as the recycled holder had them.
            if (!tip.equals("")) {
                holder.rtv_tip.setText(tip);
                holder.rl_main.setVisibility(View.GONE);
                holder.rtv_tip.setVisibility(View.VISIBLE);
            }
            holder.message_item_location_address.setVisibility(View.GONE);
            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.ll_map.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);

        } else if (item.getMsgType() == 5) {
            holder.mTv.setVisibility(View.GONE);
            holder.mIv.setVisibility(View.VISIBLE);
            holder.id_recorder_length.setVisibility(View.GONE);
            holder.id_recorder_time.setVisibility(View.GONE);
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.rtv_tip.setVisibility(View.GONE);
            final String address = item.getAddress();
            holder.message_item_location_address.setVisibility(View.VISIBLE);
            holder.message_item_location_address.setText("" + address);
            // The location bubble uses ImageUtil's bound for the default location background at
            // half the screen width; the address strip gets the same width and 38% of that height,
            // 114 px for a 300 px tall bubble.
            int[] bound = new ImageUtil(context).getBoundWithLength(
                    getLocationDefEdge(), R.drawable.nim_location_bk, true);
            int width = bound[0];
            int height = bound[1];
            setLayoutParams(width, height, holder.mIv);
            setLayoutParams(width, (int) (height * 0.38), holder.message_item_location_address);
            holder.mIv.loadAsResource(R.drawable.nim_location_bk, R.drawable.nim_message_item_round_bg);
            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.ll_map.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);

        } else if (item.getMsgType() == 6) {//小灰条
            holder.rl_main.setVisibility(View.GONE);
            holder.rtv_tip.setVisibility(View.VISIBLE);
            holder.message_item_location_address.setVisibility(View.GONE);
            holder.rtv_tip.setText(item.getTip());
            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.ll_map.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);

        } else if (item.getMsgType() == 7) {
            holder.mTv.setVisibility(View.GONE);
            holder.mIv.setVisibility(View.GONE);
            holder.id_recorder_length.setVisibility(View.GONE);
            holder.id_recorder_time.setVisibility(View.GONE);
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.rtv_tip.setVisibility(View.GONE);
            holder.message_item_location_address.setVisibility(View.GONE);
            holder.mTv_av.setVisibility(View.VISIBLE);
            // The file row shows the entity's message text in mTv_av rather than anything read
            // from the attachment.
            holder.mTv_av.setText(item.getMessage());
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.ll_map.setVisibility(View.GONE);

            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);
        } else if (item.getMsgType() == 8) {
            holder.ll_map.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            // Type 8 splits again on the attachment class; an attachment of any other class only
            // hides the map, red packet, card, video progress and image progress views and leaves
            // the rest as recycled.
            IMMessage imMessage = item.getImMessage();
            MsgAttachment attachment = imMessage.getAttachment();
            if (attachment instanceof StickerAttachment) {
                holder.mTv.setVisibility(View.GONE);
                holder.mIv.setVisibility(View.GONE);
                holder.id_recorder_length.setVisibility(View.GONE);
                holder.id_recorder_time.setVisibility(View.GONE);
                holder.rl_main.setVisibility(View.VISIBLE);
                holder.rtv_tip.setVisibility(View.GONE);
                holder.message_item_location_address.setVisibility(View.GONE);
                holder.mTv_av.setVisibility(View.GONE);
                holder.ll_tips.setVisibility(View.GONE);
                holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
                holder.rl_video.setVisibility(View.GONE);
                holder.iv_sticker.setVisibility(View.VISIBLE);
                StickerManager stickerManager = StickerManager.getInstance(context);
                // The sticker location comes from StickerManager by catalog and chartlet name;
                // Glide skips the disk cache for it and shows default_bg2 when loading fails.
                String stickerUri = stickerManager.getStickerUri(item.getCatalog(), item.getChartlet(), context);
                Glide.with(context).load(stickerUri).
                        apply(new RequestOptions().error(R.mipmap.default_bg2).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.iv_sticker);

            } else if (attachment instanceof InviteIntoGroupAttachment) {//群聊邀请的消息
                holder.rl_main.setVisibility(View.GONE);
                holder.rtv_tip.setVisibility(View.GONE);
                holder.mIv.setVisibility(View.GONE);
                holder.mTv.setVisibility(View.GONE);
                holder.message_item_location_address.setVisibility(View.GONE);
                String text = "";
                // isSure 0 means the invitation is still waiting for the owner; any other value
                // shows the confirmed label.
                if (item.getIsSure() == 0) {
                    text = "去确认";
                } else {
                    text = "已确认";
                }
                holder.rtv_tips1.setText(item.getInviternick() + "想邀请" + item.getCount() + "位朋友加入群聊");
                holder.rtv_tips2.setText("  " + text);
                holder.mTv_av.setVisibility(View.GONE);
                if (AndroidApplication.getInstance().readLoginUser().getAccid().equals(item.getOwner())) {//只有群主能看到去确定按钮
                    holder.ll_tips.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_tips.setVisibility(View.GONE);
                }
                holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
                holder.rl_video.setVisibility(View.GONE);
                holder.iv_sticker.setVisibility(View.GONE);

            } else if (attachment instanceof RedPacketOpenedAttachment) {//如果红包信息
                holder.ll_tips.setVisibility(View.VISIBLE);
                holder.rl_main.setVisibility(View.GONE);
                holder.rtv_tip.setVisibility(View.GONE);
                holder.mIv.setVisibility(View.GONE);
                holder.mTv.setVisibility(View.GONE);
                holder.message_item_location_address.setVisibility(View.GONE);
                // nickname and nickname2 feed the one-to-one text, getname and sendname the group
                // text; getName returns "你" for the logged-in account and an empty string for an
                // account not in the cache.
                String nickname = HyyUtils.getName(item.getSendAccid());
                String nickname2 = HyyUtils.getName(item.getOpenRedBagAccid());
                String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
                String getname = getName(item.getOpenRedBagAccid());
                String sendname = getName(item.getSendAccid());
                if ("群聊".equals(chatType)) {
                    String str1 = "";
                    // The self-claim text needs the user to be both sender and opener; every other
                    // group case names both parties.
                    if (accid.equals(item.getSendAccid()) && item.getOpenRedBagAccid().equals(item.getSendAccid())) {
                        str1 = "你领取了自己的";
                        holder.ll_tips.setVisibility(View.VISIBLE);
                    } else {
                        str1 = getname + "领取了" + sendname + "的";
                    }

                    holder.rtv_tips1.setText(str1);
                    holder.rtv_tips2.setText("  " + "红包");
                } else {
                    String str1 = "";
                    // In a one-to-one chat the code treats the user as one of the two parties: if
                    // the user sent the packet the other name is the opener, otherwise the user is
                    // named as the opener.
                    if (accid.equals(item.getSendAccid())) {
                        str1 = nickname2 + "领取了你的";
                    } else {
                        str1 = "你领取了" + nickname + "的";
                    }

                    holder.rtv_tips1.setText(str1);
                    holder.rtv_tips2.setText("  " + "红包");
                }
                holder.mTv_av.setVisibility(View.GONE);
                holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
                holder.rl_video.setVisibility(View.GONE);
                holder.iv_sticker.setVisibility(View.GONE);
            }
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);

        } else if (item.getMsgType() == 9) {
            holder.mTv.setVisibility(View.GONE);
            holder.mIv.setVisibility(View.GONE);
            holder.id_recorder_length.setVisibility(View.GONE);
            holder.id_recorder_time.setVisibility(View.GONE);
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.rtv_tip.setVisibility(View.GONE);
            final FileAttachment attachment = (FileAttachment) item.getImMessage().getAttachment();
            // setImageSize reads VideoAttachment bounds for video messages and sizes mIv_video
            // with the same limits as the picture row.
            setImageSize(null, item.getImMessage(), holder.mIv_video);
            // Thumbnail source in order of preference: a bitmap already held by the entity, then
            // the local image path, then the default picture.
            if (item.getBitmap() == null) {
                if (item.getImagePath() != null) {
                    String path = item.getImagePath();
                    String md5 = attachment.getExtension();
                    int displayWidth = (int) (new ScreenUtil(context).getDisplayWidth() * 0.515625);
                    holder.mIv_video.loadAsPath(path, displayWidth, displayWidth, maskBg(), md5);
                } else {
                    holder.mIv_video.loadAsResource(R.drawable.nim_image_default, maskBg());
                }
            } else {
                holder.mIv_video.setImageBitmap(item.getBitmap());
            }

            holder.message_item_location_address.setVisibility(View.GONE);
            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.VISIBLE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.ll_map.setVisibility(View.GONE);

            // Same overlay rule as the picture row, applied to the video-specific cover, text and
            // bar.
            if (item.getImMessage().getStatus() == MsgStatusEnum.sending || item.getImMessage().getAttachStatus() == AttachStatusEnum.transferring) {
                holder.message_item_thumb_progress_cover.setVisibility(View.VISIBLE);
                holder.message_item_thumb_progress_text.setVisibility(View.VISIBLE);
                holder.message_item_thumb_progress_text.setText(StringUtil.getPercentString(getProgress(item.getImMessage())));
                holder.message_item_thumb_progress_bar.setVisibility(View.VISIBLE);
                if (StringUtil.getPercentString(getProgress(item.getImMessage())).equals("100%")) {
                    holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
                    holder.message_item_thumb_progress_bar.setVisibility(View.GONE);
                }


            } else {
                holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
                holder.message_item_thumb_progress_bar.setVisibility(View.GONE);
            }
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);


        } else if (item.getMsgType() == 10) {
            holder.mTv.setVisibility(View.GONE);
            holder.mIv.setVisibility(View.GONE);
            holder.id_recorder_length.setVisibility(View.GONE);
            holder.id_recorder_time.setVisibility(View.GONE);
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.rtv_tip.setVisibility(View.GONE);
            holder.message_item_location_address.setVisibility(View.GONE);
            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.VISIBLE);
            holder.tv_name.setText(item.getName());
            holder.tv_pos.setText(item.getPosition());
            holder.tv_company.setText(item.getCompany());
            holder.tv_phone.setText(item.getPhone());
            holder.tv_wechat.setText(item.getWechat());
            holder.tv_email.setText(item.getEmail());
            holder.tv_address.setText(item.getAddress_my_card());
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.ll_map.setVisibility(View.GONE);
            //判断是否显示vip图标
            if (item.getMemberLevel() != null) {
                // Member level "1" hides the VIP badge and pushes the name down 60 px; a null or
                // any other level shows the badge.
                if ("1".equals(item.getMemberLevel())) {
                    holder.ims_isVip.setVisibility(View.GONE);
                    holder.tv_name.setPadding(0, 60, 0, 0);
                } else {
                    holder.ims_isVip.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ims_isVip.setVisibility(View.VISIBLE);
            }
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);

        } else if (item.getMsgType() == 11) {
            holder.mTv.setVisibility(View.GONE);
            holder.mIv.setVisibility(View.GONE);
            holder.id_recorder_length.setVisibility(View.GONE);
            holder.id_recorder_time.setVisibility(View.GONE);
            holder.rtv_tip.setVisibility(View.GONE);
            holder.message_item_location_address.setVisibility(View.GONE);
            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.VISIBLE);
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.ll_map.setVisibility(View.GONE);
            String contents = item.getGreeting();
            // A null or empty greeting falls back to the default blessing text.
            if (!TextUtils.isEmpty(contents)) {
                holder.tv_title.setText(contents);
            } else {
                holder.tv_title.setText("恭喜发财，大吉大利！");
            }
            // Null or any unlisted value leaves the colours as the recycled holder had them. "0"
            // and "1" use the opaque colours; "2", "3" and "4" use the same colours with alpha
            // 0x80, about half transparent.
            if (!"0".equals(item.getStatus())) {
                if ("1".equals(item.getStatus())) {//1已经全部领取
                    holder.iv_red_bag.getDelegate().setBackgroundColor(Color.parseColor("#EC515C"));
                    holder.tv_receive.setTextColor(Color.parseColor("#A61414"));
                } else if ("2".equals(item.getStatus())) {//2自己领取的
                    holder.iv_red_bag.getDelegate().setBackgroundColor(Color.parseColor("#80EC515C"));
                    holder.tv_receive.setTextColor(Color.parseColor("#80A61414"));
                } else if ("3".equals(item.getStatus())) {//3已经被领取（别人领取的）
                    holder.iv_red_bag.getDelegate().setBackgroundColor(Color.parseColor("#80EC515C"));
                    holder.tv_receive.setTextColor(Color.parseColor("#80A61414"));
                } else if ("4".equals(item.getStatus())) {//4已过期状态(退回)
                    holder.iv_red_bag.getDelegate().setBackgroundColor(Color.parseColor("#80EC515C"));
                    holder.tv_receive.setTextColor(Color.parseColor("#80A61414"));
                }
            } else {
                holder.iv_red_bag.getDelegate().setBackgroundColor(Color.parseColor("#EC515C"));
                holder.tv_receive.setTextColor(Color.parseColor("#A61414"));
            }
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);

        } else if (item.getMsgType() == 12) {//12是地图消息
            holder.mTv.setVisibility(View.GONE);
            holder.mIv.setVisibility(View.GONE);
            holder.id_recorder_length.setVisibility(View.GONE);
            holder.id_recorder_time.setVisibility(View.GONE);
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.rtv_tip.setVisibility(View.GONE);
            // Map snapshots are sized from the same default location bound as type 5; loadAsPath2
            // receives that width and height, the second rounded mask and "png" as the extension.
            int[] bound = new ImageUtil(context).getBoundWithLength(
                    getLocationDefEdge(), R.drawable.nim_location_bk, true);
            int width = bound[0];
            int height = bound[1];
            setLayoutParams(width, height, holder.mIv);
            setLayoutParams(width, (int) (height * 0.38), holder.message_item_location_address);
            //显示地图截图
            holder.iv_map.loadAsPath2(item.getMap_url(), width, height, maskBg2(), "png");

            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.ll_map.setVisibility(View.VISIBLE);
            holder.message_item_location_address_new.setText(item.getAddress());
            holder.message_item_location_title.setText(item.getTitle());
            holder.message_item_location_address.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);

        } else if (item.getMsgType() == 13) {//13是看不到的透传
            // A pass-through message hides every content view, yet the timestamp and avatar stages
            // below still run for this row.
            holder.mTv.setVisibility(View.GONE);
            holder.mIv.setVisibility(View.GONE);
            holder.id_recorder_length.setVisibility(View.GONE);
            holder.id_recorder_time.setVisibility(View.GONE);
            holder.rl_main.setVisibility(View.GONE);
            holder.rtv_tip.setVisibility(View.GONE);
            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.ll_map.setVisibility(View.GONE);
            holder.message_item_location_address.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);

        } else if (item.getMsgType() == 14) {//订阅号文字消息
            // Subscription text renders exactly like a type 1 text message, with emoji spans and
            // clickable links.
            holder.mTv.setVisibility(View.VISIBLE);
            MoonUtil.identifyFaceExpression(context, holder.mTv, item.getMessage(), ImageSpan.ALIGN_BOTTOM);
            holder.mTv.setMovementMethod(LinkMovementMethod.getInstance());
            holder.mIv.setVisibility(View.GONE);
            holder.id_recorder_length.setVisibility(View.GONE);
            holder.id_recorder_time.setVisibility(View.GONE);
            holder.rl_main.setVisibility(View.VISIBLE);
            holder.rtv_tip.setVisibility(View.GONE);
            holder.message_item_location_address.setVisibility(View.GONE);
            holder.mTv_av.setVisibility(View.GONE);
            holder.ll_tips.setVisibility(View.GONE);
            holder.message_item_audio_unread_indicator.setVisibility(View.GONE);
            holder.rl_video.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover.setVisibility(View.GONE);
            holder.iv_sticker.setVisibility(View.GONE);
            holder.rll_my_card.setVisibility(View.GONE);
            holder.iv_red_bag.setVisibility(View.GONE);
            holder.ll_map.setVisibility(View.GONE);
            holder.message_item_thumb_progress_cover_image.setVisibility(View.GONE);

        }
        // The first row always shows its timestamp; later rows show one only when
        // DateUtils.isCloseEnough rejects the gap to the previous message.
        if (position == 0) {
            holder.timestamp.setVisibility(View.VISIBLE);
            holder.timestamp.setText(DateUtils.getTimestampString(new Date(item.getMsgTime())));
            holder.ll.setVisibility(View.VISIBLE);
        } else {
            // 设置时间线
            MessageEntity last = mData.get(position - 1);
            // Compares with the entity directly above, so inserting or deleting rows changes which
            // timestamps appear; the full notifyDataSetChanged in the mutators rebinds every row
            // to reflect that.
            if (last != null && DateUtils.isCloseEnough(mData.get(position).getMsgTime(), last.getMsgTime())) {
                holder.timestamp.setVisibility(View.GONE);
                holder.ll.setVisibility(View.GONE);
            } else {
                String timestamp = DateUtils.getTimestampString(new Date(item.getMsgTime()));
                holder.timestamp.setText(timestamp);
                holder.timestamp.setVisibility(View.VISIBLE);
                holder.ll.setVisibility(View.VISIBLE);
            }
        }
        // Only the last row shows the bottom spacer, so after an append the former last row has to
        // be rebound to hide it, which notifyDataSetChanged does.
        if (position == mData.size() - 1) {
            holder.view_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.view_bottom.setVisibility(View.GONE);
        }

        // 领红包的提示只在与自己有关时显示
        if (item.getMsgType() == 8 && item.getImMessage().getAttachment() instanceof RedPacketOpenedAttachment) {
            // For an opened red packet the timestamp decision above is redone: the notice and its
            // time show only when one party's name contains "你", the text getName returns for the
            // logged-in account.
            String getname = getName(item.getOpenRedBagAccid());
            String sendname = getName(item.getSendAccid());
            if ((getname.contains("你") || sendname.contains("你"))) {
                holder.ll_tips.setVisibility(View.VISIBLE);
                holder.timestamp.setVisibility(View.VISIBLE);
                holder.timestamp.setText(DateUtils.getTimestampString(new Date(item.getMsgTime())));
                holder.ll.setVisibility(View.VISIBLE);
                // At position 0 the timestamp stays visible; later rows hide it again when close
                // enough to the previous message.
                if (position > 0) {
                    MessageEntity lastTime = mData.get(position - 1);
                    if (lastTime != null && DateUtils.isCloseEnough(item.getMsgTime(), lastTime.getMsgTime())) {
                        holder.timestamp.setVisibility(View.GONE);
                        holder.ll.setVisibility(View.GONE);
                    } else {
                        holder.timestamp.setVisibility(View.VISIBLE);
                        holder.ll.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Notices about other people's packets collapse completely, including the time
                // separator.
                holder.timestamp.setVisibility(View.GONE);
                holder.ll_tips.setVisibility(View.GONE);
                holder.ll.setVisibility(View.GONE);
            }
        }
        // The default avatar appears while loading and again when loading fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.avatar_default);//设置占位符
        options.error(R.drawable.avatar_default);//设置加载失败时显示的图片
        // Group chats take the other person's avatar from the entity's head URL; one-to-one chats
        // look it up in the NIM cache instead.
        if ("群聊".equals(chatType)) {
            // With nicknames hidden the avatar loses its right padding; with them shown it gets 8
            // px on the right.
            if (isShowNick == 0) {
                holder.mTv_name.setVisibility(View.GONE);
                holder.mIc.setPadding(0, 0, 0, 0);
                if (item.isMine()) {
                    Glide.with(context).load(photo).apply(options).into(holder.mIc);
                } else {
                    Glide.with(context).load(item.getHeadUrl()).apply(options).into(holder.mIc);
                }
            } else {
                holder.mIc.setPadding(0, 0, 8, 0);
                if (item.isMine()) {
                    Glide.with(context).load(photo).apply(options).into(holder.mIc);
                    holder.mTv_name.setVisibility(View.GONE);
                } else {
                    Glide.with(context).load(item.getHeadUrl()).apply(options).into(holder.mIc);
                    holder.mTv_name.setText(item.getNick());
                    holder.mTv_name.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.mTv_name.setVisibility(View.GONE);
            if (item.isMine()) {
                Glide.with(context).load(photo).apply(options).into(holder.mIc);
            } else {
                // getIcon returns an empty string for an uncached sender, so the imageUrl given to
                // the constructor is used instead.
                String icon = getIcon(item.getFromAccount());
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(context).load(icon).apply(options).into(holder.mIc);
                } else {
                    Glide.with(context).load(imageUrl).apply(options).into(holder.mIc);
                }


            }
        }
        holder.rtv_tips2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Tapping the image area opens the full picture for type 2 and the map detail screen for
        // type 5; the lambda reads mData at the bind-time position, not the holder's current one.
        holder.mIv.setOnClickListener(v -> {
            if (2 == mData.get(position).getMsgType()) {
                IMMessage message = mData.get(position).getImMessage();
                WatchMessagePictureActivity.start(context, message );//查看大图
            } else if(5 == mData.get(position).getMsgType()){
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, BaiduMapDetailsActivity.class);
                // These four extras match the ones the ll_map handler below sends.
                bundle.putString("address",mData.get(position).getAddress());
                bundle.putDouble("lat",mData.get(position).getLatitude());//lat是纬度、lot是经度
                bundle.putDouble("lot",mData.get(position).getLongitude());
                bundle.putInt("type",2);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The map card opens the same detail screen with the same extras as the type 5 image tap.
        holder.ll_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(context, BaiduMapDetailsActivity.class);
                bundle.putString("address",mData.get(position).getAddress());
                bundle.putDouble("lat",mData.get(position).getLatitude());//lat是纬度、lot是经度
                bundle.putDouble("lot",mData.get(position).getLongitude());
                bundle.putInt("type",2);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
            }
        });
        // Picks the action code from the attachment class and reports the holder's current layout
        // position from getLayoutPosition.
        holder.rtv_tips2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgAttachment msgAttachment = item.getImMessage().getAttachment();
                if (msgAttachment != null) {
                    if (msgAttachment instanceof InviteIntoGroupAttachment) {
                        onItemClickListen.onItemClick(holder.rtv_tips2, holder.getLayoutPosition(), 3);
                    } else if (msgAttachment instanceof RedPacketOpenedAttachment) {
                        onItemClickListen.onItemClick(holder.rtv_tips2, holder.getLayoutPosition(), 5);
                    }
                }
            }
        });
        // Type code 4: a tap on a red packet asks for its status (ChatActivity opens it from there).
        holder.iv_red_bag.setOnClickListener(v -> onItemClickListen.onItemClick(holder.iv_red_bag, holder.getLayoutPosition(), 4));
        // Voice taps hand playback to the host with code 2; setState is the adapter method that
        // marks the clip read afterwards.
        holder.id_recorder_length.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListen.onItemClick(holder.id_recorder_length, holder.getLayoutPosition(), 2);
            }
        });
        // Long clicks on the content views all go through mOnRecyclerViewItemLongClick with the
        // bind-time position; that listener, like onItemClickListen, has to be set before rows can
        // be pressed, since these handlers call it directly.
        holder.ll_map.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnRecyclerViewItemLongClick.onItemLongClick(holder.ll_map, position);
                return true;
            }
        });
        holder.mTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnRecyclerViewItemLongClick.onItemLongClick(holder.mTv, position);
                return true;
            }
        });
        holder.mIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnRecyclerViewItemLongClick.onItemLongClick(holder.mIv, position);
                return true;
            }
        });
        holder.mIv_video.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnRecyclerViewItemLongClick.onItemLongClick(holder.mIv_video, position);
                return true;
            }
        });
        holder.id_recorder_length.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnRecyclerViewItemLongClick.onItemLongClick(holder.id_recorder_length, position);
                return true;
            }
        });
        holder.iv_sticker.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnRecyclerViewItemLongClick.onItemLongClick(holder.iv_sticker, position);
                return true;
            }
        });
        // Tapping a card from someone else fetches the sender's profile key through GetUserInfos
        // and then opens their details; the user's own card does nothing.
        holder.rll_my_card.setOnClickListener(v -> {
            if (!item.isMine()) {
                GetUserInfos(item.getFromAccount());
            }
        });
        holder.rll_my_card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnRecyclerViewItemLongClick.onItemLongClick(holder.rll_my_card, position);
                return true;
            }
        });
        // The video thumbnail opens the player with the underlying IMMessage when one is present.
        holder.mIv_video.setOnClickListener(v -> {
            if (item.getImMessage() != null) {
                WatchVideoNewActivity.start(context, item.getImMessage());
            }
        });
        // Avatar taps behave like card taps: only other people's avatars open a profile.
        holder.mIc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.isMine()) {
                    GetUserInfos(item.getFromAccount());
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, which is why the add methods create the list on demand.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever rows are inserted or removed.
        return position;
    }


    /**
     * Appends to the end and redraws all rows rather than notifying a single insert, which also
     * refreshes the previous last row's spacer and the next row's timestamp check.
     */
    public void addNewItem(MessageEntity msgItem) {
        if (mData == null) mData = new ArrayList<>();
        int position = getItemCount(); // 在末尾添加
        mData.add(position, msgItem);
        notifyDataSetChanged();
    }

    /**
     * pos must lie between 0 and the current size inclusive, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    public void addNewItem(int pos, MessageEntity msgItem) {
        if (mData == null) mData = new ArrayList<>();
        mData.add(pos, msgItem);
        notifyDataSetChanged();
    }


    /**
     * Ignores calls on a null or empty list; a pos outside the list still throws from
     * ArrayList.remove.
     */
    public void deleteItem(int pos) {//删除
        if (mData == null || mData.isEmpty())
            return;
        mData.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Only image and video messages get bounds from their attachment, and both callers pass a null
     * thumbPath, so the file probe is skipped. For any other message type the view keeps its
     * current size.
     */
    private void setImageSize(String thumbPath, IMMessage item, MsgThumbImageView thumb) {//按图片宽高计算缩略图显示大小
        int[] bounds = null;
        if (thumbPath != null) {//根据图片文件读取宽髙
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }
        if (bounds == null) {
            if (item.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment imageAttachment = (ImageAttachment) item.getAttachment();
                bounds = new int[]{imageAttachment.getWidth(), imageAttachment.getHeight()};
            } else if (item.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment videoAttachment = (VideoAttachment) item.getAttachment();
                bounds = new int[]{videoAttachment.getWidth(), videoAttachment.getHeight()};
            }
        }
        // Limits are 0.515625 and 0.2375 of the display width; on 1080 px that gives a 556 px
        // maximum and a 256 px minimum edge for getThumbnailDisplaySize.
        if (bounds != null) {
            double displayWidth = new ScreenUtil(context).getDisplayWidth();
            ImageUtil.ImageSize size = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1],
                    (int) (0.515625 * displayWidth), (int) (displayWidth * 0.2375));
            setLayoutParams(size.width, size.height, thumb);
        }
    }

    /**
     * Edits each view's existing layout params in place, so every view must already have params,
     * as inflated children do.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        ViewGroup.LayoutParams params;
        for (View view : views) {
            params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * Voice bar bounds written only by the addList overloads; both stay 0 until one of them runs.
     */
    private int mMinItemWidth;
    private int mMaxIItemWidth;//录音条的最小宽度和最大宽度

    /**
     * Looks up every child view of either row layout once; both item layouts need to define each
     * of these ids, because onBindViewHolder uses the views without null checks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ims_isVip=itemView.findViewById(R.id.ims_isVip);
            message_item_thumb_progress_bar=itemView.findViewById(R.id.message_item_thumb_progress_bar);
            message_item_thumb_progress_text=itemView.findViewById(R.id.message_item_thumb_progress_text);
            message_item_thumb_progress_bar_image=itemView.findViewById(R.id.message_item_thumb_progress_bar_image);
            message_item_thumb_progress_text_image=itemView.findViewById(R.id.message_item_thumb_progress_text_image);
            view_bottom=itemView.findViewById(R.id.view_bottom);
            tv_receive=itemView.findViewById(R.id.tv_receive);
            tv_title=itemView.findViewById(R.id.tv_title);
            message_item_location_address_new=itemView.findViewById(R.id.message_item_location_address_new);
            iv_map=itemView.findViewById(R.id.iv_map);
            message_item_location_title=itemView.findViewById(R.id.message_item_location_title);
            ll_map=itemView.findViewById(R.id.ll_map);
            id_recorder_anim=itemView.findViewById(R.id.id_recorder_anim);
            message_item_audio_unread_indicator = (ImageView) itemView.findViewById(R.id.message_item_audio_unread_indicator);
            mTv_av = itemView.findViewById(R.id.item_tv_av);
            mTv = itemView.findViewById(R.id.item_tv);
            mIv = itemView.findViewById(R.id.iv);
            mIc = itemView.findViewById(R.id.ic);
            timestamp = itemView.findViewById(R.id.timestamp);
            ll = itemView.findViewById(R.id.ll);
            id_recorder_length = itemView.findViewById(R.id.id_recorder_length);
            id_recorder_time = itemView.findViewById(R.id.id_recorder_time);
            mTv_name = itemView.findViewById(R.id.item_tv_name);
            rl_main = itemView.findViewById(R.id.rl_main);
            rtv_tip = itemView.findViewById(R.id.rtv_tip);
            message_item_location_address = itemView.findViewById(R.id.message_item_location_address);
            ll_tips = itemView.findViewById(R.id.ll_tips);
            rtv_tips1 = itemView.findViewById(R.id.rtv_tips1);
            rtv_tips2 = itemView.findViewById(R.id.rtv_tips2);
            rl_video = itemView.findViewById(R.id.rl_video);
            message_item_thumb_progress_cover = itemView.findViewById(R.id.message_item_thumb_progress_cover);
            message_item_thumb_progress_cover_image = itemView.findViewById(R.id.message_item_thumb_progress_cover_image);
            mIv_video = itemView.findViewById(R.id.iv_video);
            iv_sticker = itemView.findViewById(R.id.iv_sticker);
            rll_my_card = itemView.findViewById(R.id.rll_my_card);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_pos = itemView.findViewById(R.id.tv_pos);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_wechat = itemView.findViewById(R.id.tv_wechat);
            tv_email = itemView.findViewById(R.id.tv_email);
            tv_address = itemView.findViewById(R.id.tv_address);
            iv_red_bag = itemView.findViewById(R.id.iv_red_bag);
        }

        ImageView ims_isVip;
        ProgressBar message_item_thumb_progress_bar;
        TextView message_item_thumb_progress_text;
        ProgressBar message_item_thumb_progress_bar_image;
        TextView message_item_thumb_progress_text_image;
        View view_bottom;

        TextView tv_receive;
        TextView tv_title;
        TextView message_item_location_address_new;
        MsgThumbImageView iv_map;
        TextView message_item_location_title;
        RoundLinearLayout ll_map;

        View id_recorder_anim;
        ImageView message_item_audio_unread_indicator;
        TextView mTv_av;
        TextView mTv;
        MsgThumbImageView mIv;//图片
        CircleImageView mIc;
        RoundTextView timestamp;//时间线
        View ll;
        TextView id_recorder_time;//语音消息时长
        TextView mTv_name;
        LinearLayout id_recorder_length;
        RelativeLayout rl_main;
        RoundTextView rtv_tip;//小灰条消息
        TextView message_item_location_address;

        LinearLayout ll_tips;
        RoundTextView rtv_tips1;
        RoundTextView rtv_tips2;
        RelativeLayout rl_video;
        LinearLayout message_item_thumb_progress_cover;
        LinearLayout message_item_thumb_progress_cover_image;
        MsgThumbImageView mIv_video;//视频
        ImageView iv_sticker;//动态表情
        RoundLinearLayout rll_my_card;
        TextView tv_name;
        TextView tv_pos;
        TextView tv_company;
        TextView tv_phone;
        TextView tv_wechat;
        TextView tv_email;
        TextView tv_address;
        RoundRelativeLayout iv_red_bag;
    }


    /**
     * Long-click callback that receives the view's tag as an index; the rows bound by this adapter
     * report long clicks through OnRecyclerViewItemLongClick instead.
     */
    interface OnLongClickListener {
        void onLongClick(View view, int tag);
    }

    /**
     * Half of ScreenUtil's static screenWidth as it stands when called, 540 px on a 1080 px
     * screen.
     */
    public static int getLocationDefEdge() {
        return (int) (ScreenUtil.screenWidth * 0.5);
    }

    private OnLongClickListener mOnLongClickListener = null;

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }

    /**
     * Forwards a long click with the view's tag unboxed to int; the tag must be an Integer, since
     * a null tag fails on unboxing and another type fails the cast. Returns true even with no
     * listener, consuming the event.
     */
    public boolean onLongClick(View v) {
        if (mOnLongClickListener != null) {
            mOnLongClickListener.onLongClick(v, (Integer) v.getTag());
        }
        return true;
    }

    /**
     * Looks up accounts on the app server and opens the friend details screen for the first
     * result; the request is asynchronous, so the screen opens only after the response arrives.
     */
    private void GetUserInfos(String accids) {
        Map<String, Object> map = new HashMap<String, Object>();
        String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
        map.put("accids", accids);//用户id
        map.put("loginAccid", accid);// 当前登录用户id
        map.put("projecttype", "card");
        map.put("system", "Android");
        // No request is sent when the logged-in accid is empty; the map built above is then
        // discarded.
        if (TextUtils.isEmpty(accid)) {
            return;
        }
        String putjson = new Gson().toJson(map);
        // The map goes out as a JSON body holding the requested accounts, the current user's accid
        // and the fixed project type and platform values.
        PostRequest<String> request = OkGo.<String>post(UrlConstant.GetUserInfos).upJson(putjson);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                final String s = response.body();
                // 有数据时进行数据的处理
                if (StringUtils.isBlank(s)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    GetUserInfosBean getUserInfosBean = gson.fromJson(s, GetUserInfosBean.class);
                    // Status 1 is taken as success and the first data entry's visitkey identifies
                    // the profile; any other status shows the server's message as a toast when it
                    // has one.
                    if (getUserInfosBean.getStatus() == 1) {
                        String visitkey = getUserInfosBean.getData().get(0).getVisitkey();
                        Intent intent1 = new Intent(context, FriendDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("visitkey", visitkey);
                        bundle.putInt("type", 1);
                        bundle.putBoolean("isFromChat", true);//是否从聊天界面进入的
                        intent1.putExtras(bundle);
                        context.startActivity(intent1);
                    } else {
                        if (!TextUtils.isEmpty(getUserInfosBean.getMessage()))
                            Toast.makeText(context, getUserInfosBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

    /**
     * *************************** buildNotification(通知处理) ***************
     */
    private String getName(IMMessage item) {
        // Resolves the sender of a notification: "你" for the logged-in account, the cached NIM
        // nickname for anyone else, or an empty string when the account is not in the cache.
        List<NimUserInfo> nimUserInfos = NIMClient.getService(UserService.class).getAllUserInfo();

        String nickname = "";
        String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
        String fromaccid = item.getFromAccount();
        if (!fromaccid.equals(accid)) {
            for (int i = 0; i < nimUserInfos.size(); i++) {
                if (fromaccid.equals(nimUserInfos.get(i).getAccount())) {
                    nickname = nimUserInfos.get(i).getName();
                    break;
                }
            }
        } else {
            nickname = "你";
        }
        return nickname;
    }


    /**
     * Joins the names of the target accounts with commas, writing "你" for the logged-in user and
     * dropping accounts absent from the cache; targets a, self and an uncached x give a's nickname
     * followed by ",你".
     */
    private String buildMemberListString(List<String> accounts) {
        List<NimUserInfo> nimUserInfos = NIMClient.getService(UserService.class).getAllUserInfo();
        StringBuilder sb = new StringBuilder();
        String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
        for (int i = 0; i < accounts.size(); i++) {
            for (int j = 0; j < nimUserInfos.size(); j++) {
                if (accounts.get(i).equals(nimUserInfos.get(j).getAccount())) {
                    sb.append(accounts.get(i).equals(accid) ? "你" : nimUserInfos.get(j).getName());
                    sb.append(",");
                    break;
                }
            }
        }
        // Removes the trailing comma; an empty builder stays empty, giving empty list text.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Same join as buildMemberListString, used for kicked members and the new owner.
     */
    private String buildMemberListString2(List<String> accounts) {
        List<NimUserInfo> nimUserInfos = NIMClient.getService(UserService.class).getAllUserInfo();
        StringBuilder sb = new StringBuilder();
        String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
        for (int i = 0; i < accounts.size(); i++) {
            for (int j = 0; j < nimUserInfos.size(); j++) {
                if (accounts.get(i).equals(nimUserInfos.get(j).getAccount())) {
                    sb.append(accounts.get(i).equals(accid) ? "你" : nimUserInfos.get(j).getName());
                    sb.append(",");
                    break;
                }
            }
        }
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Turns an UpdateTeamAttachment into text per changed field, appended without separators;
     * fields such as introduction, announcement, icon and the extensions add nothing.
     */
    private static String buildUpdateTeamNotification(String tid, String opAccount, UpdateTeamAttachment attachment) {
        StringBuilder sb = new StringBuilder();
        Map<TeamFieldEnum, Object> fields = attachment.getUpdatedFields();

        for (Map.Entry<TeamFieldEnum, Object> field : fields.entrySet()) {
            if (field.getKey() == TeamFieldEnum.Name) {
                sb.append("群名称被修改为 " + field.getValue());
            } else if (field.getKey() == TeamFieldEnum.Introduce) {//群简介

            } else if (field.getKey() == TeamFieldEnum.Announcement) {//群公告

            } else if (field.getKey() == TeamFieldEnum.VerifyType) {
                VerifyTypeEnum value = (VerifyTypeEnum) field.getValue();
                if (value == VerifyTypeEnum.Free) {
                } else if (value == VerifyTypeEnum.Apply) {
                }
            } else if (field.getKey() == TeamFieldEnum.Extension) {

            } else if (field.getKey() == TeamFieldEnum.Ext_Server) {

            } else if (field.getKey() == TeamFieldEnum.ICON) {//群头像

            } else if (field.getKey() == TeamFieldEnum.InviteMode) {
                sb.append("群邀请他人权限被更新为 " + field.getValue());
            } else if (field.getKey() == TeamFieldEnum.TeamUpdateMode) {
                sb.append("群资料修改权限被更新为 " + field.getValue());
            } else if (field.getKey() == TeamFieldEnum.BeInviteMode) {
                sb.append("群被邀请人身份验证权限被更新为 " + field.getValue());
            } else if (field.getKey() == TeamFieldEnum.TeamExtensionUpdateMode){//扩展字段

            }else if (field.getKey() == TeamFieldEnum.AllMute){//是否全员禁言

                // AllMute only reports whether muting was cancelled; every other mode value reads
                // as everyone muted.
                TeamAllMuteModeEnum type = (TeamAllMuteModeEnum) field.getValue();
                if (type == TeamAllMuteModeEnum.Cancel) {
                    sb.append("取消群全员禁言");
                } else {
                    sb.append("群全员禁言");
                }
            }
            else {
                // Field kinds not listed above print their enum name and new value.
                sb.append("群" + field.getKey() + "被更新为 " + field.getValue());
            }
        }
        // Fewer than two characters means nothing was appended, so a generic unknown-notice text
        // is returned; a renamed group with name A gives "群名称被修改为 A".
        if (sb.length() < 2) {
            return "未知通知";
        } else {
            sb.delete(sb.length(), sb.length());
            return sb.toString();
        }
    }

    /**
     * Builds the grey tip for a team notification from its attachment type; unhandled kinds return
     * an empty string, which the type 4 branch treats as nothing to show.
     */
    private String buildNotification(String tid, String opera, IMMessage item, String inviternick) {
        String tip = "";
        // The cast assumes a type 4 entity's message carries a NotificationAttachment.
        NotificationAttachment attachment = (NotificationAttachment) item.getAttachment();
        switch (attachment.getType()) {
            case InviteMember://           群成员邀请
                MemberChangeAttachment m = (MemberChangeAttachment) item.getAttachment();
                String nick = TextUtils.isEmpty(inviternick) ? getName(item) : inviternick;//有邀请人昵称时优先使用
                HyyUtils.fetchUserInfo(m.getTargets());
                tip = nick + "邀请 " + buildMemberListString(m.getTargets()) + " 加入了群聊";
                break;
            case KickMember://群移除人员逻辑
                tip = buildMemberListString2(((MemberChangeAttachment) item.getAttachment()).getTargets()) + " 被移出了群聊";
                break;
            case LeaveTeam://群成员离开
                // The leaving member is named from the opera account via getName(String), not from
                // the message sender.
                tip = getName(opera) + " 离开了群";
                break;
            case UpdateTeam://群资料被修改
                tip = buildUpdateTeamNotification(tid, opera, (UpdateTeamAttachment) attachment);
                break;
            case TransferOwner://群主转让

                MemberChangeAttachment mm = (MemberChangeAttachment) item.getAttachment();
                // The previous owner is the message sender and the new owner comes from the
                // attachment targets.
                tip = getName(item) + "将群转移给 " + buildMemberListString2(mm.getTargets());
                break;
            default:
                break;
        }
        return tip;
    }

    /**
     * Same lookup as getName(IMMessage) but for a bare account id; accid must be non-null because
     * equals is called on it.
     */
    private String getName(String accid) {
        List<NimUserInfo> nimUserInfos = NIMClient.getService(UserService.class).getAllUserInfo();
        String nickname = "";
        String accid2 = AndroidApplication.getInstance().readLoginUser().getAccid();

        if (!accid.equals(accid2)) {
            for (int i = 0; i < nimUserInfos.size(); i++) {
                if (accid.equals(nimUserInfos.get(i).getAccount())) {
                    nickname = nimUserInfos.get(i).getName();
                    break;
                }
            }
        } else {
            nickname = "你";
        }
        return nickname;
    }

    /**
     * An audio clip counts as unread only when it was received, its attachment finished
     * downloading and its status is not read, so a clip still downloading shows no dot yet.
     */
    public boolean isUnreadAudioMessage(IMMessage message) {
        return message.getMsgType() == MsgTypeEnum.audio
                && message.getDirect() == MsgDirectionEnum.In
                && message.getAttachStatus() == AttachStatusEnum.transferred
                && message.getStatus() != MsgStatusEnum.read;
    }

    /**
     * Marks the message at index read both on the in-memory IMMessage and in the NIM message
     * store, then rebinds every row so the voice branch drops the unread dot.
     */
    public void setState(int index) {//更新数据库读取状态
        mData.get(index).getImMessage().setStatus(MsgStatusEnum.read);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(mData.get(index).getImMessage());
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for a message with no recorded progress, so a fresh upload starts at the lowest
     * percentage.
     */
    public float getProgress(IMMessage imMessage) {
        Float progress = progresses.get(imMessage.getUuid());
        if (progress == null) {
            return 0;
        } else {
            return progress;
        }
    }

    /**
     * Stores only; the host has to trigger a rebind for the new value to appear.
     */
    public void putProgress(IMMessage imMessage, float progress) {
        progresses.put(imMessage.getUuid(), progress);
    }

    /* *************************存储长按监听回掉*******************************/
    private OnRecyclerViewItemLongClick mOnRecyclerViewItemLongClick;

    /**
     * Has to be called before users can long-press any row, since the handlers in onBindViewHolder
     * call this listener directly.
     */
    public void setOnRecyclerViewItemLongClick(OnRecyclerViewItemLongClick onLongClick) {
        this.mOnRecyclerViewItemLongClick = onLongClick;
    }

    public interface OnRecyclerViewItemLongClick {
        public void onItemLongClick(View view, int position);
    }

    /**
     * 根据用户account获取icon
     */
    public String getIcon(String accid) {
        // Linear scan of the whole NIM user cache on each call, which runs for every bind of a
        // received one-to-one message; an uncached account gives an empty string.
        List<NimUserInfo> nimUserInfos = NIMClient.getService(UserService.class).getAllUserInfo();
        String url = "";
        for (int i = 0; i < nimUserInfos.size(); i++) {
            if (accid.equals(nimUserInfos.get(i).getAccount())) {
                url = nimUserInfos.get(i).getAvatar();
                break;
            }
        }
        return url;
    }

    /**
     * 消息气泡
     */
    private int maskBg() {
        // Mask drawable for rounded picture, video and location bubbles.
        return R.drawable.nim_message_item_round_bg;
    }

    /**
     * Second mask, used only for map snapshots.
     */
    private int maskBg2() {
        return R.drawable.nim_message_item_round_bg2;
    }

}
