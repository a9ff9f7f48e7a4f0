/*
 * Names the three player panels an ad template can be shown in.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.constant;

/**
 * 定义广告模板类型
 *
 */
public enum AdTemplateType {
    Rate,                   // 倍率面板广告模板
    Speed,                  // 倍速面板广告模板
    SelectVideo             // 选集面板广告模板
}
