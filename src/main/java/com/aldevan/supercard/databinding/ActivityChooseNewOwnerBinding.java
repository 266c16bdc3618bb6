/*
 * Gives typed access to the views of the choose-new-owner screen. These include a search field,
 * several text and image views, two recycler lists, a frame layout, an empty-state text and an
 * index bar with a hint text. Construction goes through mapBindings with 15 slots: the root is at
 * slot 0 and the 14 id-mapped views are at slots 1 to 14. No variables or observed fields exist,
 * so invalidateAll and executeBindings only set and clear one dirty bit. Views are never updated
 * by a binding pass.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityChooseNewOwnerBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id takes a slot from 1 to 14; for example R.id.indexBar is slot 13 and is cast to
    // IndexBar in the constructor. New entries would need a larger count than the 15 passed to
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_search, 1);
    sViewsWithIds.put(R.id.keyword_ed, 2);
    sViewsWithIds.put(R.id.rl_my_card, 3);
    sViewsWithIds.put(R.id.img_heads, 4);
    sViewsWithIds.put(R.id.tv_name, 5);
    sViewsWithIds.put(R.id.tv_pos, 6);
    sViewsWithIds.put(R.id.tv_company, 7);
    sViewsWithIds.put(R.id.recyclerView_create_group, 8);
    sViewsWithIds.put(R.id.view, 9);
    sViewsWithIds.put(R.id.frame_layout, 10);
    sViewsWithIds.put(R.id.rv, 11);
    sViewsWithIds.put(R.id.empty_tv2, 12);
    sViewsWithIds.put(R.id.indexBar, 13);
    sViewsWithIds.put(R.id.tvSideBarHint, 14);
  }

  @NonNull
  public final TextView emptyTv2;
  @NonNull
  public final FrameLayout frameLayout;
  @NonNull
  public final CircleImageView imgHeads;
  @NonNull
  public final ImageView imgSearch;
  @NonNull
  public final IndexBar indexBar;
  @NonNull
  public final EditText keywordEd;
  @NonNull
  public final LinearLayout ll7;
  @NonNull
  public final RecyclerView recyclerViewCreateGroup;
  @NonNull
  public final RelativeLayout rlMyCard;
  @NonNull
  public final RecyclerView rv;
  @NonNull
  public final TextView tvCompany;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvPos;
  @NonNull
  public final TextView tvSideBarHint;
  /**
   * Plain View for the entry with id view, taken from slot 9.
   */
  @NonNull
  public final View view;
  /**
   * All bits are set until invalidateAll sets it to bit 0; any nonzero value means pending.
   */
  private long mDirtyFlags = -1L;

  public ActivityChooseNewOwnerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 means no local fields are observed, which matches onFieldChange.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
    this.emptyTv2 = (TextView) bindings[12];
    this.frameLayout = (FrameLayout) bindings[10];
    this.imgHeads = (CircleImageView) bindings[4];
    this.imgSearch = (ImageView) bindings[1];
    this.indexBar = (IndexBar) bindings[13];
    this.keywordEd = (EditText) bindings[2];
    this.ll7 = (LinearLayout) bindings[0];
    // Clears the marker tag that bind validated; setRootTag then ties the root to this binding.
    this.ll7.setTag(null);
    this.recyclerViewCreateGroup = (RecyclerView) bindings[8];
    this.rlMyCard = (RelativeLayout) bindings[3];
    this.rv = (RecyclerView) bindings[11];
    this.tvCompany = (TextView) bindings[7];
    this.tvName = (TextView) bindings[5];
    this.tvPos = (TextView) bindings[6];
    this.tvSideBarHint = (TextView) bindings[14];
    this.view = (View) bindings[9];
    setRootTag(root);
    // Marks the binding dirty and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Bit 0 is the only dirty flag.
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
    // Returns true for any id and keeps nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change ever triggers a rebind from here.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the flags under the lock; with no expressions, no view changes.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @NonNull
  public static ActivityChooseNewOwnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityChooseNewOwnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates this layout and returns the matching binding, which is then cast.
    return (ActivityChooseNewOwnerBinding)DataBindingUtil.<ActivityChooseNewOwnerBinding>inflate(inflater, R.layout.activity_choose_new_owner, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityChooseNewOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityChooseNewOwnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and goes through bind, so the tag check runs.
    return bind(inflater.inflate(R.layout.activity_choose_new_owner, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityChooseNewOwnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityChooseNewOwnerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a view tagged as this layout passes; any other tag, or null, throws.
    if (!"layout/activity_choose_new_owner_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityChooseNewOwnerBinding(bindingComponent, view);
  }
}
