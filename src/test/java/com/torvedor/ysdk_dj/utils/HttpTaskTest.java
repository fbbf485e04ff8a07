/*
 * Checks HttpTask's query strings and JSON parsing directly, with no request sent.
 */
package com.torvedor.ysdk_dj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratedex.middleware.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {
	private final HttpTask httpTask = new HttpTask();

	@Test
	public void payQueryEncodesOnlyNameDetailAndAttach() {
		Order order = new Order();
		order.setUid("u 1");
		order.setOrderID("cp1");
		order.setMoney("60");
		order.setProductId("p1");
		order.setProductName("金币 & more");
		Map<String, String> map = new HashMap<String, String>();
		map.put("channel_id", "dj");
		map.put("sdk_channel", "downjoy");
		map.put("appid", "1001");
		httpTask.addDataToMap(order, map);

		// The key order comes from montagingPayChar, not from HashMap iteration. uid "u 1" stays
		// raw, while trade_name is URL-encoded as UTF-8, with '&' as %26 and space as +. puid has
		// no map entry and prints as "null", while unset productDesc and extension give empty
		// values.
		assertEquals("channel_id=dj&sdk_channel=downjoy&appid=1001&uid=u 1&puid=null&cp_order_id=cp1&total_fee=60"
				+ "&product_count=&product_id=p1&trade_name=%E9%87%91%E5%B8%81+%26+more&trade_detail=&attach=",
				httpTask.montagingPayChar(map));

		order.setProductDesc("a=b");
		order.setExtension("s/1");
		// A second addDataToMap on the same map overwrites the order fields: "a=b" is sent as
		// a%3Db and "s/1" as s%2F1.
		httpTask.addDataToMap(order, map);
		assertTrue(httpTask.montagingPayChar(map).endsWith("&trade_detail=a%3Db&attach=s%2F1"));
	}

	@Test
	public void loginQueryEncodesTokenAndPuid() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("channel_id", "dj");
		map.put("sdk_channel", "downjoy");
		map.put("appid", "1001");
		map.put("token", "a+b/c");
		map.put("puid", "10 01");
		// user_info appears empty though the map has no such key. Token and puid are encoded, with
		// '+' as %2B, '/' as %2F and space as +.
		assertEquals("channel_id=dj&sdk_channel=downjoy&appid=1001&user_info=&token=a%2Bb%2Fc&puid=10+01",
				httpTask.montagingLoginChar(map));
	}

	@Test
	public void parsersGiveNullOnBadJsonAndEmptyForMissingKeys() {
		// The busy constant and a cut-off object both give null. Keys that a parsed object lacks
		// map to "", not null.
		assertNull(httpTask.analyzingLoginData(SDKConstant.HTTP_SERVER_BUSY));
		assertNull(httpTask.analyzingPayData("{\"order_id\":"));

		Map<String, String> login = httpTask.analyzingLoginData("{\"code\":1}");
		assertEquals("1", login.get("code"));
		assertEquals("", login.get("token"));
		assertEquals("", httpTask.analyzingPayData("{\"order_id\":\"7\"}").get("notify_url"));
	}
}
