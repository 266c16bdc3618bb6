/*
 * Assigns the activity's price, order number, order time and title fields from its layout and
 * forwards clicks on the top-left image and the home button to onViewClicked; unbind reverses
 * these steps and throws if called twice.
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

public class OpenVipPayResultActivity_ViewBinding implements Unbinder {
  private OpenVipPayResultActivity target;

  private View view2131230777;

  private View view2131230902;

  @UiThread
  public OpenVipPayResultActivity_ViewBinding(OpenVipPayResultActivity target) {
    // Looks up views from the decor view, which needs the content view set first, as
    // PayResultActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVipPayResultActivity_ViewBinding(final OpenVipPayResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'mTvPayPrice'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'mTvOrderNo'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'mTvPayTime'", TextView.class);
    // The title field is bound to the top bar's centre text view, which onOrderQueryResponse later
    // overwrites.
    target.TITLE_TEXT = Utils.findRequiredViewAsType(source, R.id.TEXT_CENTER, "field 'TITLE_TEXT'", TextView.class);
    view = Utils.findRequiredView(source, R.id.TOP_LEFT_IMAGEVIEW, "method 'onViewClicked'");
    view2131230777 = view;
    // Both clicks go through the single onViewClicked, which tells them apart by view id.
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
    OpenVipPayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayPrice = null;
    target.mTvOrderNo = null;
    target.mTvPayTime = null;
    target.TITLE_TEXT = null;

    // Listeners are detached so the views stop referencing the activity.
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
  }
}
