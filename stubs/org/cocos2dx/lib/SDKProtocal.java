package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's SDK protocol: the calls that the engine makes, by method
 * name, on the delegate that the game registers with Cocos2dxSDKHelper.
 */
public interface SDKProtocal {

	void callMethodCallback(String method_name, String method_param);

	String callMethodString(String method_name, String param);

	int callMethodInt(String method_name, String param);

	float callMethodFloat(String method_name, String param);

	boolean callMethodBool(String method_name, String param);
}
