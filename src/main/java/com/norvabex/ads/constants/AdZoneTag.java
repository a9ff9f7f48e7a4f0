/*
 * Holds one string tag that selects a specific ad zone.
 */
package com.norvabex.ads.constants;

/**
 * @Description: 广告指定选择器标识
 */
public class AdZoneTag {

    public static final String SPORTS_MOBILE_FOCUS_FIRST_PAGE = "643";

}
