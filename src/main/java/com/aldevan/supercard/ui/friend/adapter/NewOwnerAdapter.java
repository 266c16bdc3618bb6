/*
 * Binds contact entries into RecyclerView rows inside ChooseNewOwnerActivity, which the
 * constructor cast makes the only valid context. Each bind fills the avatar, name, position and
 * company from a UserInfoBean and shows a check mark for selected entries. It also wires taps: a
 * contact row reports its position through onItemClickListen, and the group header row opens
 * GetGroupListActivity. When mtype is "创建群聊", the first two positions become fixed header rows
 * instead of contacts.
 */
package com.aldevan.supercard.ui.friend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetAddressListBan;
import com.aldevan.supercard.databinding.LayoutFriendItem4Binding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.ui.chat.activity.ChooseNewOwnerActivity;
import com.aldevan.supercard.ui.chat.activity.GetGroupListActivity;
import com.aldevan.supercard.utile.DensityUtil;

public class NewOwnerAdapter extends BaseRecyclerViewAdapter<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> {

    public onItemClickListen getOnItemClickListen() {
        return onItemClickListen;
    }

    public void setOnItemClickListen(onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    /**
     * Receives taps on contact rows; it must be set before the first such tap, because the click
     * handler calls it without a check.
     */
    onItemClickListen onItemClickListen;

    private Context context;
    /**
     * Mode string compared with "创建群聊" on every bind; any other value, including null, shows every
     * position as a contact.
     */
    String mtype;
    private ChooseNewOwnerActivity activity;

    public NewOwnerAdapter(Context context,String type) {
        this.context = context;
        // Throws ClassCastException unless context is a ChooseNewOwnerActivity, so the adapter
        // cannot be built from any other context.
        this.activity = (ChooseNewOwnerActivity) context;
        this.mtype = type;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.layout_friend_item4);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<GetAddressListBan.DataBean.AddressListBean.UserInfoBean, LayoutFriendItem4Binding> {

        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean, int position) {
            DensityUtil.setViewMargin(itemView, false, 0, 0, 0, 5);

            // Avatars show default_bg2 both while loading and when the load fails.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);

            // Each branch sets all four of llGroup, llFace, content and line, because a recycled
            // holder may arrive still showing a header layout from another position.
            if ("创建群聊".equals(mtype)) {
                // Position 0 becomes the llFace header and position 1 the llGroup header; the
                // beans at those positions are not displayed, so contacts start at position 2.
                if (position == 0) {
                    binding.llGroup.setVisibility(View.GONE);
                    binding.llFace.setVisibility(View.VISIBLE);
                    binding.content.setVisibility(View.GONE);
                    binding.line.setVisibility(View.GONE);
                } else if (position == 1) {
                    binding.llGroup.setVisibility(View.VISIBLE);
                    binding.llFace.setVisibility(View.GONE);
                    binding.content.setVisibility(View.GONE);
                    binding.line.setVisibility(View.VISIBLE);
                } else {
                    binding.llFace.setVisibility(View.GONE);

                    Glide.with(context).load(userInfoBean.getAvatarUrl()).apply(options).into(binding.ivAvatar);

                    binding.tvCity.setText(userInfoBean.getName());
                    binding.positionTv.setText(userInfoBean.getPosition());
                    binding.companyTv.setText(userInfoBean.getCompanyName());

                    binding.content.setVisibility(View.VISIBLE);
                    binding.llGroup.setVisibility(View.GONE);
                    binding.llFace.setVisibility(View.GONE);
                    binding.line.setVisibility(View.GONE);
                }
            } else {
                binding.llFace.setVisibility(View.GONE);
                Glide.with(context).load(userInfoBean.getAvatarUrl()).apply(options).into(binding.ivAvatar);
                binding.tvCity.setText(userInfoBean.getName());
                binding.positionTv.setText(userInfoBean.getPosition());
                binding.companyTv.setText(userInfoBean.getCompanyName());

                binding.content.setVisibility(View.VISIBLE);
                binding.llGroup.setVisibility(View.GONE);
                binding.llFace.setVisibility(View.GONE);
                binding.line.setVisibility(View.GONE);
            }

            // The check mark follows isSelect on every bind; the else branch hides it again on a
            // recycled row that last showed a selected entry.
            if (userInfoBean.isSelect()) {
                binding.imgCheck.setVisibility(View.VISIBLE);
                binding.imgCheck.setImageResource(R.mipmap.group_check);
            }else{
                binding.imgCheck.setVisibility(View.GONE);
            }
            binding.llFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            binding.llGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GetGroupListActivity.class);
                    context.startActivity(intent);
                }
            });

            // position is captured at bind time, so the listener reports the index the row had
            // when it was last bound.
            binding.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListen.onItemClick(binding.content, position);
                }
            });

        }
    }

    /**
     * Callback for contact row taps; postion is the adapter index captured during bind.
     */
    public interface onItemClickListen {
        void onItemClick(View view, int postion);
    }
}
