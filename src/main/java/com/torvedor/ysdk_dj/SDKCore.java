/*
 * Holds the shared state for a Downjoy-based login and payment bridge, reached by SDKUser, SDKPay
 * and SDKFloat through one lazily created instance. init must run first. It reads meta-data and
 * the asset config, seeds netMap, and creates the Downjoy object that the other methods use.
 * netMap collects request parameters as calls happen: appid and channels at init, token and puid
 * at login, order fields at pay. Login opens the Downjoy dialog and then confirms the token with
 * the server through SDKTools. Pay asks the server for an order id before opening the Downjoy
 * payment dialog.
 */
package com.torvedor.ysdk_dj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.InitListener;
import com.downjoy.LoginInfo;
import com.torvedor.ysdk_dj.utils.HttpTask;
import com.torvedor.ysdk_dj.utils.IInfoListener;
import com.torvedor.ysdk_dj.utils.SDKConstant;
import com.torvedor.ysdk_dj.utils.SDKParams;
import com.torvedor.ysdk_dj.utils.SDKTools;
import com.dratedex.middleware.Null;
import com.dratedex.middleware.Order;
import com.dratedex.middleware.PlayerInfo;
import com.dratedex.middleware.Response;

import java.util.HashMap;
import java.util.Map;

public class SDKCore {
	private String appid;

	public Response<Null> mPayResponse;
	private Activity mContext;
	public Response<String> mLoginResponse;
	private Downjoy downjoy;
	
	/**
	 * Keys are overwritten rather than cleared, so a pay request carries the puid from the most
	 * recent login, or the string "null" if no login has stored one yet.
	 */
	public Map<String,String> netMap = new HashMap<String,String>();

	private String sdk_appid;
	private String sdk_appkey;
	private String sdk_merchantid;
	private String serverSeqNum;

	private static SDKCore instance = null;

	private SDKCore() {
	}

	/**
	 * Created on the first call; every caller after that shares the same fields, including netMap
	 * and the pending responses.
	 */
	public static SDKCore getInstance() {
		if (instance == null) {
			instance = new SDKCore();
		}
		return instance;
	}
	
	/**
	 * getSDKParams returns null when developer_config.properties is not in assets, and params is
	 * used without a check, so that file must be present.
	 */
	private void getChannelAndAppid(Activity context){
		appid = SDKTools.getMetaData(context, "YW_APPID");
		SDKParams params = SDKTools.getSDKParams(context);
		String sdk_channel = params.getString("sdk_channel");
		String channel_id = SDKTools.getMetaData(context, "YW_CHANNEL");
		sdk_appid = params.getString("sdk_appid");
		sdk_appkey = params.getString("sdk_appkey");
		// sdk_gameid and sdk_channelid are stored under these field names and passed to
		// Downjoy.getInstance in that order.
		sdk_merchantid = params.getString("sdk_gameid");
		serverSeqNum = params.getString("sdk_channelid");
		netMap.put("appid", appid);
		netMap.put("sdk_channel", sdk_channel);
		netMap.put("channel_id", channel_id);
	}

	public void init(Activity context) {
		this.mContext = context;
		// The config must load first, because initSDK passes the fields it fills.
		getChannelAndAppid(context);
		initSDK(context);
	}

	private void initSDK(Activity context) {
		downjoy = Downjoy.getInstance(
				context, 
				sdk_merchantid,
				sdk_appid, 
				serverSeqNum, 
				sdk_appkey, new InitListener() {

					public void onInitComplete() {

						Log.d("DOWNJOW_INIT", "初始化完成");
						downjoy.showDownjoyIconAfterLogined(true);
						downjoy.setInitLocation(1);
					}
				});
	}


	private CallbackListener<LoginInfo> mLoginCallbackListener = new CallbackListener<LoginInfo>() {

		@Override
		public void callback(int authState, LoginInfo loginInfo) {
			// 2000 with a LoginInfo is success, 2001 is failure, and 2002 is cancel; any other
			// state calls no response at all.
			if (authState == 2000 && loginInfo != null) {
				String token = loginInfo.getToken();
				String puid =  loginInfo.getUmid();
				loginInfo.getUserName();
				
				// Stored before the server check because montagingLoginChar reads token and puid
				// from this map.
				netMap.put("token", token);
				netMap.put("puid", puid);
				
				SDKTools.handleLoginResult(mContext, netMap,mLoginResponse);
			} else if (authState == 2001) {
				if(mLoginResponse != null){
					mLoginResponse.onFailure("登录失败");
				}
			} else if (authState == 2002) {
				if(mLoginResponse != null){
					mLoginResponse.onFailure("登录取消");
				}
			}

		}
	};

	public void doSdkLogin(Response<String> response) {
		mLoginResponse = response;
		// Requires init to have run, since downjoy is dereferenced without a null check.
		downjoy.openLoginDialog(mContext, mLoginCallbackListener);

	}

	private CallbackListener<String> mPayCallbackListener = new CallbackListener<String>() {
		public void callback(int authState, String cpOrderSn) {
			// Only 2000 and 2001 reach the response; other states leave the caller without a
			// callback.
			if (authState == 2000) {
				if(mPayResponse != null)
				{
					mPayResponse.onSuccess(new Null());
				}
			} else if (authState == 2001) {
				if(mPayResponse != null)
				{
					mPayResponse.onFailure("支付失败");
				}
			}
		}
	};

	public void doSdkPay(final Order order,
			Response<Null> response) {
		mPayResponse = response;
		final HttpTask httpTask = new HttpTask();
		httpTask.addDataToMap(order,netMap);
		
		// Order fields are merged into netMap first, so the query string holds both the init
		// values and this order's values.
		String payUrl = SDKConstant.PAY_URL+ httpTask.montagingPayChar(netMap);
		System.out.println("payUrl = "+payUrl);

		final ProgressDialog dialog = ProgressDialog.show(mContext, "正在加载", "正在加载,请稍后", false, false);
		// After 11 s, if the dialog is still up, the timer dismisses it and shows a toast.
		SDKTools.timeTask(mContext,dialog);
		
		httpTask.httpForNet(mContext, payUrl, new IInfoListener() {
			
			@Override
			public void onGetData(String data) {
				// The timeout may already have dismissed the dialog, hence the isShowing check.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				System.out.println("data = "+data);
				// The SERVER_BUSY marker is not JSON, so a failed request parses to null and takes
				// the toast branch; mPayResponse is not called in that case.
				Map<String,String> pMap = httpTask.analyzingPayData(data);
				if(pMap != null){
					startPay(order,pMap);
				}else{
					Toast.makeText(mContext, "服务器繁忙，请重试", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	

	private void startPay(final Order order,Map<String,String> pMap){

		// Money is parsed as a float and divided by 100, so an order money of "600" is passed as
		// 6.0; a non-numeric value throws NumberFormatException. A missing order_id arrives as ""
		// because analyzingPayData uses optString.
		downjoy.openPaymentDialog(mContext, Float.parseFloat(order
				.getMoney()) / 100, order.getProductName(), order
				.getProductDesc(), pMap.get("order_id"), "", "", mPayCallbackListener);

	
	}

	public void onSwitchAccount(Response<String> response) {
	}

	public void floatShow(Activity context) {
		// The null check makes this a no-op before init or after shutdown.
		if (downjoy != null)
			downjoy.resume(context);
	
	}

	public void floatHide(Activity context) {
		if (downjoy != null)
			downjoy.pause();
	}

	/**
	 * playerInfo is not sent anywhere; success is reported right away.
	 */
	public void subExtraUser(PlayerInfo playerInfo,
			Response<String> response) {
		if (response != null) {
			response.onSuccess("游戏信息提交成功");
		}
	}

	public void logout() {
		// There is no null check, so calling this before init or after shutdown throws
		// NullPointerException.
		downjoy.logout(mContext);
	}

	public void shutdown(Activity activity) {
		if (downjoy != null) {
			downjoy.destroy();
			// Cleared so that later floatShow and floatHide calls are skipped.
			downjoy = null;
		}
	}
}
