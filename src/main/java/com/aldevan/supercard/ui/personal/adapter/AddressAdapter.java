/*
 * Binds each address entry into one row of a quick-adapter list, showing the receiver's name and
 * phone, the joined state, city and street text, and a check mark on the entry the hosting address
 * activity reports as the last one chosen.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.AddressBean;
import com.aldevan.supercard.ui.personal.activity.ActivityAddress;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public AddressAdapter(int layoutResId, @Nullable List<AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // Two spaces separate name and phone, and the state, city and address are joined with no
        // separator.
        helper.setText(R.id.tv_receiver, "收货人：" + item.getName() + "  " + item.getPhone());
        helper.setText(R.id.tv_shipping_address, "收货地址：" + item.getState() + item.getCity() + item.getAddress());

        // Only views registered here deliver taps to the adapter's item-child click listener, so
        // edit, delete and whole-row taps all go through that one listener.
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.img_item_delete);
        helper.addOnClickListener(R.id.ll_address);

        // The context is cast to ActivityAddress, so this adapter only works inside that activity.
        // The else branch is needed because recycled rows would otherwise keep a check mark from
        // an earlier item.
        if (((ActivityAddress) mContext).getLastAddressId() == item.getID())
            helper.setVisible(R.id.tv_check, true);
        else
            helper.setVisible(R.id.tv_check, false);
    }
}
