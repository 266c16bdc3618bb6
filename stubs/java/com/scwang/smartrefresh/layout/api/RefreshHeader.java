/*
 * Replacement of SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh, served by no
 * registry): the view shown above the content while refreshing.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
