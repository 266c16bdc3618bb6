package com.aldevan.supercard.ui.chat.emoji;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

/**
 * Emoticons in message text. The emoticons are Unicode emoji, so text shows as it is.
 */
public class MoonUtil {

    /** Shows value in the text view. align is where an emoticon image would sit on the line. */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }

    /** The typed range needs no change: its emoticons are characters already. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
