/*
 * Binds the views of an inflated layout_friend_item5 tree to public fields that callers set
 * directly. One mapBindings pass collects the root and the nine id'd views into a ten-slot array,
 * and the static id table fixes each view's slot. The constructor casts each slot to its field,
 * clears the root's layout tag, records the binding on the root and schedules a rebind. The rebind
 * has no expressions to evaluate, so executeBindings only clears the dirty flag that invalidateAll
 * set.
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
 * Holds the views of layout_friend_item5, a recent-chat picker row: the two entry rows (face to
 * face, group) and the chat row with its member count and selection icon. The layout declares no
 * variables.
 */
public class LayoutFriendItem5Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so the registered ids start at 1. This row has no line view,
        // and its avatar id is ivAvatar2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_face, 1);
        sViewsWithIds.put(R.id.ll_group, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.ig_sel, 4);
        sViewsWithIds.put(R.id.ivAvatar2, 5);
        sViewsWithIds.put(R.id.tvCity, 6);
        // The member-count text is at slot 7, between tvCity (6) and position_tv (8); the
        // constructor reads it as bindings[7].
        sViewsWithIds.put(R.id.tv_size, 7);
        sViewsWithIds.put(R.id.position_tv, 8);
        sViewsWithIds.put(R.id.company_tv, 9);
    }
    // views
    @NonNull
    public final android.widget.TextView companyTv;
    @NonNull
    public final android.widget.RelativeLayout content;
    @NonNull
    public final android.widget.ImageView igSel;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivAvatar2;
    @NonNull
    public final android.widget.LinearLayout llFace;
    @NonNull
    public final android.widget.LinearLayout llGroup;
    @NonNull
    public final android.widget.TextView positionTv;
    @NonNull
    public final android.widget.TextView tvCity;
    @NonNull
    public final android.widget.TextView tvSize;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Every bit starts set, so a pending rebind is reported from construction onward.
     */
    private long mDirtyFlags = -1L;

    public LayoutFriendItem5Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root plus the nine entries above. The highest index read below is 9, for
        // companyTv.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.companyTv = (android.widget.TextView) bindings[9];
        this.content = (android.widget.RelativeLayout) bindings[3];
        this.igSel = (android.widget.ImageView) bindings[4];
        // The cast to the circular image view fails if the layout uses a different view type for
        // ivAvatar2.
        this.ivAvatar2 = (de.hdodenhof.circleimageview.CircleImageView) bindings[5];
        this.llFace = (android.widget.LinearLayout) bindings[1];
        this.llGroup = (android.widget.LinearLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout tag once it has been consumed; only the root carries one among
        // the views read here.
        this.mboundView0.setTag(null);
        this.positionTv = (android.widget.TextView) bindings[8];
        this.tvCity = (android.widget.TextView) bindings[6];
        this.tvSize = (android.widget.TextView) bindings[7];
        // Keeps this binding reachable from the root view through DataBindingUtil.getBinding.
        setRootTag(root);
        // Marks the one flag dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is flag 0 in the mapping at the end of the class.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables to assign, so the arguments go unused.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read-and-clear is locked against invalidateAll so that the two do not
            // interleave.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutFriendItem5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFriendItem5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The binding class is resolved from the layout id; the returned binding's root is the
        // inflated row even when it is attached to the parent.
        return DataBindingUtil.<LayoutFriendItem5Binding>inflate(inflater, R.layout.layout_friend_item5, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutFriendItem5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFriendItem5Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the row's own layout_ attributes are dropped by LayoutInflater.
        return bind(inflater.inflate(R.layout.layout_friend_item5, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutFriendItem5Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFriendItem5Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound and stripped of its tag, is rejected
        // here.
        if (!"layout/layout_friend_item5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFriendItem5Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
