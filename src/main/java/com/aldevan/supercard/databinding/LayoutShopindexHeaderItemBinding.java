/*
 * Gives Java code typed access to the views of the layout_shopindex_header_item layout: a store
 * logo, follow button, phone, address and range texts, a card box with a circular user image,
 * name, phone and WeChat texts, and three RecyclerViews for a list, coupons and recommendations.
 * The static inflate and bind methods check or create the root view, then the constructor reads
 * all sixteen views from one mapBindings pass. The root LinearLayout stays in a private field. The
 * layout declares no variables, so the dirty flag only records whether a rebind pass is pending.
 * Adapters and data are set by callers through the public fields.
 */
package com.aldevan.supercard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;

public class LayoutShopindexHeaderItemBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included binding layouts, so mapBindings resolves plain views only.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.logo_iv, 1);
        sViewsWithIds.put(R.id.follow_tv, 2);
        sViewsWithIds.put(R.id.store_tel_tv, 3);
        sViewsWithIds.put(R.id.address_tv, 4);
        sViewsWithIds.put(R.id.rang_tv, 5);
        sViewsWithIds.put(R.id.card_box_layout, 6);
        sViewsWithIds.put(R.id.user_iv, 7);
        sViewsWithIds.put(R.id.user_name_tv, 8);
        sViewsWithIds.put(R.id.tel_tv, 9);
        sViewsWithIds.put(R.id.wx_tv, 10);
        sViewsWithIds.put(R.id.next_iv, 11);
        sViewsWithIds.put(R.id.recyclerview, 12);
        sViewsWithIds.put(R.id.coupon_tv, 13);
        sViewsWithIds.put(R.id.coupon_recyclerview, 14);
        sViewsWithIds.put(R.id.recommend_tv, 15);
        sViewsWithIds.put(R.id.recommend_recyclerview, 16);
    }
    // views
    @NonNull
    public final TextView addressTv;
    @NonNull
    public final LinearLayout cardBoxLayout;
    @NonNull
    public final RecyclerView couponRecyclerview;
    @NonNull
    public final TextView couponTv;
    @NonNull
    public final TextView followTv;
    @NonNull
    public final ImageView logoIv;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final ImageView nextIv;
    @NonNull
    public final TextView rangTv;
    @NonNull
    public final RecyclerView recommendRecyclerview;
    @NonNull
    public final TextView recommendTv;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final TextView storeTelTv;
    @NonNull
    public final TextView telTv;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userIv;
    @NonNull
    public final TextView userNameTv;
    @NonNull
    public final TextView wxTv;

    public LayoutShopindexHeaderItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Finds every listed view in one walk of the tree under root; a view missing from the
        // layout would leave its slot null despite the NonNull field.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.addressTv = (TextView) bindings[4];
        this.cardBoxLayout = (LinearLayout) bindings[6];
        // Slots follow the put order above, not field order: couponRecyclerview is slot 14 and the
        // first list is slot 12.
        this.couponRecyclerview = (RecyclerView) bindings[14];
        this.couponTv = (TextView) bindings[13];
        this.followTv = (TextView) bindings[2];
        this.logoIv = (ImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag bind checked, so setRootTag can attach this binding to the root.
        this.mboundView0.setTag(null);
        this.nextIv = (ImageView) bindings[11];
        this.rangTv = (TextView) bindings[5];
        this.recommendRecyclerview = (RecyclerView) bindings[16];
        this.recommendTv = (TextView) bindings[15];
        this.recyclerview = (RecyclerView) bindings[12];
        this.storeTelTv = (TextView) bindings[3];
        this.telTv = (TextView) bindings[9];
        // The user image is a CircleImageView from slot 7, so the XML must use that class for the
        // cast to succeed.
        this.userIv = (de.hdodenhof.circleimageview.CircleImageView) bindings[7];
        this.userNameTv = (TextView) bindings[8];
        this.wxTv = (TextView) bindings[10];
        setRootTag(root);
        // Sets one pending pass so hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single stale bit; it replaces the all-ones value the field starts with.
                mDirtyFlags = 0x1L;
        }
        // Defers binding to a scheduled pass instead of running executeBindings at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so the value is ignored and the result is true for
        // any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since no observable field is tracked, so field changes never mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under the lock that invalidateAll takes, so one pass consumes
            // the flag.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static LayoutShopindexHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which can be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutShopindexHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, so this cast matches.
        return (LayoutShopindexHeaderItemBinding) DataBindingUtil.inflate(inflater, R.layout.layout_shopindex_header_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutShopindexHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutShopindexHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and is not attached, so the caller must add it to
        // a container.
        return bind(inflater.inflate(R.layout.layout_shopindex_header_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutShopindexHeaderItemBinding bind(@NonNull View view) {
        // Same as the two-argument bind with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutShopindexHeaderItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A wrong or missing tag throws a RuntimeException naming the tag, for example "view tag
        // isn't correct on view:null".
        if (!"layout/layout_shopindex_header_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutShopindexHeaderItemBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
