/*
 * Holds typed references to the views of the fragment_friend layout, which include two
 * RecyclerViews, an IndexBar, an EditText and several text and layout views. The constructor takes
 * a 20-slot array from mapBindings and casts each slot to its field. Slot 0 is the root, and slots
 * 1 to 19 come from the id table in the static block. The layout has no variables or observed
 * fields, so mDirtyFlags only records that invalidateAll asked for a rebind, and executeBindings
 * clears it. The static inflate and bind methods are the entry points that reach the constructor.
 */
package com.aldevan.supercard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class FragmentFriendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView cancelTv;
    @NonNull
    public final TextView emptyTv;
    @NonNull
    public final TextView emptyTv2;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView imgDel;
    @NonNull
    public final IndexBar indexBar;
    @NonNull
    public final EditText keywordEd;
    @NonNull
    public final LinearLayout layout1;
    @NonNull
    public final RelativeLayout layout2;
    @NonNull
    public final RelativeLayout rlAdd;
    @NonNull
    public final RelativeLayout rlAddTongxun;
    @NonNull
    public final RelativeLayout rlAll;
    @NonNull
    public final RelativeLayout rlSearch;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final RecyclerView rv2;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final LinearLayout searchLayout2;
    @NonNull
    public final RelativeLayout topHeader;
    @NonNull
    public final TextView tvSideBarHint;
    @NonNull
    public final TextView tvTitle;
    private long mDirtyFlags = -1;

    public FragmentFriendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Twenty slots: the root plus 19 id-mapped views, with no included layouts because
        // sIncludes is null.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        // Each index must match the number put into sViewsWithIds below; a mismatch casts the
        // wrong view or throws ClassCastException.
        this.cancelTv = (TextView)bindings[17];
        this.emptyTv = (TextView)bindings[19];
        this.emptyTv2 = (TextView)bindings[12];
        this.frameLayout = (FrameLayout)bindings[8];
        this.imgDel = (ImageView)bindings[16];
        this.indexBar = (IndexBar)bindings[10];
        this.keywordEd = (EditText)bindings[15];
        this.layout1 = (LinearLayout)bindings[5];
        this.layout2 = (RelativeLayout)bindings[13];
        this.rlAdd = (RelativeLayout)bindings[4];
        this.rlAddTongxun = (RelativeLayout)bindings[7];
        this.rlAll = (RelativeLayout)bindings[0];
        // Clears the root's plain layout tag that bind checked.
        this.rlAll.setTag(null);
        this.rlSearch = (RelativeLayout)bindings[2];
        this.rv = (RecyclerView)bindings[9];
        this.rv2 = (RecyclerView)bindings[18];
        this.searchLayout = (LinearLayout)bindings[6];
        this.searchLayout2 = (LinearLayout)bindings[14];
        this.topHeader = (RelativeLayout)bindings[1];
        this.tvSideBarHint = (TextView)bindings[11];
        this.tvTitle = (TextView)bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables; any id is accepted and the value ignored while true is
        // returned.
        boolean variableSet = true;
        return variableSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used; the initial -1 and this 1 both read as pending.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        // There are no observed fields, so every change report is refused.
        default:
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Only resets the pending state; no view receives a value because the layout has no
            // expressions.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which adds the view to root only when attachToRoot is
        // true.
        return (FragmentFriendBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_friend, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged layout/fragment_friend_0 passes; any other tag, including null,
        // throws a RuntimeException quoting that tag.
        if(!"layout/fragment_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentFriendBinding(bindingComponent, view);
        }
    }

    static {
        // This layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot; indices 1 to 19 must stay unique and below the 20
        // passed to mapBindings.
        sViewsWithIds.put(R.id.top_header, 1);
        sViewsWithIds.put(R.id.rl_search, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rl_add, 4);
        sViewsWithIds.put(R.id.layout1, 5);
        sViewsWithIds.put(R.id.search_layout, 6);
        sViewsWithIds.put(R.id.rl_add_tongxun, 7);
        sViewsWithIds.put(R.id.frame_layout, 8);
        sViewsWithIds.put(R.id.rv, 9);
        sViewsWithIds.put(R.id.indexBar, 10);
        sViewsWithIds.put(R.id.tvSideBarHint, 11);
        sViewsWithIds.put(R.id.empty_tv2, 12);
        sViewsWithIds.put(R.id.layout2, 13);
        sViewsWithIds.put(R.id.search_layout2, 14);
        sViewsWithIds.put(R.id.keyword_ed, 15);
        sViewsWithIds.put(R.id.img_del, 16);
        sViewsWithIds.put(R.id.cancel_tv, 17);
        sViewsWithIds.put(R.id.rv2, 18);
        sViewsWithIds.put(R.id.empty_tv, 19);
    }
}
