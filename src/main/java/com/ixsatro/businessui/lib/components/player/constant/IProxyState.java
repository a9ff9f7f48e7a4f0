/*
 * Player proxy lifecycle states as int constants, plus the getStateType method. A source-only
 * IntDef covers which video is playing: the pre-roll, mid-roll or post-roll ad, or the main movie.
 */
package com.ixsatro.businessui.lib.components.player.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放器代理状态
 */

public interface IProxyState {

    /**
     * Negative values mark an error or an unknown state. Normal states run from IDLE at 1 up to
     * END at 20, with no 9 and no 15 to 19.
     */
    int ERROR = -1;
    int UNKNOW = -2;
    int IDLE = 1;
    int INITING = 2;
    int INITED = 3;
    int SET_DATA_SOURCE = 4;
    int PREPARED = 5;
    int PLAYING = 6;
    int PAUSED = 7;
    int BUFFER = 8;
    int PRELOAD_SUCCESS = 10;
    @Deprecated
    int COMPLETED = 11;
    int STOPED = 12;
    int CORE_RELEASING = 13;
    int CORE_RELEASED = 14;
    int END = 20;

    int getStateType();

    /**
     * Lists the four constants below. It is checked at compile time only and is not kept in class
     * files.
     */
    @IntDef({VIDEO_TYPE_PRE_AD,VIDEO_TYPE_MIDDLE_AD,VIDEO_TYPE_POST_AD,VIDEO_TYPE_MOVIE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface videoType {}
    int VIDEO_TYPE_PRE_AD = 1;
    int VIDEO_TYPE_MIDDLE_AD = 2;
    int VIDEO_TYPE_MOVIE = 3;
    /**
     * Post-roll is 4 while the movie is 3, so the numbers do not follow play order.
     */
    int VIDEO_TYPE_POST_AD = 4;
}
