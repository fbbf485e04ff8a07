package com.torvedor.ysdk_dj.utils;

public class SDKConstant {
	public static final String HTTP_SERVER_BUSY = "SERVER_BUSY_OR_BAD";
	/**
	 * Query strings are appended directly, so both URLs end with "?".
	 */
	public static final String LOGIN_URL = "https://api.paygate.example/1.0/pay/user/userinfo?";
	public static final String PAY_URL = "https://api.paygate.example/1.0/pay/order/unifiedorder?";
	
}
