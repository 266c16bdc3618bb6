package com.aldevan.supercard.ui.chat.chatutil;

/**
 * What a screen's tool bar shows: a title (resource or text), a logo and the navigation icon.
 */
public class ToolBarOptions {
    /** Title string resource; 0 for none. */
    public int titleId = 0;
    public String titleString;
    /** Logo drawable; 0 for none. */
    public int logoId = 0;
    /** Navigation (back) icon; 0 for none. */
    public int navigateId = 0;
    /** Whether the navigation icon is shown and goes back. */
    public boolean isNeedNavigate = true;
}
