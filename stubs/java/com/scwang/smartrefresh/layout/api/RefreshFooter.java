/*
 * Replacement of SmartRefreshLayout 1.x's RefreshFooter (com.scwang.smartrefresh, served by no
 * registry): the view shown below the content while loading more.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
