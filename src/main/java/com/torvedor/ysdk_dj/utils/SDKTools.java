/*
 * Provides static helpers for config and the login round trip. getMetaData reads manifest
 * meta-data. getSDKParams loads developer_config.properties from assets into an SDKParams, or
 * returns null when the file is absent. handleLoginResult sends the stored token and puid to the
 * login URL. It shows a progress dialog that timeTask cancels after 11 s, and it reports through
 * the Response. On a good reply it also writes the server's token and puid back into the shared
 * map. cancelDialog and timeTask form the timeout path shared with payment.
 */
package com.torvedor.ysdk_dj.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.dratedex.middleware.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class SDKTools {
	private static final String developerConfigFile = "developer_config.properties";

	/**
	 * Values are turned into strings by concatenation, so an integer meta-data value such as 1001
	 * comes back as "1001". A missing key or a lookup error returns null.
	 */
	public static String getMetaData(Context ctx, String key) {
		String result = null;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
				result = appInfo.metaData.get(key) + "";
			} else {
				Log.e("YWSDK", "The meta-data key is not exists." + key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static SDKParams getSDKParams(Context context) {
		SDKParams sdkParams = null;
		if (isExistFile(developerConfigFile, context)) {

			Map<String, String> configs = getAssetPropConfig(context, developerConfigFile);
			System.out.println("configs = " + configs.toString());
			sdkParams = new SDKParams(configs);
		}
		return sdkParams;
	}

	/**
	 * Lists only the assets root, so a file in an asset subfolder is reported as absent.
	 */
	private static boolean isExistFile(String pfileName, Context pcontext) {
		String[] fileNames;
		boolean isHave = false;
		try {
			fileNames = pcontext.getAssets().list("");
			for (String fileName : fileNames) {
				if (pfileName.equals(fileName)) {
					isHave = true;
					break;
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return isHave;
	}

	/**
	 * Keys and values are trimmed, and the first entry kept for a trimmed key wins. Any read or
	 * parse error returns null rather than a partial map. Both readers are closed in finally.
	 */
	private static Map<String, String> getAssetPropConfig(Context pcontext, String assetsPropertiesFile) {
		Map<String, String> mapNetAsset = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			isr = new InputStreamReader(pcontext.getAssets().open(assetsPropertiesFile));
			br = new BufferedReader(isr);
			Properties pro = new Properties();
			pro.load(br);
			mapNetAsset = new HashMap<String, String>();
			for (String key : pro.stringPropertyNames()) {
				String keyStr = key.trim();
				String keyVal = pro.getProperty(keyStr).trim();
				if (!mapNetAsset.containsKey(keyStr)) {
					mapNetAsset.put(keyStr, keyVal);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mapNetAsset = null;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return mapNetAsset;
	}

	/**
	 * netMap must already hold channel_id, sdk_channel, appid, token and puid, since
	 * montagingLoginChar reads them to build the query.
	 */
	public static void handleLoginResult(final Activity context, final Map<String, String> netMap, final Response<String> loginResponse) {
		final HttpTask httpTask = new HttpTask();
		String loginUrl = SDKConstant.LOGIN_URL + httpTask.montagingLoginChar(netMap);

		final ProgressDialog dialog = ProgressDialog.show(context, "正在加载", "正在加载,请稍后", false, false);
		timeTask(context,dialog);
		httpTask.httpForNet(context, loginUrl, new IInfoListener() {

			@Override
			public void onGetData(String data) {
				dialog.dismiss();
				// The busy marker is checked before parsing so that network failures get the toast
				// and the "unknown error" failure, not the parse path.
				if (data.equals(SDKConstant.HTTP_SERVER_BUSY)) {

					Toast.makeText(context, "服务器繁忙，请重试", Toast.LENGTH_LONG).show();
					if(loginResponse != null){
						loginResponse.onFailure("未知错误");
					}
				} else {
					Map<String, String> map = httpTask.analyzingLoginData(data);
					// Only a code of "0" counts as success; a parse failure, or any other code,
					// reports failure to the caller.
					if (map != null && "0".equals(map.get("code"))) {
						String token = map.get("token");
						// The server's token and puid replace the SDK's values in the shared map,
						// so later pay requests use them.
						netMap.put("token",token);
						netMap.put("puid", map.get("puid"));
						if(loginResponse != null){
							loginResponse.onSuccess(token);
						}
					} else {
						if(loginResponse != null){
							loginResponse.onFailure("登录取消");
						}
					}
				}
			}
		});
	}

	/**
	 * Posts to the UI thread because it is called from the Timer thread. It shows the toast only
	 * if the dialog is still up, that is, when no response has dismissed it first.
	 */
	public static void cancelDialog(final Activity context, final ProgressDialog dialog) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				if (dialog.isShowing()) {
					dialog.dismiss();
					Toast.makeText(context, "服务器繁忙，请重试", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * A one-shot timer fires after 11000 ms; timer.cancel then ends its thread. The timer is not
	 * cancelled when a response arrives, and the isShowing check in cancelDialog keeps that late
	 * firing quiet.
	 */
	public static void timeTask(final Activity context, final ProgressDialog dialog) {
		final Timer timer = new Timer();// 实例化Timer类
		timer.schedule(new TimerTask() {
			public void run() {
				cancelDialog(context, dialog);
				timer.cancel();
			}
		}, 11000);
	}
}
