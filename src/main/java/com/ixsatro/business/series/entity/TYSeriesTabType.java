/*
 * Declares the string codes for collection tab types: video, common page and H5. The annotation
 * has source retention, so it is discarded at compile time while the constants stay usable as
 * plain strings.
 */
package com.ixsatro.business.series.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 合集TAB类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TYSeriesTabType {

    public static final String  SERIES_TAB_TYPE_VIDEO  = "1";        //视频
    public static final String  SERIES_TAB_TYPE_COMMON = "2";        //普通页面
    public static final String  SERIES_TAB_TYPE_H5     = "3";        //H5
}
