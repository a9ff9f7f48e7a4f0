package com.iqiyi.passportsdk.external.http;

import org.json.JSONObject;

/**
 * Turns a JSON response into the value of a request.
 */
public interface IParser<T> {

    T parse(JSONObject json);
}
