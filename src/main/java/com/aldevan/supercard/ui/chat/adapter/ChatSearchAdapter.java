/*
 * Shows one row per conversation that a chat search matched, with the match count, the contact or
 * group name and an avatar. Tapping a row opens ChatSearchDetailActivity with the row's chat type,
 * its session id and the search activity's current keywords. Single-chat avatars come from the
 * bean's icon. Group avatars come from the locally cached team first. If the team is not cached,
 * the default group avatar shows until an asynchronous server lookup returns. setList swaps in new
 * results and redraws every row.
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
import com.aldevan.supercard.bean.RecentContactBean;
import com.aldevan.supercard.ui.chat.activity.ChatSearchActivity;
import com.aldevan.supercard.ui.chat.activity.ChatSearchDetailActivity;
import com.aldevan.supercard.views.SynthesizedImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatSearchAdapter extends RecyclerView.Adapter<ChatSearchAdapter.MyViewHolder> {
    private Context context;
    private List<RecentContactBean> list;
    ChatSearchActivity activity;
    /**
     * Keeps the caller's list reference and rebinds all rows; passing null is allowed and shows
     * zero rows through getItemCount.
     */
    public void setList(List<RecentContactBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The context must be a ChatSearchActivity or the cast throws ClassCastException; its keywords
     * field is read later, when a row is tapped.
     */
    public ChatSearchAdapter(Context context) {
        this.context=context;
         activity = (ChatSearchActivity) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_get_visitors_list_item2, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Held final so the asynchronous team callback can check by identity that the holder still
        // shows this bean.
        final RecentContactBean bean = list.get(position);
        final RequestOptions defaultOptions = new RequestOptions();
        defaultOptions.placeholder(R.mipmap.loading);
        defaultOptions.error(R.mipmap.loading);
        // For example, a count of 3 displays as "3条相关聊天记录".
        holder.tv_time.setText(bean.getCount()+"条相关聊天记录");
        holder.tv_name.setText(bean.getName());

        // Only the exact chat type "单聊" is treated as a single chat; any other value, including
        // null, takes the group branch.
        if ("单聊".equals(bean.getChatType())) {//单聊
            Glide.with(context).load(list.get(position).getIcon()).apply(defaultOptions).into(holder.img_heads);
        }else {//群聊
            // Synchronous lookup in the local team cache by contact id; null means the team is not
            // known locally.
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(list.get(position).getContactId()); // sessionId为已知的群id
            if (team != null) {
                // 群机本信息已经从本地拿到
                String icon = team.getIcon(); // 群组icon
                // A null or empty team icon falls back to the bundled group avatar.
                if (!TextUtils.isEmpty(icon)) {
                    Glide.with(context).load(icon).apply(defaultOptions).into(holder.img_heads);
                } else {
                    Glide.with(context).load(R.drawable.nim_avatar_group).apply(defaultOptions).into(holder.img_heads);
                }
            } else {
                // Asynchronous server lookup; on failure or exception the default group avatar
                // stays.
                Glide.with(context).load(R.drawable.nim_avatar_group).apply(defaultOptions).into(holder.img_heads);
                NIMClient.getService(TeamService.class).searchTeam(list.get(position).getContactId()).setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(final Team param) {
                        // The reply can arrive after this holder was recycled for another row.
                        // Loading is skipped unless the holder still has a position inside the
                        // current list and that item is the same bean object, so a stale icon
                        // never overwrites another row.
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION || list == null || pos >= list.size() || list.get(pos) != bean) {
                            return;
                        }
                        Glide.with(context).load(param.getIcon()).apply(defaultOptions).into(holder.img_heads);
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
        // The listener reads the item at the position captured during binding, from whatever list
        // is current when tapped, and takes the activity's keywords at that moment.
        holder.ll_layout.setOnClickListener(view -> {
            Intent intent = new Intent (context,ChatSearchDetailActivity.class);
            intent.putExtra("chatType",list.get(position).getChatType());
            intent.putExtra("sessionId",list.get(position).getContactId());
            intent.putExtra("keywords",activity.keywords);
            context.startActivity(intent);
        });



    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }


    /**
     * Caches each row's child views once per inflated row so binding does not repeat the
     * findViewById lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView img_heads;
        LinearLayout ll_layout;
        TextView tv_name;
        TextView tv_time;
        SynthesizedImageView img_synthes;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            img_heads = (CircleImageView) itemView.findViewById(R.id.img_heads);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            img_synthes = (SynthesizedImageView) itemView.findViewById(R.id.img_synthes);
        }
    }
}
