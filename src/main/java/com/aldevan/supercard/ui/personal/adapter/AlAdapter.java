/*
 * Shows one card per visitor in the radar data, with avatar, name, a nested list of that visitor's
 * view log and a "look more" button. addList replaces the backing list and redraws every card.
 * Each bind builds a fresh AlAdapter2 for the nested log. The button hands the visitor's profile
 * ID, last fetch time and card position back to the owning fragment so it can load more entries.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.AiRadarBean;
import com.aldevan.supercard.ui.personal.fragment.AlFragment;
import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AlAdapter extends RecyclerView.Adapter<AlAdapter.MyViewHolder> {
    private Context context;
    AlFragment fragment;
    /**
     * Reassigned on every bind, so it holds the nested adapter of whichever card was bound last,
     * not of any particular position.
     */
    public AlAdapter2 adapter2;


    /**
     * Starts as an empty list so the adapter can be attached before data arrives; addList later
     * replaces the reference instead of copying into it.
     */
    public List<AiRadarBean.Data> list = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;
    AlAdapter.onItemClickListen onItemClickListen;

    public void setOnItemClickListen(AlAdapter.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    onImgClickListen mOnImgClickListen;

    public void setOnImgClickListen(onImgClickListen onImgClickListen) {
        mOnImgClickListen = onImgClickListen;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public AlAdapter(Context context, AlFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Keeps the caller's list object itself, so entries the caller later adds to it appear after
     * the next notify.
     */
    public void addList(List<AiRadarBean.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public AlAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlAdapter.MyViewHolder myViewHolder = new AlAdapter.MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.fragment_image_texts4, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(AlAdapter.MyViewHolder holder, int position) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        // The loading image is shown both while the avatar downloads and if the download fails.
        Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options).into(holder.img_heads);
        holder.tv_name.setText(list.get(position).getName());
        // A new nested adapter and layout manager on each bind ensure a recycled card never shows
        // the previous visitor's log; the card position is passed in and stored as mPos.
        adapter2 = new AlAdapter2(context, position);
        holder.recyclerView.setAdapter(adapter2);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the inner list scrolls together with the outer list and does
        // not take the gesture itself.
        holder.recyclerView.setNestedScrollingEnabled(false);
        // Both branches set visibility because holders are reused across visitors.
        if (list.get(position).isShowMore()) {
            holder.rtv_look_more.setVisibility(View.VISIBLE);
        } else {
            holder.rtv_look_more.setVisibility(View.GONE);
        }
        adapter2.addList(list.get(position).getLog());
        // The lambda captures the position at bind time and reads the profile ID and last fetch
        // time from that list entry when tapped.
        holder.rtv_look_more.setOnClickListener(v -> {
            fragment.getDataMore(list.get(position).getProfileID(), list.get(position).getLastFetchTime(), position);
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero cards, so the list is never read before addList
        // supplies data.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Looks up the card's views once per holder so bind only fills them in.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        CircleImageView img_heads;
        private TextView tv_name;

        RecyclerView recyclerView;
        RoundTextView rtv_look_more;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name1);
            img_heads = (CircleImageView) view.findViewById(R.id.img_heads);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            rtv_look_more = (RoundTextView) view.findViewById(R.id.rtv_look_more);
        }
    }


    public interface onImgClickListen {
        void onImgClick(View view, int id);
    }

    public interface onItemClickListen {
        void onItemClick(View view, int id);
    }
}
