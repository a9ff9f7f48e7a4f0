/*
 * Adapts a QYSystemPlayer to the AbstractPlayerCore interface, forwarding playback calls and
 * sending player events to the IPlayCoreCallback through a QYSystemCoreCallBackImpl. Its own logic
 * is a position-restore scheme built on mSavedPosition and mIsRestoring. Destroying the surface
 * records the position and arms restoring; start() while armed only records the wish to play;
 * seekTo(-2) seeks back to the recorded position and disarms. Any ordinary seek, pause, stop, new
 * video path or release disarms it. Each instance is counted in PlayCoreReferenceMonitor from
 * construction until release.
 */
package com.iqiyi.video.qyplayersdk.core;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;

import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.core.impl.AbstractPlayerCore;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.iqiyi.video.qyplayersdk.player.refermonitor.PlayCoreReferenceMonitor;

public class QYSystemCore extends AbstractPlayerCore {

    private final Context mContext;
    private final QYSystemCoreCallBackImpl callBack;
    private final QYSystemPlayer player;
    private final IPlayCoreCallback mPlayCoreCallback;
    private final String mInstanceId;
    private final String TAG;
    /**
     * Last recorded position in ms. A value of -1 means none, and the restore paths act only on
     * values above 0, so a saved position of 0 is never restored.
     */
    private long mSavedPosition = -1;
    /**
     * True only between a surface destroy and the next seekTo, pause, stop, setVideoPath or
     * release.
     */
    private boolean mIsRestoring = false;
    public QYSystemCore(Context context, IPlayCoreCallback playCoreCallback, String instanceId) {
        super(context, playCoreCallback);
        mInstanceId = instanceId;
        TAG = "{Id:"+ instanceId +"} {QYSystemCore}";
        Log.d(TAG, "Constructor called for instance: " + instanceId);
        mContext = context;
        mPlayCoreCallback = playCoreCallback;
        callBack = new QYSystemCoreCallBackImpl(mPlayCoreCallback);
        player = new QYSystemPlayer(context, callBack);
        // Paired with decreaseInstance in release(); a core that is never released stays counted.
        PlayCoreReferenceMonitor.increaseSysCoreInstance(this, context);
    }

    @Override
    public int getCoreType() {
        return 0;
    }

    @Override
    public boolean canPauseOrStart() {
        return player.canPauseOrStart();
    }

    @Override
    public void setVideoPath(QYPlayerMovie qyPlayerMovie) {
        // A new video must not inherit the position saved for the previous one.
        mSavedPosition = -1;
        mIsRestoring = false;
        Log.d(TAG, "setVideoPath: " + (qyPlayerMovie != null ? qyPlayerMovie.getAddr() : "null"));
        player.setVideoPath(qyPlayerMovie);
    }

    @Override
    public void setSurface(Surface surface) {
        Log.d(TAG, "setSurface: " + surface);
        player.setSurface(surface);
    }

    @Override
    public void start() {
        // 【回位方案】如果处于回位状态中（正在等待执行魔法定位），则只保存意愿，不启动引擎
        if (mIsRestoring && mSavedPosition > 0) {
            Log.d(TAG, "start() deferred during restoration to ensure seek accuracy.");
            player.setTargetStatePlaying();
            return;
        }

        Log.d(TAG, "start() called. CurrentPos=" + player.getCurrentPosition());
        player.start();
    }

    @Override
    public void seekTo(long msec) {
        Log.d(TAG, "seekTo: " + msec + (msec == -2 ? " [Magic Restore Command]" : ""));

        // 【魔法指令】识别 seekTo(-2) 为回位指令
        if (msec == -2) {
            if (mSavedPosition > 0) {
                Log.i(TAG, "Executing restoration seek to: " + mSavedPosition);
                player.seekTo((int) mSavedPosition);
            }
            mIsRestoring = false;
            return;
        }

        // An explicit seek becomes the position to restore later; the long is narrowed to int for
        // the player's seekTo.
        mSavedPosition = msec;
        mIsRestoring = false; // 正常定位会中断恢复标志位
        player.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop() called");
        // Stopping forgets the saved position, so a later seekTo(-2) has nothing to return to.
        mSavedPosition = -1;
        mIsRestoring = false;
        player.stopPlayback();
    }

    @Override
    public void release() {
        Log.d(TAG, "release()");
        mIsRestoring = false;
        player.stopPlayback();
        player.release();
        PlayCoreReferenceMonitor.decreaseInstance(null, this);
    }

    // Getters and other methods
    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void pause() {
        // 【回位方案】暂停前记录当前位置，并清除回位状态
        mSavedPosition = player.getCurrentPosition();
        mIsRestoring = false;
        Log.d(TAG, "pause() called. Saved position: " + mSavedPosition);
        player.pause();
    }

    @Override
    public void setSubTitleBottomOffset(int offset) {

    }

    @Override
    public void setVolume(int left, int right) {
        player.setVolume(left, right);
    }

    @Override
    public void setMute(int mute) {
        // Only mute value 3 silences both channels; every other value restores full volume.
        if(mute==3){
            player.setVolume(0f,0f);
        }else{
            player.setVolume(1f,1f);
        }
    }

    public boolean isMute() {
        return false;
    }

    @Override
    public int getBufferLength() {
        return 0;
    }

    @Override
    public void setFixedSize(int w, int h) {

    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onCoreSurfaceChanged(Surface surface, int format, int width, int height) {
        Log.d(TAG, "onCoreSurfaceChanged: " + width + "x" + height);
        player.onSurfaceChanged(surface,format, width,height);
    }

    @Override
    public void onCoreSurfaceDestroy() {
        // 【回位方案】在 Surface 销毁前，记录当前进度
        mSavedPosition = player.getCurrentPosition();
        mIsRestoring = true; // 进入“回位预定”状态，拦截 start 操作
        Log.d(TAG, "onCoreSurfaceDestroy! Archiving current position: " + mSavedPosition);
        player.onSurfaceDestroy();
    }

    @Override
    public void onCoreSurfaceCreated(Surface surface, int width, int height) {
        Log.d(TAG, "onCoreSurfaceCreated: " + surface);
        player.onSurfaceCreated(surface, width, height);
    }

    @Override
    public Pair<Integer, Integer> getCurrentVideoWidthHeight() {
        return null;
    }

    @Override
    public void setRemoveSurfaceOnActivityStop(boolean b) {

    }

    @Override
    public void Zoom(int type, String bean) {

    }

    @Override
    public void resetVideoRatio() {

    }

    @Override
    public void resetBufferInterceptor() {

    }


    public String getInstanceId() {
        return mInstanceId;
    }
}
