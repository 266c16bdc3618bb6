/*
 * Shows market profile search results in a RecyclerView, one row per SearchMarketProfileBean.Data
 * with avatar, name, company and position. The owner passes results to addList, which swaps the
 * list and redraws. onBindViewHolder then fills each row by index and wires a tap on the row to
 * open FriendDetailsActivity for that entry's visit key.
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
import com.aldevan.supercard.bean.SearchMarketProfileBean;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AddAdapter extends RecyclerView.Adapter<AddAdapter.MyViewHolder> {
    private Context context;
    /**
     * Starts as an empty list so getItemCount works before any results arrive; addList replaces it
     * rather than appending to it.
     */
    public List<SearchMarketProfileBean.Data> list = new ArrayList<>();
    onItemClickListen onItemClickListen;
    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListen(onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Stores the caller's list object itself rather than a copy, then redraws every row. Passing
     * null gives zero rows through getItemCount.
     */
    public void addList(List<SearchMarketProfileBean.Data> list){
        this.list=list;
        notifyDataSetChanged();
    }
    public AddAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AddAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row's layout parameters
        // resolve against the RecyclerView, while the RecyclerView attaches the view itself.
        return new AddAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_add, viewGroup, false));
    }

    public interface onItemClickListen {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(AddAdapter.MyViewHolder viewHolder, final int i) {

        // The same loading image is the placeholder while the avatar downloads and the fallback if
        // the load fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        Glide.with(context).load(list.get(i).getAvatarUrl()).apply(options).into(viewHolder.img_heads);
        // Each text field is set to an empty string when its value is null or empty, so a recycled
        // row never keeps the previous entry's text.
        if(!TextUtils.isEmpty(list.get(i).getPosition())){
            viewHolder.tv_pos.setText(list.get(i).getPosition());
        }else{
            viewHolder.tv_pos.setText("");
        }
        if(!TextUtils.isEmpty(list.get(i).getCompanyName())){
            viewHolder.tv_company.setText(list.get(i).getCompanyName());
        }else{
            viewHolder.tv_company.setText("");
        }
        if(!TextUtils.isEmpty(list.get(i).getName())){
            viewHolder.tv_name.setText(list.get(i).getName());
        }else{
            viewHolder.tv_name.setText("");
        }

        // The listener captures the bound index i and looks the entry up when tapped. It opens
        // FriendDetailsActivity with the entry's visit key under "visitkey" and a type of 1.
        viewHolder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, FriendDetailsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("visitkey",list.get(i).getVisitKey());
                bundle.putInt("type",1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The goto_char image is hidden on every row of this list.
        viewHolder.goto_char.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one, so a null passed to addList shows no
        // rows.
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name,tv_company,tv_pos;
        LinearLayout ll_layout;
        CircleImageView img_heads;
        RoundTextView tv_status;
        RoundRelativeLayout rl9;
        ImageView goto_char;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_company= view.findViewById(R.id.tv_company);
            tv_pos= view.findViewById(R.id.tv_pos);
            img_heads=view.findViewById(R.id.img_heads);
            ll_layout = view.findViewById(R.id.ll_layout);
            rl9=view.findViewById(R.id.rl9);
            goto_char=view.findViewById(R.id.goto_char);
        }

    }

}
