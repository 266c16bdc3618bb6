/*
 * Binds store coupons into rows that show the discount amount, the minimum order, and the validity
 * period. A click on a row is passed to the base adapter's listener.
 */
package com.aldevan.supercard.ui.mycard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetStoreInfoBean;
import com.aldevan.supercard.databinding.LayoutStoreCouponItemBinding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.utile.DensityUtil;
import com.aldevan.supercard.utile.StringUtils;

public class StoreIndexCouponAdapter extends BaseRecyclerViewAdapter<GetStoreInfoBean.DataBean.CouponListBean> {
    private Context context;

    public StoreIndexCouponAdapter(Context context){
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.layout_store_coupon_item);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<GetStoreInfoBean.DataBean.CouponListBean, LayoutStoreCouponItemBinding> {

        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(final GetStoreInfoBean.DataBean.CouponListBean object, final int position) {
            DensityUtil.setViewMargin(itemView, false, 10, 0, 0, 0);
            // getDecrease is shown as the amount, and getSatisfy is the order threshold placed in
            // the "订单满…可使用" text.
            binding.amountTv.setText(String.valueOf(object.getDecrease()));
            binding.satisfyTv.setText("订单满" + object.getSatisfy() + "可使用");

            // The "T" between date and time is replaced with a space before
            // StringUtils.getDateFomat reduces the value to yyyy-MM-dd.
            String start = StringUtils.getDateFomat(object.getExpiryStart().replaceAll("T", " "), "yyyy-MM-dd");
            String end = StringUtils.getDateFomat(object.getExpiryEnd().replaceAll("T", " "), "yyyy-MM-dd");
            // Dashes in both formatted dates become dots, and the two dates are joined with "-"
            // inside the "仅限…使用" text.
            binding.endTv.setText("仅限"+start.replaceAll("-", ".") + "-" + end.replaceAll("-", ".") + "使用");
            // 条目点击
            binding.goodItemRlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is only passed on when a listener has been set, with the bound
                    // coupon and its row position.
                    if(listener != null){
                        listener.onClick(object, position);
                    }
                }
            });
        }
    }
}
