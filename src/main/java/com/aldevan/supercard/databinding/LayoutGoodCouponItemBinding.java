/*
 * Exposes the root and three text views of an inflated layout_good_coupon_item as public fields.
 * One mapBindings pass fills a four-slot array: the tagged root in slot 0 and the id'd views in
 * slots 1 to 3, as the static table directs. The constructor casts each slot, clears the root tag,
 * attaches the binding to the root and schedules a rebind. The layout has no expressions, so
 * executeBindings only clears the flag that invalidateAll set.
 */
package com.aldevan.supercard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldevan.supercard.R;

/**
 * Holds view references for layout_good_coupon_item: a RelativeLayout root and three TextViews.
 * There are no variables, so callers set text on the fields directly.
 */
public class LayoutGoodCouponItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the three text views. For example, R.id.satisfy_tv is put at 2 and
        // later read as bindings[2] into satisfyTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.price_tv, 1);
        sViewsWithIds.put(R.id.satisfy_tv, 2);
        sViewsWithIds.put(R.id.time_tv, 3);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout goodItemRlay;
    @NonNull
    public final android.widget.TextView priceTv;
    @NonNull
    public final android.widget.TextView satisfyTv;
    @NonNull
    public final android.widget.TextView timeTv;
    /**
     * Every bit starts set, so a pending rebind is reported until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public LayoutGoodCouponItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: slot 0 for the root plus the three ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The root is taken from slot 0, not from the id table, and is kept in a public field as
        // well as being available through getRoot().
        this.goodItemRlay = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag once it is mapped, so the same view cannot be bound a
        // second time.
        this.goodItemRlay.setTag(null);
        this.priceTv = (android.widget.TextView) bindings[1];
        this.satisfyTv = (android.widget.TextView) bindings[2];
        this.timeTv = (android.widget.TextView) bindings[3];
        // Records this binding on the root view for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one mapped flag before the rebind request.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind has been requested but has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so the arguments are not used.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so false is returned whatever the arguments.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset happen under the same lock as invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutGoodCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutGoodCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this class from the layout id and binds the inflated item view,
        // not the parent.
        return DataBindingUtil.<LayoutGoodCouponItemBinding>inflate(inflater, R.layout.layout_good_coupon_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutGoodCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutGoodCouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the item's layout_ attributes are ignored by
        // LayoutInflater.
        return bind(inflater.inflate(R.layout.layout_good_coupon_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutGoodCouponItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutGoodCouponItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views from other layouts, or a view whose tag was already cleared by binding, fail here.
        if (!"layout/layout_good_coupon_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutGoodCouponItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
