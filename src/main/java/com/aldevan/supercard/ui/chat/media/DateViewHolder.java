/*
 * Holds a RecyclerView row's date tip TextView, looked up once at construction so binding code can
 * set it directly.
 */
package com.aldevan.supercard.ui.chat.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldevan.supercard.R;

public class DateViewHolder extends RecyclerView.ViewHolder{
    public TextView dateText;

    public DateViewHolder(View itemView) {
        super(itemView);

        dateText = (TextView) itemView.findViewById(R.id.date_tip);
    }
}
