/*
 * Holds typed references to the views of the item_depchose_members layout: a LinearLayout root, a
 * plain View, a RelativeLayout, an ImageView, a CircleImageView and two TextViews. The constructor
 * receives a 7-slot array from mapBindings and casts each slot to its field. Slot 0 is the root,
 * and slots 1 to 6 come from the id table in the static block. With no variables or observed
 * fields, mDirtyFlags only tracks a rebind requested by invalidateAll until executeBindings clears
 * it. inflate and bind reach the constructor after the root's tag is checked.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemDepchoseMembersBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView companyTv;
    @NonNull
    public final RelativeLayout content;
    @NonNull
    public final ImageView igSel;
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final View line;
    /**
     * The root is kept private; callers reach it through getRoot of the base class.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCity;
    private long mDirtyFlags = -1;

    public ItemDepchoseMembersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus 6 id-mapped views, whose numbers must match sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.companyTv = (TextView)bindings[6];
        this.content = (RelativeLayout)bindings[2];
        this.igSel = (ImageView)bindings[3];
        this.ivAvatar = (CircleImageView)bindings[4];
        this.line = (View)bindings[1];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the plain layout tag that bind checked on this root.
        this.mboundView0.setTag(null);
        this.tvCity = (TextView)bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first executeBindings, because the constructor invalidates.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used, to mark a full rebind.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        default:
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Only resets the pending state; nothing is assigned to the views.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemDepchoseMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDepchoseMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent given, layout params come from it, and attachToRoot decides whether the
        // view is added to it.
        return (ItemDepchoseMembersBinding)DataBindingUtil.inflate(inflater, R.layout.item_depchose_members, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDepchoseMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDepchoseMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_depchose_members, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDepchoseMembersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDepchoseMembersBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not layout/item_depchose_members_0, including a null tag,
        // with a RuntimeException.
        if(!"layout/item_depchose_members_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ItemDepchoseMembersBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 through 6 hold the id-bearing views; the root takes slot 0 and needs no entry.
        sViewsWithIds.put(R.id.line, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.ig_sel, 3);
        sViewsWithIds.put(R.id.ivAvatar, 4);
        sViewsWithIds.put(R.id.tvCity, 5);
        sViewsWithIds.put(R.id.company_tv, 6);
    }
}
