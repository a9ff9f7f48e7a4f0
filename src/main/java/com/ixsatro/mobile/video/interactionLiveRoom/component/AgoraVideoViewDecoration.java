/*
 * Adapts an AgoraVideoPlayer to the ILRVideoView interface used by the live room. setVideoPotion
 * stores the Agora option, creates the RTC engine once and joins the channel; reLoad repeats that
 * with the stored option. Pause, resume, stop, mute and rate changes are forwarded to the player.
 * Setup failures are reported as MctoPlayerError type -111 through the player's event handler when
 * one is set.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.content.Context;
import android.view.View;

import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.AgoraOption;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRPlayRate;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRVideoViewOption;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILRVideoView;
import com.ixsatro.mobile.video.interactionLiveRoom.view.AgoraVideoPlayer;

public class AgoraVideoViewDecoration implements ILRVideoView {

    /**
     * Also serves as the returned video View.
     */
    private final AgoraVideoPlayer mAgoraVideoPlayer;

    /**
     * Cached so isMute answers from the last setMute call without asking the player.
     */
    private boolean mMute;
    /**
     * Last valid option, reused by reLoad; null until setVideoPotion gets one.
     */
    private AgoraOption mAgoraOption;

    /**
     * Set only by a successful createRtcEngine; release does not clear it.
     */
    private boolean mIsEngineCreated;

    public AgoraVideoViewDecoration(Context context) {
        mAgoraVideoPlayer = new AgoraVideoPlayer(context);
    }

    /**
     * Scales the video to cover the parent while keeping its aspect ratio, then hands the size to
     * the player. For example, 1280x720 in 1080x1920 gives ratios 1.78 and 0.56, so height becomes
     * 1920 and width (int)(1.78*1920)+1 = 3414.
     */
    @Override
    public void resetVideoSize(int rWidth, int rHeight, int width, int height) {
        if (rWidth > 0 && rHeight > 0) {
            Logcat.e("ILRVideoView", "resetVideoViewSize: 2 r width " + rWidth + " r height " + rHeight + " parentWidth " + width +" parentHeight " + height);

            //计算全屏居中后的观看大小
            if (width == 0 || height == 0) {
                return;
            }
            int tempWidth;
            int tempHeight;
            float videoRatio = rWidth / (float) rHeight;
            float screenRatio = width / (float) height;
            if (videoRatio > screenRatio) {
                tempHeight = height;
                // The +1 offsets truncation by the int cast so the covered side is never one pixel
                // short.
                tempWidth = (int) (videoRatio * tempHeight) + 1;
            } else {
                tempWidth = width;
                // E.g. 720x1280 in 1080x1920 has equal ratios and lands here: width 1080, height
                // 1920+1 = 1921.
                tempHeight = (int) (tempWidth / videoRatio) + 1;
            }


            mAgoraVideoPlayer.resetVideoSize(tempWidth,tempHeight);
            Logcat.e("ILRVideoView", "resetVideoViewSize: new width " + tempWidth + " new height " + tempHeight + " parentWidth " + width +" parentHeight " + height);
        }
    }

    @Override
    public void reLoad() {
        if (mAgoraOption != null) {
            setVideoPotionInner(mAgoraOption);
            Logcat.e("ILRVideoView", "reLoad");
        }
    }

    /**
     * start, Sleep, Wakeup and SeekTo have no effect on this player.
     */
    @Override
    public void start() {
    }

    @Override
    public void Sleep() {
    }

    @Override
    public void Wakeup() {
    }

    @Override
    public void SeekTo(long encodedFrameCount) {
    }

    @Override
    public void onVideoResumed() {
        mAgoraVideoPlayer.resumeRemote();
    }

    @Override
    public void onVideoPaused() {
        mAgoraVideoPlayer.pauseRemote();
    }

    /**
     * Stop only pauses the remote stream; the engine stays alive until release.
     */
    @Override
    public void stop() {
        mAgoraVideoPlayer.pauseRemote();
    }

    @Override
    public void release() {
        mAgoraVideoPlayer.destroyRtcEngine();
    }

    @Override
    public boolean isPlaying() {
        return mAgoraVideoPlayer.isPlaying();
    }

    /**
     * Duration and time always report 0 here.
     */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public void setZOrder(boolean t) {
    }

    /**
     * A null rate is ignored; otherwise its state is passed as the remote subscription option.
     */
    @Override
    public void changeRate(ILRPlayRate playRate) {
        if (playRate != null) {
            mAgoraVideoPlayer.setRemoteVideoSubscriptionOptions(playRate.getState());
        }
    }

    @Override
    public void setMute(boolean mute) {
        mMute = mute;
        mAgoraVideoPlayer.setMute(mute);
        Logcat.e("InteractionLiveRoom", "LiveVolumeSubjectImpl ILR mVgMediaPlayer.setVideoMute innner" + mute);
    }

    @Override
    public boolean isMute() {
        return mMute;
    }

    @Override
    public OnEventHandler getOnEventHandler() {
        return mAgoraVideoPlayer.getMKernelEventHandler();
    }

    @Override
    public void setOnEventHandler(OnEventHandler t) {
        mAgoraVideoPlayer.setMKernelEventHandler(t);
    }

    /**
     * A null option or a null Agora option keeps the previously stored one and only reports an
     * error.
     */
    @Override
    public void setVideoPotion(ILRVideoViewOption option) {
        if (option != null && option.mAgoraOption != null) {
            mAgoraOption = option.mAgoraOption;
            setVideoPotionInner(mAgoraOption);
        } else {
            MctoPlayerError error = new MctoPlayerError();
            error.type = -111;
            error.details = "AgoraVideoView setViewOption error, params is null";
            if (getOnEventHandler() != null) {
                getOnEventHandler().onError(error);
            }
        }

        Logcat.e("ILRVideoView", "setVideoPotion");
    }

    /**
     * Engine creation happens at most once per successful attempt; a failed attempt leaves the
     * flag false, so the next setVideoPotion or reLoad tries again before joining.
     */
    private void setVideoPotionInner(AgoraOption agoraOption) {
        if (agoraOption != null) {
            if (!mIsEngineCreated) {
                mIsEngineCreated = mAgoraVideoPlayer.createRtcEngine(agoraOption.getAppId());
                Logcat.e("InteractionLiveRoom", "createRtcEngine mIsEngineCreated " + mIsEngineCreated);
            }

            // Without an engine the join is skipped and the failure is sent to the handler, if
            // any.
            if (!mIsEngineCreated) {
                if (mAgoraVideoPlayer.getMKernelEventHandler() != null) {
                    MctoPlayerError error = new MctoPlayerError();
                    error.type = -111;
                    error.details = "ILRAgoraVideoView create engine error";
                    mAgoraVideoPlayer.getMKernelEventHandler().onError(error);
                }
            } else {
                // The numeric uid is passed to joinChannel as a string.
                mAgoraVideoPlayer.joinChannel(agoraOption.getChannelName(), agoraOption.getToken(), String.valueOf(agoraOption.getUid()));
                Logcat.e("InteractionLiveRoom", "joinChannel video option channel " + agoraOption.getChannelName() + " uid " + agoraOption.getUid());
            }
        } else {
            MctoPlayerError error = new MctoPlayerError();
            error.type = -111;
            error.details = "AgoraVideoView setVideoPotionInner error, params is null";
            if (getOnEventHandler() != null) {
                getOnEventHandler().onError(error);
            }
        }
    }


    /**
     * The player itself is the View that callers place in the layout.
     */
    @Override
    public View getVideoView() {
        return mAgoraVideoPlayer;
    }

    /**
     * Delegates to the player.
     */
    public boolean isUserOffLine() {
        return mAgoraVideoPlayer.isUserOffLine();
    }
}
