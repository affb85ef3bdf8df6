package com.android.gl2jni;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The text box over the game view. What the user types reaches the engine as inserted text, and
 * what is deleted as backspaces.
 */
public class MyEdit extends EditText {
	private GL2JNIView mGLView;

	public MyEdit(Context context) {
		super(context);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A replaced run (e.g. the IME's composing word) is deleted first, then typed again.
				for (int i = 0; i < before; i++) {
					GL2JNILib.backspace();
				}
				if (count > 0) {
					GL2JNILib.inserttext(s.subSequence(start, start + count).toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public void setCocos2dxGLSurfaceView(GL2JNIView view) {
		mGLView = view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With nothing left here, a delete still removes text on the engine side.
		if (keyCode == KeyEvent.KEYCODE_DEL && length() == 0) {
			GL2JNILib.backspace();
			return true;
		}
		// Back hands the input back to the game view.
		if (keyCode == KeyEvent.KEYCODE_BACK && mGLView != null) {
			mGLView.requestFocus();
		}
		return super.onKeyDown(keyCode, event);
	}
}
