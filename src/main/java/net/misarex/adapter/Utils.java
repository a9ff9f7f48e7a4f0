/*
 * Null-safe helpers for the adapter: string forms of a call's URL and protocol for connection
 * events, and decoding of response bytes into a JSONObject.
 */
package net.misarex.adapter;

import okhttp3.Call;
import okhttp3.Protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    public static String getProtocol(Protocol protocol) {
        if (protocol !=null) {
            return protocol.toString();
        }
        return null;
    }

    public static String getUrl(Call call) {
        if (call != null && call.request() != null && call.request().url() != null) {
            return call.request().url().toString();
        }
        return null;
    }

    /**
     * Returns null when bytes is null or the decoded text is not a valid JSON object, so callers
     * must expect null.
     */
    public static JSONObject convertToJSONObject(byte[] bytes, String charset) {
        JSONObject jsonObject = null;

        if (bytes == null) {
            return null;
        }

        String jsonString = null;
        try {
            jsonString = new String(bytes, charset);
        } catch (Exception e) {
            //发生异常时回退为默认编码
            jsonString = new String(bytes);
        } catch (OutOfMemoryError oom) {
        }

        //转jsonobject
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException ex) {
        }

        return jsonObject;
    }
}
