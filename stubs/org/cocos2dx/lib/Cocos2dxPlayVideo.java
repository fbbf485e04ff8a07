package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's video helper: it keeps the activity that videos would play
 * in; no video is played.
 */
public class Cocos2dxPlayVideo {
	private static Cocos2dxPlayVideo sInstance;
	private static Activity sActivity;

	public static Cocos2dxPlayVideo shareInstance() {
		if (sInstance == null) {
			sInstance = new Cocos2dxPlayVideo();
		}
		return sInstance;
	}

	public static void SetActivity(Activity activity) {
		sActivity = activity;
	}
}
