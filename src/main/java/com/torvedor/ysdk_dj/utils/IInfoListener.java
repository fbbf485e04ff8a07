/*
 * Receives a request's result as a string: either the response body or
 * SDKConstant.HTTP_SERVER_BUSY.
 */
package com.torvedor.ysdk_dj.utils;

public interface IInfoListener {
	public void onGetData(String jsonStr);
}
