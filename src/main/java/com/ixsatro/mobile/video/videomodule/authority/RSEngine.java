/*
 * Static helpers that turn loosely typed values into strings, ints and booleans, and flatten a
 * string map into a key=value&key=value string. Each converter checks the runtime type in a fixed
 * order and swallows any exception, so a failed conversion returns the default ("", 0 or false)
 * instead of throwing. The methods share no state.
 */
package com.ixsatro.mobile.video.videomodule.authority;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RSEngine {

    /**
     * Numbers go through String.valueOf, so 2.0 becomes "2.0"; Boolean maps to "1" or "0"; null or
     * any other type gives "".
     */
    public static String getString(Object obj) {
        String ret = "";
        try {
            if (obj instanceof Integer) {
                ret = String.valueOf(((Integer)obj).intValue());
            } else if (obj instanceof String){
                ret = (String)obj;
            } else if (obj instanceof Double){
                ret = String.valueOf(((Double)obj).doubleValue());
            } else if (obj instanceof Float){
                ret = String.valueOf(((Float)obj).floatValue());
            } else if (obj instanceof Long){
                ret = String.valueOf(((Long)obj).longValue());
            } else if (obj instanceof Boolean){
                ret = ((Boolean)obj).booleanValue() ? "1" : "0";
            }
        } catch (Exception e) {}
        return ret;
    }

    /**
     * A non-numeric string such as "abc" throws inside Integer.valueOf and falls back to 0. Double
     * and Float truncate toward zero, so 3.9 gives 3. Long keeps only its low 32 bits, so
     * 4294967297L gives 1.
     */
    public static int getInt(Object obj) {
        int ret = 0;
        try {
            if (obj instanceof Integer) {
                ret = ((Integer)obj).intValue();
            } else if (obj instanceof String){
                ret = Integer.valueOf((String)obj).intValue();
            } else if (obj instanceof Double){
                ret = ((Double)obj).intValue();
            } else if (obj instanceof Float){
                ret = ((Float)obj).intValue();
            } else if (obj instanceof Long){
                ret = ((Long)obj).intValue();
            } else if (obj instanceof Boolean){
                ret = ((Boolean)obj).booleanValue() ? 1 : 0;
            }
        } catch (Exception e) {}
        return ret;
    }

    // null、空串、"1"、"true" 都视为 true
    public static boolean getBoolean(String obj) {
        boolean ret = false;
        try {
            // The instanceof test is false only for null, and that is how the else branch makes
            // null true; any other string, such as "0" or "yes", stays false.
            if (obj instanceof String){
                if (TextUtils.isEmpty(obj)
                        || obj.equals("1")
                        || obj.equals("true")) {
                    ret = true;
                }
            } else {
                ret = true;
            }
        } catch (Exception e) {}
        return ret;
    }

    /**
     * 拼接成 key=value&key=value 形式的字符串
     * @param param
     * @return
     */
    public static String mapToString(HashMap<String, String> param) {
        String s = "";
        if (param == null) return s;
        // HashMap order is unspecified, so {a=1, b=2} may yield "a=1&b=2" or "b=2&a=1". Keys and
        // values are concatenated as they are, and a null value appears as "null".
        for (Map.Entry<String, String> entry : param.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            if (s.isEmpty()) {
                s = mapKey + "=" + mapValue;
            } else {
                s += "&" + mapKey + "=" + mapValue;
            }
        }
        return s;
    }

}
