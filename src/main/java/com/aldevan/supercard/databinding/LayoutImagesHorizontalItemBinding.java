/*
 * Gives Java code typed access to the views of the layout_images__horizontal_item layout: a
 * rounded image, an upload icon, a delete area with its label, and a second RelativeLayout, all
 * under a RoundRelativeLayout root. Construction goes through the static inflate or bind methods,
 * and bind rejects any view whose tag is not this layout's root tag. The constructor reads all
 * views from one mapBindings pass. The dirty-flag methods only say whether a pass is pending,
 * since the layout binds no data.
 */
package com.aldevan.supercard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;

public class LayoutImagesHorizontalItemBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout includes no other binding layout.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageview, 1);
        sViewsWithIds.put(R.id.img_up, 2);
        sViewsWithIds.put(R.id.rl_del, 3);
        sViewsWithIds.put(R.id.tv_del, 4);
        sViewsWithIds.put(R.id.rl_site, 5);
    }
    // views
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView imageview;
    @NonNull
    public final ImageView imgUp;
    @NonNull
    public final RelativeLayout rlDel;
    @NonNull
    public final com.flyco.roundview.RoundRelativeLayout rlLayout;
    @NonNull
    public final RelativeLayout rlSite;
    @NonNull
    public final TextView tvDel;

    public LayoutImagesHorizontalItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 0 declares no observed fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageview = (com.makeramen.roundedimageview.RoundedImageView) bindings[1];
        this.imgUp = (ImageView) bindings[2];
        this.rlDel = (RelativeLayout) bindings[3];
        this.rlLayout = (com.flyco.roundview.RoundRelativeLayout) bindings[0];
        // The root tag was only needed for the check in bind; clearing it lets setRootTag attach
        // this binding to the root instead.
        this.rlLayout.setTag(null);
        this.rlSite = (RelativeLayout) bindings[5];
        // tvDel here is a TextView, while the same id in LayoutImagesHorizontalItem2Binding is
        // cast to an ImageView; the cast must match this layout's XML.
        this.tvDel = (TextView) bindings[4];
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single rebind bit, replacing the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the all-ones start value and 0x1 report a pending
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored because the layout has no variables; the result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock makes the read-and-clear a single step against
        // invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static LayoutImagesHorizontalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component that DataBindingUtil holds, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutImagesHorizontalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutImagesHorizontalItemBinding) DataBindingUtil.inflate(inflater, R.layout.layout_images__horizontal_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutImagesHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutImagesHorizontalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is created with no parent and not attached, then goes through the same tag
        // check as any other bound view.
        return bind(inflater.inflate(R.layout.layout_images__horizontal_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutImagesHorizontalItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutImagesHorizontalItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing with the constant on the left also handles a null tag, which throws instead of
        // failing with a NullPointerException.
        if (!"layout/layout_images__horizontal_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutImagesHorizontalItemBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
