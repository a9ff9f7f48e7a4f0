/*
 * Shared integer player error codes; the last four equal values MctoPlayerErrorAdapter assigns for
 * business 32 to 34, business 9 and business 11.
 */
package com.iqiyi.video.qyplayersdk.error;

public interface IPlayerErrorCode {
    public static final int NO_NETWORK = 900400;
    public static final int NO_PLAY_ADDR = 900401;
    public static final int ERROR_MP4_FAIL = 900402;
    public static final int NO_SUPPORT = 900403;
    public static final int DATA_INVALID = 900404;

    public static final int ERROR_DRM = 800;
    public static final int ERROR_CODEC_NOT_SUPORT = 655361;
    public static final int ERROR_FILETYPE_NOT_SUPPORT = 655362;
    public static final int ERROR_FILE_OPEN_FAIL = 4017;

}
