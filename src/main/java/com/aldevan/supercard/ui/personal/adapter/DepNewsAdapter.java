/*
 * Shows plain strings, one per row, writing each into the tvContent text view of the row layout
 * given to the constructor.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevan.supercard.R;

import java.util.List;

public class DepNewsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DepNewsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvContent, item);
    }
}
