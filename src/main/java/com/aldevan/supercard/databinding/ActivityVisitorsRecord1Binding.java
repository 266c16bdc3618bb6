/*
 * Data-binding class for the visitors record layout: it maps the inflated tree into typed fields
 * for a title, a swipe-refresh container, an observable scroll view, two type labels, an
 * empty-state group and a record list. The layout has no variables, expressions or includes, so
 * mDirtyFlags only notes that a rebind was requested, and executeBindings clears it without
 * touching any view. Every static inflate and bind helper ends in the constructor, and bind first
 * checks the root's layout tag.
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
 * Holds the views of activity_visitors_record1: the title and the refreshable, scrolling record
 * list with its empty state. The layout declares no variables.
 */
public class ActivityVisitorsRecord1Binding extends ViewDataBinding {

    /**
     * This stays null because the layout has no included binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slots 1 to 9 hold the views with ids listed below, which gives
        // the ten-slot array.
        sIncludes = null;
        // The slot numbers must agree with the casts in the constructor; moving an id to another
        // slot without updating both gives wrong or failing casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout_visitors, 2);
        sViewsWithIds.put(R.id.scrollview_ubest, 3);
        sViewsWithIds.put(R.id.tv_type, 4);
        sViewsWithIds.put(R.id.tv_type4, 5);
        sViewsWithIds.put(R.id.empty_layout, 6);
        sViewsWithIds.put(R.id.empty_img, 7);
        sViewsWithIds.put(R.id.empty_iv_notify, 8);
        sViewsWithIds.put(R.id.ub_recyclerView, 9);
    }
    // views
    @NonNull
    public final android.widget.ImageView emptyImg;
    @NonNull
    public final android.widget.TextView emptyIvNotify;
    @NonNull
    public final android.widget.RelativeLayout emptyLayout;
    @NonNull
    public final com.aldevan.supercard.views.ObservableScrollView scrollviewUbest;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayoutVisitors;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView tvType;
    @NonNull
    public final android.widget.TextView tvType4;
    @NonNull
    public final android.support.v7.widget.RecyclerView ubRecyclerView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll sets exactly 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityVisitorsRecord1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no local fields are observed, so onFieldChange never has anything to route.
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once and fills ten entries from the slot table; each
        // entry is cast to the view type the layout is expected to use.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.emptyImg = (android.widget.ImageView) bindings[7];
        this.emptyIvNotify = (android.widget.TextView) bindings[8];
        this.emptyLayout = (android.widget.RelativeLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has served bind and mapBindings, so it is cleared.
        this.mboundView0.setTag(null);
        this.scrollviewUbest = (com.aldevan.supercard.views.ObservableScrollView) bindings[3];
        this.swipeRefreshLayoutVisitors = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.title = (android.widget.TextView) bindings[1];
        this.tvType = (android.widget.TextView) bindings[4];
        this.tvType4 = (android.widget.TextView) bindings[5];
        this.ubRecyclerView = (android.support.v7.widget.RecyclerView) bindings[9];
        // setRootTag stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 (0x1) is the only flag and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask means work is pending; the mask starts at 0x1 and drops to 0 after
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in the layout, so every id is accepted, nothing is stored and true is
        // returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change notification is reported as unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock; as no view here is bound to data, clearing
        // them is all this does.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityVisitorsRecord1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVisitorsRecord1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent, attaches only when asked, and returns
        // this class for the layout.
        return DataBindingUtil.<ActivityVisitorsRecord1Binding>inflate(inflater, R.layout.activity_visitors_record1, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVisitorsRecord1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVisitorsRecord1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attaches nothing, then relies on bind to check the root and
        // wrap it.
        return bind(inflater.inflate(R.layout.activity_visitors_record1, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVisitorsRecord1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVisitorsRecord1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks this layout's root. A view inflated from a different layout, or one
        // without a tag, makes this throw a RuntimeException that names the tag it found.
        if (!"layout/activity_visitors_record1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVisitorsRecord1Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
