package org.cybergarage.util;

public class TimerUtil {
}
