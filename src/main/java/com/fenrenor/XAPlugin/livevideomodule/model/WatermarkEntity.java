/*
 * Watermark settings kept in public mutable fields with no accessors; width and height are ints
 * defaulting to 0, and the rest are strings defaulting to null.
 */
package com.fenrenor.XAPlugin.livevideomodule.model;

import java.io.Serializable;

public class WatermarkEntity implements Serializable {

    public String isHaveLogo; //是否有水印
    public String logoUrl; //logo的url
    public String logoPosition; //logo在播放器上显示的位置
    public int logoWidth; //logo的显示长度
    public int logoHeight; //logo的显示高度
}
