/*
 * Replacement of OkGo's cache modes (com.lzy.okgo, served by no registry). The app asks only for
 * NO_CACHE, so this replacement caches nothing.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the network; nothing is stored. */
    NO_CACHE
}
