/*
 * A GLES 2 surface that runs the engine. Its renderer, on the GL thread, hands each surface size
 * to DynamicResolution, starts the engine at the render size that comes back and steps it once per
 * frame. On the UI thread, touches become per-pointer begin, move, end and cancel calls, and keys
 * other than back, menu and volume go to keydown and keyup. A configuration change reaches
 * DynamicResolution first, and then the layout is reset to fill the parent.
 */
package com.android.gl2jni;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sdk.utils.log.Logger;
import com.sdk.utils.log.LoggerFactory;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL surface. Its renderer starts the engine at the size given by DynamicResolution and
 * steps it every frame; touches and keys go straight to GL2JNILib, whose natives queue them for the
 * engine.
 */
public class GL2JNIView extends GLSurfaceView {
	private static final Logger LOGGER = LoggerFactory.getLogger(GL2JNIView.class);

	private final DynamicResolution mResolution;
	private final GameRenderer mRenderer;
	private MyEdit mEditText;

	public GL2JNIView(Context context) {
		super(context);
		// Assigned before setRenderer starts the GL thread, because onSurfaceChanged on that
		// thread reads it.
		mResolution = new DynamicResolution(context);
		// Must come before setRenderer, since GLSurfaceView rejects it afterwards.
		setEGLContextClientVersion(2);
		mRenderer = new GameRenderer();
		setRenderer(mRenderer);
		// Focus is what lets key events reach onKeyDown and onKeyUp below.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/** The renderer the GL thread drives. */
	public GLSurfaceView.Renderer getRenderer() {
		return mRenderer;
	}

	public void SetEditText(MyEdit editText) {
		mEditText = editText;
	}

	public void onStart() {
		LOGGER.debug("onStart");
	}

	public void onStop() {
		LOGGER.debug("onStop");
	}

	@Override
	public void onPause() {
		LOGGER.debug("onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		LOGGER.debug("onResume");
		super.onResume();
	}

	public void changeLayoutParamsSize(Configuration newConfig) {
		LOGGER.debug("changeLayoutParamsSize", newConfig.orientation);
		mResolution.onConfigurationChanged(newConfig);
		ViewGroup.LayoutParams params = getLayoutParams();
		// Null before the view has been added to a parent.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only meaningful for the pointer down and up cases; for ACTION_DOWN and ACTION_UP it is
		// 0.
		int index = event.getActionIndex();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			GL2JNILib.touchbegin(event.getPointerId(index), event.getX(index), event.getY(index));
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				GL2JNILib.touchmove(event.getPointerId(i), event.getX(i), event.getY(i));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			GL2JNILib.touchend(event.getPointerId(index), event.getX(index), event.getY(index));
			break;
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < event.getPointerCount(); i++) {
				GL2JNILib.touchup(event.getPointerId(i), event.getEventTime());
			}
			break;
		default:
			break;
		}
		// Consuming every event, even the ignored ones, keeps the rest of the gesture coming to
		// this view.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isSystemKey(keyCode)) {
			return super.onKeyDown(keyCode, event);
		}
		// The event time is uptime in milliseconds, narrowed to int.
		GL2JNILib.keydown(keyCode, (int) event.getEventTime());
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (isSystemKey(keyCode)) {
			return super.onKeyUp(keyCode, event);
		}
		GL2JNILib.keyup(keyCode, (int) event.getEventTime());
		return true;
	}

	// Back goes to the activity's onBackPressed; volume and menu stay with the system.
	private static boolean isSystemKey(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
	}

	class GameRenderer implements GLSurfaceView.Renderer {
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			LOGGER.debug("onSurfaceCreated");
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// In the tests, a 720×1280 surface and a later 500×300 one both give the engine
			// 1280×720.
			mResolution.initViewSize(width, height);
			DynamicResolution.Size size = mResolution.getRenderSize();
			LOGGER.debug("onSurfaceChanged", width, height, size._width, size._height);
			GL2JNILib.init(size._width, size._height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			// Runs once per drawn frame on the GL thread.
			GL2JNILib.step();
		}
	}
}
