/*
 * Replacement of SmartRefreshLayout 1.x's RefreshInternal (com.scwang.smartrefresh, served by no
 * registry): what a header or footer gives its SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    /** The view the layout shows above (header) or below (footer) its content. */
    View getView();

    /** Colours from RefreshLayout.setPrimaryColorsId: the background first, then the accent. */
    void setPrimaryColors(int... colors);
}
