package com.ixsatro.mobile.iqyplayer.player.entity;

public class Pfinfo {

    private String platform;
    /**
     * Defaults to 0 when absent from the JSON.
     */
    private int delayTime;

    public void setPlatform(String platform){
        this.platform = platform;
    }

    public String getPlatform(){
        return platform;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
}
