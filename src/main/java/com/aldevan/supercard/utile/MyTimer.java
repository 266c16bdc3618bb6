package com.aldevan.supercard.utile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Calls timerCallBack on the main thread at once and then every period, for as long as the given
 * activity is neither finishing nor destroyed.
 */
public abstract class MyTimer {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MyTimer(Activity activity) {
        this.activity = activity;
    }

    public abstract void timerCallBack();

    /** Starts the calls, one every periodMillis milliseconds. */
    public void startLoopTimer(final long periodMillis) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                timerCallBack();
                handler.postDelayed(this, periodMillis);
            }
        });
    }
}
