/*
 * Extends Parcelable, so every answer object must also implement describeContents and
 * writeToParcel.
 */
package com.dratedex.middleware;

import android.os.Parcelable;

/**
 * 返回结果回调
 */
public interface Response<T> extends Parcelable {

	void onSuccess(T response);

	void onFailure(String code);
}
