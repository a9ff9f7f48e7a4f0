package org.velreren.net.toolbox;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns response bytes into values; a body that is not valid JSON gives null.
 */
public class ConvertTool {
    public static JSONObject convertToJSONObject(byte[] bytes, String charset) {
        if (bytes == null) {
            return null;
        }
        try {
            // A null charset means UTF-8; an unknown charset name, or a body that is a JSON array
            // rather than an object, gives null.
            return new JSONObject(new String(bytes, charset == null ? "UTF-8" : charset));
        } catch (JSONException | UnsupportedEncodingException e) {
            return null;
        }
    }
}
