/*
 * Holds typed references to the id-bearing views of the activity_create_group2 layout; one walk of
 * the view tree finds them and the constructor casts them into final fields. The layout has no
 * includes, variables or observed fields, so the single dirty bit only records that a rebind was
 * asked for, and executeBindings just clears it. Instances come from the inflate and bind
 * factories, which all end in the constructor.
 */
package com.aldevan.supercard.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityCreateGroup2Binding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a slot in a 10-slot array, with slot 0 kept for the root; for example
        // R.id.tvSideBarHint lands in slot 9 and is cast to a TextView in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aldevan.supercard.R.id.img_search, 1);
        sViewsWithIds.put(com.aldevan.supercard.R.id.keyword_ed, 2);
        sViewsWithIds.put(com.aldevan.supercard.R.id.recyclerView_create_group, 3);
        sViewsWithIds.put(com.aldevan.supercard.R.id.view, 4);
        sViewsWithIds.put(com.aldevan.supercard.R.id.frame_layout, 5);
        sViewsWithIds.put(com.aldevan.supercard.R.id.rv, 6);
        sViewsWithIds.put(com.aldevan.supercard.R.id.empty_tv2, 7);
        sViewsWithIds.put(com.aldevan.supercard.R.id.indexBar, 8);
        sViewsWithIds.put(com.aldevan.supercard.R.id.tvSideBarHint, 9);
    }
    // views
    @NonNull
    public final android.widget.TextView emptyTv2;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.ImageView imgSearch;
    @NonNull
    public final com.mcxtzhang.indexlib.IndexBar.widget.IndexBar indexBar;
    @NonNull
    public final android.widget.EditText keywordEd;
    @NonNull
    public final android.widget.LinearLayout ll7;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewCreateGroup;
    @NonNull
    public final android.support.v7.widget.RecyclerView rv;
    @NonNull
    public final android.widget.TextView tvSideBarHint;
    @NonNull
    public final android.view.View view;

    /**
     * Starts as all ones; the constructor's invalidateAll then sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCreateGroup2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes zero observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.emptyTv2 = (android.widget.TextView) bindings[7];
        this.frameLayout = (android.widget.FrameLayout) bindings[5];
        this.imgSearch = (android.widget.ImageView) bindings[1];
        this.indexBar = (com.mcxtzhang.indexlib.IndexBar.widget.IndexBar) bindings[8];
        this.keywordEd = (android.widget.EditText) bindings[2];
        this.ll7 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked on the root LinearLayout; setRootTag then
        // attaches this binding.
        this.ll7.setTag(null);
        this.recyclerViewCreateGroup = (android.support.v7.widget.RecyclerView) bindings[3];
        this.rv = (android.support.v7.widget.RecyclerView) bindings[6];
        this.tvSideBarHint = (android.widget.TextView) bindings[9];
        this.view = (android.view.View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one bit and schedules a rebind. hasPendingBindings stays true until executeBindings
     * clears the bit.
     */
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
    }
    public static ActivityCreateGroup2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCreateGroup2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityCreateGroup2Binding>inflate(inflater, com.aldevan.supercard.R.layout.activity_create_group2, root, attachToRoot, bindingComponent);
    }
    public static ActivityCreateGroup2Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then relies on bind to check the root tag.
     */
    public static ActivityCreateGroup2Binding inflate(android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldevan.supercard.R.layout.activity_create_group2, null, false), bindingComponent);
    }
    public static ActivityCreateGroup2Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCreateGroup2Binding bind(android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for activity_create_group2. Any other tag throws a
        // RuntimeException that shows the tag found.
        if (!"layout/activity_create_group2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateGroup2Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
