package com.qualafen.crashreporter.generic;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;

/**
 * Builds CrashReportParams; the process name and CPU architecture are read from this process.
 */
public class CrashReportParamsBuilder {
    /**
     * build() returns this same instance every time, so setters called after build change params
     * already handed out.
     */
    private final CrashReportParams params = new CrashReportParams();

    public CrashReportParamsBuilder setV(String v) {
        params.v = v;
        return this;
    }

    public CrashReportParamsBuilder setAppId(String appId) {
        params.appId = appId;
        return this;
    }

    public CrashReportParamsBuilder setPf(String pf) {
        params.pf = pf;
        return this;
    }

    public CrashReportParamsBuilder setP(String p) {
        params.p = p;
        return this;
    }

    public CrashReportParamsBuilder setP1(String p1) {
        params.p1 = p1;
        return this;
    }

    public CrashReportParamsBuilder setMkey(String mkey) {
        params.mkey = mkey;
        return this;
    }

    public CrashReportParamsBuilder setPu(String pu) {
        params.pu = pu;
        return this;
    }

    public CrashReportParamsBuilder setU(String u) {
        params.u = u;
        return this;
    }

    public CrashReportParamsBuilder setQyid(String qyid) {
        params.qyid = qyid;
        return this;
    }

    public CrashReportParamsBuilder setCallback(ICrashCallback callback) {
        params.callback = callback;
        return this;
    }

    public CrashReportParamsBuilder setAnrEnable(boolean anrEnable) {
        params.anrEnable = anrEnable;
        return this;
    }

    public CrashReportParamsBuilder setRaiseSignal(boolean raiseSignal) {
        params.raiseSignal = raiseSignal;
        return this;
    }

    public CrashReportParams build() {
        params.processName = processName();
        // The first supported ABI is the primary one; an empty list gives "".
        params.arch = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return params;
    }

    private static String processName() {
        // API 28 and later provide the name directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // cmdline holds the arguments separated by NUL bytes; the process name is the bytes before
        // the first NUL. Names longer than 256 bytes are cut. An empty file makes read return -1,
        // so the loop is skipped and "" is returned.
        try (FileInputStream in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end, "UTF-8");
        } catch (Exception e) {
            // Any read failure gives "" rather than null.
            return "";
        }
    }
}
