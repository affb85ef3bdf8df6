/*
 * Boots the game once under Robolectric and prints, rather than asserts, what the start produced.
 * It prints whether a welcome dialog appeared, the content view tree, the libraries LibraryManager
 * recorded as failed, and each call recorded by ShadowGL2JNILib.
 */
package com.tortetro;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.android.gl2jni.GL2JNIActivity;
import com.android.gl2jni.ShadowGL2JNILib;
import com.soLibraryManager.LibraryManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the game as Android does (SnailApplication, then the launcher activity) and prints what shows. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		GameRun.fresh();
		GL2JNIActivity activity = GameRun.start().get();

		Dialog welcome = ShadowDialog.getLatestDialog();
		System.out.println("Welcome dialog shown: " + (welcome != null) + " (closes itself after 3 s)");
		System.out.println("Content views:");
		print(activity.findViewById(android.R.id.content), "  ");
		System.out.println("Libraries not found (logged, start went on): " + LibraryManager.failed);
		System.out.println("Calls that reached the engine stand-in:");
		for (Object[] call : ShadowGL2JNILib.calls) {
			// Each recorded call is its name followed by its arguments. deepToString shows the
			// contents of nested arrays.
			System.out.println("  " + call[0] + Arrays.deepToString(Arrays.copyOfRange(call, 1, call.length)));
		}
	}

	/**
	 * Prints one class name per line, adding two spaces of indent per level of children.
	 */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
