package com.aldevan.supercard.ui.chat.chatutil;

/**
 * The chat screens' tool bar: no title of its own and a back button.
 */
public class NimToolBarOptions extends ToolBarOptions {

    public NimToolBarOptions() {
        isNeedNavigate = true;
    }
}
