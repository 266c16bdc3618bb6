/*
 * Fills the activity's price and goods-name fields from its layout and sends clicks on the
 * top-left image and the home button to onViewClicked; unbind clears the fields and listeners and
 * may be called only once.
 */
package com.aldevan.supercard.ljy.paymodule.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldevan.supercard.R;

public class CityOnlineResultActivity_ViewBinding implements Unbinder {
  private CityOnlineResultActivity target;

  private View view2131230777;

  private View view2131230902;

  @UiThread
  public CityOnlineResultActivity_ViewBinding(CityOnlineResultActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityOnlineResultActivity_ViewBinding(final CityOnlineResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout mismatch fails at bind time.
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'mTvPayPrice'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mTvGoodsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.TOP_LEFT_IMAGEVIEW, "method 'onViewClicked'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_home, "method 'onViewClicked'");
    view2131230902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityOnlineResultActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayPrice = null;
    target.mTvGoodsName = null;

    // Removing the listeners drops the references from the views back to the activity.
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
  }
}
