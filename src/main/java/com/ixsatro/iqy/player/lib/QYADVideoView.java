/*
 * A RelativeLayout that plays an ad video inside itself by owning a QYAdPlayer, for which it acts
 * as both the parent layout and the event listener. Each constructor builds that player through
 * initView with init(true, false), which selects a surface view and forces the system core. The
 * public control methods pass calls straight to the player. Player events come back through this
 * view's QYAdPlayerListener methods, which forward them to an optional outside listener and log
 * most of them.
 */
package com.ixsatro.iqy.player.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;

public class QYADVideoView extends RelativeLayout implements QYAdPlayerListener
{
    /**
     * Created once in initView and never reassigned; its QYVideoView is anchored inside this
     * layout.
     */
    private QYAdPlayer mQYAdPlayer;
    /**
     * Optional; each callback checks it for null before forwarding, so a missing listener only
     * drops the forwarding.
     */
    private QYAdPlayerListener mQYAdPlayerListener;

    public QYADVideoView(Context context)
    {
        super(context);
        this.initView(context);
    }

    public QYADVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView(context);
    }


    public QYADVideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    /**
     * Passing this twice makes the SDK video attach to this layout and route its events back
     * through this view's callbacks.
     */
    private void initView(Context context)
    {
        mQYAdPlayer = new QYAdPlayer(context, this, this);
        mQYAdPlayer.init(true, false);
    }

    /**
     * An empty or null URL is ignored by QYAdPlayer but still logged here; after release, play
     * builds a new SDK view.
     */
    public void play(String url)
    {
        mQYAdPlayer.play(url);

        Log.d("PLAY_SDK_AD_CORE", " QYADVideoView play url " + url);
    }

    /**
     * Can be replaced at any time; the new listener gets every callback from then on, and null
     * stops forwarding.
     */
    public void setQYAdPlayerListener(QYAdPlayerListener listener)
    {
        mQYAdPlayerListener = listener;
    }


    public void setMute(boolean enable)
    {
        mQYAdPlayer.setMute(enable);
    }

    /**
     * fromUser is handed to the SDK setMute unchanged.
     */
    public void setMute(boolean enable, boolean fromUser)
    {
        mQYAdPlayer.setMute(enable, fromUser);
    }

    /**
     * Pauses the SDK view; onActivityResume restarts it with start.
     */
    public void onActivityPause()
    {
        if (mQYAdPlayer != null) {
            mQYAdPlayer.onActivityPause();
        }
    }

    public void onActivityResume()
    {
        if (mQYAdPlayer != null) {
            mQYAdPlayer.onActivityResume();
        }
    }

    public void stop()
    {
        if (mQYAdPlayer != null)
        {
            mQYAdPlayer.stop();
        }
    }

    /**
     * Detaches the video from its parent; a later play creates a fresh SDK view instead of reusing
     * this one.
     */
    public void release()
    {
        if (mQYAdPlayer != null) {
            mQYAdPlayer.release();
        }
    }

    @Override
    public void onPrepared() {
        if (mQYAdPlayerListener != null) {
            mQYAdPlayerListener.onPrepared();
        }
        Log.d("PLAY_SDK_AD_CORE", " QYADVideoView onPrepared");
    }

    @Override
    public void onMovieStart() {
        if (mQYAdPlayerListener != null) {
            mQYAdPlayerListener.onMovieStart();
        }
        Log.d("PLAY_SDK_AD_CORE", " QYADVideoView onMovieStart");
    }

    @Override
    public void onBufferingUpdate(boolean isBuffering) {
        if (mQYAdPlayerListener != null) {
            mQYAdPlayerListener.onBufferingUpdate(isBuffering);
        }
        Log.d("PLAY_SDK_AD_CORE", " QYADVideoView onBufferingUpdate");
    }

    /**
     * Unlike the other callbacks, progress is forwarded without being logged.
     */
    @Override
    public void onProgressChanged(long current) {
        if (mQYAdPlayerListener != null) {
            mQYAdPlayerListener.onProgressChanged(current);
        }
    }

    @Override
    public void onCompletion() {
        if (mQYAdPlayerListener != null) {
            mQYAdPlayerListener.onCompletion();
        }
        Log.d("PLAY_SDK_AD_CORE", " QYADVideoView onCompletion");
    }

    /**
     * Errors that the SDK reports in the older PlayerError form reach here already converted to
     * PlayerErrorV2 by QYAdPlayer.
     */
    @Override
    public void onError(PlayerErrorV2 responseError) {
        if (mQYAdPlayerListener != null) {
            mQYAdPlayerListener.onError(responseError);
        }

        Log.d("PLAY_SDK_AD_CORE", " QYADVideoView onError " + responseError.toString());
    }

    /**
     * All four values go to the SDK's four-argument doChangeVideoSize.
     */
    public void setVideoViewSize(int x, int y, int width, int height) {
        mQYAdPlayer.setVideoViewSize(x, y, width, height);
    }

    /**
     * Returns 0 when there is no player.
     */
    public long getCurrentPosition() {

        if (mQYAdPlayer != null) {
            return mQYAdPlayer.getCurrentPosition();
        }

        return 0;
    }

    /**
     * Goes through QYAdPlayer.seekTok, which does nothing once the SDK view has been released.
     */
    public void seekTo(long seekTime) {

        if (mQYAdPlayer != null) {
            mQYAdPlayer.seekTok(seekTime);
        }
    }

}
