/*
 * Keeps the rows in its own list and hands each item, with its position, to the holder's
 * onBindViewHolder; subclasses create the holders and call the stored click listener from their
 * rows.
 */
package com.aldevan.supercard.recycleadapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own data list; each row binds its item through its holder.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected List<T> data = new ArrayList<>();
    protected OnItemClickListener<T> listener;

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The holder is raw, hence the unchecked warning: a holder whose item type differs from T
        // fails with ClassCastException when the row is bound.
        holder.onBindViewHolder(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * No mutator here calls a notify method, so after changing the list the caller must tell the
     * adapter, for example with notifyDataSetChanged().
     */
    public void addAll(List<T> items) {
        data.addAll(items);
    }

    public void add(T item) {
        data.add(item);
    }

    public void add(int position, T item) {
        data.add(position, item);
    }

    public void remove(int position) {
        data.remove(position);
    }

    public void remove(T item) {
        data.remove(item);
    }

    public void clear() {
        data.clear();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }
}
