/*
 * Implements the middleware's pay interface by logging and passing each order and its response to
 * SDKCore.doSdkPay. The result arrives later through that response.
 */
package com.torvedor.ysdk_dj;

import android.app.Activity;

import com.dratedex.middleware.IPay;
import com.dratedex.middleware.Null;
import com.dratedex.middleware.Order;
import com.dratedex.middleware.Response;

public class SDKPay implements IPay {
	private Activity context;

	public SDKPay(Activity context) {
		this.context = context;
	}

	@Override
	public void pay(Order order, Response<Null> response) {
		SDKCore.getInstance().doSdkPay(order, response);
		System.out.println("调用SDK的方法了");
	}

}
