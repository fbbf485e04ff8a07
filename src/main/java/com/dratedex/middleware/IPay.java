/*
 * Answers through response: success carries a Null, failure a code.
 */
package com.dratedex.middleware;

/**
 * 支付接口
 */
public interface IPay {

	void pay(Order order, Response<Null> response);
}
