/*
 * Enum of error categories used as PEError's errorType. PEError.Builder falls back to
 * ERROR_UNKNOWN when no type is set.
 */
package com.ixsatro.base.lib.utils.error

/**
 * Each entry's code is the same text as its constant name, so code matches name for every entry;
 * for example, ERROR_FILE.code is "ERROR_FILE".
 */
enum class PEErrorType(val code: String) {

    //----------------------------用户操作错误--------------------------------------------
    ERROR_USER("ERROR_USER"),

    //----------------------------网络网络错误--------------------------------------------
    ERROR_NETWORK("ERROR_NETWORK"),

    //----------------------------视频播放错误--------------------------------------------
    ERROR_PLAY("ERROR_PLAY"),

    //----------------------------数据错误--------------------------------------------
    ERROR_DATA("ERROR_DATA"),

    //----------------------------解析错误--------------------------------------------
    ERROR_PARSE("ERROR_PARSE"),

    //----------------------------文件错误--------------------------------------------
    ERROR_FILE("ERROR_FILE"),

    //----------------------------下载错误--------------------------------------------
    ERROR_DOWNLOAD("ERROR_DOWNLOAD"),

    //----------------------------安全错误--------------------------------------------
    ERROR_SECURITY("ERROR_SECURITY"),

    //----------------------------未知错误--------------------------------------------
    ERROR_UNKNOWN("ERROR_UNKNOWN")

}
