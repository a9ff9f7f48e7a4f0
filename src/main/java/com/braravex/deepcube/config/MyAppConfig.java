/*
 * Extends AppConfig with fixed SDK constants: a source string, a numeric alias value, a version
 * name and code, a channel name and a cache directory path.
 */
package com.braravex.deepcube.config;

import com.braravex.commonlib.config.AppConfig;

public class MyAppConfig extends AppConfig {

    public static final String AIBALL_SKD_SOURCE = "ixsatro";

    public static final int JPUSH_ALIAS_USERID = 1000;

    /**
     * aiball sdk 版本号
     */
    public static final String AIBALL_SKD_V = "1.3.0";


    /**
     * aiball sdk 版本Code
     */
    public static final String AIBALL_SKD_V_CODE = "1.30";

    /**
     * aiball sdk 渠道
     */
    public static final String AIBALL_TCAGENT_CHANNEL = "live_sports";

    /**
     * 缓存文件路径
     */
    public static final String APP_CACAHE_DIRNAME = "/webcache";

}
