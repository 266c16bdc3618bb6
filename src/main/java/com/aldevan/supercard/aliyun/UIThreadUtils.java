/*
 * Posts runnables to the main looper through one shared Handler, optionally after a delay.
 */
package com.aldevan.supercard.aliyun;

import android.os.Handler;
import android.os.Looper;

public class UIThreadUtils {
	private static Handler sMainHandler = new Handler(Looper.getMainLooper());

	public static void runOnUiThread(Runnable r) {
		// A zero delay still queues r, so it never runs inline.
		runOnUiThread(r, 0);
	}
	
	public static void runOnUiThread(Runnable r, long delayMillis) {
		if (sMainHandler == null) {
			sMainHandler = new Handler(Looper.getMainLooper());
		}

		sMainHandler.postDelayed(r, delayMillis);
	}
}
