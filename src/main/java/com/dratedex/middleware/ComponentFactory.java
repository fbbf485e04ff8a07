/*
 * A lazily made singleton. init loads plugin_config.properties from the activity's assets and
 * keeps the activity; initPlugin and initApplication then build the classes named there by
 * reflection. Called before init, both find an empty config and give null.
 */
package com.dratedex.middleware;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 插件工厂 单例. 插件类名来自 assets 中的 plugin_config.properties:
 * 键为插件类型 (1 用户, 2 支付, 3 悬浮按钮) 或 application, 值为类名.
 */
public class ComponentFactory {
	private static final String TAG = "ComponentFactory";
	private static final String CONFIG_FILE = "plugin_config.properties";

	private static ComponentFactory instance = null;

	private Activity mContext;
	private Properties pluginConfig = new Properties();

	private ComponentFactory() {
	}

	public static ComponentFactory getInstance() {
		if (instance == null) {
			instance = new ComponentFactory();
		}
		return instance;
	}

	/**
	 * 读取插件配置
	 */
	public void init(Activity context) {
		mContext = context;
		// A fresh Properties on each init drops the keys of an earlier config. If the file is
		// missing, it stays empty and every lookup gives null.
		pluginConfig = new Properties();
		try {
			InputStream in = context.getAssets().open(CONFIG_FILE);
			try {
				pluginConfig.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "plugin config not found: " + CONFIG_FILE);
		}
	}

	/**
	 * 通过 (Activity) 构造方法创建插件; 配置中没有该类型时返回 null
	 */
	public Object initPlugin(int type) {
		String className = pluginConfig.getProperty(String.valueOf(type));
		if (className == null) {
			return null;
		}
		try {
			// Needs a public constructor taking exactly an Activity, and passes it the activity
			// from init. A missing class or constructor, or a constructor that throws, is logged
			// and gives null. Example: key 3 yields an IFloatButton in MiddlewareTest.
			return Class.forName(className.trim()).getConstructor(Activity.class).newInstance(mContext);
		} catch (Exception e) {
			Log.e(TAG, "plugin " + type + " not created: " + className, e);
			return null;
		}
	}

	/**
	 * 通过无参构造方法创建 Application 插件; 配置中没有时返回 null
	 */
	public Object initApplication() {
		String className = pluginConfig.getProperty("application");
		if (className == null) {
			return null;
		}
		try {
			return Class.forName(className.trim()).newInstance();
		} catch (Exception e) {
			Log.e(TAG, "application plugin not created: " + className, e);
			return null;
		}
	}
}
