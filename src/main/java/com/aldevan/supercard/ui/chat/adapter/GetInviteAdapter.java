/*
 * Shows invited users as rows of icon and name, with the data passed in through setList. Each bind
 * loads the entry's icon with Glide and writes its name exactly as given. getItemCount returns
 * zero until a non-empty list is set.
 */
package com.aldevan.supercard.ui.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetInviteGroupUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GetInviteAdapter extends RecyclerView.Adapter<GetInviteAdapter.MyViewHolder> {
    private Context context;
    private List<GetInviteGroupUser.GetInviteGroupUserList> list;


    /**
     * Keeps the caller's list by reference, so edits made later show only after another notify
     * call; this call rebinds all rows.
     */
    public void setList(List<GetInviteGroupUser.GetInviteGroupUserList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public GetInviteAdapter(Context context) {
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_add_contacts_item2, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        GetInviteGroupUser.GetInviteGroupUserList userListBean = list.get(i);
        // The same loading drawable is shown while the icon loads and when it fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        Glide.with(context).load(list.get(i).getIcon()).apply(options).into(holder.img);
        // Unlike the other adapters in this package, the name is written without an emptiness
        // check.
        holder.tv_name.setText(userListBean.getName());

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (list == null || list.size() == 0) {
            return 0;
        }

        return list.size();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_layout;
        CircleImageView img;
        ImageView img_click;
        /**
         * Only tv_name among these text fields is looked up in the constructor; the others stay
         * null.
         */
        TextView tv_money1,tv_num1,tv_money,tv_num,tv_time,tv_name,tv_type,left;

        public MyViewHolder(View view) {
            super(view);
            ll_layout = view.findViewById(R.id.ll_layout);
            img = view.findViewById(R.id.img);
            tv_name = view.findViewById(R.id.tv_name);
            img_click = view.findViewById(R.id.img_click);

        }
    }

}
