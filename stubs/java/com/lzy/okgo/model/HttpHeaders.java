/*
 * Replacement of OkGo's header map (com.lzy.okgo, served by no registry): names in insertion
 * order, a later put of a name replacing its value.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public void clear() {
        headersMap.clear();
    }
}
