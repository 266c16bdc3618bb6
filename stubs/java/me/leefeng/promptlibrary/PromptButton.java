/*
 * Replacement of PromptDialog's PromptButton (me.leefeng.promptlibrary, served by no registry):
 * the text of one button of a PromptDialog and what a tap on it does.
 */
package me.leefeng.promptlibrary;

public class PromptButton {
    final String text;
    final PromptButtonListener listener;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
