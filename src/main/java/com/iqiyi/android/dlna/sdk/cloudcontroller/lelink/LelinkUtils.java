/*
 * Provides static helpers for this cloud module: a hashed phone id made from an Android id, a
 * numeric check on UIDs, and recognition of discovered UPnP devices. Device recognition needs all
 * three of a manufacturer name, a manufacturer URL and a non-empty UID to match.
 */
package com.iqiyi.android.dlna.sdk.cloudcontroller.lelink;

import android.text.TextUtils;

import java.math.BigInteger;

import org.cybergarage.upnp.Device;
import org.cybergarage.util.Debug;
import org.cybergarage.util.MD5Util;

/**
 * 乐播云的工具类。
 */
public class LelinkUtils {

	/**
	 * 标识设备是乐播设备的标签。
	 */
	public static final String MANUFACTURER_LELINK = "LEBO";

	/**
	 * 标识设备是乐播设备的制造商链接
	 */
	public static final String MANUFACTURERURL_LELINK = "http://www.hpplay.com.cn";

	/**
	 * 根据Android手机的设备号生成乐播接口需要的phoneid。
	 * 
	 * @param androidId
	 *            由手机生成的设备号。
	 * @return 生成的phoneid，如果放入参数为空则返回空字符串。
	 */
	public static String generatePhoneIdByImei(String androidId) {
		// An empty id would still hash to a value, so it is mapped to "" here instead.
		if (TextUtils.isEmpty(androidId)) {
			return "";
		}
		// 已进行空判断 不需要catch一个空指针异常出来
		String androidIdLow = androidId.toLowerCase();
		// The id is lowercased before hashing, so "ABC" and "abc" give the same phone id, and the
		// hex digest is lowercased as well.
		return MD5Util.getStringMd5(androidIdLow).toLowerCase();
	}

	/**
	 * 指示该字符串所代表的UID是否有效。
	 * 
	 * @param uid
	 * @return 是有效的 则返回true，当确认无效的时候才返回false。
	 */
	public static boolean isAvailableUid(String uid) {
		if (TextUtils.isEmpty(uid)) {
			return false;
		}

		try {
			// Parsing only checks the format: "123" and "-5" pass, while "12a" throws and is
			// rejected; the value itself is discarded.
			new BigInteger(uid);
			return true;
		} catch (Exception e) {
			Debug.error(TAG, "Uid is not a large Number!", e);
			return false;
		}
	}

	/**
	 * 指示当前设备是否为乐播设备。
	 * 
	 * @param dev
	 *            指定设备
	 * @return 是乐播云设备则返回true，否则返回false。
	 */
	public static boolean isLelinkCloudDevice(Device dev) {
		if (dev == null) {
			return false;
		}

		String manufacture = dev.getManufacture();
		String manufactureUrl = dev.getManufactureURL();
		String lelinkUid = dev.getLelinkUid();

		// Constants go on the left of equals so that a null manufacturer or URL just fails the
		// match; a device with an empty UID is rejected even when both match.
		if (MANUFACTURER_LELINK.equals(manufacture)
				&& MANUFACTURERURL_LELINK.equals(manufactureUrl)
				&& !TextUtils.isEmpty(lelinkUid)) {
			return true;
		} else {
			return false;
		}
	}

	private static final String TAG = LelinkUtils.class.getSimpleName();
}
