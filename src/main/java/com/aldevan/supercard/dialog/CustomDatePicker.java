package com.aldevan.supercard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.aldevan.supercard.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom dialog with year, month and day wheels (plus hour and minute after
 * showSpecificTime(true)) that keeps the choice between a start and an end time. The times it is
 * given are read as "yyyy-MM-dd HH:mm". 确定 hands the choice to the ResultHandler as
 * "yyyy-MM-dd", or as "yyyy-MM-dd HH:mm" when hour and minute are shown.
 */
public class CustomDatePicker {

    /** Receives the chosen time when 确定 is tapped. */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
    private boolean specificTime;
    private boolean loop;

    /**
     * startDate and endDate bound the choice; now is the time chosen when show() is given
     * nothing readable.
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String now, String endDate) {
        this.handler = handler;
        start.setTime(parse(startDate, new Date(0)));
        end.setTime(parse(endDate, new Date()));
        selected.setTime(parse(now, end.getTime()));
        clampSelected();

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_date_picker_personal);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        yearPicker = dialog.findViewById(R.id.np_year_personal);
        monthPicker = dialog.findViewById(R.id.np_month_personal);
        dayPicker = dialog.findViewById(R.id.np_day_personal);
        hourPicker = dialog.findViewById(R.id.np_hour_personal);
        minutePicker = dialog.findViewById(R.id.np_minute_personal);
        listen(yearPicker, Calendar.YEAR, 0);
        listen(monthPicker, Calendar.MONTH, -1);
        listen(dayPicker, Calendar.DAY_OF_MONTH, 0);
        listen(hourPicker, Calendar.HOUR_OF_DAY, 0);
        listen(minutePicker, Calendar.MINUTE, 0);
        dialog.findViewById(R.id.tv_picker_cancel_personal).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_picker_sure_personal).setOnClickListener(v -> {
            String pattern = specificTime ? PATTERN : "yyyy-MM-dd";
            handler.handle(new SimpleDateFormat(pattern, Locale.CHINA).format(selected.getTime()));
            dialog.dismiss();
        });
        showSpecificTime(false);
    }

    /** Shows or hides the hour and minute wheels. */
    public void showSpecificTime(boolean show) {
        specificTime = show;
        int visibility = show ? View.VISIBLE : View.GONE;
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
    }

    /** Lets the wheels run round from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        refresh();
    }

    /** Opens the dialog on time (kept inside the bounds). */
    public void show(String time) {
        selected.setTime(parse(time, selected.getTime()));
        clampSelected();
        refresh();
        dialog.show();
    }

    private void listen(NumberPicker picker, final int field, final int offset) {
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            if (field == Calendar.YEAR || field == Calendar.MONTH) {
                // a day past the end of the new month falls back to its last day
                int day = selected.get(Calendar.DAY_OF_MONTH);
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(field, newValue + offset);
                selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                selected.set(field, newValue + offset);
            }
            clampSelected();
            refresh();
        });
    }

    private void clampSelected() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Sets each wheel's range from the bounds and the fields above it, then its value. */
    private void refresh() {
        boolean atStart = true, atEnd = true;
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        NumberPicker[] pickers = {yearPicker, monthPicker, dayPicker, hourPicker, minutePicker};
        for (int i = 0; i < fields.length; i++) {
            int field = fields[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = atStart ? start.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            NumberPicker picker = pickers[i];
            picker.setMinValue(min + offset);
            picker.setMaxValue(max + offset);
            picker.setValue(value + offset);
            picker.setWrapSelectorWheel(loop);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
        }
    }

    private static Date parse(String time, Date fallback) {
        if (time == null) {
            return fallback;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            } catch (ParseException e2) {
                return fallback;
            }
        }
    }
}
