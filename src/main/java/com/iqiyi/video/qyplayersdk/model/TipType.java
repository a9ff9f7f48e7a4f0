/*
 * Integer codes for three tip kinds: not logged in or not VIP, buy the video, or use a coupon.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TipType {

    /**
     * A source-only marker that nothing here links to the constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tip_Type {}

    /**
     * 非VIP用户或未登录
     */
    public static final int TYPE_UNLOGIN_OR_UNVIP = 1;
    /**
     * 需要购买视频
     */
    public static final int TYPE_BUY_VIDEO = 2;
    /**
     * 使用观影券
     */
    public static final int TYPE_USE_COUPON = 3;
}
