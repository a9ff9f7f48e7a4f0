/*
 * Player abstraction with playback, mute, seek, rate, size, event handler and lifecycle controls.
 * A nested factory picks one of two decoration classes from the option object.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.interfaces;

import android.content.Context;
import android.view.View;

import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.interactionLiveRoom.component.AgoraVideoViewDecoration;
import com.ixsatro.mobile.video.interactionLiveRoom.component.IQYVideoViewDecoration;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRPlayRate;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRVideoViewOption;

//直播视频View
public interface ILRVideoView {

    View getVideoView();

    void start();

    void stop();

    long getDuration();

    void setVideoPotion(ILRVideoViewOption mVideoViewOption);

    boolean isMute();

    void onVideoResumed();

    boolean isPlaying();

    void onVideoPaused();

    void setMute(boolean isMuted);

    void reLoad();

    long getTime();

    void SeekTo(long i);

    void changeRate(ILRPlayRate rate);

    void resetVideoSize(int videoWidth, int videoHeight, int width, int height);

    void setOnEventHandler(OnEventHandler onEventHandler);

    OnEventHandler getOnEventHandler();

    void Wakeup();

    void Sleep();

    void release();

    void setZOrder(boolean b);

    class SimpleFactory {
        /**
         * Checks the IQY option first, so when both options are set the IQY decoration wins. When
         * neither is set it returns null, which callers must handle. A null option argument throws
         * a NullPointerException, and the chosen view gets only the context.
         */
        public static ILRVideoView create(Context context, ILRVideoViewOption videoViewOption) {
            if (videoViewOption.mIQYOption != null) {
                return new IQYVideoViewDecoration(context);
            } else if (videoViewOption.mAgoraOption != null) {
                return new AgoraVideoViewDecoration(context);
            }
            return null;
        }
    }
}
