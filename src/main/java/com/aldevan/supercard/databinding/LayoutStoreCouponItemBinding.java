/*
 * Wraps one layout's views, four text views under a relative layout root, in typed public fields
 * without binding any data to them. Entry is through inflate or bind, which check the root's
 * layout tag and call the constructor. The constructor maps the tree once, assigns the fields by
 * slot and marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings share
 * one flag field, read and written under the instance lock.
 */
package com.aldevan.supercard.databinding;

import android.view.View;

import com.aldevan.supercard.R;

public class LayoutStoreCouponItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each tagged child id maps to its slot in the mapped array; slot 0 is taken by the root,
     * which is why numbering starts at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.company_tv, 1);
        sViewsWithIds.put(R.id.amount_tv, 2);
        sViewsWithIds.put(R.id.end_tv, 3);
        sViewsWithIds.put(R.id.satisfy_tv, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView amountTv;
    @android.support.annotation.NonNull
    public final android.widget.TextView companyTv;
    @android.support.annotation.NonNull
    public final android.widget.TextView endTv;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout goodItemRlay;
    @android.support.annotation.NonNull
    public final android.widget.TextView satisfyTv;

    /**
     * -1 sets all bits, so hasPendingBindings is true even before invalidateAll first runs.
     */
    private long mDirtyFlags = -1;

    public LayoutStoreCouponItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Holds 5 slots: the root plus the four ids. Fields are assigned in name order, not slot
        // order, so each index must match the map above; for example, amountTv reads slot 2
        // because amount_tv was put at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.amountTv = (android.widget.TextView) bindings[2];
        this.companyTv = (android.widget.TextView) bindings[1];
        this.endTv = (android.widget.TextView) bindings[3];
        this.goodItemRlay = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag once it has been used to find the root, so a later bind on this
        // view throws.
        this.goodItemRlay.setTag(null);
        this.satisfyTv = (android.widget.TextView) bindings[4];
        // Puts this binding on the root so the library can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Zero means executeBindings has run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Always returns true and stores nothing, as the layout declares no variables.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No case exists because zero observable fields were passed to super.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags in one locked step; the copied value is not used
            // afterwards.
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static LayoutStoreCouponItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LayoutStoreCouponItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets the library pick the binding class from the layout id and attach to root when
        // attachToRoot is true.
        return (LayoutStoreCouponItemBinding) android.databinding.DataBindingUtil.<LayoutStoreCouponItemBinding>inflate(inflater, R.layout.layout_store_coupon_item, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LayoutStoreCouponItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LayoutStoreCouponItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_store_coupon_item, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LayoutStoreCouponItemBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LayoutStoreCouponItemBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The exact tag string is required; any other tag, null included, throws a
        // RuntimeException naming it.
        if (!"layout/layout_store_coupon_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutStoreCouponItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
