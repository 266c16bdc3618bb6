/*
 * Binds the views of one layout to typed public fields so callers reach them without lookups, and
 * pushes no data into them. A static inflate or bind call checks the root's layout tag and then
 * runs the constructor, which maps the view tree into an array once and copies each entry into its
 * field. The dirty-flag field is shared by invalidateAll, hasPendingBindings and executeBindings,
 * and each of them touches it under the instance lock.
 */
package com.aldevan.supercard.databinding;

import android.view.View;

import com.zhihu.matisse.R;

public class LayoutShopindexRecommentItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings fills. Slot 0 is the root, so the
     * four tagged children take slots 1 to 4. The image id is read from the imported library R
     * class and the rest from the app's own R class, so both must resolve to the ids used in the
     * layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(com.aldevan.supercard.R.id.name_tv, 2);
        sViewsWithIds.put(com.aldevan.supercard.R.id.price_tv, 3);
        sViewsWithIds.put(com.aldevan.supercard.R.id.rangarea_tv, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout goodItemRlay;
    @android.support.annotation.NonNull
    public final android.widget.ImageView image;
    @android.support.annotation.NonNull
    public final android.widget.TextView nameTv;
    @android.support.annotation.NonNull
    public final android.widget.TextView priceTv;
    @android.support.annotation.NonNull
    public final android.widget.TextView rangareaTv;

    /**
     * Starts with every bit set, so the binding counts as pending from the moment it exists;
     * invalidateAll in the constructor then narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1;

    public LayoutShopindexRecommentItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Sized 5 to hold the root plus the four ids above. A wrong size or slot would put the
        // wrong view, or null, into a field, and the casts below would then fail during
        // construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.goodItemRlay = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once it has been used, so a second bind on the same
        // view sees a null tag and throws.
        this.goodItemRlay.setTag(null);
        this.image = (android.widget.ImageView) bindings[1];
        this.nameTv = (android.widget.TextView) bindings[2];
        this.priceTv = (android.widget.TextView) bindings[3];
        this.rangareaTv = (android.widget.TextView) bindings[4];
        // Stores this binding on the root view so the data binding library can find it later from
        // the view alone.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag in the mapping below; setting it marks a full rebind as
            // pending before requestRebind schedules it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and returns true without storing anything, since no variable is declared for
     * this layout.
     */
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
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
        // Swapping the flags to zero under the lock is the whole effect: afterwards
        // hasPendingBindings returns false until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static LayoutShopindexRecommentItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LayoutShopindexRecommentItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutShopindexRecommentItemBinding) android.databinding.DataBindingUtil.<LayoutShopindexRecommentItemBinding>inflate(inflater, com.aldevan.supercard.R.layout.layout_shopindex_recomment_item, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LayoutShopindexRecommentItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LayoutShopindexRecommentItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so layout parameters that need a parent are
        // not resolved.
        return bind(inflater.inflate(com.aldevan.supercard.R.layout.layout_shopindex_recomment_item, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static LayoutShopindexRecommentItemBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static LayoutShopindexRecommentItemBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must be exactly this string. A view from another layout, or one already bound
        // (its tag was cleared to null), throws a RuntimeException that names the tag it found.
        if (!"layout/layout_shopindex_recomment_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutShopindexRecommentItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
