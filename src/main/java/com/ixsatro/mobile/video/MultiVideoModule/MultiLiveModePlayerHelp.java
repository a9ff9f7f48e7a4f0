/*
 * Owns one TYPMultiDotListPlayer and listens to its events. createPlayer, also reached through
 * setupVideo, releases any existing player, builds a new one and passes it the stored user id and
 * device id. releasePlayer stops the player and destroys it. Only the replay, play-next and
 * player-click callbacks are forwarded to the PlayItemInterface receiver, and getCurMuteState
 * reports curMute; the other callbacks do nothing.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.content.Context;

import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.ixsatro.mobile.common.config.SSPreference;

public class MultiLiveModePlayerHelp implements RSVideoEventInterface, TYPMultiDotListPlayer.OnPlayerEventListener {

    public TYPMultiDotListPlayer mPlayer;
    /**
     * Returned to the player by getCurMuteState; onSetCurMuteState does not change it.
     */
    public boolean curMute = false;

    public MultiLiveModePlayerHelp() {

    }

    public void setupVideo(Context context){
        //构造播放器
        createPlayer(context);
    }

    /**
     * Any exception during construction or setup is swallowed; if the constructor throws, mPlayer
     * stays null because releasePlayer has already cleared it.
     */
    public void createPlayer(Context context){
        releasePlayer();
        try{
            mPlayer = new TYPMultiDotListPlayer(context);
            mPlayer.apListener = this;

            String uId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mPlayer.setUserId(uId);
            String uuId = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            mPlayer.setUuId(uuId);
            mPlayer.setScoreCutMax(0);
        }catch (Exception e){
        }
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    public void releasePlayer(){
        if(mPlayer != null){
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
        }
    }

    @Override
    public void prepair() {

    }

    @Override
    public void readyToPlay(int position) {

    }

    @Override
    public void onSeekDone() {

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
    public void onEnd() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onRePlayClick() {
        if(mInterface != null){
            mInterface.onRePlay();
        }
    }

    /**
     * Both arguments are dropped; the receiver is only told to play the next item.
     */
    @Override
    public void onPlayNext(String txt, int nextVtype) {
        if(mInterface != null){
            mInterface.onPlayNext();
        }
    }

    @Override
    public void onPlayerClick(String eventStr, int playT) {
        if(mInterface != null){
            mInterface.onPlayerClick(eventStr,playT);
        }
    }

    @Override
    public void onBuyClick(String txt, int nextVtype) {

    }

    @Override
    public boolean getCurMuteState() {
        return curMute;
    }

    @Override
    public void onSetCurMuteState(boolean mute) {
    }

    @Override
    public void onRenderStart() {

    }

    /**
     * Receiver for the three forwarded callbacks; while it is null those callbacks do nothing.
     */
    public PlayItemInterface mInterface = null;

    @Override
    public void onReportScore() {

    }

    public interface PlayItemInterface{
        public void onRePlay();
        public void onPlayerClick(String eventStr, int playT);
        public void onPlayNext();
    }
}
