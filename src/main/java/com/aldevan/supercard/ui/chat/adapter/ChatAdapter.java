/*
 * A BaseQuickAdapter over String items whose rows are inflated from the item_click_childview
 * layout, passed to the superclass constructor.
 */
package com.aldevan.supercard.ui.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldevan.supercard.R;

public class ChatAdapter extends BaseQuickAdapter<String, BaseViewHolder> {



    public ChatAdapter() {
        super(R.layout.item_click_childview);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final String item) {

    }
}
