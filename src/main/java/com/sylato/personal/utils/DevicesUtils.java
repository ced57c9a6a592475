/*
 * Reads device details from Build, TelephonyManager and WifiManager, and condenses identifiers
 * into one hash through CommonUtils.md5Hex.
 */
package com.sylato.personal.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DevicesUtils {
	public static String getDeviceModel() {
		StringBuilder builder = new StringBuilder();
		builder.append(Build.MANUFACTURER);
		builder.append(" ");
		builder.append(Build.MODEL);
		return builder.toString();
	}

	/**
	 * Concatenates the IMEI, the subscriber id and the Wi-Fi MAC address, then returns their MD5
	 * as 32 hex characters. StringBuilder appends a null value as the text "null", so a missing
	 * part still yields a hash.
	 */
	public static String getDeviceId(Context context) {
		StringBuilder builder = new StringBuilder();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		builder.append(imei);
		String imsi = tm.getSubscriberId();
		builder.append(imsi);
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiMgr.getConnectionInfo();
		if (info != null) {
			builder.append(info.getMacAddress());
		}
		return CommonUtils.md5Hex(builder.toString());
	}
}
