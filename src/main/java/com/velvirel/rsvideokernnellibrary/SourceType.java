package com.velvirel.rsvideokernnellibrary;

/**
 * 视频地址类型
 * */
public enum SourceType {

    /*
    * 远程地址
    * */
    REMOTE,
    /**
     * 本地地址
     * */
    URI;

}
