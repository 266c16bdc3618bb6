/*
 * Binds a result layout whose root holds an included header layout plus a price text, a name text
 * and a button, and forwards lifecycle and rebind calls to the header's binding. The constructor
 * maps the tree with the include table, registers the header binding as a child, then marks
 * everything dirty. invalidateAll, hasPendingBindings and executeBindings each act on this
 * binding's flags and then on the header's. A header change reported through onFieldChange
 * therefore sets a flag here, and the next executeBindings also runs the header's pending work.
 */
package com.aldevan.supercard.databinding;

import android.view.View;

import com.aldevan.supercard.R;

public class PayResultBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The table has 5 entries to match the mapped array. Only index 0, the root, has an
        // include, and it places the header layout's binding in slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_city_top"}, new int[]{1}, new int[]{R.layout.layout_city_top});
        // Slots 2 to 4 follow the include in slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        // view id bound to payPrice
        sViewsWithIds.put(R.id.pay_price, 2);
        sViewsWithIds.put(R.id.name_tv, 3);
        sViewsWithIds.put(R.id.back_home, 4);
    }

    // views
    @android.support.annotation.NonNull
    public final android.widget.Button backHome;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout layout;
    @android.support.annotation.NonNull
    public final android.widget.TextView nameTv;
    @android.support.annotation.NonNull
    public final android.widget.TextView payPrice;
    @android.support.annotation.Nullable
    public final com.aldevan.supercard.databinding.LayoutCityTopBinding topHeader;

    /**
     * Bit 0x1 records a header change and bit 0x2 a full invalidate, as the flag mapping below
     * lists; -1 starts with both set.
     */
    private long mDirtyFlags = -1;

    public PayResultBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 reserves one observed local field, id 0, which is the header binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backHome = (android.widget.Button) bindings[4];
        this.layout = (android.widget.LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.nameTv = (android.widget.TextView) bindings[3];
        this.payPrice = (android.widget.TextView) bindings[2];
        this.topHeader = (com.aldevan.supercard.databinding.LayoutCityTopBinding) bindings[1];
        // Registers the header as a child so its changes arrive in onFieldChange with localFieldId
        // 0.
        setContainedBinding(this.topHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces any pending header bit, but the header's own invalidateAll
            // then marks that binding dirty as well.
            mDirtyFlags = 0x2L;
        }
        topHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header alone is enough to report true.
        if (topHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header is given the same owner, so both bindings observe under one lifecycle.
        this.topHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopHeader((com.aldevan.supercard.databinding.LayoutCityTopBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTopHeader(com.aldevan.supercard.databinding.LayoutCityTopBinding TopHeader, int fieldId) {
        // Field id 0 is the catch-all id for a change to the whole object, so only it sets 0x1;
        // other ids return false and mark nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings after clearing the flags here, so the included views
        // update in the same pass.
        executeBindingsOn(topHeader);
    }

    @android.support.annotation.NonNull
    public static PayResultBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static PayResultBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PayResultBinding) android.databinding.DataBindingUtil.<PayResultBinding>inflate(inflater, R.layout.pay_result, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static PayResultBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static PayResultBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, the root is bound directly by its tag.
        return bind(inflater.inflate(R.layout.pay_result, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static PayResultBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static PayResultBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root's tag is checked; it must equal this exact string, otherwise a
        // RuntimeException names the tag found.
        if (!"layout/pay_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayResultBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): topHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
