/*
 * Replacement of BaseRecyclerViewAdapterHelper's IExpandable (com.chad.library, served by no
 * registry): an item whose sub-items BaseQuickAdapter.expand/collapse show and hide below it.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
