package com.qualafen.crashreporter.utils;

/**
 * Values shared by the delivered messages.
 */
public class DeliverConst {
    /** "1" once CrashReporter.init has run in this process, "0" before. */
    public static String inited = "0";
}
