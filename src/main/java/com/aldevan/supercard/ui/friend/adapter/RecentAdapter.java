/*
 * Binds contacts and chat entries for RecentActivity into selectable rows, with positions 0 and 1
 * turned into fixed llFace and llGroup header rows. Single-chat entries show the user's avatar.
 * Group entries show a member count and a team icon taken from NIM's local data or, if the team is
 * missing there, from a remote team search. Tapping a content row toggles the bean's select flag
 * under rules that depend on mtype and isJoined, reports the bean to activity.getStatus, then
 * redraws every row so the selection icons follow.
 */
package com.aldevan.supercard.ui.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.abbott.mutiimgloader.util.JImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetAddressListBan;
import com.aldevan.supercard.databinding.LayoutFriendItem5Binding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.ui.chat.activity.RecentActivity;
import com.aldevan.supercard.utile.DensityUtil;
import com.aldevan.supercard.utile.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

public class RecentAdapter extends BaseRecyclerViewAdapter<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> {

    public onItemClickListen getOnItemClickListen() {
        return onItemClickListen;
    }

    public void setOnItemClickListen(onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    onItemClickListen onItemClickListen;

    private Context context;
    JImageLoader imageLoader;
    private RecentActivity activity;
    /**
     * Mode string: "删除群成员" inverts which rows can be selected, and "邀请群视频" adds a selection cap.
     */
    String mtype;

    public RecentAdapter(Context context, String mtype) {
        this.context = context;
        // Throws ClassCastException unless context is a RecentActivity; later taps call its
        // getStatus and read its mDatas2.
        this.activity = (RecentActivity) context;
        this.mtype = mtype;
        imageLoader = new JImageLoader(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.layout_friend_item5);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<GetAddressListBan.DataBean.AddressListBean.UserInfoBean, LayoutFriendItem5Binding> {

        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean, int position) {
            DensityUtil.setViewMargin(itemView, false, 0, 0, 0, 5);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);

            // Positions 0 and 1 never show their bean's fields; contacts start at position 2.
            if (position == 0) {
                binding.llGroup.setVisibility(View.GONE);
                binding.llFace.setVisibility(View.VISIBLE);
                binding.content.setVisibility(View.GONE);
            } else if (position == 1) {
                binding.llGroup.setVisibility(View.VISIBLE);
                binding.llFace.setVisibility(View.GONE);
                binding.content.setVisibility(View.GONE);
            } else {
                // Any chatType other than "单聊", including null, is handled as a group.
                if ("单聊".equals(userInfoBean.getChatType())) {
                    binding.ivAvatar2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(userInfoBean.getAvatarUrl()).apply(options).into(binding.ivAvatar2);
                    // Padding is reset to zero because a recycled holder may still carry the 20 px
                    // top padding set for group rows.
                    binding.tvCity.setPadding(0,0,0,0);
                    binding.tvSize.setVisibility(View.GONE);
                } else {
                    binding.tvCity.setPadding(0,20,0,0);
                    binding.ivAvatar2.setVisibility(View.VISIBLE);
                    binding.tvSize.setVisibility(View.VISIBLE);

                    // Shows the member count; for example, a size of 12 becomes "(12人)".
                    binding.tvSize.setText("(" + userInfoBean.getSize() + "人)");
                    binding.tvSize.setPadding(0,20,0,0);

                    // queryTeamBlock returns the team directly from NIM's local data; null means
                    // it is not known locally, so the remote search path below is used instead.
                    Team team = NIMClient.getService(TeamService.class).queryTeamBlock(userInfoBean.getTid());

                    if (team != null) {
                        String url = team.getIcon();
                        // An empty icon URL clears ivAvatar2, so a recycled row keeps no earlier avatar.
                        if (!TextUtils.isEmpty(url))
                            Glide.with(context).load(url).apply(options).into(binding.ivAvatar2);
                        else
                            Glide.with(context).clear(binding.ivAvatar2);

                    } else {
                        // The callback writes into the binding captured at this bind, and only
                        // while the holder still shows this position. Failures leave the avatar
                        // unchanged.
                        NIMClient.getService(TeamService.class).searchTeam(userInfoBean.getTid()).setCallback(new RequestCallback<Team>() {
                            @Override
                            public void onSuccess(Team t) {
                                if (getAdapterPosition() != position) return;
                                String url = t.getIcon();
                                Glide.with(context).load(url).apply(options).into(binding.ivAvatar2);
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

                binding.content.setVisibility(View.VISIBLE);
                binding.llGroup.setVisibility(View.GONE);
                binding.llFace.setVisibility(View.GONE);
                // Text fields are filled for both single and group rows, after the avatar branch.
                binding.positionTv.setText(userInfoBean.getPosition());
                binding.companyTv.setText(userInfoBean.getCompanyName());
                binding.tvCity.setText(userInfoBean.getName());
            }

            // Outside "删除群成员" mode, joined members are fixed at dot2 and only the others can be
            // selected. In that mode it is reversed, so only joined members toggle between yes_sel
            // and dot1.
            if (!"删除群成员".equals(mtype)) {
                if (userInfoBean.isJoined()) {
                    binding.igSel.setImageResource(R.mipmap.dot2);
                } else {
                    if (userInfoBean.isSelect()) {
                        binding.igSel.setImageResource(R.mipmap.yes_sel);
                    } else {
                        binding.igSel.setImageResource(R.mipmap.dot1);
                    }
                }
            }else{
                if (userInfoBean.isJoined()) {
                    if (userInfoBean.isSelect()) {
                        binding.igSel.setImageResource(R.mipmap.yes_sel);
                    } else {
                        binding.igSel.setImageResource(R.mipmap.dot1);
                    }
                } else {
                    binding.igSel.setImageResource(R.mipmap.dot2);
                }
            }

            // Header taps go to onItemClickListen with the llFace view only; no position is
            // passed, and the listener must be set before such a tap.
            binding.llFace.setOnClickListener(v -> onItemClickListen.onItemClick(binding.llFace));

            binding.content.setOnClickListener(v -> {
                // In "邀请群视频" mode, a tap that would select a contact is refused once mDatas2
                // holds more than 8 entries. For example, 9 entries refuse it and 8 allow it.
                // Deselecting is still allowed.
                if("邀请群视频".equals(mtype)){
                    if(activity.mDatas2.size() > 8 && !userInfoBean.isSelect()){
                        ToastUtil.shortToast(context,"人数已达上限");
                        return;
                    }
                }

                // Toggling follows the same rule as the icon choice above, so a tap on a row shown
                // with dot2 leaves its flag unchanged.
                if (!"删除群成员".equals(mtype)) {
                    if (!userInfoBean.isJoined()) {
                        if (userInfoBean.isSelect()) {
                            userInfoBean.setSelect(false);
                        } else {
                            userInfoBean.setSelect(true);
                        }
                    }
                } else {
                    if (userInfoBean.isJoined()) {
                        if (userInfoBean.isSelect()) {
                            userInfoBean.setSelect(false);
                        } else {
                            userInfoBean.setSelect(true);
                        }
                    }
                }

                // getStatus is called even when the tap changed nothing, and notifyDataSetChanged
                // then rebinds every row, not only this one.
                activity.getStatus(userInfoBean);
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Receives header taps from the llFace row.
     */
    public interface onItemClickListen {
        void onItemClick(View view);
    }
}
