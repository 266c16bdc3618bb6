/*
 * Shows conversation entries as rows of image and name, and chooses the image by the entry's chat
 * type. An entry whose chatType equals the literal checked in onBindViewHolder loads its avatar
 * URL. Every other entry takes its team icon from the NIM TeamService: a local query first, then
 * an asynchronous server search if that returns null. The search callback loads the icon only if
 * the holder still shows the same team. The name is written last on every path.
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

import com.abbott.mutiimgloader.util.JImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetAddressListBan;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupAdapter1 extends RecyclerView.Adapter<GroupAdapter1.MyViewHolder> {
    private Context context;
    private List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> list;
    com.abbott.mutiimgloader.util.JImageLoader imageLoader;

    /**
     * Stores the caller's list by reference, builds a new JImageLoader on each call, and rebinds
     * every row.
     */
    public void setList(List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> list) {
        this.list = list;
        imageLoader = new JImageLoader(context);
        notifyDataSetChanged();
    }

    public GroupAdapter1(Context context) {
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ubest_com_item5, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean = list.get(i);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        // The literal comes first in equals, so a null chatType falls through to the team branch
        // instead of throwing.
        if ("单聊".equals(list.get(i).getChatType())){
            Glide.with(context).load(list.get(i).getAvatarUrl()).apply(options).into(holder.img);

        }else {
            // Group chat: use the team icon, fetching the team from the server if not cached locally
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(list.get(i).getTid());
            // A non-null local team sets the image at once; a null result sends the row to the
            // server search.
            if (team != null){
                String icon = team.getIcon();
                // If the cached team has an empty icon, no load is started and the row's image is cleared.
                if (!TextUtils.isEmpty(icon)){
                    Glide.with(context).load(icon).apply(options).into(holder.img);
                }else {
                    Glide.with(context).clear(holder.img);
                }

            }else {
                // The search result arrives asynchronously and loads only if the holder still
                // shows this team.
                final String tid = list.get(i).getTid();
                // The callback compares against the tid captured before the call, not against
                // whatever the row shows later.
                NIMClient.getService(TeamService.class).searchTeam(tid)
                        .setCallback(new RequestCallback<Team>() {
                            @Override
                            public void onSuccess(Team param) {
                                // getAdapterPosition returns NO_POSITION while the holder is
                                // detached or a data change is pending. Suppose the row was
                                // rebound to team B while team A's search was in flight:
                                // list.get(pos) then holds B, so A's icon is dropped.
                                int pos = holder.getAdapterPosition();
                                if (pos == RecyclerView.NO_POSITION || !TextUtils.equals(tid, list.get(pos).getTid())) {
                                    return;
                                }
                                // The returned icon goes straight to Glide, without the emptiness
                                // check used on the local path.
                                Glide.with(context).load(param.getIcon()).apply(options).into(holder.img);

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

        // Null or empty names clear the text, so a recycled row shows no stale name.
        if (TextUtils.isEmpty(userInfoBean.getName())){
            holder.tv_name.setText("");
        }else {
            holder.tv_name.setText(userInfoBean.getName());

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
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
