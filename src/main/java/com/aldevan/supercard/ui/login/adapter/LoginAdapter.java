/*
 * RecyclerView adapter that shows account beans by app name and icon and keeps a single selection.
 * The selected flag lives in the beans themselves. A row click clears the flag on every bean, sets
 * it on the clicked one, then rebinds all rows so their backgrounds match. Callers hand in the
 * list through setList and read the selection back from the same beans.
 */
package com.aldevan.supercard.ui.login.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.aldevan.supercard.bean.GetMyAccountsBean;
import com.flyco.roundview.RoundRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LoginAdapter extends RecyclerView.Adapter<LoginAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, so selection changes are visible to the caller. It is null until setList
     * is called, which getItemCount treats as empty.
     */
    private List<GetMyAccountsBean.DataBean> list;

    public void setList( List<GetMyAccountsBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public LoginAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LoginAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoginAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_add_contacts_item3, null));
    }

    @Override
    public void onBindViewHolder(LoginAdapter.MyViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getAppName());

        RequestOptions options = new RequestOptions();
        // The same default image is shown while the icon loads and when it fails to load.
        options.placeholder(R.mipmap.default_bg2);
        options.error(R.mipmap.default_bg2);
        Glide.with(context)
                .load(list.get(position).getAppIcon())
                .apply(options)
                .into(holder.img);

        // The selected row gets a light grey background and the others white. Both branches set a
        // color, so a recycled view never keeps a stale highlight.
        if (list.get(position).isSelect()){
            holder.good_item_rlay.getDelegate().setBackgroundColor(Color.parseColor("#F5F5F5"));
        }else {
            holder.good_item_rlay.getDelegate().setBackgroundColor(Color.parseColor("#Ffffff"));
        }

        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every bean before setting one keeps at most one selected.
                // notifyDataSetChanged then redraws both the old row and the new row.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
                list.get(position).setSelect(true);

                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the adapter can be attached before setList is called.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_type, tv_money, tv_num, left, tv_money1, tv_num1;
        CircleImageView img;
        ImageView img_click;
        TextView tv_name;
        LinearLayout ll_layout;
        RoundRelativeLayout good_item_rlay;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            img = (CircleImageView) itemView.findViewById(R.id.img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_click = (ImageView) itemView.findViewById(R.id.img_click);
            good_item_rlay = (RoundRelativeLayout) itemView.findViewById(R.id.good_item_rlay);
        }
    }

}
