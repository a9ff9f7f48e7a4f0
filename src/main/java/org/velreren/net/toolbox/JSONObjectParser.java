/*
 * Converts response bytes to a JSONObject through ConvertTool and, when built with DATA, narrows
 * the result to its "data" child object.
 */
package org.velreren.net.toolbox;

import android.text.TextUtils;

import org.json.JSONObject;
import org.velreren.net.convert.IResponseConvert;

public class JSONObjectParser implements IResponseConvert<JSONObject> {
    public static final int DATA = 1;
    /**
     * Stays 0 with the no-argument constructor, so parse returns the whole object.
     */
    private int type;

    public JSONObjectParser() {
    }

    public JSONObjectParser(int type) {
        this.type = type;
    }

    @Override
    public boolean isSuccessData(JSONObject jsonObject) {
        // Only null counts as a failure, so a DATA parser whose response has no "data" object
        // fails here.
        return jsonObject != null;
    }

    public JSONObject parse(JSONObject jsonObject) {
        return type == DATA ? readObj(jsonObject, "data") : jsonObject;
    }

    @Override
    public JSONObject convert(byte[] bytes, String s) {
        return parse(ConvertTool.convertToJSONObject(bytes, s));
    }

    public static JSONObject readObj(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }
        // optJSONObject yields null when the key is absent or its value is not an object.
        return jsonObject.optJSONObject(key);
    }
}
