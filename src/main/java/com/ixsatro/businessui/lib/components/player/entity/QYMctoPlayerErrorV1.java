/*
 * A plain error record with two int codes and two strings, either set all at once or left at zero
 * and null.
 */
package com.ixsatro.businessui.lib.components.player.entity;

/**
 * @Description 奇艺播放器错误
 */
public class QYMctoPlayerErrorV1 {

    /**
     * 返回错误码
     */
    public int code;

    /**
     * 请求到的错误码
     */
    public int response_code;

    /**
     * 自定义错误码
     */
    public String server_code;

    /**
     * 实时返回的扩展错误信息
     */
    public String extend_info;

    /**
     * Writes 0 explicitly, the same as the int default; server_code and extend_info stay null.
     */
    public QYMctoPlayerErrorV1() {
        this.code = 0;
        this.response_code = 0;
    }

    /**
     * Stores the four arguments as given, with no checks.
     */
    public QYMctoPlayerErrorV1(int code, int response_code, String server_code, String extend_info) {
        this.code = code;
        this.response_code = response_code;
        this.server_code = server_code;
        this.extend_info = extend_info;
    }
}
