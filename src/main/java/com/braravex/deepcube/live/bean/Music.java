/*
 * Playable audio item whose path is the media field; isPlaying starts false, and duration and
 * currentTime are plain ints read and written through getters and setters.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class Music extends BaseBean {

    public boolean isPlaying = false;
    public String title;
    public String media;
    public String media_title;
    public int duration;
    public int currentTime;

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public String getPath() {
        return media;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
