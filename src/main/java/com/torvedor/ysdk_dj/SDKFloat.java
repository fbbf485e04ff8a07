/*
 * Implements the middleware's float-button interface by forwarding show and hide to the shared
 * SDKCore. Those calls only act once SDKCore has a Downjoy instance.
 */
package com.torvedor.ysdk_dj;

import android.app.Activity;

import com.dratedex.middleware.IFloatButton;

public class SDKFloat implements IFloatButton {

	/**
	 * Kept but unused; both methods use the Activity passed to them.
	 */
	private Activity context;

	public SDKFloat(Activity context) {
		this.context = context;
	}

	@Override
	public void hideFloat(Activity context) {
		System.out.println("onFloatHide");
		SDKCore.getInstance().floatHide(context);
	}

	@Override
	public void showFloat(Activity context) {
		System.out.println("onFloatShow");
		SDKCore.getInstance().floatShow(context);
	}
}
