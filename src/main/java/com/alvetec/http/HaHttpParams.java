package com.alvetec.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数: ordered key/value pairs, encoded as a query string or form body.
 */
public class HaHttpParams {

    /**
     * A list, not a map, so insertion order is the encoded order.
     */
    private final List<String[]> entries = new ArrayList<>();

    public static HaHttpParams newParams() {
        return new HaHttpParams();
    }

    /**
     * Replaces the value of a key already present, keeping its position; a new key goes last.
     */
    public HaHttpParams put(String key, String value) {
        // A linear scan, so each put costs O(n) in the number of keys.
        for (String[] e : entries) {
            if (e[0].equals(key)) {
                e[1] = value;
                return this;
            }
        }
        entries.add(new String[]{key, value});
        return this;
    }

    /**
     * Appends the other set's pairs after these ones (a repeated key takes the other's value).
     */
    public HaHttpParams mergeToEnd(HaHttpParams other) {
        if (other != null) {
            for (String[] e : other.entries) {
                // Goes through put: a=1&b=2 merged with b=3&c=4 gives a=1&b=3&c=4, with b keeping
                // its place.
                put(e[0], e[1]);
            }
        }
        return this;
    }

    /**
     * "k1=v1&k2=v2" with keys and values URL-encoded as UTF-8; a null value is sent empty.
     */
    public String encode() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] e : entries) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder turns a space into "+", and a null value gives "key=" with nothing
                // after it.
                sb.append(URLEncoder.encode(e[0], "UTF-8")).append('=');
                if (e[1] != null) {
                    sb.append(URLEncoder.encode(e[1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException ignored) {
            // UTF-8 is always supported
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return encode();
    }
}
