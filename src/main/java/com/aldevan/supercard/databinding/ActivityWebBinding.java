/*
 * Holds typed references to the views of the activity_web layout and drives rebinding of the
 * header layout included in it. The constructor fills its fields from the slot array that
 * mapBindings builds using the static include and id tables. The static inflate and bind methods
 * are the entry points that reach that constructor. Dirty bits in mDirtyFlags, together with the
 * included header binding's own pending state, decide whether a rebind is pending. executeBindings
 * clears those bits and then passes the rebind on to the header.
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
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.aldevan.supercard.R;

public class ActivityWebBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout rlayout;
    @Nullable
    public final LayoutCityTopBinding topHeader;
    @NonNull
    public final WebView webview;
    private long mDirtyFlags = -1;

    public ActivityWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, slot 0, which onFieldChange treats as the
        // included header.
        super(bindingComponent, root, 1);
        // Three slots: 0 is the root, 1 the included header placed by sIncludes, and 2 the web
        // view placed by sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rlayout = (RelativeLayout)bindings[0];
        // Clears the plain layout tag that bind checked on this root, so the view no longer reads
        // layout/activity_web_0.
        this.rlayout.setTag(null);
        this.topHeader = (LayoutCityTopBinding)bindings[1];
        // Registers the header as a contained binding so its changes are reported to
        // onFieldChange.
        this.setContainedBinding(this.topHeader);
        this.webview = (WebView)bindings[2];
        this.setRootTag(root);
        // Sets bit 1 and the header's flags so the first executeBindings runs.
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included header counts as pending here even when this binding's own
        // flags are 0.
        if(this.topHeader.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is accepted and the value is ignored while
        // true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header observes the same owner.
        this.topHeader.setLifecycleOwner(lifecycleOwner);
    }

    public void invalidateAll() {
        synchronized(this) {
            // Example: a fresh binding starts at -1 and becomes 2 here (bit 1); a later header
            // change ORs in bit 0, giving 3; executeBindings resets it to 0.
            this.mDirtyFlags = 2L;
        }

        this.topHeader.invalidateAll();
        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            return this.onChangeTopHeader((LayoutCityTopBinding)object, fieldId);
        default:
            return false;
        }
    }

    private boolean onChangeTopHeader(LayoutCityTopBinding TopHeader, int fieldId) {
        // Only field id 0, the header object as a whole, marks a change; other ids return false
        // and leave the flags untouched.
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Reading and clearing under the lock means a change marked during the rebind sets a
            // fresh bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The layout has no expressions of its own, so the rebind only runs the header's pending
        // bindings.
        this.executeBindingsOn(this.topHeader);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWebBinding)DataBindingUtil.inflate(inflater, R.layout.activity_web, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates and wraps the view through bind.
        return bind(inflater.inflate(R.layout.activity_web, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from activity_web lacks this tag and is rejected with a
        // RuntimeException that names the tag it has.
        if(!"layout/activity_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityWebBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside slot 0 (the root), takes binding slot 1, and uses
        // layout_city_top.
        sIncludes.setIncludes(0, new String[]{"layout_city_top"}, new int[]{1}, new int[]{R.layout.layout_city_top});
        sViewsWithIds = new SparseIntArray();
        // Maps the web view's id to slot 2.
        sViewsWithIds.put(R.id.webview, 2);
    }
}
