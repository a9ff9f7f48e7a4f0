/*
 * Callback that receives a MediaPlayer's new video width and height.
 */
package com.velvirel.rsvideokernnellibrary;

import android.media.MediaPlayer;

public interface RsVideoSizeChangeListener {

    public void onVideoSizeChange(MediaPlayer mediaPlayer, int width, int height);
}
