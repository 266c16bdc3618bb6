/*
 * Handles the outcome of a's GET: failures become a status for an empty-result report, and a
 * success stores the body in h before handling it on the main thread.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {
    final a a_4;

    b(final a v) {
        a_4 = v;
    }

    @Override
    public void onFailed(final HttpClient.HttpStateError error) {

        // NETWORK_ERROR maps to -3; any other error maps to 1.
        a.access$8300(a_4,
                error == HttpClient.HttpStateError.NETWORK_ERROR ? -3 : 1);

    }

    @Override
    public void onSuccess(final String strResponse) {
        a_4.h = strResponse;

        if (a_4.a()) {
            a_4.f(strResponse);
            return;
        }

        // Off the main thread, the body is posted to g instead of calling f directly.
        a_4.g.post(new c(this, strResponse));

    }
}
