/*
 * Lists a store's goods on the store page. Each row shows the name, description, area, the store
 * price to one decimal, an optional member price, and icons for coupon, group-buy and bargain. The
 * member price is shown, with the store price struck through, only when UserCache has a session
 * with member level above 1 and StringUtils.compare_date finds the expiry not yet past. A tap
 * opens GoodDetailsActivity with the goods id and the store id given to the constructor, or opens
 * the login screen when there is no session. The context must be a ShopIndexActivity, because the
 * tap handler casts it to one to call showActivity.
 */
package com.aldevan.supercard.ui.mycard.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetStoreGoodsBean;
import com.aldevan.supercard.databinding.LayoutShopGoodItemBinding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.ui.login.LoginActivity;
import com.aldevan.supercard.ui.mycard.activity.GoodDetailsActivity;
import com.aldevan.supercard.ui.mycard.activity.ShopIndexActivity;
import com.aldevan.supercard.utile.DensityUtil;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.UserCache;

import java.text.DecimalFormat;

public class ShopIndexAdapter extends BaseRecyclerViewAdapter<GetStoreGoodsBean.DataBean> {
    private Context context;
    /**
     * Passed unchanged into every GoodDetailsActivity bundle under the key "store_id".
     */
    private int store_id;

    public ShopIndexAdapter(Context context, int store_id) {
        this.context = context;
        this.store_id =store_id;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.layout_shop_good_item);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<GetStoreGoodsBean.DataBean, LayoutShopGoodItemBinding> {
        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(GetStoreGoodsBean.DataBean object, int position) {
            // The same margins are applied to every row, with 2 in the third numeric argument.
            DensityUtil.setViewMargin(itemView, false, 0, 0, 2, 0);

            binding.nameTv.setText(object.getGoodsname());
            binding.contentTv.setText(object.getDescribe());
            // The sold count is filled in, but the next line hides the view, so it never shows.
            binding.yishouTv.setText("已售"+object.getSellcount());
            binding.yishouTv.setVisibility(View.GONE);
            binding.rangeareaTv.setText(object.getRangArea());

            if(UserCache.getInstance()!=null && UserCache.getInstance().getUserSession()!=null
                    && UserCache.getInstance().getUserSession().getMemberLevel()>1) {
                // The "T" is removed from the expiry string, which is then compared with the
                // current time formatted as "yyyy-MM-dd hh:mm". A result of 0 or more counts as a
                // valid membership.
                int ret = StringUtils.compare_date(UserCache.getInstance().getUserSession().getExpireDate().replaceAll("T", ""),
                        StringUtils.getCurrentlyDate("yyyy-MM-dd hh:mm"));
                if (ret >= 0) {//有效，显示
                    // setFlags replaces the whole paint flag set with strike-through alone,
                    // marking the store price as superseded by the member price.
                    binding.menshiPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    binding.priceTv.setText("￥"+ object.getOgPrice());
                    binding.priceTv.setVisibility(View.VISIBLE);
                } else {
                    binding.priceTv.setVisibility(View.GONE);
                }
            }else{
                binding.priceTv.setVisibility(View.GONE);
            }
            // Each of the three icons is explicitly shown or hidden on every bind, so a recycled
            // row never keeps another item's icon.
            if(object.isUseCoupon()) {
                binding.voucherIv.setVisibility(View.VISIBLE);
            }else{
                binding.voucherIv.setVisibility(View.GONE);
            }
            if(object.isIsFightGroup()) {
                binding.tuanIv.setVisibility(View.VISIBLE);
            }else{
                binding.tuanIv.setVisibility(View.GONE);
            }
            if(object.isBargain()) {
                binding.kanIv.setVisibility(View.VISIBLE);
            }else{
                binding.kanIv.setVisibility(View.GONE);
            }

            // "0.0" keeps exactly one decimal: 12 becomes "12.0" and 12.46 becomes "12.5".
            DecimalFormat decimalFormat=new DecimalFormat("0.0");//保留一位小数
            String doubleTostring=decimalFormat.format(object.getPrice());//format 返回的是字符串
            binding.menshiPriceTv.setText(""+doubleTostring);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);
            Glide.with(context).load(object.getMainimg()).apply(options).into(binding.goodImg);

            binding.goodItemRlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a null session sends the user to log in. This branch does not check the
                    // member level.
                    if (UserCache.getInstance().getUserSession() == null) {
                        LoginActivity.Companion.startLoginActivity(context, false);
                    } else {
                        Bundle bundle = new Bundle();
                        // GoodDetailsActivity receives the goods id and the store id under the
                        // keys "goodsId" and "store_id".
                        bundle.putInt("goodsId", object.getID());
                        bundle.putInt("store_id", store_id);
                        ((ShopIndexActivity) context).showActivity(((ShopIndexActivity) context), GoodDetailsActivity.class, bundle);
                    }
                }
            });
        }
    }
}
