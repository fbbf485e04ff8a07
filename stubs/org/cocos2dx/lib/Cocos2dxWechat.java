package org.cocos2dx.lib;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Stand-in for the Cocos2d-x engine's WeChat share helper: it keeps the WeChat API and the default
 * share thumbnail that the game hands it.
 */
public class Cocos2dxWechat {
	private static IWXAPI sWechatApi;
	private static byte[] sDefaultThumbData;

	public static void setWechatApi(IWXAPI api) {
		sWechatApi = api;
	}

	public static void setDefaultThumbData(byte[] thumbData) {
		sDefaultThumbData = thumbData;
	}

	public static byte[] getDefaultThumbData() {
		return sDefaultThumbData;
	}
}
