// Stand-in for the FMOD audio engine's Java side (its native libraries are not here): records init and close.
package org.fmod;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FMOD {
	/** One entry a call: the method's name, then its arguments. */
	public static final List<Object[]> calls = new ArrayList<>();

	public static void init(Context context) {
		calls.add(new Object[] {"init", context});
	}

	public static void close() {
		calls.add(new Object[] {"close"});
	}
}
