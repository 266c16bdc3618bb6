/*
 * Replacement of SmartRefreshLayout 1.x's DefaultRefreshHeaderCreator (com.scwang.smartrefresh,
 * served by no registry): makes the header of every SmartRefreshLayout built afterwards.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
