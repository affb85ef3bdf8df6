package com.android.gl2jni;

import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the joystick axes that changed since the device's last motion event to the engine.
 */
public class EventAxis {
	private static final int[] AXES = {
		MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ,
		MotionEvent.AXIS_RX, MotionEvent.AXIS_RY, MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y,
		MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_RTRIGGER, MotionEvent.AXIS_GAS, MotionEvent.AXIS_BRAKE
	};

	// Last values per device id, in the order of AXES; a new device starts at 0 on every axis.
	private final Map<Integer, float[]> mLastValues = new HashMap<Integer, float[]>();

	public EventAxis() {
	}

	public void CheckChange(MotionEvent event) {
		if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK
				|| event.getActionMasked() != MotionEvent.ACTION_MOVE) {
			return;
		}
		int deviceId = event.getDeviceId();
		float[] last = mLastValues.get(deviceId);
		if (last == null) {
			last = new float[AXES.length];
			mLastValues.put(deviceId, last);
		}
		for (int i = 0; i < AXES.length; i++) {
			float value = event.getAxisValue(AXES[i]);
			if (value != last[i]) {
				last[i] = value;
				GL2JNILib.axis(deviceId, AXES[i], value);
			}
		}
	}
}
