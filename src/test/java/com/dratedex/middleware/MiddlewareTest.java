/*
 * Checks the middleware package in Robolectric. A FlashActivity subclass covers the splash flow,
 * and, with the game started, the second test checks that YW calls reach plugins built from the
 * plugin config.
 */
package com.dratedex.middleware;

import static org.dravirel.clientapp.GameHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.os.Parcel;
import android.view.ViewGroup;

import org.dravirel.clientapp.GameHarness;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiddlewareTest {

	/** A library caller's splash. */
	public static class GameSplash extends FlashActivity {
		/**
		 * Counts onsplashStop calls, so the test can tell the stop came exactly once.
		 */
		int stops;

		@Override
		public void onsplashStop() {
			stops++;
		}
	}

	@Test
	public void splashShowsTheAnimationThenStopsAndFinishes() throws Exception {
		final GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0).getBackground() instanceof AnimationDrawable);
		assertEquals(0, splash.stops);
		assertFalse(splash.isFinishing());

		// await idles the main looper for up to 15 s. Exactly one stop is expected, and the splash
		// must be finishing only after it.
		assertTrue(await(() -> splash.stops == 1));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void middlewareCallsReachTheirPlugins() throws Exception {
		GameHarness.startGame();
		final List<String> answers = new ArrayList<String>();
		YW.getInstance().switchAccount(new Response<String>() {
			public void onSuccess(String response) {
				answers.add(response);
			}

			public void onFailure(String code) {
				answers.add(code);
			}

			public int describeContents() {
				return 0;
			}

			public void writeToParcel(Parcel dest, int flags) {
			}
		});
		// Half a second of idling with no answer: switchAccount must call neither onSuccess nor
		// onFailure here.
		GameHarness.settle();
		assertTrue(answers.isEmpty());

		YW.getInstance().setDebug(true);
		assertTrue(YWLog.debug);
		// Null: the plugin config gives no usable application class.
		assertNull(YW.getInstance().initApplication());
		// Key 3 builds a float button plugin, while key 4 has no entry and gives null.
		assertTrue(ComponentFactory.getInstance().initPlugin(3) instanceof IFloatButton);
		assertNull(ComponentFactory.getInstance().initPlugin(4));
	}
}
