/*
 * Int codes for the kind of play address. A source-only IntDef, AddressType, accepts six of them.
 */
package com.ixsatro.businessui.lib.components.player.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayerAddressType {

    /**
     * The hex codes skip 2, 3, 0x0A, 0x0C and 0x0D, and the H5 code jumps to decimal 100.
     */
    public static final int ADDRESS_TYPE_UNKNOWN = 0;
    public static final int ADDRESS_TYPE_IQIYI = 0x01;
    public static final int ADDRESS_TYPE_MP4 = 0x04;
    public static final int ADDRESS_TYPE_LIVE = 0x05;
    public static final int ADDRESS_TYPE_LOCAL = 0x06;
    public static final int ADDRESS_TYPE_PFVS = 0x07;
    public static final int ADDRESS_TYPE_CLOUD_OLD = 0x08;
    public static final int ADDRESS_TYPE_CLOUDQSV = 0x09; // 云qsv播地址
    public static final int ADDRESS_TYPE_RTMP = 0x0B; // rtmp播放地址
    public static final int ADDRESS_TYPE_AD_MP4 = 0x0E;
    public static final int ADDRESS_TYPE_H5 = 100;//插件H5地址

    @IntDef({ADDRESS_TYPE_UNKNOWN, ADDRESS_TYPE_IQIYI, ADDRESS_TYPE_MP4,
            ADDRESS_TYPE_CLOUDQSV, ADDRESS_TYPE_H5,ADDRESS_TYPE_RTMP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressType {

    }
}
