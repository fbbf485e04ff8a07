/*
 * Bridges the Cocos2d-x native side to the YW SDK. Native code sends a method name and a JSON
 * string, and callMethodCallback dispatches them to login, init, logout, role upload or payment.
 * Results travel back through Cocos2dxSDKHelper.nativeSDKCallMethodResp, but only a login success
 * and the "param error" cases reply; other outcomes are only logged. Init must receive the
 * activity first, because it immediately runs the SDKInit branch with mActivity. The activity's
 * lifecycle hooks show the floating button on resume, and hide it and shut the user component down
 * on destroy.
 */
package org.dravirel.clientapp;

import android.os.Parcel;
import android.util.Log;

import com.dratedex.middleware.Null;
import com.dratedex.middleware.Order;
import com.dratedex.middleware.PlayerInfo;
import com.dratedex.middleware.Response;
import com.dratedex.middleware.YW;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.cocos2dx.lib.SDKProtocal;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKDelegate implements SDKProtocal {
	
	private static final String TAG	= "SDKDelegate";
	private Cocos2dxActivity mActivity;	

	public void Init(Cocos2dxActivity ctx) {
		mActivity = ctx;
		callMethodCallback("SDKInit", "");
	}
	public void onPause(){
	}

	public void onResume(){
		Log.i(TAG,"onResume start!");
		// Runs on every resume; YW.showFloat fetches the float component again each time.
		YW.getInstance().showFloat(mActivity);		
	}
	
	//删除浮标
	public void onDestroy(){
		Log.i(TAG,"onDestroy start!");
		YW.getInstance().hideFloat(mActivity);
		YW.getInstance().shutdown(mActivity);
		
	}
	
	public void callMethodCallback( String method_name, String method_param )
	{

		Log.i(TAG, "callMethodCallback:" + method_name);
		
		if(method_name.equals("LoginRequest"))
		{
			Log.i(TAG,"LoginRequest Start!");
			// Login starts on the UI thread; an exception while starting it sends "param error"
			// back for LoginRequest.
			mActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
				try {
					
					YW.getInstance().login(new Response<String>() {
						public void onSuccess(String token) {
							Log.i(TAG,"login success!");
							JSONObject jsonObj = new JSONObject();
							try {
								// JSONObject.put throws only for a null key or a non-finite
								// number, so jsonObj ends up as {"token": token}; a null token
								// leaves the key out.
								jsonObj.put("token",token);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Log.i(TAG,"login success!");
							Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", jsonObj.toString());
						}

						// A failure is only logged, and the native side gets no LoginRequest reply
						// in this case.
						public void onFailure(String code) {
							Log.i(TAG,"login failure!"+code);

						}

						@Override
						public int describeContents() {
							return 0;
						}
						@Override
						public void writeToParcel(Parcel dest, int flags) {
						}
					});
					


					Log.i(TAG,"LoginRequest end!");
				} catch (Exception e2) {
					e2.printStackTrace();
					Cocos2dxSDKHelper.nativeSDKCallMethodResp("LoginRequest", "param error");
				}
				}
			});

		}
		else if(method_name.equals("SDKInit"))
		{
			Log.i(TAG,"SDKInit Start!");

			// initSDK receives this fixed literal, which YW stores and later returns from
			// getAppkey.
			String appKey = "YOUR_APP_KEY";
			YW.getInstance().initSDK(mActivity, appKey);
		}
		else if(method_name.equals("SDKExit"))
		{
			Log.i(TAG,"SDKExit Start!");

			YW.getInstance().logOut();
		}
		else if(method_name.equals("RoleEnterGame"))
		{
			Log.i(TAG,"RoleEnterGame Start!");

			PlayerInfo playerInfo = new PlayerInfo();
			String role_name;
			String role_id;
			String role_level;
			String serverName;
			int server;
			try {
				// Expects the keys role_name, role_id, role_level, serverNanme and server;
				// role_level is read as a string and server as an int.
				JSONObject jsonObj = new JSONObject(method_param);
				
				role_name = jsonObj.getString("role_name");
				role_id = jsonObj.getString("role_id");				
				role_level =jsonObj.getString("role_level");
				serverName = jsonObj.getString("serverNanme");	
				server = jsonObj.getInt("server");
				

				playerInfo.setRoleName(role_name);
				playerInfo.setRoleID(role_id);
				playerInfo.setRoleLevel(role_level);
				playerInfo.setServerID(server);
				playerInfo.setServerName(serverName);
				playerInfo.setDataType(3);
				
			} catch (JSONException e) {
				// After a parse or missing-key error, playerInfo is still passed to subPlayerInfo
				// below, with only the setters that ran before the failure applied.
				e.printStackTrace();
			}
			YW.getInstance().subPlayerInfo(playerInfo, new Response<String>() {
				
				@Override
				public void onFailure(String code) {
					Log.i(TAG,"subPlayerInfo onFailure!");
				}
				
				@Override
				public void onSuccess(String response) {
					Log.i(TAG,"subPlayerInfo onSuccess!");
				}
				
				@Override
				public int describeContents() {
					return 0;
				}
				
				@Override
				public void writeToParcel(Parcel dest, int flags) {
				}
			});

		}
		else if(method_name.equals("PayRequest"))
		{
			Log.i(TAG,"PayRequest Start!");
			mActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					try {
						// Any exception from here on, including a missing key or a non-numeric
						// money value, is caught below and answered with "param error".
						JSONObject jsonObj = new JSONObject(method_param);
						long money = jsonObj.getLong("money");
						// Only negative amounts are rejected; zero passes through to the order.
						if (money < 0)
						{
							Cocos2dxSDKHelper.nativeSDKCallMethodResp("PayRequest", "param error");
						}
						else
						{
							// The order ID is the current time in milliseconds, written as a
							// decimal string.
							String order_id = String.valueOf(System.currentTimeMillis()); //时间戳
							String order_num = jsonObj.getString("order_num");
							String product_id = jsonObj.getString("product_id");
							String product_name = jsonObj.getString("product_name");
							String role_name = jsonObj.getString("role_name");
							String role_id = jsonObj.getString("role_id");
							int role_level = jsonObj.getInt("role_level");
							String user_id = jsonObj.getString("user_id");
							// The order amount is money times ten, as a string; for example, money
							// 6 gives "60". The long multiplication overflows only for values
							// above Long.MAX_VALUE / 10.
							String money_str = String.valueOf(money * 10);


							Order order = new Order();	
							// The game's order_num is carried as the order's extension, while the
							// timestamp above becomes the order ID.
							order.setExtension(order_num);
							order.setCoinNum("1");
							order.setGameName("仙缘纪");
							order.setMoney(money_str);//订单金额
							order.setOrderID(order_id);//CP订单号
							order.setProductName(product_name);
							order.setProductId(product_id);
							order.setProductDesc(product_name);						
							order.setRoleName(role_name);
							order.setRoleId(role_id);
							order.setRoleLevel(role_level);
							order.setUid(user_id);
							

							// Both pay callbacks are empty, so the native side hears nothing about
							// how the payment turned out.
							YW.getInstance().pay(order, new Response<Null>() {
								
								@Override
								public void onSuccess(Null response) {
									
								}
								
								@Override
								public void onFailure(String code) {
									
								}
								
								@Override
								public int describeContents() {
									return 0;
								}
								
								@Override
								public void writeToParcel(Parcel dest, int flags) {
									
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
						Cocos2dxSDKHelper.nativeSDKCallMethodResp("PayRequest", "param error");
					}
				}
			});
		}
	}

	@Override
	public String callMethodString(String method_name, String param) {	
		// Returns the static clientapp.getuiCID for "GeTuiCID" and an empty string for any other
		// name.
		if(method_name.equals("GeTuiCID"))
			return clientapp.getuiCID;
		else
			return "";
	}
		
	/**
	 * The int, float and bool queries ignore their arguments and return 0, 0 and false.
	 */
	@Override
	public int callMethodInt(String method_name, String param) {
		return 0;
	}

	@Override
	public float callMethodFloat(String method_name, String param) {
		return 0;
	}

	@Override
	public boolean callMethodBool(String method_name, String param) {
		return false;
	}


}
