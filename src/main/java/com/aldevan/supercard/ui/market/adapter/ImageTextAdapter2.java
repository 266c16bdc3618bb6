/*
 * Shows search results of SearchMarketProfileBean.Data as RecyclerView rows built from
 * fragment_image_texts2. addList swaps in a new list and forces a full rebind, and
 * onBindViewHolder fills each row from the entry at its position: avatar, name, distance, job
 * position, company and several flag-driven icons. Taps on the row areas start
 * FriendDetailsActivity with that entry's visit key. Taps on the img icon are handed to the
 * callback set through setOnImgClickListen, if one is set. The public list is also what the click
 * handlers read when a tap happens.
 */
package com.aldevan.supercard.ui.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.aldevan.supercard.bean.SearchMarketProfileBean;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageTextAdapter2 extends RecyclerView.Adapter<ImageTextAdapter2.MyViewHolder> {
    /**
     * Public and replaced by reference in addList, so a caller that later changes its own list
     * also changes what this adapter shows and what click handlers read.
     */
    public List<SearchMarketProfileBean.Data> list = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;
    private Context context;
    int type;
    onItemClickListen onItemClickListen;
    /**
     * Optional callback for the status icon; onBindViewHolder checks it for null before each call.
     */
    onImgClickListen mOnImgClickListen;

    public void setOnItemClickListen(onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public void setOnImgClickListen(onImgClickListen onImgClickListen) {
        this.mOnImgClickListen = onImgClickListen;
    }




    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Keeps the caller's list as is, without copying it, and redraws every row; passing null only
     * makes getItemCount return 0.
     */
    public void addList(List<SearchMarketProfileBean.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public ImageTextAdapter2(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        //创建item并返回viewholder


        return new MyViewHolder(inflater.inflate(R.layout.fragment_image_texts2, parent, false));

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // The same loading image serves as placeholder and error image, so a failed avatar load
        // looks the same as one still in progress.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);

        Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options).into(holder.img_heads);
        holder.tv_name.setText(list.get(position).getName());
       // getDistance must hold a numeric string, or parseDouble throws; the value is divided by
       // 1000 and shown with one decimal plus "km", e.g. "1500" gives 1.5 and "1.5km" (the decimal
       // mark follows the default locale).
       double db =  Double.parseDouble(list.get(position).getDistance())/1000;
        holder.distance.setText(String.format("%.1f",db)+"km");


        // Holders are recycled, so the empty branch has to clear the text; otherwise a row with no
        // position would show the previous row's value.
        if (!TextUtils.isEmpty(list.get(position).getPosition())){
            holder.tv_pos.setText(list.get(position).getPosition());

        }else {
            holder.tv_pos.setText("");
        }

        // The icon depends on two flags: isAdd "0" picks markets1 whatever isFollow says;
        // otherwise isFollow "0" picks markets2 and any other value, null included, picks
        // markets3.
        if ("0".equals(list.get(position).getIsAdd())) {
            holder.img.setImageResource(R.mipmap.markets1);
        } else {
            if ("0".equals(list.get(position).getIsFollow())){
                holder.img.setImageResource(R.mipmap.markets2);
            }else {
                holder.img.setImageResource(R.mipmap.markets3);
            }

        }

        // Only the exact string "true" shows the badge; null, "false" or any other text hides it
        // and frees its space.
        if ("true".equals(list.get(position).getVerified())) {
            holder.imgl.setVisibility(View.VISIBLE);
            holder.imgl.setImageResource(R.mipmap.signs);
        }else {
            holder.imgl.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(list.get(position).getCompanyName())){
            holder.tv_company.setText( list.get(position).getCompanyName());
        }else {
            holder.tv_company.setText("");
        }

        // Only the row at adapter position 0 shows the ll block; every other row hides it, which
        // also resets recycled holders.
        if (position == 0){
            holder.ll.setVisibility(View.VISIBLE);
        }else {
            holder.ll.setVisibility(View.GONE);
        }

        // The imgs marker appears only when isProfileUpgrade is exactly "1".
        if ("1".equals(list.get(position).getIsProfileUpgrade())){
            holder.imgs.setVisibility(View.VISIBLE);
        }else {
            holder.imgs.setVisibility(View.GONE);
        }


        // The position captured at bind time is used to read the list when the tap happens, so the
        // visit key comes from whatever entry is at that index then.
        holder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, FriendDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("visitkey", list.get(position).getVisitKey());
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        // Starts the same details screen as ll_click with the same visitkey and type 1, and also
        // adds a fixed text label under the "mtype" extra.
        holder.rl9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FriendDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("visitkey", list.get(position).getVisitKey());
                bundle.putInt("type", 1);
                bundle.putString("mtype", "人脉市场列表进详情");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        // Passes the tapped view and the bound position to the image callback; without a
        // registered callback the tap does nothing.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnImgClickListen != null) {
                    mOnImgClickListen.onImgClick(v, position);
                }


            }
        });



    }

    public interface onItemClickListen {
        void onItemClick(View view, int postion);
    }

    public interface onImgClickListen {
        void onImgClick(View view, int postion);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never called with no data.
        if (list == null || list.size() == 0)
            return  0;
        return list.size(); //返回数据总数
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View divider;
        private RoundTextView item_myorder_tv_button4;
        private RoundTextView item_myorder_tv_button3;
        CircleImageView img_heads;
        private TextView tv4, tv5, tv6, tv7, tv_name, tv_pos;
        private TextView tv_company;
        ImageView img;
        ImageView imgs;
        ImageView imgl;
        private LinearLayout ll;

        RoundRelativeLayout rl9;
        private LinearLayout ll_click;
        private TextView distance;


        /**
         * Looks up the views once per holder so each later bind only sets their contents.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_pos = (TextView) view.findViewById(R.id.tv_pos);
            img_heads = (CircleImageView) view.findViewById(R.id.img_heads);
            tv_company = (TextView) view.findViewById(R.id.tv_company);
            ll = (LinearLayout)view.findViewById(R.id.ll);
            ll_click = (LinearLayout)view.findViewById(R.id.ll_click);
            img = (ImageView) view.findViewById(R.id.img);
            imgs = (ImageView) view.findViewById(R.id.imgs);
            imgl = (ImageView) view.findViewById(R.id.imgl);
            rl9 = (RoundRelativeLayout) view.findViewById(R.id.rl9);
            distance = (TextView) view.findViewById(R.id.distance);
        }


    }


}
