/*
 * Covers login and pay end to end through engine calls, SDKCore and SDKTools. Each test chooses
 * Downjoy's login and pay answers and the gateway's busy or dropping mode.
 */
package org.dravirel.clientapp;

import static org.dravirel.clientapp.GameHarness.await;
import static org.dravirel.clientapp.GameHarness.engineReplies;
import static org.dravirel.clientapp.GameHarness.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.downjoy.Downjoy;
import com.dratedex.middleware.Null;
import com.dratedex.middleware.Order;
import com.dratedex.middleware.Response;
import com.torvedor.ysdk_dj.SDKCore;
import com.torvedor.ysdk_dj.utils.SDKTools;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import paygate.PayGateway;

@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {
	/**
	 * The tests expect money 6 to reach the gateway as total_fee 60 and the dialog as 0.6,
	 * order_num to arrive as attach, and user_id as uid.
	 */
	private static final String PAY = "{\"money\":6,\"order_num\":\"s1\",\"product_id\":\"p1\",\"product_name\":\"gold\","
			+ "\"role_name\":\"r\",\"role_id\":\"1\",\"role_level\":3,\"user_id\":\"u1\"}";
	/**
	 * The toast text expected both when the gateway is busy and when an order is refused after
	 * signOutAll.
	 */
	private static final String BUSY = "服务器繁忙，请重试";

	private PayGateway gateway;
	private clientapp game;

	@Before
	public void startGame() throws Exception {
		game = GameHarness.startGame().get();
		gateway = GameHarness.gateway();
	}

	@After
	public void resetStandIns() {
		// These statics and gateway flags outlive a test, so each test puts back the defaults the
		// others expect.
		Downjoy.loginState = 2000;
		Downjoy.payState = 2001;
		gateway.setBusy(false);
		gateway.setDropping(false);
	}

	private void login() throws Exception {
		Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "");
		assertTrue(await(() -> !engineReplies().isEmpty()));
	}

	@Test
	public void loginRequestRepliesWithTheGatewayToken() throws Exception {
		login();
		String reply = engineReplies().get(0);
		assertTrue(reply.startsWith("LoginRequest {"));
		// The token must start with gw-, not the dj- of Downjoy's login info, so the reply carries
		// the gateway's token.
		assertTrue(new JSONObject(reply.substring("LoginRequest ".length())).getString("token").startsWith("gw-"));
	}

	@Test
	public void loginFailuresReachOnlyTheFailureCallback() throws Exception {
		Downjoy.loginState = 2001;
		Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "");
		// Downjoy reads loginState when each dialog opens, so these calls get one 2001 and one
		// 2002 answer, posted in that order. Once the cancel is logged, the earlier failure is
		// too.
		Downjoy.loginState = 2002;
		Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "");
		assertTrue(await(() -> logs("SDKDelegate").contains("login failure!登录取消")));
		assertTrue(logs("SDKDelegate").contains("login failure!登录失败"));

		Downjoy.loginState = 2000;
		gateway.setBusy(true);
		Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "");
		// A busy gateway fails the login with the unknown-error message and shows the busy toast.
		assertTrue(await(() -> logs("SDKDelegate").contains("login failure!未知错误")));
		assertEquals(BUSY, ShadowToast.getTextOfLatestToast());

		gateway.setBusy(false);
		gateway.setDropping(true);
		Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "");
		assertTrue(await(() -> logs("SDKDelegate").stream().filter("login failure!未知错误"::equals).count() == 2));
		// Dropped replies fail the same way, so the count is now two, and no failure ever reached
		// the engine.
		assertTrue(engineReplies().isEmpty());
	}

	@Test
	public void gatewayRefusingTheLoginIsACancel() throws Exception {
		Map<String, String> netMap = new HashMap<String, String>();
		netMap.put("appid", "1001");
		netMap.put("token", "");
		netMap.put("puid", Downjoy.PLAYER_UMID);
		final List<String> failures = new ArrayList<String>();
		// Calls the result handler directly with an empty token; the Recorder collects what the
		// app answers.
		SDKTools.handleLoginResult(game, netMap, new Recorder<String>(failures));
		assertTrue(await(() -> !failures.isEmpty()));
		assertEquals("failure 登录取消", failures.get(0));
	}

	@Test
	public void payRequestOpensThePaymentDialogWithTheGatewayOrder() throws Exception {
		login();
		Cocos2dxSDKHelper.callMethodCallback("PayRequest", PAY);
		// The unpaid log line is written in the same posted task just before the callback, so once
		// it shows, the pay answer has run.
		assertTrue(await(() -> logs("Downjoy").contains("payment unpaid order " + Downjoy.current.payOrderNo)));

		assertEquals(0.6f, Downjoy.current.payMoney, 0.0001f);
		assertEquals("gold", Downjoy.current.payProductName);
		Map<String, String> order = gateway.order(Downjoy.current.payOrderNo);
		assertEquals("60", order.get("total_fee"));
		assertEquals("s1", order.get("attach"));
		assertEquals("u1", order.get("uid"));
		// One reply only, the login's: the default unpaid answer sends the engine nothing.
		assertEquals(1, engineReplies().size());
	}

	@Test
	public void badPayParamsGiveParamErrorAndAnOrderBeforeLoginIsRefused() throws Exception {
		Cocos2dxSDKHelper.callMethodCallback("PayRequest", PAY.replace("\"money\":6", "\"money\":-6"));
		Cocos2dxSDKHelper.callMethodCallback("PayRequest", "not json");
		assertTrue(await(() -> engineReplies().size() == 2));
		// Both bad params reply with param error, without a login; awaiting two replies covers the
		// first too.
		assertEquals("PayRequest param error", engineReplies().get(1));

		gateway.signOutAll();
		Cocos2dxSDKHelper.callMethodCallback("PayRequest", PAY);
		assertTrue(await(() -> BUSY.equals(ShadowToast.getTextOfLatestToast())));
		// payOrderNo still null shows that the payment dialog never opened once the gateway
		// refused the order.
		assertEquals(null, Downjoy.current.payOrderNo);
	}

	@Test
	public void paymentDialogAnswerReachesThePayResponse() throws Exception {
		login();
		Order order = new Order();
		order.setOrderID("cp-1");
		order.setMoney("600");
		order.setProductName("gold");
		order.setUid("u1");
		final List<String> results = new ArrayList<String>();
		// The default payState 2001 answers with the payment failure message.
		SDKCore.getInstance().doSdkPay(order, new Recorder<Null>(results));
		assertTrue(await(() -> !results.isEmpty()));
		assertEquals("failure 支付失败", results.get(0));

		Downjoy.payState = 2000;
		SDKCore.getInstance().doSdkPay(order, new Recorder<Null>(results));
		assertTrue(await(() -> results.size() == 2));
		assertTrue(results.get(1).startsWith("success"));
		assertEquals(6f, Downjoy.current.payMoney, 0.0001f);
	}

	/** Records each answer as "success ..." or "failure ...". */
	private static class Recorder<T> implements Response<T> {
		/**
		 * One list may be shared by several recorders, so answers from successive calls line up in
		 * call order.
		 */
		private final List<String> results;

		Recorder(List<String> results) {
			this.results = results;
		}

		@Override
		public void onSuccess(T response) {
			results.add("success " + response);
		}

		@Override
		public void onFailure(String code) {
			results.add("failure " + code);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}
	}
}
