/*
 * Shows group members as avatar-and-name cells in a RecyclerView, where rows whose accid is "add"
 * or "reduce" act as action buttons that open CreateGroupActivity. Callers pass the member list,
 * group id, owner accid and owner flag together through setList. Avatars and fallback names come
 * from a linear lookup in the locally cached NIM user infos. Tapping an ordinary member posts its
 * accid to the profile endpoint and, on a usable reply, opens FriendDetailsActivity with the
 * returned visit key. One isClick flag, shared by every row, throttles those profile requests.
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
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.bean.GetGroupUserInfosBean;
import com.aldevan.supercard.bean.GetVisitkeyBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.activity.CreateGroupActivity;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupDetailAdapter extends RecyclerView.Adapter<GroupDetailAdapter.MyViewHolder> {

    private Context context;

    /**
     * Member rows from setList, held by reference; rows whose accid is "add" or "reduce" render as
     * action icons instead of members.
     */
    private List<GetGroupUserInfosBean.DataInfo> list;
    /**
     * Group id, passed on unchanged to CreateGroupActivity.
     */
    String tids;
    /**
     * Owner accid, compared with the logged-in user's accid to decide how many trailing rows to
     * drop when collecting members.
     */
    String owner;
    /**
     * Forwarded to CreateGroupActivity only with the add action.
     */
    boolean isOwner;

    /**
     * Replaces all four values at once and redraws every row. Because the list is kept by
     * reference, later edits by the caller show up only at the next notify.
     */
    public void setList(List<GetGroupUserInfosBean.DataInfo> list, String tids, String owner, boolean isOwner) {
        this.list = list;
        this.tids = tids;
        this.owner = owner;
        this.isOwner = isOwner;
        notifyDataSetChanged();
    }

    public GroupDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ubest_com_item2, null));
        return holder;
    }

    /**
     * One flag for the whole adapter: a profile tap on any row blocks profile taps on all rows
     * until the delayed reset 2000 ms later.
     */
    boolean isClick = true;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final GetGroupUserInfosBean.DataInfo abean = list.get(position);
        // The loading drawable is both placeholder and error image, so an empty or failing avatar
        // URL keeps the loading image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        // Nick wins; otherwise the cached NIM name; otherwise a fixed placeholder label. When a
        // cached name exists, getName scans the cache twice.
        if (!TextUtils.isEmpty(abean.getNick())) {
            holder.tv_name.setText(abean.getNick());
        } else {
            //获取用户信息
            if (TextUtils.isEmpty(GroupDetailAdapter.getName(abean.getAccid()))) {
                holder.tv_name.setText("暂未设置名称");
            } else {
                holder.tv_name.setText(GroupDetailAdapter.getName(abean.getAccid()));
            }
        }

        //群成员加号
        if ("add".equals(abean.getAccid())) {
            holder.tv_name.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.add_chat).apply(options).into(holder.img);
        } else if ("reduce".equals(abean.getAccid())) {
            holder.tv_name.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.reduce_chat).apply(options).into(holder.img);
        } else {
            // Visibility is set back to VISIBLE because a recycled holder may last have shown a
            // sentinel row with its label hidden.
            holder.tv_name.setVisibility(View.VISIBLE);
            String icon = getIcon(abean.getAccid());
            Glide.with(context).load(icon).apply(options).into(holder.img);
        }

        //昵称优先，用户名称其次
        if (!TextUtils.isEmpty(abean.getNick())) {
            holder.tv_name.setText(abean.getNick());
        } else {
            //获取用户信息
            if (TextUtils.isEmpty(GroupDetailAdapter.getName(abean.getAccid()))) {
                holder.tv_name.setText("暂未设置名称");
            } else {
                holder.tv_name.setText(GroupDetailAdapter.getName(abean.getAccid()));
            }
        }
        holder.img.setOnClickListener(view -> {
            // Uses the position captured at bind time to tell a sentinel row from a member.
            if ("add".equals(list.get(position).getAccid()) || "reduce".equals(list.get(position).getAccid())) {
                ArrayList<String> list1 = new ArrayList<>();
                // Number of leading member rows to pass on, leaving out trailing sentinel rows:
                // two for the owner, one otherwise. Example: 6 rows for the owner give longthInt
                // 4, so accids from indices 0 to 3 are copied.
                int longthInt;
                // 获取登陆用户
                if (AndroidApplication.getInstance().readLoginUser().getAccid().equals(owner)) {
                    longthInt = list.size() - 2;
                } else {
                    longthInt = list.size() - 1;
                }
                for (int i = 0; i < longthInt; i++) {
                    list1.add(list.get(i).getAccid());
                }
                Intent intent = new Intent(context, CreateGroupActivity.class);
                // CreateGroupActivity receives the current member accids under "lists" together
                // with the group id and owner; mtype selects its mode.
                intent.putStringArrayListExtra("lists", list1);
                intent.putExtra("tids", tids);
                intent.putExtra("owner", owner);
                if ("add".equals(list.get(position).getAccid())) {
                    intent.putExtra("mtype", "拉人入群");
                    intent.putExtra("isOwner", isOwner);
                } else if ("reduce".equals(list.get(position).getAccid())) {
                    intent.putExtra("mtype", "删除群成员");
                }
                context.startActivity(intent);
            } else if (isClick) {
                isClick = false;
                GetProfileInfoByAccid(abean.getAccid());
                Handler handler = new Handler();
                handler.postDelayed(() -> isClick = true, 2000);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setList has been called, so the adapter can be attached with no data.
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }


    /**
     * Looks up views once per inflated item; onBindViewHolder reads only img and tv_name.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            img = (CircleImageView) itemView.findViewById(R.id.img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        TextView tv_money, tv_type, tv_time, tv_num, tv_num1, tv_money1;
        TextView left;
        LinearLayout ll_layout;
        CircleImageView img;
        TextView tv_name;
    }

    private void removeMember(String mGroupId, String account, final int position){
        NIMClient.getService(TeamService.class).removeMember(mGroupId, account)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        ToastUtil.shortToast(context,"移除成功"+position);
                    }
                    @Override
                    public void onFailed(int i) {
                    }
                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }
    /**
     * 获取用户名称
     */
    public static String getName(String accid) {
        // Scans every locally cached NIM user. The first account equal to accid wins, and "" means
        // no match. accid must be non-null because equals is called on it.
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
        // Same scan as getName but returns the avatar URL. It returns "" when the account is not
        // cached, and the caller passes the result straight to Glide.
        String icon = "";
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
     * Posts accid plus fixed client tags as a JSON body. The friend page opens only when status is
     * 1 and the visit key is non-empty. A reply that cannot be read shows a toast. In every other
     * case the tap has no visible effect.
     */
    private void GetProfileInfoByAccid(String accid) {
        // HashMap gives no fixed order, so the key order in the JSON body is not fixed.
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
                                    // reports it with a toast, as it does JSON errors.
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
                                ToastUtil.shortToast(context, "获取用户信息失败");
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Network errors go only to the base callback, so no toast appears, and
                        // isClick still resets on its timer.
                        super.onError(response);
                    }
                });
    }

}
