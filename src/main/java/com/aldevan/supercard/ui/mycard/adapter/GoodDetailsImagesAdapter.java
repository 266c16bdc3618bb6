/*
 * Loads a list of image URL strings into image views with Glide, one picture per row, starting
 * Glide with the context given to the constructor. Each bind builds RequestOptions that show
 * default_bg2 while loading and on failure. It then loads the URL with any query string removed.
 */
package com.aldevan.supercard.ui.mycard.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.databinding.LayoutGooddetailsImagesItemBinding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.utile.StringUtils;

public class GoodDetailsImagesAdapter extends BaseRecyclerViewAdapter<String> {
    private boolean isShowDel=false;//是否显示删除
    private Context context;

    public GoodDetailsImagesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.layout_gooddetails_images_item);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<String, LayoutGooddetailsImagesItemBinding> {
        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(String object, int position) {
            // A new options object is built on every bind, and default_bg2 serves as both the
            // placeholder and the error image.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);

            // A blank string skips the Glide call entirely.
            if (!StringUtils.isBlank(object)) {
                // Splitting on "?" drops the query part: "a.jpg?w=100" gives ["a.jpg", "w=100"],
                // so "a.jpg" is loaded. Both "a.jpg" and "a.jpg?" give one element, because split
                // removes trailing empty pieces, and the whole string is then loaded as is.
                String[] strImages = object.split("\\?");
                if (strImages != null && strImages.length > 1) {
                    Glide.with(context).load(strImages[0]).apply(options).into(binding.imageview);
                } else {
                    Glide.with(context).load(object).apply(options).into(binding.imageview);
                }
            }

        }
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }
}
