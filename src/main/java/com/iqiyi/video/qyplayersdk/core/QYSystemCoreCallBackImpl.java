/*
 * Translates MediaPlayer listener events into calls on the IPlayCoreCallback given at
 * construction. Buffering percentages are dropped, and the buffering state comes from onInfo
 * instead.
 */
package com.iqiyi.video.qyplayersdk.core;

import android.media.MediaPlayer;
import android.os.Build;

import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;

public class QYSystemCoreCallBackImpl implements IQYMediaPlayerCallBack {
    private final IPlayCoreCallback mCoreCallBack;

    public QYSystemCoreCallBackImpl(IPlayCoreCallback coreCallBack) {
        mCoreCallBack = coreCallBack;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mCoreCallBack.onCompletion();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int i) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Each error is reported twice. The legacy form uses what as the code and extra as text,
        // and PlayerErrorV2 carries the same two numbers as details and description. Returning
        // false lets MediaPlayer go on to call its completion listener.
        mCoreCallBack.onError(PlayerError.createCustomError(what, "" + extra));
        PlayerErrorV2 playerErrorV2 = PlayerErrorV2.createCustomError();
        playerErrorV2.setDetails(String.valueOf(what));
        playerErrorV2.setDesc(String.valueOf(extra));
        mCoreCallBack.onErrorV2(playerErrorV2);
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Rendering-start info exists only from API 17, so only there does it signal movie
                // start. Older versions signal it from onPrepared instead, giving one start signal
                // either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mCoreCallBack.onQYPlayerCallback(7, "");
                    mCoreCallBack.onMovieStart();
                    mCoreCallBack.onQYPlayerCallback(26, "");
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mCoreCallBack.onBufferingUpdate(true);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mCoreCallBack.onBufferingUpdate(false);
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mCoreCallBack.onPrepared();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mCoreCallBack.onMovieStart();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        try {
            // getCurrentPosition throws IllegalStateException in some player states; the exception
            // is then printed and no seek completion is reported.
            mCoreCallBack.onSeekComplete(mp.getCurrentPosition());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mCoreCallBack.onVideoSizeChanged(width, height);
    }
}
