/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk;

import java.util.Map;

public class HttpRequestUtils {
    public static void sendGet(String p0, Map<String,Object> p1) {
        
    }

    public static void sendJsonPost(String p0, Map<String,Object> p1) {
        
    }
}
