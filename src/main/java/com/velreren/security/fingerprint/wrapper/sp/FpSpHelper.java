/*
 * Static facade that forwards each storage call to a single IFingerPrintSp, which starts as the
 * SharedPreferences default. setFingerSp replaces it, ignores null, and can be called any number
 * of times, each call taking effect for every later read or write.
 */
package com.velreren.security.fingerprint.wrapper.sp;

import android.content.Context;

public class FpSpHelper {

    private static IFingerPrintSp fingerPrintSp = new FpDefaultSpImpl();

    public static void setFingerSp(IFingerPrintSp fingerPrintSp1){
        if(fingerPrintSp1 != null){
            fingerPrintSp = fingerPrintSp1;
        }
    }

    public static void set(Context context, String key, String value){
        fingerPrintSp.set(context, key, value);
    }

    public static void set(Context context, String key, String value, String spName){
        fingerPrintSp.set(context, key, value, spName);
    }

    public static String get(Context context, String key, String defValue){
        return fingerPrintSp.get(context, key, defValue);
    }
}
