/*
 * Shows the names of OpenVipItemBen items as selectable labels, drawing the checked ones with one
 * colour pair and the rest with another. Selection lives in each item's isCheck flag, which this
 * adapter only reads. Rows are recycled through a Holder kept in the view's tag, and setList only
 * swaps the list, so after changing a list or its flags the caller must call notifyDataSetChanged.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.OpenVipItemBen;

import java.util.List;

public class OpenVipVAdapter extends BaseAdapter {

    private Context mContext;

    List<OpenVipItemBen> list;

    public OpenVipVAdapter(Context context, List<OpenVipItemBen> list) {
        this.list = list;
        this.mContext = context;
    }

    public void setList(List<OpenVipItemBen> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // A null list or an index at or beyond the size returns null.
        return (list != null && position < list.size()) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    class Holder {
        TextView package_name;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.open_vip_v_item, parent, false);

            holder.package_name = convertView.findViewById(R.id.package_name);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Positions beyond the list leave the recycled label unchanged.
        if (position < list.size()) {
            // Each branch sets both text and background colour, so a recycled label never keeps
            // the other state's look.
            if (list.get(position).isCheck()) {
                holder.package_name.setTextColor(Color.WHITE);
                holder.package_name.setBackgroundColor(0xffb01d22);
            } else {
                holder.package_name.setTextColor(0xff727272);
                holder.package_name.setBackgroundColor(0xffe3e4e4);
            }
            holder.package_name.setText(list.get(position).getName());
        }

        return convertView;
    }
}
