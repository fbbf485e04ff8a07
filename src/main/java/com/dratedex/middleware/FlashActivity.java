/*
 * Shows a full-screen splash animation and then closes itself, handing control to subclasses
 * through onsplashStop. onCreate looks up the animation drawable by name. When the drawable is
 * found, it starts a 1500 ms timer and the animation; otherwise it stops at once. Each path calls
 * onsplashStop right before finish, and onDestroy cancels the timer so a pending close does not
 * run after the activity is gone.
 */
package com.dratedex.middleware;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public  abstract class FlashActivity extends Activity {

	private ImageView flashView;
	private int flash_id;
	private Timer timer;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features that are
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		flashView = new ImageView(this);
		setContentView(flashView);
		if(isExistResources()){
			scheduleFinish();
			startFlash();
		}else{
			onsplashStop();
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	private void scheduleFinish() {
		timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                
                // The TimerTask runs on the Timer's background thread, so onsplashStop and finish
                // are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	onsplashStop();
                        finish();
                    }
                });
            }
        }, 1500);
		
	}

	private boolean isExistResources() {
		Resources resources = getResources();
		// Returns 0 when the package has no drawable named torvedor_flash_anim; startFlash reuses
		// flash_id.
		flash_id =  resources.getIdentifier("torvedor_flash_anim", "drawable", getPackageName());
		if(flash_id != 0){
			return true;
		}else{
			return false;
		}
	}

	private void startFlash() {
		AnimationDrawable anim =  (AnimationDrawable) getResources().getDrawable(flash_id);
		if (anim == null) {
			Log.d("FlashActivity_MSG", "未发现闪屏的资源");
			onsplashStop();
			finish();
		}else{
			flashView.setBackgroundDrawable(anim);
			anim.start();
		}
	}
	
	/**
	 * Subclasses implement this; it runs just before finish on each exit path above, including the
	 * one for a missing resource.
	 */
	public abstract void onsplashStop();
	
}
