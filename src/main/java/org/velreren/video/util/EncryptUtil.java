/*
 * Converts strings to and from standard Base64 without line breaks, reading and writing the text
 * as UTF-8.
 */
package org.velreren.video.util;

import android.text.TextUtils;
import android.util.Base64;

import org.velreren.basecore.utils.ExceptionUtils;

public class EncryptUtil {
	public static String decodeBase64(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		String result = "";
		try {
			byte[] decoded = Base64.decode(str, Base64.NO_WRAP);
			result = new String(decoded, "UTF-8");
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
		}
		// Empty input and a failed decode both give an empty string, never null.
		return result;
	}

	public static String encodeBase64(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		String result = "";
		try {
			result = new String(Base64.encode(str.getBytes("UTF-8"), Base64.NO_WRAP));
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
		}
		return result;
	}
}
