/*
 * Serializable popup content: a title and four text strings in public fields, with no logic.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;

/**
 * 弹窗实体
 */
public class PopupInfo implements Serializable {
    public String title;
    //文本1
    public String text1;
    //文本2
    public String text2;
    //文本3
    public String text3;
    //文本4
    public String text4;
}
