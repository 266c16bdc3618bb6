/*
 * Lists groups with icon, name, member count and a selection mark, and leaves the response to a
 * tap to a listener the host supplies. setList supplies the data. Each bind draws the mark from
 * the entry's isSelect flag and passes taps to onItemClickListen with the bound position. The
 * adapter never changes isSelect itself, so the mark changes only after the host updates the
 * entries and the rows are rebound.
 */
package com.aldevan.supercard.ui.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.abbott.mutiimgloader.util.JImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetGroupListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GetGroupAdapter2 extends RecyclerView.Adapter<GetGroupAdapter2.MyViewHolder> {
    private Context context;
    private List<GetGroupListBean.DataBean> list;
    /**
     * Must be set through setOnItemClickListen before any row is tapped, because the click handler
     * calls it without a check.
     */
    onItemClickListen onItemClickListen;


    public GetGroupAdapter2.onItemClickListen getOnItemClickListen() {
        return onItemClickListen;
    }

    public void setOnItemClickListen(onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    /**
     * Keeps the caller's list by reference and redraws every row, including the selection marks.
     */
    public void setList(List<GetGroupListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public GetGroupAdapter2(Context context) {
        this.context = context;
        new JImageLoader(context);

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ubest_com_item6, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GetGroupListBean.DataBean userInfoBean = list.get(position);
        // The loading image is both placeholder and failure image for the group icon.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        Glide.with(context).load(list.get(position).getGroupIcon()).apply(options).into(holder.img);

        // Null or empty names become empty text, so a recycled row drops the previous name.
        if (TextUtils.isEmpty(userInfoBean.getTname())){
            holder.tv_name.setText("");
        }else {
            holder.tv_name.setText(userInfoBean.getTname());

        }

        // Both branches set an image, so a recycled row always shows the selection state of its
        // current entry.
        if (list.get(position).isSelect()){
            holder.ig_sel.setImageResource(R.mipmap.yes_sel);
        }else {
            holder.ig_sel.setImageResource(R.mipmap.dot1);

        }
        // Same bracketed count as the other group list; for example, a size of 3 gives "(3人)".
        holder.tv_number.setText("("+userInfoBean.getSize()+"人)");
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row layout and the position captured at this bind; the listener
                // decides what the tap does.
                onItemClickListen.onItemClick(holder.ll_layout,position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, so the adapter can be attached before data arrives.
        if (list == null || list.size() == 0) {
            return 0;
        }

        return list.size();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_layout;
        CircleImageView img;
        ImageView ig_sel;
        TextView tv_name,tv_number;

        public MyViewHolder(View view) {
            super(view);
            ll_layout = view.findViewById(R.id.ll_layout);
            img = view.findViewById(R.id.img);

            tv_name = view.findViewById(R.id.tv_name);
            tv_number = view.findViewById(R.id.tv_number);
            ig_sel = view.findViewById(R.id.ig_sel);

        }
    }

    /**
     * Callback for row taps, where i is the adapter position the row had when it was bound.
     */
    public interface onItemClickListen{
        void onItemClick(View view, int i);
    }

}
