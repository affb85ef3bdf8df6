/*
 * Forwards screen-on and screen-off broadcasts to the listener given to requestScreenStateUpdate.
 * The receiver is registered at run time because these two broadcasts reach no receiver declared
 * in a manifest.
 */
package com.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a listener of the screen on/off broadcasts.
 */
public class ScreenObserver {

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();
	}

	private final Context _context;
	private ScreenStateListener _listener;

	private final BroadcastReceiver _receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				_listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				_listener.onScreenOff();
			}
		}
	};

	public ScreenObserver(Context context) {
		_context = context;
	}

	/**
	 * The listener is set before registering, so onReceive never sees it null; a later call
	 * replaces it.
	 */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		_listener = listener;
		IntentFilter tFilter = new IntentFilter();
		tFilter.addAction(Intent.ACTION_SCREEN_ON);
		tFilter.addAction(Intent.ACTION_SCREEN_OFF);
		_context.registerReceiver(_receiver, tFilter);
	}
}
