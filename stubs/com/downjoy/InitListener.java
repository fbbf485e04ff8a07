package com.downjoy;

/**
 * Stand-in for the Downjoy SDK's init listener: told when init has completed.
 */
public interface InitListener {

	void onInitComplete();
}
