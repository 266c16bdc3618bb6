/*
 * Stand-in for Baidu search's result base (com.baidu.mapapi, served by no registry). No search
 * service can be reached here, so a result says RESULT_NOT_FOUND unless the query itself held the
 * answer.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
