/*
 * Integer codes for the kind of playback source, from unknown (0) through MP4, live, local and
 * stream types up to H5 (100). The values are not contiguous.
 */
package com.iqiyi.video.qyplayersdk.model.contants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayerSourceType {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_IQIYI = 1;
    public static final int TYPE_MP4 = 4;
    public static final int TYPE_LIVE = 5;
    public static final int TYPE_LOCAL = 6;
    public static final int TYPE_PFVS = 7;
    public static final int TYPE_CLOUDQSV = 9;
    public static final int TYPE_RTMP = 11;
    public static final int TYPE_H5 = 100;



    /**
     * Declared without public, so only code in this package can use this annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceType {
    }
}
