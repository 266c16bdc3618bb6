/*
 * A plain Dialog whose content is built in code: a LinearLayout holding a ProgressBar and then a
 * TextView. setMessage changes only that text, and works both before and while the dialog is
 * shown.
 */
package com.aldevan.supercard.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message.
 */
public class CustomProgressDialog extends Dialog {
    private final TextView message;

    public CustomProgressDialog(Context context) {
        super(context);
        // A LinearLayout is horizontal by default, so the message sits to the right of the
        // spinner.
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
