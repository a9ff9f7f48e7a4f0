/*
 * Plain mutable holder for a player error: two int codes default to 0, and two strings stay null
 * unless the four-argument constructor supplies them.
 */
package com.iqiyi.video.qyplayersdk.error;

public class QYMctoPlayerErrorV1 {
    public int code = 0;
    public int response_code = 0;
    public String server_code;
    public String extend_info;

    public QYMctoPlayerErrorV1() {
    }

    public QYMctoPlayerErrorV1(int code, int response_code, final String server_code, final String extend_info) {
        this.code = code;
        this.response_code = response_code;
        this.server_code = server_code;
        this.extend_info = extend_info;
    }
}
