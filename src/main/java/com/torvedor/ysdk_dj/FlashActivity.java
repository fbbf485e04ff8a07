/*
 * Shows a splash screen, then hands off to the next activity. onCreate fills the window with an
 * ImageView and looks up the drawable named torvedor_flash_anim. If the drawable exists, it plays
 * and a 1500 ms timer ends the splash. If it does not, the splash ends at once. Ending means
 * starting the class found by name through reflection and then finishing this activity. onDestroy
 * cancels the timer so the task cannot fire after the activity is gone.
 */
package com.torvedor.ysdk_dj;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen that plays the "torvedor_flash_anim" drawable and then starts the game activity,
 * looked up by class name.
 */
public class FlashActivity extends Activity {

	private ImageView flashView;// 闪屏图片;
	/**
	 * Set only when the animation path runs, so it stays null when the drawable is missing;
	 * onDestroy checks for that.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		flashView = new ImageView(this);
		setContentView(flashView);
		startFlash();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	private void scheduleFinish() {
		timer = new Timer();// 实例化Timer类
		// TimerTask runs on the Timer's own thread, so the work is posted back with runOnUiThread
		// before starting an activity or calling finish.
		timer.schedule(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startApp();
						finish();
					}
				});
			}
		}, 1500);
	}

	private void startApp() {
		Class<?> clientapp;
		try {
			// A missing class is only logged; the caller still calls finish, so the app closes the
			// splash with nothing started.
			clientapp = Class.forName("org.dravirel.clientapp.clientapp");
			if (clientapp != null) {
				Intent intent = new Intent(this, clientapp);
				startActivity(intent);
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void startFlash() {
		Resources resources = getResources();
		int flash_id = resources.getIdentifier("torvedor_flash_anim", "drawable", getPackageName());
		// getIdentifier returns 0 when no resource of that name and type exists in this package.
		if (flash_id == 0) {
			startApp();
			finish();
		} else {
			scheduleFinish();
			// The cast requires the resource to be an animation-list drawable; any other drawable
			// type throws ClassCastException.
			AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(flash_id);
			flashView.setBackgroundDrawable(anim);
			anim.start();
		}
	}

}
