/*
 * Holds logo watermark settings as public fields that are read and written directly, with no
 * accessors or checks.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * 端内水印entity
 */
public class WatermarkEntity implements Serializable {

    public String isHaveLogo;  // 端内logo水印开关
    public String logoPosition; // 端内logo水印位置
    public String logoUrl; // 端内logo水印地址
    public int logoWidth;  // 端内logo水印宽度
    public int logoHeight; // 端内logo水印高

}
