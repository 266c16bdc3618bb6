/*
 * Lists groups as rows with icon, name and member count, and opens ChatActivity when a row is
 * tapped. setList supplies the data. Each bind loads the group icon with Glide, fills the name and
 * count, and installs a click listener. The listener builds the Intent from the same list entry.
 * The current user's avatar is read from UserCache when the row is tapped, not when it is bound.
 */
package com.aldevan.supercard.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.aldevan.supercard.bean.GetGroupListBean;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.utile.UserCache;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GetGroupAdapter extends RecyclerView.Adapter<GetGroupAdapter.MyViewHolder> {
    private Context context;
    private List<GetGroupListBean.DataBean> list;


    /**
     * Stores the caller's list by reference and rebinds all rows, so later edits to that list need
     * another notify call to show.
     */
    public void setList(List<GetGroupListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public GetGroupAdapter(Context context) {
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ubest_com_item3, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GetGroupListBean.DataBean userInfoBean = list.get(position);
        // Placeholder and error both use the loading image, so a missing or failing icon URL still
        // shows it.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        Glide.with(context).load(list.get(position).getGroupIcon()).apply(options).into(holder.img);

        // Clearing the text on a null or empty name keeps a recycled row from showing another
        // group's name.
        if (TextUtils.isEmpty(userInfoBean.getTname())){
            holder.tv_name.setText("");
        }else {
            holder.tv_name.setText(userInfoBean.getTname());

        }
        // Wraps the size in brackets with a fixed suffix; for example, a size of 12 gives "(12人)".
        holder.tv_number.setText("("+userInfoBean.getSize()+"人)");

        // Each bind replaces the previous listener. The new one reads the entry at the position
        // captured when this row was bound.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the group chat for this team
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("name",list.get(position).getTname());
                // The group id travels in the accid extra, and uuid is always sent as an empty
                // string.
                intent.putExtra("accid",list.get(position).getTid());
                intent.putExtra("uuid", "");
                // Read on each tap from the current session. When the avatar is null or empty, the
                // imageUrl extra is left out of the Intent.
                String avatarUrl = UserCache.getInstance().getUserSession().getAvatarUrl();
                if (!TextUtils.isEmpty(avatarUrl)){
                    intent.putExtra("imageUrl",avatarUrl);

                }

                // chatType is the same fixed literal for every row, whatever the entry holds.
                intent.putExtra("chatType", "群聊");

                context.startActivity(intent);
            }
        });




    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never runs before setList.
        if (list == null || list.size() == 0) {
            return 0;
        }

        return list.size();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_layout;
        CircleImageView img;
        TextView tv_name,tv_number;

        public MyViewHolder(View view) {
            super(view);
            ll_layout = view.findViewById(R.id.ll_layout);
            img = view.findViewById(R.id.img);
            tv_name = view.findViewById(R.id.tv_name);
            tv_number = view.findViewById(R.id.tv_number);

        }
    }

}
