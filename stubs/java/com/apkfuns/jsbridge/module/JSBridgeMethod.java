/*
 * Replacement of jsbridge's method marker (com.apkfuns.jsbridge, served by no registry): a module
 * method with it can be called from the page as window.<protocol>.<method name>(...).
 */
package com.apkfuns.jsbridge.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSBridgeMethod {
}
