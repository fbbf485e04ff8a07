package com.dratedex.middleware;

import android.app.Activity;

/**
 * 用户相关信息接口
 */
public interface IUser {
	
	//用户登录
	void login(Response<String> response);
	
	
	/**
	 * 
	 * @param playerInfo 游戏用户信息
	 * @param response 返回结果回调
	 */
	public void subPlayerInfo(PlayerInfo playerInfo, Response<String> response);
	
	//切换登录
	void switchAccount(Response<String> response);
	
	//登出
	public void logOut();
	
	//退出
	public void shutdown(Activity context); 
}
