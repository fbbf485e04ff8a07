package org.fmod;

import android.util.Log;

/**
 * Stand-in for FMOD's audio device (no native audio here): it logs when it starts and stops.
 */
public class FMODAudioDevice {
	public static final String TAG = "FMODAudioDevice";

	public void start() {
		Log.i(TAG, "audio device started");
	}

	public void stop() {
		Log.i(TAG, "audio device stopped");
	}
}
