/*
 * Replacement of jsbridge's bridge (com.apkfuns.jsbridge, served by no registry), over a WebView's
 * JavaScript and prompt: injectJs puts window.<protocol> into the page with one function per
 * @JSBridgeMethod of the default modules. Calling one sends
 * prompt('{"jsbridge":"<protocol>","method":...,"args":[...]}'); the app's WebChromeClient hands
 * the prompt to callJsPrompt, which calls the native method and confirms the prompt with its
 * return value. A function argument becomes a JBCallback that calls the function back in the page.
 * Functions already on window.<protocol> (e.g. from addJavascriptInterface) stay callable.
 */
package com.apkfuns.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.apkfuns.jsbridge.common.IPromptResult;
import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsBridge {
    private static final String TAG = "JsBridge";
    private final String protocol;
    private final Map<String, Method> methods = new LinkedHashMap<>();
    private final Map<String, JsStaticModule> owners = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private Object webView;

    private JsBridge(String protocol) {
        this.protocol = protocol;
    }

    /** A bridge over the modules registered in JsBridgeConfig. */
    public static JsBridge loadModule() {
        JsBridgeConfig config = JsBridgeConfig.getSetting();
        JsBridge bridge = new JsBridge(config.getProtocol());
        for (Class<? extends JsStaticModule> type : config.getDefaultModules()) {
            JsStaticModule module;
            try {
                module = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create module " + type.getName(), e);
            }
            for (Method method : type.getMethods()) {
                if (method.isAnnotationPresent(JSBridgeMethod.class)) {
                    bridge.methods.put(method.getName(), method);
                    bridge.owners.put(method.getName(), module);
                }
            }
        }
        return bridge;
    }

    /**
     * Puts window.<protocol> into the page now shown. webView is any web view with
     * evaluateJavascript or loadUrl, such as android.webkit.WebView or X5's WebView.
     */
    public void injectJs(Object webView) {
        this.webView = webView;
        StringBuilder names = new StringBuilder();
        for (String name : methods.keySet()) {
            names.append(names.length() == 0 ? "" : ",").append(JSONObject.quote(name));
        }
        String p = JSONObject.quote(protocol);
        evaluate("(function(){var P=" + p + ",old=window[P];if(old&&old.__jsbridge)return;"
                + "var b={__jsbridge:true,__cbs:{},__id:0};"
                + "if(old){for(var k in old){(function(k){if(typeof old[k]==='function')"
                + "b[k]=function(){return old[k].apply(old,arguments);};})(k);}}"
                + "b.__callback=function(id,args){var f=b.__cbs[id];if(f)f.apply(null,args);};"
                + "[" + names + "].forEach(function(n){b[n]=function(){var a=[];"
                + "for(var i=0;i<arguments.length;i++){var v=arguments[i];"
                + "if(typeof v==='function'){var id=++b.__id;b.__cbs[id]=v;a.push({__cb:id});}else a.push(v);}"
                + "return prompt(JSON.stringify({jsbridge:P,method:n,args:a}));};});"
                + "window[P]=b;})();");
    }

    /**
     * Handles a prompt message sent by window.<protocol>: true when it was one (the result is then
     * confirmed), false for any other prompt (the result is left alone).
     */
    public boolean callJsPrompt(String message, IPromptResult result) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
        if (!protocol.equals(call.optString("jsbridge"))) {
            return false;
        }
        String name = call.optString("method");
        Method method = methods.get(name);
        Object returned = null;
        if (method == null) {
            Log.w(TAG, "no @JSBridgeMethod " + name);
        } else {
            JSONArray args = call.optJSONArray("args");
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(args == null ? null : args.opt(i), types[i]);
            }
            try {
                returned = method.invoke(owners.get(name), values);
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                Log.e(TAG, "calling " + name + " failed", e);
            }
        }
        result.confirm(returned == null ? "" : String.valueOf(returned));
        return true;
    }

    public void release() {
        webView = null;
    }

    /** A JSON argument as the parameter type: String, JBCallback, or whatever JSON gave as is. */
    private Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            value = null;
        }
        if (type == JBCallback.class) {
            final int id = value instanceof JSONObject ? ((JSONObject) value).optInt("__cb", -1) : -1;
            return (JBCallback) args -> {
                if (id >= 0) {
                    evaluate("window[" + JSONObject.quote(protocol) + "].__callback(" + id + "," + gson.toJson(args) + ");");
                }
            };
        }
        if (type == String.class) {
            return value == null ? null : value.toString();
        }
        return type.isInstance(value) ? value : null;
    }

    /**
     * Runs the script in the page on the main thread, by the view's evaluateJavascript(script,
     * callback) or else loadUrl("javascript:..."); nothing happens after release.
     */
    private void evaluate(final String script) {
        main.post(() -> {
            Object view = webView;
            if (view == null) {
                return;
            }
            try {
                for (Method method : view.getClass().getMethods()) {
                    if (method.getName().equals("evaluateJavascript") && method.getParameterTypes().length == 2) {
                        method.invoke(view, script, null);
                        return;
                    }
                }
                view.getClass().getMethod("loadUrl", String.class).invoke(view, "javascript:" + script);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "cannot run script in " + view.getClass().getName(), e);
            }
        });
    }
}
