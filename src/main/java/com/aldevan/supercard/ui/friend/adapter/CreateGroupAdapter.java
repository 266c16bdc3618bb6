/*
 * Lists address book users for choosing group members, with behaviour set by a mode string passed
 * at construction. Each row shows avatar, name, position and company, plus a selection icon drawn
 * from two flags, joined and select. In modes "创建群聊" and "转发消息", row 0 becomes a group entry whose
 * tap is reported to the registered onItemClickListen. Tapping a member row toggles its select
 * flag when the mode allows it, passes the model to the hosting CreateGroupActivity through
 * getStatus, and redraws all rows. In "邀请群视频" mode the adapter reads the activity's mDatas2 to cap
 * selections.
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
import com.aldevan.supercard.databinding.LayoutFriendItem3Binding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.ui.chat.activity.CreateGroupActivity;
import com.aldevan.supercard.ui.friend.activity.MoreAddActivity;
import com.aldevan.supercard.utile.DensityUtil;
import com.aldevan.supercard.utile.ToastUtil;

public class CreateGroupAdapter extends BaseRecyclerViewAdapter<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> {
    private Context context;
    /**
     * Mode string compared with fixed labels in onBindViewHolder to choose the row layout, the
     * icon rules and which rows can be toggled.
     */
    String mtype;
    /**
     * Same object as context, kept with its concrete type so that clicks can call getStatus and
     * read mDatas2.
     */
    private CreateGroupActivity activity;
    CreateGroupAdapter.onItemClickListen onItemClickListen;

    public CreateGroupAdapter.onItemClickListen getOnItemClickListen() {
        return onItemClickListen;
    }

    public void setOnItemClickListen(CreateGroupAdapter.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(viewGroup, R.layout.layout_friend_item3);
    }
    public CreateGroupAdapter(Context context,String mtype){
        this.context=context;
        // The cast requires the context to be a CreateGroupActivity; any other Context throws
        // ClassCastException here.
        this.activity = (CreateGroupActivity) context;
        this.mtype=mtype;
    }
    public interface onItemClickListen {
        void onItemClick(View view);
    }
    /**
     * Binds one user through the generated LayoutFriendItem3Binding; the binding field is
     * inherited from BaseRecyclerViewHolder.
     */
    private class ViewHolder extends BaseRecyclerViewHolder<GetAddressListBan.DataBean.AddressListBean.UserInfoBean, LayoutFriendItem3Binding> {

        ViewHolder(ViewGroup viewGroup, int i) {
            super(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(final GetAddressListBan.DataBean.AddressListBean.UserInfoBean model, final int position) {
            DensityUtil.setViewMargin(itemView,false,0,0,0,5);
            // default_bg2 shows while the avatar loads and stays in place if loading fails.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);
            // In the two modes that reserve row 0, the model at position 0 is still passed in but
            // its avatar and text are not shown. Every other position shows the member content
            // block.
            if("创建群聊".equals(mtype)|| "转发消息".equals(mtype)){
                // The first row is the "create group" entry
                if(position==0){
                    binding.llGroup.setVisibility(View.VISIBLE);
                    binding.llFace.setVisibility(View.GONE);
                    binding.content.setVisibility(View.GONE);
                    binding.line.setVisibility(View.GONE);
                }else{
                    binding.llFace.setVisibility(View.GONE);
                    Glide.with(context).load(model.getAvatarUrl()).apply(options).into(binding.ivAvatar);
                    binding.tvCity.setText(model.getName());
                    binding.positionTv.setText(model.getPosition());
                    binding.companyTv.setText(model.getCompanyName());
                    binding.content.setVisibility(View.VISIBLE);
                    binding.llGroup.setVisibility(View.GONE);
                    binding.llFace.setVisibility(View.GONE);
                    binding.line.setVisibility(View.GONE);
                }
            }else{
                // Every other mode shows all positions, including 0, as member rows.
                binding.llFace.setVisibility(View.GONE);
                Glide.with(context).load(model.getAvatarUrl()).apply(options).into(binding.ivAvatar);
                binding.tvCity.setText(model.getName());
                binding.positionTv.setText(model.getPosition());
                binding.companyTv.setText(model.getCompanyName());
                binding.content.setVisibility(View.VISIBLE);
                binding.llGroup.setVisibility(View.GONE);
                binding.llFace.setVisibility(View.GONE);
                binding.line.setVisibility(View.GONE);
            }
            // Outside "删除群成员", joined users show dot2, and other users show yes_sel or dot1
            // depending on select. In "删除群成员" this flips: joined users get the selectable icons
            // and non-joined users show dot2. For example, in that mode a joined user with select
            // false shows dot1, and after one tap shows yes_sel.
            if(!"删除群成员".equals(mtype)){
                if(model.isJoined()){
                    binding.igSel.setImageResource(R.mipmap.dot2);
                }else{
                    if (model.isSelect()) {
                        binding.igSel.setImageResource(R.mipmap.yes_sel);
                    } else {
                        binding.igSel.setImageResource(R.mipmap.dot1);
                    }
                }
            }else{
                if(model.isJoined()){
                    if(model.isSelect()){
                        binding.igSel.setImageResource(R.mipmap.yes_sel);
                    }else{
                        binding.igSel.setImageResource(R.mipmap.dot1);
                    }
                }else{
                    binding.igSel.setImageResource(R.mipmap.dot2);
                }
            }


            binding.llFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, MoreAddActivity.class);
                    intent.putExtra("mtype","面对面建群");
                    context.startActivity(intent);
                }
            });
            // The row-0 group entry forwards its tap to onItemClickListen. That listener is called
            // without a null check, so it must be set before then.
            binding.llGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListen.onItemClick(binding.llFace);
                }
            });

            binding.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In "邀请群视频" mode, once activity.mDatas2 holds more than 8 entries, a tap that
                    // would select a row only shows the toast. Deselecting a row is still
                    // allowed.
                    if("邀请群视频".equals(mtype)){
                        if(activity.mDatas2.size()>8 && !model.isSelect()){
                            ToastUtil.shortToast(context,"人数已达上限");
                            return;
                        }
                    }
                    // Toggling follows the same split as the icons: outside "删除群成员" only
                    // non-joined users can flip, and inside it only joined users can. A tap on a
                    // row that cannot flip still reaches getStatus below.
                    if (!"删除群成员".equals(mtype)) {
                        if(!model.isJoined()) {
                            if (model.isSelect()) {
                                model.setSelect(false);
                            } else {
                                model.setSelect(true);
                            }
                        }
                    }else{
                        if(model.isJoined()) {
                            if (model.isSelect()) {
                                model.setSelect(false);
                            } else {
                                model.setSelect(true);
                            }
                        }
                    }
                    // getStatus runs after the flag change, so the activity sees the new state.
                    // notifyDataSetChanged then redraws every row, because the selection icon is
                    // set only during binding.
                    activity.getStatus(model);
                    notifyDataSetChanged();
                }
            });
        }
    }


}
