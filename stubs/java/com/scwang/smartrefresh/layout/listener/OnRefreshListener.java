/*
 * Replacement of SmartRefreshLayout 1.x's OnRefreshListener (com.scwang.smartrefresh, served by no
 * registry): called when the user pulls the content down far enough.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
