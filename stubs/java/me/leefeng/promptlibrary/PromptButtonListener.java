/*
 * Replacement of PromptDialog's PromptButtonListener (me.leefeng.promptlibrary, served by no
 * registry): called when a PromptButton is tapped.
 */
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
