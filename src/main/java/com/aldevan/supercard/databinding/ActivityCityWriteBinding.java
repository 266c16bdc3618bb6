/*
 * Holds typed references to every id-bearing view of the activity_city_write layout, plus the
 * binding of its included layout_city_top header, so callers reach views as fields instead of
 * looking them up. The static tables tell mapBindings where each view lands in a 33-slot array,
 * and the constructor casts those slots into final fields. Rebinding is driven by mDirtyFlags:
 * invalidateAll and header change notices set bits, the base class schedules executeBindings, and
 * that pass clears the bits and hands the work to the header binding. Instances come from the
 * inflate and bind factories, which all end in the constructor.
 */
package com.aldevan.supercard.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityCityWriteBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes the one include: slot 0 (the root) contains layout_city_top, whose binding is
     * stored in slot 1. The 33 is the size of the whole bindings array.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(0, 
            new String[] {"layout_city_top"},
            new int[] {1},
            new int[] {com.aldevan.supercard.R.layout.layout_city_top});
        // Gives each view id its own slot, 2 through 32; for example R.id.submit lands in slot 32
        // and is read back as the submit Button in the constructor. A new id needs a matching cast
        // in the constructor and a larger size in both places that pass 33.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aldevan.supercard.R.id.scrollView, 2);
        sViewsWithIds.put(com.aldevan.supercard.R.id.address_layout, 3);
        sViewsWithIds.put(com.aldevan.supercard.R.id.image, 4);
        sViewsWithIds.put(com.aldevan.supercard.R.id.name_tel_tv, 5);
        sViewsWithIds.put(com.aldevan.supercard.R.id.address_tv, 6);
        sViewsWithIds.put(com.aldevan.supercard.R.id.tie, 7);
        sViewsWithIds.put(com.aldevan.supercard.R.id.good_name_tv, 8);
        sViewsWithIds.put(com.aldevan.supercard.R.id.layout3, 9);
        sViewsWithIds.put(com.aldevan.supercard.R.id.price_tv, 10);
        sViewsWithIds.put(com.aldevan.supercard.R.id.price_tv2, 11);
        sViewsWithIds.put(com.aldevan.supercard.R.id.fen_tv, 12);
        sViewsWithIds.put(com.aldevan.supercard.R.id.del_tv, 13);
        sViewsWithIds.put(com.aldevan.supercard.R.id.number_tv, 14);
        sViewsWithIds.put(com.aldevan.supercard.R.id.add_tv, 15);
        sViewsWithIds.put(com.aldevan.supercard.R.id.spec_layout, 16);
        sViewsWithIds.put(com.aldevan.supercard.R.id.good_iv, 17);
        sViewsWithIds.put(com.aldevan.supercard.R.id.rl_post, 18);
        sViewsWithIds.put(com.aldevan.supercard.R.id.freight_name_tv, 19);
        sViewsWithIds.put(com.aldevan.supercard.R.id.freight_tv, 20);
        sViewsWithIds.put(com.aldevan.supercard.R.id.rl_peisong, 21);
        sViewsWithIds.put(com.aldevan.supercard.R.id.rangarea_tv, 22);
        sViewsWithIds.put(com.aldevan.supercard.R.id.rl_favor, 23);
        sViewsWithIds.put(com.aldevan.supercard.R.id.coupon_text_tv, 24);
        sViewsWithIds.put(com.aldevan.supercard.R.id.coupon_tv, 25);
        sViewsWithIds.put(com.aldevan.supercard.R.id.rl_anonym, 26);
        sViewsWithIds.put(com.aldevan.supercard.R.id.anonymous_cb, 27);
        sViewsWithIds.put(com.aldevan.supercard.R.id.rl_group, 28);
        sViewsWithIds.put(com.aldevan.supercard.R.id.group_tv, 29);
        sViewsWithIds.put(com.aldevan.supercard.R.id.bottom, 30);
        sViewsWithIds.put(com.aldevan.supercard.R.id.sum_price_tv, 31);
        sViewsWithIds.put(com.aldevan.supercard.R.id.submit, 32);
    }
    // views
    @NonNull
    public final android.widget.TextView addTv;
    @NonNull
    public final android.widget.RelativeLayout addressLayout;
    @NonNull
    public final android.widget.TextView addressTv;
    @NonNull
    public final android.widget.CheckBox anonymousCb;
    @NonNull
    public final android.widget.LinearLayout bottom;
    @NonNull
    public final android.widget.TextView couponTextTv;
    @NonNull
    public final android.widget.TextView couponTv;
    @NonNull
    public final android.widget.TextView delTv;
    @NonNull
    public final android.widget.TextView fenTv;
    @NonNull
    public final android.widget.TextView freightNameTv;
    @NonNull
    public final android.widget.TextView freightTv;
    @NonNull
    public final android.widget.ImageView goodIv;
    @NonNull
    public final android.widget.TextView goodNameTv;
    @NonNull
    public final android.widget.TextView groupTv;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.RelativeLayout layout;
    @NonNull
    public final android.widget.LinearLayout layout3;
    @NonNull
    public final android.widget.TextView nameTelTv;
    @NonNull
    public final android.widget.TextView numberTv;
    @NonNull
    public final android.widget.TextView priceTv;
    @NonNull
    public final android.widget.TextView priceTv2;
    @NonNull
    public final android.widget.TextView rangareaTv;
    @NonNull
    public final android.widget.RelativeLayout rlAnonym;
    @NonNull
    public final android.widget.RelativeLayout rlFavor;
    @NonNull
    public final android.widget.RelativeLayout rlGroup;
    @NonNull
    public final android.widget.RelativeLayout rlPeisong;
    @NonNull
    public final android.widget.RelativeLayout rlPost;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.support.v7.widget.RecyclerView specLayout;
    @NonNull
    public final android.widget.Button submit;
    @NonNull
    public final android.widget.TextView sumPriceTv;
    @NonNull
    public final android.widget.ImageView tie;
    /**
     * The annotation says nullable, yet invalidateAll, hasPendingBindings, setLifecycleOwner and
     * executeBindings use it without a null check, so they rely on the header include being
     * present in the inflated layout.
     */
    @Nullable
    public final com.aldevan.supercard.databinding.LayoutCityTopBinding topHeader;

    /**
     * Bit 0x1 marks a header change and 0x2 a full invalidation. The all-ones start value is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCityWriteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; the only one is the header binding, which
        // onFieldChange sees as local field 0.
        super(bindingComponent, root, 1);
        // Walks the view tree from root and fills the array: slot 0 is the root, slot 1 the header
        // binding from sIncludes, and slots 2 to 32 the views found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.addTv = (android.widget.TextView) bindings[15];
        this.addressLayout = (android.widget.RelativeLayout) bindings[3];
        this.addressTv = (android.widget.TextView) bindings[6];
        this.anonymousCb = (android.widget.CheckBox) bindings[27];
        this.bottom = (android.widget.LinearLayout) bindings[30];
        this.couponTextTv = (android.widget.TextView) bindings[24];
        this.couponTv = (android.widget.TextView) bindings[25];
        this.delTv = (android.widget.TextView) bindings[13];
        this.fenTv = (android.widget.TextView) bindings[12];
        this.freightNameTv = (android.widget.TextView) bindings[19];
        this.freightTv = (android.widget.TextView) bindings[20];
        this.goodIv = (android.widget.ImageView) bindings[17];
        this.goodNameTv = (android.widget.TextView) bindings[8];
        this.groupTv = (android.widget.TextView) bindings[29];
        this.image = (android.widget.ImageView) bindings[4];
        this.layout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind checked; setRootTag then attaches this binding to
        // the root.
        this.layout.setTag(null);
        this.layout3 = (android.widget.LinearLayout) bindings[9];
        this.nameTelTv = (android.widget.TextView) bindings[5];
        this.numberTv = (android.widget.TextView) bindings[14];
        this.priceTv = (android.widget.TextView) bindings[10];
        this.priceTv2 = (android.widget.TextView) bindings[11];
        this.rangareaTv = (android.widget.TextView) bindings[22];
        this.rlAnonym = (android.widget.RelativeLayout) bindings[26];
        this.rlFavor = (android.widget.RelativeLayout) bindings[23];
        this.rlGroup = (android.widget.RelativeLayout) bindings[28];
        this.rlPeisong = (android.widget.RelativeLayout) bindings[21];
        this.rlPost = (android.widget.RelativeLayout) bindings[18];
        this.scrollView = (android.widget.ScrollView) bindings[2];
        this.specLayout = (android.support.v7.widget.RecyclerView) bindings[16];
        this.submit = (android.widget.Button) bindings[32];
        this.sumPriceTv = (android.widget.TextView) bindings[31];
        this.tie = (android.widget.ImageView) bindings[7];
        this.topHeader = (com.aldevan.supercard.databinding.LayoutCityTopBinding) bindings[1];
        // Makes this binding the header's container, so the header's change notices reach
        // onFieldChange here.
        setContainedBinding(this.topHeader);
        setRootTag(root);
        // Marks everything dirty so the first pass runs for this binding and for the header.
        invalidateAll();
    }

    /**
     * Sets only the full-invalidation bit 0x2, which drops any pending header bit, then
     * invalidates the header as well, because executeBindings runs only whatever the header itself
     * has pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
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
        if (topHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopHeader((com.aldevan.supercard.databinding.LayoutCityTopBinding) object, fieldId);
        }
        return false;
    }
    /**
     * When the header reports a whole change, sets bit 0x1 and returns true so a rebind is
     * scheduled; for example, the 0x2 left by the constructor becomes 0x3. Other field ids return
     * false and leave the flags unchanged.
     */
    private boolean onChangeTopHeader(com.aldevan.supercard.databinding.LayoutCityTopBinding TopHeader, int fieldId) {
        switch (fieldId) {
            // 0 means the whole included binding changed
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
        executeBindingsOn(topHeader);
    }
    public static ActivityCityWriteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCityWriteBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and builds this binding for
        // its root.
        return android.databinding.DataBindingUtil.<ActivityCityWriteBinding>inflate(inflater, com.aldevan.supercard.R.layout.activity_city_write, root, attachToRoot, bindingComponent);
    }
    public static ActivityCityWriteBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCityWriteBinding inflate(android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, which checks the
        // root tag.
        return bind(inflater.inflate(com.aldevan.supercard.R.layout.activity_city_write, null, false), bindingComponent);
    }
    public static ActivityCityWriteBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCityWriteBinding bind(android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout. A view from any other layout, or an untagged
        // view, throws a RuntimeException that names the tag it found.
        if (!"layout/activity_city_write_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCityWriteBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): topHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
