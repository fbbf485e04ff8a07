package com.torvedor.ysdk_dj.utils;

public class SDKConstant {
	public static final String HTTP_SERVER_BUSY = "SERVER_BUSY_OR_BAD";
	/**
	 * Java system property giving the pay gateway's scheme, host and port; read once, when this
	 * class loads.
	 */
	public static final String PAYGATE_PROPERTY = "ysdk.paygate";
	private static final String PAYGATE = System.getProperty(PAYGATE_PROPERTY, "https://api.paygate.example");
	/**
	 * Query strings are appended directly, so both URLs end with "?".
	 */
	public static final String LOGIN_URL = PAYGATE + "/1.0/pay/user/userinfo?";
	public static final String PAY_URL = PAYGATE + "/1.0/pay/order/unifiedorder?";
	
}
