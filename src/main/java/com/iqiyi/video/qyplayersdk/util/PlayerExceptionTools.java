/*
 * Forwards player exception reports to a single process-wide IPlayerBizException kept in a static
 * field. A host installs it with setPlayerBizExceptionWrapper; until then every report call does
 * nothing, so reports made earlier are dropped. The constants give the type strings and integer
 * levels that callers pass through unchanged.
 */
package com.iqiyi.video.qyplayersdk.util;

import com.iqiyi.video.qyplayersdk.error.IPlayerBizException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayerExceptionTools {
    /**
     * Source retention keeps this marker out of class files, so it only documents which int values
     * a level parameter expects and checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LevelDef {
    }

    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";

    /** 影片播放相关 **/
    public static final String TYPE_RELEASE = "release";
    public static final String TYPE_DRM_SIMPLE_BIGCORE = "drm_simple_bigcore";
    public static final String TYPE_DRM_BIGCORE = "drm_bigcore";
    public static final String TYPE_DRM_DOWNLOAD_SUCCESS = "drm_download_bigcore_success";
    public static final String TYPE_DRM_DOWNLOAD_FAILURE = "drm_download_bigcore_failure";

    /**
     * Levels run from 0 to 5 and reach the wrapper as plain ints.
     */
    public static final int LEVEL_BLOCK = 0;
    public static final int LEVEL_CRITICAL = 1;
    public static final int LEVEL_MAJOR = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_NORMAL = 4;
    public static final int LEVEL_TIP = 5;

    private static IPlayerBizException sPlayerBizExceptionWrapper;

    public static void setPlayerBizExceptionWrapper(IPlayerBizException wrapper) {
        // Null is ignored, so once a wrapper is installed it can be replaced but never cleared.
        if (wrapper != null) {
            sPlayerBizExceptionWrapper = wrapper;
        }
    }

    public static void report(@LevelDef int level, String type, String msg) {
        // The field is read once into a local so the null check and the call use the same wrapper,
        // even if another thread replaces it in between.
        IPlayerBizException wrapper = sPlayerBizExceptionWrapper;
        if (wrapper != null) {
            wrapper.report(level, type, msg);
        }
    }

    public static void report(@LevelDef int level, float logLevel, String type, String msg) {
        // Same single read as above, forwarding logLevel as well.
        IPlayerBizException wrapper = sPlayerBizExceptionWrapper;
        if (wrapper != null) {
            wrapper.report(level, logLevel, type, msg);
        }
    }
}
