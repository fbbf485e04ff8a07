/*
 * Singleton front door that routes game calls to plugin components obtained from ComponentFactory.
 * initSDK must run first: it stores the activity and key, initialises the factory and fetches the
 * user component. login, logOut, subPlayerInfo, switchAccount and shutdown all use that user
 * component. The pay and float components are instead fetched anew on each pay and showFloat call.
 * Calls made when a component is missing are dropped silently, except login and pay, which show a
 * long toast.
 */
package com.dratedex.middleware;

import android.app.Activity;
import android.widget.Toast;

/**
 * SDK入口类  单例
 */
public class YW {
	private Activity mContext;
	private String gameAppkey;
	private IUser mUserComponent;
	private IPay mPayComponent;
	private IFloatButton mFloatComponent;

	private static YW instance = null;

	private YW() {
	}

	/**
	 * Creates the single instance on the first call; the constructor is private, so this is the
	 * only way to obtain one.
	 */
	public static YW getInstance() {
		if (instance == null) {
			instance = new YW();

		}
		return instance;

	}

	public Activity getContext() {
		return mContext;
	}

	public String getAppkey() {
		return this.gameAppkey;
	}

	public void setDebug(boolean flag) {
		YWLog.debug = flag;

	}

	/**
	 * 初始化
	 * 
	 * @param context
	 *            Activity对象
	 * @param appkey
	 *            SDK对应的Key
	 */
	public void initSDK(Activity context, String appkey) {
		// Order matters here: ComponentFactory is initialised before initUser asks it for a
		// plugin.
		mContext = context;
		gameAppkey = appkey;

		// 初始化组件
		ComponentFactory.getInstance().init(context);

		// 初始化用户模块
		initUser();
	}

	public IApplication initApplication() {
		return (IApplication) ComponentFactory.getInstance()
				.initApplication();
	}

	/***************** User **********************/

	/*
	 * 初始化User对象, 私有
	 */
	private void initUser() {
		mUserComponent = (IUser) ComponentFactory.getInstance().initPlugin(1);
	}

	/**
	 * 登录
	 */
	public void login(Response<String> response) {
		if (mUserComponent == null) {
			Toast.makeText(mContext, "未找到登录相关的插件", Toast.LENGTH_LONG).show();
			return;
		}
		mUserComponent.login(response);
	}

	/**
	 * 登出
	 */
	public void logOut() {
		if (mUserComponent != null) {
			mUserComponent.logOut();
		}
	}

	/********************** pay ***********************/

	// 初始化支付对象
	private void initPay() {
		// 创建支付模块的对象
		mPayComponent = (IPay) ComponentFactory.getInstance().initPlugin(2);
	}

	/*
	 * 支付接口
	 */
	public void pay(Order order, Response<Null> response) {
		// The pay component is fetched again on every call, so the null check reflects the
		// factory's current answer rather than anything set up by initSDK.
		initPay();
		if (mPayComponent == null) {
			Toast.makeText(mContext, "未找到支付相关的插件", Toast.LENGTH_LONG).show();
			return;
		}

		mPayComponent.pay(order, response);

	}

	/********************* FloatButton ***********************/
	// 获取FloatButton对象
	private void initFloatButton() {
		// 创建悬浮按钮模块的对象
		mFloatComponent = (IFloatButton) ComponentFactory.getInstance()
				.initPlugin(3);
	}

	/*
	 * 关闭悬浮按钮
	 */
	public void hideFloat(Activity context) {
		// Uses the component stored by the latest showFloat; before any showFloat this field is
		// null and the call does nothing.
		if (mFloatComponent != null) {
			mFloatComponent.hideFloat(context);
		}
	}

	/*
	 * 显示悬浮按钮
	 */
	public void showFloat(Activity context) {
		initFloatButton();
		if (mFloatComponent != null) {
			mFloatComponent.showFloat(context);
		}
	}

	/********************* SUB GAME ***********************/

	/**
	 * 上传用户角色等信息
	 * 
	 * @param playerInfo
	 *            用户角色等信息
	 * @param response
	 *            返回结果回调
	 */
	public void subPlayerInfo(PlayerInfo playerInfo,
			Response<String> response) {
		if (mUserComponent != null) {
			mUserComponent.subPlayerInfo(playerInfo, response);
		}
	}
	/**
	 * 切换账号
	 * @param response 返回结果回调
	 */
	public void switchAccount(Response<String> response){
		if (mUserComponent != null){
			mUserComponent.switchAccount(response);
		}
	}

	public void shutdown(Activity context) {
		if(mUserComponent!=null){
			mUserComponent.shutdown(context);
		}
		
	}
}
