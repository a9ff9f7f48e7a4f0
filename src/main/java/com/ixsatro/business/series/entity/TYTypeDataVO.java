/*
 * Wraps one row of a collection tab list as a type code and an untyped payload. A subclass adds a
 * title, a subtitle and an ad object for title rows. dataType holds one of the TYPE_* codes and
 * data is an Object, so users must cast data to the type that fits the code.
 */
package com.ixsatro.business.series.entity;

import com.ixsatro.business.entity.ITYEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 合集TAB内部通用类型数据
 *
 * 列表
 */
public class TYTypeDataVO implements ITYEntity {

    public static final int TYPE_VIDEO_TITLE = 1;           //视频标题
    public static final int TYPE_SERIES_VIDEOS = 2;         //视频列表
    public static final int TYPE_VIDEO_GAPS = 3;            //视频与周边间距
    public static final int TYPE_SERIES_GAPS = 4;           //视频与视频间距
    public static final int TYPE_SERIES_PLAY = 5;           //视频播放区域
    public static final int TYPE_BANNER_AD = 6;             //广告
    public static final int TYPE_SERIES_RECOMMEND = 7;      //推荐列表
    public static final int TYPE_FOOTER_LINE = 8;           //底部横线

    /**
     * Final, so a row's type cannot change after construction, while data can still be replaced.
     */
    public final int dataType;      //数据类型，见上方 TYPE_* 常量
    public Object data;                      //数据
    public TYTypeDataVO(int type, Object data) {
        this.dataType = type;
        this.data = data;
    }

    /**
     * Title row; its dataType still comes from the type argument, so the caller picks which TYPE_*
     * code it carries.
     */
    public static class TYTitleDataVO extends TYTypeDataVO {
        public final String title;       //标题文字
        public final String subTitle;    //副标题
        public Object ad;              //类型对应广告

        public TYTitleDataVO(int type, Object data, String title, String subTitle, Object ad) {
            super(type, data);
            this.title = title;
            this.subTitle = subTitle;
            this.ad = ad;
        }
    }

    /**
     * Marker annotation with no elements and source-only retention; it does not itself list or
     * enforce the allowed codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
