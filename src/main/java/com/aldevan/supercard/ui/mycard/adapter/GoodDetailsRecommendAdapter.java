/*
 * Shows recommended goods on the goods-details screen, with each row's main image, name and a
 * price that depends on the viewer's membership. The 同城价 (getOgPrice) is shown only when UserCache
 * has a session with member level above 1 and StringUtils.compare_date finds the expiry not yet
 * past. Every other case shows the 门市价 (getPrice). A tap goes straight to the inherited listener,
 * with no login check.
 */
package com.aldevan.supercard.ui.mycard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetGoodsDetailsBean;
import com.aldevan.supercard.databinding.LayoutGooddetailsRecommentItemBinding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.utile.DensityUtil;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.UserCache;

public class GoodDetailsRecommendAdapter extends BaseRecyclerViewAdapter<GetGoodsDetailsBean.DataBean.GoodsListBean> {
    private Context context;

    public GoodDetailsRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.layout_gooddetails_recomment_item);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<GetGoodsDetailsBean.DataBean.GoodsListBean, LayoutGooddetailsRecommentItemBinding> {
        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(GetGoodsDetailsBean.DataBean.GoodsListBean object, int position) {
            // Each of the first three positions gets its own pair of values in the first two
            // margin arguments: 20/10, 10/10 and 10/20. Positions past 2 make no margin call here.
            if(position==0) {
                DensityUtil.setViewMargin(itemView, false, 20, 10, 0, 0);
            }
            if(position==1) {
                DensityUtil.setViewMargin(itemView, false, 10, 10, 0, 0);
            }
            if(position==2) {
                DensityUtil.setViewMargin(itemView, false, 10, 20, 0, 0);
            }

            // Placeholder and error images are both default_bg2, and getMainimg is passed to Glide
            // unchanged.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);
            Glide.with(context).load(object.getMainimg()).apply(options).into(binding.image);

            binding.nameTv.setText(object.getGoodsname());

            // Member level 1 or below, no session, and no UserCache instance all fall through to
            // the 门市价.
            if(UserCache.getInstance()!=null && UserCache.getInstance().getUserSession()!=null
                    && UserCache.getInstance().getUserSession().getMemberLevel()>1) {
                // The "T" is removed from the expiry string, which is then compared with the
                // current time formatted as "yyyy-MM-dd hh:mm". A result of 0 or more is treated
                // as a membership that is still valid.
                int ret = StringUtils.compare_date(UserCache.getInstance().getUserSession().getExpireDate().replaceAll("T", ""),
                        StringUtils.getCurrentlyDate("yyyy-MM-dd hh:mm"));
                if (ret >= 0) {//有效，显示
                    binding.priceTv.setText("同城价￥"+ object.getOgPrice());
                } else {
                    binding.priceTv.setText("门市价￥"+ object.getPrice());
                }
            }else{
                binding.priceTv.setText("门市价￥"+ object.getPrice());
            }

            binding.goodItemRlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(object, position);
                    }
                }
            });
        }
    }
}
