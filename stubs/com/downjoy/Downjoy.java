package com.downjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the Downjoy sign-in and billing SDK (a service that is not rebuilt here). Init
 * completes later on the main thread. Login signs in one stand-in player with a fresh token;
 * billing answers unpaid. Each answer comes on the main thread after the dialog call returns. The
 * public fields keep what the game asked for, where a test can read it.
 */
public class Downjoy {
	private static final String TAG = "Downjoy";
	public static final String PLAYER_UMID = "10001";

	/** The login dialog's answer: 2000 signs the player in; only a test's own call sets 2001 or 2002. */
	public static int loginState = 2000;
	/** The payment dialog's answer: unpaid (2001) unless a test's own call sets 2000. */
	public static int payState = 2001;
	/** The instance that getInstance made last. */
	public static Downjoy current;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	public final String merchantId;
	public final String appId;
	public final String serverSeqNum;
	public final String appKey;
	public boolean initialised;
	public boolean signedIn;
	public boolean floatShown;
	public boolean destroyed;
	public float payMoney;
	public String payProductName;
	public String payOrderNo;

	private Downjoy(String merchantId, String appId, String serverSeqNum, String appKey) {
		this.merchantId = merchantId;
		this.appId = appId;
		this.serverSeqNum = serverSeqNum;
		this.appKey = appKey;
	}

	public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum,
			String appKey, final InitListener listener) {
		final Downjoy downjoy = new Downjoy(merchantId, appId, serverSeqNum, appKey);
		current = downjoy;
		Log.i(TAG, "init merchant " + merchantId + " app " + appId + " server " + serverSeqNum);
		downjoy.mainHandler.post(new Runnable() {
			public void run() {
				downjoy.initialised = true;
				listener.onInitComplete();
			}
		});
		return downjoy;
	}

	public void showDownjoyIconAfterLogined(boolean show) {
		Log.i(TAG, "icon after login " + show);
	}

	public void setInitLocation(int location) {
		Log.i(TAG, "icon location " + location);
	}

	public void openLoginDialog(Activity activity, final CallbackListener<LoginInfo> listener) {
		Log.i(TAG, "login dialog");
		final int state = loginState;
		mainHandler.post(new Runnable() {
			public void run() {
				if (state != 2000) {
					listener.callback(state, null);
					return;
				}
				signedIn = true;
				listener.callback(2000, new LoginInfo("dj-" + UUID.randomUUID(), PLAYER_UMID, "player" + PLAYER_UMID));
			}
		});
	}

	public void openPaymentDialog(Activity activity, float money, String productName, String productDesc,
			final String orderNo, String ext1, String ext2, final CallbackListener<String> listener) {
		payMoney = money;
		payProductName = productName;
		payOrderNo = orderNo;
		Log.i(TAG, "payment dialog " + money + " " + productName + " order " + orderNo);
		final int state = payState;
		mainHandler.post(new Runnable() {
			public void run() {
				Log.i(TAG, "payment " + (state == 2000 ? "paid" : "unpaid") + " order " + orderNo);
				listener.callback(state, orderNo);
			}
		});
	}

	public void resume(Activity activity) {
		floatShown = true;
		Log.i(TAG, "float icon shown");
	}

	public void pause() {
		floatShown = false;
		Log.i(TAG, "float icon hidden");
	}

	public void logout(Context context) {
		signedIn = false;
		Log.i(TAG, "player logged out");
	}

	public void destroy() {
		destroyed = true;
		Log.i(TAG, "destroyed");
	}
}
