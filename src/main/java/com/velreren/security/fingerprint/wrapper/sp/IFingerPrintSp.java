package com.velreren.security.fingerprint.wrapper.sp;

import android.content.Context;

/**
 * Where the older request path keeps its values (the host may install its own).
 */
public interface IFingerPrintSp {
    void set(Context context, String key, String value);

    /**
     * spName names the store to write to; the other set leaves that to the implementation.
     */
    void set(Context context, String key, String value, String spName);

    String get(Context context, String key, String defValue);
}
