/*
 * Groups the string codes that name page-position ad templates; SOURCE retention means the
 * annotation itself is dropped at compile time, leaving only these constants.
 */
package com.ixsatro.business.entity.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TYPagePositionAdType {
    /** 切换清晰度广告 */
    String RATE_VIEW = "template_2";
    /** 切换倍速广告 */
    String SPEED_VIEW = "template_1";
    /** 弹幕设置广告 */
    String DANMU_VIEW = "template_3";
    /** 列表广告 */
    String PLAY_LIST_VIEW = "template_4";
    /** 分享广告 */
    String SHARE_VIEW = "template_5";
    /** tab页对应的广告 */
    String TAB_RIGHT = "template_0";
}
