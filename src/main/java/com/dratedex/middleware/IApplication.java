package com.dratedex.middleware;

/**
 * 渠道Application插件接口
 */
public interface IApplication {
}
