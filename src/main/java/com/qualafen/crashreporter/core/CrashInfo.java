/*
 * Mutable holder of native and Java crash counts, launch-crash and clear counts, and last crash
 * times, all starting at zero.
 */
package com.qualafen.crashreporter.core;

public class CrashInfo {
    public int nativeCrash = 0;
    public int javaCrash = 0;
    public int nativeLaunchCrash = 0;
    public int javaLaunchCrash = 0;
    public int nativeLaunchCrashClear = 0;
    public int javaLaunchCrashClear = 0;
    public long lastNativeCrashTime = 0;
    public long lastJavaCrashTime = 0;
}
