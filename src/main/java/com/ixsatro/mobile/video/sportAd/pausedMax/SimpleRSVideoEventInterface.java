package com.ixsatro.mobile.video.sportAd.pausedMax;

import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;

public class SimpleRSVideoEventInterface implements RSVideoEventInterface {

    @Override
    public void prepair() {
    }

    @Override
    public void readyToPlay(int duration) {
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onSeekDone() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onLoadingEnd() {
    }

    @Override
    public void onVideoPaused() {
    }

    @Override
    public void onVideoResumed() {
    }

    @Override
    public void onError() {
    }
}
