package com.aldevan.supercard.ui.chat.ait;

/**
 * Lets the @-member code change the text of the input box.
 */
public interface AitTextChangeListener {
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
