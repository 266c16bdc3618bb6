/*
 * Shows a list of strings as rounded labels from the market layout, marking the entry at index pos
 * with a highlight color. pos is set once in the constructor and a negative value turns all
 * coloring off. Each tap reports the row's current layout position to the onItemClickListen
 * callback.
 */
package com.aldevan.supercard.ui.market.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aldevan.supercard.R;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class PopMarketAdapter extends RecyclerView.Adapter<PopMarketAdapter.MyViewHolder> {

    public List<String> list = new ArrayList<>();
    private Context context;
    onItemClickListen onItemClickListen;
    /**
     * The highlighted index; with a negative value onBindViewHolder never sets colors, so rows
     * keep the layout's own colors.
     */
    private int pos;


    public void setOnItemClickListen(PopMarketAdapter.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

 public void addList(List<String> list) {
        this.list = list;

        notifyDataSetChanged();

    }


    public PopMarketAdapter(Context context, int pos) {
        this.context = context;
        this.pos = pos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        //创建item并返回viewholder

        return new MyViewHolder(inflater.inflate(R.layout.market, parent, false));

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_name.setText(list.get(position));

        // Both branches set text and background colors so a recycled row can't keep an old
        // highlight; for example, pos 2 makes only the third label white on city_color.
        if ( pos >= 0){
            if (position == pos){

                holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                holder.tv_name.getDelegate().setBackgroundColor((context.getResources().getColor(R.color.city_color)));

            }else {

                holder.tv_name.setTextColor(context.getResources().getColor(R.color.text_shallow));
                holder.tv_name.getDelegate().setBackgroundColor((context.getResources().getColor(R.color.grey_white)));

            }
        }

        // The listener must be set before any tap, since it is called without a null check. The
        // position is read when the tap happens, so it stays right even if rows shift after
        // binding.
        holder.ll_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListen.onItemClick(holder.ll_sel,holder.getLayoutPosition());

            }
        });

    }

    @Override
    public int getItemCount() {

        // A null or empty list gives zero rows, so binding never reads from missing data.
        if (list == null || list.size() == 0)
            return  0;

        return list.size(); //返回数据总数
    }

    public interface onItemClickListen {

        void onItemClick(View view, int pos);


    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private View divider;
        private RoundTextView item_myorder_tv_button4;
        private RoundTextView item_myorder_tv_button3;
        private RecyclerView recyclerView;
        private RoundTextView tv_name;
        private LinearLayout ll_sel;


        public MyViewHolder(View view) {
            super(view);
            // tv_name is a RoundTextView so that its delegate can change the rounded background
            // color in onBindViewHolder.
            tv_name = (RoundTextView) view.findViewById(R.id.tv_name);
            ll_sel = (LinearLayout) view.findViewById(R.id.ll_sel);
        }


    }

}
