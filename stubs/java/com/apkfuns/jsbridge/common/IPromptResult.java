/*
 * Replacement of jsbridge's prompt answer (com.apkfuns.jsbridge, served by no registry): what
 * JsBridge.callJsPrompt confirms with the native method's return value. A WebView's own
 * JsPromptResult (system or X5) is adapted to it by the app.
 */
package com.apkfuns.jsbridge.common;

public interface IPromptResult {
    void confirm(String result);
}
