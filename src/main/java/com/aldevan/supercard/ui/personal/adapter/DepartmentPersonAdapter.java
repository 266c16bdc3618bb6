/*
 * Wraps a string list in a BaseQuickAdapter with the given row layout. Its convert does nothing,
 * so each row keeps the layout's own content.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DepartmentPersonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DepartmentPersonAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
