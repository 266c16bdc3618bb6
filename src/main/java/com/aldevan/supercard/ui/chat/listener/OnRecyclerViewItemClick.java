package com.aldevan.supercard.ui.chat.listener;

import android.view.View;

/**
 * RecyclerView 的 ItemClick 点击事件
 */
public interface OnRecyclerViewItemClick {

    /**
     * 点击RecyclerView某条目后的回调事件
     *
     * @param view     被点击的条目中的视图
     * @param tag      被点击条目所对应的 position
     */
    void onItemClick(View view, int tag);
}
