/*
 * Default key-value store built on Android SharedPreferences. Writes use commit, which is
 * synchronous and returns whether the write succeeded. A failed write is reported through the
 * pingback manager with its key and value. Reads and three-argument writes use the file
 * default_sharePreference, while the four-argument set writes to the named file, which get does
 * not read from.
 */
package com.velreren.security.fingerprint.wrapper.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.velreren.security.fingerprint.pingback.FingerPrintPingBackManager;

class FpDefaultSpImpl implements IFingerPrintSp{

    @Override
    public void set(Context context, String key, String value) {
        SharedPreferences preferences = getSharedPreference(context);
        // commit blocks until the value is written and returns false on failure. That result is
        // what sendPingback checks.
        boolean result = preferences.edit().putString(key, value).commit();
        sendPingback(result, key, value);
    }

    @Override
    public void set(Context context, String key, String value, String spName) {
        SharedPreferences preferences = getSharedPreference(context, spName);
        boolean result = preferences.edit().putString(key, value).commit();
        sendPingback(result, key, value);
    }

    @Override
    public String get(Context context, String key, String defValue) {
        SharedPreferences preferences = getSharedPreference(context);
        return preferences.getString(key, defValue);
    }

    private SharedPreferences getSharedPreference(Context context){
        return getSharedPreference(context, "default_sharePreference");
    }

    private void sendPingback(boolean success, String key, String value){
        if(!success){
            FingerPrintPingBackManager.sendWithSaveDfpError(key, value, "sp save error");
        }
    }

    private SharedPreferences getSharedPreference(Context context, String spName){
        // MODE_PRIVATE keeps the file readable only by the calling app.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
