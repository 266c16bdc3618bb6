/*
 * Shows a list of user entries as RecyclerView rows of avatar and name. The caller hands over the
 * data through setList, which refreshes every row. getItemCount reports zero until a non-empty
 * list is set, so the adapter can be attached first. Each bind loads the entry's avatar URL into
 * the round image with Glide and writes its name.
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
import com.aldevan.supercard.bean.DepChoseMembersBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DepChoseGroupAdapter extends RecyclerView.Adapter<DepChoseGroupAdapter.MyViewHolder> {
    private Context context;
    private List<DepChoseMembersBean.DataBean.UserInfoBean> list;


    /**
     * Keeps the caller's list itself, not a copy, so later changes to it appear only after another
     * notify call. notifyDataSetChanged rebinds every visible row.
     */
    public void setList(List<DepChoseMembersBean.DataBean.UserInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public DepChoseGroupAdapter(Context context) {
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ubest_com_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        DepChoseMembersBean.DataBean.UserInfoBean userInfoBean = list.get(i);
        // One loading image serves both as the placeholder while the avatar loads and as the
        // fallback when the load fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        Glide.with(context).load(list.get(i).getAvatarUrl()).apply(options).into(holder.img);

        // Null and empty names both clear the text, so a recycled row never keeps the previous
        // user's name.
        if (TextUtils.isEmpty(userInfoBean.getName())){
            holder.tv_name.setText("");
        }else {
            holder.tv_name.setText(userInfoBean.getName());

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setList.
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
