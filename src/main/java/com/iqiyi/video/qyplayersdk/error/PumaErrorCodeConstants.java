package com.iqiyi.video.qyplayersdk.error;

/**
 * Integer values for the business, type and code fields of player errors. Parsed codes are
 * compared against these, so changing a value breaks matching of existing codes.
 */
public class PumaErrorCodeConstants {

    /**
     * ------------------------------------------------------------------------
     * BUSINESS
     * ------------------------------------------------------------------------
     */
    public static final int BUSINESS_UNKNOW = 0;

    /**
     * Business values 1 to 15 run without gaps. The values below (32 to 34, 41 and 100) do not
     * follow on, so a new value must avoid all of them.
     */
    public static final int BUSINESS_VRS_VOD = 1;

    public static final int BUSINESS_VRS_LIVE = 2;

    public static final int BUSINESS_BOSS_AUTH = 3;

    public static final int BUSINESS_DATA_META = 4;

    public static final int BUSINESS_DATA_DISPATCH = 5;

    public static final int BUSINESS_DATA_CDN = 6;

    public static final int BUSINESS_DATA_HCDN = 7;

    public static final int BUSINESS_SYSTEM = 8;

    public static final int BUSINESS_PLAYER = 9;

    public static final int BUSINESS_APP = 10;

    public static final int BUSINESS_LOCAL_PLAY = 11;

    /**
     * p2p error_code start by 12*
     */
    public static final int BUSINESS_DATA_LIVENET = 12;

    /**
     * netdisk error_code start by 13*
     */
    public static final int BUSINESS_NETDISK_PLAY = 13;

    public static final int BUSINESS_M3U8_PLAY = 14;

    /**
     * PlayerNetStatus compares the leading field of a virtual error code with this value to force
     * the ignore-flow flag on.
     */
    public static final int BUSINESS_TELECOM_DISPATCH = 15;

    /**
     * Declared before the DRM values although 41 is larger than they are.
     */
    public static final int BUSINESS_CHECK_L_USER = 41;

    public static final int BUSINESS_DRM_IQIYI = 32;

    public static final int BUSINESS_DRM_INTERTRUST = 33;

    public static final int BUSINESS_DRM_IRDETO = 34;
    //virtual-error error_code start by 100*
    public static final int BUSINESS_OTHER = 100;

    /**
     * ------------------------------------------------------------------------
     * TYPE
     * ------------------------------------------------------------------------
     */
    public static final int TYPE_UNKNOW = 0;

    /**
     * Type values reuse the same small integers as business values; 1 is both BUSINESS_VRS_VOD and
     * TYPE_NETWORK. A bare int is only meaningful once you know which field it came from.
     */
    public static final int TYPE_NETWORK = 1;

    public static final int TYPE_DATA = 2;

    public static final int TYPE_SERVICE = 3;

    public static final int TYPE_LACK_OF_NECESSARY_DATA = 4;  //缺少必要的鉴权信息

    public static final int TYPE_VRS_DASH = 5;  //dash相关请求验证

    /**
     * ------------------------------------------------------------------------
     * ERROR CODE
     * vd error code start by 1*
     * meta error code start by 2*
     * ------------------------------------------------------------------------
     */
    public static final int ERROR_CODE_VD_TIME_OUT = 101;//interface request time out

    /**
     * BUSINESS_VRS_VDV
     */
    public static final int ERROR_CODE_VD_ACC_FAILED = 102;// ELE accelerate locate play failed.

    public static final int ERROR_CODE_VD_DATA_ERROR = 103;//data is not av_request_success

    public static final int ERROR_CODE_VD_UNAUTHORIZE = 104;//unauthorize error

    public static final int ERROR_CODE_VD_DATA_LOGIC_ERORR = 105;//request data error,ele accelerate locate success

    public static final int ERROR_CODE_UNLOCK_ERROR = 106;//U-lock error

    public static final int ERROR_CODE_VD_LIVE_TIME_OUT = 111;//直播，interface request time out

    public static final int ERROR_CODE_VD_LIVE_ACC_FAILED = 112;// 直播，locate play failed.

    public static final int ERROR_CODE_VD_LIVE_DATA_ERROR = 113;// request data is not av_request_success

    public static final int ERROR_CODE_VD_LIVE_UNAUTHORIZE = 114;// request data unauthorize error

    public static final int ERROR_CODE_VD_LIVE_DATA_LOGIC_ERORR = 115;//request data error,ele accelerate locate success

    /**
     * BUSINESS_VRS_M3U8
     */
    public static final int ERROR_CODE_M3U8_RESPONSE_TIMEOUT = 121;//interface request time out

    public static final int ERROR_CODE_M3U8_ACC_FAILED = 122;// ELE accelerate locate play failed.

    public static final int ERROR_CODE_M3U8_DATA_ERORR = 123;//request data error

    public static final int ERROR_CODE_M3U8_UNAUTHORIZE = 124;//request data unauthorize error

    /**
     * BUSINESS_DATA_META
     */
    public static final int ERROR_CODE_META_TIMEOUT = 201;//interface request time out

    public static final int ERROR_CODE_META_ACC_FAILED = 202;// ELE accelerate locate play failed.

    public static final int ERROR_CODE_META_DATA_ERROR = 203;//request data error

    public static final int ERROR_CODE_NO_M3U8_DATA = 204;

    public static final int ERROR_CODE_NO_DOLBYVISION_URL = 205;//request DolbyVision interface error status

    /**
     * BUSINESS_DATA_DISPATCH
     */
    public static final int ERROR_CODE_SCHEDULE_TIMEOUT = 3201;//schedule interface request time out

    /**
     * Dispatch codes have four digits (3201 to 3204), unlike the three-digit 1xx and 2xx groups
     * named in the header.
     */
    public static final int ERROR_CODE_SCHEDULE_ERROR = 3202;//request data is not av_request_success

    public static final int ERROR_CODE_SCHEDULE_DATA_ERROR = 3203;//request data error

    public static final int ERROR_CODE_SCHEDULE_UNAUTHORIZE = 3204;//request data unauthorize error

    /**
     * BUSINESS_AUTHORIZE
     */
    public static final int ERROR_CODE_AUTHORIZE_TIMEOUT = 501;//interface request time out

    public static final int ERROR_CODE_AUTHORIZE_EXCEPTION = 502;//an exception happend

    public static final int ERROR_CODE_AUTHORIZE_DATA_ERROR = 503;//request data error

    public static final int ERROR_CODE_AUTHORIZE_UNAUTHORIZE = 504;

    public static final int ERROR_CODE_AUTHORIZE_PASSWORD_CHANGED = 505;

    /**
     * BUSINESS_E_VIP_AUTHORIZE
     */
    public static final int ERROR_CODE_VIP_AUTH_TIMEOUT = 601;//interface request time out

    public static final int ERROR_CODE_VIP_AUTH_FAILED = 602;

    public static final int ERROR_CODE_VIP_AUTH_DATA_ERROR = 603;//request data error

    public static final int ERROR_CODE_VIP_AUTH_UNAUTHORIZE = 604;

    /**
     * DRM ERROR_CODE_DRM_ERROR
     */
    public static final int ERROR_CODE_DRM_ERROR = 800;//drm error.

    /**
     * play request
     */
    public static final int ERROR_CODE_PLAY_PARAMS_ERROR = 701;// set play params error.

    /**
     * media error
     */
    public static final int ERROR_CODE_FATAL_ERROR = 0xA0000;

    /**
     * The media errors share the 0xA00xx range: 0xA0000 = 655360 and 0xA0001 = 655361.
     */
    public static final int ERROR_CODE_LOCAL_RENDER_ERROR = 0xA0001;

    public static final int ERROR_CODE_HARDWARE_DECODER_ERROR = 0xA0002;

    /**
     * This one is decimal 5001, outside the 0xA00xx range used by its neighbours.
     */
    public static final int ERROR_CODE_AUDIO_ERROR = 5001;

    /**
     * 0xA00C3 = 655555 and 0xA0008 = 655368, so the hex order differs from the declaration order.
     */
    public static final int ERROR_CODE_NO_MEMORY = 0xA00C3;

    public static final int ERROR_CODE_HVC_CODEC_ERROR = 0xA0008;

    /**
     * app error
     */
    public static final int ERROR_OPEN_LOCAL_FAILED = 4017; // open local play failed

    /**
     * App codes span 4011 to 4021 but are not declared in numeric order.
     */
    public static final int ERROR_CODE_VIDEO_DATA_ERROR = 4016;// request data error

    public static final int ERROR_CODE_LIVE_ERROR = 4018;// 直播流异常

    public static final int ERROR_CODE_NETDISK_DATA_ERROR = 4019;// p2p返回数据异常

    public static final int ERROR_CODE_NETDISK_NETWORK_ERROR = 4020;// p2p网络异常

    public static final int ERROR_CODE_NETDISK_TIMEOUT_ERROR = 4021;// p2p超时

    public static final int ERROR_CODE_NETWORK_TIMEOUT = 4011;// network timeout

    /**
     * telecom play request
     */
    public static final int ERROR_CODE_TELECOM_DISPATCH_ERROR = 3401;
    /**
     * p2p.so
     */
    public static final int ERROR_CODE_P2P_ERROR = 8100;// p2p error

}
