package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's SDK helper. Init keeps the game's delegate; the engine's
 * calls reach it through the static callMethod* methods; nativeSDKCallMethodResp is the engine
 * receiving a reply, logged under REPLY_TAG so that runs and tests can read it.
 */
public class Cocos2dxSDKHelper {
	public static final String REPLY_TAG = "EngineReply";

	private static SDKProtocal sDelegate;

	public static void Init(SDKProtocal delegate) {
		sDelegate = delegate;
	}

	public static void callMethodCallback(String method_name, String method_param) {
		sDelegate.callMethodCallback(method_name, method_param);
	}

	public static String callMethodString(String method_name, String param) {
		return sDelegate.callMethodString(method_name, param);
	}

	public static int callMethodInt(String method_name, String param) {
		return sDelegate.callMethodInt(method_name, param);
	}

	public static float callMethodFloat(String method_name, String param) {
		return sDelegate.callMethodFloat(method_name, param);
	}

	public static boolean callMethodBool(String method_name, String param) {
		return sDelegate.callMethodBool(method_name, param);
	}

	public static void nativeSDKCallMethodResp(String method_name, String response) {
		Log.i(REPLY_TAG, method_name + " " + response);
	}
}
