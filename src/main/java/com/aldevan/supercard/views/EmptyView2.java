/*
 * Shows a placeholder panel with a message and an image when there is nothing to display, or hides
 * it. Both constructors look up the three views once, from a view tree or an activity layout.
 * Callers then switch between setNotify and setEmptyViewGone.
 */
package com.aldevan.supercard.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.utile.Utils;

public class EmptyView2 {
    private RelativeLayout empty_layout;
    private TextView tv_notify;
    private ImageView empty_img;

    public EmptyView2(View view) {
        // Here empty_layout must be a RelativeLayout, so a layout built for EmptyView fails this
        // cast.
        empty_layout = (RelativeLayout)Utils.findViewsById(view, R.id.empty_layout);
        tv_notify = (TextView) Utils.findViewsById(view, R.id.empty_iv_notify);
        empty_img = (ImageView) Utils.findViewsById(view, R.id.empty_img);
    }

    public EmptyView2(Activity view) {
        empty_layout = (RelativeLayout)Utils.findViewsById(view, R.id.empty_layout);
        tv_notify = (TextView) Utils.findViewsById(view, R.id.empty_iv_notify);
        empty_img = (ImageView) Utils.findViewsById(view, R.id.empty_img);
    }

    public void setEmptyViewGone() {
        empty_layout.setVisibility(View.GONE);
    }

    /**
     * imgId must be a drawable resource id, because it goes to setImageResource; the panel is made
     * visible first, then the text and image are replaced.
     */
    public void setNotify(String notifyMsg, int imgId) {
        empty_layout.setVisibility(View.VISIBLE);
        tv_notify.setText(notifyMsg);
        empty_img.setImageResource(imgId);
    }
}
