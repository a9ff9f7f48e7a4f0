package com.iqiyi.video.qyplayersdk.core;

import android.media.MediaPlayer;

/**
 * What the system core's MediaPlayer reports.
 */
public interface IQYMediaPlayerCallBack {
    void onPrepared(MediaPlayer mp);

    void onCompletion(MediaPlayer mp);

    void onBufferingUpdate(MediaPlayer mp, int percent);

    /**
     * As with MediaPlayer's own listeners, true means handled. An onError answering false leads
     * MediaPlayer to call onCompletion.
     */
    boolean onError(MediaPlayer mp, int what, int extra);

    boolean onInfo(MediaPlayer mp, int what, int extra);

    void onSeekComplete(MediaPlayer mp);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);
}
