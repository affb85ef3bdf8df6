/*
 * Declares the JNI boundary of the game: static native methods push activity, assets, touch, key,
 * sensor, text, USB device, axis and memory or screen data into the loaded native libraries. Two
 * plain Java methods pass a message id and byte payload on to NxJNIManager, one asynchronously and
 * one synchronously.
 */
package com.android.gl2jni;

import android.content.res.AssetManager;

import com.sdk.jni.NxJNIManager;

public class GL2JNILib {
	public static native void SetPlatformInfoFormAndorid(String message,String loginTime,String msgID,int type);
	public static native void MessageFromAndroidProject(int messageID, byte[] message);
	/**
	 * Hands the message to the manager's asynchronous path and returns its boolean result
	 * unchanged.
	 */
	public static boolean MessageFromCProject(int messageID, byte[] message) {
		return NxJNIManager.getInstance().receiveAsynchronousCall(messageID, message);
	}
	/**
	 * Synchronous path: the manager's result comes back as a plain Object, so callers must cast
	 * it.
	 */
	public static Object InvokePlatFuncSync(int messageID, byte[] message) {
		return NxJNIManager.getInstance().receiveSynchronousCall(messageID, message);
	}
	
	/**
	 * Called from onCreate once the libraries are loaded, as the first native call made there.
	 */
	public static native void setActivity(GL2JNIActivity activity);

	public static native void init(int width, int height);

	public static native void step();
	
	/**
	 * Receives the activity's AssetManager in InitGL2View, after the game view is created and
	 * before the layout is set.
	 */
	public static native void setasset(AssetManager asset);

	/**
	 * The touch methods name each pointer by an id; the up methods take a long timestamp, while
	 * the key methods take an int one.
	 */
	public static native void touchbegin(int id, float x, float y);

	public static native void touchupall(int id, long timestamp);

	public static native void touchmove(int id, float x, float y);

	public static native void touchupdate(int id, float x, float y, long timestamp);

	public static native void touchend(int id, float x, float y);

	public static native void touchup(int id, long timestamp);

	public static native void keydown(int key, int timestamp);

	public static native void keyup(int key, int timestamp);

	public static native void keylongpress(int key, int timestamp);

	public static native void backspace();

	public static native void movetoend();

	/**
	 * Each sensor method passes a long timestamp and three float axis values.
	 */
	public static native void gravity(long timestamp, float x, float y, float z);

	public static native void gyroscope(long timestamp, float x, float y, float z);

	public static native void magnetic(long timestamp, float x, float y, float z);

	public static native void orientation(long timestamp, float x, float y, float z);

	public static native void lineaccel(long timestamp, float x, float y, float z);

	public static native void rotation(long timestamp, float x, float y, float z);

	public static native void accel(long timestamp, float x, float y, float z);

	public static native void inserttext(String text);

	public static native String getcontexttext();

	public static native void javatrace(int progr, String text);

	public static native void showusbdev();

	public static native void addusbdev(int devid, String devname);

	public static native void delusbdev(int devid);

	public static native void axis(int devid, int axisid, float value);

	public static native void setkeys(String keys);

	public static native void setaxis(String keys);
	
	public static native void setmeminfo(int total, int left, int procleft);
	
	public static native void setscrinfo(int posx, int posy, float width, float height);
	
	public static native void OnPlatformLoginOut();

}
