/*
 * Shows recommended goods on the store page with image, name, area and a bare price number, and
 * forwards taps to the inherited listener with no login check. The price is getOgPrice only when
 * UserCache has a session with member level above 1 and StringUtils.compare_date finds the
 * membership expiry not yet past. Otherwise the price is getPrice.
 */
package com.aldevan.supercard.ui.mycard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetStoreInfoBean;
import com.aldevan.supercard.databinding.LayoutShopindexRecommentItemBinding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.utile.DensityUtil;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.UserCache;

public class ShopIndexRecommendAdapter extends BaseRecyclerViewAdapter<GetStoreInfoBean.DataBean.GoodsListBean> {
    private Context context;

    public ShopIndexRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.layout_shopindex_recomment_item);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<GetStoreInfoBean.DataBean.GoodsListBean, LayoutShopindexRecommentItemBinding> {
        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(GetStoreInfoBean.DataBean.GoodsListBean object, int position) {
            // The first three positions get 20/10, 10/10 and 10/20 in the first two margin
            // arguments. Later positions get no margin call.
            if(position==0) {
                DensityUtil.setViewMargin(itemView, false, 20, 10, 0, 0);
            }
            if(position==1) {
                DensityUtil.setViewMargin(itemView, false, 10, 10, 0, 0);
            }
            if(position==2) {
                DensityUtil.setViewMargin(itemView, false, 10, 20, 0, 0);
            }
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);
            Glide.with(context).load(object.getMainimg()).apply(options).into(binding.image);

            binding.nameTv.setText(object.getGoodsname());

            // No UserCache instance, no session, and member level 1 or below all fall through to
            // getPrice.
            if(UserCache.getInstance()!=null && UserCache.getInstance().getUserSession()!=null
                    && UserCache.getInstance().getUserSession().getMemberLevel()>1) {
                // The "T" in the expiry becomes a space, and the expiry is reformatted as
                // "yyyy-MM-dd HH:mm:ss". It is then compared with the current time formatted as
                // "yyyy-MM-dd hh:mm", and a result of 0 or more counts as valid.
                int ret = StringUtils.compare_date(StringUtils.getDateFomat(UserCache.getInstance().getUserSession().getExpireDate().replaceAll("T", " "),"yyyy-MM-dd HH:mm:ss"),
                        StringUtils.getCurrentlyDate("yyyy-MM-dd hh:mm"));
                if (ret >= 0) {//有效，显示
                    // Concatenating with "" turns the number into text, with no currency sign or
                    // label.
                    binding.priceTv.setText(""+ object.getOgPrice());
                } else {
                    binding.priceTv.setText(""+ object.getPrice());
                }
            }else{
                binding.priceTv.setText(""+ object.getPrice());
            }

            // The area string is shown exactly as returned by getRangArea.
            String menshi = object.getRangArea();

            binding.rangareaTv.setText(menshi);
            binding.goodItemRlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the object and position captured when this row was
                    // bound.
                    if (listener != null) {
                        listener.onClick(object, position);
                    }
                }
            });
        }
    }
}
