package com.alvetec.http;

/**
 * 默认配置
 * 
 */
public interface HaHttpCfg {

    /**
     * 最大重试次数
     */
    int DEFAULT_MAX_RETRY_COUNT = 1;

    /**
     * 最大读取缓冲区
     */
    int READ_BUFFER_SIZE = 16384;

    /**
     * 缺省http端口
     */
    int DEFAULT_HTTP_PORT = 80;

    /**
     * 连接超时时间
     */
    int DEFAULT_CONNECT_TIMEOUT = 10000;

    /**
     * 读取超时时间
     */
    int DEFAULT_READ_TIMEOUT = 15000;


}
