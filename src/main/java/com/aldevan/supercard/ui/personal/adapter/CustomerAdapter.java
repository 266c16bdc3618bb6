/*
 * Binds a list of customer records into RecyclerView rows. Each row shows an avatar, name,
 * position, company, introduction, a source label and a tappable dot icon. addList(List) replaces
 * the whole list, while addList(String) switches a display mode that changes how the dot is drawn
 * and clears every row's selection. onBindViewHolder builds each row from its list item and the
 * current mode, then passes dot taps to the registered image-click callback with the row position
 * and mode.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetCustomersPoolBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.MyViewHolder> {
    /**
     * Holds the caller's list reference itself, not a copy. It may become null through addList,
     * and getItemCount treats that as empty.
     */
    public List<GetCustomersPoolBean.Data> list = new ArrayList<>();

    onItemClickListen onItemClickListen;
    /**
     * Receives dot-icon taps; while it is null, taps are ignored.
     */
    onImgClickListen mOnImgClickListen;

    private Context context;

    public void setOnItemClickListen(CustomerAdapter.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public void setOnImgClickListen(CustomerAdapter.onImgClickListen onImgClickListen) {
        mOnImgClickListen = onImgClickListen;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public CustomerAdapter(Context context) {
        this.context = context;

    }

    /**
     * Replaces the backing list and redraws every row. Later edits the caller makes to the same
     * list only show after another notify.
     */
    public void addList(List<GetCustomersPoolBean.Data> dataList) {
        list = dataList;
        notifyDataSetChanged();
    }

    /**
     * Display mode passed back with each dot tap. When it equals "转移客户" the dot shows per-row
     * selection; otherwise it shows a plain dot.
     */
    String type;

    /**
     * Switches the mode, clears isSelected on every item so the new mode starts with nothing
     * chosen, then rebinds all rows. The loop guard skips a null list.
     */
    public void addList(String type) {
        this.type = type;
        for (int i = 0; list != null && i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(context);
        View v = li.inflate(R.layout.adapt_customer, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the first row shows the top spacer. The else branch is needed because recycled
        // holders keep the visibility set for an earlier position.
        if (position == 0) {
            holder.view_top.setVisibility(View.VISIBLE);
        } else {
            holder.view_top.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);

        Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options)
                .into(holder.img_heads);
        holder.tv_name.setText(list.get(position).getName());
        holder.tv_position.setText(list.get(position).getPosition());
        holder.tv_company.setText(list.get(position).getCompanyName());
        holder.tv_introduction.setText(list.get(position).getPersonalIntroduction());

        // Cleared first so a recycled row does not keep the previous customer's label when the
        // adding type matches none of the codes below.
        holder.tv_pos.setText("");
        if ("3".equals(list.get(position).getAddingType())) {
            holder.tv_pos.setText("人脉市场");
        } else if ("4".equals(list.get(position).getAddingType())) {
            holder.tv_pos.setText("其他");
        } else if ("5".equals(list.get(position).getAddingType())) {
            holder.tv_pos.setText("公司客户");
        } else if ("6".equals(list.get(position).getAddingType())) {
        }
        // In the "转移客户" mode the icon follows isSelected. This adapter never sets isSelected to
        // true itself, so a selected icon appears only after the tap handler changes the item and
        // the list is rebound.
        if ("转移客户".equals(type)) {
            holder.img_dot.setImageResource(R.mipmap.dos);
            if (list.get(position).isSelected()) {
                holder.img_dot.setImageResource(R.mipmap.dos2);
            } else {
                holder.img_dot.setImageResource(R.mipmap.dos);
            }
        } else {
            holder.img_dot.setImageResource(R.mipmap.dot);
        }


        // The lambda captures the position from this bind, so the callback gets the index as of
        // the last rebind.
        holder.img_dot.setOnClickListener(v -> {
            if (mOnImgClickListen != null) {
                mOnImgClickListen.onImgClick(v, position,type);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets RecyclerView lay out before any data arrives.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }

    }

    /**
     * Looks up the row's child views once at creation so each bind reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        CircleImageView img_heads;
        private TextView tv_position;
        private TextView tv_company;
        private TextView tv_introduction;
        View view_top;
        private TextView tv_pos;
        ImageView img_dot;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_heads = (CircleImageView) itemView.findViewById(R.id.img_heads);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_introduction = (TextView) itemView.findViewById(R.id.tv_introduction);
            view_top = (View) itemView.findViewById(R.id.view_top);
            tv_pos = (TextView) itemView.findViewById(R.id.tv_pos);
            img_dot = (ImageView) itemView.findViewById(R.id.img_dot);


        }
    }

    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListen {
        void onItemClick(View view, int position);
    }

    public interface onImgClickListen {
        void onImgClick(View view, int position,String type);
    }
}
