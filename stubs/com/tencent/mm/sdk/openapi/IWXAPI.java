package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's API (this package is not served by any registry): the one call
 * the game makes.
 */
public interface IWXAPI {

	boolean registerApp(String appId);
}
