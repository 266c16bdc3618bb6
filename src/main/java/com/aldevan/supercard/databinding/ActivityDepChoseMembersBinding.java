/*
 * Gives typed access to the views of the activity_dep_chose_members layout and runs an empty
 * binding cycle over them. A static inflate or bind method builds the instance. The constructor
 * asks the data binding library to map the inflated tree into a 14-slot array, casts each slot
 * into a final view field, tags the root and marks the binding dirty. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock: the first sets
 * a bit and requests a rebind, the second reports any set bit, and the third clears the flags
 * without updating any view. mDirtyFlags is private and only these methods and its initializer
 * write it.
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
 * Holds no bound variables, so its view fields are filled once in the constructor and never
 * reassigned.
 */
public class ActivityDepChoseMembersBinding extends ViewDataBinding {

    /**
     * Null because no included layouts are mapped for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is left for the
     * root (ll7), so the ids fill slots 1 to 13.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.rl_back, 2);
        sViewsWithIds.put(R.id.top_tv_title, 3);
        // Slot 4 is cast to RelativeLayout as containerToGroup, so the view carrying this id must
        // be a RelativeLayout.
        sViewsWithIds.put(R.id.container_to_group, 4);
        sViewsWithIds.put(R.id.tv_ok, 5);
        sViewsWithIds.put(R.id.img_search, 6);
        sViewsWithIds.put(R.id.keyword_ed, 7);
        sViewsWithIds.put(R.id.recyclerView_create_group, 8);
        sViewsWithIds.put(R.id.frame_layout, 9);
        sViewsWithIds.put(R.id.rv, 10);
        sViewsWithIds.put(R.id.empty_tv2, 11);
        sViewsWithIds.put(R.id.indexBar, 12);
        sViewsWithIds.put(R.id.tvSideBarHint, 13);
    }
    /**
     * Starts with every bit set, so a binding is pending from creation; the constructor's
     * invalidateAll then narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.RelativeLayout containerToGroup;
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
    public final android.widget.RelativeLayout rlBack;
    @NonNull
    public final android.support.v7.widget.RecyclerView rv;
    @NonNull
    public final android.widget.RelativeLayout topBar;
    @NonNull
    public final android.widget.TextView topTvTitle;
    @NonNull
    public final android.widget.TextView tvOk;
    @NonNull
    public final android.widget.TextView tvSideBarHint;

    public ActivityDepChoseMembersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root and places each view whose id appears in sViewsWithIds at
        // its mapped index. The size 14 must be one more than the highest index, 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.containerToGroup = (android.widget.RelativeLayout) bindings[4];
        this.emptyTv2 = (android.widget.TextView) bindings[11];
        this.frameLayout = (android.widget.FrameLayout) bindings[9];
        this.imgSearch = (android.widget.ImageView) bindings[6];
        this.indexBar = (com.mcxtzhang.indexlib.IndexBar.widget.IndexBar) bindings[12];
        this.keywordEd = (android.widget.EditText) bindings[7];
        this.ll7 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked on this same view; setRootTag below then
        // attaches this binding to the root.
        this.ll7.setTag(null);
        this.recyclerViewCreateGroup = (android.support.v7.widget.RecyclerView) bindings[8];
        this.rlBack = (android.widget.RelativeLayout) bindings[2];
        this.rv = (android.support.v7.widget.RecyclerView) bindings[10];
        this.topBar = (android.widget.RelativeLayout) bindings[1];
        this.topTvTitle = (android.widget.TextView) bindings[3];
        this.tvOk = (android.widget.TextView) bindings[5];
        this.tvSideBarHint = (android.widget.TextView) bindings[13];
        setRootTag(root);
        // Runs last, after every field is assigned, because it requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the initial all-ones value is replaced by the single
                // bit this binding uses.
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
        // The superclass was given 0 observed fields, so there is never a change to report.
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
     * Uses the default component. For example, inflate(inflater, parent, false) inflates without
     * attaching and returns the binding for the new tree.
     */
    @NonNull
    public static ActivityDepChoseMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the layout and create the binding, honouring root and
     * attachToRoot.
     */
    @NonNull
    public static ActivityDepChoseMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDepChoseMembersBinding)DataBindingUtil.<ActivityDepChoseMembersBinding>inflate(inflater, com.aldevan.supercard.R.layout.activity_dep_chose_members, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDepChoseMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then hands the new view to bind, which checks its
     * tag.
     */
    @NonNull
    public static ActivityDepChoseMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldevan.supercard.R.layout.activity_dep_chose_members, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDepChoseMembersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException naming the found tag when the view's tag is not exactly
     * "layout/activity_dep_chose_members_0". The check runs before the constructor casts any slot.
     */
    @NonNull
    public static ActivityDepChoseMembersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_dep_chose_members_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDepChoseMembersBinding(bindingComponent, view);
    }
}
