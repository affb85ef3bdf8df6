/*
 * Checks the game's first start: the welcome dialog, the data files written to disk, the root view
 * layout, and that both handler modules answer engine calls. setUp resets the run with
 * GameRun.fresh so that every test begins as a first run.
 */
package com.tortetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gl2jni.GL2JNIActivity;
import com.android.gl2jni.GL2JNIView;
import com.android.gl2jni.MyEdit;
import com.android.gl2jni.GL2JNILib;
import com.sdk.jni.CProjectInvokeMessage;
import com.sdk.utils.CVarList;
import com.sdk.jni.CProjectToAndroid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		GameRun.fresh();
	}

	@Test
	public void firstRunShowsWelcomeCopiesFilesAndRegistersBothModules() throws Exception {
		GL2JNIActivity activity = GameRun.start().get();

		// The welcome dialog closes itself after 3 s of wall-clock time, so it may be gone already.
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome != null && !(welcome instanceof AlertDialog));
		// Its window wraps its content, so it measures at most the screen.
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		View window = welcome.getWindow().getDecorView();
		// Measuring the decor view under AT_MOST screen bounds must give a positive width and
		// height. Zero would mean the dialog's content laid out empty.
		window.measure(MeasureSpec.makeMeasureSpec(screen.widthPixels, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(screen.heightPixels, MeasureSpec.AT_MOST));
		assertTrue(window.getMeasuredWidth() > 0 && window.getMeasuredHeight() > 0);

		for (String name : new String[] { "ResFileList.dat", "config.ini", "version.ini" }) {
			assertTrue(name, GameRun.diskFile(name).isFile());
		}

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The root frame holds the text input first and the GL view second. In a FrameLayout a
		// later child draws on top, so the GL view covers the input.
		FrameLayout frame = (FrameLayout) content.getChildAt(0);
		assertEquals(2, frame.getChildCount());
		assertTrue(frame.getChildAt(0) instanceof MyEdit);
		assertTrue(frame.getChildAt(1) instanceof GL2JNIView);

		// NxGameSystem answers a synchronous engine call; NxPlatForm an asynchronous one.
		byte[] paste = (byte[]) GL2JNILib.InvokePlatFuncSync(
				CProjectInvokeMessage.PLATFORM_SYNC_CALL_GET_PASTEPAD_CONTENT.ordinal(), null);
		assertEquals("", CVarList.decodeByteArray(paste).getString(0));
		GameRun.send(CProjectToAndroid.PLATFORM_FUNC_FINISH_GAME, GameRun.args());
		assertTrue(activity.isFinishing());
	}
}
