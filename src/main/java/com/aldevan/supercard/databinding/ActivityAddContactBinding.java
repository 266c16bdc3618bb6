/*
 * Binds the views of the add-contact layout to typed fields, so callers get them without looking
 * them up by id. Every inflate and bind path ends in the constructor. There mapBindings walks the
 * view tree once and fills an 11-slot array: slot 0 is the root and slots 1 to 10 come from the id
 * table. setVariable stores nothing and onFieldChange watches nothing, so invalidateAll,
 * hasPendingBindings and executeBindings only set and clear one dirty bit. No view content is ever
 * changed by a binding pass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.flyco.roundview.RoundTextView;

public class ActivityAddContactBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; for example R.id.img_type goes to slot
    // 9 and becomes imgType. Slots must stay within 1 to 10 to fit the 11-slot array and match the
    // casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_1, 1);
    sViewsWithIds.put(R.id.tv_2, 2);
    sViewsWithIds.put(R.id.tv_3, 3);
    sViewsWithIds.put(R.id.tv_4, 4);
    sViewsWithIds.put(R.id.tv_type, 5);
    sViewsWithIds.put(R.id.recycler_view, 6);
    sViewsWithIds.put(R.id.rls, 7);
    sViewsWithIds.put(R.id.ll_select, 8);
    sViewsWithIds.put(R.id.img_type, 9);
    sViewsWithIds.put(R.id.rtv_add, 10);
  }

  @NonNull
  public final ImageView imgType;
  @NonNull
  public final LinearLayout ll7;
  @NonNull
  public final LinearLayout llSelect;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final LinearLayout rls;
  @NonNull
  public final RoundTextView rtvAdd;
  @NonNull
  public final TextView tv1;
  @NonNull
  public final TextView tv2;
  @NonNull
  public final TextView tv3;
  @NonNull
  public final TextView tv4;
  @NonNull
  public final TextView tvType;
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to bit 0, and any
   * nonzero value means a rebind is pending.
   */
  private long mDirtyFlags = -1L;

  public ActivityAddContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the number of observed local fields, which agrees with onFieldChange handling none.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.imgType = (ImageView) bindings[9];
    this.ll7 = (LinearLayout) bindings[0];
    // Clears the layout marker tag that bind checked; setRootTag below then links the root to this
    // binding.
    this.ll7.setTag(null);
    this.llSelect = (LinearLayout) bindings[8];
    this.recyclerView = (RecyclerView) bindings[6];
    this.rls = (LinearLayout) bindings[7];
    this.rtvAdd = (RoundTextView) bindings[10];
    this.tv1 = (TextView) bindings[1];
    this.tv2 = (TextView) bindings[2];
    this.tv3 = (TextView) bindings[3];
    this.tv4 = (TextView) bindings[4];
    this.tvType = (TextView) bindings[5];
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so a first binding pass follows construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // mDirtyFlags is read and written only under this lock, here and in hasPendingBindings and
    // executeBindings.
    synchronized(this) {
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports success for any id and value without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change notification ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes a snapshot of the flags and clears them in one locked step; with no expressions to
    // evaluate, the pass only resets the pending state.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityAddContactBinding)DataBindingUtil.<ActivityAddContactBinding>inflate(inflater, R.layout.activity_add_contact, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and then goes through bind, so the tag check below also applies to
    // this path.
    return bind(inflater.inflate(R.layout.activity_add_contact, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityAddContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityAddContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Any tag other than this layout's marker throws, including a null tag, because equals is
    // called on the constant.
    if (!"layout/activity_add_contact_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityAddContactBinding(bindingComponent, view);
  }
}
