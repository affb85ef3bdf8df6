/*
 * Gathers device and app facts for billing: a persisted device id, whether a network is connected,
 * a local IPv4 address, the Wi-Fi MAC, the app version name, the IMEI and a carrier code. Each
 * getter reads system services through the context held by MyEngine's engine, so that engine must
 * be ready before any call. Apart from the two id getters, each getter catches any exception,
 * prints it and returns a default.
 */
package com.cyrorel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyrorel.os.MyEngine;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 设备信息类, 获取UUID，IP，MAC地址，app版本，IMEI号
 */
public class BillingUtil {

	/**
	 * Returns the same value as getDeviceID, so it does not make a fresh UUID on each call.
	 */
	public static String getUUID() {
		return getDeviceID();
	}

	/**
	 * 优先使用已保存的ID，否则使用设备序列号，序列号无效时生成随机UUID并保存
	 */
	public static String getDeviceID() {
		BillingConfiguration configuration = new BillingConfiguration(
			MyEngine.getEngine().getContext());
		// Once an id has been stored, every later call returns it unchanged.
		String uuid = configuration.getUUID();
		if (TextUtils.isEmpty(uuid)) {
			uuid = Build.SERIAL;
			// The serial is kept only if it has more than four characters. For example, a serial
			// "abc" of three characters falls through to a random UUID. Either way the chosen
			// value is stored for later calls.
			if (!TextUtils.isEmpty(uuid) && uuid.length() > 4) {
				configuration.setUUID(uuid);
			} else {
				uuid = UUID.randomUUID().toString();
				configuration.setUUID(uuid);
			}
		}
		return uuid;
	}

	public static boolean isNetworkAvailable() {
		try {
			ConnectivityManager connManager = (ConnectivityManager) MyEngine.getEngine().getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			/*
				 * 当前有可用网络，应当包括wifi和2，3G
				 */
			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getLocalIp() {
		try {
			Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
			while (netInterfaces.hasMoreElements()) {
				NetworkInterface ni = netInterfaces.nextElement();
				// Takes the first interface that is up, not loopback, not virtual and not named
				// ppp0, and returns that interface's first address that is not IPv6. If no address
				// qualifies or an error occurs, the result is 127.0.0.1.
				if (!ni.isLoopback() && !ni.isVirtual() && ni.isUp() && !ni.getName().equals("ppp0")) {
					Enumeration<InetAddress> ips = ni.getInetAddresses();
					while (ips.hasMoreElements()) {
						InetAddress ia = ips.nextElement();
						if (ia instanceof Inet6Address) {
							continue;
						}
						return ia.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}

	public static String getLocalMac() {
		try {
			WifiManager wifi = (WifiManager) MyEngine.getEngine().getContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				return info.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when there is no connection info or the service call fails.
		return "";
	}

	public static String getAppVersion() {
		String version = "";
		try {
			Context context = MyEngine.getEngine().getContext();
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// 获取当前应用的包信息
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// Any failure in the lookup leaves the empty string as the result.
			version = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getIMEICode() {
		String IMEI = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) MyEngine.getEngine().getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The value from getDeviceId is returned as it is and may be null. Only a thrown
			// exception yields the empty string.
			IMEI = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return IMEI;
	}

	public static String getProviderName() {
		try {
			TelephonyManager tm = (TelephonyManager) MyEngine.getEngine().getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String iNumeric = tm.getSubscriberId();
			if (!TextUtils.isEmpty(iNumeric)) {
				// The subscriber id's prefix chooses the code: 46000 or 46002 give "2", 46001
				// gives "1" and 46003 gives "3". Any other prefix, an empty id or an error gives
				// "".
				if (iNumeric.startsWith("46000") || iNumeric.startsWith("46002")) {
					return "2";
				} else if (iNumeric.startsWith("46001")) {
					return "1";
				} else if (iNumeric.startsWith("46003")) {
					return "3";
				} else {
					return "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
