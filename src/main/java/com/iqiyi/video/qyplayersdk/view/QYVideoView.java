/*
 * Gives a host screen one front object that drives a lazily created media player and an optional
 * ad controller. Listeners, views and settings given before the player exists are kept in fields.
 * init, reached from tryInit, tryAddSurfaceView or the first doPlay, builds the player and replays
 * them; after that, each setter also forwards its value at once. A play request runs doPlay, then
 * core-type confirmation, then doAfterConfirmCoreType, which either requests a pre-roll ad or
 * starts playback; the ad's end callback calls doPlay again. Control-config setters store rebuilt
 * copies in a shared repository, and queries return fixed defaults until the player exists.
 */
package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.contentbuy.IContentBuy;
import com.iqiyi.video.qyplayersdk.core.IBigCoreBizEventInvoker;
import com.iqiyi.video.qyplayersdk.core.PumaPlayerDecorator;
import com.iqiyi.video.qyplayersdk.core.view.IQYRenderView;
import com.iqiyi.video.qyplayersdk.cupid.AdsController;
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IQYAd;
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IQYAdFacade;
import com.iqiyi.video.qyplayersdk.cupid.listener.AdDefaultListener;
import com.iqiyi.video.qyplayersdk.error.PlayErrorMessageMgr;
import com.iqiyi.video.qyplayersdk.interceptor.IAudioTrackInterceptor;
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.BitRateConstants;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.model.TrialWatchingData;
import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.IFetchPlayInfoCallback;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObserver;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayer;
import com.iqiyi.video.qyplayersdk.player.config.QYPlayerConfigRepertory;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubTitleGson;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleTailInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.VideoWaterMarkInfo;
import com.iqiyi.video.qyplayersdk.player.listener.AdDefaultListenerProxy;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IBusinessLogicListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICapturePictureListener;
import com.iqiyi.video.qyplayersdk.player.listener.IConvertVideoListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICupidAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IFeedPreloadListener;
import com.iqiyi.video.qyplayersdk.player.listener.ILiveListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnBufferingUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnCompletionListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnInitListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartWithParamListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnRemoveLoadingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnSeekListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnTrackInfoUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnVideoSizeChangedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayDataListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerHandlerListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerInfoChangeListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerRecordInvoker;
import com.iqiyi.video.qyplayersdk.player.listener.IPreloadSuccessListener;
import com.iqiyi.video.qyplayersdk.player.listener.ISurfaceListener;
import com.iqiyi.video.qyplayersdk.player.listener.ITrialWatchingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.player.listener.InnerBussinessListener;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.player.utils.StateFactory;
import com.iqiyi.video.qyplayersdk.util.AbsNetworkChangeCallback;
import com.iqiyi.video.qyplayersdk.util.NetWorkUtils;
import com.iqiyi.video.qyplayersdk.util.NetworkStatus;
import com.iqiyi.video.qyplayersdk.util.NumConvertUtils;
import com.iqiyi.video.qyplayersdk.util.PreconditionUtils;
import com.iqiyi.video.qyplayersdk.util.SimpleNetWorkListener;
import com.iqiyi.video.qyplayersdk.util.StringUtils;
import com.iqiyi.video.qyplayersdk.util.TraceUtils;
import com.iqiyi.video.qyplayersdk.watermark.IWaterMarkController;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;

/**
 * 播放器视频窗口，内部管理player，收发player事件
 * 1. 创建 surfaceView
 * 2. 增删 surfaceView 至 parentView
 */
public class QYVideoView
{
    /**
     * Holds the application context taken in the constructor, not the caller's context, so this
     * object keeps no Activity alive through this field.
     */
    private final Context mContext;
    /**
     * Stays null until init runs, which is why nearly every public method checks it first and
     * either does nothing or returns a default such as 0, null or "".
     */
    private QYMediaPlayer mQYMediaPlayer;
    /**
     * Either supplied through setQyAd or created by init; pre-roll handling in start, pause,
     * lifecycle callbacks, mute and getCurrentState all depend on it being non-null.
     */
    private IQYAd mAd;
    /**
     * Must be set through setParentAnchor before init, because init requires it and
     * addViewBelowAdUI, removeViewBelowAdUI and setKeepScreenOn act on it directly.
     */
    private ViewGroup mParentView;
    //以下都是为了中插广告时候把广告窗口提升层级到播放窗口上面
    private volatile ViewGroup mAdParentContainer;

    private IOnErrorListener mOnErrorListener;
    private IOnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private IOnPreparedListener mOnPreparedListener;
    private IOnCompletionListener mOnCompletionListener;
    private IPlayStateListener mPlayStateListener;
    private IAdStateListener mAdStateListener;
    private ICupidAdStateListener mCupidAdStateListener;
    private IOnBufferingUpdateListener mOnBufferingUpdateListener;
    private IOnSeekListener mSeekListener;
    private IFetchPlayInfoCallback mFetchPlayInfoCallback;
    private IOnInitListener mOnInitListener;
    private IOnMovieStartListener mOnMovieStartListener;
    private IOnRemoveLoadingListener mOnRemoveLoadingListener;
    private IOnErrorInterceptor mOnErrorInterceptor;
    private ISurfaceListener mSurfaceListener;
    private IOnMovieStartWithParamListener mOnMovieStartWithParamListener;
    /**
     * Created once per instance and handed to the player at construction; every config setter
     * below writes into this repository rather than into the player.
     */
    private final QYPlayerConfigRepertory mConfigManager;
    private IPlayerHandlerListener mPlayerHandlerListener;
    private IPlayDataListener mPlayDataListener;
    private IContentBuyInterceptor mContentBuyInterceptor;
    private IAdClickedListener mAdClickedListener;
    private IConvertVideoListener mIConvertVideoListener;
    private ICapturePictureListener mCapturePictureListener;

    private IContentBuyListener mContentBuyListener;
    private IFeedPreloadListener mFeedPreLoadListener;
    private PlayerDefaultListener mPlayerDefaultListener;
    private ITrialWatchingListener mFreeTrialWatchingListener;
    private IOnTrackInfoUpdateListener mTrackInfoListener;

    private IPreloadSuccessListener mPreloadSuccessListener;
    private IVideoProgressListener mProgressChangeListener;
    private IBusinessLogicListener mIBusinessLogicListener;
    private IPlayerInfoChangeListener mPlayerInfoChangeListener;

    /**
     * Set only by onActivityStop when it pauses a playing ad, and consumed by onActivityStart, so
     * the ad is resumed only if a stop paused it.
     */
    private boolean mPreRollAdPausedByLifecycle;
    /**
     * Created at most once by registerNetWorkListener, so repeated inits register a single network
     * callback.
     */
    private SimpleNetWorkListener mSimpleNetWorkListener;
    private ILiveListener mLiveListener;
    private IWaterMarkController mWaterMarkController;
    /**
     * Derived from the orientation passed to doChangeVideoSize; it is given to the player at
     * construction and with each setQyAd, and to the ad on resize.
     */
    private boolean mIsLandscape;

    /**
     * Cleared by doPlay on each request; together with mOriginalPlayerInfo it decides whether
     * getNullablePlayerInfo returns the saved info or asks the player.
     */
    private boolean mIsInterceptedThisPlay;
    private IAudioTrackInterceptor mAudioTrackInterceptor;
    private IBigCoreBizEventInvoker mBigCoreBizEventInvoker;
    private IContentBuy mContentBuy;
    /**
     * Volatile because it is written by Zoom and read and cleared by resetZoomState, which may run
     * on different threads.
     */
    private volatile boolean mHasZoomed;
    /**
     * Remembers the content mute state so doPlay can apply it again to a newly created player; it
     * is not updated when only the ad is muted.
     */
    private boolean mIsMute;
    private IQYRenderView.IPreLogicWithVideoSizeChange mPreLogic;
    /**
     * Cleared by doPlay and reset, so a saved info object never outlives the play request it
     * belonged to.
     */
    private PlayerInfo mOriginalPlayerInfo;

    /**
     * Installed on every ad by setQyAd, setPlayerListener and init, so the same proxy, and any
     * listener set through setAdListener, follows the ad even if the ad is replaced.
     */
    private final AdDefaultListenerProxy mAdDefaultListenerProxy =
            new AdDefaultListenerProxy()
            {
                @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
                @Override
                public void onAdsCallback(int result, String adInfo)
                {
                    // The base proxy handles every callback first; only result 1 adds extra
                    // behaviour here, and other result values are ignored by this override.
                    super.onAdsCallback(result, adInfo);
                    switch (result) {
                        case 1:
                            // 前贴广告结束之后播放正片
                            PlayerSdkLog.d("PLAY_SDK_API", TAG, "onAdsCallback CALLBACK_PRE_AD_END " + "--doPlay--");
                            // Calls the public doPlay with the ad's movie data, so the skip
                            // checks, VV config rebuild, mute re-apply and core-type steps all run
                            // again for the main content.
                            doPlay(mAd.getMoviePlayData());
                            break;
                    }
                }

            };
    /**
     * Decimal string of this object's identity hash; it tags every log line and is passed to the
     * player so its logs can be matched to this view.
     */
    private final String mInstanceId;
    private final String TAG;


    public QYVideoView(final Context context)
    {
        // The application context is also what registerNetWorkListener and AdsController receive,
        // so none of them holds the caller's Activity through this class.
        mContext = context.getApplicationContext();
        mConfigManager = new QYPlayerConfigRepertory();
        mInstanceId = hashCode() + "";
        TAG = "{Id:"+mInstanceId+"} {QYVideoView}";
    }

    public QYVideoView(final Context context, final QYPlayerConfig playerConfig)
    {
        // Runs the one-argument constructor first so the repository exists, then merges the
        // caller's config into it.
        this(context);
        mConfigManager.updateQYPlayerConfig(playerConfig);
    }

    /**
     * 是否开启调试模式
     *
     * @param isDebug
     */
    public static void setIsDebug(boolean isDebug)
    {
        // Static, so it changes logging for every instance, not just this one.
        DebugLog.setIsDebug(isDebug);
    }

    /**
     * 单独导出内核的调试日志
     *
     */
    public static String getPlayerLog()
    {
        return PumaPlayer.GetMctoPlayerLog();
    }

    /**
     * 提供调试能力
     *
     * @param params 调试命令 json 格式
     */
    public static void setPlayerState(JSONObject params)
    {
        // Sends the JSON as a string to the core; a null params object throws here because
        // toString is called on it.
        PumaPlayerDecorator.setMctoPlayerState(params.toString());
    }

    /**
     * 获取player info 信息，主要是底层数据信息
     */
    public static String getMctoPlayerInfo(String key)
    {
        return PumaPlayerDecorator.getMctoPlayerInfo(key);
    }

    /**
     * 传递Ad给QYVideoView
     *
     * @param qyAd
     */
    public void setQyAd(IQYAd qyAd)
    {
        // Listeners are pushed onto the new ad before the player sees it, so an ad that starts at
        // once already reports to the current player listener and to the proxy.
        mAd = qyAd;
        if (mAd != null) {
            mAd.setPlayerDefaultListener(mPlayerDefaultListener);
        }
        if (mAd != null) {
            mAd.setAdDefaultListener(mAdDefaultListenerProxy);
        }
        if (mQYMediaPlayer != null) {
            // When no player exists yet, init later passes mAd to the player constructor, so the
            // ad still reaches the player.
            mQYMediaPlayer.setQyAd(qyAd, mIsLandscape);
        }
    }

    public void addCustomMaskLayerOnPlayer(int index,
            boolean isAtTop, ViewGroup popupParentLayer, RelativeLayout adImagePopupRoot)
    {
    }

    public QYVideoView setPlayerListener(final PlayerDefaultListener playerListener)
    {
        // The field is overwritten even when the player is absent; setMediaPlayerLisener forwards
        // it after init only when it is non-null.
        mPlayerDefaultListener = playerListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setPlayerListener(playerListener);
        }
        if (mAd != null) {
            mAd.setPlayerDefaultListener(mPlayerDefaultListener);
        }
        if (mAd != null) {
            mAd.setAdDefaultListener(mAdDefaultListenerProxy);
        }
        // Runs only for the first non-null listener while no content-buy object is set; the player
        // receives mContentBuy only if both the player and mContentBuy exist afterwards.
        if (mContentBuy == null && playerListener != null) {
            initContentBuy();
            if (mQYMediaPlayer != null && mContentBuy != null) {
                mQYMediaPlayer.setContentBuy(mContentBuy);
            }
        }
        return this;
    }

    private void initContentBuy()
    {
    }

    /**
     * @param bigCoreBizEventInvoker bigcore 的回调
     */
    public QYVideoView setBigCoreBizEventInvoker(
            final IBigCoreBizEventInvoker bigCoreBizEventInvoker)
    {
        // Stored so init can pass it to a player created later; init forwards it only when it is
        // non-null.
        mBigCoreBizEventInvoker = bigCoreBizEventInvoker;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setBigCoreBizEventInvoker(bigCoreBizEventInvoker);
        }
        return this;
    }

    public QYVideoView setAudioTrackInterceptor(
            final IAudioTrackInterceptor audioTrackInterceptor)
    {
        // Besides this setter, the stored interceptor is also passed straight into the player
        // constructor by init.
        mAudioTrackInterceptor = audioTrackInterceptor;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setAudioTrackInterceptor(audioTrackInterceptor);
        }
        return this;
    }

    @Deprecated
    public void setContentBuyInterceptor(final IContentBuyInterceptor contentBuyInterceptor)
    {
        // Kept for setMediaPlayerLisener to replay and returned by getContentBuyInterceptor.
        mContentBuyInterceptor = contentBuyInterceptor;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setContentBuyInterceptor(contentBuyInterceptor);
        }
    }

    /**
     * 仅替换播放器回调，不处理广告与付费逻辑
     *
     * @param playerListener
     */
    public void setNextPlayerListener(final PlayerDefaultListener playerListener)
    {
        // Unlike setPlayerListener, a null listener is stored but not forwarded, and the ad
        // listeners and content-buy setup are left alone.
        mPlayerDefaultListener = playerListener;
        if (null != playerListener && null != mQYMediaPlayer) {
            mQYMediaPlayer.setPlayerListener(playerListener);
        }
    }

    public QYVideoView setPlayDataListener(final IPlayDataListener playDataListener)
    {
        // Same pattern as the other listener setters below: the field keeps the value for
        // setMediaPlayerLisener to replay after init, and an existing player receives it now.
        mPlayDataListener = playDataListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setPlayDataListener(playDataListener);
        }
        return this;
    }

    public QYVideoView setOnErrorListener(
            final IOnErrorListener mediaPlayerListener)
    {
        mOnErrorListener = mediaPlayerListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setOnErrorListener(mediaPlayerListener);
        }
        return this;
    }

    public QYVideoView setOnInitListener(final IOnInitListener onInitListener)
    {
        mOnInitListener = onInitListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setOnInitListener(onInitListener);
        }
        return this;
    }

    public QYVideoView setOnPreparedListener(
            final IOnPreparedListener onPreparedListener)
    {
        mOnPreparedListener = onPreparedListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setOnPreparedListener(onPreparedListener);
        }
        return this;
    }

    public QYVideoView setPlayerHandlerListener(
            final IPlayerHandlerListener playerHandlerListener)
    {
        mPlayerHandlerListener = playerHandlerListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setPlayerHandlerListener(playerHandlerListener);
        }
        return this;
    }

    public QYVideoView setOnMovieStartListener(
            final IOnMovieStartListener onMovieStartListener)
    {
        mOnMovieStartListener = onMovieStartListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setOnMovieStartListener(onMovieStartListener);
        }
        return this;
    }

    public QYVideoView setOnRemoveLoadingListener(
            final IOnRemoveLoadingListener onRemoveLoadingListener)
    {
        mOnRemoveLoadingListener = onRemoveLoadingListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setOnRemoveLoadingListener(onRemoveLoadingListener);
        }
        return this;
    }

    public QYVideoView setOnMovieStartWithParamListener(
            final IOnMovieStartWithParamListener onMovieStartListener)
    {
        mOnMovieStartWithParamListener = onMovieStartListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setOnMovieStartWithParamListener(onMovieStartListener);
        }
        return this;
    }

    public QYVideoView setOnErrorInterceptor(
            final IOnErrorInterceptor onErrorInterceptor)
    {
        mOnErrorInterceptor = onErrorInterceptor;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setOnErrorInterceptor(onErrorInterceptor);
        }
        return this;
    }

    public QYVideoView setOnVideoSizeChangedListener(
            final IOnVideoSizeChangedListener onVideoSizeChangedListener)
    {
        mOnVideoSizeChangedListener = onVideoSizeChangedListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        }
        return this;
    }

    public QYVideoView setOnSeekListener(final IOnSeekListener onSeekListener)
    {
        mSeekListener = onSeekListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setOnSeekListener(onSeekListener);
        }
        return this;
    }

    public QYVideoView setFetchPlayInfoCallback(
            final IFetchPlayInfoCallback fetchPlayInfoCallback)
    {
        mFetchPlayInfoCallback = fetchPlayInfoCallback;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setFetchPlayInfoCallback(fetchPlayInfoCallback);
        }
        return this;
    }

    public QYVideoView setAdStateListener(final IAdStateListener adStateListener)
    {
        mAdStateListener = adStateListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setAdStateListener(adStateListener);
        }
        return this;
    }

    public QYVideoView setCupidAdStateListener(
            final ICupidAdStateListener cupidAdStateListener)
    {
        mCupidAdStateListener = cupidAdStateListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setCupidAdStateListener(cupidAdStateListener);
        }
        return this;
    }

    public QYVideoView setOnCompletionListener(
            final IOnCompletionListener onCompletionListener)
    {
        mOnCompletionListener = onCompletionListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setOnCompletionListener(onCompletionListener);
        }
        return this;
    }

    public QYVideoView setOnBufferingUpdateListener(
            final IOnBufferingUpdateListener onBufferingUpdateListener)
    {
        mOnBufferingUpdateListener = onBufferingUpdateListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        }
        return this;
    }

    public QYVideoView setBusinessLogicListener(
            final IBusinessLogicListener businessLogicListener)
    {
        mIBusinessLogicListener = businessLogicListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setBusinessLogicListener(businessLogicListener);
        }
        return this;
    }

    public QYVideoView setConvertVideoListener(
            final IConvertVideoListener convertVideoListener)
    {
        // Never forwarded to the player; captureVideo reads it at call time and falls back to the
        // player listener when it is null.
        mIConvertVideoListener = convertVideoListener;
        return this;
    }

    //截屏监听
    public QYVideoView setCapturePictureListener(
            final ICapturePictureListener capturePictureListener)
    {
        // Never forwarded to the player; the capturePicture overloads without a listener argument
        // read it at call time and fall back to the player listener.
        mCapturePictureListener = capturePictureListener;
        return this;
    }

    public QYVideoView setPlayStateListener(final IPlayStateListener playStateListener)
    {
        mPlayStateListener = playStateListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setPlayStateListener(playStateListener);
        }
        return this;
    }

    public QYVideoView setSurfaceListener(final ISurfaceListener surfaceListener)
    {
        mSurfaceListener = surfaceListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setSurfaceListener(surfaceListener);
        }
        return this;
    }

    public QYVideoView setParentAnchor(final ViewGroup parent)
    {
        // A later call moves an existing player to the new parent; the first call must come before
        // tryInit, tryAddSurfaceView or doPlay.
        mParentView = parent;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setParent(parent);
        }
        return this;
    }

    /**
     * 调用此方法，会创建视频view
     */
    public void tryAddSurfaceView()
    {
        // Passes null play data, so a player created through this path starts without initial play
        // data.
        tryAddSurfaceView(null);
    }

    /**
     * 初始化播放器
     */
    public void tryInit()
    {
        // Creates the player only once; further calls do nothing while a player exists.
        if (null == mQYMediaPlayer && null != mContext) {
            init(null);
        }
    }

    /**
     * 调用此方法，会创建视频view
     *
     * @param playData
     */
    public void tryAddSurfaceView(final PlayData playData)
    {
        // The player is created at most once, but createSurfaceAndWaterMark is called on every
        // invocation while a player exists.
        if (null == mQYMediaPlayer && null != mContext) {
            init(playData);
        }
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.createSurfaceAndWaterMark();
        }
    }

    /**
     * 释放播放器的渲染View
     */
    public void releaseRenderView()
    {
        // Affects only an existing player; the stored parent view is unchanged.
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.releaseRenderView();
        }
    }

    public void setPlayerRecordInvoker(IPlayerRecordInvoker invoker)
    {
        // Not stored in a field, so a value given before init never reaches the player created
        // later.
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.setPlayerRecordInvoker(invoker);
        }
    }

    /**
     * 获取parent容器
     *
     * @return parent
     */
    public ViewGroup getParentView()
    {
        return mParentView;
    }

    /**
     * 获取广告parent容器
     *
     * @return parent
     */
    public ViewGroup getAdParentContainer()
    {
        return mAdParentContainer;
    }

    /**
     * 设置广告parent容器，中插广告会把窗口放到这个容器上
     *
     * @param adParent
     */
    public QYVideoView setAdParentContainer(final ViewGroup adParent)
    {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, ". setAdParentContainer: ", adParent, " mQYMediaPlayer null ? ", (mQYMediaPlayer == null));
        // Stored even without a player so init can pass it to the constructor and then call this
        // setter again.
        mAdParentContainer = adParent;

        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.updateAdParentContainer(adParent);
        }
        return this;
    }

    public void addViewBelowAdUI(final View view)
    {
        // With no parent anchor the view is not added: debug builds throw to surface the wrong
        // call order, release builds return silently.
        if (mParentView == null) {
            if (PlayerSdkLog.isDebug()) {
                throw new RuntimeException("mParentView is null! ");
            }
            return;
        }
        // When an ad container is set, the view goes there, at index 0 so it sits under views
        // already in it; into an empty container plain addView gives the same position.
        if (mAdParentContainer != null) {
            if (mAdParentContainer.getChildCount() > 0) {
                mAdParentContainer.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                mAdParentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // Example: children [TextureView, overlay] put the view at index 1, above the render
            // view but below the overlay; children [overlay] put it at index 0.
            if (mParentView.getChildCount() > 0) {
                if (mParentView.getChildAt(0) instanceof SurfaceView || mParentView.getChildAt(0) instanceof TextureView) {
                     /*
                     第一个位置已经是渲染View，所以要放到第二个位置
                     */
                    mParentView.addView(view, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    mParentView.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                mParentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void removeViewBelowAdUI(final View viewBelowAdUI)
    {
        // Mirrors addViewBelowAdUI: the container is chosen from the current mAdParentContainer,
        // so that field should not change between adding and removing the same view.
        if (mParentView == null) {
            return;
        }
        if (mAdParentContainer != null) {
            mAdParentContainer.removeView(viewBelowAdUI);
        } else {
            mParentView.removeView(viewBelowAdUI);
        }
    }

    /**
     * 设置configuration仓，所有的可变参数都在这里设置。
     *
     * @param config 配置参数
     */
    public QYVideoView setQYPlayerConfig(final QYPlayerConfig config)
    {
        // Only the repository is updated; no player call is made from here.
        mConfigManager.updateQYPlayerConfig(config);
        return this;
    }

    /**
     * 把所有已设置的回调传给播放器。
     * 当播放器创建完成之后，应该执行此步。
     */
    private void setMediaPlayerLisener()
    {
        // Called by init right after the player is built, so nothing set before init is lost.
        if (null == mQYMediaPlayer) {
            return;
        }

        // Most listeners are forwarded even when null, which clears any value on the player; the
        // feed preload listener, the size-change pre-logic and the player listener below are
        // forwarded only when set.
        mQYMediaPlayer.setOnErrorListener(mOnErrorListener)// callback定义在QYMediaPlayer里面
                .setOnInitListener(mOnInitListener);
        mQYMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mQYMediaPlayer.setOnSeekListener(mSeekListener);
        mQYMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mQYMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mQYMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mQYMediaPlayer.setPlayStateListener(mPlayStateListener);
        // 设置直播业务回调事件
        mQYMediaPlayer.setLiveListener(mLiveListener);
        mQYMediaPlayer.setAdStateListener(mAdStateListener);
        mQYMediaPlayer.setCupidAdStateListener(mCupidAdStateListener);
        mQYMediaPlayer.setFreeTrialWatchingListener(mFreeTrialWatchingListener);
        mQYMediaPlayer.setTrackInfoListener(mTrackInfoListener);
        mQYMediaPlayer.setPreloadSuccessListener(mPreloadSuccessListener);
        mQYMediaPlayer.setVideoProgressChangeListener(mProgressChangeListener);
        mQYMediaPlayer.setContentBuyListener(mContentBuyListener);
        mQYMediaPlayer.setBusinessLogicListener(mIBusinessLogicListener);
        mQYMediaPlayer.setPlayerInfoChangeListener(mPlayerInfoChangeListener);

        if (null != mFeedPreLoadListener) {
            mQYMediaPlayer.setFeedPreLoadListaner(mFeedPreLoadListener);
        }

        if (null != mPreLogic) {
            mQYMediaPlayer.setPreLogicWithVideoSizeChange(mPreLogic);
        }

        mQYMediaPlayer.setFetchPlayInfoCallback(mFetchPlayInfoCallback);
        mQYMediaPlayer.setPlayDataListener(mPlayDataListener);
        mQYMediaPlayer.setContentBuyInterceptor(mContentBuyInterceptor);
        mQYMediaPlayer.setOnErrorInterceptor(mOnErrorInterceptor);
        mQYMediaPlayer.setIWaterMarkController(mWaterMarkController);
        mQYMediaPlayer.setPlayerHandlerListener(mPlayerHandlerListener);
        mQYMediaPlayer.setSurfaceListener(mSurfaceListener);
        mQYMediaPlayer.setOnMovieStartListener(mOnMovieStartListener);
        mQYMediaPlayer.setOnMovieStartWithParamListener(mOnMovieStartWithParamListener);
        mQYMediaPlayer.setOnRemoveLoadingListener(mOnRemoveLoadingListener);

        // Forwarded last and only when non-null.
        if (null != mPlayerDefaultListener) {
            mQYMediaPlayer.setPlayerListener(mPlayerDefaultListener);
        }
    }

    private void init(final PlayData playData)
    {
        // Every path into init needs the parent anchor, so setParentAnchor must run before
        // tryInit, tryAddSurfaceView or doPlay.
        PreconditionUtils.requireNonNull(mParentView, " mParentView== null; you should setParentAnchor() first.");
        // Paired with the endSection at the end of this method; no early return sits between them.
        TraceUtils.beginSection("QYVideoView.init");

        // A default ad controller is built only when the caller supplied none; it gets the current
        // player listener and the proxy before the player is created so both see the same ad.
        if (mAd == null && canInitAdsController()) {
            mAd = getQYAdInstance();
            mAd.setPlayerDefaultListener(mPlayerDefaultListener);
            mAd.setAdDefaultListener(mAdDefaultListenerProxy);
        }

        // The player receives the stored parent, ad container, config repository, content buy,
        // initial play data, ad, instance id and orientation at construction.
        mQYMediaPlayer = new QYMediaPlayer(mContext
                , mParentView, mAdParentContainer, null, mAudioTrackInterceptor, mConfigManager, mContentBuy, playData, mAd, mInstanceId, mIsLandscape);

        if (mAdParentContainer != null) {
            // Goes through the public setter, which logs and calls updateAdParentContainer on the
            // new player, even though the constructor already received the same container.
            setAdParentContainer(mAdParentContainer);
        }

        if (null != mContentBuy) {
            // Re-runs setContentBuy so the new player receives the stored content-buy object.
            setContentBuy(mContentBuy);
        }
        if (null != mBigCoreBizEventInvoker) {
            mQYMediaPlayer.setBigCoreBizEventInvoker(mBigCoreBizEventInvoker);
        }
        // Listeners are replayed only after the constructor and the setters above, so the player
        // exists when each set call is made.
        setMediaPlayerLisener();
        // Registers the network callback at most once per instance, even if init runs again.
        registerNetWorkListener();
        checkIfNeedConfigureHDR();
        TraceUtils.endSection();
    }

    private boolean canInitAdsController()
    {
        // must be integer str comma separate e.g. 1,2,3
        List<Integer> defaultAdList = new ArrayList<Integer>();
        String blockAdNames = SharedPreferencesFactory.get(QyContext.getAppContext(), "adBlockList", "");
        if (!StringUtils.isEmpty(blockAdNames)) {
            String[] adNames = blockAdNames.split(",");
            PlayerSdkLog.d("PLAY_SDK_API", TAG, " canInitAdsController blockNames = ", Arrays.toString(adNames));
            for (String name : adNames) {
                defaultAdList.add(NumConvertUtils.getInt(name, 0));
            }

        }
        // Returns true on every path, so init builds a default ad controller whenever no ad was
        // supplied.
        return true;
    }

    private IQYAd getQYAdInstance()
    {
        // Reuses an existing ad and creates one from the application context only when mAd is
        // null.
        if (mAd == null) {
            mAd = new AdsController(mContext);
        }
        return mAd;
    }

    /**
     * 获取字幕播放信息
     *
     * @return
     */
    public SubtitleInfo getNullableSubtitleInfo()
    {
        // Null before init; the subtitle info comes from the player.
        if (null == mQYMediaPlayer) {
            return null;
        }
        return mQYMediaPlayer.getNullableSubtitleInfo();
    }

    /**
     * surfaceHeight 取决于当前宿主Surface的实际值
     *
     * @return
     */
    public int getSurfaceHeight()
    {
        // Reports 0 before init, so callers cannot tell an unbuilt player from a render view with
        // no height yet.
        return null != mQYMediaPlayer ? mQYMediaPlayer.getRenderHeight() : 0;
    }

    /**
     * surfaceWidth 取决于当前宿主Surface的实际值
     *
     * @return
     */
    public int getSurfaceWidth()
    {

        return null != mQYMediaPlayer ? mQYMediaPlayer.getRenderWidth() : 0;
    }

    public void tryRefreshVideoSizeChanged()
    {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.tryRefreshVideoSizeChanged();
        }
    }

    public long getDuration()
    {
        // 0 before init; both duration and position come from the player.
        if (null == mQYMediaPlayer) {
            return 0L;
        }

        return mQYMediaPlayer.getDuration();
    }

    public long getCurrentPosition()
    {
        if (null == mQYMediaPlayer) {
            return 0L;
        }

        return mQYMediaPlayer.getCurrentPosition();
    }

    public int getBufferLength()
    {
        // 0 before init, otherwise the player's buffer length.
        if (null == mQYMediaPlayer) {
            return 0;
        }
        return mQYMediaPlayer.getBufferLength();
    }

    public void changeAudioTrack(final AudioTrack audioTrack)
    {
        // Ignored before init; the player applies the track change.
        if (null == mQYMediaPlayer) {
            return;
        }
        mQYMediaPlayer.changeAudioTrack(audioTrack);
    }

    @Deprecated
    public AudioTrackInfo getAudioTruckInfo()
    {
        // Same result as getNullableAudioTrackInfo, including null before init.
        return getNullableAudioTrackInfo();
    }

    /**
     * 获取音轨信息，应该在影片开播之后才可以获取
     *
     * @return {@link AudioTrackInfo}
     */
    public AudioTrackInfo getNullableAudioTrackInfo()
    {
        // Null before init; per the doc above, may also be empty before the video has started.
        if (null == mQYMediaPlayer) {
            return null;
        }
        return mQYMediaPlayer.getNullableAudioTrackInfo();
    }

    public void changeVideoSpeed(final int speedMultiple)
    {
        // Delegates with openHevc set to true.
        changeVideoSpeed(speedMultiple, true);
    }

    //播放多少倍
    public void changeVideoSpeed(final int speedMultiple, final boolean openHevc)
    {
        if (null == mQYMediaPlayer) {
            return;
        }
        // Only the speed multiple is sent to the player.
        mQYMediaPlayer.changeVideoSpeed(speedMultiple);
    }

    @Deprecated
    public void changeSubtitle(final Subtitle subTitle)
    {
        if (null == mQYMediaPlayer) {
            return;
        }
        mQYMediaPlayer.changeSubtitle(subTitle);
    }

    /**
     * 获取当前的音轨
     *
     * @return {@link AudioTrack}
     */
    public AudioTrack getCurrentAudioTrack()
    {
        // Null when the player is missing or has no track info yet, so callers must check for
        // null.
        final AudioTrackInfo audioTrackInfo = getNullableAudioTrackInfo();
        if (null != audioTrackInfo) {
            return audioTrackInfo.getCurrentAudioTrack();
        }
        return null;
    }

    /**
     * @return {@link QYVideoInfo}
     */
    public QYVideoInfo getVideoInfo()
    {
        // Null before init.
        if (null == mQYMediaPlayer) {
            return null;
        }
        return mQYMediaPlayer.getVideoInfo();
    }

    public void changeBitRate(final PlayerRate rate)
    {
        // Ignored before init; the change is made by the player.
        if (null == mQYMediaPlayer) {
            return;
        }
        mQYMediaPlayer.changeBitRate(rate);
    }

    /**
     * 保存当前的码率，不拉流
     */
    public void saveRc()
    {
        if (null != mQYMediaPlayer) {
            // Same as saveRc(false): stores the current rate without reloading the stream.
            mQYMediaPlayer.saveRc(false);
        }
    }

    /**
     * 保存当前的码率， 如果isChangeRate=true, 会重新拉取流
     *
     * @param isChangeRate 是否重新拉流
     */
    public void saveRc(boolean isChangeRate)
    {
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.saveRc(isChangeRate);
        }
    }

    public void seekTo(final long millis)
    {
        // Logged before the null check, so the seek request is recorded even when it is dropped
        // for lack of a player.
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --seekTo-- " + millis);
        if (null == mQYMediaPlayer) {
            return;
        }
        mQYMediaPlayer.seekTo(millis);
    }

    public void start()
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --start--.");

        // The ad is resumed before the player check, so a playing pre-roll ad resumes even when no
        // player exists.
        if (mAd != null && mAd.isAdPlaying()) {
            mAd.onResume();
        }

        if (null == mQYMediaPlayer) {
            return;
        }
        mQYMediaPlayer.start();

        //set screen on while playing video
        if (mConfigManager.getQYPlayerConfig().getControlConfig().isKeepScreenOn()) {
            setKeepScreenOn(true);
        }
    }

    public void pause()
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --pause--.");

        // The player is paused first and the ad second, the reverse of start.
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.pause();

            //release screen on while paused
            if (mConfigManager.getQYPlayerConfig().getControlConfig().isKeepScreenOn()) {
                setKeepScreenOn(false);
            }
        }

        //pause ad
        if (null != mAd && mAd.isAdPlaying()) {
            mAd.onPause();
        }
    }

    public void stopPlayback(final boolean isRelease)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --stopPlayback--, isRelease=", isRelease);

        // A playing ad is paused, not stopped, so it can resume later.
        if (mAd != null && mAd.isAdPlaying()) {
            mAd.onPause();
        }

        if (null == mQYMediaPlayer) {
            return;
        }
        // Stopping always comes before releasing the core; with isRelease false the core is kept
        // for the next play.
        mQYMediaPlayer.stopPlayback();
        if (isRelease) {
            mQYMediaPlayer.releasePlayerCore();
        }
    }

    /**
     * start play video
     *
     * @param data 一些参数 {@link PlayData}
     */
    public void doPlay(final PlayData data)
    {
        // The data is dereferenced straight away, so a null PlayData throws here.
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --doPlay-- entrance... need Ad " + data.isNeedReqPreRollAd());

        // Both intercept fields are reset before any skip check, so even a skipped request clears
        // the saved player info.
        mIsInterceptedThisPlay = false;
        mOriginalPlayerInfo = null;
        // Both skip checks return before the trace section begins, so the section stays balanced;
        // its endSection is in doAfterConfirmCoreType.
        if (data.getCloudCinema() == 2) {
            PlayerSdkLog.d("PLAY_SDK_API", TAG, "is cloudCinema no-video case. skip doplay");
            return;
        }

        // Reads the extra map value under the key interceptorType; only the exact string "1" skips
        // playback.
        if (data.getExtraMap() != null && TextUtils.equals("1", (CharSequence) data.getExtraMap().get("interceptorType"))) {
            PlayerSdkLog.d("PLAY_SDK_API", TAG, " is video_poster. skip doplay");
            return;
        }

        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --doPlay--. ", data, ", current state = ", getCurrentState());
        TraceUtils.beginSection("doPlay");

        //不上传vv时，关闭统计配置中的vv上传
        if (!data.isUploadVV()) {
            // Builds copies of the statistics and player configs with VV upload turned off and
            // stores them, so the change stays in the repository for later plays until the config
            // is updated again.
            QYPlayerConfig curQYPlayerConfig = mConfigManager.getQYPlayerConfig();

            QYPlayerStatisticsConfig statisticsConfig = new QYPlayerStatisticsConfig.Builder()
                    .copyFrom(curQYPlayerConfig.getStatisticsConfig())
                    .isNeedUploadVV(false)
                    .build();
            QYPlayerConfig playerConfig = new QYPlayerConfig.Builder()
                    .copyFrom(curQYPlayerConfig)
                    .statisticsConfig(statisticsConfig)
                    .build();
            mConfigManager.updateQYPlayerConfig(playerConfig);
        }

        // The first doPlay creates the player with this play data.
        if (null == mQYMediaPlayer && null != mContext) {
            PlayerSdkLog.d("PLAY_SDK_API", TAG, " doPlay QYVideoView.init");
            init(data);
        }

        // Applies the remembered mute state again, so a player created just now by init starts
        // with the same mute setting.
        setMute(mIsMute);

        // False when no player exists, which sends the request straight to doAfterConfirmCoreType.
        final boolean needLazyInitCoreType =
                null != mQYMediaPlayer && mQYMediaPlayer.isLazyConfirmPlayCoreType();
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " doPlay isLazyConfirmPlayCoreType = ", needLazyInitCoreType);
        if (needLazyInitCoreType) {
            if (null != mQYMediaPlayer) {
                // 延迟确认内核前，先记录原始PlayData
                mQYMediaPlayer.setOriginPlayData(data);
            }
            // The runnable is run synchronously by changeCoreTypeAndContinuePlay, so both branches
            // reach doAfterConfirmCoreType before doPlay returns.
            lazyConfirmPlayCoreType(new Runnable()
            {
                @Override
                public void run()
                {
                    doAfterConfirmCoreType(data);
                }
            });
        } else {
            doAfterConfirmCoreType(data);
        }

    }

    private void doAfterConfirmCoreType(final PlayData data)
    {

        // Relies on the player existing here, since doPlay has already created it.
        BaseState state = mQYMediaPlayer.getCurrentState();
        // Stops the player only when its state lies from preparing up to, but not including,
        // stopped, so a new request never overlaps a running one.
        if (state.isOnOrAfterPreparing() && state.isBeforeStopped()) {
            mQYMediaPlayer.stopPlayback();
        }

        // The flag is cleared before the ad request; if the ad's end callback later hands this
        // same object back to doPlay, playback starts instead of a second ad request.
        if (null != mAd && data.isNeedReqPreRollAd()) {
            data.setNeedReqPreRollAd(false);
            mAd.requestAd(data);
            PlayerSdkLog.d("PLAY_SDK_AD_CORE", TAG, " doPlay doAfterConfirmCoreType reqAd");
            PlayerSdkLog.d("PLAY_SDK_API", TAG, " doPlay doAfterConfirmCoreType reqAd");
        } else {

            // Without an ad controller, or when no pre-roll is needed, the player loads the data
            // directly.
            mQYMediaPlayer.playback(data);
            PlayerSdkLog.d("PLAY_SDK_AD_CORE", TAG, " doPlay doAfterConfirmCoreType noAd");
            PlayerSdkLog.d("PLAY_SDK_API", TAG, " doPlay doAfterConfirmCoreType play");
        }

        //set screen on while playing video
        if (mConfigManager.getQYPlayerConfig().getControlConfig().isKeepScreenOn()) {
            setKeepScreenOn(true);
        }
        // Closes the section opened in doPlay.
        TraceUtils.endSection();
    }

    /*
    主要用做懒确认内核的情况，需要确认内核之后再执行后面的操作
     */
    private void lazyConfirmPlayCoreType(final Runnable afterListener)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " lazyConfirmPlayCoreType hasloadLibExecuted = ");
        // No loading step is done here; the work passes straight to the confirm-and-continue step.
        changeCoreTypeAndContinuePlay(afterListener);
    }

    /**
     * 确认最终内核类型，然后继续播放
     */
    private void changeCoreTypeAndContinuePlay(final Runnable afterConfirmListener)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " releaseMediaPlayerAndContinuePlay ");
        if (mQYMediaPlayer != null) {
            // The core type is confirmed before the runnable runs, and the runnable runs even when
            // no player exists.
            mQYMediaPlayer.confirmFinalCoreType();
        }
        afterConfirmListener.run();
    }

    public void updatePlayerConfig(final QYPlayerConfig playerConfig)
    {
        // Same effect as setQYPlayerConfig without the chained return value.
        mConfigManager.updateQYPlayerConfig(playerConfig);
    }

    public void doPlay(final PlayData data, final QYPlayerConfig playerConfig)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --doPlay--, with config.");

        // The config is updated before doPlay, so doPlay's VV check and init see the new values.
        mConfigManager.updateQYPlayerConfig(playerConfig);

        doPlay(data);
    }

    public void onActivityResumed(final boolean isNeedReplay)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --onActivityResumed--, isNeedReplay=", isNeedReplay);

        if (null != mQYMediaPlayer) {
            // isNeedReplay is passed through unchanged; nothing happens before init.
            mQYMediaPlayer.onActivityResume(isNeedReplay);
        }
    }

    /**
     * 当用户信息发生变化，通这个接口通知到播放器
     */
    public void onUserInfoChanged()
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --onUserInfoChanged-- ");

        if (null != mQYMediaPlayer) {
            // Ignored before init, so user changes made earlier reach the player only through its
            // own start-up.
            mQYMediaPlayer.onUserInfoChanged();
        }
    }

    public void onActivityPaused()
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --onActivityPaused--.");
        if (null != mQYMediaPlayer) {
            // Only the player is told; a playing ad is left to onActivityStop.
            mQYMediaPlayer.onActivityPause();
        }
    }

    public void onActivityStop()
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --onActivityStop--.");

        if (null != mQYMediaPlayer) {
            // The player is told first; then a playing ad is stopped and the flag is set so
            // onActivityStart resumes that ad.
            mQYMediaPlayer.onActivityStop();
        }

        // 暂停正在播放的前贴广告
        if (mAd != null && mAd.isAdPlaying()) {
            mAd.onActivityStop();
            mPreRollAdPausedByLifecycle = true;
        }
    }

    /**
     * set screen on or not
     *
     * @param keepScreenOn true will keep screen on, false not
     */
    public void setKeepScreenOn(boolean keepScreenOn)
    {
        if (null != mParentView) {
            PlayerSdkLog.d("PLAY_SDK_API", TAG, " --setKeepScreenOn-- ", keepScreenOn);
            // Acts on the parent anchor, so it has no effect before setParentAnchor.
            mParentView.setKeepScreenOn(keepScreenOn);
        }
    }

    /**
     * 不要在activity destroy 之后调用此方法
     */
    public void onActivityDestroyed()
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --onActivityDestroyed--.");

        // Same work as release, with an extra log line.
        release();
    }

    ///不要在activity destroy 之后调用此方法
    public void release()
    {
        //set screen off
        if (mConfigManager.getQYPlayerConfig().getControlConfig().isKeepScreenOn()) {
            setKeepScreenOn(false);
        }

        // 暂停正在播放的前贴广告
        if (mAd != null && mAd.isAdPlaying()) {
            // The ad is paused, not released.
            mAd.onPause();
        }

        if (null != mQYMediaPlayer) {
            // The player field is not cleared, so later calls still reach the same player object.
            mQYMediaPlayer.onActivityDestroyed();
        }
        // Only the stored field is cleared; a later init would not replay it.
        mAdStateListener = null;
        // Unregisters with the same hashCode key that registerNetWorkListener used.
        unRegisterNetWorkListener();
    }

    /**
     * 如果播放器处于休眠状态，将其唤醒
     */
    public void wakeupIfNeed()
    {
        if (null != mQYMediaPlayer) {
            // Counterpart of setSleep; ignored before init.
            mQYMediaPlayer.wakeupIfNeed();
        }
    }

    public void doChangeVideoSize(final int width, final int height
            , final int orientation, final int scaleType)
    {

        // Defaults: no animation, subtitle lift ratio -1, refresh true.
        doChangeVideoSize(width, height, orientation, scaleType, false, -1, true);
    }

    public void doChangeVideoSize(final int width, final int height
            , final int orientation, final int scaleType
            , final boolean isNeedAnimator)
    {

        // Keeps the subtitle lift ratio at -1 and refresh at true.
        doChangeVideoSize(width, height, orientation, scaleType, isNeedAnimator, -1, true);
    }

    public void doChangeVideoSize(final int width, final int height, final int orientation,
            final int scaleType,
            final boolean isNeedAnimator, int subTitleHeightRatio)
    {

        // Keeps refresh at true.
        doChangeVideoSize(width, height, orientation, scaleType, isNeedAnimator, subTitleHeightRatio, true);
    }

    public void doChangeVideoSize(final int width, final int height
            , final int orientation, final int scaleType
            , final boolean isNeedAnimator, final boolean needRefresh)
    {

        // Keeps the subtitle lift ratio at -1.
        doChangeVideoSize(width, height, orientation, scaleType, isNeedAnimator, -1, needRefresh);
    }


    public int getFixedHeight()
    {
        // 0 before init.
        return null != mQYMediaPlayer ? mQYMediaPlayer.getFixedHeight() : 0;
    }

    public int getFixedWidth()
    {
        return null != mQYMediaPlayer ? mQYMediaPlayer.getFixedWidth() : 0;
    }

    /**
     * @param width
     * @param height
     * @param orientation
     * @param scaleType
     * @param isNeedAnimator
     * @param subTitleHeightRatio 以播放区域为基准，字幕统一上移设置值的高度
     */
    public void doChangeVideoSize(final int width, final int height
            , final int orientation, final int scaleType, final boolean isNeedAnimator
            , int subTitleHeightRatio, final boolean needRefresh)
    {
        // Full screen is scale type 3; only then are subtitles checked.
        final boolean isFullScreen = scaleType == 3;
        // The landscape flag is updated even when no player exists, so the next player constructor
        // and setQyAd get the new orientation.
        mIsLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean hasSubtitle = false;
        SubTitleGson mTempSubTitles = null;

        // Example: scaleType 3 with a non-empty primary_lang sets hasSubtitle and forces the ratio
        // from, say, 20 to -1; any other scale type keeps the caller's ratio.
        if (isFullScreen) {
            final SubtitleInfo subtitleInfo = getNullableSubtitleInfo();
            if (subtitleInfo != null) {
                mTempSubTitles = subtitleInfo.getAllSubTitles();
                if (mTempSubTitles != null && mTempSubTitles.primary_lang != null && !mTempSubTitles.primary_lang.isEmpty()) {
                    // 有主语种字幕时不需要上移
                    hasSubtitle = true;
                    subTitleHeightRatio = -1;
                }
            }
        }

        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --doChangeVideoSize--, width = " + width, ", height = " + height, ", orientation = " + orientation, ", scaleType = " + scaleType, ", needAnimator =", isNeedAnimator
                , ", subTitleHeightRadio =", subTitleHeightRatio);

        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setVideoSize(width, height, orientation, scaleType,
                    isNeedAnimator, subTitleHeightRatio, needRefresh);

            // The subtitle margin is applied only in landscape full screen with primary subtitles,
            // and only when the margin helper returns a non-null pair.
            if (mIsLandscape && isFullScreen && hasSubtitle) {
                Pair<Integer, Integer> marginPair = getSubtitleTopBottomMargin();
                if (marginPair != null) {
                    mQYMediaPlayer.setFullScreenTopBottomMargin(marginPair);
                }
            }
        }
        // The ad is resized even when no player exists.
        if (mAd != null) {
            mAd.changeVideoSize(mIsLandscape, width, height, scaleType);
        }
    }

    public boolean useBigCoreZoom()
    {
        // False before init.
        return null != mQYMediaPlayer && mQYMediaPlayer.useBigCoreZoom();
    }

    /**
     * 设置固定播放尺寸
     */
    public void setFixedSize(final int width, final int height)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --setFixedSize--, width = " + width, ", height = " + height);
        if (null != mQYMediaPlayer) {
            // Logged before the null check; ignored before init.
            mQYMediaPlayer.setFixedSize(width, height);
        }
    }

    public void dynamicReplaceWaterMarkResoure(final Drawable[] leftTopDrawables, final Drawable[] bottomDrawables)
    {

        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.dynamicReplaceWaterMarkResoure(leftTopDrawables, bottomDrawables);
        }
    }

    private boolean subscribePlayStateObservable(IPlayStateObserver observer)
    {
        // Returns whether the observer was attached; false means no player existed yet, so the
        // caller must subscribe again later.
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.subscribePlayStateObservable(observer);
            return true;
        }
        return false;
    }

    private void unSubscribePlayStateObservable(IPlayStateObserver observer)
    {
        // Does nothing before init.
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.unSubscribePlayStateObservable(observer);
        }
    }

    private boolean subscribePlayBusinessObservable(IPlayerBusinessEventObserver observer)
    {
        // Same contract as the play-state subscription: false when no player exists.
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.subscribeBusinessEventObservable(observer);
            return true;
        }
        return false;
    }

    private void unSubscribePlayBusinessObservable(IPlayerBusinessEventObserver observer)
    {
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.unSubscribeBusinessEventObservable(observer);
        }
    }

    private void registerInnerBussinessListener(InnerBussinessListener listener)
    {
        // Ignored before init; the listener is not stored for later.
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.registerInnerBussinessListener(listener);
        }
    }

    public String getCoreVersion()
    {
        // Static core call, so it works before init.
        return PumaPlayer.GetMctoPlayerVersion();
    }

    @Deprecated
    public void doChangeCodeRate(final int codeRate)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --doChangeCodeRate--, rate=" + codeRate);
        // Wraps the raw value in a PlayerRate and goes the same way as changeBitRate.
        mQYMediaPlayer.changeBitRate(new PlayerRate(codeRate));

        mConfigManager.getQYPlayerConfig().getControlConfig();
    }

    public void setMute(final boolean isMute)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --setMute--, isMute=", isMute);
        // Uses the default path, which mutes only the ad while a pre-roll ad plays.
        setMute(isMute, false);
    }

    public void setMute(final boolean isMute, final boolean forceSetAll)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --setMute--, isMute=", isMute);

        //if not in ad playing or in pre ad piaying state, just set the mIsMute of content's
        if (forceSetAll) {
            mIsMute = isMute;
            if (null != mQYMediaPlayer) {
                mQYMediaPlayer.setMute(isMute ? 3 : 0);
            }
            if (null != mAd) {
                mAd.setAdMute(isMute);
            }
            return;
        }

        // Example: setMute(true) during a pre-roll mutes only the ad and leaves mIsMute unchanged,
        // so the next doPlay re-applies the previous content state.
        if (!isPreRollAdPlaying()) {
            mIsMute = isMute;
            if (null != mQYMediaPlayer) {
                // 0 取消静音 3 静音
                mQYMediaPlayer.setMute(isMute ? 3 : 0);
            }
            return;
        } else {//If ad playing mute the ad player
            if (null != mAd) {
                mAd.setAdMute(isMute);
            }
        }
    }

    /**
     * 发送各种控制命令以及查询命令，通过command+JSON key-value的形式，从app到player层进行一次命令传递。
     * <p>
     * 某些命令会有response的输出，和输入使用同一个command int值
     * 业务方可以不必关注response的读取
     *
     * @param cmd   命令的种类
     * @param param 命令使用的参数
     */
    public String invokeQYPlayerCommand(final int cmd
            , final String param)
    {
        // Commands 4123, 2010 and 33 are not logged; every other command and its JSON is.
        if (cmd != 4123
                && cmd != 2010
                && cmd != 33) {
            PlayerSdkLog.d("PLAY_SDK_API", TAG, " --invokeQYPlayerCommand--, command=", cmd, ", json =", param);
        }
        // Returns "" rather than null before init.
        return null != mQYMediaPlayer ? mQYMediaPlayer.invokeQYPlayerCommand(cmd, param)
                : "";
    }

    /**
     * 和invokeQYPlayerCommand对应，不过这个行为作用于广告组件
     *
     * @param cmd   命令的种类
     * @param param 命令使用的参数
     */
    public String invokeQYPlayerAdCommand(final int cmd
            , final String param)
    {
        // Returns "" before init.
        return null != mQYMediaPlayer ? mQYMediaPlayer.invokeQYPlayerAdCommand(cmd, param)
                : "";
    }

    /**
     * 获取当前视频码率信息
     *
     * @return {@link BitRateInfo}
     */
    public BitRateInfo getCurrentCodeRates()
    {
        // Null before init; the next three getters follow the same rule.
        return null != mQYMediaPlayer ? mQYMediaPlayer.getNullableBitRateInfo() : null;
    }

    /**
     * 获取当前视频受限的码率列表
     *
     * @return {@link PlayerRate}
     */
    public List<PlayerRate> getRestrictedRates()
    {
        return null != mQYMediaPlayer ? mQYMediaPlayer.getRestrictedRates() : null;
    }

    /**
     * 获取当前视频码率实时信息
     *
     * @return {@link BitRateInfo}
     */
    public BitRateInfo getCurrentBitRateInfoAtRealTime()
    {
        return null != mQYMediaPlayer ? mQYMediaPlayer.getNullableBitRateInfoAtRealTime() : null;
    }

    public List<String> getAllVidList()
    {
        // Null before init.
        return null != mQYMediaPlayer ? mQYMediaPlayer.getAllVidList() : null;
    }

    /**
     * 获取core输出的码率
     *
     * @return {@link PlayerRate}
     */
    public PlayerRate getCurrentRateFromCore()
    {
        // Null before init; the rate comes from the core, not from the stored config.
        return null != mQYMediaPlayer ? mQYMediaPlayer.getCurrentRateFromCore() : null;
    }

    public VideoWaterMarkInfo getVideoWaterMarkInfo()
    {
        // Null before init.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getNullableCurrentWaterMarkInfo() : null;
    }

    /**
     * 获取头尾跳合法数据
     */
    public TitleTailInfo getTitleTailInfo()
    {
        // Null before init.
        if (null == mQYMediaPlayer) {
            return null;
        }
        return mQYMediaPlayer.getTitleTailInfo();
    }

    /**
     * 获取头尾跳原始json
     */
    public String getTitleTailJson()
    {
        // Null before init.
        return null != mQYMediaPlayer ? mQYMediaPlayer.getTitleTailJson() : null;
    }

    private void registerNetWorkListener()
    {
        // The callback is built on every call but registered only the first time.
        AbsNetworkChangeCallback callback = new AbsNetworkChangeCallback()
        {
            @Override
            public void onNetworkChange(NetworkStatus networkStatus)
            {
                // An OFF report is checked again against the current network status before it is
                // passed on.
                if (networkStatus == NetworkStatus.OFF) {
                    networkStatus = NetWorkUtils.getNetworkStatus(mContext);
                }
                onNetWorkStatusChange(networkStatus);
            }
        };
        if (null == mSimpleNetWorkListener) {
            mSimpleNetWorkListener = new SimpleNetWorkListener();
            // Keyed by this object's hashCode, the same key unRegisterNetWorkListener uses.
            mSimpleNetWorkListener.register(mContext, hashCode(), callback);
        }
    }

    private void onNetWorkStatusChange(NetworkStatus networkStatus)
    {
        if (null != mQYMediaPlayer) {
            // Status changes that arrive before init are dropped.
            mQYMediaPlayer.onNetWorkStatusChange(networkStatus);
        }
    }

    private void unRegisterNetWorkListener()
    {
        if (null != mSimpleNetWorkListener) {
            // Does nothing when no listener was ever registered.
            mSimpleNetWorkListener.unRegister(hashCode());
        }
    }

    public void setLiveMessage(final int type, final String pushMsg)
    {

        if (null != mQYMediaPlayer) {
            // Ignored before init.
            mQYMediaPlayer.setLiveMessage(type, pushMsg);
        }
    }

    public void doReplayLive(final PlayData data)
    {
        if (null != mQYMediaPlayer) {
            // Ignored before init.
            mQYMediaPlayer.doReplayLive(data);
        }
    }

    /**
     * @return {@link IState}
     */
    @Deprecated
    public IState getCurrentSate()
    {
        // Same result as getCurrentState.
        return getCurrentState();
    }

    public IState getCurrentState()
    {
        // Example: a player in state type 6 is returned as is even during a pre-roll ad; otherwise
        // a playing pre-roll gives the pre-ad state, and no player gives the idle state.
        final IState currentState = (null != mQYMediaPlayer) ? mQYMediaPlayer.getCurrentState() : null;
        if (currentState != null && currentState.getStateType() == 6) {
            return currentState;
        }
        return isPreRollAdPlaying() ? StateFactory.createPreAdPlayingState()
                : ((currentState == null) ? StateFactory.createIdleState() : currentState);
    }

    public int getCurrentVideoType()
    {
        // Returns 1 while a pre-roll ad plays, 3 before init, and otherwise the player's value.
        return isPreRollAdPlaying() ? 1
                : ((null != mQYMediaPlayer) ? mQYMediaPlayer.getCurrentVideoType()
                : 3);
    }

    public void setVolume(final int leftVolume, final int rightVolume)
    {
        if (null != mQYMediaPlayer) {
            // Ignored before init.
            mQYMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * 获取当前的播放数据
     *
     * @return
     */
    public PlayData getNullablePlayData()
    {
        // Null before init.
        return (null != mQYMediaPlayer) ? mQYMediaPlayer.getNullablePlayData() : null;
    }

    public PlayerInfo getNullablePlayerInfo()
    {
        // While a play is marked intercepted and a saved info exists, that info is returned
        // instead of the player's.
        if (mIsInterceptedThisPlay && mOriginalPlayerInfo != null) {
            return mOriginalPlayerInfo;
        }
        return (null != mQYMediaPlayer) ? mQYMediaPlayer.getNullablePlayerInfo() : null;
    }

    /**
     * 更新播放器中的专辑信息和视频信息
     *
     * @param albumInfo 专辑信息
     * @param videoInfo 视频信息
     */
    public void updateAlbumInfoAndVideoInfo(PlayerAlbumInfo albumInfo, PlayerVideoInfo videoInfo)
    {
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.updateAlbumInfoAndVideoInfo(albumInfo, videoInfo);
        }
    }

    public QYVideoView setPreloadFunction(IFetchNextVideoInfo fetchNextVideoInfo)
    {
        if (null != mQYMediaPlayer) {
            // Not stored in a field, so a call made before init has no effect on the player
            // created later.
            mQYMediaPlayer.setPreloadFunction(fetchNextVideoInfo, null);
        }

        return this;
    }

    public void onActivityStart()
    {
        // The player is started first; the ad resumes only if onActivityStop paused it, and the
        // flag is cleared so it resumes once.
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.onActivityStart();
        }
        if (mPreRollAdPausedByLifecycle && mAd != null) {
            mAd.onActivityStart();
            mPreRollAdPausedByLifecycle = false;
        }
    }

    public int getCurrentCoreType()
    {
        // Returns 1 before init.
        return (null != mQYMediaPlayer) ? mQYMediaPlayer.getCurrentCoreType()
                : 1;
    }

    public String getMovieJson()
    {
        // Null before init; the next three getters follow the same rule.
        return null != mQYMediaPlayer ? mQYMediaPlayer.getMovieJson() : null;
    }

    public MovieJsonEntity getMovieJsonEntity()
    {
        return null != mQYMediaPlayer ? mQYMediaPlayer.getMovieJsonEntity() : null;
    }

    public JSONArray getOnlyYouJson()
    {
        return null != mQYMediaPlayer ? mQYMediaPlayer.getOnlyYouJson() : null;
    }

    public String getMultiViewUrl()
    {
        return null != mQYMediaPlayer ? mQYMediaPlayer.getMultiViewUrl() : null;
    }

    public QYVideoView setLiveListener(final ILiveListener liveListener)
    {
        // Also replayed by setMediaPlayerLisener after init.
        mLiveListener = liveListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setLiveListener(liveListener);
        }

        return this;
    }

    public QYVideoView setFeedPreloadListener(final IFeedPreloadListener listener)
    {
        // Replayed after init only when non-null.
        mFeedPreLoadListener = listener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setFeedPreLoadListaner(listener);
        }
        return this;
    }

    public QYVideoView setFreeTrialWatchingListener(ITrialWatchingListener freeListener)
    {
        // Replayed after init.
        mFreeTrialWatchingListener = freeListener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setFreeTrialWatchingListener(freeListener);
        }
        return this;
    }

    public QYVideoView setTrackInfoListener(final IOnTrackInfoUpdateListener listener)
    {
        // Replayed after init.
        mTrackInfoListener = listener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setTrackInfoListener(listener);
        }

        return this;
    }

    public QYVideoView setPreloadSuccessListener(final IPreloadSuccessListener listener)
    {
        // Replayed after init.
        mPreloadSuccessListener = listener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setPreloadSuccessListener(listener);
        }
        return this;
    }

    public QYVideoView setVideoProgressChangeListener(final IVideoProgressListener listener)
    {
        // Replayed after init.
        mProgressChangeListener = listener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setVideoProgressChangeListener(listener);
        }
        return this;
    }

    /**
     * Pause all buffering and requests to the network
     */
    public void stopLoad()
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --stopLoad--.");

        if (null != mQYMediaPlayer) {
            // Ignored before init; startLoad is the counterpart.
            mQYMediaPlayer.stopLoad();
        }
    }

    /**
     * Resume all buffering and requests to the network
     */
    public void startLoad()
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --startLoad--.");

        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.startLoad();
        }
    }

    public void notifyPreAdDownloadStatus(final String status)
    {
        // Ignored before init.
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.notifyPreAdDownloadStatus(status);
        }
    }

    /**
     * @return true if a PRE_ROLL Ad is playing, false otherwise
     */
    private boolean isPreRollAdPlaying()
    {
        // False when no ad controller exists.
        return null != mAd && mAd.isAdPlaying();
    }

    /**
     * mQYMediaPlayer is possible to be null.
     */
    @Deprecated
    public boolean isPlaying()
    {
        // The player state is read twice; a null state counts as not playing.
        final boolean isOnPlaying = (null != mQYMediaPlayer) && (null != mQYMediaPlayer.getCurrentState())
                && mQYMediaPlayer.getCurrentState().isOnPlaying();

        //if a PRE_ROLL Ad is playing, we will also consider the Core is `playing`
        return isOnPlaying || isPreRollAdPlaying();

    }

    public long getEPGServerTime()
    {
        // Reads the player directly, with no default value.
        return mQYMediaPlayer.getEPGServerTime();
    }

    public int getCurrentVvId()
    {
        // 0 before init.
        return null != mQYMediaPlayer ? mQYMediaPlayer.getCurrentVvId() : 0;
    }

    public void capturePicture()
    {
        if (null != mQYMediaPlayer) {
            // Type 0 is used, with the dedicated capture listener or, when none is set, the
            // general player listener.
            mQYMediaPlayer.capturePicture(null == mCapturePictureListener ? mPlayerDefaultListener
                    : mCapturePictureListener, 0);
        }
    }

    /**
     * 抓图
     *
     * @param type 抓图类型
     */
    public void capturePicture(final int type)
    {
        if (null != mQYMediaPlayer) {
            // Same listener fallback as the no-argument overload, with the caller's type.
            mQYMediaPlayer.capturePicture(null == mCapturePictureListener ? mPlayerDefaultListener
                    : mCapturePictureListener, type);
        }
    }

    public void capturePicture(final ICapturePictureListener captureListener,
            final int type)
    {
        if (null != mQYMediaPlayer) {
            // Uses the listener given here and ignores the stored one.
            mQYMediaPlayer.capturePicture(captureListener, type);
        }
    }

    /**
     * @param start 开始时间，单位：毫秒
     * @param end   结束时间，单位：毫秒
     */
    public void captureVideo(final long start, final long end)
    {
        if (null != mQYMediaPlayer) {
            // Times are in milliseconds; the convert listener falls back to the player listener
            // when unset.
            mQYMediaPlayer.captureVideo(start, end,
                    null == mIConvertVideoListener ? mPlayerDefaultListener : mIConvertVideoListener);
        }
    }

    public int getDecodetype()
    {
        // Stays 0 before init or while the player has no info.
        int decodeType = 0;
        if (null == mQYMediaPlayer) {
            return decodeType;
        }
        final PlayerInfo playerInfo = mQYMediaPlayer.getNullablePlayerInfo();

        if (null != playerInfo) {
            decodeType = playerInfo.getCodecType();
        }

        return decodeType;
    }

    public TrialWatchingData getTrialWatchingData()
    {
        // Null before init.
        return (null != mQYMediaPlayer) ? mQYMediaPlayer.getTrialWatchingData() : null;
    }

    public int getTrialWatchingTipContentType()
    {
        // The data is fetched twice; 0 is returned when there is none.
        if (getTrialWatchingData() != null) {
            return getTrialWatchingData().getTipContentType();
        }
        return 0;
    }

    public void clearTrySeeData()
    {
        // Ignored before init.
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.clearTrySeeData();
        }
    }

    public boolean isInTrialWatchingState()
    {
        // False before init; the next check follows the same rule.
        return (null != mQYMediaPlayer) && mQYMediaPlayer.isInTrialWatchingState();
    }

    public boolean isOnTrailWatchingEndState()
    {
        return (null != mQYMediaPlayer) && mQYMediaPlayer.isOnTrailWatchingEndState();
    }

    public long getLiveTrialWatchingLeftTime()
    {
        // 0 before init.
        return (null != mQYMediaPlayer) ? mQYMediaPlayer.getLiveTrialWatchingLeftTime() : 0;
    }

    public void setLiveTrialWatchingLeftTime(final long leftLivePreviewTime)
    {
        if (null != mQYMediaPlayer) {
            // Ignored before init.
            mQYMediaPlayer.setLiveTrialWatchingLeftTime(leftLivePreviewTime);
        }
    }

    public void setMultiResId(final String multiResId)
    {
        if (null != mQYMediaPlayer) {
            // Ignored before init.
            mQYMediaPlayer.setMultiResId(multiResId);
        }
    }

    /**
     * 设置surface的帧率
     *
     * @param frameRate
     */
    public void setSurfaceFrameRate(float frameRate)
    {
        if (null != mQYMediaPlayer) {
            // Ignored before init.
            mQYMediaPlayer.setSurfaceFrameRate(frameRate);
        }
    }

    /**
     * 是否复用同一个SurfaceTexture
     *
     * @param useSameSurfaceview 是否使用same surfaceview
     */
    public void useSameSurfaceTexture(boolean useSameSurfaceview)
    {
        // Copies the current control config and changes one field; the rebuilt copy replaces the
        // stored one, so other fields are kept.
        final QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.getQYPlayerConfig().getControlConfig())
                .useSameSurfaceTexture(useSameSurfaceview)
                .build();
        mConfigManager.updateQYPlayerCtrlConfig(controlConfig);
    }

    /**
     * 设置后台播放
     *
     * @param backstagePlay
     */
    public void backstagePlay(boolean backstagePlay)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --backstagePlay-- ", backstagePlay);

        // Only the stored config changes; the player is not called.
        final QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.getQYPlayerConfig().getControlConfig())
                .backstagePlay(backstagePlay)
                .build();
        mConfigManager.updateQYPlayerCtrlConfig(controlConfig);
    }

    /**
     * 重置播放器信息
     */
    public void reset()
    {
        if (mQYMediaPlayer != null) {
            // The saved original info is cleared even when no player exists.
            mQYMediaPlayer.resetPlayerInfo();
        }
        mOriginalPlayerInfo = null;
    }

    public boolean isForceIgnoreFlow()
    {
        // False when no business-logic listener is set.
        return (null != mIBusinessLogicListener) && mIBusinessLogicListener.isForceIgnoreFlow();
    }

    /**
     * 判断对应的影片是否支持纯音模式。
     *
     * @return true if support audio mode, false otherwise.
     */
    public boolean isSurpportAudioMode()
    {
        // False before init; the next check follows the same rule.
        return (null != mQYMediaPlayer) && mQYMediaPlayer.isSupportAudioMode();
    }

    public boolean isHdcpLimit()
    {
        return (null != mQYMediaPlayer) && mQYMediaPlayer.isHdcpLimit();
    }

    public int getCurrentAudioMode()
    {
        // 0 before init.
        return (null != mQYMediaPlayer) ? mQYMediaPlayer.getCurrentAudioMode() : 0;
    }

    /**
     * 切换播放器音频模式
     *
     * @param audioMode  音频模式
     * @param outputType 输出类型
     * @return 切换后的音轨，播放器未初始化时为null
     */
    public AudioTrack switchAudioMode(final int audioMode, final int outputType)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --switchAudioMode--, mode = " + audioMode, "state = " + outputType);

        // The audio mode is stored in the config before the player is called, so a player created
        // later starts with it.
        final QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.getQYPlayerConfig().getControlConfig())
                .onlyPlayAudio(audioMode)
                .build();
        mConfigManager.updateQYPlayerCtrlConfig(controlConfig);

        // Returns null before init, but the config has already been changed.
        return null != mQYMediaPlayer ? mQYMediaPlayer.switchAudioMode(audioMode, outputType)
                : null;
    }

    /**
     * 切换播放器音频模式
     *
     * @param audioMode 音频模式
     * @return 切换后的音轨，播放器未初始化时为null
     */
    public AudioTrack switchAudioMode(final int audioMode)
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --switchAudioMode--, mode = " + audioMode);

        // Same as the two-argument overload with output type 0.
        final QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.getQYPlayerConfig().getControlConfig())
                .onlyPlayAudio(audioMode)
                .build();
        mConfigManager.updateQYPlayerCtrlConfig(controlConfig);

        return null != mQYMediaPlayer ? mQYMediaPlayer.switchAudioMode(audioMode, 0) : null;
    }

    public void updateQYPlayerCtrlConfig(final QYPlayerControlConfig controlConfig)
    {
        // Replaces the stored control config wholesale, unlike the copy-and-change setters.
        mConfigManager.updateQYPlayerCtrlConfig(controlConfig);
    }

    public QYVideoView setPlayerInfoChangeListener(IPlayerInfoChangeListener listener)
    {
        mPlayerInfoChangeListener = listener;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setPlayerInfoChangeListener(listener);
        }
        return this;
    }

    /**
     * 设置强制软解
     */
    public void setForceSoftWare()
    {
        // Stores codec type 0 in the control config; no player call is made.
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --setForceSoftWare--.");
        final QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.getQYPlayerConfig().getControlConfig())
                .codecType(0)
                .build();
        mConfigManager.updateQYPlayerCtrlConfig(controlConfig);

    }

    /**
     * 获取QYPlayerConfig
     *
     * @return QYPlayerConfig
     */
    public QYPlayerConfig getPlayerConfig()
    {
        // Returns what the repository holds now, including changes made by doPlay for VV upload.
        return mConfigManager.getQYPlayerConfig();
    }

    /**
     * 自动跳过片头片尾
     *
     * @param needSkip true 需要跳过 false 不跳过
     */
    public void skipSlide(boolean needSkip)
    {
        // Skips both the title and the trailer, or neither.
        skipSlide(needSkip, needSkip);
    }

    /**
     * 自动跳过片头或片尾
     *
     * @param skipTitle   跳过片头
     * @param skipTrailer 跳过片尾
     */
    public void skipSlide(boolean skipTitle, boolean skipTrailer)
    {
        final QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.getQYPlayerConfig().getControlConfig())
                .isAutoSkipTitle(skipTitle)
                .isAutoSkipTrailer(skipTrailer)
                .build();
        // The config is changed before the player is called. The player is called only if it
        // exists.
        mConfigManager.updateQYPlayerCtrlConfig(controlConfig);
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.skipSlide(skipTitle, skipTrailer);
        }
    }

    /**
     * 仅本次跳过片头或片尾，不修改配置
     *
     * @param skipTitle   跳过片头
     * @param skipTrailer 跳过片尾
     */
    public void skipTitleTailOnce(boolean skipTitle, boolean skipTrailer)
    {
        // Leaves the stored control config unchanged.
        mQYMediaPlayer.skipSlide(skipTitle, skipTrailer);
    }

    /**
     * 结束试看
     */
    public void dispatchTrialWatchingEnd()
    {
        if (null != mQYMediaPlayer) {
            // Ignored before init.
            mQYMediaPlayer.dispatchTrialWatchingEnd();
        }
    }

    /**
     * 获取当前影片是否支持自动码率
     *
     * @return true支持自动码率 false不支持自动码率
     */
    public boolean isSupportAutoRate()
    {
        PlayerSdkLog.d("PLAY_SDK_API", TAG, " --isSupportAutoRate--");
        if (null != mQYMediaPlayer) {
            PlayerSdkLog.d("PLAY_SDK_API", TAG, " --isSupportAutoRate--, mQYMediaPlayer.isSupportAutoRate");
            // False before init.
            return mQYMediaPlayer.isSupportAutoRate();
        }
        return false;
    }

    /**
     * 打开或者关闭自动码率
     *
     * @param isopen true使用自动码率 false不使用自动码率
     */
    @Deprecated
    public void openOrCloseAutoRateMode(final boolean isopen)
    {
        if (null != mQYMediaPlayer) {

            String paramJsonStr = "";
            JSONObject object = new JSONObject();
            try {
                // Example: isopen true sends {"set_abs_open":1} as command 18, then sets the
                // player's own auto-rate flag.
                object.put("set_abs_open", isopen ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            paramJsonStr = object.toString();

            PlayerSdkLog.d("PLAY_SDK_API", TAG, " --openOrCloseAutoRateMode--, isopen = ", isopen);
            if (!StringUtils.isEmpty(paramJsonStr)) {
                mQYMediaPlayer.invokeQYPlayerCommand(18, paramJsonStr);
            }
            // Called even when the JSON step failed, so the player's flag is always updated.
            mQYMediaPlayer.openOrCloseAutoRateMode(isopen);
        }
    }

    /**
     * 打开或者关闭自动码率
     *
     * @param isopen true使用自动码率 false不使用自动码率
     * @param isAuto true 对应模式2，false 对应模式1
     */
    @Deprecated
    public void openAutoRateMode(final boolean isopen, final boolean isAuto)
    {
        // Passes scene 0.
        openAutoRateMode(isopen, isAuto, 0);
    }

    /**
     * 打开或者关闭自动码率
     *
     * @param isopen true使用自动码率 false不使用自动码率
     * @param isAuto set_abs_open_mode，true 为2，false 为1
     * @param mode   set_manual_open_abs_scene
     */
    public void openAutoRateMode(final boolean isopen, final boolean isAuto, int mode)
    {
        if (null != mQYMediaPlayer) {

            String paramJsonStr = "";
            JSONObject object = new JSONObject();
            try {
                // Example: (true, false, 0) sends
                // {"set_abs_open":1,"set_abs_open_mode":1,"set_manual_open_abs_scene":0} as
                // command 18.
                object.put("set_abs_open", isopen ? 1 : 0);
                object.put("set_abs_open_mode", isAuto ? 2 : 1);
                object.put("set_manual_open_abs_scene", mode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            paramJsonStr = object.toString();

            PlayerSdkLog.d("PLAY_SDK_API", TAG, " --openAutoRateMode--, isopen = ", isopen, ", isAuto = ", isAuto, ", openType = " + mode);
            if (!StringUtils.isEmpty(paramJsonStr)) {
                mQYMediaPlayer.invokeQYPlayerCommand(18, paramJsonStr);
            }

            // Runs after the command, on every call while a player exists.
            mQYMediaPlayer.openOrCloseAutoRateMode(isopen);
        }
    }

    /**
     * 返回当前是否为自动码率模式
     *
     * @return true为当前自动模式 false为非自动码率模式
     */
    @Deprecated
    public boolean currentIsAutoRate()
    {
        // False before init.
        return (null != mQYMediaPlayer) && mQYMediaPlayer.currentIsAutoRate();
    }

    /**
     * 设置自动码率的范围
     *
     * @param min 播放低层码率
     * @param max 播放高层码率
     */
    public void setAutoRateRange(int min, int max)
    {
        // Both bounds are translated through the same lookup table before they are sent.
        int maxBiggieRate = BitRateConstants.V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.get(max);
        int minBiggieRate = BitRateConstants.V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.get(min);

        final JSONObject jo = new JSONObject();
        JSONObject rangeObject = new JSONObject();
        try {
            rangeObject.put("min_bid", minBiggieRate);
            rangeObject.put("max_bid", maxBiggieRate);
            // The range is nested under the set_bid_range key and sent as command 18.
            jo.put("set_bid_range", rangeObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String cmdParam = jo.toString();

        PlayerSdkLog.i("PLAY_SDK", TAG, "auto rate range = ", cmdParam);
        if (!StringUtils.isEmpty(cmdParam)) {
            mQYMediaPlayer.invokeQYPlayerCommand(18, cmdParam);
        }
    }

    /**
     * 悬浮窗播放
     *
     * @param enterPip true为进入悬浮窗，false为退出悬浮窗
     */
    public void onPipModeChanged(boolean enterPip)
    {
        if (mQYMediaPlayer != null) {
            // The player and the ad are switched separately, and the ad is switched even before
            // init.
            mQYMediaPlayer.switchToPip(enterPip);
        }

        if (mAd != null) {
            mAd.switchToPip(enterPip);
        }
    }

    public void onPipModeChanged(boolean enterPip, int viewFrameBottom, int surfaceHeight)
    {
        if (mQYMediaPlayer != null) {
            // Same as the one-argument form, with the view bottom and surface height passed to
            // both.
            mQYMediaPlayer.switchToPip(enterPip, viewFrameBottom, surfaceHeight);
        }

        if (mAd != null) {
            mAd.switchToPip(enterPip, viewFrameBottom, surfaceHeight);
        }
    }

    /**
     * 重新预加载下一个视频
     */
    public void rePreloadNextVideo()
    {
        if (mQYMediaPlayer != null) {
            // Ignored before init.
            mQYMediaPlayer.rePreloadNextVideo();
        }
    }

    /**
     * 设置播放器容器的背景颜色
     *
     * @param color
     */
    public void setVideoViewBackgroundColor(int color)
    {
        if (mParentView != null) {
            // Acts on the parent anchor, so it works before init if the anchor is set.
            mParentView.setBackgroundColor(color);
        }
    }

    /**
     * 设置预加载配置
     *
     * @param config
     */
    public void setPreloadConfig(Object config)
    {
        if (mQYMediaPlayer != null) {
            // Forwards null to the player.
            mQYMediaPlayer.setPreloadConfig(null);
        }
    }

    /**
     * 设置下一个要播放的视频
     *
     * @param titleTailPlayData 下一个视频的播放数据
     */
    public void setNextMovie(PlayData titleTailPlayData)
    {
        if (mQYMediaPlayer != null) {
            // Ignored before init; cancelSetNextMovie is the counterpart.
            mQYMediaPlayer.setNextMovie(titleTailPlayData);
        }
    }

    public void cancelSetNextMovie()
    {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.cancelSetNextMovie();
        }
    }

    /**
     * 设置是否后台播放
     *
     * @param isBackground 是否后台播放
     */
    public void setPlayBackground(final boolean isBackground)
    {
        if (mQYMediaPlayer != null) {
            // Ignored before init.
            mQYMediaPlayer.setPlayBackground(isBackground);
        }
    }

    /**
     * 设置纯音模式下的广告
     *
     * @param isAudioMode True: 纯音模式；False: 非纯音模式
     */
    public void setPlayAudioModeAd(final boolean isAudioMode)
    {
        if (mQYMediaPlayer != null) {
            // Ignored before init.
            mQYMediaPlayer.setPlayAudioModeAd(isAudioMode);
        }
    }

    /**
     * 播放下一个预加载好的资源
     *
     * @return True:已存在预加载好的资源，将准备播放新的资源，False:没有预加载好的资源，本次不播放
     */
    public boolean startNextMovie()
    {
        if (mQYMediaPlayer != null) {
            // False before init, meaning nothing was started.
            return mQYMediaPlayer.startNextMovie();
        }
        return false;
    }

    /**
     * 设置是否保持视频长宽比
     *
     * @param keep true 保持长宽比
     */
    public void setKeepVideoRatio(boolean keep)
    {
        if (mQYMediaPlayer != null) {
            // Ignored before init.
            mQYMediaPlayer.setKeepVideoRatio(keep);
        }
    }

    /**
     * 设置当前影片的结束时间
     */
    public void setStopMovieTime(final long stopTime)
    {
        if (mQYMediaPlayer != null) {
            JSONObject pass = new JSONObject();
            try {
                pass.put("current_end_time", stopTime);
                // The buffer interceptor is reset before the new end time is sent as command 21.
                mQYMediaPlayer.resetBufferInterceptor();
                mQYMediaPlayer.invokeQYPlayerCommand(21, pass.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置播放器surface view的偏移
     *
     * @param offsetX
     * @param offsetY
     */
    public void setVideoViewOffset(Integer offsetX, Integer offsetY)
    {
        if (mQYMediaPlayer != null) {
            // Ignored before init.
            mQYMediaPlayer.setVideoViewOffset(offsetX, offsetY);
        }
    }

    public Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter()
    {
        if (mQYMediaPlayer != null) {
            // Null before init.
            return mQYMediaPlayer.getFullScrrenSurfaceLayoutParameter();
        }
        return null;
    }

    public void setFullScreenTopBottomMargin(Pair<Integer, Integer> marginPair)
    {
        // 有主语种字幕时使用字幕计算的边距
        final SubtitleInfo subtitleInfo = getNullableSubtitleInfo();
        // With primary subtitles, the subtitle-derived margin replaces the caller's pair only when
        // it is non-null; otherwise the caller's pair is used.
        if (subtitleInfo != null) {
            SubTitleGson allSubTitles = subtitleInfo.getAllSubTitles();
            if (allSubTitles != null && allSubTitles.primary_lang != null && !allSubTitles.primary_lang.isEmpty()) {
                Pair<Integer, Integer> calculateMarginPair = getSubtitleTopBottomMargin();
                marginPair = calculateMarginPair == null ? marginPair : calculateMarginPair;
            }
        }

        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.setFullScreenTopBottomMargin(marginPair);
        }
    }

    public String getErrorMsgByErrCode(final String errorCode, final Bundle extras)
    {
        // Independent of the player, so it works before init.
        return PlayErrorMessageMgr.getInstance().getErrorMsgByV2ErrCode(errorCode, extras);
    }

    @Deprecated
    public IQYAdFacade getQyAdFacade()
    {
        // Null before init.
        return null != mQYMediaPlayer ? mQYMediaPlayer.getQyAdFacade() : null;
    }

    public void setIWaterMarkController(final IWaterMarkController waterMarkController)
    {

        // Stored so init can replay it to a player created later.
        mWaterMarkController = waterMarkController;

        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setIWaterMarkController(waterMarkController);
        }
    }

    public IWaterMarkController getWaterMarkController()
    {

        return this.mWaterMarkController;
    }

    public void setCustomWaterMarkMargin(int top, int leftMargin, int bottomMargin, int rightMargin)
    {
        if (mQYMediaPlayer != null) {
            // Ignored before init; the next two switches follow the same rule.
            mQYMediaPlayer.setCustomWaterMarkMargin(top, leftMargin, bottomMargin, rightMargin);
        }
    }

    public void showOrHideWatermark(boolean show)
    {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.showOrHideWatermark(show);
        }
    }

    public void showOrHideSurfaceMaskView(boolean show)
    {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.showOrHideSurfaceMaskView(show);
        }
    }

    public Pair<Integer, Integer> getCurrentVideoWidthHeight()
    {
        // Null before init.
        return (null != mQYMediaPlayer) ? mQYMediaPlayer.getCurrentVideoWidthHeight() : null;
    }

    public PlayData getOriginPlaydata()
    {
        // Null before init; doPlay records it on the lazy core path.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getOriginPlayData() : null;
    }

    public IQYAd getQYAd()
    {
        // May be the caller's ad, the default controller built by init, or null.
        return mAd;
    }

    /**
     * 获取播放时长
     */
    public int retrievePlayDuration()
    {
        // 0 before init.
        return null != mQYMediaPlayer ? mQYMediaPlayer.retrievePlayDuration() : 0;
    }

    /**
     * 去除挂起的队列
     */
    public void removeAllHangUpMessages()
    {
        if (null != mQYMediaPlayer) {
            // Ignored before init.
            mQYMediaPlayer.removeAllHangUpMessages();
        }
    }

    public String getInstanceId()
    {
        return mInstanceId;
    }

    public void setAdListener(AdDefaultListener listener)
    {
        // Set on the proxy, which is already on the ad, so it takes effect even when given after
        // the ad.
        mAdDefaultListenerProxy.setAdDefaultListener(listener);
    }

    public void showOrHiddenVipLayer(boolean isHidden, int videostartpos,
            ViewGroup playerBackLayout)
    {
    }

    private void checkIfNeedConfigureHDR()
    {
    }

    @Deprecated
    public void setShowVideoOriginSize4WaterMark(int orginWidth, int originHeight)
    {
    }

    private Pair<Integer, Integer> getSubtitleTopBottomMargin()
    {
        return null;
    }


    @Deprecated
    public void updateStartStatistics(String tvId, Long qipuId)
    {
        // do nothing
    }

    public IContentBuyListener getContentBuyListener()
    {
        // Prefers the player's listener and falls back to the stored field before init.
        return null != mQYMediaPlayer ? mQYMediaPlayer.getContentBuyListener()
                : mContentBuyListener;
    }

    public void onActivityNewIntent(Intent intent)
    {
    }

    public IContentBuyInterceptor getContentBuyInterceptor()
    {
        return mContentBuyInterceptor;
    }

    /**
     * 设置付费管理
     *
     * @param contentBuy
     */
    public void setContentBuy(IContentBuy contentBuy)
    {
        // A null argument triggers initContentBuy, and the player receives only a non-null object.
        mContentBuy = contentBuy;
        if (mContentBuy == null) {
            initContentBuy();
        }
        if (null != mQYMediaPlayer && null != mContentBuy) {
            mQYMediaPlayer.setContentBuy(mContentBuy);
        }
    }

    /**
     * 获取付费管理
     *
     * @return contentBuy
     */
    public IContentBuy getContentBuy()
    {
        // Returns the stored object, which may be null.
        return mContentBuy;
    }

    /**
     * 获取QyPlayer播放器目前渲染widget
     * @return
     */
    public IQYRenderView getRenderView()
    {
        // Null before init.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getRenderView() : null;
    }

    /**
     * 获取播放器的水印站位View
     */
    public View getWaterMarkLy()
    {
        // Null before init.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getWaterMarkLy() : null;
    }

    public int getRenderViewType()
    {
        IQYRenderView renderView = getRenderView();
        // 0 when no render view exists.
        return renderView != null ? renderView.getType() : 0;
    }

    public ViewGroup.LayoutParams getSurfaceLayoutParams()
    {
        // Null before init.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getSurfaceLayoutParams() : null;
    }

    public boolean isRenderStartCallBack()
    {
        // False before init.
        return mQYMediaPlayer != null && mQYMediaPlayer.isRenderStartCallBack();
    }

    /**
     * 设置循环播放
     */
    public void loopPlay(boolean isLoop)
    {
        DebugLog.d(TAG, ", set loopPlay = ", isLoop);
        // The loop flag is stored in the control config and also sent as command 19, so both the
        // config and the core see it.
        final QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.getQYPlayerConfig().getControlConfig())
                .loopPlay(isLoop).build();
        mConfigManager.updateQYPlayerCtrlConfig(controlConfig);

        //底层只识别 loopplay 这个key，不要修改
        String param = isLoop ? "{\"loopplay\":1}" : "{\"loopplay\":0}";
        invokeQYPlayerCommand(19, param);
    }

    /**
     * 判断对应的影片是否为IMAX DTS音效。
     */
    public boolean isImaxDts()
    {
        // False before init.
        return (null != mQYMediaPlayer) && mQYMediaPlayer.isImaxDts();
    }

    /**
     * 画面缩放
     *
     * @param zoomType
     * @param json
     */
    public void Zoom(int zoomType, String json)
    {
        // The flag is set before the null check, so resetZoomState later sends a reset even if the
        // player did not exist when this ran.
        mHasZoomed = true;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.Zoom(zoomType, json);
        }
    }

    public void setPreLogicWithVideoSizeChange(
            IQYRenderView.IPreLogicWithVideoSizeChange preLogicWithVideoSizeChange)
    {
        // Replayed after init only when non-null.
        mPreLogic = preLogicWithVideoSizeChange;
        if (null != mQYMediaPlayer) {
            mQYMediaPlayer.setPreLogicWithVideoSizeChange(preLogicWithVideoSizeChange);
        }

    }

    /**
     * Activity stop时是否移除surface
     *
     * @param removeSurfaceOnActivityStop
     */
    public void setRemoveSurfaceOnActivityStop(boolean removeSurfaceOnActivityStop)
    {
        if (mQYMediaPlayer != null) {
            // Ignored before init.
            mQYMediaPlayer.setRemoveSurfaceOnActivityStop(removeSurfaceOnActivityStop);
        }
    }

    public void addViewAboveRenderView(View view, ViewGroup.LayoutParams params)
    {
        if (mQYMediaPlayer != null) {
            // Ignored before init; the remove method follows the same rule.
            mQYMediaPlayer.addViewAboveRenderView(view, params);
        }
    }

    public void removeViewAboveRenderView(View view)
    {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.removeViewAboveRenderView(view);
        }
    }


    /**
     * 提前设置后台播放
     */
    public void setPlayBackgroundInAdvance(boolean backgroundPlayback)
    {
        if (mQYMediaPlayer != null) {
            // Ignored before init.
            mQYMediaPlayer.setPlayBackgroundInAdvance(backgroundPlayback);
        }
    }

    public void resetZoomState()
    {
        // Resets without animation.
        resetZoomState(false);
    }

    public void resetZoomState(boolean withAnimation)
    {
        // Does nothing unless Zoom has run since the last reset.
        if (!mHasZoomed) {
            return;
        }
        if (mQYMediaPlayer != null) {
            // animation 1 打开动画
            String param = withAnimation ? "{\"zoom_type\":8,\"animation\":1}" : "{\"zoom_type\":8}";
            // Sends zoom command 100 with zoom_type 8, adding animation 1 when asked.
            mQYMediaPlayer.Zoom(100, param);
        }
        // Cleared even with no player, so the next reset does nothing until Zoom runs again.
        mHasZoomed = false;
    }

    /**
     * 播放器休眠
     * <p>
     * 可以和{@link QYVideoView#wakeupIfNeed()}这个一起用
     */
    public void setSleep()
    {
        if (mQYMediaPlayer != null) {
            // Counterpart of wakeupIfNeed; ignored before init.
            mQYMediaPlayer.setSleep();
        }
    }

    public int querySupportMaxSpeed(PlayerRate currentRate)
    {
        // Returns 100 before init.
        return mQYMediaPlayer != null ? mQYMediaPlayer.querySupportMaxSpeed(currentRate) : 100;

    }

    //播放倍速情况 100 为1x，125为倍数1.25,50为.5x
    public int getPlaySpeed()
    {
        // Returns 100 before init.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getPlaySpeed() : 100;

    }

    public void clearFullScreenTopBottomMargin()
    {
        if (mQYMediaPlayer != null) {
            // Ignored before init.
            mQYMediaPlayer.clearFullScreenTopBottomMargin();
        }
    }

    public boolean supportBigCoreSnapShot()
    {
        // False before init.
        return mQYMediaPlayer != null && mQYMediaPlayer.supportBigCoreSnapShot();

    }

    /**
     * 大核下采
     *
     * @return
     */
    public int getSnapDownSize(boolean sanWidth)
    {
        // 0 before init.
        return mQYMediaPlayer != null ? mQYMediaPlayer.getSnapDownSampleSize(sanWidth) : 0;
    }

}
