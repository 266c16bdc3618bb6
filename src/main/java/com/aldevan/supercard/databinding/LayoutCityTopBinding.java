/*
 * Wraps the inflated layout_city_top view tree in a binding that exposes its six views as typed
 * fields and binds no data. The static table assigns five id'd views to slots 1 to 5. The
 * constructor fills a 6-slot array through mapBindings and casts each entry into a field, with the
 * root RelativeLayout in slot 0. Inflation goes either through DataBindingUtil or through a direct
 * inflate followed by bind, which verifies the root's layout tag before building the binding.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;

public class LayoutCityTopBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Maps each view id to its slot in the bindings array
    static {
        // Slot 0 is missing because the root holds it; for example TITLE_TEXT lands in slot 3,
        // which the constructor casts into TITLETEXT.
        sViewsWithIds.put(R.id.LAYOUT_TOP_BACK, 1);
        sViewsWithIds.put(R.id.TOP_LEFT_IMAGEVIEW, 2);
        sViewsWithIds.put(R.id.TITLE_TEXT, 3);
        sViewsWithIds.put(R.id.TOP_RIGHT_IMAGEVIEW, 4);
        sViewsWithIds.put(R.id.TOP_RIGHT_BUTTON, 5);
    }

    @NonNull
    public final LinearLayout LAYOUTTOPBACK;
    @NonNull
    public final TextView TITLETEXT;
    @NonNull
    public final ImageView TOPLEFTIMAGEVIEW;
    @NonNull
    public final Button TOPRIGHTBUTTON;
    @NonNull
    public final ImageView TOPRIGHTIMAGEVIEW;
    @NonNull
    public final RelativeLayout haderGlobalTop;
    /**
     * Dirty bits for the rebind cycle: -1 at construction, then 0x1 after invalidateAll, then 0
     * once executeBindings has run.
     */
    private long mDirtyFlags = -1L;

    public LayoutCityTopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 6 entries: the root at index 0 plus slots 1 to 5 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.LAYOUTTOPBACK = (LinearLayout) bindings[1];
        this.TITLETEXT = (TextView) bindings[3];
        this.TOPLEFTIMAGEVIEW = (ImageView) bindings[2];
        this.TOPRIGHTBUTTON = (Button) bindings[5];
        this.TOPRIGHTIMAGEVIEW = (ImageView) bindings[4];
        this.haderGlobalTop = (RelativeLayout) bindings[0];
        // Removes the layout tag string from the root after mapBindings is done with it.
        this.haderGlobalTop.setTag(null);
        // Attaches this binding to the root so the library can look it up again from the view.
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
            // Any nonzero flag value, read under the lock, means executeBindings has not yet run
            // since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; any id is reported as set.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutCityTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCityTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutCityTopBinding) DataBindingUtil.<LayoutCityTopBinding>inflate(inflater, R.layout.layout_city_top, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCityTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCityTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent with no attaching, so the bind call below does the tag check.
        return bind(inflater.inflate(R.layout.layout_city_top, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCityTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCityTopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly "layout/layout_city_top_0", null included,
        // with a RuntimeException that names the tag found.
        if (!"layout/layout_city_top_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCityTopBinding(bindingComponent, view);
    }

}
