package com.iqiyi.video.qyplayersdk.core.data.model;

/**
 * What the big core plays for: in the background (now or soon), and audio-mode ads.
 */
public class CorePlayerStatus {
    /**
     * All three flags start false.
     */
    private boolean playBackground;
    /**
     * Setting playBackgroundInAdvance leaves playBackground unchanged, and the reverse.
     */
    private boolean playBackgroundInAdvance;
    private boolean playAudioModeAd;

    public boolean isPlayBackground() {
        return playBackground;
    }

    public void setPlayBackground(boolean playBackground) {
        this.playBackground = playBackground;
    }

    public boolean isPlayBackgroundInAdvance() {
        return playBackgroundInAdvance;
    }

    public void setPlayBackgroundInAdvance(boolean playBackgroundInAdvance) {
        this.playBackgroundInAdvance = playBackgroundInAdvance;
    }

    public boolean isPlayAudioModeAd() {
        return playAudioModeAd;
    }

    public void setPlayAudioModeAd(boolean playAudioModeAd) {
        this.playAudioModeAd = playAudioModeAd;
    }
}
