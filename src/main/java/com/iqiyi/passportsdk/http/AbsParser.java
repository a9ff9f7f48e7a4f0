package com.iqiyi.passportsdk.http;

import com.iqiyi.passportsdk.external.http.IParser;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;

import org.json.JSONObject;

/**
 * Base of the response parsers, with the JSON readers.
 */
public abstract class AbsParser<T> implements IParser<T> {

    /**
     * Every parser reads through these helpers, so a change to PsdkJsonUtils reaches all of them.
     */
    protected String readString(JSONObject json, String key) {
        return PsdkJsonUtils.readString(json, key);
    }

    protected String readString(JSONObject json, String key, String def) {
        return PsdkJsonUtils.readString(json, key, def);
    }

    protected JSONObject readObj(JSONObject json, String key) {
        return PsdkJsonUtils.readObj(json, key);
    }

    protected long readLong(JSONObject json, String key) {
        return PsdkJsonUtils.readLong(json, key);
    }
}
