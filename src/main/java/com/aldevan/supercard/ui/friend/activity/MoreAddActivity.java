/*
 * A StringBuilder holds the typed digits: each keypad tap appends one, the delete button removes
 * the last, and showKey redraws the four boxes after every change.
 */
package com.aldevan.supercard.ui.friend.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.databinding.ActivityMoreAddBinding;

/**
 * Face-to-face entry (extra "mtype": 面对面多人添加 or 面对面建群): the user types the same four
 * digits as the people nearby on the keypad; the fourth digit opens AddContactActivity with the
 * digits as its key ("list") and the same mtype.
 */
public class MoreAddActivity extends BaseActivity {
    private ActivityMoreAddBinding mBinding;
    private String mtype;
    private final StringBuilder key = new StringBuilder();
    private TextView[] boxes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_more_add);
        mtype = getIntent().getStringExtra("mtype");
        boxes = new TextView[]{mBinding.tv1, mBinding.tv2, mBinding.tv3, mBinding.tv4};
        // The position in this array is the digit that view types: index 1 types "1", index 5
        // types "5".
        TextView[] keys = {mBinding.tv0, mBinding.tv11, mBinding.tv21, mBinding.tv31, mBinding.tv41,
                mBinding.tv5, mBinding.tv6, mBinding.tv7, mBinding.tv8, mBinding.tv9};
        for (int i = 0; i < keys.length; i++) {
            // Each lambda needs its own effectively final copy of the digit, as i keeps changing.
            String digit = String.valueOf(i);
            keys[i].setOnClickListener(v -> input(digit));
        }
        mBinding.rlDel.setOnClickListener(v -> {
            // Delete on an empty key does nothing.
            if (key.length() > 0) {
                key.deleteCharAt(key.length() - 1);
                showKey();
            }
        });
    }

    private void input(String digit) {
        // Taps after the fourth digit are ignored, which also keeps a second launch from starting
        // before finish takes effect.
        if (key.length() >= 4) {
            return;
        }
        key.append(digit);
        showKey();
        if (key.length() == 4) {
            Intent intent = new Intent(this, AddContactActivity.class);
            intent.putExtra("list", key.toString());
            intent.putExtra("mtype", mtype);
            startActivity(intent);
            // Finishing means going back from AddContactActivity skips this keypad.
            finish();
        }
    }

    private void showKey() {
        for (int i = 0; i < boxes.length; i++) {
            // With key "37", the boxes show 3, 7, empty, empty.
            boxes[i].setText(i < key.length() ? String.valueOf(key.charAt(i)) : "");
        }
    }
}
