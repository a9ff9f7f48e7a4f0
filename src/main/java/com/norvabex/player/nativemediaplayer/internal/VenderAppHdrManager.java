/*
 * Reports which vendor HDR formats the display supports, probing a vendor display engine through
 * reflection only when the OS brand check passes. The answer is cached for the life of the
 * process.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public class VenderAppHdrManager {
    /**
     * Any failure to find or call the brand method yields false, as does a null result.
     */
    private static synchronized boolean isHarmony() {
        try {
            Class<?> c = Class.forName("com.huawei.system.BuildEx");
            Object object = c.getMethod("getOsBrand").invoke(c);
            if (object != null) {
                String osbrand = object.toString();
                return osbrand.equalsIgnoreCase("harmony");
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    private static int support_sys_hdr_vivid = -1;
    public static synchronized int isSupportHdrVivid() {
        // -1 means not yet probed. It is set to 0 before probing, so a skipped or failed probe is
        // cached as 0 and never retried.
        if (support_sys_hdr_vivid == -1) {
            support_sys_hdr_vivid = 0;
            if (isHarmony()) {
                try {
                    Class<?> mDisplayEngineManagerClass = Class.forName("com.huawei.displayengine.DisplayEngineInterface");
                    Object displayeInstance = mDisplayEngineManagerClass.newInstance();
                    Method getSupportedHdrType = mDisplayEngineManagerClass.getDeclaredMethod("getEffect", new Class[]{String.class, String.class, Bundle.class});
                    Bundle tData = new Bundle();
                    int ret = ((Integer) getSupportedHdrType.invoke(displayeInstance, new Object[]{"FEATURE_HDR", "EFFECT_TYPE_HDR", tData})).intValue();
                    if (ret == 0) {
                        String sys_hdr_type = tData.getString("SupportHdrType");
                        // Value 2 marks HdrVivid and value 1 marks Hdr10 in the reported type
                        // string, e.g. a string naming both gives 3. A null string throws and
                        // leaves 0.
                        support_sys_hdr_vivid |= sys_hdr_type.contains("HdrVivid") ? 2 : 0;
                        support_sys_hdr_vivid |= sys_hdr_type.contains("Hdr10") ? 1 : 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("demo_app", "isSupportHdrVivid " + support_sys_hdr_vivid);
        return support_sys_hdr_vivid;
    }
}
