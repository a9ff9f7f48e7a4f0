/*
 * Holds shared keys, cache file names, emoticon type codes and the load-state values used by the
 * emoticon loading code.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmoticonConstants {

    public static final String TAG = "Emoticon";

    public static final String VERSION_CACHE_FILENAME = "emoticon_version_cache";
    public static final String CONFIG_CACHE_FILENAME = "MatchEmoticon.json";
    public static final String ALL_EMOTICON_FILENAME = "AllEmoticon.json";
    public static final String EMOTICON_TYPE_GENERAL = "1";
    public static final String EMOTICON_TYPE_VIP = "2";

    /**
     * Both annotations only restrict int fields and parameters to the four LOAD_* values at
     * compile time. With SOURCE retention they leave nothing at runtime.
     */
    @IntDef({LOAD_INIT, LOAD_SUCCESS, LOADING, LOAD_FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigLoadedState {
    }

    @IntDef({LOAD_INIT, LOAD_SUCCESS, LOADING, LOAD_FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmoticonLoadedState {
    }

    public static final int LOAD_INIT = 0;
    public static final int LOAD_SUCCESS = 1;
    public static final int LOADING = 2;
    /**
     * The failed state is -1 rather than the next positive value, so the numbers are not in load
     * order and states must be compared by constant.
     */
    public static final int LOAD_FAILED = -1;
}
