package com.downjoy;

/**
 * Stand-in for the Downjoy SDK's result listener: a state code (2000 success, 2001 failure, 2002
 * cancel) and the result.
 */
public interface CallbackListener<T> {

	void callback(int state, T result);
}
