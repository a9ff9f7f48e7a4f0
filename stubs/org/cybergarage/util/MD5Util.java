/*
 * Stand-in for part of the CyberLink UPnP fork (device control that is not rebuilt).
 */
package org.cybergarage.util;

public class MD5Util {
    public static String getStringMd5(String p0) {
        return null;
    }
}
