/*
 * Integer player error codes, grouped by numeric band: 101 to 105 for vd, 501 to 504 for the
 * Authorize group, 1000 for an unauthorized movie, 3201 to 3203 for scheduling, 4011 to 4021 for
 * network, frame data, qsv and live failures, 5001, 5002 and 5004 for the data provider, and 8100
 * and 9999 for p2p. The fatal group is built from 65536 * 10 = 655360, with local render at 655361
 * and rror_code_hareware_codec_error at 655362. The live codes are derived from
 * Error_code_live_error, so changing 4018 shifts the connect, read and live5 codes along with it.
 */
package com.ixsatro.mobile.iqyplayer.utils;

/**
 * 播放器错误码
 */
public class PlayerErrorCode {
    /**
     * 加载视频数据超时
     */
    public static final int Error_Code_Vd_Time_Out = 101;

    /**
     * vd接口访问失败
     */
    public static final int Error_Code_Vd_Acc_Failed = 102;

    /**
     * vd数据错误
     */
    public static final int Error_Code_Vd_Data_Error = 103;

    /**
     * 鉴权失败，未登录/未开通VIP
     */
    public static final int Error_Code_Vd_Unauthorize = 104;

    /**
     * 服务器返回逻辑错误信息
     */
    public static final int Error_Code_Vd_Data_Logic_Erorr = 105;

    /**
     * 调度超时
     */
    public static final int Error_Code_Schedule_Timeout = 3201;

    /**
     * 调度访问失败
     */
    public static final int Error_Code_Schedule_Error = 3202;

    /**
     * 调度返回错误
     */
    public static final int Error_Code_Schedule_Data_Error = 3203;

    /**
     * ts解析超时
     */
    public static final int Error_Code_Authorize_Timeout = 501;

    /**
     * ts解析失败
     */
    public static final int Error_Code_Authorize_Exception = 502;

    /**
     * ts解析出来的数据错误
     */
    public static final int Error_Code_Authorize_Data_Error = 503;

    /**
     * ts解析未授权
     */
    public static final int Error_Code_Authorize_Unauthorize = 504;


    /**
     * 用于bt
     */
    public static final int Error_Code_Dataprovider_Parse_Data_Failed = 5001;


    /**
     * 用于bt
     */
    public static final int Error_Code_Dataprovider_Get_Key_Failed = 5002;

    /**
     * dv error
     */
    public static final int Error_Code_Dataprovider_Get_Dv_Error = 5004;


    /**
     * 致命错误
     */
    public static final int Error_code_fatal_error = 65536 * 10;

    /**
     * 本地渲染错误
     */
    public static final int Error_code_local_render_error = (65536 * 10 + 1);

    /**
     * 硬解码器初始化错误
     */
    public static final int rror_code_hareware_codec_error = (65536 * 10 + 2);


    /**
     * 无权限观看影视剧错误
     */
    public static final int Error_Code_Unauthorize_Movie = 1000;

    /**
     * p2p出错
     */
    public static final int Error_code_p2p_error = 8100;

    /**
     * 播放器直播接口接口出错
     */
    public static final int Error_code_live_error = 4018;

    /**
     * 播放器直播接口接口出错
     */
    public static final int Error_code_live_connect_error = Error_code_live_error + 1;

    /**
     * 网络超时错误
     */
    public static final int Error_Code_Network_Timeout = 4011;

    /**
     * 网络出错
     */
    public static final int Error_Code_Network_Error = 4012;


    /**
     * qsv 初始化错误
     */
    public static final int Error_Code_Qsv_Init_Error = 4017;

    /**
     * 播放器直播接口接口出错
     */
    public static final int Error_code_live_read_error = Error_code_live_error + 2;

    /**
     * Error_code_live5_error is 4018 + 3 = 4021, the last of four consecutive live codes (4018 to
     * 4021), which begin right after the qsv code 4017.
     */
    public static final int Error_code_live5_error = Error_code_live_error + 3;

    /**
     * 下载 帧数据出错
     */
    public static final int Error_Code_Video_Data_Error = 4016;


    /**
     * p2p badly working
     */
    public static final int Error_Code_P2p_Badly_Work = 9999;
}
