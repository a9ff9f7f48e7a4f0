package com.ixsatro.mobile.common.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * The result of an Alipay authorization: the status of the call (resultStatus, "9000" when it went
 * through), its memo, and from its "k=v&k=v" result string the auth code, the result code and the
 * Alipay open id. With removeBrackets, double quotes around those values are dropped.
 */
public class AuthResult implements Serializable {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        // Only resultStatus, result and memo are read; other keys are ignored.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
        // Without a result string the auth code, result code and open id stay null.
        if (result == null) {
            return;
        }
        // result has the form k=v&k=v. For example, auth_code="abc" yields abc when removeBrackets
        // is set.
        for (String pair : result.split("&")) {
            if (pair.startsWith("alipay_open_id")) {
                alipayOpenId = removeBrackets(valueOf("alipay_open_id=", pair), removeBrackets);
            } else if (pair.startsWith("auth_code")) {
                authCode = removeBrackets(valueOf("auth_code=", pair), removeBrackets);
            } else if (pair.startsWith("result_code")) {
                resultCode = removeBrackets(valueOf("result_code=", pair), removeBrackets);
            }
        }
    }

    private static String valueOf(String key, String pair) {
        // Drops the key and its '='. A pair shorter than that, such as a bare "auth_code", gives
        // an empty string.
        return pair.length() >= key.length() ? pair.substring(key.length()) : "";
    }

    private static String removeBrackets(String value, boolean remove) {
        // Null and empty values are returned as they are.
        if (!remove || TextUtils.isEmpty(value)) {
            return value;
        }
        // Each end is checked on its own, so a quote on one side only is still dropped, and a lone
        // quote becomes empty.
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    @Override
    public String toString() {
        // The parsed auth code, result code and open id are not included in this text.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
