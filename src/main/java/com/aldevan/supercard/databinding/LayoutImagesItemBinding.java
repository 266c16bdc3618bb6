/*
 * Gives Java code typed access to the views of the layout_images_item layout: a rounded image and
 * a delete area with its label. Callers get an instance only through inflate or bind, and bind
 * checks the root's tag before the constructor maps the views in one mapBindings pass. The root
 * RoundRelativeLayout stays private because no public field exposes it. With no variables or
 * expressions, the binding's only state is the pending-pass flag in mDirtyFlags.
 */
package com.aldevan.supercard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;

public class LayoutImagesItemBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included binding layouts, so only the ids below are resolved.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageview, 1);
        sViewsWithIds.put(R.id.rl_del, 2);
        sViewsWithIds.put(R.id.tv_del, 3);
    }
    // views
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView imageview;
    @NonNull
    private final com.flyco.roundview.RoundRelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlDel;
    @NonNull
    public final TextView tvDel;

    public LayoutImagesItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns the views in an array indexed by the slots above, with the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageview = (com.makeramen.roundedimageview.RoundedImageView) bindings[1];
        this.mboundView0 = (com.flyco.roundview.RoundRelativeLayout) bindings[0];
        // Removes the layout tag that bind required, so a later bind on this view fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.rlDel = (RelativeLayout) bindings[2];
        this.tvDel = (TextView) bindings[3];
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only dirty bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        // Defers the work to a scheduled pass that calls executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from the constructor's invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False because nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the same lock that invalidateAll takes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static LayoutImagesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutImagesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, which is why this cast is
        // valid.
        return (LayoutImagesItemBinding) DataBindingUtil.inflate(inflater, R.layout.layout_images_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutImagesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutImagesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_images_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutImagesItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutImagesItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws a RuntimeException that shows the tag found.
        if (!"layout/layout_images_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutImagesItemBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
