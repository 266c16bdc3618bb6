/*
 * Shows a friend list of MyFriendsIndexBan items in a RecyclerView and handles three per-row
 * actions: open the friend's details, open a chat, or delete the card after the user confirms. A
 * chat needs an accid. When the item has none, GetAccid asks the server for one, stores it on the
 * item and then starts ChatActivity. Deleting posts to the server. On status 1 it removes matching
 * LitePal MyFriendsBan rows, drops the item from the list, posts an EventBus event and has the
 * owning fragment refresh its hint. setList keeps the caller's list object, so removals here also
 * change that list.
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
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.MyFriendsBan;
import com.aldevan.supercard.bean.MyFriendsIndexBan;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.AskPublicDialog;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.ui.friend.fragment.FriendsFragment;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.LitePal;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.MyViewHolder>{
    /**
     * Null until setList is called. getItemCount treats null as an empty list, so nothing binds
     * before then.
     */
    private List<MyFriendsIndexBan> list;
    private Context context;
    /**
     * Only used by delete, which calls setHint with the current list after each parsed server
     * response.
     */
    FriendsFragment friendsFragment;
    /**
     * Rebinds every row with no diffing. The same list object is later changed in place by delete.
     */
    public void setList(List<MyFriendsIndexBan> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public FriendsAdapter(Context context, FriendsFragment friendsFragment){
        this.context = context;
        this.friendsFragment = friendsFragment;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_friends_item,null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder,int position) {
        // Captured final so the click lambdas below act on this exact item even if the list shifts
        // before a click.
        final MyFriendsIndexBan ban = list.get(position);

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        // Placeholder and error use the same image, so a failed avatar load looks the same as one
        // still loading.
        Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options).into(holder.img_heads);

        // Each text field is reset to "" when its value is empty, because holders are recycled and
        // would otherwise keep the previous row's text.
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
        // Compared as a string. A null or any value other than "true" hides the badge with GONE,
        // so it takes no space.
        if ("true".equals(list.get(position).getVerified())) {
            holder.imgl.setVisibility(View.VISIBLE);
            holder.imgl.setImageResource(R.mipmap.signs);
        } else {
            holder.imgl.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(list.get(position).getPosition())) {
            holder.tv_pos.setText(list.get(position).getPosition());
        } else {
            holder.tv_pos.setText("");
        }

        // Tapping the row opens details keyed by the item's visitkey, with type 1 and a fixed
        // mtype label as extras.
        holder.rl9.setOnClickListener(v -> {
            Intent intent = new Intent(context,FriendDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("visitkey",ban.getVisitKey());
            bundle.putInt("type",1);
            bundle.putString("mtype","我的好友列表进详情");
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        // An accid that is empty or "0" counts as missing and is fetched first. Otherwise the chat
        // opens at once with an empty uuid and the fixed single-chat type string.
        holder.ig_chat.setOnClickListener(v -> {
            String accid = ban.getAccid();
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
        // The dialog reports the clicked view id. Cancel only closes the dialog, and the listener
        // returns null because it must return a value.
        holder.btnDelete.setOnClickListener(v -> new AskPublicDialog(context,
                value -> {
                    switch (value) {
                        case R.id.tv_cancel:
                            break;
                        case R.id.tv_sure:
                            // The confirmed item is handed to delete, which removes that item
                            // itself rather than whatever is now at the bind-time position.
                            delete(ban, position);
                            break;
                    }
                    return null;
                })
                .setTitle("删除名片")
                .setContent("确定删除该名片吗？")
                .setButtonName("取消", "删除")
                .show());
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise the list size.
        return (list==null||list.size()==0)?0:list.size();
    }
    /**
     * Sends the receiver's SHID with the login accid to the server. On status 1 it reads
     * data.accid, caches it on the item and starts ChatActivity with the same extras as the direct
     * path. A blank body, another status or a JSON error ends without opening a chat.
     */
    private void GetAccid(MyFriendsIndexBan object){
        HashMap<String,Object> hashMap = new HashMap<>();
        // userid is sent only when both the cache and its session exist. The other four fields are
        // always sent.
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
                                    // Writing the accid back onto the list item means the next
                                    // chat tap on this row skips the request and goes straight to
                                    // ChatActivity.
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
     * Looks up every child view once per inflated row, so later binds reuse these references
     * instead of searching the layout again.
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
    /**
     * Asks the NIM FriendService to add the account. After a successful direct add, it fetches
     * that account's user info through UserService, using the one-element accountList.
     */
    private void doAddFriend(String msg, boolean directAdd, String  account ) {
        List accountList = new ArrayList<>();
        accountList.clear();
        accountList.add(account);
        // directAdd true gives DIRECT_ADD, which adds the friend without the other side
        // confirming. false gives VERIFY_REQUEST, which sends msg as the request text.
        final VerifyType verifyType = directAdd ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (VerifyType.DIRECT_ADD == verifyType) { // 直接加为好友，不需要验证
                            NIMClient.getService(UserService.class).fetchUserInfo(accountList)
                                    .setCallback(new RequestCallback<List<NimUserInfo>>() {
                                        @Override
                                        public void onSuccess(List<NimUserInfo> param) {

                                        }
                                        @Override
                                        public void onFailed(int code) {

                                        }

                                        @Override
                                        public void onException(Throwable exception) {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * The callback is built before the request so execute can hand server results to it. A blank
     * body and a JSON parse failure each show their own toast, and a network error shows a third.
     */
    private void delete(MyFriendsIndexBan ban, int position) {
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String object = response.body();
                if (!StringUtils.isBlank(object)) {
                    try {
                        ResultBean data = new Gson().fromJson(object, ResultBean.class);
                        // Only status 1 changes local data. Other statuses still reach setHint
                        // below.
                        if (1 == data.getStatus()) {
                            // Uses the confirmed item rather than its index, because earlier
                            // removals may have shifted the list since bind time.
                            LitePal.deleteAll(MyFriendsBan.class, "SHID=?", ban.getSHID());

                            // Removes the first element equal to ban, which is that exact object
                            // unless the bean overrides equals. A full redraw follows, so the
                            // positions captured in other rows' listeners are rebound.
                            list.remove(ban);
                           notifyDataSetChanged();

                            EventBusInfo eventBusInfo = new EventBusInfo();
                            // Type 107 is broadcast on the default bus so other subscribers can
                            // react to the removal.
                            eventBusInfo.setType(107);
                            EventBus.getDefault().post(eventBusInfo);
                        }
                        // Runs for any parsed response, not just status 1, so the fragment's hint
                        // always reflects the list as it now stands.
                        friendsFragment.setHint(list);

                    } catch (Exception e) {
                        ToastUtil.shortToast(context,"数据解析失败,请重新请求");
                    }
                } else {
                        ToastUtil.shortToast(context,"数据为空");
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(context,"网络请求失败,请重新请求");
            }
        };

        final HashMap<String,Object> params = new HashMap<>();
        params.put("visitkey",ban.getVisitKey());
        params.put("devicetype","androidcard");
        // userid is sent as a string here, while GetAccid puts the raw value in its body.
        params.put("userid",String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        OkGo.<String>post(UrlConstant.RemoveFromAddressList)
                .upJson(new Gson().toJson(params))
                .execute(callback);
    }
}
