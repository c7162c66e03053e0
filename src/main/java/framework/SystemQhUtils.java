/*
 * Collects device and app details and joins them into a query string of key=value pairs. Each
 * helper reads one value from the platform and falls back to the text "unknown" when the platform
 * refuses or has no value, so the joined string always contains every key.
 */
package framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class SystemQhUtils {

	/**
	 * 获取系统参数
	 */
	public static String getSystemParams(Context pContext) {
		// Output shape:
		// apiLevel=1&channel=official&deviceId=<id>&deviceType=android&productVersion=<name>&systemVersion=<release>&uniqueId=<id>.
		// deviceId and uniqueId both come from getDeviceId, which is called twice.
		StringBuilder lBuilder = new StringBuilder();
		lBuilder.append("apiLevel").append("=")
				.append("1");
		lBuilder.append("&channel").append("=")
				.append("official");
		lBuilder.append("&deviceId").append("=").append(getDeviceId(pContext));
		lBuilder.append("&deviceType").append("=").append("android");
		lBuilder.append("&productVersion").append("=").append(getVersionName(pContext));
		lBuilder.append("&systemVersion").append("=").append(getSystemVersion(pContext));
		lBuilder.append("&uniqueId").append("=").append(getDeviceId(pContext));
		return lBuilder.toString();
	}

	/**
	 * 获取设备id
	 */
	public static String getDeviceId(Context pContext) {
		// Needs the phone-state permission (and from Android 10 a privileged app); without it
		// TelephonyManager throws SecurityException. Null, empty or refused ids become "unknown".
		String id = null;
		try {
			id = ((TelephonyManager) pContext
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// refused: the id stays null
		}
		if (id == null || "".equals(id)) {
			id = "unknown";
		}
		return id;
	}

	/**
	 * 获取产品版本号
	 */
	public static String getVersionCode(Context pContext) {
		String versionCode = "unknown";
		try {
			// Flag 0 asks only for basic package info about the app's own package.
			PackageInfo pi = pContext.getPackageManager().getPackageInfo(
					pContext.getPackageName(), 0);
			// versionCode is an int, and appending "" turns a value such as 12 into "12".
			versionCode = pi.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取产品版本名
	 */
	public static String getVersionName(Context pContext) {
		String versionName = "unknown";
		try {
			PackageInfo pi = pContext.getPackageManager().getPackageInfo(
					pContext.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取系统版本号
	 */
	public static String getSystemVersion(Context pContext) {
		String version = Build.VERSION.RELEASE + "";
		// An empty release string is reported as "unknown".
		if (version == null || "".equals(version)) {
			version = "unknown";
		}
		return version;
	}
}
