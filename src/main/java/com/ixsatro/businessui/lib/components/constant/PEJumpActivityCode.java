/*
 * Holds three mutable static int codes, valued 0, 1 and 2.
 */
package com.ixsatro.businessui.lib.components.constant;

public class PEJumpActivityCode {
    public static int CODE0 = 0;
    public static int CODE1 = 1;
    public static int CODE2 = 2;
}
