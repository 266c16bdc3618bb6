/*
 * Exposes the views of the activity_recharge_result layout, four found by id plus an included
 * layout_city_top bound as a nested LayoutCityTopBinding, and keeps that nested binding in step
 * with this one. The constructor maps the view tree once, registers the nested binding as a child
 * and marks everything dirty. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each handle this binding's own state and then forward to the child. A change
 * reported by the child sets bit 0 of the dirty flags through onFieldChange. executeBindings
 * clears the flags and runs the child's pending bindings.
 */
package com.aldevan.supercard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityRechargeResultBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside the root (slot 0) and its binding occupies slot 1, which is why
        // the id slots below start at 2 and the array holds 6 entries.
        sIncludes.setIncludes(0, 
            new String[] {"layout_city_top"},
            new int[] {1},
            new int[] {com.aldevan.supercard.R.layout.layout_city_top});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aldevan.supercard.R.id.pay_price, 2);
        sViewsWithIds.put(com.aldevan.supercard.R.id.order_no, 3);
        sViewsWithIds.put(com.aldevan.supercard.R.id.pay_time, 4);
        sViewsWithIds.put(com.aldevan.supercard.R.id.back_home, 5);
    }
    // views
    @NonNull
    public final android.widget.Button backHome;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView orderNo;
    @NonNull
    public final android.widget.TextView payPrice;
    @NonNull
    public final android.widget.TextView payTime;
    @Nullable
    public final LayoutCityTopBinding topHeader;

    public ActivityRechargeResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; the nested header binding is local field 0
        // in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backHome = (android.widget.Button) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderNo = (android.widget.TextView) bindings[3];
        this.payPrice = (android.widget.TextView) bindings[2];
        this.payTime = (android.widget.TextView) bindings[4];
        this.topHeader = (LayoutCityTopBinding) bindings[1];
        // Registering the child routes its rebind requests through this binding and its change
        // reports into onFieldChange.
        setContainedBinding(this.topHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the full-refresh bit; bit 0 is kept for changes reported by the
                // nested header.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full refresh also refreshes the included header.
        topHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock: pending work in the header counts even when this binding's own
        // flags are zero.
        if (topHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the included header's observers tied to the same lifecycle owner as
        // this binding.
        topHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the nested header binding, the only observed field.
                return onChangeTopHeader((LayoutCityTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopHeader(LayoutCityTopBinding TopHeader, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0 and returns true so a rebind is requested; any other field id
            // returns false and changes nothing.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The header's own bindings run in the same pass, after this binding's flags are cleared.
        executeBindingsOn(topHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topHeader
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ActivityRechargeResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRechargeResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityRechargeResultBinding>inflate(inflater, com.aldevan.supercard.R.layout.activity_recharge_result, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRechargeResultBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRechargeResultBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldevan.supercard.R.layout.activity_recharge_result, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRechargeResultBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRechargeResultBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_recharge_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRechargeResultBinding(bindingComponent, view);
    }
}
