/*
 * Application class that runs YWApplication's startup, then writes one error-level log line.
 */
package org.dravirel.clientapp;

import android.util.Log;

import com.dratedex.middleware.YWApplication;

public class OnlineApplication extends YWApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("OnlineApplication", "OnlineApplication onCreate");
	}

}
