/*
 * Encodes a string map as a URL-encoded form once, at construction, and wraps the stored bytes in
 * an OkHttp RequestBody whose media type is the inherited content type.
 */
package org.velreren.net.entity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FormBody extends BaseBody<byte[]> {

    public FormBody(Map<String, String> param) {
        if (param != null && param.size() > 0) {
            // The map is encoded with the encoding current at construction, so a later
            // setParamsEncoding changes only the charset named in the content type, not these
            // bytes.
            mBody = encodeParameters(param, getParamsEncoding());
        } else {
            // An empty or null map leaves an empty body, so create passes an empty byte array to
            // RequestBody.create.
            mBody = new byte[0];
        }
    }

    @Override
    public RequestBody create() {
        return RequestBody.create(MediaType.parse(getContentType()), getBody());
    }

    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped, and pairs join in the map's
                // iteration order; for example {a="b c", d=null} builds "a=b+c&", and the trailing
                // '&' is then cut to give "a=b+c".
                if (entry.getKey() != null && entry.getValue() != null) {
                    encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                    encodedParams.append('&');
                }
            }
            String encoded = encodedParams.toString();
            if (encoded.endsWith("&")) {
                encoded = encoded.substring(0, encoded.length() - 1);
            }
            return encoded.getBytes();
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

}
