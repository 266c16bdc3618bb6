/*
 * Stand-in for Baidu place search (com.baidu.mapapi, served by no registry): no search service can
 * be reached here and a keyword or uid gives no place by itself, so every search answers, on the
 * main thread after the call returns, with a result that found nothing.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answer(new PoiResult());
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answer(new PoiResult());
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        main.post(() -> {
            if (listener != null) {
                listener.onGetPoiDetailResult(new PoiDetailSearchResult());
            }
        });
        return true;
    }

    private boolean answer(final PoiResult result) {
        main.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
