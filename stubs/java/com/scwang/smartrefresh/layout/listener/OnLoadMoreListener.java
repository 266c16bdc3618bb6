/*
 * Replacement of SmartRefreshLayout 1.x's OnLoadMoreListener (com.scwang.smartrefresh, served by
 * no registry): called when the user pulls the end of the content up far enough.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
