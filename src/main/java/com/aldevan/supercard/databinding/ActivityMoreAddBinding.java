/*
 * Holds references to the twenty views of the activity_more_add layout and ties them to the data
 * binding lifecycle, with no bound variables or expressions. Every way in, whether an inflate
 * method or bind, ends in the constructor. The constructor walks the view tree once with
 * mapBindings, fills the public fields from the resulting array and marks the binding dirty. The
 * dirty flags are the only mutable state: invalidateAll sets them, hasPendingBindings reads them
 * and executeBindings clears them, each under the instance lock.
 */
package com.aldevan.supercard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aldevan.supercard.R;

public class ActivityMoreAddBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is reserved
        // for the root, so slots run from 1 to 20 and the constructor's size of 21 must stay one
        // above the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img1, 1);
        // The id tv_1 lands in slot 2, which the constructor assigns to the field tv1, while the
        // id tv1 below lands in slot 10 and becomes the field tv11; tv_2/tv2 through tv_4/tv4 pair
        // up the same way.
        sViewsWithIds.put(R.id.tv_1, 2);
        sViewsWithIds.put(R.id.img2, 3);
        sViewsWithIds.put(R.id.tv_2, 4);
        sViewsWithIds.put(R.id.img3, 5);
        sViewsWithIds.put(R.id.tv_3, 6);
        sViewsWithIds.put(R.id.img4, 7);
        sViewsWithIds.put(R.id.tv_4, 8);
        sViewsWithIds.put(R.id.ll2, 9);
        sViewsWithIds.put(R.id.tv1, 10);
        sViewsWithIds.put(R.id.tv2, 11);
        sViewsWithIds.put(R.id.tv3, 12);
        sViewsWithIds.put(R.id.tv4, 13);
        sViewsWithIds.put(R.id.tv5, 14);
        sViewsWithIds.put(R.id.tv6, 15);
        sViewsWithIds.put(R.id.tv7, 16);
        sViewsWithIds.put(R.id.tv8, 17);
        sViewsWithIds.put(R.id.tv9, 18);
        sViewsWithIds.put(R.id.tv0, 19);
        sViewsWithIds.put(R.id.rl_del, 20);
    }
    // views
    @NonNull
    public final android.widget.ImageView img1;
    @NonNull
    public final android.widget.ImageView img2;
    @NonNull
    public final android.widget.ImageView img3;
    @NonNull
    public final android.widget.ImageView img4;
    @NonNull
    public final android.widget.LinearLayout ll2;
    @NonNull
    public final android.widget.LinearLayout ll7;
    @NonNull
    public final android.widget.RelativeLayout rlDel;
    @NonNull
    public final android.widget.TextView tv0;
    @NonNull
    public final android.widget.TextView tv1;
    @NonNull
    public final android.widget.TextView tv11;
    @NonNull
    public final android.widget.TextView tv2;
    @NonNull
    public final android.widget.TextView tv21;
    @NonNull
    public final android.widget.TextView tv3;
    @NonNull
    public final android.widget.TextView tv31;
    @NonNull
    public final android.widget.TextView tv4;
    @NonNull
    public final android.widget.TextView tv41;
    @NonNull
    public final android.widget.TextView tv5;
    @NonNull
    public final android.widget.TextView tv6;
    @NonNull
    public final android.widget.TextView tv7;
    @NonNull
    public final android.widget.TextView tv8;
    @NonNull
    public final android.widget.TextView tv9;

    public ActivityMoreAddBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the view type the layout declares for that slot, or
        // construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.img1 = (android.widget.ImageView) bindings[1];
        this.img2 = (android.widget.ImageView) bindings[3];
        this.img3 = (android.widget.ImageView) bindings[5];
        this.img4 = (android.widget.ImageView) bindings[7];
        this.ll2 = (android.widget.LinearLayout) bindings[9];
        this.ll7 = (android.widget.LinearLayout) bindings[0];
        // The root holds slot 0 without an id entry; its tag is cleared once it is captured.
        this.ll7.setTag(null);
        this.rlDel = (android.widget.RelativeLayout) bindings[20];
        this.tv0 = (android.widget.TextView) bindings[19];
        this.tv1 = (android.widget.TextView) bindings[2];
        this.tv11 = (android.widget.TextView) bindings[10];
        this.tv2 = (android.widget.TextView) bindings[4];
        this.tv21 = (android.widget.TextView) bindings[11];
        this.tv3 = (android.widget.TextView) bindings[6];
        this.tv31 = (android.widget.TextView) bindings[12];
        this.tv4 = (android.widget.TextView) bindings[8];
        this.tv41 = (android.widget.TextView) bindings[13];
        this.tv5 = (android.widget.TextView) bindings[14];
        this.tv6 = (android.widget.TextView) bindings[15];
        this.tv7 = (android.widget.TextView) bindings[16];
        this.tv8 = (android.widget.TextView) bindings[17];
        this.tv9 = (android.widget.TextView) bindings[18];
        setRootTag(root);
        // Runs after every field is set; it replaces the all-ones initial flag value with 0x1 and
        // schedules a rebind.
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
            // Nonzero means invalidateAll has run since the last executeBindings; there is no
            // included binding to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a concurrent invalidateAll is
            // either consumed now or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields (0 passed to super), so no change
        // notification requests a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityMoreAddBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The three- and four-argument forms inflate through DataBindingUtil with the given parent
        // and attach choice.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMoreAddBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMoreAddBinding>inflate(inflater, com.aldevan.supercard.R.layout.activity_more_add, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMoreAddBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMoreAddBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, so the tag check applies
        // on this path too.
        return bind(inflater.inflate(com.aldevan.supercard.R.layout.activity_more_add, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMoreAddBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMoreAddBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and aborts with a RuntimeException that shows the
        // tag actually found.
        if (!"layout/activity_more_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMoreAddBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
