/*
 * Binds each coupon from a goods-details response into a list row that shows the discount amount,
 * the minimum order total and the validity window, and it routes taps on the row.
 * onCreateViewHolder inflates the coupon layout into the private ViewHolder. Each time a row is
 * bound, its onBindViewHolder fills the views and installs a fresh tap handler. A tap reaches the
 * listener inherited from BaseRecyclerViewAdapter only while UserCache holds a user session.
 * Otherwise the login screen is opened with the context given to the constructor.
 */
package com.aldevan.supercard.ui.mycard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetGoodsDetailsBean;
import com.aldevan.supercard.databinding.LayoutGoodCouponItemBinding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.ui.login.LoginActivity;
import com.aldevan.supercard.utile.DensityUtil;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.UserCache;

public class GoodCouponAdapter extends BaseRecyclerViewAdapter<GetGoodsDetailsBean.DataBean.CouponListBean> {
    private String sort = "";
    /**
     * Used to start LoginActivity from a tap, so it must be a context able to start activities.
     */
    private Context context;

    public GoodCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.layout_good_coupon_item);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<GetGoodsDetailsBean.DataBean.CouponListBean, LayoutGoodCouponItemBinding> {
        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(GetGoodsDetailsBean.DataBean.CouponListBean object, int position) {
            // The same margins are applied to every row, with 15 in the last numeric argument.
            DensityUtil.setViewMargin(itemView, false, 0, 0, 0, 15);

            binding.priceTv.setText(String.valueOf(object.getDecrease()));

            // Shows "订单满<satisfy>可使用", the minimum order total at which the coupon applies.
            binding.satisfyTv.setText("订单满" + object.getSatisfy() + "可使用");
            // The "T" separator in both expiry timestamps is replaced with a space before
            // StringUtils.getDateFomat reformats them as yyyy-MM-dd. The two dates are then joined
            // with "-" inside "仅限…使用".
            binding.timeTv.setText("仅限"
                    + StringUtils.getDateFomat(object.getExpiryStart().replaceAll("T", " "),"yyyy-MM-dd")
                    + "-" + StringUtils.getDateFomat(object.getExpiryEnd().replaceAll("T", " "), "yyyy-MM-dd") + "使用");

            binding.goodItemRlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断用户是否登录
                    if(UserCache.getInstance()!=null && UserCache.getInstance().getUserSession()!=null) {
                        // A null UserCache instance and a null session both count as logged out.
                        // The object and position passed on are the values captured when this row
                        // was bound.
                        if (listener != null) {
                            listener.onClick(object, position);
                        }
                    }else{
                        LoginActivity.Companion.startLoginActivity(context, false);
                    }
                }
            });
        }
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
