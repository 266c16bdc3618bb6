/*
 * Lists group members as avatar-and-name cells with no action rows; every avatar tap requests that
 * member's profile. setList swaps in the member list and redraws. onBindViewHolder resolves the
 * avatar and any fallback name from the locally cached NIM user infos. A shared isClick flag
 * allows one request per 2000 ms across the whole list, and a successful reply carrying a visit
 * key opens FriendDetailsActivity.
 */
package com.aldevan.supercard.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.aldevan.supercard.bean.GetGroupUserInfosBean;
import com.aldevan.supercard.bean.GetVisitkeyBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class GroupMembersAdapter extends RecyclerView.Adapter<GroupMembersAdapter.MyViewHolder> {

    private Context context;
    /**
     * Member rows from setList, held by reference; getItemCount treats null as empty.
     */
    private List<GetGroupUserInfosBean.DataInfo> list;

    /**
     * Redraws every row on each call; there is no per-item diffing.
     */
    public void setList(List<GetGroupUserInfosBean.DataInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public GroupMembersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_members_item, null));
        return holder;
    }
    /**
     * Shared by all rows: after one tap, avatar taps on every row are ignored until the delayed
     * reset 2000 ms later.
     */
    boolean isClick = true;
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final GetGroupUserInfosBean.DataInfo abean = list.get(position);
        // The loading drawable is both placeholder and error image, so an empty or failing URL
        // keeps showing it.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);


        // Every row loads a cached avatar; getIcon returns "" for an account missing from the NIM
        // cache.
        String icon = getIcon(abean.getAccid());
        Glide.with(context).load(icon).apply(options).into(holder.img);

        //昵称优先，用户名称其次
        if (!TextUtils.isEmpty(abean.getNick())) {
            holder.tv_name.setText(abean.getNick());
        } else {
            //获取用户信息
            if (TextUtils.isEmpty(GroupMembersAdapter.getName(abean.getAccid()))) {
                // Neither a nick nor a cached name exists, so the fixed placeholder label is
                // shown.
                holder.tv_name.setText("暂未设置名称");
            } else {
                holder.tv_name.setText(GroupMembersAdapter.getName(abean.getAccid()));
            }
        }
        holder.img.setOnClickListener(view -> {
            if (isClick) {
                isClick = false;
                // The Handler is built on the click thread, the main thread, so the reset of
                // isClick runs there.
                GetProfileInfoByAccid(abean.getAccid());
                Handler handler = new Handler();
                handler.postDelayed(() -> isClick = true, 2000);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setList has run.
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_layout=(LinearLayout)itemView.findViewById(R.id.ll_layout);
            img = (CircleImageView) itemView.findViewById(R.id.img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        LinearLayout ll_layout;
        CircleImageView img;
        TextView tv_name;
    }

    /**
     * 获取用户名称
     */
    public static String getName(String accid) {
        // Linear scan of every cached NIM user. The first account equal to accid wins, and ""
        // means no match. accid must be non-null.
        List<NimUserInfo> list = NIMClient.getService(UserService.class).getAllUserInfo();
        String name = "";
        for (int i = 0; i < list.size(); i++) {
            if (accid.equals(list.get(i).getAccount())) {
                name = list.get(i).getName();
                break;
            }
        }
        return name;
    }

    /**
     * 获取用户头像
     */
    public String getIcon(String accid) {
        String icon = "";
        // Same scan as getName, returning the avatar URL, or "" when the account is not cached.
        List<NimUserInfo> list = NIMClient.getService(UserService.class).getAllUserInfo();
        for (int i = 0; i < list.size(); i++) {
            if (accid.equals(list.get(i).getAccount())) {
                icon = list.get(i).getAvatar();
                break;
            }
        }
        return icon;
    }

    /**
     * Sends accid with fixed client tags. Opens the friend page only when status is 1 and the
     * visit key is non-empty. Parse or null errors show a short message.
     */
    private void GetProfileInfoByAccid(String accid) {
        // HashMap order is not fixed, so the keys in the JSON body may appear in any order.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("accid", accid);
        maps.put("devicetype", "androidcard");
        maps.put("projecttype", "card");
        maps.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetProfileInfoByAccid)
                .upJson(new Gson().toJson(maps))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                GetVisitkeyBean bean = new Gson().fromJson(response.body(), GetVisitkeyBean.class);
                                if (bean.getStatus() == 1) {
                                    // Throws if data or profile is missing. The catch below
                                    // reports it.
                                    String visitKey = bean.getData().getProfile().getVisitKey();
                                    if (!TextUtils.isEmpty(visitKey)) {
                                        Intent intent = new Intent(context, FriendDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("visitkey", visitKey);
                                        bundle.putInt("type", 1);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.shortToast(context, "获取用户信息失败");
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Network errors reach only the base callback, so nothing is shown to the
                        // user.
                        super.onError(response);
                    }
                });
    }

}
