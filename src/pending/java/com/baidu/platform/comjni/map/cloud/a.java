/*
 * Sends three kinds of cloud map requests over an async HTTP client and reports each parsed result
 * to one listener. A public request method sets the request type b and the token flag d. Then e
 * builds the URL with token, phone info and sign, and d issues the GET with a callback object of
 * class b. On success that callback stores the body in h and either calls f on the main thread or
 * posts work to g; on failure it reports through a(int). Listener calls run under lock a, which
 * also guards replacing the listener.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class a implements ICloudCenter {
    /**
     * Set through a(CloudListener); every call into it happens while holding lock a.
     */
    private CloudListener c;
    protected final Lock a = new ReentrantLock();

    // last response body received
    String h;

    /**
     * Request type of the latest call: 10001 search, 10002 detail search, 10003 Rgc. It is read
     * when the response arrives, not when the request is sent.
     */
    private int b;

    /**
     * When true, e appends the auth token; c(String) sets it, while a(String) and b(String) clear
     * it.
     */
    private boolean d = true;
    /**
     * When true, e appends the sign; nothing shown changes it.
     */
    private boolean e = true;
    private AsyncHttpClient f = new AsyncHttpClient();

    // used to dispatch response to main thread
    Handler g = new Handler(Looper.getMainLooper());

    /**
     * Notifies the listener with an empty result of the current request type
     * @param status error code
     */
    private void a(int status) {
        // Uses the same type switch as f, but the listener gets an empty result object carrying
        // the given status; an unknown type notifies nothing.
        switch (b) {
        case 10001:
            CloudSearchResult cloudSearchResult = new CloudSearchResult();
            a.lock();
            try {
                c.onGetSearchResult(cloudSearchResult, status);
            } finally {
                a.unlock();
            }
            break;

        case 10002:
            DetailSearchResult detailSearchResult = new DetailSearchResult();
            a.lock();
            try {
                c.onGetDetailSearchResult(detailSearchResult, status);
            } finally {
                a.unlock();
            }
            break;
        case 10003:
            CloudRgcResult rgcResult = new CloudRgcResult();
            a.lock();
            try {
                c.onGetCloudRgcResult(rgcResult, status);
            } finally {
                a.unlock();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Static hook that lets class b report failures into the private a(int).
     */
    static void access$8300(a manager, int status) {
        manager.a(status);
    }

    /**
     * Lets the callback decide whether f can run directly or must be posted to g.
     */
    final boolean a() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private boolean d(String url) {
        // Null comes from e when the URL is empty or no token exists; false means nothing was
        // sent.
        if (url == null) {
            return false;
        }

        // Returning true only means the GET was issued; the outcome arrives later through the
        // callback.
        f.get(url, new b(this));
        return true;
    }

    private String e(String url) {
        // A null or empty url returns null without notifying the listener, unlike a missing token,
        // which reports -4.
        if (null == url) {
            return null;
        }
        if (url.equals("")) {
            return null;
        }

        String authToken = HttpClient.getAuthToken();
        if (null == authToken) {
            a(-4);
            return null;
        }

        String sCR = url;
        // Order matters: token and phone info are appended before signing, because the sign covers
        // the encoded query built so far. For example, "?q=1&token=T" plus phone info is signed,
        // then "&sign=S" is added last.
        if (d) {
            sCR = sCR + "&token=" + AppMD5.encodeUrlParamsValue(authToken);
        }
        sCR = sCR + HttpClient.getPhoneInfo();
        if (e) {
            sCR = sCR + "&sign=" + AppMD5.getSignMD5String(Uri.parse(sCR).buildUpon().build().getEncodedQuery());
        }
        
        return sCR;
    }

    /**
     * If the body is not valid JSON, it is parsed as an empty object so a result is still
     * reported. A partial parse failure still reports, with the status left in the result.
     */
    final void f(String jsonResult){
        JSONObject object = null;
        try {
            object = new JSONObject(jsonResult);
        } catch (JSONException e) {
            e.printStackTrace();
            object = new JSONObject();
        }
        // The parse and listener method are chosen by b as it stands now, so a later request of
        // another type changes how this response is handled.
        switch (b) {
        case 10001:
            CloudSearchResult cloudSearchResult = new CloudSearchResult();
            try {
                cloudSearchResult.parseFromJSON(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            a.lock();
            try {
                c.onGetSearchResult(cloudSearchResult, cloudSearchResult.status);
            } finally {
                a.unlock();
            }
            break;

        case 10002:
            DetailSearchResult detailSearchResult = new DetailSearchResult();
            try {
                detailSearchResult.parseFromJSON(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            a.lock();
            try {
                c.onGetDetailSearchResult(detailSearchResult, detailSearchResult.status);
            } finally {
                a.unlock();
            }
            break;
        case 10003:
            CloudRgcResult rgcResult = new CloudRgcResult();
            try {
                rgcResult.parseFromJSON(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            a.lock();
            try {
                c.onGetCloudRgcResult(rgcResult, rgcResult.status);
            } finally {
                a.unlock();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void a(CloudListener listener) {
        // Because this takes the lock, the listener is never swapped while a callback is using it.
        a.lock();
        this.c = listener;
        a.unlock();
    }

    @Override
    public boolean a(String url) {
        // Search and detail requests omit the token; only c(String) includes it.
        this.b = 10001;
        d = false;
        return d(e(url));
    }

    @Override
    public boolean b(String url) {
        this.b = 10002;
        d = false;
        return d(e(url));
    }

    @Override
    public boolean c(String url) {
        this.b = 10003;
        d = true;
        return d(e(url));
    }
}
