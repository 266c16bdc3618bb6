/*
 * Replacement of SmartRefreshLayout 1.x's DefaultRefreshFooterCreator (com.scwang.smartrefresh,
 * served by no registry): makes the footer of every SmartRefreshLayout built afterwards.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
