package com.aldevan.supercard.ui.chat.chatutil;

import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Text helpers of the chat: input length as the IM server counts it, random names, percentages.
 */
public class StringUtil {

    public static boolean isEmpty(String input) {
        return TextUtils.isEmpty(input);
    }

    /** A random UUID without its dashes: 32 hex characters. */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Length of the text with every character outside ASCII counted twice, e.g. "ab中" gives 4.
     */
    public static int counterChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            count += (c > 0 && c < 127) ? 1 : 2;
        }
        return count;
    }

    /** A ratio from 0 to 1 as a whole percentage, e.g. 0.256 gives "25%". */
    public static String getPercentString(float percent) {
        return String.format(Locale.US, "%d%%", (int) (percent * 100));
    }
}
