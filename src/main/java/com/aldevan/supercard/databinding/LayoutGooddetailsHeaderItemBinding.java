/*
 * Gives typed access to the 27 id'd views of an inflated layout_gooddetails_header_item tree, plus
 * its root LinearLayout. The constructor obtains a 28-slot array from one mapBindings walk, with
 * slots assigned by the static id table, and casts each slot into a public field. Callers then
 * fill the banner, texts, web view and list themselves, because the layout binds no values. Every
 * inflate overload ends in DataBindingUtil or in bind, and bind checks the root tag before
 * constructing. invalidateAll, hasPendingBindings and executeBindings share one dirty flag that
 * only records whether the empty rebind step is still pending.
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
 * Holds the views of layout_gooddetails_header_item, the header of the goods detail list: banner,
 * name and prices, spec and coupon rows, store box, the detail web page and the content images.
 * The layout declares no variables.
 */
public class LayoutGooddetailsHeaderItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids are given slots 1 through 27 in registration order; slot 0 stays free for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_gooddetail, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.tv_index, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.share_tv, 5);
        sViewsWithIds.put(R.id.content_tv, 6);
        sViewsWithIds.put(R.id.tongcheng_tv, 7);
        sViewsWithIds.put(R.id.price_tv1, 8);
        sViewsWithIds.put(R.id.price_tv2, 9);
        sViewsWithIds.put(R.id.zan_tv, 10);
        sViewsWithIds.put(R.id.rangarea, 11);
        sViewsWithIds.put(R.id.rangarea2, 12);
        sViewsWithIds.put(R.id.describe_tv, 13);
        sViewsWithIds.put(R.id.spce_layout, 14);
        sViewsWithIds.put(R.id.spec_tv, 15);
        sViewsWithIds.put(R.id.coupon_layout, 16);
        sViewsWithIds.put(R.id.coupon_tv1, 17);
        sViewsWithIds.put(R.id.coupon_tv2, 18);
        sViewsWithIds.put(R.id.get_coupon_tv, 19);
        sViewsWithIds.put(R.id.staor_logo_iv, 20);
        sViewsWithIds.put(R.id.store_name_tv, 21);
        sViewsWithIds.put(R.id.store_address_tv, 22);
        sViewsWithIds.put(R.id.good_num_tv, 23);
        sViewsWithIds.put(R.id.group_tv, 24);
        sViewsWithIds.put(R.id.store_tv, 25);
        // R.id.webview is registered with slot 26, and the constructor reads bindings[26] into
        // webview. Changing either number alone would cast the wrong view.
        sViewsWithIds.put(R.id.webview, 26);
        // The last entry, 27, is the highest slot, so the array passed to mapBindings needs at
        // least 28 entries.
        sViewsWithIds.put(R.id.content_recyclerView, 27);
    }
    // views
    @NonNull
    public final android.widget.ImageView banner;
    /**
     * Banner view from a third-party widget library; the cast below fails if the layout uses
     * another type under this id.
     */
    @NonNull
    public final ezy.ui.view.BannerView bannerGooddetail;
    /**
     * Support-library RecyclerView for the content images. The caller must give it a layout
     * manager and an adapter, since this class sets neither.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView contentRecyclerView;
    @NonNull
    public final android.widget.TextView contentTv;
    @NonNull
    public final android.widget.RelativeLayout couponLayout;
    @NonNull
    public final android.widget.TextView couponTv1;
    @NonNull
    public final android.widget.TextView couponTv2;
    @NonNull
    public final android.widget.TextView describeTv;
    @NonNull
    public final android.widget.TextView getCouponTv;
    @NonNull
    public final android.widget.TextView goodNumTv;
    @NonNull
    public final android.widget.TextView groupTv;
    @NonNull
    public final android.widget.TextView priceTv1;
    @NonNull
    public final android.widget.TextView priceTv2;
    /**
     * Despite the similar name, rangarea is an ImageView while rangarea2 is a TextView, as the
     * casts below show.
     */
    @NonNull
    public final android.widget.ImageView rangarea;
    @NonNull
    public final android.widget.TextView rangarea2;
    @NonNull
    public final android.widget.TextView shareTv;
    @NonNull
    public final android.widget.RelativeLayout spceLayout;
    @NonNull
    public final android.widget.TextView specTv;
    @NonNull
    public final android.widget.ImageView staorLogoIv;
    @NonNull
    public final android.widget.TextView storeAddressTv;
    @NonNull
    public final android.widget.TextView storeNameTv;
    @NonNull
    public final android.widget.TextView storeTv;
    @NonNull
    public final android.widget.TextView titleTv;
    @NonNull
    public final android.widget.TextView tongchengTv;
    @NonNull
    public final android.widget.TextView tvIndex;
    /**
     * Platform WebView for the detail page. This class loads nothing into it.
     */
    @NonNull
    public final android.webkit.WebView webview;
    @NonNull
    public final android.widget.TextView zanTv;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Initialised with all bits set, so the binding reports pending work until executeBindings
     * first runs.
     */
    private long mDirtyFlags = -1L;

    public LayoutGooddetailsHeaderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 28 slots: the root plus the 27 registered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.banner = (android.widget.ImageView) bindings[2];
        this.bannerGooddetail = (ezy.ui.view.BannerView) bindings[1];
        this.contentRecyclerView = (android.support.v7.widget.RecyclerView) bindings[27];
        this.contentTv = (android.widget.TextView) bindings[6];
        this.couponLayout = (android.widget.RelativeLayout) bindings[16];
        this.couponTv1 = (android.widget.TextView) bindings[17];
        this.couponTv2 = (android.widget.TextView) bindings[18];
        this.describeTv = (android.widget.TextView) bindings[13];
        this.getCouponTv = (android.widget.TextView) bindings[19];
        this.goodNumTv = (android.widget.TextView) bindings[23];
        this.groupTv = (android.widget.TextView) bindings[24];
        // Slot 0 is the root, found by its layout tag rather than by an id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag here makes a second bind on this root view fail bind's check.
        this.mboundView0.setTag(null);
        this.priceTv1 = (android.widget.TextView) bindings[8];
        this.priceTv2 = (android.widget.TextView) bindings[9];
        this.rangarea = (android.widget.ImageView) bindings[11];
        this.rangarea2 = (android.widget.TextView) bindings[12];
        this.shareTv = (android.widget.TextView) bindings[5];
        this.spceLayout = (android.widget.RelativeLayout) bindings[14];
        this.specTv = (android.widget.TextView) bindings[15];
        this.staorLogoIv = (android.widget.ImageView) bindings[20];
        this.storeAddressTv = (android.widget.TextView) bindings[22];
        this.storeNameTv = (android.widget.TextView) bindings[21];
        this.storeTv = (android.widget.TextView) bindings[25];
        this.titleTv = (android.widget.TextView) bindings[4];
        this.tongchengTv = (android.widget.TextView) bindings[7];
        this.tvIndex = (android.widget.TextView) bindings[3];
        // The cast to WebView throws ClassCastException if the layout holds another view type
        // under R.id.webview.
        this.webview = (android.webkit.WebView) bindings[26];
        this.zanTv = (android.widget.TextView) bindings[10];
        // Lets DataBindingUtil.getBinding return this object when given the root view.
        setRootTag(root);
        // Schedules the first rebind. With no expressions, that rebind only resets the dirty flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 0, the only entry in the mapping at the end of the class.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means invalidateAll, or construction, has happened since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the id and value are discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observed fields, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing are done together under the lock that invalidateAll also takes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutGooddetailsHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutGooddetailsHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Resolves this binding class from the layout id. With attachToRoot true, the binding's
        // root is still the header view rather than the parent.
        return DataBindingUtil.<LayoutGooddetailsHeaderItemBinding>inflate(inflater, R.layout.layout_gooddetails_header_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutGooddetailsHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutGooddetailsHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the header's own layout_ attributes are not turned into layout params.
        return bind(inflater.inflate(R.layout.layout_gooddetails_header_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutGooddetailsHeaderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutGooddetailsHeaderItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root passes. A null tag, left after an earlier
        // binding, is rejected too.
        if (!"layout/layout_gooddetails_header_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutGooddetailsHeaderItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
