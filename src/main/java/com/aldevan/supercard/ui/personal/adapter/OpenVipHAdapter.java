/*
 * Feeds a list or grid one image per URL string in hArray, each loaded through Glide with
 * default_bg2 as both placeholder and error image. Rows are recycled through a Holder stored in
 * the view's tag, so inflation and view lookup happen only when convertView is null.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;

public class OpenVipHAdapter extends BaseAdapter {


    private Context mContext;
    String[] hArray;

    public OpenVipHAdapter(Context context, String[] hArray) {
        this.hArray = hArray;
        this.mContext = context;
    }

    /**
     * Only replaces the array; the caller must call notifyDataSetChanged for the view to show it.
     */
    public void setList(String[] hArray) {
        this.hArray = hArray;
    }

    @Override
    public int getCount() {
        if (hArray != null) {
            return hArray.length;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // A null array or an index at or beyond the length returns null.
        return (hArray != null && position < hArray.length) ? hArray[position] : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the array is replaced.
        return position;
    }

    class Holder {
        ImageView gift_package;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.open_vip_h_item, parent, false);

            holder.gift_package = convertView.findViewById(R.id.gift_package);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Positions beyond the array leave the recycled image as it was instead of loading.
        if (position < hArray.length) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);
            Glide.with(mContext).load(hArray[position]).apply(options).into(holder.gift_package);

        }

        return convertView;
    }
}
