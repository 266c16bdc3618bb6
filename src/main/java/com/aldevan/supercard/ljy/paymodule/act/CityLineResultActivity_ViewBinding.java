/*
 * Connects CityLineResultActivity's view fields to the views in its layout and routes clicks on
 * the QR image, the top-left image and the home button to its onViewClicked; unbind undoes all of
 * this. The constructor needs the content view already set, and unbind may be called only once.
 */
package com.aldevan.supercard.ljy.paymodule.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldevan.supercard.R;

public class CityLineResultActivity_ViewBinding implements Unbinder {
  private CityLineResultActivity target;

  private View view2131231279;

  private View view2131230777;

  private View view2131230902;

  @UiThread
  public CityLineResultActivity_ViewBinding(CityLineResultActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityLineResultActivity_ViewBinding(final CityLineResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'mTvPayPrice'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mTvGoodsName'", TextView.class);
    // The QR image id comes from the matisse library's R class, the same id the activity's
    // @BindView and @OnClick use, so lookup and click routing match.
    view = Utils.findRequiredView(source, com.zhihu.matisse.R.id.image, "field 'mImgQrCode' and method 'onViewClicked'");
    target.mImgQrCode = Utils.castView(view, com.zhihu.matisse.R.id.image, "field 'mImgQrCode'", ImageView.class);
    view2131231279 = view;
    // Each listener is debouncing, so rapid repeated taps are collapsed before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    CityLineResultActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayPrice = null;
    target.mTvGoodsName = null;
    target.mImgQrCode = null;

    // Listeners are removed so the views no longer keep a reference to the activity after unbind.
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
  }
}
