package org.cybergarage.util;

public class Debug {
}
