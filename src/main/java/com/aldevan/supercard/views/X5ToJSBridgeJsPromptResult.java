package com.aldevan.supercard.views;

import com.apkfuns.jsbridge.common.IPromptResult;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

/**
 * Hands JsBridge's answer to a prompt on to the X5 web view's prompt result.
 */
public class X5ToJSBridgeJsPromptResult implements IPromptResult {
    private final JsPromptResult result;

    public X5ToJSBridgeJsPromptResult(JsPromptResult result) {
        this.result = result;
    }

    @Override
    public void confirm(String value) {
        result.confirm(value);
    }
}
