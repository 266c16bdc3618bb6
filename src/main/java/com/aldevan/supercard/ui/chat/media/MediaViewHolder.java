/*
 * Caches a RecyclerView row's media ImageView and play ImageView at construction, so binding code
 * can reach both without repeated findViewById calls.
 */
package com.aldevan.supercard.ui.chat.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.aldevan.supercard.R;

public class MediaViewHolder extends RecyclerView.ViewHolder{
    public ImageView mediaImage;
    public ImageView playImage;

    public MediaViewHolder(View itemView) {
        super(itemView);

        mediaImage = (ImageView) itemView.findViewById(R.id.media_image);
        playImage = (ImageView) itemView.findViewById(R.id.play_image);
    }
}
