// Stand-in for the native C++ engine behind GL2JNILib (the .so files are not here): a Robolectric
// shadow that records each native call the Java code makes, so that a run can read what the engine received.
package com.android.gl2jni;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(GL2JNILib.class)
public class ShadowGL2JNILib {
	/** One entry a call: the native's name, then its arguments. */
	public static final List<Object[]> calls = new ArrayList<>();

	private static void record(String name, Object... args) {
		Object[] call = new Object[args.length + 1];
		call[0] = name;
		System.arraycopy(args, 0, call, 1, args.length);
		calls.add(call);
	}

	/** The calls to the native of that name, each as its arguments. */
	public static List<Object[]> callsTo(String name) {
		List<Object[]> found = new ArrayList<>();
		for (Object[] call : calls) {
			if (call[0].equals(name)) {
				found.add(Arrays.copyOfRange(call, 1, call.length));
			}
		}
		return found;
	}

	@Resetter
	public static void reset() {
		calls.clear();
	}

	@Implementation
	protected static void MessageFromAndroidProject(int messageID, byte[] message) {
		record("MessageFromAndroidProject", messageID, message);
	}

	@Implementation
	protected static void setActivity(GL2JNIActivity activity) {
		record("setActivity", activity);
	}

	@Implementation
	protected static void init(int width, int height) {
		record("init", width, height);
	}

	@Implementation
	protected static void step() {
		record("step");
	}

	@Implementation
	protected static void setasset(AssetManager asset) {
		record("setasset", asset);
	}

	@Implementation
	protected static void touchbegin(int id, float x, float y) {
		record("touchbegin", id, x, y);
	}

	@Implementation
	protected static void touchmove(int id, float x, float y) {
		record("touchmove", id, x, y);
	}

	@Implementation
	protected static void touchend(int id, float x, float y) {
		record("touchend", id, x, y);
	}

	@Implementation
	protected static void touchup(int id, long timestamp) {
		record("touchup", id, timestamp);
	}

	@Implementation
	protected static void keydown(int key, int timestamp) {
		record("keydown", key, timestamp);
	}

	@Implementation
	protected static void keyup(int key, int timestamp) {
		record("keyup", key, timestamp);
	}

	@Implementation
	protected static void backspace() {
		record("backspace");
	}

	@Implementation
	protected static void inserttext(String text) {
		record("inserttext", text);
	}

	@Implementation
	protected static void axis(int devid, int axisid, float value) {
		record("axis", devid, axisid, value);
	}
}
