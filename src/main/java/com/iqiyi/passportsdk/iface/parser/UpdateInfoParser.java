package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.http.AbsParser;

import org.json.JSONObject;

/**
 * Result of a profile change: "success", or the server's code (e.g. "P00600": the nickname is
 * taken; "P00181#message": it breaks a rule the message tells).
 */
public class UpdateInfoParser extends AbsParser<String> {
    @Override
    public String parse(JSONObject json) {
        // Only P00181 keeps the server's message; any other failing code comes back alone, e.g.
        // "P00600".
        String code = readString(json, "code", "");
        if ("A00000".equals(code)) {
            return "success";
        }
        // P00181 (the name breaks a rule) carries the server's message after '#', for the page.
        return "P00181".equals(code) ? code + "#" + readString(json, "msg", "") : code;
    }
}
