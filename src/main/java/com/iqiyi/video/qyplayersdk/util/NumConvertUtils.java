/*
 * Converts loosely typed values, usually objects or strings, into int, long, float, double or
 * boolean, returning a caller-supplied default instead of throwing when the input is null,
 * reported empty by StringUtils.isEmpty, or unparsable. Most Object-taking methods render the
 * input with String.valueOf and parse that text, so the result depends on the object's string form
 * rather than its runtime type. The decimal variants parse as double and round down or up before
 * casting.
 */
package com.iqiyi.video.qyplayersdk.util;

public class NumConvertUtils {
    public static int toInt(Object intObj, int defaultValue) {
        if (intObj == null) {
            return defaultValue;
        }
        // Any object is turned into text first, so Integer 7 gives "7" and 7, but Double 3.0 gives
        // "3.0", which Integer.parseInt rejects, so the default comes back.
        int result = defaultValue;
        try {
            String str = String.valueOf(intObj);
            if (!StringUtils.isEmpty(str)) {
                result = Integer.parseInt(str);
            }
        } catch (NumberFormatException e) {
            // ignore
        }
        return result;
    }

    /**
     * 解析为小数后向下取整
     *
     * @param intObj
     * @param defaultValue
     * @return 向下取值
     */
    public static int decimalToInt(Object intObj, int defaultValue) {
        return decimalToInt(intObj, defaultValue, true);
    }

    /**
     * 解析为小数后取整，fromDown 为 true 时向下取整，否则向上取整
     *
     * @param intObj
     * @param defaultValue
     * @param fromDown
     */
    public static int decimalToInt(Object intObj, int defaultValue, boolean fromDown) {
        if (intObj == null) {
            return defaultValue;
        }
        // Parsing as double and then rounding lets fractional text such as "2.7" become 2 (floor)
        // or 3 (ceil); "-2.3" floors to -3.
        double result;
        try {
            String str = String.valueOf(intObj);
            if (!StringUtils.isEmpty(str)) {
                result = Double.parseDouble(str);
            } else {
                // Empty text falls back to the default before rounding, which leaves an integral
                // default unchanged.
                result = defaultValue;
            }
            if (fromDown) {
                result = Math.floor(result);
            } else {
                result = Math.ceil(result);
            }
        } catch (NumberFormatException e) {
            // ignore
            return defaultValue;
        }
        // The narrowing cast clamps values beyond the int range to Integer.MAX_VALUE or MIN_VALUE,
        // and turns the parsed text "NaN" into 0.
        return (int) result;
    }

    public static boolean toBoolean(Object boolOjb, boolean defaultValue) {
        if (boolOjb != null) {
            // Boolean.parseBoolean yields true only for "true" in any letter case, so any other
            // non-null value, such as "1" or "yes", gives false, not the default.
            return Boolean.parseBoolean(String.valueOf(boolOjb));
        }
        return defaultValue;
    }

    /**
     * 直接将String转成int
     *
     * @param keyName      string value
     * @param defaultValue number
     * @return number
     */
    public static int getInt(String keyName, int defaultValue) {
        int result;
        try {
            if (!StringUtils.isEmpty(keyName)) {
                result = Integer.parseInt(keyName);
            } else {
                result = defaultValue;
            }
        } catch (NumberFormatException e) {
            // Unparsable text such as "12a" or "3.5" returns the default.
            result = defaultValue;
        }
        return result;
    }

    public static float toFloat(Object floatObj, float defaultValue) {
        if (floatObj == null) {
            return defaultValue;
        }
        float result = defaultValue;
        try {
            String str = String.valueOf(floatObj);
            if (!StringUtils.isEmpty(str)) {
                // Float.parseFloat also accepts forms such as "1e3" or a trailing "f", so those do
                // not fall back to the default.
                result = Float.parseFloat(str);
            }
        } catch (NumberFormatException e) {
            // ignore
        }
        return result;
    }

    public static double toDouble(Object floatObj, double defaultValue) {
        if (floatObj == null) {
            return defaultValue;
        }
        double result = defaultValue;
        try {
            String str = String.valueOf(floatObj);
            if (!StringUtils.isEmpty(str)) {
                result = Double.parseDouble(str);
            }
        } catch (NumberFormatException e) {
            // ignore
        }
        return result;
    }

    public static long toLong(Object longObj, long defaultValue) {
        if (longObj == null) {
            return defaultValue;
        }
        long result = defaultValue;
        try {
            String str = String.valueOf(longObj);
            if (!StringUtils.isEmpty(str)) {
                result = Long.parseLong(str);
            }
        } catch (NumberFormatException e) {
            // ignore
        }
        return result;
    }

    /**
     * @param longObj
     * @param defaultValue
     * @return 向下取值
     */
    public static long decimalToLong(Object longObj, long defaultValue) {
        return decimalToLong(longObj, defaultValue, true);
    }

    public static long decimalToLong(Object longObj, long defaultValue, boolean fromDown) {
        if (longObj == null) {
            return defaultValue;
        }
        // Unlike decimalToInt, empty text leaves result at 0d, so the method returns 0 here rather
        // than the default.
        double result = 0d;
        try {
            String str = String.valueOf(longObj);
            if (!StringUtils.isEmpty(str)) {
                result = Double.parseDouble(str);
            }
            if (fromDown) {
                result = Math.floor(result);
            } else {
                result = Math.ceil(result);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        // The cast clamps values beyond the long range to Long.MAX_VALUE or MIN_VALUE.
        return (long) result;
    }

    public static float parseFloat(String input, float defValue) {
        if (StringUtils.isEmpty(input)) {
            return defValue;
        }
        try {
            return Float.parseFloat(input);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int parseInt(String strInt, int defValue) {
        if (StringUtils.isEmpty(strInt)) {
            return defValue;
        }
        try {
            return Integer.parseInt(strInt);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Only Integer and String inputs are converted; any other type, including Long or Double,
     * returns defValue without looking at its value.
     */
    public static int parseInt(Object strInt, int defValue) {
        if (strInt instanceof Integer) {
            return (int) strInt;
        } else if (strInt instanceof String) {
            return parseInt((String) strInt, defValue);
        } else {
            return defValue;
        }
    }


    public static long parseLong(String strInt, long defValue) {
        if (StringUtils.isEmpty(strInt)) {
            return defValue;
        }
        try {
            return Long.parseLong(strInt);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Only Long and String inputs are converted; an Integer such as 5 returns defValue.
     */
    public static long parseLong(Object longObj, long defValue) {
        if (longObj instanceof Long) {
            return (long) longObj;
        } else if (longObj instanceof String) {
            return parseLong((String) longObj, defValue);
        } else {
            return defValue;
        }
    }

    /**
     * Same as parseInt(strInt, 0): empty or unparsable text yields 0.
     */
    public static int parseInt(String strInt) {
        if (StringUtils.isEmpty(strInt)) {
            return 0;
        }
        try {
            return Integer.parseInt(strInt);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
