package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.http.AbsParser;

import org.json.JSONObject;

/**
 * Result of a profile change on the lite pages: "success", or "code#message" so the page can
 * show the server's text.
 */
public class LiteUpdateInfoParser extends AbsParser<String> {
    @Override
    public String parse(JSONObject json) {
        String code = readString(json, "code", "");
        // Unlike UpdateInfoParser, every failing code carries the server's message, e.g.
        // "P00600#text".
        return "A00000".equals(code) ? "success" : code + "#" + readString(json, "msg", "");
    }
}
