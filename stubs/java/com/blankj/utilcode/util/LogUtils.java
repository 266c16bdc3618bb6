/*
 * Replacement of utilcode's LogUtils (com.blankj:utilcode, served by no registry), over
 * android.util.Log: the contents are joined with spaces and logged under the calling class's
 * simple name (or the given tag) while the log switch is on.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final Config CONFIG = new Config();

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, null, contents);
    }

    public static void w(Object... contents) {
        log(Log.WARN, null, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, null, contents);
    }

    public static void eTag(String tag, Object... contents) {
        log(Log.ERROR, tag, contents);
    }

    private static void log(int priority, String tag, Object... contents) {
        if (!CONFIG.logSwitch) {
            return;
        }
        if (tag == null) {
            tag = callerTag();
        }
        // Contents go out joined by spaces on one line. By default, utilcode's LogUtils frames the
        // message in a border with a head of thread and caller, and it lists several contents on
        // separate lines.
        StringBuilder text = new StringBuilder();
        if (contents == null) {
            text.append("null");
        } else {
            for (Object content : contents) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(content);
            }
        }
        Log.println(priority, tag, text.toString());
    }

    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(LogUtils.class.getName())) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "LogUtils";
    }

    public static final class Config {
        private volatile boolean logSwitch = true;

        private Config() {
        }

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }
    }
}
