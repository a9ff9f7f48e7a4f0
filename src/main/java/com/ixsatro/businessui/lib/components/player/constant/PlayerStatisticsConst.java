/*
 * Fixed identifiers for player statistics: a string tag, from type 149 and subtype 0.
 */
package com.ixsatro.businessui.lib.components.player.constant;

public class PlayerStatisticsConst {
    public final static String FV = "XySport";
    public final static int FROMTYPE = 149;
    public final static int FROMSUBTYPE = 0;
}
