/*
 * Wraps one IQYPlayer view together with a loading spinner and reacts to the player's events.
 * setupVideo creates a player, registers this object as its event handler and adds the spinner;
 * setOutletVideo instead adopts a player made elsewhere and moves the spinner into it. Prepare and
 * loading-start events start the spinner, while render start, loading end, error and end stop it;
 * error and end also stop playback and notify PlayItemInterface if one is set. The remaining
 * methods forward position, scale, visibility, pause, resume and stop to the player and do nothing
 * while no player is held.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.utils.UIHelper;

public class MultiIQYModePlayerHelp implements RSVideoEventInterface, OnEventHandler {

    /**
     * Null until setupVideo or setOutletVideo runs, and null again after removeOutletVideo; every
     * forwarding method checks it first.
     */
    public IQYPlayer mVideo;
    public RSLoadingAnim anim = null;

    public PlayItemInterface mInterface = null;

    public MultiIQYModePlayerHelp(Context context) {
        anim = new RSLoadingAnim(context);
        anim.setLayoutParams(RSEngine.getFrame(new RSRect(626, 335, 80, 80)));
        anim.setVisibility(View.GONE);
    }

    @Override
    public void prepair() {
        Log.i("------------", "prepair: ");
        anim.startLoadingAnim();
    }

    @Override
    public void onSeekDone() {

    }

    @Override
    public void onRenderStart() {
        Log.i("------------", "onRenderStart: ");
        anim.stopLoadingAnim();
    }

    /**
     * The no-argument form goes through the same handling and passes no error details.
     */
    @Override
    public void onError() {
        onError(null);
    }

    @Override
    public void onError(MctoPlayerError mctoPlayerError) {
        anim.stopLoadingAnim();
        stopVideo();
        Log.i("MultiModePlayerHelp", "-----------------onError: ----" + mInterface);
        if (mInterface != null) {
            mInterface.setVideoError();
        }
    }

    @Override
    public void onLoadingStart() {
        Log.i("------------", "onLoadingStart: ");
        anim.startLoadingAnim();
    }

    @Override
    public void onLoadingEnd() {
        Log.i("------------", "onLoadingEnd: ");
        anim.stopLoadingAnim();
    }

    @Override
    public void onEnd() {
        Log.i("MultiModePlayerHelp", "-----------------onEnd: -----" + mInterface);
        Log.i("------------", "onEnd: ");
        anim.stopLoadingAnim();
        stopVideo();
        if (mInterface != null) {
            mInterface.setVideoEnd();
        }
    }

    @Override
    public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {

    }

    @Override
    public void readyToPlay(int vId) {

    }

    @Override
    public void onVideoResumed() {

    }

    @Override
    public void onVideoPaused() {

    }

    @Override
    public void onShowLog(boolean before, String log) {

    }

    public void addShadow() {
    }

    public void setupVideo(Context cxt) {

        mVideo = new IQYPlayer(cxt);
        mVideo.setOnEventHandler(this);
        mVideo.addView(anim);
    }

    /**
     * The listener is cleared first, so no later onError or onEnd reaches it. mVideo keeps its
     * reference after release, and any exception from release is dropped.
     */
    public void destroyVideo() {
        try {
            mInterface = null;
            if (mVideo != null) {
                mVideo.release();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Takes an existing player. The spinner is first removed from whatever parent holds it, so
     * adding it to this player cannot fail.
     */
    public void setOutletVideo(IQYPlayer vd) {
        if (vd != null) {
            Log.i("---------------", "setOutletVideo: ");
            mVideo = vd;
            if (anim != null) {
                UIHelper.removeFromParent(anim);
            }

            mVideo.addView(anim);
        }
    }

    /**
     * Detaches the spinner and drops the reference without stopping or releasing the player, so
     * later forwarding calls do nothing.
     */
    public void removeOutletVideo() {
        if (mVideo != null) {
            mVideo.removeView(anim);
            mVideo = null;
        }
    }

    public void setVideoScale(float scx, float scy) {
        if (mVideo != null) {
            mVideo.setScaleX(scx);
            mVideo.setScaleY(scy);
        }
    }

    public void setVideoPosistion(int x, int y) {
        if (mVideo != null) {
            RSEngine.refFramePosition(mVideo, x, y);
        }
    }

    /**
     * Centre of the layout box taken from FrameLayout margins: a leftMargin of 100 and a width of
     * 400 give 300. The cast needs FrameLayout.LayoutParams, and the result is 0 when no player is
     * held.
     */
    public int getVideoCenterX() {
        int cx = 0;
        if(mVideo != null){
            cx = ((FrameLayout.LayoutParams)mVideo.getLayoutParams()).leftMargin + mVideo.getLayoutParams().width / 2;
        }
        return cx;
    }

    public int getVideoCenterY() {
        int cy = 0;
        if(mVideo != null){
            cy = ((FrameLayout.LayoutParams)mVideo.getLayoutParams()).topMargin + mVideo.getLayoutParams().height / 2;
        }
        return cy;
    }

    /**
     * 0 means no player is held, since a view's default scale is 1.
     */
    public float getVideoScaleX() {
        float scale = 0;
        if (mVideo != null) {
            scale = mVideo.getScaleX();
        }

        return scale;
    }

    public float getVideoScaleY() {
        float scale = 0;
        if (mVideo != null) {
            scale = mVideo.getScaleY();
        }

        return scale;
    }

    public void pauseVideo() {
        if (mVideo != null) {
            mVideo.onVideoPaused();
        }
    }

    public void resumeVideo() {
        if (mVideo != null) {
            mVideo.onVideoResumed();
        }
    }

    public void stopVideo() {
        if (mVideo != null) {
            mVideo.stop();
        }
    }

    public void bringToFront() {
        if (mVideo != null) {
            mVideo.bringToFront();
        }
    }

    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        if (mVideo != null) {
            mVideo.setLayoutParams(layoutParams);
        }
    }

    public void hideVideo() {
        if (mVideo != null) {
            mVideo.setVisibility(View.GONE);
        }
    }

    public void showVideo() {
        if (mVideo != null) {
            mVideo.setVisibility(View.VISIBLE);
        }
    }

    public interface PlayItemInterface {
        void setVideoError();

        void setVideoEnd();
    }
}
