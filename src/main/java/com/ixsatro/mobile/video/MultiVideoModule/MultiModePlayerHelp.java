/*
 * Wraps one RSVideoView together with a loading overlay, passing playback and layout calls through
 * to it and turning the player's events into overlay changes and end or error callbacks. The
 * constructor builds the overlay hidden. setupVideo creates a new video view and setOutletVideo
 * adopts one made elsewhere, and both attach the overlay and bind the view to this helper. Every
 * control and query method does nothing, or returns zero, while no video is held. onEnd and
 * onError hide the overlay, stop playback and then notify mInterface if one is set.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.utils.UIHelper;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;

/**
 *
 * 功能: 播放Video帮助类
 **/
public class MultiModePlayerHelp implements RSVideoEventInterface {
    /**
     * The video currently driven; null until setupVideo or setOutletVideo runs, and again after
     * removeOutletVideo.
     */
    public RSVideoView mVideo;
    /**
     * The constructor always creates this overlay, so the event callbacks below use it without a
     * null check.
     */
    public RSLoadingAnim anim = null;
    /**
     * Optional receiver of end and error notifications; when null, those events only update the
     * overlay and stop playback.
     */
    public PlayItemInterface mInterface = null;
    public MultiModePlayerHelp(Context context){
        anim = new RSLoadingAnim(context);
        // Fixed 80 by 80 frame at 626, 335 in RSEngine's layout units; it stays hidden until a
        // load event shows it.
        anim.setLayoutParams(RSEngine.getFrame(new RSRect(626, 335, 80, 80)));
        anim.setVisibility(View.GONE);
    }
    public void setupVideo(Context context){
        mVideo = new RSVideoView(context);
        // Binding this helper as the listener is what lets the player's loading, render, end and
        // error events reach the overlay and mInterface.
        mVideo.setEventListener(this);
        mVideo.addView(anim);
    }

    public void destroyVideo(){
        try{
            // The listener is cleared before destroy, so no end or error event raised during or
            // after teardown reaches the old receiver.
            mInterface = null;
            if(mVideo != null){
                mVideo.destroy();
            }
        }catch (Exception e){

        }
    }

    public void setOutletVideo(RSVideoView video){
        if(video != null){
            Log.i("---------------", "setOutletVideo: ");
            // Any view held before is replaced without being stopped or destroyed.
            mVideo = video;
            if(anim != null){
                // Removing first makes the add below legal even when anim already belongs to this
                // or another view.
                UIHelper.removeFromParent(anim);
            }
            mVideo.addView(anim);
        }
    }
    public void removeOutletVideo(){
        if(mVideo != null){
            // Only the overlay is detached and the reference dropped; the video itself is neither
            // stopped nor destroyed.
            mVideo.removeView(anim);
            mVideo = null;
        }
    }
    public void setVideoScale(float scale_x, float scale_y)
    {
        if(mVideo != null)
        {
            mVideo.setScaleX(scale_x);
            mVideo.setScaleY(scale_y);
        }
    }
    public void setVideoPosistion(int left, int top)
    {
        if(mVideo != null)
        {
            RSEngine.refFramePosition(mVideo, left, top);
        }
    }
    /**
     * Takes the center from layout margins plus half the layout size, so it needs
     * FrameLayout.LayoutParams and ignores scale; for example, leftMargin 100 and width 400 give
     * 300.
     */
    public int getVideoCenterX() {
        if(mVideo != null)
        {
            int left = ((FrameLayout.LayoutParams)mVideo.getLayoutParams()).leftMargin;
            return left + mVideo.getLayoutParams().width / 2;
        }
        return 0;
    }
    public int getVideoCenterY() {
        if(mVideo != null)
        {
            int top = ((FrameLayout.LayoutParams)mVideo.getLayoutParams()).topMargin;
            return top + mVideo.getLayoutParams().height / 2;
        }
        return 0;
    }
    public float getVideoScaleX(){
        if(mVideo != null)
        {
           return mVideo.getScaleX();
        }
        return 0.f;
    }
    public float getVideoScaleY(){
        if(mVideo != null)
        {
            return mVideo.getScaleY();
        }
        return 0.f;
    }
    public void pauseVideo(){
        if(mVideo != null){
            mVideo.pause();
        }
    }

    public void resumeVideo(){
        if(mVideo != null){
            mVideo.resume();
        }
    }
    public void stopVideo() {
        if(mVideo != null){
            mVideo.stop();
        }

    }

    public void bringToFront(){
        if(mVideo != null){
            mVideo.bringToFront();
        }
    }

    public void setLayoutParams(FrameLayout.LayoutParams params) {
        if (mVideo != null) {
            mVideo.setLayoutParams(params);
        }
    }
    public void hideVideo(){
        if(mVideo!=null) {
            mVideo.setVisibility(View.GONE);
        }
    }

    public void showVideo(){
        if(mVideo != null){
            mVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视频到达播放结束
     */
    @Override
    public void onEnd()
    {
        Log.i("MultiModePlayerHelp", "-----------------onEnd: -----" + mInterface);
        Log.i("------------", "onEnd: ");
        // The overlay is hidden and playback stopped before the receiver is told, so it sees an
        // idle player.
        anim.stopLoadingAnim();
        stopVideo();
        if(mInterface != null){
            mInterface.setVideoEnd();
        }
    }
    /**
     * 视频到达播放错误
     */
    @Override
    public void onError() {
        anim.stopLoadingAnim();
        stopVideo();
        Log.i("MultiModePlayerHelp", "-----------------onError: ----" + mInterface);
        if(mInterface != null){
            mInterface.setVideoError();
        }
    }
    @Override
    public void onRenderStart() {
        // The first rendered frame means loading is over, so the overlay is hidden.
        Log.i("------------", "onRenderStart: ");
        anim.stopLoadingAnim();
    }

    /**
     * 准备显示视频
     */
    @Override
    public void prepair() {
        Log.i("------------", "prepair: ");
        // Both the prepare step and any later buffering show the same overlay.
        anim.startLoadingAnim();
    }


    /**
     * 开始loading
     */
    @Override
    public void onLoadingStart() {
        Log.i("------------", "onLoadingStart: ");
        anim.startLoadingAnim();
    }

    @Override
    public void onSeekDone() {

    }

    /**
     * loading结束
     */
    @Override
    public void onLoadingEnd() {
        Log.i("------------", "onLoadingEnd: ");
        // Buffering is finished, so the overlay is hidden while playback continues.
        anim.stopLoadingAnim();
    }

    /**
     * 视频已可以播放
     */
    @Override
    public void readyToPlay(int msgcode) {

    }

    @Override
    public void onVideoPaused() {

    }

    @Override
    public void onVideoResumed() {

    }

    public void addShadow(){

    }


    /**
     * Implemented by the owner of this helper to react when playback finishes or fails.
     */
    public  interface  PlayItemInterface{
       void setVideoEnd();
       void setVideoError();
    }
}
