/*
 * Binds image slots like the horizontal adapter, but with one fixed style instead of a type
 * switch. The marker item, whose text contains a fixed label, shows the up2 background and hides
 * the photo. Photos get a 10f corner radius. No slot is ever collapsed. The delete text appears
 * only on photo slots, and only while isShowDel is true.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.databinding.LayoutImagesHorizontalItem2Binding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.recycleadapter.OnItemClickListener;
import com.aldevan.supercard.utile.StringUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImagesHorizontalComplaintAdapter extends BaseRecyclerViewAdapter<String> {
    protected OnItemClickListener<String> imglistener;
    private Context context;

    public ImagesHorizontalComplaintAdapter(Context mActivity) {
        context = mActivity;
    }




    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(parent, R.layout.layout_images__horizontal_item2);
    }

    public void setOnImgItemClickListener(OnItemClickListener<String> listener) {
        this.imglistener = listener;
    }

    private class ViewHolder extends BaseRecyclerViewHolder<String, LayoutImagesHorizontalItem2Binding> {
        ViewHolder(ViewGroup parent, int layoutid) {
            super(parent, layoutid);
        }


        @Override
        public void onBindViewHolder(final String url, final int position) {
            final RequestOptions options = new RequestOptions();
            int px = SizeUtils.dp2px(10);
            options.transform(new RoundedCornersTransformation(px, 0));
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);
            if (url.contains("添加照片")) {
                // The background resource set on the next line replaces this colour.
                binding.rlLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                binding.rlLayout.setBackgroundResource(R.mipmap.up2);
                binding.imageview.setVisibility(View.GONE);
            } else {
                binding.imageview.setVisibility(View.VISIBLE);
                binding.imageview.setCornerRadius(10f);
            }
            // Non-http text is treated as a relative path, so "img/a.jpg" loads IMAGE_OUT_SERVER +
            // "img/a.jpg". An http address loses anything after its first '?'.
            if (!StringUtils.isBlank(url)) {
                if (url.contains("http")) {
                    String[] urls = url.split("\\?");
                    if (urls != null && urls.length > 1) {
                        Glide.with(context).load(urls[0]).apply(options).into(binding.imageview);
                    } else {
                        Glide.with(context).load(url).apply(options).into(binding.imageview);
                    }
                } else {
                    String mImageUrl2 = UrlConstant.IMAGE_OUT_SERVER;
                    Glide.with(context).load(mImageUrl2 + url).apply(options).into(binding.imageview);
                }

            }
            // Requires setOnImgItemClickListener to have been called, because there is no null
            // check before imglistener is used.
            binding.rlLayout.setOnClickListener(v -> imglistener.onClick(url, position));
            binding.tvDel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(url, position);
                }
            });
            if (isShowDel()) {
                // The marker slot never shows the delete text, even when deletion is turned on.
                if (url.contains("添加照片")) {
                    binding.tvDel.setVisibility(View.GONE);
                } else {
                    binding.tvDel.setVisibility(View.VISIBLE);
                }
            } else {
                binding.tvDel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Defaults to false; setShowDel does not refresh rows, so visible rows keep their old state
     * until they are rebound.
     */
    private boolean isShowDel = false;

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }
}
