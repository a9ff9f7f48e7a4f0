/*
 * Wraps `ProtectWrapper` signing calls so that callers get a String instead of an exception. Each
 * method catches any `Throwable`, logs it and returns "". `PBEncrypt` depends on this, treating an
 * empty `qd_sc` as the failure signal.
 */
package com.iqiyi.psdk.base.wrapper;

import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;

/**
 * 集成插件封装
 */

public class PsdkProtectUtils {
    static final String TAG = "PsdkProtectUtils--->";

    public static String getQdsc(String request) {
        String qdsc = "";
        try {
            PBLog.d(TAG, request);
            // `qdsc` keeps its initial "" if this call throws.
            qdsc = ProtectWrapper.getQdsc(QyContext.getAppContext(), request);
        } catch (Throwable throwable) {
            PBExceptionUtils.printStackTrace(TAG, throwable);
        }
        return qdsc;
    }

    /**
     * Unlike its siblings this is an instance method. It returns "" both when the wrapper throws
     * and when it returns an empty value.
     */
    public String getQdscAndQdec(String request) {
        try {
            PBLog.d(TAG, request);
            String qdecAndSc = ProtectWrapper.getQdecAndSc(QyContext.getAppContext(), request);
            if (!PBUtils.isEmpty(qdecAndSc)) {
                return qdecAndSc;
            }
        } catch (Throwable e) {
            PBExceptionUtils.printStackTrace(TAG, e);
        }
        return "";
    }


    public static String getQdSf(String request) {
        String qdSf = "";
        // An empty request returns "" without calling the wrapper.
        if (PBUtils.isEmpty(request))
            return qdSf;
        try {
            long currentTime = System.currentTimeMillis();
            // The current time in milliseconds is passed with every call, alongside a fixed 0L
            // argument.
            qdSf = ProtectWrapper.getQdSf(PB.app(), 0L, request, currentTime);
        } catch (Throwable e) {
            PBExceptionUtils.printStackTrace(TAG, e);
        }
        return qdSf;
    }
}
