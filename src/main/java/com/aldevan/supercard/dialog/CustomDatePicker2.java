package com.aldevan.supercard.dialog;

import android.content.Context;

/**
 * The same picker as CustomDatePicker, for the screens that take its result through their own
 * CustomDatePicker2.ResultHandler (the log editor, which shows hour and minute too).
 */
public class CustomDatePicker2 extends CustomDatePicker {

    /** Receives the chosen time when 确定 is tapped. */
    public interface ResultHandler extends CustomDatePicker.ResultHandler {
    }

    public CustomDatePicker2(Context context, ResultHandler handler, String startDate, String now, String endDate) {
        super(context, handler, startDate, now, endDate);
    }
}
