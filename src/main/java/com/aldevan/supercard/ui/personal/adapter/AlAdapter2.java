/*
 * Renders one visitor's view-log entries inside an AlAdapter card. Each row says whether the
 * visitor viewed the card or the shop, for how many minutes, and at what start time, cut down to
 * minutes. The list arrives through addList after construction, and getItemCount treats null as
 * empty, so a new adapter shows nothing until then.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.AiRadarBean;

import java.util.List;

public class AlAdapter2 extends RecyclerView.Adapter<AlAdapter2.MyViewHolder> {
    private Context context;
    List<AiRadarBean.LogData> list;

    boolean isShowMore;


    private AdapterView.OnItemClickListener onItemClickListener;
    AlAdapter2.onItemClickListen onItemClickListen;

    public void setOnItemClickListen(AlAdapter2.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    onImgClickListen mOnImgClickListen;

    public void setOnImgClickListen(onImgClickListen onImgClickListen) {
        mOnImgClickListen = onImgClickListen;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Index of the parent card in AlAdapter, taken from the constructor.
     */
    int mPos;
    public AlAdapter2(Context context, int pos) {
        this.context = context;
        this.mPos = pos;
    }

    public void addList(List<AiRadarBean.LogData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public AlAdapter2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlAdapter2.MyViewHolder myViewHolder = new AlAdapter2.MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.fragment_image_texts6, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(AlAdapter2.MyViewHolder holder, int position) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);

        // "0"-查看我的名片 其他-查看我的店铺
        AiRadarBean.LogData logData = list.get(position);
        // Comparing the literal against the field means a null type falls into the shop branch
        // rather than throwing.
        if ("0".equals(logData.getTypeView())) {
            holder.tv_who.setText("TA" + "查看了你的名片,停留时间" + logData.getDifTime() + "分钟");
        } else {
            holder.tv_who.setText("TA" + "查看了你的店铺,停留时间" + logData.getDifTime() + "分钟");
        }

        // Turns an ISO-style timestamp into display text. A value shaped like
        // yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss after the T is replaced and the part
        // after the dot is dropped. Cutting the last three characters, ":ss", then leaves
        // yyyy-MM-dd HH:mm.
        String yourformatstring = "";
        String timestart = logData.getTimeStart();
        if (timestart.contains("T")) {
            yourformatstring = timestart.replace("T", " ");
        } else {
            yourformatstring = timestart;
        }
        // The dot is escaped because split takes a regex. If there is no dot, element 0 is the
        // whole string.
        yourformatstring = yourformatstring.split("\\.")[0];
        // The string must have at least three characters here, or substring throws.
        holder.tv_time.setText(yourformatstring.substring(0, yourformatstring.length() - 3));


    }

    @Override
    public int getItemCount() {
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
     * Holds the two text views of a log row, looked up once per holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_who;
        private TextView tv_time;

        public MyViewHolder(View view) {
            super(view);
            tv_who = (TextView) view.findViewById(R.id.tv_who);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }


    public interface onImgClickListen {
        void onImgClick(View view, int id);
    }

    public interface onItemClickListen {
        void onItemClick(View view, int id);
    }
}
