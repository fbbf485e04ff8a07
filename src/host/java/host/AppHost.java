/*
 * Runs as a plain Java program: main hands the single JUnit test to JUnitCore so that
 * RobolectricTestRunner builds the Android environment, and the exit status reports whether that
 * test passed. Inside run, every wait goes through a loop that idles the main looper, and print is
 * the one path to output. print shares the two counters below across calls, so each log entry and
 * toast is written once however many loops call it.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torvedor.ysdk_dj.utils.SDKConstant;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import paygate.PayGateway;

/**
 * The start: runs the app in Robolectric, its host here. It starts the pay gateway stand-in, lets
 * the application start from the manifest, launches the launcher activity, waits out the splash,
 * follows the started intent into the game activity, then plays the engine: each line of standard
 * input is an engine call "METHOD" or "METHOD {json}". It prints the app's log, its toasts and the
 * engine's replies, and at the end of input pauses, stops and destroys the game activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	/**
	 * Wraps file descriptor 1 directly, bypassing System.out, and flushes on each println, so a
	 * line is out before the next input line is read.
	 */
	private static final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true,
			StandardCharsets.UTF_8);
	/**
	 * How many ShadowLog entries and toasts print has already written; print resumes from these
	 * counts.
	 */
	private int printedLogs;
	private int printedToasts;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppHost.class);
		for (Failure failure : result.getFailures()) {
			out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// Set before any activity is built, so the property is in place when the app's code first
		// runs.
		System.setProperty(SDKConstant.PAYGATE_PROPERTY, PayGateway.shared().baseUrl());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		out.println("> launch " + launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
		print();
		Intent next = null;
		// Polls for at most 10 s: every 50 ms it runs the main looper's queued work, then takes
		// the next intent the splash started. A non-null intent ends the loop.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		print();
		out.println("> splash finished: " + splash.isFinishing() + ", next " + next.getComponent().getClassName());
		ActivityController<? extends Activity> game = Robolectric.buildActivity(activityClass(next), next).setup();
		settle();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			// Splits at the first space: "PayRequest {"money":6}" gives method PayRequest and
			// param {"money":6}, and a bare "SDKExit" gives param "".
			int space = line.indexOf(' ');
			String method = space < 0 ? line : line.substring(0, space);
			String param = space < 0 ? "" : line.substring(space + 1).trim();
			out.println("> engine " + line);
			// GeTuiCID alone is read as a value and printed at once. Every other method answers
			// later as a log entry under REPLY_TAG, which print shows as an engine reply.
			if (method.equals("GeTuiCID")) {
				out.println("< " + method + " \"" + Cocos2dxSDKHelper.callMethodString(method, param) + "\"");
			} else {
				Cocos2dxSDKHelper.callMethodCallback(method, param);
			}
			// Settling before the next read keeps each call's replies under its own input line.
			settle();
		}
		out.println("> end of input: pause, stop, destroy");
		// Takes the game through the remaining lifecycle steps in order, ending with destroy; the
		// splash activity is left as it is.
		game.pause().stop().destroy();
		settle();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		// Throws ClassNotFoundException when the intent names a class that is not on the
		// classpath. The cast is unchecked, so a class that is not an Activity is not caught here.
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	/** Idles the main looper until the app has been quiet for a second (at most 20 s). */
	private void settle() throws InterruptedException {
		// quiet counts 50 ms passes in a row with no output, and any output resets it. A reply
		// printed at pass 5 therefore makes settle last at least 25 passes.
		int quiet = 0;
		for (long end = System.currentTimeMillis() + 20000; quiet < 20 && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = print() ? 0 : quiet + 1;
			Thread.sleep(50);
		}
	}

	private boolean print() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		boolean printed = false;
		// printed turns true in the loop's update step, so it is true only if at least one new
		// entry was written.
		for (; printedLogs < logs.size(); printedLogs++, printed = true) {
			ShadowLog.LogItem item = logs.get(printedLogs);
			if (item.tag.equals(Cocos2dxSDKHelper.REPLY_TAG)) {
				out.println("< engine reply: " + item.msg);
			} else {
				// Maps the Log priority to a letter: WARN (5) gives index 4, which is 'W'.
				// Priorities above 7 clamp to 'A'.
				out.println("log " + "VVDIWEA".charAt(Math.min(item.type, 7) - 1) + "/" + item.tag + ": " + item.msg);
			}
		}
		// Only the toast count is compared. If several toasts appeared since the last call, only
		// the latest text is printed.
		if (ShadowToast.shownToastCount() > printedToasts) {
			printedToasts = ShadowToast.shownToastCount();
			out.println("toast: " + ShadowToast.getTextOfLatestToast());
			printed = true;
		}
		return printed;
	}
}
