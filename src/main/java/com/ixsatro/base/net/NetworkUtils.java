/*
 * Reads the device's network state from Android system services. Every network query goes through
 * getCurrentActiveNetwork, which yields the active NetworkInfo or null, and each caller turns null
 * into a fallback of false, UNKNOWN or null. getIP picks between Wi-Fi connection info and a scan
 * of network interfaces depending on whether Wi-Fi is enabled.
 */
package com.ixsatro.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {

	/**
	 * Each constant carries a fixed string code from "0" to "6", read back through getType().
	 */
	public static enum Type {
		UNKNOWN("0"), // 未知网络
		WIFI("1"), // wifi
		MOBILE("2"), // 移动服务商网络
		MOBILE2G("3"), // 2g
		MOBILE3G("4"), // 3g
		MOBILE4G("5"), // 4g
		ETHERNET("6"), // 以太网

		;

		private String type;

		private Type(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * Any exception from the service lookup is swallowed, so callers see null both when no network
	 * is active and when the query failed.
	 */
	public static NetworkInfo getCurrentActiveNetwork(Context context) {
		try {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (conn != null) {
				NetworkInfo info = conn.getActiveNetworkInfo();

				if (info != null) {
					return info;
				}
			}
		} catch (Exception e) {

		}

		return null;
	}

	public static boolean isAvailable(Context context) {

		NetworkInfo info = getCurrentActiveNetwork(context);

		if (info != null) {
			return info.isAvailable();
		}

		return false;
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = getCurrentActiveNetwork(context);

		if (info != null) {
			return info.isConnected();
		}

		return false;
	}

	/**
	 * 获取当前活动的网络类型
	 */
	public static Type getType(Context context) {
		Type result = Type.UNKNOWN;

		NetworkInfo conn = getCurrentActiveNetwork(context);

		if (conn != null) {
			// Only mobile, Wi-Fi and Ethernet are mapped; other connection types stay UNKNOWN, and
			// MOBILE2G, MOBILE3G and MOBILE4G are never produced here.
			switch (conn.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				result = Type.MOBILE;
				break;
			case ConnectivityManager.TYPE_WIFI:
				result = Type.WIFI;
				break;
			case ConnectivityManager.TYPE_ETHERNET:
				result = Type.ETHERNET;
				break;
			}
		}
		return result;
	}

	public static String getTypeName(Context context) {
		String result = null;
		NetworkInfo conn = getCurrentActiveNetwork(context);
		if (conn != null) {
			result = conn.getTypeName();
		}
		return result;
	}

	public static String getSubTypeName(Context context) {
		String result = null;
		NetworkInfo conn = getCurrentActiveNetwork(context);
		if (conn != null) {
			result = conn.getSubtypeName();
		}
		return result;
	}

	public static String getIP(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// 判断wifi是否开启
		if (!wifiManager.isWifiEnabled()) {
			// With Wi-Fi off, this returns the host address of the first non-loopback address
			// across all interfaces in enumeration order, which may be IPv6; an empty string means
			// none was found or listing the interfaces failed.
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							return inetAddress.getHostAddress();
						}
					}
				}
			} catch (SocketException ex) {
				ex.printStackTrace();
			}
			return "";
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return intToIp(ipAddress);
	}

	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	public static String getUserAgent(Context context) {
		WebView webview = new WebView(context);
		WebSettings webset = webview.getSettings();
		return webset.getUserAgentString();
	}
	
}
