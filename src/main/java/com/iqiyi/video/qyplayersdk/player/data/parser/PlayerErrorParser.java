/*
 * Pulls a server error code out of a JSON string whose "server_json" field holds a further JSON
 * text, and wraps that code in a PlayerError or PlayerErrorV2. Both methods return null for empty
 * input or an empty server_json. Malformed JSON at either level is printed and still yields an
 * error object whose code is the empty string.
 */
package com.iqiyi.video.qyplayersdk.player.data.parser;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerErrorParser {
	private static final String TAG = "PlayerErrorParser";

	public static PlayerError parse(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		String eCodeStr = "";
		try {
			JSONObject jsonObject = new JSONObject(content);
			String outerJson = jsonObject.optString("server_json");
			if (TextUtils.isEmpty(outerJson)) {
				return null;
			}
			// server_json is read as a string, so it needs a second parse to reach the "code"
			// field.
			JSONObject outerJsonObject = new JSONObject(outerJson);
			eCodeStr = outerJsonObject.optString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The error keeps code 0 and an empty message; the server code set next is its only
		// payload.
		PlayerError error = PlayerError.createCustomError(0, "");
		error.setServerCode(eCodeStr);

		PlayerSdkLog.i("PLAY_SDK", TAG, "; parse PlayerErrorParser ; result = ", eCodeStr);
		return error;
	}

	public static PlayerErrorV2 parseV2Error(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		String eCodeStr = "";
		try {
			JSONObject jsonObject = new JSONObject(content);
			String outerJson = jsonObject.optString("server_json");
			if (TextUtils.isEmpty(outerJson)) {
				return null;
			}
			JSONObject outerJsonObject = new JSONObject(outerJson);
			eCodeStr = outerJsonObject.optString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The V2 error carries the server code through its details instead of a server-code field.
		PlayerErrorV2 error = PlayerErrorV2.createCustomError();
		error.setDetails(eCodeStr);

		PlayerSdkLog.i("PLAY_SDK", TAG, "; parse PlayerErrorParser ; result = ", eCodeStr);
		return error;

	}
}
