/*
 * Replacement of PickerView's OptionsPickerView (com.bigkoo.pickerview, served by no registry): a
 * dialog with linked option wheels (android.widget.NumberPicker) under a custom header layout;
 * the second wheel lists the sub-options of the first wheel's choice, and returnData() reports
 * the chosen indexes to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Shows at most two linked wheels where PickerView offers three, and the second appears only after
 * setPicker is given sub-options.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private String title;
        private Integer textColorCenter;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;
        private boolean dialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The header layout above the wheels; customListener wires its views. */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /** True: a centred dialog; false: a sheet at the bottom of the screen. */
        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final Dialog dialog;
    private final View contentView;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<? extends List<?>> options2Items;

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder.layoutRes != 0) {
            View header = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(header);
            if (builder.customListener != null) {
                builder.customListener.customLayout(header);
            }
        }
        if (!TextUtils.isEmpty(builder.title)) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            root.addView(titleView);
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = wheel(context, builder);
        wheel2 = wheel(context, builder);
        wheel2.setVisibility(View.GONE);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecondWheel(newVal);
            }
        });
        contentView = root;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(builder.dialog ? Gravity.CENTER : Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The first wheel lists options1Items; options2Items.get(i) are the sub-options of item i. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options2Items = options2Items;
        fill(wheel1, options1Items);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillSecondWheel(wheel1.getValue());
    }

    /** Reports the wheels' current positions to the listener; the third index is always 0. */
    public void returnData() {
        if (listener != null) {
            // The View passed on is the picker's whole content view, whereas PickerView passes the
            // view given to show(View).
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, contentView);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void fillSecondWheel(int option1) {
        if (options2Items != null) {
            fill(wheel2, option1 < options2Items.size() ? options2Items.get(option1) : null);
        }
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // Displayed values must never be shorter than the range, so they are dropped first.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    private static NumberPicker wheel(Context context, Builder builder) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker has setTextColor and setTextSize only from API 29, so on older devices the
        // Builder's centre colour and text size are ignored here, unlike PickerView, which draws
        // its own wheels and applies them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (builder.textColorCenter != null) {
                wheel.setTextColor(builder.textColorCenter);
            }
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    builder.contentTextSize, context.getResources().getDisplayMetrics()));
        }
        return wheel;
    }
}
