/*
 * Feeds a RecyclerView with the receivers of a group red packet. setList replaces the whole list
 * and redraws it. Each bind scans the IM user infos cached on the device for the receiver's
 * account; when it is missing the row keeps the account as its name and shows the default avatar.
 * The amount is shown as returned by the bean with "元" appended.
 */
package com.aldevan.supercard.ui.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetGroupRedBagStatus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Who received a share of a group red packet and how much: one row per receiver, with the
 * receiver's avatar and name from the IM user cache.
 */
public class RedDetailAdapter extends RecyclerView.Adapter<RedDetailAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty, so the count is 0 before setList; a null passed to setList also counts as 0
     * rows.
     */
    private List<GetGroupRedBagStatus.Data.UserRedBagListBean> list = new ArrayList<>();

    public RedDetailAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<GetGroupRedBagStatus.Data.UserRedBagListBean> list) {
        // The given list is held as is, not copied.
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_red_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetGroupRedBagStatus.Data.UserRedBagListBean bean = list.get(position);
        // Defaults used when the account is not cached: the account itself as name and no icon,
        // which Glide replaces with the default picture.
        String name = bean.getReceiveAccid();
        String icon = null;
        List<NimUserInfo> infos = NIMClient.getService(UserService.class).getAllUserInfo();
        // The first cached info with a matching account wins and ends the scan.
        for (NimUserInfo info : infos) {
            if (info.getAccount().equals(bean.getReceiveAccid())) {
                name = info.getName();
                icon = info.getAvatar();
                break;
            }
        }
        holder.tvName.setText(name);
        holder.tvMoney.setText(bean.getAmount() + "元");
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_bg2).error(R.mipmap.default_bg2);
        Glide.with(context).load(icon).apply(options).into(holder.imgHead);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the three views found once per inflated row, so binds don't search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgHead;
        TextView tvName;
        TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            imgHead = itemView.findViewById(R.id.img_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }
}
