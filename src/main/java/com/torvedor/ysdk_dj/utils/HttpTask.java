/*
 * Runs HTTP GET requests for the pay gateway on a new thread and hands the body back on the
 * Activity's UI thread through IInfoListener. Any failure or non-200 status is reported as
 * SDKConstant.HTTP_SERVER_BUSY instead of a body. It also parses login and order JSON into maps
 * and builds query strings. Those strings are built from the shared parameter map that
 * addDataToMap and SDKCore fill. Callers append the montaging result to a base URL, call
 * httpForNet, and parse the delivered string with the matching analyzing method.
 */
package com.torvedor.ysdk_dj.utils;

import android.app.Activity;
import android.util.Log;

import com.dratedex.middleware.Order;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTask {
	
	private HttpURLConnection getConnection(String path) throws MalformedURLException, IOException,
	ProtocolException {
		// 创建URL对象
		URL url = new URL(path);
		// 打开远程连接到路径,并进行连接
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 设置请求的方式
		conn.setRequestMethod("GET");
		// 设置连接和读取的时间
		conn.setConnectTimeout(10000);
		// The connect and read limits are 10 s each, so a slow server can take up to about 20 s
		// before the busy marker is delivered.
		conn.setReadTimeout(10000);
		// 设置可以从网络读取资源
		conn.setDoInput(true);
		return conn;
	}
	
	/**
	 * Starts a fresh thread on each call and returns at once; the result comes only through the
	 * listener.
	 */
	public void httpForNet(final Activity context,final String url, final IInfoListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				connectNet(context, url, listener);
			}
		}).start();
	}

	/**
	 * Any exception, including a timeout or a malformed URL, is caught and turned into the busy
	 * marker, so the listener is called exactly once per request.
	 */
	private void connectNet(final Activity context, String urlString, final IInfoListener listener) {
		HttpURLConnection conn = null;
		try {
			conn = getConnection(urlString);
			// 开始连接
			conn.connect();
			// Any status other than 200, or a failed request, is reported as the SERVER_BUSY marker
			// instead of a body.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 得到输入流读取中的数据
				
				InputStream inputStream = conn.getInputStream();
				
				final String json = readStringFromNet(inputStream);
				runOnMainThread(context,json, listener);
			} else {
				runOnMainThread(context,SDKConstant.HTTP_SERVER_BUSY, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			runOnMainThread(context,SDKConstant.HTTP_SERVER_BUSY, listener);
		} finally {
			if (conn != null) {
				// Runs on success and failure alike, releasing the connection after the body has
				// been read.
				conn.disconnect();
			}
		}
	}
	
	/**
	 * context must be a live Activity; a null listener makes the result vanish silently.
	 */
	private void runOnMainThread(Activity context,final String data,final IInfoListener listener) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetData(data);
				}
			}
		});
	}
	
	
	/**
	 * Copies the stream in 1024-byte chunks. bos.toString() decodes with the platform default
	 * charset rather than one taken from the response.
	 */
	private String readStringFromNet(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = -1;
		while ((len = inputStream.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		bos.flush();
		bos.close();
		inputStream.close();
		return bos.toString();
	}

	/**
	 * optString yields "" for a missing key, so valid JSON always gives all three keys; text that
	 * does not parse, such as the busy marker, returns null.
	 */
	public Map<String, String> analyzingLoginData(String json) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code =  jsonObject.optString("code");
			String token = jsonObject.optString("token");
			String puid =  jsonObject.optString("puid");
			map.put("code",code);
			map.put("token", token);
			map.put("puid", puid);

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("YSDK_HttpTask", "登录数据为空，实例化JSON对象出错");
			map = null;
		}
		return map;
	}
	
	
	/**
	 * Same contract as analyzingLoginData: "" for missing keys, and null when the text is not a
	 * JSON object.
	 */
	public Map<String, String> analyzingPayData(String json) {
			Map<String,String> map = new HashMap<String,String>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String order_id = jsonObject.optString("order_id");
			String attach = jsonObject.optString("attach");
			String notify_url = jsonObject.optString("notify_url");
			map.put("order_id",order_id);
			map.put("attach", attach);
			map.put("notify_url", notify_url);
			System.out.println("http map = "+map.toString());

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("YSDK_HttpTask", "订单数据为空，实例化JSON对象出错");
			map = null;
		}
		return map;
	}
	/**
	 * Null description and extension become "" because montagingPayChar passes them to
	 * URLEncoder.encode, which throws NullPointerException on null. product_count is always sent
	 * empty.
	 */
	public void addDataToMap(Order order ,Map<String,String> map){
		map.put("uid", order.getUid());
		map.put("cp_order_id", order.getOrderID());
		map.put("total_fee", order.getMoney());
		map.put("product_count", "");
		map.put("product_id", order.getProductId());
		map.put("trade_name", order.getProductName());
		if(order.getProductDesc() == null){
			map.put("trade_detail", "");
		}else{
			map.put("trade_detail",order.getProductDesc());
		}
		if(order.getExtension() == null){
			map.put("attach", "");
		}else{
			map.put("attach", order.getExtension());
		}
	}
	
	/**
	 * Only trade_name, trade_detail and attach are URL-encoded, so "Gold Pack" becomes
	 * "Gold+Pack"; the other values are appended raw, and a null value appears as "null".
	 * trade_name must be non-null. On UnsupportedEncodingException the result is "".
	 */
	public String montagingPayChar(Map<String,String> map) {
		
		String urlStr = "";
		try {
			urlStr = "channel_id="+map.get("channel_id")+"&sdk_channel="+map.get("sdk_channel")+"&appid="+map.get("appid")+"&uid="+map.get("uid")+"&puid="+map.get("puid")
					+"&cp_order_id="+map.get("cp_order_id")+"&total_fee="+map.get("total_fee")+"&product_count="+map.get("product_count")
					+"&product_id="+map.get("product_id")+"&trade_name="+URLEncoder.encode(map.get("trade_name"), "utf-8")+"&trade_detail="+
					URLEncoder.encode(map.get("trade_detail"), "utf-8")+"&attach="+URLEncoder.encode(map.get("attach"), "utf-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urlStr;
	}
	
	/**
	 * user_info is always sent empty. token and puid are encoded, so both must be non-null in the
	 * map.
	 */
	public String montagingLoginChar(Map<String,String> map) {
		String urlStr = "";
		try {
			urlStr = "channel_id="+map.get("channel_id")+"&sdk_channel="+map.get("sdk_channel")+"&appid="+map.get("appid")+"&user_info="+"&token="+
					URLEncoder.encode(map.get("token"), "utf-8")+"&puid="+URLEncoder.encode(map.get("puid"), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return urlStr;
	}
}
