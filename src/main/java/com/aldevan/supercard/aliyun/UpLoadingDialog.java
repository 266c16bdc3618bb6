/*
 * A cancelable loading dialog built from a custom style and layout, whose tvText label can be
 * replaced.
 */
package com.aldevan.supercard.aliyun;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.aldevan.supercard.R;

public class UpLoadingDialog extends Dialog {
    public UpLoadingDialog(@NonNull Context context) {
        super(context, R.style.custom_loading_dialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(true);
    }

    public void setTextVisibilyty(boolean b) {

        TextView textView = (TextView) findViewById(R.id.tvText);

        // Passing false sets a fixed waiting message; passing true leaves the current text
        // unchanged.
        if (!b) {

            textView.setText("图片解析过程中,请稍等...");
        }

    }

    public void setText(String text) {

        // findViewById succeeds here only because the constructor has already set the content
        // view.
        TextView textView = (TextView) findViewById(R.id.tvText);
        textView.setText(text);
    }
}
