/*
 * Replacement of PromptDialog (me.leefeng.promptlibrary, served by no registry), on
 * android.app.Dialog: an action sheet at the bottom and a centred alert with buttons. A button
 * only runs its listener; the callers close the dialog with dismiss().
 */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds every dialog's views in code, sizing them in dp scaled by the activity's display density,
 * and keeps at most one dialog open, because show() dismisses the previous dialog before it
 * creates the next one.
 */
public class PromptDialog {
    private final Activity activity;
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sheet at the bottom: the title when not empty, the buttons after the first, then the first
     * button set apart below them (the callers pass their cancel button first).
     */
    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        LinearLayout content = column();
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, 14, Color.GRAY);
            content.addView(titleView);
        }
        for (int i = 1; i < buttons.length; i++) {
            content.addView(button(buttons[i]), rowParams());
        }
        if (buttons.length > 0) {
            LinearLayout.LayoutParams params = rowParams();
            params.topMargin = dp(8);
            content.addView(button(buttons[0]), params);
        }
        show(content, Gravity.BOTTOM, cancelable);
    }

    /** Centred alert: the text above the buttons, side by side; only the buttons close it. */
    public void showWarnAlert(String text, PromptButton... buttons) {
        LinearLayout content = column();
        content.addView(text(text, 17, Color.BLACK));
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (PromptButton promptButton : buttons) {
            row.addView(button(promptButton),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row, rowParams());
        show(content, Gravity.CENTER, false);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void show(View content, int gravity, boolean cancelable) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private LinearLayout column() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setMinimumWidth(dp(260));
        return content;
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(14), dp(16), dp(14));
        return view;
    }

    private TextView button(final PromptButton promptButton) {
        TextView view = text(promptButton.text, 16, 0xFF007AFF);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promptButton.listener != null) {
                    promptButton.listener.onClick(promptButton);
                }
            }
        });
        return view;
    }

    private LinearLayout.LayoutParams rowParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
