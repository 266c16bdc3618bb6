/*
 * Shows a placeholder panel with a message when there is nothing to display, or hides it. Both
 * constructors look up the panel and its text view once, from a view tree or an activity layout.
 */
package com.aldevan.supercard.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.utile.Utils;

public class EmptyView {
    private LinearLayout empty_layout;
    private TextView tv_notify;

    public EmptyView(View view) {
        // The layout must hold these ids, and empty_layout must be a LinearLayout, or the cast
        // throws ClassCastException.
        empty_layout = (LinearLayout)Utils.findViewsById(view, R.id.empty_layout);
        tv_notify = (TextView) Utils.findViewsById(view, R.id.empty_iv_notify);
    }

    public EmptyView(Activity view) {
        empty_layout = (LinearLayout)Utils.findViewsById(view, R.id.empty_layout);
        tv_notify = (TextView) Utils.findViewsById(view, R.id.empty_iv_notify);
    }

    public void setEmptyViewGone() {
        empty_layout.setVisibility(View.GONE);
    }

    /**
     * Sets the panel visible each time, so this also brings it back after setEmptyViewGone.
     */
    public void setNotify(String notifyMsg) {
        empty_layout.setVisibility(View.VISIBLE);
        tv_notify.setText(notifyMsg);
    }
}
