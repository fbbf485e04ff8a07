/*
 * Static helpers the tests share. startGame builds the game after gateway has set the property;
 * await polls for a condition; settle waits out answers that should not come; logs and
 * engineReplies read Robolectric's log capture.
 */
package org.dravirel.clientapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvedor.ysdk_dj.utils.SDKConstant;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import paygate.PayGateway;

/** Starts the game activity against the pay gateway stand-in and waits on the main looper. */
public final class GameHarness {

	private GameHarness() {
	}

	/** The gateway, with SDKConstant pointed at it before SDKConstant loads. */
	public static PayGateway gateway() throws Exception {
		PayGateway gateway = PayGateway.shared();
		// Set on every call, so calling gateway again after startGame, as LoginPayTest does, only
		// repeats it.
		System.setProperty(SDKConstant.PAYGATE_PROPERTY, gateway.baseUrl());
		return gateway;
	}

	public static ActivityController<clientapp> startGame() throws Exception {
		gateway();
		ActivityController<clientapp> game = Robolectric.buildActivity(clientapp.class).setup();
		// One idle runs what creating the game posted, such as Downjoy's init completion, before
		// tests look at it.
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	/** Sleeps and idles the main looper until done holds; at most 15 s. */
	public static boolean await(BooleanSupplier done) throws InterruptedException {
		// The condition is checked after each idle, so work queued just before counts. On timeout
		// it gives false rather than throwing.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Idles the main looper for half a second, for answers that must not come. */
	public static void settle() throws InterruptedException {
		// Unlike await, this always runs all 25 passes; there is no condition to end early.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static List<String> engineReplies() {
		return logs(Cocos2dxSDKHelper.REPLY_TAG);
	}
}
