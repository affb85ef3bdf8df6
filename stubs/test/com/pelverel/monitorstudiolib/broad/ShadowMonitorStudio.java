// Stand-in for the native engine's profiler behind MonitorStudio (libdevicemonitor is not here):
// a Robolectric shadow whose natives answer from values that a run sets.
package com.pelverel.monitorstudiolib.broad;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(MonitorStudio.class)
public class ShadowMonitorStudio {
	public static float fps;
	public static double drawCalls;
	public static double triangles;
	/** The texture data file the engine writes; named in the folder it is given when null. */
	public static String renderResourcePath;

	@Resetter
	public static void reset() {
		fps = 0;
		drawCalls = 0;
		triangles = 0;
		renderResourcePath = null;
	}

	@Implementation
	protected static float nativeGetGameFPS() {
		return fps;
	}

	@Implementation
	protected static double nativeGetGamePerDrawCallNum() {
		return drawCalls;
	}

	@Implementation
	protected static double nativeGetGamePerDrawTriangleNum() {
		return triangles;
	}

	@Implementation
	protected static String nativeGetRenderResourcePath(String path) {
		return renderResourcePath != null ? renderResourcePath : path + "/texture_data.txt";
	}
}
