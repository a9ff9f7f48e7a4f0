package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;

/**
 * 播放器相关的回调
 */
public interface IPlayerListener
        extends IOnInitListener, IOnPreparedListener, IOnSeekListener, IOnVideoSizeChangedListener,
        IOnErrorListener, IOnBufferingUpdateListener, IOnCompletionListener, ILiveListener,
        ITrialWatchingListener, IOnTrackInfoUpdateListener, IOnMovieStartListener,
        IOnMovieStartWithParamListener, IPreloadSuccessListener, IPlayDataListener,
        IVideoProgressListener, IConvertVideoListener, IPlayStateListener,
        IContentBuyListener, IBusinessLogicListener, ISurfaceListener,
        IOnSpeedChangedListener, IAdListener, IAdStateListener, ICupidAdStateListener {

}
