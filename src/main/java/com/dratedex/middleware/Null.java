package com.dratedex.middleware;

/**
 * 无返回值的结果
 */
public class Null {
}
