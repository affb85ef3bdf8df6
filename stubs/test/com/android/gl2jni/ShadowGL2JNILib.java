// Stand-in for the native C++ engine behind GL2JNILib (the .so files are not here): a Robolectric
// shadow that records every native call, so that a run can read what the engine received.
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
	/** The engine's answer to getcontexttext. */
	public static String contextText = "";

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
		contextText = "";
	}

	@Implementation
	protected static void SetPlatformInfoFormAndorid(String message, String loginTime, String msgID, int type) {
		record("SetPlatformInfoFormAndorid", message, loginTime, msgID, type);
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
	protected static void touchupall(int id, long timestamp) {
		record("touchupall", id, timestamp);
	}

	@Implementation
	protected static void touchmove(int id, float x, float y) {
		record("touchmove", id, x, y);
	}

	@Implementation
	protected static void touchupdate(int id, float x, float y, long timestamp) {
		record("touchupdate", id, x, y, timestamp);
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
	protected static void keylongpress(int key, int timestamp) {
		record("keylongpress", key, timestamp);
	}

	@Implementation
	protected static void backspace() {
		record("backspace");
	}

	@Implementation
	protected static void movetoend() {
		record("movetoend");
	}

	@Implementation
	protected static void gravity(long timestamp, float x, float y, float z) {
		record("gravity", timestamp, x, y, z);
	}

	@Implementation
	protected static void gyroscope(long timestamp, float x, float y, float z) {
		record("gyroscope", timestamp, x, y, z);
	}

	@Implementation
	protected static void magnetic(long timestamp, float x, float y, float z) {
		record("magnetic", timestamp, x, y, z);
	}

	@Implementation
	protected static void orientation(long timestamp, float x, float y, float z) {
		record("orientation", timestamp, x, y, z);
	}

	@Implementation
	protected static void lineaccel(long timestamp, float x, float y, float z) {
		record("lineaccel", timestamp, x, y, z);
	}

	@Implementation
	protected static void rotation(long timestamp, float x, float y, float z) {
		record("rotation", timestamp, x, y, z);
	}

	@Implementation
	protected static void accel(long timestamp, float x, float y, float z) {
		record("accel", timestamp, x, y, z);
	}

	@Implementation
	protected static void inserttext(String text) {
		record("inserttext", text);
	}

	@Implementation
	protected static String getcontexttext() {
		record("getcontexttext");
		return contextText;
	}

	@Implementation
	protected static void javatrace(int progr, String text) {
		record("javatrace", progr, text);
	}

	@Implementation
	protected static void showusbdev() {
		record("showusbdev");
	}

	@Implementation
	protected static void addusbdev(int devid, String devname) {
		record("addusbdev", devid, devname);
	}

	@Implementation
	protected static void delusbdev(int devid) {
		record("delusbdev", devid);
	}

	@Implementation
	protected static void axis(int devid, int axisid, float value) {
		record("axis", devid, axisid, value);
	}

	@Implementation
	protected static void setkeys(String keys) {
		record("setkeys", keys);
	}

	@Implementation
	protected static void setaxis(String keys) {
		record("setaxis", keys);
	}

	@Implementation
	protected static void setmeminfo(int total, int left, int procleft) {
		record("setmeminfo", total, left, procleft);
	}

	@Implementation
	protected static void setscrinfo(int posx, int posy, float width, float height) {
		record("setscrinfo", posx, posy, width, height);
	}

	@Implementation
	protected static void OnPlatformLoginOut() {
		record("OnPlatformLoginOut");
	}
}
