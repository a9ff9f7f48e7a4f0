package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.http.AbsParser;

import org.json.JSONObject;

/**
 * Result of a profile change: "success", or the server's code (e.g. "P00600": the nickname is
 * taken).
 */
public class UpdateInfoParser extends AbsParser<String> {
    @Override
    public String parse(JSONObject json) {
        String code = readString(json, "code", "");
        return "A00000".equals(code) ? "success" : code;
    }
}
