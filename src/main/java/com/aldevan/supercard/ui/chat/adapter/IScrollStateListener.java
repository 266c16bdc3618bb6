/*
 * Declares two no-argument callbacks for a listener of scroll state.
 */
package com.aldevan.supercard.ui.chat.adapter;

public interface IScrollStateListener {
    void onImmutable();

    void reclaim();
}
