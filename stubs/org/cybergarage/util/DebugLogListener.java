/*
 * Stand-in for part of the CyberLink UPnP fork (device control that is not rebuilt).
 */
package org.cybergarage.util;

public class DebugLogListener {

}
