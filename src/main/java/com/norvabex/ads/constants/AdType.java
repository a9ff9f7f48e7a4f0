/*
 * Integer codes that tag an ad by its placement type, with zero meaning unknown.
 */
package com.norvabex.ads.constants;

public class AdType {

    public static final int UNKNOWN = 0;
    public static final int BOOT_SCREEN = 1;
    public static final int MOBILE_GIANT_SCREEN = 2;
    public static final int MOBILE_FOCUS = 3;

}
