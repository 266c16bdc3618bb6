/*
 * Exposes the views of one layout, a text view and a tag flow layout, as typed fields without
 * pushing any data into them. bind checks the root's layout tag, and the constructor maps the tree
 * once into an array and copies the entries out. The dirty flag, shared under the instance lock,
 * only records whether executeBindings has run since the last invalidateAll.
 */
package com.aldevan.supercard.databinding;

import android.view.View;

import com.aldevan.supercard.R;

public class LayoutSpecAdapterItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 of the mapped array is the root, so name lands in slot 1 and flowlayout in slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.flowlayout, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final com.zhy.view.flowlayout.TagFlowLayout flowlayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView name;

    private long mDirtyFlags = -1;

    public LayoutSpecAdapterItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers the root and the two ids above. The casts below throw during construction
        // if a slot holds another view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.flowlayout = (com.zhy.view.flowlayout.TagFlowLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With the root tag cleared, calling bind again on this view fails its tag check.
        this.mboundView0.setTag(null);
        this.name = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single flag in the mapping below; requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // No variable exists for this layout, so every id is reported as set and nothing is kept.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no observable field is registered (the constructor
        // passes 0 to super), so every change is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Only clearing the flags matters: no view is written, and hasPendingBindings turns
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static LayoutSpecAdapterItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LayoutSpecAdapterItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutSpecAdapterItemBinding) android.databinding.DataBindingUtil.<LayoutSpecAdapterItemBinding>inflate(inflater, R.layout.layout_spec_adapter_item, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LayoutSpecAdapterItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LayoutSpecAdapterItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing a null parent and false skips attaching, and the new root goes straight to bind
        // with its layout tag.
        return bind(inflater.inflate(R.layout.layout_spec_adapter_item, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LayoutSpecAdapterItemBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LayoutSpecAdapterItemBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Fails at once with the tag it found, for example "view tag isn't correct on view:null"
        // for a root that was already bound.
        if (!"layout/layout_spec_adapter_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSpecAdapterItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
