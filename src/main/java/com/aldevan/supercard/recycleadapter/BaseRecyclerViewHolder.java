/*
 * Inflates a row's layout through data binding and keeps the binding for subclasses, which fill
 * the views in onBindViewHolder for each item.
 */
package com.aldevan.supercard.recycleadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A row inflated from its layout through data binding; binding holds the row's views.
 */
public abstract class BaseRecyclerViewHolder<T, D extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public D binding;

    public BaseRecyclerViewHolder(ViewGroup parent, int layoutId) {
        // Inflated without attaching to parent, since RecyclerView attaches rows itself; the
        // binding's root becomes the holder's view.
        this(DataBindingUtil.<D>inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    private BaseRecyclerViewHolder(D binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public abstract void onBindViewHolder(T object, int position);
}
