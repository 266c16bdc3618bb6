/*
 * Stand-in for Baidu suggestion search's query (com.baidu.mapapi, served by no registry): the
 * stand-in SuggestionSearch suggests nothing whatever the query, so it keeps none of it.
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    public SuggestionSearchOption city(String city) {
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        return this;
    }
}
