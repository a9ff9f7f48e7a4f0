/*
 * Holds the settings a player is built with: an engine type, ijk by default, and a media-codec
 * flag that starts enabled.
 */
package com.fenrenor.XAPlugin.video.player.player;

public class PlayerConfig {
    /*  使用ijk播放器  */
    public static final int PLAYER_TYPE_IJK = 0;
    /*  使用系统的MediaPlayer  */
    public static final int PLAYER_TYPE_ANDROID_MEDIA = 1;


    private int videoType =  PLAYER_TYPE_IJK;

    /**
     * A single shared instance: a change made through it is seen by every user of defaultConfig.
     */
    public static PlayerConfig defaultConfig = new PlayerConfig();

    private boolean MEDIA_CODEC_FLAG = true;

    public void enableMediaCodec() {
        this.MEDIA_CODEC_FLAG = true;
    }

    public void disableMediaCodec() {
        this.MEDIA_CODEC_FLAG = false;
    }

    public boolean isMediaCodec() {
        return this.MEDIA_CODEC_FLAG;
    }

    public int getPlayerType(){
        return videoType;
    }

    public void setPlayerType( int videoType){
        this.videoType = videoType;
    }
}
