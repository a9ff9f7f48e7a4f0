/*
 * Logo data in public fields with no accessors: URL, width, height, plus a show flag and position,
 * both held as strings.
 */
package com.ixsatro.business.lib.match.entity;

import java.io.Serializable;

public class WatermarkEntity implements Serializable {
    public String logoUrl;
    public int logoWidth;
    public int logoHeight;
    //角标显/隐
    public String isHaveLogo;
    //角标位置
    public String logoPosition;
}
