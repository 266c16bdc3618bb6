/*
 * An AppCompatEditText with no behaviour of its own; its three constructors let it be built in
 * code or inflated from a layout, with or without a style attribute.
 */
package com.aldevan.supercard.ui.chat.chatutil;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The chat's input box.
 */
public class PasteEditText extends AppCompatEditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
