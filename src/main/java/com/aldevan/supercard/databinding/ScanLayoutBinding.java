/*
 * Holds typed references to a layout's views, a ZXingView and an image view under a relative
 * layout root, with no data bound to them. inflate or bind checks the root's layout tag and runs
 * the constructor, which maps the tree once, fills the fields and marks the binding dirty. The
 * dirty flag, guarded by the instance lock, only tracks whether executeBindings has run since the
 * last invalidateAll.
 */
package com.aldevan.supercard.databinding;

import android.view.View;

import com.aldevan.supercard.R;

public class ScanLayoutBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * zxingview goes to slot 1 and the image view to slot 2; slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.zxingview, 1);
        sViewsWithIds.put(R.id.top_header, 2);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView topHeader;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rlayout;
    @android.support.annotation.NonNull
    public final cn.bingoogolapple.qrcode.zxing.ZXingView zxingview;

    /**
     * All bits set means the binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ScanLayoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots hold the root and the two ids; a cast fails during construction if the
        // layout puts another view type at a slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rlayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root tag makes any later bind on this view throw.
        this.rlayout.setTag(null);
        this.topHeader = (android.widget.ImageView) bindings[2];
        this.zxingview = (cn.bingoogolapple.qrcode.zxing.ZXingView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings after flagging bit 0x1.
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

    /**
     * Returns true for any id and keeps nothing.
     */
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The clear is the only effect; hasPendingBindings then returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static ScanLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ScanLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ScanLayoutBinding) android.databinding.DataBindingUtil.<ScanLayoutBinding>inflate(inflater, R.layout.scan_layout, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ScanLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ScanLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds straight away.
        return bind(inflater.inflate(R.layout.scan_layout, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ScanLayoutBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ScanLayoutBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any tag but this exact string, including the null left by an earlier bind, throws with
        // the tag in the message.
        if (!"layout/scan_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScanLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
