/*
 * Collects device identifiers and build details, mostly by delegating to PrivacyApi and falling
 * back to a second source when a value is empty or is listed in PrivacyApi.FAILMAC. The MAC and
 * Bluetooth lookups each try one source, check the result, then try the other. Vendor and OS
 * checks read system properties by reflection on android.os.SystemProperties. getTerm gathers
 * model, brand, versions and board into a JSON string of URL-encoded values. The only shared
 * mutable state is the mobile model cache, filled on first use.
 */
package org.velreren.video.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.velreren.baselib.privacy.PrivacyApi;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

public class DeviceUtil {

	/**
	 * Placeholder IMEI values that isBlackImei compares against, ignoring case; filled by the
	 * static block.
	 */
	private static final List<String> FAIL_IMEI = new ArrayList<>();
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

	static {
		FAIL_IMEI.add("unknown");
		FAIL_IMEI.add("0x00000000");
		FAIL_IMEI.add("0x80f28490");
		FAIL_IMEI.add("android-box");
		FAIL_IMEI.add("dummy_phone_device");
		sGalaxyExist = true;
	}

	/**
	 * The device id getter is tried first; only on API 26 and above, and only when that result is
	 * null or empty, is the second getter used, so the result can still be null or empty.
	 */
	public static String getImei(Context context) {
		String imei = PrivacyApi.getPhDevId(context);
		if (TextUtils.isEmpty(imei) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			imei = PrivacyApi.getPhIme(context);
		}
		return imei;
	}

	/**
	 * The argument must be non-null. Returns true for a FAIL_IMEI match or for a value made only
	 * of '0' characters, so "000000" gives true and "0001" gives false; an empty string skips the
	 * loop and also gives true.
	 */
	private static boolean isBlackImei(String imei) {
		for (String item : FAIL_IMEI) {
			if (item.equalsIgnoreCase(imei)) {
				return true;
			}
		}

		boolean isBlack = true;
		for (int i = 0; i < imei.length(); i++) {
			if (imei.charAt(i) != '0') {
				isBlack = false;
				break;
			}
		}
		return isBlack;
	}

	/**
	 * 获取用户的mac地址
	 *
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		// When PrivacyApi forbids MAC access, no source is queried at all.
		if (PrivacyApi.isForbidMac(context)) {
			return "";
		}
		String mac = "";
		// On API 23 and above the network-interface lookup runs first and the Wi-Fi getter is the
		// fallback; below 23 the order is reversed. In both branches an empty result or one listed
		// in FAILMAC triggers the other source.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mac = getMacAddrByNetConfig(context);
			if (DebugLog.isDebug()) {
				DebugLog.i("QyContext_IQSDK_DeviceId",
						new Object[] { "Qsdk_getMacAddress_first#getMacByConfig:", mac });
			}
			if (TextUtils.isEmpty(mac) || PrivacyApi.FAILMAC.contains(mac)) {
				mac = PrivacyApi.getPhWifiMac(context);
			}
		} else {
			mac = PrivacyApi.getPhWifiMac(context);
			if (DebugLog.isDebug()) {
				DebugLog.i("QyContext_IQSDK_DeviceId",
						new Object[] { "Qsdk_getMacAddress_first#getPhWifiMac:", mac });
			}
			if (TextUtils.isEmpty(mac) || PrivacyApi.FAILMAC.contains(mac)) {
				mac = getMacAddrByNetConfig(context);
			}
		}
		// The fallback source may return null, so callers always get a non-null string.
		return mac != null ? mac : "";
	}

	/**
	 * 获取系统版本号
	 *
	 * @return
	 */
	public static String getOSVersionInfo() {
		return Build.VERSION.RELEASE;
	}

	public static String getDevice() {
		return Build.DEVICE;
	}

	public static String getProduct() {
		return Build.PRODUCT;
	}

	public static String getBoard() {
		return Build.BOARD;
	}


	private static volatile boolean sGalaxyExist;

	/**
	 * True only when the manufacturer string matches "HONOR" ignoring case and the property read
	 * by isHonorOldDevice is empty.
	 */
	public static boolean isHonorNewDevice() {
		return isHonorDevice() && !isHonorOldDevice();
	}

	public static boolean isHonorDevice() {
		return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
	}

	private static boolean isHonorOldDevice() {
		// getBuildVersion returns "" when the property is unset or the reflective call fails, so a
		// failed read also counts as not old.
		String expendLevel = getBuildVersion("ro.build.version.emui");
		boolean isOld = !TextUtils.isEmpty(expendLevel);
		return isOld;
	}

	/**
	 * Calls the static get(String) by reflection; the receiver passed to invoke is ignored for a
	 * static method. Any exception is logged and yields "".
	 */
	private static String getBuildVersion(String propName) {
		String line;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method m = c.getDeclaredMethod("get", new Class[] { String.class });
			line = (String) m.invoke(c, new Object[] { propName });
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
			line = "";
		}
		return line;
	}

	/**
	 * A package that is not installed makes getPackageInfo throw, which is caught there, so the
	 * result is false.
	 */
	private static boolean hasHMSService(Context context, String pkgName) {
		PackageInfo packageInfo = getPackageInfo(context, pkgName);
		if (packageInfo != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null for an empty package name, a null context or manager, or any exception from the
	 * lookup.
	 */
	private static PackageInfo getPackageInfo(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}
		PackageInfo pi = null;
		try {
			if (context != null) {
				PackageManager mPackageManager = context.getPackageManager();
				if (mPackageManager != null) {
					pi = mPackageManager.getPackageInfo(packageName, 128);
				}
			}
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
		}
		return pi;
	}

	/**
	 * The three package names are checked in a fixed order and the first installed one wins; when
	 * none is installed, the first name is still returned as the default.
	 */
	public static String getHuaweiServicePkgName(Context context) {
		if (hasHMSService(context, "com.huawei.hwid")) {
			return "com.huawei.hwid";
		}
		if (hasHMSService(context, "com.huawei.hms")) {
			return "com.huawei.hms";
		}
		if (hasHMSService(context, "com.huawei.hwid.tv")) {
			return "com.huawei.hwid.tv";
		}
		return "com.huawei.hwid";
	}

	/**
	 * 获取终端设备相关信息
	 *
	 * @param context
	 * @return
	 */
	public static String getTerm(Context context) {
		// Text values go through encodingUTF8, so a null or empty field becomes "" and a model
		// like "Pixel 7" becomes "Pixel+7". api_level and isHonorNewDevice are stored as strings.
		// Any exception leaves term as "".
		String term = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("ua", encodingUTF8(getMobileModel()));
			jsonObject.put("bran", encodingUTF8(Build.BRAND));
			jsonObject.put("factory", encodingUTF8(Build.MANUFACTURER));
			jsonObject.put("os_version", encodingUTF8(getOSVersionInfo()));
			jsonObject.put("api_level", String.valueOf(Build.VERSION.SDK_INT));
			jsonObject.put("device", encodingUTF8(getDevice()));
			jsonObject.put("product", encodingUTF8(getProduct()));
			jsonObject.put("board", encodingUTF8(getBoard()));
			jsonObject.put("isHonorNewDevice", isHonorNewDevice() + "");
			term = jsonObject.toString();
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
		}
		if (DebugLog.isDebug()) {
			DebugLog.i("QyContext_IQSDK_DeviceId", new Object[] { "getTerm, terminal:", term });
		}
		return term;
	}

	public static String encodingUTF8(String value) {
		return encoding(value, "UTF-8");
	}

	/**
	 * 通过网络接口取MAC
	 *
	 * @return wlan0 的MAC地址，为空时取 eth0 的MAC地址
	 */
	private static String getMacAddrByNetConfig(Context context) {
		// eth0 is asked only when wlan0 gives an empty result. A SocketException leaves whatever
		// value was last assigned.
		String netConfigMac = "";
		try {
			netConfigMac = getMacAddrByInterfaceName(context, "wlan0");
			if (TextUtils.isEmpty(netConfigMac)) {
				netConfigMac = getMacAddrByInterfaceName(context, "eth0");
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return netConfigMac;
	}

	/**
	 * 根据interface获取mac
	 *
	 * @param interfaceName 网络接口名
	 */
	private static String getMacAddrByInterfaceName(Context context, String interfaceName) throws SocketException {
		return PrivacyApi.getPhMac(context, interfaceName);
	}

	/**
	 * 获取androidid
	 *
	 * @param context application上下文
	 * @return androidid
	 */
	public static String getAndroidId(Context context) {
		return PrivacyApi.getPhAndId(context);
	}

	/**
	 * 获取imsi
	 *
	 * @param context application上下文
	 * @return imsi
	 */
	public static String getImsi(Context context) {
		return PrivacyApi.getPhSubId(context);
	}

	/**
	 * 获取蓝牙mac地址
	 *
	 * @param context
	 * @return
	 */
	public static String getBluetoothAddress(Context context) {
		// Requires BLUETOOTH, and on API 31 and above also BLUETOOTH_CONNECT. Without them the
		// adapter is not queried; the reflective fallback checks the same permissions, so the
		// result is "".
		boolean hasPermission = (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED);
		boolean hasConnectPermission = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			hasConnectPermission = (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED);
		}

		String mac = "";
		if (hasPermission && hasConnectPermission) {
			try {
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (bluetoothAdapter != null) {
					mac = bluetoothAdapter.getAddress();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// An empty result or one listed in FAILMAC sends the lookup down the reflective path.
		if (TextUtils.isEmpty(mac) || PrivacyApi.FAILMAC.contains(mac)) {
			mac = getBluetoothAddressByReflect(context);
		}

		return !TextUtils.isEmpty(mac) ? mac : "";
	}

	/**
	 * Reads the adapter's private mService field and calls getAddress on that object. A null
	 * adapter or a missing field or method throws inside the try, so the result stays "".
	 */
	private static String getBluetoothAddressByReflect(Context context) {
		if (context == null) {
			return "";
		}

		boolean hasPermission = (ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED);
		boolean hasConnectPermission = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			hasConnectPermission = ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
		}
		String bluetoothMac = "";
		if (hasPermission && hasConnectPermission) {
			try {
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				Field mServiceField = mBluetoothAdapter.getClass().getDeclaredField("mService");
				mServiceField.setAccessible(true);

				Object btManagerService = mServiceField.get(mBluetoothAdapter);

				if (btManagerService != null) {
					bluetoothMac = (String) btManagerService.getClass().getDeclaredMethod("getAddress").invoke(btManagerService);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bluetoothMac;
	}

	/**
	 * 是否为华为EMUI系统（不含荣耀品牌）
	 *
	 * @return
	 */
	public static boolean isHuaweiEmui() {
		// True when the EMUI version property is non-empty and the brand is not "honor" ignoring
		// case. The brand is URL-encoded before the comparison, which leaves plain letters
		// unchanged. invoke gets a null receiver because get is static.
		boolean huai = false;
		try {
			String huawei_identifier = "ro.build.version.emui";
			Class<?> cl = Class.forName("android.os.SystemProperties");
			Method method = cl.getDeclaredMethod("get", String.class);
			method.setAccessible(true);
			String osVersion = (String) method.invoke(null, huawei_identifier);
			boolean emmu_flag = !TextUtils.isEmpty(osVersion);
			boolean honor_flag = "honor".equalsIgnoreCase(encoding(Build.BRAND, "UTF-8"));
			huai = (emmu_flag && !honor_flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (DebugLog.isDebug()) {
			DebugLog.i("QyContext_IQSDK_DeviceId", "isHuaweiEmui:" + huai);
		}
		return huai;
	}

	/**
	 * Null or empty input gives "". An empty charset name falls back to the one-argument
	 * URLEncoder.encode. An encoding failure also gives "". For example, "a b&c" becomes
	 * "a+b%26c".
	 */
	private static String encoding(String input, String charCode) {
		String encodeResult = "";
		try {
			if (!TextUtils.isEmpty(input)) {
				if (!TextUtils.isEmpty(charCode)) {
					encodeResult = URLEncoder.encode(input, charCode);
				} else {
					encodeResult = URLEncoder.encode(input);
				}
			}
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			// ignore
		}
		return encodeResult;
	}

	/**
	 * Miui
	 *
	 * @return
	 */
	public static boolean isMIUI() {
		// True when the MIUI version property holds any non-empty value.
		return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME, ""));
	}

	/**
	 * The two-argument get returns defaultValue when the key is unset. defaultValue is also
	 * returned when any reflective step throws.
	 */
	public static String getSystemProperty(String key, String defaultValue) {
		try {
			Class clz = Class.forName("android.os.SystemProperties");
			Method method = clz.getMethod("get", String.class, String.class);
			return (String) method.invoke(clz, key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	// 缓存的mobileModel
	private static String sMobileModel = "";
	/**
	 * Once set, sMobileModel is returned unchanged for the rest of the process; the flag is not
	 * volatile and the method is not synchronized.
	 */
	private static boolean sMobileModelInit = false;

	public static String getMobileModel() {
		if (sMobileModelInit) {
			return sMobileModel;
		}
		// On MIUI the marketname property is preferred and ro.product.model is the fallback; a
		// reflection failure leaves "". Other devices use Build.MODEL.
		if (isMIUI()) {
			String marketName = "";
			try {
				Class clz = Class.forName("android.os.SystemProperties");
				Method setMethod = clz.getDeclaredMethod("get", String.class, String.class);
				marketName = (String) setMethod.invoke(clz, "ro.product.marketname", "");
				if (TextUtils.isEmpty(marketName)) {
					marketName = (String) setMethod.invoke(clz, "ro.product.model", "");
				}
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			sMobileModel = marketName;
		} else {
			sMobileModel = android.os.Build.MODEL;
		}
		// Build.MODEL or the reflective call can yield null, so the cached value is always
		// non-null.
		if (sMobileModel == null) {
			sMobileModel = "";
		}
		sMobileModelInit = true;
		return sMobileModel;
	}

	/**
	 * 百度cuid获取
	 *
	 * @return
	 */
	public static String getBaiduCuid(Context context) {

		return "";
	}
}
