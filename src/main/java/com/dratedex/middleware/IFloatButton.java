/*
 * Each call names the activity the button is shown over or removed from.
 */
package com.dratedex.middleware;

import android.app.Activity;

/**
 * 悬浮按钮接口
 */
public interface IFloatButton {

	void showFloat(Activity context);

	void hideFloat(Activity context);
}
