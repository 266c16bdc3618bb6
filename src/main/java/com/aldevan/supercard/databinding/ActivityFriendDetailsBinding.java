/*
 * Gives typed access to the views of the activity_friend_details layout, plus a child binding for
 * the layout_card_show layout included inside it, and forwards each binding-cycle call to that
 * child. The constructor maps the tree into 22 slots: slot 0 is the root RelativeLayout, slot 1
 * the LinearLayout holding the include, slot 2 the child binding, and slots 3 to 21 the views
 * listed by id. The parent observes the child as its one local field, id 0. A change in the child
 * sets bit 0x1 of mDirtyFlags, while invalidateAll sets 0x2 and also invalidates the child.
 * executeBindings clears the flags and then runs the child's pending bindings, and
 * hasPendingBindings is true if either side has work.
 */
package com.aldevan.supercard.databinding;

import android.arch.lifecycle.LifecycleOwner;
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

public class ActivityFriendDetailsBinding extends ViewDataBinding {

    /**
     * Records that the view in slot 1 contains one included layout, layout_card_show, whose
     * binding goes into slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 22 to match the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1, 
            new String[] {"layout_card_show"},
            new int[] {2},
            new int[] {R.layout.layout_card_show});
        // Slots 0 to 2 are taken by the root, the include's container and the include itself, so
        // the ids start at slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hader_global_top, 3);
        sViewsWithIds.put(R.id.ll_back, 4);
        sViewsWithIds.put(R.id.TITLE_TEXT, 5);
        sViewsWithIds.put(R.id.TOP_RIGHT_IMAGEVIEW, 6);
        sViewsWithIds.put(R.id.more, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.main_rlayout, 9);
        sViewsWithIds.put(R.id.propaganda_layout, 10);
        sViewsWithIds.put(R.id.view3, 11);
        sViewsWithIds.put(R.id.propaganda_tv, 12);
        sViewsWithIds.put(R.id.propaganda_en_tv, 13);
        sViewsWithIds.put(R.id.videoplayer, 14);
        sViewsWithIds.put(R.id.photo_layout, 15);
        sViewsWithIds.put(R.id.view7, 16);
        sViewsWithIds.put(R.id.photo_tv, 17);
        sViewsWithIds.put(R.id.photo_en_tv, 18);
        sViewsWithIds.put(R.id.image_recyyclerview, 19);
        sViewsWithIds.put(R.id.mycard_tv, 20);
        sViewsWithIds.put(R.id.rl_load, 21);
    }
    /**
     * All bits are set at creation; the constructor's invalidateAll then replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.TextView TITLETEXT;
    @NonNull
    public final android.widget.ImageView TOPRIGHTIMAGEVIEW;
    @NonNull
    public final android.widget.RelativeLayout haderGlobalTop;
    @NonNull
    public final android.support.v7.widget.RecyclerView imageRecyyclerview;
    /**
     * Child binding for the included card layout, read from slot 2 and registered as a contained
     * binding in the constructor.
     */
    @Nullable
    public final LayoutCardShowBinding includeShow;
    @NonNull
    public final android.widget.LinearLayout llBack;
    @NonNull
    public final android.widget.RelativeLayout mainRlayout;
    @NonNull
    public final android.widget.ImageView more;
    @NonNull
    public final android.widget.TextView mycardTv;
    @NonNull
    public final android.widget.TextView photoEnTv;
    @NonNull
    public final android.widget.RelativeLayout photoLayout;
    @NonNull
    public final android.widget.TextView photoTv;
    @NonNull
    public final android.widget.TextView propagandaEnTv;
    @NonNull
    public final android.widget.RelativeLayout propagandaLayout;
    @NonNull
    public final android.widget.TextView propagandaTv;
    @NonNull
    public final android.widget.RelativeLayout rlLoad;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView videoplayer;
    @NonNull
    public final View view3;
    @NonNull
    public final View view7;
    /**
     * Slot 0, the root; kept private and only used to clear its tag.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Slot 1, the container of the include; kept private and only used to clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public ActivityFriendDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the superclass to reserve one observed local field, which onFieldChange
        // handles as id 0 for includeShow.
        super(bindingComponent, root, 1);
        // Fills slots 0 to 21. Views are placed by their id in sViewsWithIds, and the included
        // layout's binding is placed in slot 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.TITLETEXT = (android.widget.TextView) bindings[5];
        this.TOPRIGHTIMAGEVIEW = (android.widget.ImageView) bindings[6];
        this.haderGlobalTop = (android.widget.RelativeLayout) bindings[3];
        this.imageRecyyclerview = (android.support.v7.widget.RecyclerView) bindings[19];
        this.includeShow = (LayoutCardShowBinding) bindings[2];
        // Registers includeShow as held by this binding, so its rebinds run from this binding's
        // executeBindings.
        setContainedBinding(this.includeShow);
        this.llBack = (android.widget.LinearLayout) bindings[4];
        this.mainRlayout = (android.widget.RelativeLayout) bindings[9];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tags on the root and its child container, the two views mapped without
        // an id.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.more = (android.widget.ImageView) bindings[7];
        this.mycardTv = (android.widget.TextView) bindings[20];
        this.photoEnTv = (android.widget.TextView) bindings[18];
        this.photoLayout = (android.widget.RelativeLayout) bindings[15];
        this.photoTv = (android.widget.TextView) bindings[17];
        this.propagandaEnTv = (android.widget.TextView) bindings[13];
        this.propagandaLayout = (android.widget.RelativeLayout) bindings[10];
        this.propagandaTv = (android.widget.TextView) bindings[12];
        this.rlLoad = (android.widget.RelativeLayout) bindings[21];
        this.scrollView = (android.widget.ScrollView) bindings[8];
        this.videoplayer = (com.makeramen.roundedimageview.RoundedImageView) bindings[14];
        this.view3 = (View) bindings[11];
        this.view7 = (View) bindings[16];
        setRootTag(root);
        // Runs last because it calls into includeShow, which must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation; bit 0x1 is kept for changes reported by
                // includeShow.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind also redoes the included layout.
        includeShow.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags, so pending work in the included layout alone
        // still counts. For example, own flags 0 with the child dirty gives true.
        if (includeShow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle owner.
        includeShow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is includeShow; any other id is not observed and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeShow((LayoutCardShowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeShow(LayoutCardShowBinding IncludeShow, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which the superclass takes as a reason to
        // request a rebind. Other field ids are ignored.
        switch (fieldId) {
            // any property of the included binding changed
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
        // Flags are read and cleared in one locked step; none of the bits drives a view update
        // here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this cycle, relying on the child being
        // registered as contained.
        executeBindingsOn(includeShow);
    }

    @NonNull
    public static ActivityFriendDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the layout and create the binding, honouring root and
     * attachToRoot.
     */
    @NonNull
    public static ActivityFriendDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFriendDetailsBinding)DataBindingUtil.<ActivityFriendDetailsBinding>inflate(inflater, com.aldevan.supercard.R.layout.activity_friend_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFriendDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, then passes the view to bind for the tag check.
     */
    @NonNull
    public static ActivityFriendDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.aldevan.supercard.R.layout.activity_friend_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFriendDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException naming the found tag unless the view's tag is exactly
     * "layout/activity_friend_details_0". The check runs before any slot is cast.
     */
    @NonNull
    public static ActivityFriendDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_friend_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFriendDetailsBinding(bindingComponent, view);
    }
}
