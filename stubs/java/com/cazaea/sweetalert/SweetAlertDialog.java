/*
 * Replacement of SweetAlert's SweetAlertDialog (com.cazaea.sweetalert, served by no registry), on
 * android.app.Dialog: a type mark (success, error, warning), a title, a content text and a cancel
 * and a confirm button. A button without a listener closes the dialog.
 */
package com.cazaea.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final TextView markView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // Built in code, with none of SweetAlert's animations for showing and dismissing the
        // dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(20), dp(20), dp(20), dp(16));
        root.setMinimumWidth(dp(260));
        markView = text(40);
        titleView = text(19);
        titleView.setTextColor(0xFF575757);
        contentView = text(14);
        contentView.setTextColor(0xFF797979);
        contentView.setVisibility(View.GONE);
        root.addView(markView);
        root.addView(titleView);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = button(0xFFD0D0D0);
        cancelButton.setText("Cancel");
        cancelButton.setVisibility(View.GONE);
        confirmButton = button(0xFFAEDEF4);
        confirmButton.setText("OK");
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    // A button without a listener closes the dialog at once here, where
                    // SweetAlert's dialog closes it with its dismiss animation.
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        changeAlertType(alertType);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /** Shows the mark of the type: a green tick, a red cross or an orange exclamation mark. */
    public void changeAlertType(int alertType) {
        // Each type shows a coloured text glyph here, where SweetAlert draws an animated icon. Any
        // other value leaves the mark hidden, and that includes SweetAlert's normal, custom-image
        // and progress types, which this stub does not define.
        switch (alertType) {
            case SUCCESS_TYPE:
                markView.setText("\u2714");
                markView.setTextColor(0xFFA5DC86);
                break;
            case ERROR_TYPE:
                markView.setText("\u2716");
                markView.setTextColor(0xFFF27474);
                break;
            case WARNING_TYPE:
                markView.setText("!");
                markView.setTextColor(0xFFF8BB86);
                break;
            default:
                markView.setText("");
                break;
        }
        markView.setVisibility(markView.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private TextView text(int sp) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(4), 0, dp(4));
        return view;
    }

    private TextView button(int color) {
        TextView view = text(16);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(dp(22), dp(8), dp(22), dp(8));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(8), dp(16), dp(8), 0);
        view.setLayoutParams(params);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
