/*
 * Integer codes for VIP content types, to be compared with the content_type value that
 * TrialWatchingData parses. The codes skip 3 to 5.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VipContentType {
    public static final int TYPE_COMMON_VIP = 0;
    public static final int TYPE_TENNIS_VIP = 1;
    public static final int TYPE_GOLF_VIP = 2;
    public static final int TYPE_SPORTS_VIP = 6;
    public static final int TYPE_PAOPAO_VIP = 7;




    @Retention(RetentionPolicy.SOURCE)
    public static @interface TipContentType {
    }
}
