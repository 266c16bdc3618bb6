/*
 * Binds a grid of image slots, where each item string is either an image address or a marker item
 * whose text contains a fixed label. The type given to the constructor selects the slot background
 * and the photo corner radius. A marker slot hides the photo and the delete area. A marker that
 * falls at index 9 is collapsed to zero size. Tapping a slot goes to imglistener, and tapping the
 * delete text goes to the listener inherited from the base adapter. isShowDel controls whether the
 * delete text is visible.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.databinding.LayoutImagesHorizontalItemBinding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.recycleadapter.OnItemClickListener;
import com.aldevan.supercard.utile.StringUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImagesHorizontalAdapter extends BaseRecyclerViewAdapter<String> {
    protected OnItemClickListener<String> imglistener;
    private Context context;
    /**
     * Compared against literal strings; a value matching none of them leaves whatever background
     * or radius the recycled view had before.
     */
    String type;

    public ImagesHorizontalAdapter(Context mActivity, String type) {
        context = mActivity;
        this.type = type;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(parent, R.layout.layout_images__horizontal_item);
    }

    public void setOnImgItemClickListener(OnItemClickListener<String> listener) {
        this.imglistener = listener;
    }

    private class ViewHolder extends BaseRecyclerViewHolder<String, LayoutImagesHorizontalItemBinding> {
        ViewHolder(ViewGroup parent, int layoutid) {
            super(parent, layoutid);
        }

        @Override
        public void onBindViewHolder(final String url, final int position) {
            // Visibility is reset on every bind because holders are reused.
            itemView.setVisibility(View.VISIBLE);
            final RequestOptions options = new RequestOptions();
            // Converts 10 dp to pixels for the rounded-corner transform, with zero margin; on a
            // density-3 screen this gives 30 px.
            int px = SizeUtils.dp2px(10);
            options.transform(new RoundedCornersTransformation(px, 0));
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);
            // url must be non-null here, because contains is called before the later blank check.
            if (url.contains("添加照片")) {
                if ("企业名片申请".equals(type)) {
                    binding.rlLayout.setBackgroundColor(Color.parseColor("#EDEDED"));
                    binding.imgUp.setVisibility(View.VISIBLE);
                } else if ("写日志".equals(type) || "投诉".equals(type)) {
                    binding.rlLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    binding.rlLayout.setBackgroundResource(R.mipmap.up2);
                    binding.imgUp.setVisibility(View.GONE);
                }
                binding.rlDel.setVisibility(View.GONE);
                binding.imageview.setVisibility(View.GONE);
                // The cast requires this item's parent to be laid out by GridLayoutManager.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) binding.rlLayout.getLayoutParams();
                // A marker at index 9 (the tenth slot) is hidden and sized 0×0, so it takes no
                // grid space. At any other index, full width and wrap height are restored, which
                // undoes a collapse left on a recycled view.
                if (position == 9) {
                    binding.rlLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.rlLayout.setVisibility(View.VISIBLE);
                }
                binding.rlLayout.setLayoutParams(layoutParams);
            } else {
                binding.imgUp.setVisibility(View.GONE);
                binding.rlDel.setVisibility(View.VISIBLE);
                binding.imageview.setVisibility(View.VISIBLE);
                // Photo slots also restore full size, because this holder may last have been a
                // collapsed marker.
                ViewGroup.LayoutParams photoParams = binding.rlLayout.getLayoutParams();
                photoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                photoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.rlLayout.setLayoutParams(photoParams);
                binding.rlLayout.setVisibility(View.VISIBLE);
                if ("企业名片申请".equals(type)) {
                    binding.imageview.setCornerRadius(0f);
                } else if ("写日志".equals(type)) {
                    binding.imageview.setCornerRadius(10f);
                } else if ("日志详情".equals(type)) {
                    binding.imageview.setCornerRadius(0f);
                }

            }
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
            // imglistener is called without a null check, so setOnImgItemClickListener must be
            // called before a slot can be tapped.
            binding.rlLayout.setOnClickListener(v -> imglistener.onClick(url, position));
            binding.tvDel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(url, position);
                }
            });
            // The flag is read only at bind time; setShowDel does not redraw rows, so a change
            // takes effect only after the next rebind.
            if (isShowDel()) {
                binding.tvDel.setVisibility(View.VISIBLE);
            } else {
                binding.tvDel.setVisibility(View.GONE);
            }
        }
    }

    private boolean isShowDel = false;

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }
}
