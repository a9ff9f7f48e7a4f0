/*
 * Turns the collected key-value params into request text in one of two forms. build nests them,
 * together with the action and device fields, into JSON text. newBuild joins them into a
 * URL-encoded query string and adds an auth token when none appears.
 */
package com.ixsatro.mobile.common.das;

import android.net.Uri;
import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class SSHttpParams extends HttpParams {

    public static SSHttpParams newParams() {
        return new SSHttpParams();
    }

    @Override
    public String build() throws JSONException {
        JSONObject jsonobj = new JSONObject();
        for (HttpParams.Param param : params) {
            jsonobj.put(param.key, param.value);
        }

        // jsonobjDevice
        JSONObject jsonobjDevice = new JSONObject();
        jsonobjDevice.put("appVersion", SSApp.getInstance().getVersion());
        jsonobjDevice.put("userToken", SSApp.getInstance().getUserToken());
        jsonobjDevice.put("channelCode", SSApp.getInstance().getSid());
        jsonobjDevice.put("systemVersion", SSApp.getInstance().getsVerison());
        jsonobjDevice.put("deviceType", SSApp.getInstance().getType());
        jsonobjDevice.put("deviceId", SSApp.getInstance().getDeviceID());
        jsonobjDevice.put("deviceToken", SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN));
        jsonobjDevice.put("whRatio", SSApp.getInstance().getWhRatio());

        // add action
        jb.put("action", action);

        // add userId and authToken
        jsonobj.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        // Put after the loop, so userId and authToken replace any caller params with the same
        // name.
        jsonobj.put("authToken", SSApp.getInstance().getUserAuthToken());

        // add params
        jb.put("params", jsonobj);

        // add device
        jb.put("device", jsonobjDevice);
        // The result is jb's JSON text, which now holds the action, params and device entries.
        return jb.toString();
    }

    @Override
    public String newBuild() {
        StringBuilder query = new StringBuilder();
        for (HttpParams.Param param : params) {
            // Keys and values are URL encoded before being joined.
            query.append(Uri.encode(param.key)).append('=').append(Uri.encode(param.value)).append('&');
        }

        if (query.length() > 0) {
            // Drops the trailing & left by the loop, so params a=1 and b=2 give "a=1&b=2".
            query.deleteCharAt(query.length() - 1);
        }

        if (!TextUtils.isEmpty(query.toString())) {
            // This is a substring test on the whole query, so any key or value containing
            // authToken also suppresses the extra token. An empty query is returned empty, without
            // a token.
            if (!query.toString().contains("authToken")) {
                return query.toString() + "&authToken=" + SSApp.getInstance().getUserAuthToken();
            }
        }

        return query.toString();
    }
}
