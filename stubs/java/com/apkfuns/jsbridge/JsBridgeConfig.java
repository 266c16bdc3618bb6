/*
 * Replacement of jsbridge's global settings (com.apkfuns.jsbridge, served by no registry): the
 * name of the page's bridge object (window.<protocol>) and the modules every bridge loads.
 */
package com.apkfuns.jsbridge;

import com.apkfuns.jsbridge.module.JsStaticModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One shared instance: the protocol defaults to "JsBridge", and registerDefaultModule adds each
 * class once, in the order of first registration.
 */
public final class JsBridgeConfig {
    private static final JsBridgeConfig SETTING = new JsBridgeConfig();
    private String protocol = "JsBridge";
    private final List<Class<? extends JsStaticModule>> defaultModules = new ArrayList<>();

    private JsBridgeConfig() {
    }

    public static JsBridgeConfig getSetting() {
        return SETTING;
    }

    public JsBridgeConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    @SafeVarargs
    public final JsBridgeConfig registerDefaultModule(Class<? extends JsStaticModule>... modules) {
        for (Class<? extends JsStaticModule> module : Arrays.asList(modules)) {
            if (!defaultModules.contains(module)) {
                defaultModules.add(module);
            }
        }
        return this;
    }

    String getProtocol() {
        return protocol;
    }

    List<Class<? extends JsStaticModule>> getDefaultModules() {
        return defaultModules;
    }
}
