/*
 * Drives engine calls on a started game activity and checks what each call did, through logs and
 * Downjoy's public fields.
 */
package org.dravirel.clientapp;

import static org.dravirel.clientapp.GameHarness.await;
import static org.dravirel.clientapp.GameHarness.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.downjoy.Downjoy;
import com.dratedex.middleware.YW;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.fmod.FMODAudioDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

	@Test
	public void roleEnterGameSubmitsPlayerInfoEvenWithAKeyMissing() throws Exception {
		GameHarness.startGame();
		// Two calls, one with every key and one with only role_name. Exactly two success logs
		// means each call submits once and a missing key does not stop it.
		Cocos2dxSDKHelper.callMethodCallback("RoleEnterGame",
				"{\"role_name\":\"r\",\"role_id\":\"1\",\"role_level\":\"3\",\"serverNanme\":\"s1\",\"server\":1}");
		Cocos2dxSDKHelper.callMethodCallback("RoleEnterGame", "{\"role_name\":\"r\"}");
		assertEquals(2, logs("SDKDelegate").stream().filter("subPlayerInfo onSuccess!"::equals).count());
	}

	@Test
	public void sdkExitLogsThePlayerOutOfDownjoy() throws Exception {
		GameHarness.startGame();
		Cocos2dxSDKHelper.callMethodCallback("LoginRequest", "");
		assertTrue(await(() -> Downjoy.current.signedIn));
		Cocos2dxSDKHelper.callMethodCallback("SDKExit", "");
		// No await: SDKExit signs the player out before it returns.
		assertFalse(Downjoy.current.signedIn);
	}

	@Test
	public void floatIconFollowsResumeAndDestroyEndsDownjoy() throws Exception {
		ActivityController<clientapp> game = GameHarness.startGame();
		Downjoy downjoy = Downjoy.current;
		// The resume during setup showed the float icon. pause hides it, and showFloat after
		// destroy must not bring it back.
		assertTrue(downjoy.floatShown);

		game.pause().stop().destroy();
		assertFalse(downjoy.floatShown);
		assertTrue(downjoy.destroyed);
		YW.getInstance().showFloat(game.get());
		assertFalse(downjoy.floatShown);
	}

	@Test
	public void engineQueriesGiveGetuiCidAndFixedDefaults() throws Exception {
		GameHarness.startGame();
		clientapp.getuiCID = "cid-7";
		assertEquals("cid-7", Cocos2dxSDKHelper.callMethodString("GeTuiCID", ""));
		// Other method names give "". The int, float and bool queries give 0, 0 and false, even
		// for GeTuiCID.
		assertEquals("", Cocos2dxSDKHelper.callMethodString("Other", ""));
		assertEquals(0, Cocos2dxSDKHelper.callMethodInt("GeTuiCID", ""));
		assertEquals(0f, Cocos2dxSDKHelper.callMethodFloat("GeTuiCID", ""), 0f);
		assertFalse(Cocos2dxSDKHelper.callMethodBool("GeTuiCID", ""));
	}

	@Test
	public void audioDeviceRunsBetweenStartAndStop() throws Exception {
		ActivityController<clientapp> game = GameHarness.startGame();
		assertEquals(Arrays.asList("audio device started"), logs(FMODAudioDevice.TAG));
		// pause and stop together must log the stop exactly once; this does not tell which of the
		// two triggers it.
		game.pause().stop();
		assertEquals(Arrays.asList("audio device started", "audio device stopped"), logs(FMODAudioDevice.TAG));
	}
}
