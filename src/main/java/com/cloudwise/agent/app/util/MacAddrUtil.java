/*
 * Looks up the device MAC address by trying three sources in turn: the Wi-Fi service, the wlan0
 * network interface, then the sysfs address file read through a shell. getLocalMacAddress moves to
 * the next source only when the current one gives null or 02:00:00:00:00:00. It substitutes
 * 00:00:00:00:00:00 when the result is still empty. Each helper catches its own failures and
 * reports them as null.
 */
package com.cloudwise.agent.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取MAC地址工具类
 * 
 */
public class MacAddrUtil {

	/**
	 * 通过Android WIFI接口获取WIFI上的MAC地址 要求:
	 * android.permission.ACCESS_WIFI_STATE
	 * 
	 * @param context
	 * @return
	 */
	private static String getMacAddrFromWifiInfo(Context context) {
		String macAddress = null;
		try {
			WifiInfo wifiInfo = null;
			PackageManager pm = context.getPackageManager();

			// Without the ACCESS_WIFI_STATE grant the Wi-Fi service is never queried and null is
			// returned.
			boolean permission = (pm.checkPermission(
					"android.permission.ACCESS_WIFI_STATE",
					context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
			if (permission) {
				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				wifiInfo = wifi.getConnectionInfo();
				macAddress = wifiInfo.getMacAddress();
			}
		} catch (Exception ex) {
			macAddress = null;
		}
		return macAddress;
	}

	/**
	 * 通过/sys/class/net/wlan0/address文件读取 要求：当前使用的wifi
	 * */
	private static String getMacAddrFromProperty() {
		String macAddr = null;
		String str = "";
		try {
			Process pp = Runtime.getRuntime()
					.exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			// Only the first line of the command's output is kept, trimmed; no output at all
			// leaves null.
			while (str != null) {
				str = input.readLine();
				if (str != null) {
					macAddr = str.trim();// 去空格
					break;
				}
			}
		} catch (Exception ex) {
			macAddr = null;
			ex.printStackTrace();
		}

		return macAddr;
	}

	/**
	 * 通过Android内部的NetworkInterface接口读取网卡硬件地址；
	 * 找不到指定网卡时返回最后一个有硬件地址的网卡的地址
	 * */
	private static String getMacAddrFromNetworkInterface(String ifname) {
		String addr = null;
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();
				byte[] macBytes = networkInterface.getHardwareAddress();
				if (macBytes == null || macBytes.length == 0) {
					continue;
				}
				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					// %02X renders each byte as two uppercase hex digits, negative bytes included,
					// so bytes 0x0A and 0xFF give "0A:FF" once the trailing colon is dropped.
					res1.append(String.format("%02X:", b));
				}
				if (res1.length() > 0) {
					res1.deleteCharAt(res1.length() - 1);
				}
				addr = res1.toString();
				// addr keeps the latest formatted address, so if no interface is named ifname, the
				// last one with a hardware address is returned, or null if none has one.
				if (networkInterface.getName().equals(ifname)) {
					return addr;
				}
			}

		} catch (SocketException ex) {
			addr = null;
			ex.printStackTrace();
		}
		return addr;
	}

	/**
	 * 获取Mac地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getLocalMacAddress(Context context) {
		String addr = getMacAddrFromWifiInfo(context);

		if (addr == null || addr.equals("02:00:00:00:00:00")) { // 读取wlan0
			addr = getMacAddrFromNetworkInterface("wlan0");

			if (addr == null || addr.equals("02:00:00:00:00:00")) {
				addr = getMacAddrFromProperty();
			}
		}
		if (TextUtils.isEmpty(addr)) {
			addr = "00:00:00:00:00:00";
		}

		return addr;
	}
}
