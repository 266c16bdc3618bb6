/*
 * Gives Java code typed access to the views of the layout_shop_good_item layout: text fields for
 * name, content, prices, area and count sold, plus a product image and three badge images. The
 * static inflate and bind methods create the binding, bind only after checking the root's layout
 * tag, and the constructor reads all twelve views from one mapBindings pass. Text and images are
 * not set here; the layout has no variables, so executeBindings only clears the pending-pass flag.
 * Callers fill the views through the public fields.
 */
package com.aldevan.supercard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;

public class LayoutShopGoodItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rangearea_tv, 1);
        sViewsWithIds.put(R.id.good_img, 2);
        sViewsWithIds.put(R.id.name_tv, 3);
        sViewsWithIds.put(R.id.content_tv, 4);
        sViewsWithIds.put(R.id.price_tv, 5);
        sViewsWithIds.put(R.id.menshi_tv, 6);
        sViewsWithIds.put(R.id.menshi_price_tv, 7);
        sViewsWithIds.put(R.id.yishou_tv, 8);
        sViewsWithIds.put(R.id.voucher_iv, 9);
        sViewsWithIds.put(R.id.kan_iv, 10);
        sViewsWithIds.put(R.id.tuan_iv, 11);
    }
    // views
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final ImageView goodImg;
    @NonNull
    public final RelativeLayout goodItemRlay;
    @NonNull
    public final ImageView kanIv;
    @NonNull
    public final TextView menshiPriceTv;
    @NonNull
    public final TextView menshiTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView priceTv;
    @NonNull
    public final TextView rangeareaTv;
    @NonNull
    public final ImageView tuanIv;
    @NonNull
    public final ImageView voucherIv;
    @NonNull
    public final TextView yishouTv;

    public LayoutShopGoodItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array is indexed by slot, not by field order: contentTv comes from slot 4 because
        // content_tv was put with 4 above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.contentTv = (TextView) bindings[4];
        this.goodImg = (ImageView) bindings[2];
        // The root RelativeLayout is slot 0 and is exposed publicly, unlike roots kept in a
        // private field.
        this.goodItemRlay = (RelativeLayout) bindings[0];
        // Drops the layout tag checked by bind so setRootTag can attach this binding to the root.
        this.goodItemRlay.setTag(null);
        this.kanIv = (ImageView) bindings[10];
        this.menshiPriceTv = (TextView) bindings[7];
        this.menshiTv = (TextView) bindings[6];
        this.nameTv = (TextView) bindings[3];
        this.priceTv = (TextView) bindings[5];
        // Slot 1 holds rangeareaTv, which is the first id put into the map.
        this.rangeareaTv = (TextView) bindings[1];
        this.tuanIv = (ImageView) bindings[11];
        this.voucherIv = (ImageView) bindings[9];
        this.yishouTv = (TextView) bindings[8];
        setRootTag(root);
        // Leaves one rebind pending so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough since no expression has its own flag.
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass that will call executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports a pass is pending whenever any bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id and value are accepted with true and nothing
        // changes.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock keeps hasPendingBindings in step with this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static LayoutShopGoodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutShopGoodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil maps this layout id to this class.
        return (LayoutShopGoodItemBinding) DataBindingUtil.inflate(inflater, R.layout.layout_shop_good_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutShopGoodItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutShopGoodItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the view is then checked and bound through bind.
        return bind(inflater.inflate(R.layout.layout_shop_good_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutShopGoodItemBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutShopGoodItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's root tag exactly; otherwise the RuntimeException
        // message shows the tag found, or null.
        if (!"layout/layout_shop_good_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutShopGoodItemBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
