package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.http.AbsParser;

import org.json.JSONObject;

/**
 * Result of a nickname or self-introduction change: the whole answer as JSON text, as the page
 * reads the code and the message itself.
 */
public class NicknameOrIntroParser extends AbsParser<String> {
    @Override
    public String parse(JSONObject json) {
        // A null answer becomes the empty string, so callers always get text, never null.
        return json == null ? "" : json.toString();
    }
}
