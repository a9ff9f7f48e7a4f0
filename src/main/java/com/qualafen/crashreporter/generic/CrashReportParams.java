package com.qualafen.crashreporter.generic;

/**
 * What the crash reporter sends with each report and how it captures crashes; made by
 * CrashReportParamsBuilder. pu (the signed-in user) may change later.
 */
public class CrashReportParams {
    String v;
    String appId;
    String pf;
    String p;
    String p1;
    String mkey;
    String pu;
    String u;
    String qyid;
    ICrashCallback callback;
    boolean anrEnable;
    boolean raiseSignal;
    String processName;
    /**
     * These defaults keep crpo, crplg, crplgv, arch and buildVersion non-null.
     */
    String crpo = "0";
    String crplg = "";
    String crplgv = "";
    String arch = "";
    String buildVersion = "";

    /**
     * Package-private, so only CrashReportParamsBuilder creates and fills params.
     */
    CrashReportParams() {
    }

    public String getV() {
        return v;
    }

    public String getAppId() {
        return appId;
    }

    public String getPf() {
        return pf;
    }

    public String getP() {
        return p;
    }

    public String getP1() {
        return p1;
    }

    public String getMkey() {
        return mkey;
    }

    public String getPu() {
        return pu;
    }

    /**
     * publicParams reads pu for every message, so a later setPu reaches reports sent afterwards.
     */
    public void setPu(String pu) {
        this.pu = pu;
    }

    public String getU() {
        return u;
    }

    public String getQyid() {
        return qyid;
    }

    public ICrashCallback getCallback() {
        return callback;
    }

    public boolean isAnrEnable() {
        return anrEnable;
    }

    /** Whether a captured crash is handed on to the system's handler afterwards. */
    public boolean isRaiseSignal() {
        return raiseSignal;
    }

    public String getProcessName() {
        return processName;
    }

    /** No fast ANR callback is set by this app. */
    public xcrash.ICrashCallback getAnrFastCallback() {
        return null;
    }

    /**
     * Fixed capture options: the memory map is dumped, and other native threads are not (limit 0,
     * no whitelist).
     */
    public boolean getDumpMap() {
        return true;
    }

    public boolean getDumpOtherNativeThreads() {
        return false;
    }

    public int getDumpOtherNativeThreadsLimit() {
        return 0;
    }

    public String[] getDumpOtherNativeThreadsWhitelist() {
        return null;
    }

    /** "0" when the crash is in the host app, not in a plugin. */
    public String getCrpo() {
        return crpo;
    }

    /** Plugin name and version; empty for the host app. */
    public String getCrplg() {
        return crplg;
    }

    public String getCrplgv() {
        return crplgv;
    }

    public String getArch() {
        return arch;
    }

    public String getBuildVersion() {
        return buildVersion;
    }
}
