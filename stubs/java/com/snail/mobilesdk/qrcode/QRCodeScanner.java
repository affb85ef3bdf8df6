// Stand-in for the Snail mobile SDK's camera QR code scanner: records the request and answers at
// once, cancelled unless a test has set a scan result with setScanResult.
package com.snail.mobilesdk.qrcode;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class QRCodeScanner {
	/** The activities scans were asked from, in order. */
	public static final List<Activity> requests = new ArrayList<>();
	private static String sScanResult;

	public interface ScanListener {
		void onSuccess(String scanResult);

		void onCanceled();
	}

	/** Test hook: the text the next scans read; null (the default) cancels them. */
	public static void setScanResult(String scanResult) {
		sScanResult = scanResult;
	}

	/** Forgets the requests and the scan result: later scans are cancelled. */
	public static void reset() {
		requests.clear();
		sScanResult = null;
	}

	public static void scan(Activity activity, ScanListener listener) {
		requests.add(activity);
		if (sScanResult != null) {
			listener.onSuccess(sScanResult);
		} else {
			listener.onCanceled();
		}
	}
}
