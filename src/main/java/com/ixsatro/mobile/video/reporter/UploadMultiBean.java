/*
 * Holds one event's act, page, block, rseat and cont and joins them into a single query-style
 * parameter string.
 */
package com.ixsatro.mobile.video.reporter;

/**
 * 埋点参数
 */
public class UploadMultiBean {
    public String act;
    public String page;
    public String block;
    public String rseat;
    public String cont;

    public String getUploadParams(){
        return "act=" + act + "&page=" + page + "&block=" + block + "&rseat=" + rseat + "&cont=" + cont;
    }

}
