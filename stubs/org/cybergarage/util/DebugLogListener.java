package org.cybergarage.util;

public class DebugLogListener {
}
