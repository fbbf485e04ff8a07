/*
 * Keeps the caller's map itself, not a copy, so later changes to that map show through getString.
 */
package com.torvedor.ysdk_dj.utils;

import java.util.Map;

/**
 * developer_config.properties 中的渠道参数
 */
public class SDKParams {
	private Map<String, String> configs;

	public SDKParams(Map<String, String> configs) {
		this.configs = configs;
	}

	public String getString(String key) {
		return configs.get(key);
	}
}
