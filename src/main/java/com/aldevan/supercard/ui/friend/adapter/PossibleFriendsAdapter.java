/*
 * Shows a list of PossibleFriend entries, each row with an avatar, name, position and company and
 * two tap targets. Tapping the row opens FriendDetailsActivity for that entry's visit key. Tapping
 * goto_char opens ChatActivity in "单聊" mode with the entry's name, accid and avatar. The list is
 * replaced either by reference through addList or by copying through setData, and both redraw all
 * rows.
 */
package com.aldevan.supercard.ui.friend.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.PossibleFriend;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PossibleFriendsAdapter extends RecyclerView.Adapter<PossibleFriendsAdapter.MyViewHolder> {
    /**
     * Public and replaceable: addList swaps in the caller's list object, and getItemCount treats
     * null as empty.
     */
    public List<PossibleFriend> list = new ArrayList<>();
    private Context context;

    public void setOnItemClickListen(onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    onItemClickListen onItemClickListen;

    public PossibleFriendsAdapter(Context context) {
        this.context = context;
    }

    public interface onItemClickListen {
        void onItemClick(View mView, int Position);
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    private AdapterView.OnItemClickListener onItemClickListener;

    //刷新数据
    public void addList(List<PossibleFriend> mylist) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // that list are what the adapter reads; passing null leaves zero rows.
        list = mylist;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_add, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The avatar shows the loading drawable both while the image loads and when it fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);

        Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options).into(holder.img_heads);
        // Empty or null texts are written as "" rather than skipped, so a recycled holder never
        // keeps a previous entry's text.
        if (!TextUtils.isEmpty(list.get(position).getPosition())) {
            holder.tv_pos.setText(list.get(position).getPosition());
        } else {
            holder.tv_pos.setText("");
        }

        if (!TextUtils.isEmpty(list.get(position).getCompanyName())) {
            holder.tv_company.setText(list.get(position).getCompanyName());
        } else {
            holder.tv_company.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).getName())) {
            holder.tv_name.setText(list.get(position).getName());
        } else {
            holder.tv_name.setText("");
        }

        // Both click handlers read list at tap time using the bound position, so they follow
        // whatever list the adapter holds when the tap happens.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendDetailsActivity.class);
                //传值
                Bundle bundle = new Bundle();
                bundle.putString("visitkey", list.get(position).getVisitKey());
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.goto_char.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("accid", list.get(position).getAccid());
                intent.putExtra("uuid", "");
                intent.putExtra("chatType", "单聊");
                intent.putExtra("imageUrl", list.get(position).getAvatarUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, possible after addList(null), counts as zero rows instead of throwing.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_pos, tv_company;
        LinearLayout ll_layout;
        RoundTextView tv_status;
        RoundRelativeLayout rl9;
        CircleImageView img_heads;
        ImageView goto_char;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_company = view.findViewById(R.id.tv_company);
            tv_pos = view.findViewById(R.id.tv_pos);
            img_heads = view.findViewById(R.id.img_heads);
            ll_layout = view.findViewById(R.id.ll_layout);
            rl9 = view.findViewById(R.id.rl9);
            goto_char = view.findViewById(R.id.goto_char);
        }
    }

    /**
     * Copies data into the adapter's current list; if that list was adopted from a caller through
     * addList, the caller's list is cleared and refilled too.
     */
    public void setData(List<PossibleFriend> data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // When data is already the held list, clearing it first would empty both, so the copy is
        // skipped and only a redraw happens.
        if (data != list) {
            list.clear();
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
