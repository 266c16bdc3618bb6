/*
 * Gives typed access to the views of the activity_good_details layout and runs an empty binding
 * cycle over them. The constructor maps the inflated tree into 10 slots, casts each into a final
 * field and marks the binding dirty. Slot 0 is the root RelativeLayout and slots 1 to 9 are the
 * views listed in sViewsWithIds. mDirtyFlags, guarded by the instance lock, is set to 0x1 by
 * invalidateAll, reported by hasPendingBindings and cleared by executeBindings. No variables or
 * observed fields feed into it.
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

public class ActivityGoodDetailsBinding extends ViewDataBinding {

    /**
     * Null because no included layouts are mapped for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root, so the nine ids fill slots 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_top_tv, 1);
        // Slot 2 is cast to XRecyclerView as recyclerView, so the view carrying this id must be
        // one.
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.bottom_layout, 4);
        sViewsWithIds.put(R.id.home_iv, 5);
        sViewsWithIds.put(R.id.bargain_iv, 6);
        sViewsWithIds.put(R.id.group_iv, 7);
        sViewsWithIds.put(R.id.collect_iv, 8);
        sViewsWithIds.put(R.id.buy_btn, 9);
    }
    /**
     * All bits are set at creation; the constructor's invalidateAll then replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.ImageView bargainIv;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.Button buyBtn;
    @NonNull
    public final android.widget.ImageView collectIv;
    @NonNull
    public final android.widget.ImageView groupIv;
    @NonNull
    public final android.widget.ImageView homeIv;
    @NonNull
    public final com.jcodecraeer.xrecyclerview.XRecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView titleTopTv;
    @NonNull
    public final View view;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityGoodDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The size 10 is one more than the highest mapped index, 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bargainIv = (android.widget.ImageView) bindings[6];
        this.bottomLayout = (android.widget.LinearLayout) bindings[4];
        this.buyBtn = (android.widget.Button) bindings[9];
        this.collectIv = (android.widget.ImageView) bindings[8];
        this.groupIv = (android.widget.ImageView) bindings[7];
        this.homeIv = (android.widget.ImageView) bindings[5];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked on this same root view before setRootTag
        // attaches this binding.
        this.rootLayout.setTag(null);
        this.recyclerView = (com.jcodecraeer.xrecyclerview.XRecyclerView) bindings[2];
        this.titleTopTv = (android.widget.TextView) bindings[1];
        this.view = (View) bindings[3];
        setRootTag(root);
        // Runs last, after every field is assigned, because it requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True right after construction or invalidateAll, until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports success for every variable id.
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
        // Reads and clears the flags in one locked step, so hasPendingBindings returns false
        // afterwards; no view is updated from them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default component; for example, inflate(inflater, parent, false) inflates without
     * attaching.
     */
    @NonNull
    public static ActivityGoodDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGoodDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityGoodDetailsBinding)DataBindingUtil.<ActivityGoodDetailsBinding>inflate(inflater, com.aldevan.supercard.R.layout.activity_good_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGoodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then passes the view to bind for the tag check.
     */
    @NonNull
    public static ActivityGoodDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldevan.supercard.R.layout.activity_good_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGoodDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException naming the found tag unless the view's tag is exactly
     * "layout/activity_good_details_0". The check runs before the constructor casts any slot.
     */
    @NonNull
    public static ActivityGoodDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_good_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGoodDetailsBinding(bindingComponent, view);
    }
}
