/*
 * Forwards numbered get and set requests to one static IRelianceConverter stored by setConverter.
 * When none is set, or a result has the wrong type, each getter returns a fixed default: null from
 * getData and getString, "" from getStringData, -1 from getLongData, and false from getBoolean.
 */
package org.velreren.basecore.reliance;

public class RelianceConvertTool{
    static  IRelianceConverter _ir;
    public static void setConverter(IRelianceConverter ir){
        _ir = ir;
    }
    public static Object getData(int code, Object... obj) {
        if(_ir!=null)
            return _ir.getData(code, obj);
        return null;
    }
    public static String getStringData(int code, Object... obj) {
        Object result;
        if(_ir!=null) {
            result = _ir.getData(code, obj);
            if (result instanceof String)
                return (String)result;
        }
        return "";
    }
    public static long getLongData(int code, Object... obj) {
        Object result;
        if (_ir!=null) {
            result = _ir.getData(code, obj);
            if (result instanceof Long)
                return ((Long) result).longValue();
        }
        return -1L;
    }
    public static boolean getBoolean(int code) {
        Object data = getData(code);
        if (data != null) {
            // Any non-null result is cast straight to Boolean, with no type check as in the other
            // getters.
            return (Boolean) data;
        }
        return false;
    }

    public static String getString(int code) {
        Object data = getData(code);
        // The exact class is compared, so only a String instance passes; anything else gives null
        // rather than "".
        if (data != null && data.getClass() == String.class) {
            return (String) data;
        }
        return null;
    }

    public static void setData(int code, Object... obj) {
        // Without a converter the call does nothing.
        if(_ir!=null)
            _ir.setData(code, obj);
    }
}
