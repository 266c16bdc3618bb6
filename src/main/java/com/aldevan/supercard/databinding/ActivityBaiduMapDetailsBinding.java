/*
 * Binds the views of the map-details layout to typed fields, including an included top header that
 * has its own LayoutCityTopBinding. The constructor has mapBindings fill 11 slots, and slot 1
 * holds the nested header binding instead of a view. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass the call on to topHeader, so the header is
 * invalidated, checked and executed together with this binding. Two dirty bits are used: bit 0 is
 * set when the header reports a change through onFieldChange, and bit 1 is set by invalidateAll.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.aldevan.supercard.R;
import com.aldevan.supercard.views.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityBaiduMapDetailsBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Declares that the view in slot 0 includes layout_city_top and that its binding goes into
    // slot 1; the 11 is the total slot count, the same value passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
      new String[] {"layout_city_top"},
      new int[] {1},
      new int[] {R.layout.layout_city_top});
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 2 to 10, after the root slot and the include slot.
    sViewsWithIds.put(R.id.company_map, 2);
    sViewsWithIds.put(R.id.refresh_iv, 3);
    sViewsWithIds.put(R.id.navigation_iv, 4);
    sViewsWithIds.put(R.id.rl_bottom, 5);
    sViewsWithIds.put(R.id.account_iv, 6);
    sViewsWithIds.put(R.id.account_name_tv, 7);
    sViewsWithIds.put(R.id.account_position_tv, 8);
    sViewsWithIds.put(R.id.account_company_tv, 9);
    sViewsWithIds.put(R.id.account_details_tv, 10);
  }

  @NonNull
  public final TextView accountCompanyTv;
  @NonNull
  public final TextView accountDetailsTv;
  @NonNull
  public final CircleImageView accountIv;
  @NonNull
  public final TextView accountNameTv;
  @NonNull
  public final TextView accountPositionTv;
  @NonNull
  public final MapView companyMap;
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  public final RoundImageView navigationIv;
  @NonNull
  public final RoundImageView refreshIv;
  @NonNull
  public final RelativeLayout rlBottom;
  /**
   * The child binding for the included header, taken from slot 1; the methods below use it
   * directly.
   */
  @Nullable
  public final LayoutCityTopBinding topHeader;
  private long mDirtyFlags = -1L;

  public ActivityBaiduMapDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the number of observed local fields; field 0 is topHeader, handled in
    // onFieldChange.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.accountCompanyTv = (TextView) bindings[9];
    this.accountDetailsTv = (TextView) bindings[10];
    this.accountIv = (CircleImageView) bindings[6];
    this.accountNameTv = (TextView) bindings[7];
    this.accountPositionTv = (TextView) bindings[8];
    this.companyMap = (MapView) bindings[2];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.navigationIv = (RoundImageView) bindings[4];
    this.refreshIv = (RoundImageView) bindings[3];
    this.rlBottom = (RelativeLayout) bindings[5];
    this.topHeader = (LayoutCityTopBinding) bindings[1];
    // Registers the header as a contained child binding of this one.
    setContainedBinding(this.topHeader);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Sets only bit 1, the whole-layout bit, and leaves bit 0 for header changes; the
            // header invalidates itself on the next line.
            mDirtyFlags = 0x2L;
    }
    topHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Also reports a pending rebind when only the header has work queued; for example, flags of 0
    // here with a dirty header still return true.
    if (topHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
          // Passes the same owner down so the included header observes the same lifecycle.
          topHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is topHeader, the only observed field; any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeTopHeader((LayoutCityTopBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTopHeader(LayoutCityTopBinding TopHeader, int fieldId) {
    switch (fieldId) {
      // Field 0 is a change to the header as a whole; setting bit 0 keeps hasPendingBindings true
      // until executeBindings clears it.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // This layout has no expressions of its own, so the pass clears the flags and then runs the
    // header's pending bindings.
    executeBindingsOn(topHeader);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }
  @NonNull
  public static ActivityBaiduMapDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBaiduMapDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (ActivityBaiduMapDetailsBinding)DataBindingUtil.<ActivityBaiduMapDetailsBinding>inflate(inflater, R.layout.activity_baidu_map_details, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityBaiduMapDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBaiduMapDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(R.layout.activity_baidu_map_details, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityBaiduMapDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBaiduMapDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects views not inflated from this layout, including those with a null tag.
    if (!"layout/activity_baidu_map_details_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityBaiduMapDetailsBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): topHeader
      flag 1 (0x2L): null
    flag mapping end*/
}
