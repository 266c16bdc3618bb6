package com.aldevan.supercard.recycleadapter;

/**
 * A tap on a row: the row's item and its position.
 */
public interface OnItemClickListener<T> {
    void onClick(T t, int position);
}
