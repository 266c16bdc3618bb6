/*
 * Shows contacts as selectable rows, each with an avatar, a name and a check image that appears
 * when the entry's select flag is true. The owner supplies data through setList and registers an
 * onItemClickListen. A row tap passes the row view and its current position to that listener. The
 * adapter never changes the select flag itself, so a row's check image only changes after the data
 * is updated and the adapter is notified.
 */
package com.aldevan.supercard.ui.friend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.aldevan.supercard.bean.AddContactsInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AddContactsAdapter extends RecyclerView.Adapter<AddContactsAdapter.MyViewHolder> {
    onItemClickListen onItemClickListen;
    /**
     * Null until setList is called; getItemCount treats that as zero rows.
     */
    private  List<AddContactsInfo.info> list;
    private AdapterView.OnItemClickListener onItemClickListener;

    public void setList(List<AddContactsInfo.info> list){
        this.list=list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListen(AddContactsAdapter.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public AddContactsAdapter(Context context){
        this.context=context;
    }
    private Context context;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null root, the row is inflated without a parent, so the layout_* attributes on
        // the layout's root element have no parent to resolve against.
        View view=LayoutInflater.from(context).inflate(R.layout.layout_add_contacts_item,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AddContactsInfo.info info = list.get(position);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options).into(holder.img);
        holder.tv_name.setText(info.getName());
        // Both branches set visibility so that a recycled row does not keep the check image from
        // the entry it showed before.
        if(true==list.get(position).isSelect()){
            holder.img2.setVisibility(View.VISIBLE);
        }else{
            holder.img2.setVisibility(View.GONE);
        }
        // The listener is called without a null check, so setOnItemClickListen must be called
        // before any row is tapped. The position is read at tap time through getLayoutPosition
        // rather than taken from the bound position.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListen.onItemClick(holder.ll_layout, holder.getLayoutPosition());

            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView  left,tv_name, tv_num, tv_money, tv_time, tv_type, tv_num1, tv_money1;
        LinearLayout ll_layout;
        CircleImageView img;
        ImageView img_click;
        CircleImageView img2;
        public MyViewHolder(View view) {
            super(view);
            ll_layout=view.findViewById(R.id.ll_layout);
            img=view.findViewById(R.id.img);
            tv_name = view.findViewById(R.id.tv_name);
            img_click = view.findViewById(R.id.img_click);
            img2=view.findViewById(R.id.img2);

        }
    }

    public interface onItemClickListen {
        void onItemClick(View view, int position);
    }
}
