/*
 * Stand-in for Baidu suggestion search's result (com.baidu.mapapi, served by no registry).
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    /** The suggestions found; null, as nothing is found. */
    public List<SuggestionInfo> getAllSuggestions() {
        return null;
    }

    /** One suggested place. */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public String uid;
        public String address;
        public LatLng pt;

        public String getAddress() {
            return address;
        }
    }
}
