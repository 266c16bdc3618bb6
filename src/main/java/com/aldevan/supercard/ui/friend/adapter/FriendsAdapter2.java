/*
 * Shows MyFriendsBan items, the type FriendsAdapter deletes from LitePal, in the same row style as
 * FriendsAdapter. It adds an upgrade badge and has no delete action. Tapping a row opens the
 * friend's details. The chat icon opens ChatActivity directly, or first fetches and caches a
 * missing accid through GetAccid. Data comes only from setList, and the adapter never changes the
 * list itself.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.bean.MyFriendsBan;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.ui.friend.fragment.FriendsFragment;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FriendsAdapter2 extends RecyclerView.Adapter<FriendsAdapter2.MyViewHolder>{
    /**
     * Null until setList is called. getItemCount returns 0 while it is null or empty.
     */
    private List<MyFriendsBan> list;
    private Context context;
    FriendsFragment friendsFragment;
    /**
     * Keeps the caller's list object and redraws every row.
     */
    public void setList(List<MyFriendsBan> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public FriendsAdapter2(Context context){
        this.context = context;
        FriendsAdapter2.this.friendsFragment = friendsFragment;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses layout_friends_item2. Every id bound below must exist in it, because findViewById
        // returns null for a missing id and the bind would then throw.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_friends_item2,null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Captured final so the click listeners open details or chat for this item, not whatever
        // sits at the position later.
        final MyFriendsBan ban = list.get(position);

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        // The same image serves as both placeholder and error, so a failed load is shown like one
        // still in progress.
        Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options).into(holder.img_heads);

        // Empty company, name and position are set to "" so a recycled holder does not show the
        // previous row's values.
        if (!TextUtils.isEmpty(ban.getCompanyName())) {
            holder.tv_time.setText(ban.getCompanyName());
        } else {
            holder.tv_time.setText("");
        }
        if (TextUtils.isEmpty(ban.getName())) {
            holder.tv_name.setText("");
        } else {
            holder.tv_name.setText(ban.getName());
        }
        // Only the exact string "true" shows the verified badge. Null or anything else hides it
        // with GONE.
        if ("true".equals(list.get(position).getVerified())) {
            holder.imgl.setVisibility(View.VISIBLE);
            holder.imgl.setImageResource(R.mipmap.signs);
        } else {
            holder.imgl.setVisibility(View.GONE);
        }

        // "1" shows the upgrade icon and indents the name by 10 pixels. The else branch resets the
        // padding to 0, since a recycled holder would otherwise keep the indent.
        if ("1".equals(list.get(position).getIsProfileUpgrade())) {
            holder.imgs.setVisibility(View.VISIBLE);
            holder.tv_name.setPadding(10, 0, 0, 0);
        } else {
            holder.imgs.setVisibility(View.GONE);
            holder.tv_name.setPadding(0, 0, 0, 0);
        }


        if (!TextUtils.isEmpty(list.get(position).getPosition())) {
            holder.tv_pos.setText(list.get(position).getPosition());
        } else {
            holder.tv_pos.setText("");
        }

        // Opens details keyed by visitkey, with type 1 and the same mtype label FriendsAdapter
        // sends.
        holder.rl9.setOnClickListener(v -> {
            Intent intent = new Intent(context,FriendDetailsActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("visitkey",ban.getVisitKey());
            bundle.putInt("type",1);
            bundle.putString("mtype","我的好友列表进详情");
            intent.putExtras(bundle);
            context.startActivity(intent);

        });
        holder.ig_chat.setOnClickListener(v -> {
            String accid = ban.getAccid();
            // An empty accid or "0" triggers a server lookup before chatting. Any other value is
            // trusted and used directly.
            if(TextUtils.isEmpty(accid) || "0".equals(accid)){
                GetAccid(ban);
            }else{
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("name",ban.getName());
                intent.putExtra("accid",ban.getAccid());
                intent.putExtra("uuid","");
                intent.putExtra("chatType","单聊");
                intent.putExtra("imageUrl",ban.getAvatarUrl());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise the list size.
        return (list==null||list.size()==0)?0:list.size();
    }
    /**
     * Sends the same request body as FriendsAdapter's lookup. Only a status of 1 leads to a chat,
     * and JSON errors end without any message.
     */
    private void GetAccid(MyFriendsBan object){
        HashMap<String,Object> hashMap = new HashMap<>();
        if(UserCache.getInstance()!=null && UserCache.getInstance().getUserSession()!=null){
            hashMap.put("userid",UserCache.getInstance().getUserSession().getUserid());
        }
        hashMap.put("receiveUserid",object.getSHID());
        hashMap.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        hashMap.put("projecttype","card");
        hashMap.put("system","Android");


        OkGo.<String>post(UrlConstant.GetAccid)
                .upJson(new Gson().toJson(hashMap))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if(!StringUtils.isBlank(body)){
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                if(1==jsonObject.getInt("status")){
                                    String s = jsonObject.getJSONObject("data").getString("accid");
                                    // Caching the accid on the item lets later chat taps on this
                                    // row skip the server call.
                                    object.setAccid(s);

                                    String yunxintoken = jsonObject.getJSONObject("data").getString("yunxintoken");


                                    Intent intent = new Intent(context, ChatActivity.class);
                                    intent.putExtra("name",object.getName());
                                    intent.putExtra("accid",s);
                                    intent.putExtra("uuid","");
                                    intent.putExtra("chatType","单聊");
                                    intent.putExtra("imageUrl",object.getAvatarUrl());
                                    context.startActivity(intent);
                                }
                            }catch (Exception e){

                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
    /**
     * Resolves each child id once per inflated row so binds reuse the references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name,tv_time;
        ImageView img;
        CircleImageView img_heads;
        LinearLayout ll_layout;
        RelativeLayout rl_week;
        TextView tv_week;
        LinearLayout rl9;
        ImageView imgs;
        ImageView imgl;
        TextView tv_pos;
        ImageView ig_chat;
        LinearLayout btnDelete;
        public MyViewHolder(View itemView){
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            img = itemView.findViewById(R.id.img);
            img_heads = itemView.findViewById(R.id.img_heads);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            rl_week = itemView.findViewById(R.id.rl_week);
            tv_week = itemView.findViewById(R.id.tv_week);
            rl9 = itemView.findViewById(R.id.rl9);
            imgs = itemView.findViewById(R.id.imgs);
            imgl = itemView.findViewById(R.id.imgl);
            tv_pos = itemView.findViewById(R.id.tv_pos);
            ig_chat = itemView.findViewById(R.id.ig_chat);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }

    }

}
