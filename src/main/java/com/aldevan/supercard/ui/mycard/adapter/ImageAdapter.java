/*
 * Displays a list of image URLs through Glide into goodImg, one per row. The loading drawable
 * serves as both the placeholder and the error image. Every row gets the same margins on every
 * bind.
 */
package com.aldevan.supercard.ui.mycard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.databinding.LayoutImageItemBinding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.utile.DensityUtil;

public class ImageAdapter extends BaseRecyclerViewAdapter<String> {
    private Context context;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.layout_image_item);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<String, LayoutImageItemBinding> {
        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(String object, int position) {
            // Every position gets the same margins: 10 in the first three numeric arguments and 0
            // in the last.
            DensityUtil.setViewMargin(itemView, false, 10, 10, 10, 0);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.loading);
            options.error(R.mipmap.loading);
            // The string is passed to Glide unchanged, without a blank check or query stripping.
            Glide.with(context).load(object).apply(options).into(binding.goodImg);


            binding.goodImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
