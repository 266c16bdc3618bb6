/*
 * Replacement of PickerView's CustomListener (com.bigkoo.pickerview, served by no registry): gets
 * the picker's custom layout once it is inflated, to wire its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
