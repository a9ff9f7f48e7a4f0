/*
 * Stand-in for part of the CyberLink UPnP fork (device control that is not rebuilt).
 */
package org.cybergarage.util;

public class Debug {
    public static void w(String p0, String p1) {
        
    }

    public static void error(String p0, String p1, Exception p2) {
        
    }

    public static Object e(String p0, String p1) {
        return null;
    }

    public static Object d(String p0, String p1) {
        return null;
    }

    public static Object e(String p0, String p1, String p2, String p3) {
        return null;
    }

    public static Object e(String p0, String p1, String p2, String p3, String p4) {
        return null;
    }

    public static void i(String p0, String p1) {
        
    }

    public static void w(String p0) {
        
    }

    public static Object e(String p0, String p1, String p2) {
        return null;
    }

    public static void message(String p0, String p1) {
        
    }
}
