/*
 * Shows address-list users as rows of avatar and name. setList passes in the list and refreshes
 * all rows. Each bind loads the avatar URL into the round image through Glide and writes the name,
 * clearing it when it is missing. Until a non-empty list is set, getItemCount reports zero and no
 * row is bound.
 */
package com.aldevan.supercard.ui.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetAddressListBan;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.MyViewHolder> {
    private Context context;
    private List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> list;


    /**
     * Stores the list by reference rather than copying it, then rebinds every visible row.
     */
    public void setList(List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public GroupAdapter(Context context) {
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ubest_com_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean = list.get(i);
        // One loading image covers both the pending and the failed avatar load.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        Glide.with(context).load(list.get(i).getAvatarUrl()).apply(options).into(holder.img);

        // Null and empty names both become empty text, so a recycled row never shows an earlier
        // user's name.
        if (TextUtils.isEmpty(userInfoBean.getName())){
            holder.tv_name.setText("");
        }else {
            holder.tv_name.setText(userInfoBean.getName());

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list == null || list.size() == 0) {
            return 0;
        }

        return list.size();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_layout;
        CircleImageView img;
        TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            ll_layout = view.findViewById(R.id.ll_layout);
            img = view.findViewById(R.id.img);
            tv_name = view.findViewById(R.id.tv_name);

        }
    }

}
