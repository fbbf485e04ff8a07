package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push SDK's manager: initialize logs that the push service was set up; no push
 * server is reached.
 */
public class PushManager {
	private static PushManager sInstance;

	public static PushManager getInstance() {
		if (sInstance == null) {
			sInstance = new PushManager();
		}
		return sInstance;
	}

	public void initialize(Context context) {
		Log.i("PushManager", "push service initialised for " + context.getPackageName());
	}
}
