/*
 * Lists customers with full name, memo and avatar for choosing a chat partner. setList swaps in
 * the data and redraws. Tapping a row passes the row layout and its position to the listener set
 * through setOnItemClickListen.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.CustomerBean;
import com.flyco.roundview.RoundLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChooseChatAdapter extends RecyclerView.Adapter<ChooseChatAdapter.MyViewHolder> {
    private List<CustomerBean.Data> list;
    private Context context;
    /**
     * Must be set before any row is tapped, because the row click handler calls it without
     * checking for null.
     */
    ChooseChatAdapter.onItemClickListen onItemClickListen;

    public ChooseChatAdapter.onItemClickListen getOnItemClickListen() {
        return onItemClickListen;
    }

    public void setOnItemClickListen(ChooseChatAdapter.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public void setList(List<CustomerBean.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ChooseChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ChooseChatAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's XML layout params are not applied and the layout
        // manager's defaults size the row.
        ChooseChatAdapter.MyViewHolder holder = new ChooseChatAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_choose_chat, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ChooseChatAdapter.MyViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getFullName());
        holder.tv_name2.setText(list.get(position).getMemo());
        RequestOptions options = new RequestOptions();
        // The same default image is used as placeholder while loading and as the fallback when the
        // avatar cannot be loaded.
        options.placeholder(R.mipmap.default_bg2);
        options.error(R.mipmap.default_bg2);
        Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options).into(holder.img);
        // The position is captured at bind time and passed as the listener's id argument.
        holder.ll_layout.setOnClickListener(v -> {
            onItemClickListen.onItemClick(holder.ll_layout, position);
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so nothing is bound before setList supplies data.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }


    /**
     * The id parameter receives the adapter position of the tapped row, not a customer ID.
     */
    public interface onItemClickListen {
        void onItemClick(View view, int id);
    }

    /**
     * Looks up the row's views once per holder, including the rounded container, which bind does
     * not otherwise touch.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_layout;
        CircleImageView img;
        TextView tv_name;
        TextView tv_name2;
        RoundLinearLayout good_item_rlay;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            img = (CircleImageView) itemView.findViewById(R.id.img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name1);
            good_item_rlay = (RoundLinearLayout) itemView.findViewById(R.id.good_item_rlay);
            tv_name2 = (TextView) itemView.findViewById(R.id.tv_name2);
        }
    }
}
