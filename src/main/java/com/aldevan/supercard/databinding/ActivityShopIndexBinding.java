/*
 * Data-binding class for the shop index layout: it maps the inflated view tree into typed fields
 * and passes binding work on to the included header binding. The constructor runs mapBindings over
 * a four-slot array, stores the views, makes itself the header's container and marks everything
 * dirty. mDirtyFlags, guarded by synchronizing on this, records pending work; executeBindings
 * clears it, then flushes the header. Every static inflate and bind helper ends in the
 * constructor, and bind first checks the root's layout tag.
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
 * Holds the views of activity_shop_index: the included layout_city_top header, the goods list
 * and the store red-packet button. The layout declares no variables.
 */
public class ActivityShopIndexBinding extends ViewDataBinding {

    /**
     * Describes the single include so mapBindings can build the header binding; it is static and
     * shared by every instance.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 4 covers slot 0 for the root, slot 1 for the included header and slots 2 and 3
        // for the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits under the root (index 0); its binding lands in slot 1 and is inflated
        // from layout_city_top.
        sIncludes.setIncludes(0, 
            new String[] {"layout_city_top"},
            new int[] {1},
            new int[] {R.layout.layout_city_top});
        // Views with ids get fixed slots so mapBindings can place them: the recycler view in 2 and
        // the red-packet image in 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.xrecyclerview, 2);
        sViewsWithIds.put(R.id.red_iv, 3);
    }
    // views
    @NonNull
    public final android.widget.ImageView redIv;
    /**
     * This is annotated nullable, yet invalidateAll, hasPendingBindings, setLifecycleOwner and
     * executeBindings call it directly, so the layout must really contain the include.
     */
    @Nullable
    public final LayoutCityTopBinding topHeader;
    @NonNull
    public final com.jcodecraeer.xrecyclerview.XRecyclerView xrecyclerview;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * It starts with every bit set; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityShopIndexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; local field 0 is the header binding, which
        // onFieldChange routes.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag has already been used by bind and mapBindings, so it is cleared
        // here.
        this.mboundView0.setTag(null);
        this.redIv = (android.widget.ImageView) bindings[3];
        this.topHeader = (LayoutCityTopBinding) bindings[1];
        // Sets this binding as the header's container, so rebind requests raised by the header are
        // routed through this one.
        setContainedBinding(this.topHeader);
        this.xrecyclerview = (com.jcodecraeer.xrecyclerview.XRecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) stands for a full rebind. The mask is assigned, not ORed, so any
                // earlier header flag is dropped here.
                mDirtyFlags = 0x2L;
        }
        // The header is reset as well, because its views are refreshed only through
        // executeBindingsOn in this class.
        topHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, then the header's; a change in either one means a
            // rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is accepted, nothing is stored, and true is
        // returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed down so the header observes the same lifecycle as this binding.
        topHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header; any other id is ignored and reported as unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeTopHeader((LayoutCityTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopHeader(LayoutCityTopBinding TopHeader, int fieldId) {
        // fieldId 0 means the whole header changed and sets flag 0 (0x1), so right after
        // invalidateAll the mask would read 0x2 | 0x1 = 0x3. Other field ids leave the mask alone
        // and return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under the lock, so a change arriving during the flush sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No views here carry expressions, so the only work is flushing the header's own pending
        // bindings.
        executeBindingsOn(topHeader);
    }

    @NonNull
    public static ActivityShopIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent, attaches only when asked, and builds
        // this class for the layout.
        return DataBindingUtil.<ActivityShopIndexBinding>inflate(inflater, R.layout.activity_shop_index, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShopIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attaches nothing, then hands the root to bind for the tag
        // check and wrapping.
        return bind(inflater.inflate(R.layout.activity_shop_index, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShopIndexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShopIndexBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks this layout's root. Any other view, or one with no tag, gets a
        // RuntimeException that shows the tag it found.
        if (!"layout/activity_shop_index_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShopIndexBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): topHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
