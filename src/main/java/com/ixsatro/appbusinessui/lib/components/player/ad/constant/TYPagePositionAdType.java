package com.ixsatro.appbusinessui.lib.components.player.ad.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description 播放器广告位
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TYPagePositionAdType {

    // 标签右侧广告
    String TAB_RIGHT = "template_0";

    // 倍速面板广告
    String SPEED_VIEW = "template_1";

    // 倍率面板广告
    String RATE_VIEW = "template_2";

    // 弹幕面板广告
    String DANMU_VIEW = "template_3";

    // 选集面板广告
    String PLAY_LIST_VIEW = "template_4";

    // 分享面板广告
    String SHARE_VIEW = "template_5";

}
