/*
 * A mutable static flag; MiddlewareTest sees YW.setDebug(true) set it.
 */
package com.dratedex.middleware;

/**
 * 日志开关
 */
public class YWLog {

	public static boolean debug = false;
}
