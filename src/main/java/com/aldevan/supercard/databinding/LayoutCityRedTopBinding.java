/*
 * Wraps the inflated layout_city_red_top view tree in a binding that holds typed references to its
 * six views and binds no data. A static table puts five id'd views into slots 1 to 5. The
 * constructor has mapBindings fill a 6-slot array and casts each slot into a public final field;
 * slot 0 is the root RelativeLayout. The inflate overloads either go through DataBindingUtil, or
 * inflate directly and pass the view to bind, which checks the layout tag first.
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

public class LayoutCityRedTopBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Maps each view id to its slot in the bindings array
    static {
        // Slots 1 to 5 only, because slot 0 is the root read into haderGlobalTop; the
        // constructor's array size of 6 is therefore one past the largest slot here.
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
     * Starts at -1, is set to 0x1 by the constructor's invalidateAll, and is zeroed when
     * executeBindings runs; any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public LayoutCityRedTopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match both the slot in the static table and the view class in the
        // layout, or the constructor throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.LAYOUTTOPBACK = (LinearLayout) bindings[1];
        this.TITLETEXT = (TextView) bindings[3];
        this.TOPLEFTIMAGEVIEW = (ImageView) bindings[2];
        this.TOPRIGHTBUTTON = (Button) bindings[5];
        this.TOPRIGHTIMAGEVIEW = (ImageView) bindings[4];
        this.haderGlobalTop = (RelativeLayout) bindings[0];
        // Clears the root's layout tag string after mapBindings has used it; setRootTag below then
        // attaches this binding to the root.
        this.haderGlobalTop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit under the lock before requesting the rebind, so
            // hasPendingBindings sees the pending pass.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing: every variableId returns true and the value is dropped.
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
    public static LayoutCityRedTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCityRedTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutCityRedTopBinding) DataBindingUtil.<LayoutCityRedTopBinding>inflate(inflater, R.layout.layout_city_red_top, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCityRedTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCityRedTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then relies on bind to verify the tag.
        return bind(inflater.inflate(R.layout.layout_city_red_top, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCityRedTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCityRedTopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly "layout/layout_city_red_top_0", including a null tag,
        // throws here before any cast is tried.
        if (!"layout/layout_city_red_top_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCityRedTopBinding(bindingComponent, view);
    }

}
