/*
 * Serializable holder of four string fields that describe how one barrage item is displayed; it
 * has no behavior.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import java.io.Serializable;

public class BarrageInfoBean implements Serializable {

    public String title; // 弹幕文案

    public String icon; // 弹幕icon

    public String textColor; // 文案颜色

    public String backgroundColor; // 弹幕背景

}
