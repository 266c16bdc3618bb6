/*
 * Shows a list of images with rounded corners, each with an optional delete button, and reports
 * taps on the image and on the button separately. A string containing "http" is loaded as a full
 * URL minus any query string. Any other string is appended to UrlConstant.IMAGE_OUT_SERVER. Image
 * taps go to imglistener, which is set through setOnImgItemClickListener. Delete taps go to the
 * listener inherited from BaseRecyclerViewAdapter. The delete button's visibility follows
 * isShowDel at each bind.
 */
package com.aldevan.supercard.ui.mycard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.databinding.LayoutImagesItemBinding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.recycleadapter.OnItemClickListener;
import com.aldevan.supercard.utile.StringUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImagesAdapter extends BaseRecyclerViewAdapter<String> {
    private boolean isShowDel=false;//是否显示删除
    private Context context;
    /**
     * Kept separate from the inherited listener, so image taps and delete taps reach different
     * handlers.
     */
    protected OnItemClickListener<String> imglistener;

    public ImagesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.layout_images_item);
    }

    public void setOnImgItemClickListener(OnItemClickListener<String> listener) {
        this.imglistener = listener;
    }

    private class ViewHolder extends BaseRecyclerViewHolder<String, LayoutImagesItemBinding> {
        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(String object, int position) {
            RequestOptions options = new RequestOptions();
            // The corner radius is 10dp converted to pixels, with a margin of 0.
            RoundedCornersTransformation roundedCornersTransform=new RoundedCornersTransformation(SizeUtils.dp2px(10), 0);
            options.transform(roundedCornersTransform);

            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);


            // A blank string skips loading, but both click handlers and the delete-button
            // visibility are still set.
            if (!StringUtils.isBlank(object)) {
                // This is a substring test, so "http" anywhere in the string selects the full-URL
                // branch.
                if(object.contains("http")) {
                    //含http的是完整地址
                    String[] strImages = object.split("\\?");
                    // For example, "x.jpg?t=1" loads "x.jpg", and a string with no "?" loads
                    // unchanged.
                    if (strImages != null && strImages.length > 1) {
                        Glide.with(context).load(strImages[0]).apply(options).into(binding.imageview);
                    } else {
                        Glide.with(context).load(object).apply(options).into(binding.imageview);
                    }
                }else {
                    //相对路径，拼接图片服务器地址
                    String urlServer = UrlConstant.IMAGE_OUT_SERVER;
                    String  mainImgServer = object;
                    // Plain string concatenation, so no separator is inserted between the server
                    // address and the relative path.
                    Glide.with(context).load(urlServer+mainImgServer).apply(options).into(binding.imageview);
                }
            }
            binding.imageview.setOnClickListener(view -> {
                if (imglistener != null) {
                    imglistener.onClick(object, position);
                }
            });
            binding.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null) {
                        listener.onClick(object, position);
                    }
                }
            });
            // The flag is read only here, so after setShowDel the rows must be bound again before
            // the button's visibility changes.
            if(isShowDel()) {
                binding.tvDel.setVisibility(View.VISIBLE);
            }else{
                binding.tvDel.setVisibility(View.GONE);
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
