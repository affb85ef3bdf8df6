package com.tortetro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.gl2jni.GL2JNIActivity;
import com.android.gl2jni.GL2JNILib;
import com.android.gl2jni.ShadowGL2JNILib;
import com.pelverel.monitorstudiolib.broad.ShadowMonitorStudio;
import com.sdk.jni.AndroidToCProject;
import com.sdk.jni.CProjectToAndroid;
import com.sdk.jni.NxJNIManager;
import com.sdk.utils.CVarList;
import com.sdk.utils.SDCardScanner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/** Drives the game as Android and the engine do: starts it, sends engine calls, reads what the engine got. */
public final class GameRun {
	private GameRun() {
	}

	/**
	 * Clears what an earlier run left in the JNI manager and the engine stand-in (shadows named in
	 * robolectric.properties are not reset by Robolectric) and gives the game folder 1 GB free.
	 */
	public static void fresh() throws Exception {
		ShadowGL2JNILib.reset();
		ShadowMonitorStudio.reset();
		for (String name : new String[] { "_JNIHandler", "_gameSystem", "_plafForm" }) {
			Field field = NxJNIManager.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(NxJNIManager.getInstance(), null);
		}
		freeSpace(1024);
	}

	public static void freeSpace(int megabytes) {
		ShadowStatFs.registerStats(new File(SDCardScanner.getDiskDir()), megabytes * 256, megabytes * 256, megabytes * 256);
	}

	public static ActivityController<GL2JNIActivity> start() {
		ActivityController<GL2JNIActivity> controller = Robolectric.buildActivity(GL2JNIActivity.class).setup();
		idle();
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An asynchronous engine call, as the engine makes it, handled on the main looper. */
	public static boolean send(CProjectToAndroid id, CVarList args) throws Exception {
		boolean taken = post(id, args);
		idle();
		return taken;
	}

	/** An engine call left queued on the main looper until the next idle. */
	public static boolean post(CProjectToAndroid id, CVarList args) throws Exception {
		return GL2JNILib.MessageFromCProject(id.ordinal(), CVarList.encodeByteArray(args));
	}

	public static CVarList args(Object... values) {
		CVarList list = new CVarList();
		for (Object value : values) {
			if (value instanceof Integer) {
				list.addInt((Integer) value);
			} else if (value instanceof Float) {
				list.addFloat((Float) value);
			} else {
				list.addString((String) value);
			}
		}
		return list;
	}

	/** What reached the engine under that id, decoded, oldest first. */
	public static List<CVarList> received(AndroidToCProject id) throws Exception {
		List<CVarList> found = new ArrayList<>();
		for (Object[] call : ShadowGL2JNILib.callsTo("MessageFromAndroidProject")) {
			if ((Integer) call[0] == id.ordinal()) {
				found.add(CVarList.decodeByteArray((byte[]) call[1]));
			}
		}
		return found;
	}

	public static File diskFile(String name) {
		return new File(SDCardScanner.getDiskDir() + name);
	}
}
