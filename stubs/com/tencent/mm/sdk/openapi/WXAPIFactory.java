package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the WeChat SDK's factory: its API logs the registration; no WeChat app is reached.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String registeredId) {
				Log.i("WXAPI", "registerApp " + registeredId);
				return appId.equals(registeredId);
			}
		};
	}
}
