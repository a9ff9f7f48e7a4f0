/*
 * Pairs an int dataType with an untyped data payload, so callers can branch on dataType and cast
 * data to match. The Type annotation combines IntDef with SOURCE retention: lint can flag ints
 * outside the eight constants in the source, but nothing checks them at runtime. TYTitleDataVO
 * extends it with final title and subtitle strings and a mutable ad object.
 */
package com.ixsatro.business.lib.demand.entity;

import androidx.annotation.IntDef;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 系列剧集 - 视频 - 垫图 分数据类型 数据报文
 *
 */
public class PETYTypeDataVO implements IPEEntity {

    public static final int TYPE_VIDEO_TITLE = 1;
    public static final int TYPE_SERIES_VIDEOS = 2;
    public static final int TYPE_VIDEO_GAPS = 3;
    public static final int TYPE_SERIES_GAPS = 4;
    public static final int TYPE_SERIES_PLAY = 5;
    public static final int TYPE_BANNER_AD = 6;
    public static final int TYPE_SERIES_RECOMMEND = 7;
    public static final int TYPE_FOOTER_LINE = 8;

    @IntDef({TYPE_VIDEO_TITLE, TYPE_SERIES_VIDEOS, TYPE_VIDEO_GAPS, TYPE_SERIES_GAPS, TYPE_SERIES_PLAY, TYPE_BANNER_AD, TYPE_SERIES_RECOMMEND, TYPE_FOOTER_LINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * dataType is final and fixed at construction, while data is public and can be replaced at any
     * time.
     */
    @Type
    public final int dataType;
    public Object data;

    public PETYTypeDataVO(@Type int dataType, Object data) {
        this.dataType = dataType;
        this.data = data;
    }

    /**
     * @see #TYPE_VIDEO_TITLE
     */
    public static class TYTitleDataVO extends PETYTypeDataVO {

        public final String title;
        public final String subTitle;
        public Object ad;

        /**
         * Accepts any dataType, and nothing here forces it to be TYPE_VIDEO_TITLE.
         */
        public TYTitleDataVO(@Type int dataType, Object data, String title, String subTitle, Object ad) {
            super(dataType, data);

            this.title = title;
            this.subTitle = subTitle;
            this.ad = ad;
        }
    }

}
