/*
 * Replacement of BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library, served by no
 * registry): an item that names its row type for BaseMultiItemQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
