/*
 * Data-binding class for the main screen layout: it maps the inflated tree into a frame container,
 * a radio group and five radio buttons held as typed fields. With no expressions, variables or
 * includes, the dirty-flag bookkeeping only records that a rebind was asked for, and
 * executeBindings just clears it. Every static inflate and bind helper ends in the constructor,
 * and bind first checks the root's layout tag.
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
 * Holds the views of activity_super_card, the main screen: the container its five tab fragments
 * are shown in and the bottom bar of five tabs. The layout declares no variables.
 */
public class ActivitySuperCardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This is null because the layout includes no other binding layouts.
        sIncludes = null;
        // Each view with an id gets a fixed slot from 1 to 7, and slot 0 is the root, which gives
        // the eight-entry array the constructor asks for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 1);
        sViewsWithIds.put(R.id.main_tabs, 2);
        sViewsWithIds.put(R.id.tab_card, 3);
        sViewsWithIds.put(R.id.tab_friend, 4);
        sViewsWithIds.put(R.id.tab_market, 5);
        sViewsWithIds.put(R.id.tab_chat, 6);
        sViewsWithIds.put(R.id.tab_personal, 7);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mainContainer;
    @NonNull
    public final android.widget.RadioGroup mainTabs;
    @NonNull
    public final android.widget.RadioButton tabCard;
    @NonNull
    public final android.widget.RadioButton tabChat;
    @NonNull
    public final android.widget.RadioButton tabFriend;
    @NonNull
    public final android.widget.RadioButton tabMarket;
    @NonNull
    public final android.widget.RadioButton tabPersonal;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll narrows the mask to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySuperCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no local fields are observed, so nothing in this layout is watched for
        // changes.
        super(bindingComponent, root, 0);
        // mapBindings walks the tree once and fills eight entries using the slot table. The casts
        // below must match the view types in the layout or they throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mainContainer = (android.widget.FrameLayout) bindings[1];
        this.mainTabs = (android.widget.RadioGroup) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has been consumed by bind and mapBindings, so it is cleared.
        this.mboundView0.setTag(null);
        this.tabCard = (android.widget.RadioButton) bindings[3];
        this.tabChat = (android.widget.RadioButton) bindings[6];
        this.tabFriend = (android.widget.RadioButton) bindings[4];
        this.tabMarket = (android.widget.RadioButton) bindings[5];
        this.tabPersonal = (android.widget.RadioButton) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 (0x1) is the only flag and means a full rebind.
                mDirtyFlags = 0x1L;
        }
        // This schedules a later executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask, including the initial 0x1, means a rebind is pending; once
            // executeBindings has run it reads 0 and this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is accepted and ignored, and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change notification is reported as unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed under the lock; since nothing is bound, clearing them is the
        // whole effect.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySuperCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySuperCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent, attaches only when asked, and returns
        // this class for the layout.
        return DataBindingUtil.<ActivitySuperCardBinding>inflate(inflater, R.layout.activity_super_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySuperCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySuperCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and attaches nothing, then passes the root to bind.
        return bind(inflater.inflate(R.layout.activity_super_card, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySuperCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySuperCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks this layout's root. Passing any other view throws a RuntimeException that
        // quotes the tag it found, which may be null.
        if (!"layout/activity_super_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySuperCardBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
