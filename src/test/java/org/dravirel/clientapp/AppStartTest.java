/*
 * Checks the app's start in Robolectric: the manifest's application and launcher, the splash with
 * and without its animation, and what the game activity sets up on create.
 */
package org.dravirel.clientapp;

import static org.dravirel.clientapp.GameHarness.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.downjoy.Downjoy;
import com.torvedor.ysdk_dj.FlashActivity;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.cocos2dx.lib.Cocos2dxWechat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherSplashShowsAnimationThenStartsGameAndFinishes() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof OnlineApplication);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(FlashActivity.class.getName(), launch.getComponent().getClassName());

		// Right after setup, the animation is showing and nothing has been started yet; the game
		// activity is started only later.
		final Activity splash = Robolectric.buildActivity(FlashActivity.class, launch).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0).getBackground() instanceof AnimationDrawable);
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());

		assertTrue(await(() -> shadowOf(splash).peekNextStartedActivity() != null));
		// getNextStartedActivity consumes the intent, and the splash must be finishing by then.
		assertEquals(clientapp.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** The launcher splash in a package that has no drawable torvedor_flash_anim. */
	public static class SplashWithoutAnimation extends FlashActivity {
		/**
		 * Every call to getPackageName on this activity gets this name, so lookups made by package
		 * name miss the app's resources.
		 */
		@Override
		public String getPackageName() {
			return "no.splash.drawable";
		}
	}

	@Test
	public void launcherWithoutAnimationStartsGameOnceAtOnce() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashWithoutAnimation.class).setup().get();
		// Without the animation, the game starts during setup itself. The sleep and idle
		// afterwards check that no second start follows.
		assertEquals(clientapp.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Thread.sleep(1700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void gameActivityInitialisesDownjoyWechatThumbAndEngineDelegate() throws Exception {
		GameHarness.startGame();

		// The last Downjoy made. Its fields hold the four getInstance arguments, and initialised
		// is set by the init post that startGame's idle ran.
		Downjoy downjoy = Downjoy.current;
		assertEquals(Arrays.asList("1285", "3417", "1", "dj3417key"),
				Arrays.asList(downjoy.merchantId, downjoy.appId, downjoy.serverSeqNum, downjoy.appKey));
		assertTrue(downjoy.initialised);

		byte[] thumb = Cocos2dxWechat.getDefaultThumbData();
		// In PNG layout, an 8-byte signature comes first, then the IHDR chunk's 4-byte length and
		// type. Width therefore sits at bytes 16 to 19 and height at bytes 20 to 23, big-endian as
		// ByteBuffer reads them; both must be 80.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(thumb, 4));
		assertEquals(80, ByteBuffer.wrap(thumb, 16, 4).getInt());
		assertEquals(80, ByteBuffer.wrap(thumb, 20, 4).getInt());

		// callMethodString for GeTuiCID reads the static clientapp.getuiCID at call time.
		clientapp.getuiCID = "cid-42";
		assertEquals("cid-42", Cocos2dxSDKHelper.callMethodString("GeTuiCID", ""));
		assertTrue(GameHarness.logs("PushManager").get(0).startsWith("push service initialised"));
	}
}
