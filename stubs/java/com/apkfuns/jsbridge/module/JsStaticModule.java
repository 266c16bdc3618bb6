/*
 * Replacement of jsbridge's static module base (com.apkfuns.jsbridge, served by no registry): the
 * @JSBridgeMethod methods of a subclass sit directly on window.<protocol>. A subclass needs a
 * public no-argument constructor; JsBridge makes one instance per bridge.
 */
package com.apkfuns.jsbridge.module;

public abstract class JsStaticModule {
}
