/*
 * Exposes the views of the check-apply screen as typed fields: a swipe-refresh layout, a scroll
 * view, a tip text and a recycler list. Every inflate and bind path reaches the constructor, where
 * mapBindings fills 6 slots. Slots 0 and 1 are views without listed ids, and slots 2 to 5 are
 * looked up by id. No variables or observed fields exist, so the dirty-flag methods only set and
 * clear a single bit, and a binding pass changes no view.
 */
package com.aldevan.supercard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.views.ObservableScrollView;

public class ActivityCheckApplyBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Ids map to slots 2 to 5; slots 0 and 1 are left for the root and a tagged layout that have
    // no entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipe_refresh_layout_visitors, 2);
    sViewsWithIds.put(R.id.scrollview_ubest, 3);
    sViewsWithIds.put(R.id.tv_tip, 4);
    sViewsWithIds.put(R.id.ub_recyclerView, 5);
  }

  @NonNull
  public final LinearLayout ll7;
  /**
   * Slot 1 is not in the id table, so mapBindings finds this layout by its binding tag; the field
   * is private and callers cannot reach it.
   */
  @NonNull
  private final RelativeLayout mboundView1;
  @NonNull
  public final ObservableScrollView scrollviewUbest;
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutVisitors;
  @NonNull
  public final TextView tvTip;
  @NonNull
  public final RecyclerView ubRecyclerView;
  /**
   * Every bit is set until the constructor's invalidateAll sets it to bit 0; nonzero means
   * pending.
   */
  private long mDirtyFlags = -1L;

  public ActivityCheckApplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.ll7 = (LinearLayout) bindings[0];
    this.ll7.setTag(null);
    this.mboundView1 = (RelativeLayout) bindings[1];
    // Clears the binding tag once the view has been captured, as is done for the root above.
    this.mboundView1.setTag(null);
    this.scrollviewUbest = (ObservableScrollView) bindings[3];
    this.swipeRefreshLayoutVisitors = (SwipeRefreshLayout) bindings[2];
    this.tvTip = (TextView) bindings[4];
    this.ubRecyclerView = (RecyclerView) bindings[5];
    setRootTag(root);
    // Requests the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Bit 0 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flags are read under the same lock that executeBindings uses to clear them.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this never causes a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the pending flags; there is nothing to bind, so no view is touched.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static ActivityCheckApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityCheckApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityCheckApplyBinding)DataBindingUtil.<ActivityCheckApplyBinding>inflate(inflater, R.layout.activity_check_apply, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityCheckApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityCheckApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and checks the result through bind.
    return bind(inflater.inflate(R.layout.activity_check_apply, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityCheckApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityCheckApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws unless the root carries this layout's marker tag; a null tag also fails.
    if (!"layout/activity_check_apply_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityCheckApplyBinding(bindingComponent, view);
  }
}
