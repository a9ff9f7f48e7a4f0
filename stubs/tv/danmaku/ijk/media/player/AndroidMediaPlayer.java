/*
 * Stand-in for ijkplayer-java (tv.danmaku.ijk.media.player), an outside player library that no
 * registry serves. Only the members the project calls; plays through the platform's android.media.MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

public class AndroidMediaPlayer extends AbstractMediaPlayer {
    private final MediaPlayer mInternalMediaPlayer = new MediaPlayer();

    public AndroidMediaPlayer() {
        MediaPlayer mp = mInternalMediaPlayer;
        mp.setOnPreparedListener(p -> notifyOnPrepared());
        mp.setOnCompletionListener(p -> notifyOnCompletion());
        mp.setOnBufferingUpdateListener((p, percent) -> notifyOnBufferingUpdate(percent));
        mp.setOnSeekCompleteListener(p -> notifyOnSeekComplete());
        mp.setOnVideoSizeChangedListener((p, w, h) -> notifyOnVideoSizeChanged(w, h, 1, 1));
        mp.setOnErrorListener((p, what, extra) -> notifyOnError(what, extra));
        mp.setOnInfoListener((p, what, extra) -> notifyOnInfo(what, extra));
        mp.setOnTimedTextListener((p, text) -> notifyOnTimedText(text == null ? null
                : new IjkTimedText(text.getBounds() == null ? null : new Rect(text.getBounds()), text.getText())));
    }

    @Override
    public void setDataSource(String path) throws IOException {
        // The library's version turns a "file" URI into its bare path first; this one passes the
        // string on unchanged.
        mInternalMediaPlayer.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        mInternalMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mInternalMediaPlayer.start();
    }

    @Override
    public void stop() {
        mInternalMediaPlayer.stop();
    }

    @Override
    public void pause() {
        mInternalMediaPlayer.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mInternalMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return mInternalMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mInternalMediaPlayer.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return mInternalMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long msec) {
        mInternalMediaPlayer.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return mInternalMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mInternalMediaPlayer.getDuration();
    }

    @Override
    public void release() {
        mInternalMediaPlayer.release();
    }

    @Override
    public void reset() {
        mInternalMediaPlayer.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mInternalMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mInternalMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setLooping(boolean looping) {
        mInternalMediaPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mInternalMediaPlayer.isLooping();
    }

    @Override
    public void setSurface(Surface surface) {
        mInternalMediaPlayer.setSurface(surface);
    }
}
