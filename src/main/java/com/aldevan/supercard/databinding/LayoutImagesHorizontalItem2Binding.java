/*
 * Gives Java code typed access to the views of the layout_images__horizontal_item2 layout. Each
 * static inflate and bind method either inflates the layout or checks the tag of an existing view,
 * then hands the root to the constructor. The constructor finds the views once through mapBindings
 * and stores them in final fields. The layout has no variables or expressions, so mDirtyFlags only
 * records whether a rebind pass is pending, and executeBindings writes nothing to the views.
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

import com.aldevan.supercard.R;

public class LayoutImagesHorizontalItem2Binding extends android.databinding.ViewDataBinding  {

    /**
     * No other binding layout is included, so mapBindings gets null here and resolves only plain
     * views.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageview, 1);
        sViewsWithIds.put(R.id.tv_del, 2);
        sViewsWithIds.put(R.id.rl_site, 3);
    }
    // views
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView imageview;
    @NonNull
    public final com.flyco.roundview.RoundRelativeLayout rlLayout;
    @NonNull
    public final RelativeLayout rlSite;
    @NonNull
    public final ImageView tvDel;

    public LayoutImagesHorizontalItem2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked; once this call returns, the field
        // initializer has set mDirtyFlags to all ones.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageview = (com.makeramen.roundedimageview.RoundedImageView) bindings[1];
        this.rlLayout = (com.flyco.roundview.RoundRelativeLayout) bindings[0];
        // Clears the root's layout tag, which bind checked, before setRootTag stores this binding
        // on the root; a second bind on the same view therefore fails the tag check.
        this.rlLayout.setTag(null);
        this.rlSite = (RelativeLayout) bindings[3];
        this.tvDel = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the whole layout as stale and replaces the all-ones start
                // value.
                mDirtyFlags = 0x1L;
        }
        // Schedules a later pass that ends in executeBindings rather than binding now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, because only
            // invalidateAll sets them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and any id gets true.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static LayoutImagesHorizontalItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutImagesHorizontalItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, so the cast holds for this
        // layout.
        return (LayoutImagesHorizontalItem2Binding) DataBindingUtil.inflate(inflater, R.layout.layout_images__horizontal_item2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutImagesHorizontalItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutImagesHorizontalItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent means the root's XML layout params get no parent to apply to;
        // bind then checks the tag.
        return bind(inflater.inflate(R.layout.layout_images__horizontal_item2, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutImagesHorizontalItem2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutImagesHorizontalItem2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with no tag or another layout's tag throws, for example with the message "view
        // tag isn't correct on view:null".
        if (!"layout/layout_images__horizontal_item2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutImagesHorizontalItem2Binding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
