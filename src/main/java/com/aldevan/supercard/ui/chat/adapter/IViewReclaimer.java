/*
 * Declares one callback that receives a view to be reclaimed.
 */
package com.aldevan.supercard.ui.chat.adapter;

import android.view.View;

//回收view
public interface IViewReclaimer {
    void reclaimView(View view);
}
