package org.cybergarage.util;

public class MD5Util {
}
