/*
 * Hosts a live sports player: it inflates one layout holding the video surface, portrait and
 * landscape controller containers, a gesture layer, a watermark, two ad containers, a message area
 * and a rate-change tip, then forwards playback calls to whichever model mSportPlayerModel
 * currently points at. That reference is either a line-1 PESportPlayerModel or a lazily built
 * SportPlayerLine2Model, and playLine1/playLine2 swap it while re-applying the stored listeners
 * and the cached mute flag. Controller UI goes through mSportPlayerView, which initPlayer creates,
 * so most UI-forwarding methods need initPlayer to have run first. Seek, volume and brightness
 * gestures share oldProgress/newProgress on a 0–100 scale where 100 is the live edge, and the
 * elapsed time since mStartTime serves as the duration. A surface and model handed back from a
 * floating window arrive through setPlayerView and are rebuilt once by changePlayerModel.
 */
package com.ixsatro.appbusinessui.lib.components.player.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.marquee.MarqueeAdComponent;
import com.ixsatro.appbusinessui.lib.components.player.floating.PEFloatingViewService;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.SsOnRateChangeListener;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.match.entity.WatermarkEntity;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.IPEAfterDoPlayTask;
import com.ixsatro.businessui.lib.components.player.base.BasePlayerView;
import com.ixsatro.businessui.lib.components.player.controller.MemberIconAdComponent;
import com.ixsatro.businessui.lib.components.player.controller.gesture.BrightnessHelper;
import com.ixsatro.businessui.lib.components.player.controller.gesture.SportsPlayerGestureComponent;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.AdLivePushEntity;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PELineData;
import com.ixsatro.businessui.lib.components.player.entity.PELineInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.interfaces.ISportPlayerView;
import com.ixsatro.businessui.lib.components.player.panel.line.PlayerLine2SwitcherInterceptor;
import com.ixsatro.businessui.lib.components.player.proxyPlayerModel.PESportPlayerModel;
import com.ixsatro.businessui.lib.components.player.watermarker.WatermarkLayer;
import com.ixsatro.businessui.lib.utils.PEExUtils;
import com.ixsatro.businessui.lib.utils.PETimeUtils;
import com.ixsatro.ui.widget.OnPEViewSizeChangedListener;
import com.ixsatro.ui.widget.PEScreenSizeRelativeLayout;

import java.util.List;

/**
 * mSportPlayerModel is not declared here, so it is inherited from BasePlayerView; the gesture
 * enable and disable flags used below come from there as well.
 */
public class SportPlayer extends BasePlayerView {

    private static final String TAG = "SportPlayer";

    private Context mContext;

    private ISportPlayerView mSportPlayerView;

    private RelativeLayout mViewContainer;

    private PEScreenSizeRelativeLayout mPlayerViewGroup;

    private ViewGroup PlayerViewContainer;

    private final RelativeLayout mMemberIconAdContainer;

    private final RelativeLayout mMarqueeAdContainer;

    private MemberIconAdComponent mMemberIconAdComponent;

    private MarqueeAdComponent mMarqueeAdComponent;

    private SportsPlayerGestureComponent mSportsPlayerGestureComponent;

    private AudioManager mAudioManager;

    private BrightnessHelper mBrightnessHelper;

    private Window mWindow;

    private WindowManager.LayoutParams mLayoutParams;

    /**
     * Live start time in milliseconds, set by setCanReplay; getLivePlayedDuration measures from it
     * and returns 0 while it is 0 or negative.
     */
    private long mStartTime;

    private ConfigurationChangedListener mConfigurationChangedListener;

    /**
     * Only stored by setCurrentRate and returned by getCurrentVideoRate; nothing in this class
     * derives it.
     */
    private PEVideoRate currentRate;

    /**
     * Cached mute flag, re-applied to the model by playLine1, playLine2, playBack and
     * changePlayerModel so a model swap or replay keeps the user's mute choice.
     */
    private boolean isMute;

    /**
     * Last play data, from playBack or from floating data; its album id is used for the gesture
     * reports, with "" sent when it is null.
     */
    private PEPlayData mPlayData;

    /**
     * Backs isShowTrySee, and while true setSeekGestureStatus keeps seek gestures disabled.
     */
    private boolean hasTrySee;

    /**
     * Kept so that a line-2 model created later by playLine2 receives the listener too, not only
     * one that already exists.
     */
    private SsOnRateChangeListener mLine2OnRateChangeListener;

    //播放器播放默认回调
    private IProxyPlayerListener mPlayerDefaultListener;

    //广告播放默认回调
    private IProxyAdListener mAdDefaultListener;

    //播放线路1模型
    private PESportPlayerModel mLine1PlayerModel;

    //播放线路2模型
    private SportPlayerLine2Model mLine2PlayerModel;

    //水印布局
    private WatermarkLayer watermarkView;

    //小窗模式
    private boolean isFloating;

    //小窗回到播放页面后，是否需要重新绑定播放器
    private boolean floatingHandFlag;

    /**
     * The size callback is posted rather than run inline, so setPlayerSize runs after this
     * callback returns, and canScreenFul is read at run time rather than when the size changed.
     */
    private OnPEViewSizeChangedListener onViewSizeChangedListener = new OnPEViewSizeChangedListener() {
        @Override
        public void onViewSizeChanged(final int nowW, final int nowH, int oldW, int oldH) {
            mPlayerViewGroup.post(new Runnable() {
                @Override
                public void run() {
                    setPlayerSize(nowW, nowH, canScreenFul());
                }
            });
        }
    };

    /**
     * 播放器宽度
     */
    private int playerViewWidth;
    /**
     * 是否全屏（二级流判断）
     */
    private boolean isScreenFul;
    /**
     * 横屏小窗
     */
    private boolean isSmallScreenMode;
    /**
     * 是否折叠屏扩展屏幕
     */
    private boolean isFoldExpand;

    /**
     * initGesture runs before inflation because it only needs the context (audio service, window
     * brightness). inflate with this as root attaches the layout to this view and returns this
     * view, so mViewContainer is the player itself.
     */
    public SportPlayer(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initGesture(context);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mViewContainer = (RelativeLayout) inflater.inflate(R.layout.pe_layout_player_video_view, this);
        mPlayerViewGroup = mViewContainer.findViewById(R.id.player_video_view);
        mPlayerViewGroup.setOnViewSizeChangedListener(onViewSizeChangedListener);
        // The surface's parent is the container in which setPlayerView swaps surfaces when a
        // floating window hands one back.
        PlayerViewContainer = (ViewGroup) mPlayerViewGroup.getParent();
        watermarkView = mViewContainer.findViewById(R.id.watermark_wv);
        mMemberIconAdContainer = mViewContainer.findViewById(R.id.member_icon_ad_container);
        mMarqueeAdContainer = mViewContainer.findViewById(R.id.marquee_ad_container);
        mPortraitViewGroup = (ViewGroup) mViewContainer.findViewById(R.id.portrait_video_controller);
        mLandViewGroup = (ViewGroup) mViewContainer.findViewById(R.id.land_video_controller);
        gesture_container = (ViewGroup) mViewContainer.findViewById(R.id.gesture_container);
        mNew_status_tv = mViewContainer.findViewById(R.id.new_status_tv);
        mMsgContent = mViewContainer.findViewById(R.id.msg_content);
        mRecordNumberTxt = mViewContainer.findViewById(R.id.record_number_txt);
        mHideRunnable = new HideRunnable();
        rate_change_ll = mViewContainer.findViewById(R.id.rate_change_ll);
        // Returning true consumes every touch on the rate tip, so touches on it are not passed on
        // to views behind it such as the gesture layer.
        rate_change_ll.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        change_rate_tv = mViewContainer.findViewById(R.id.change_rate_tv);
        play_rate_tv = mViewContainer.findViewById(R.id.play_rate_tv);
        colse_iv = mViewContainer.findViewById(R.id.colse_iv);
        colse_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRateChange();
            }
        });
    }

    /**
     * Like several other plain delegates, this one uses mSportPlayerView without a null check, so
     * it must only be called after initPlayer.
     */
    public void showNetworkLine2(boolean isShow) {
        mSportPlayerView.showNetworkLine2(isShow);
    }

    public void setLine2SwitcherInterceptor(PlayerLine2SwitcherInterceptor line2SwitcherInterceptor) {
        mSportPlayerView.setLine2SwitcherInterceptor(line2SwitcherInterceptor);
    }

    public void updateChangeNetworkLineTvContent(PELineInfo lineInfo, String state) {
        mSportPlayerView.updateChangeNetworkLineTvContent(lineInfo, state);
    }

    /**
     * Shows the layer and loads the given entities; the no-argument overload only makes the layer
     * visible again with whatever it already holds.
     */
    public void showWatermark(List<WatermarkEntity> watermarkEntities) {
        watermarkView.setVisibility(View.VISIBLE);
        watermarkView.showWatermark(watermarkEntities);
    }

    public void showWatermark() {
        watermarkView.setVisibility(View.VISIBLE);
    }

    public void refreshWatermark() {
        watermarkView.refreshHeightPersent();
    }

    public void hideWatermark() {
        watermarkView.setVisibility(View.GONE);
    }

    public boolean isWatermarkVisible() {
        return watermarkView.getVisibility() == View.VISIBLE;
    }

    /**
     * Largest STREAM_MUSIC index, read once in initGesture; the volume gesture scales finger
     * travel by it.
     */
    private int maxVolume = 0;
    /**
     * Stream volume captured by onStartVolume when a volume gesture begins, so each move is
     * applied relative to the starting volume rather than accumulated.
     */
    private int oldVolume = 0;
    /**
     * Current seek position as a percentage of elapsed live time; 100 means the live edge, and
     * init and onEndFF_REW reset it to that value.
     */
    private int newProgress = 100;
    /**
     * Progress at the start of a seek gesture; onFF_REWGesture adds the horizontal travel to it.
     */
    private int oldProgress = 100;

    /**
     * Window brightness (0–1) captured at gesture start; onStartBrightnessGesture replaces a
     * window value of -1 with the device brightness.
     */
    private float brightness = 1f;
    /**
     * Otherwise holds the seek target in milliseconds, set by showFFView and used by onEndFF_REW.
     */
    private long lastPlayPostion = -1;//没有在快进状态下，传递-1
    /**
     * Set by setCanReplay and cleared by playBack; it decides whether init resets the controller
     * bar and whether seek gestures may be enabled.
     */
    private boolean canReplay = false;

    /**
     * Called from the constructor before the layout is inflated, so it must not reach any of the
     * view fields.
     */
    @Override
    protected void initGesture(Context context) {
        super.initGesture(context);
        //拖动调整音量
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Read once, so a later change of the device's maximum is not seen by the volume gesture.
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 拖动调整亮度
        mBrightnessHelper = new BrightnessHelper(context);
        // 初始化亮度
        Activity activity = PECommonUtils.INSTANCE.scanForActivity(context);
        // If no Activity is found, mWindow stays null.
        if (activity != null) {
            mWindow = activity.getWindow();
        }
        // mWindow is set only when an Activity is found behind the context; otherwise it stays null
        // and brightness gestures do nothing.
        if (mWindow != null) {
            // The window's attribute object is kept and mutated in place by onBrightnessGesture,
            // which then pushes it back with setAttributes.
            mLayoutParams = mWindow.getAttributes();
            brightness = mLayoutParams.screenBrightness;
        }

        //初始化手势状态（默认手势可用）
        setAllGestureDisable(false);
    }

    /**
     * Creates the line-1 model on the current surface and makes it the active model, then builds
     * the controller view over the portrait and landscape containers. oldProgress is still 100 at
     * this point, so the bar starts at the live edge.
     */
    @Override
    public void initPlayer(String tvTitile) {
        PELogUtils.INSTANCE.d("播放器监听", "执行到此处initPlayer");
        super.initPlayer(tvTitile);
        mLine1PlayerModel = new PESportPlayerModel(mContext, mPlayerViewGroup);
        mSportPlayerModel = mLine1PlayerModel;
        mSportPlayerView = new SportPlayerView(mContext, mPortraitViewGroup, mLandViewGroup);
        mSportPlayerView.setSportPlayer(this);
        mSportPlayerView.setTitle(tvTitile);
        mSportPlayerView.setProgress(oldProgress, "");
        // The gesture component draws the seek, volume and brightness feedback inside
        // gesture_container; the gesture methods below feed it values.
        mSportsPlayerGestureComponent = new SportsPlayerGestureComponent(mContext, gesture_container, this);
    }

    @Override
    public ViewGroup getRootView() {
        return mViewContainer;
    }

    /**
     * The parent of the surface, not the surface itself; getPlayerView returns the surface.
     */
    public ViewGroup getPlayerContainer() {
        return PlayerViewContainer;
    }

    public ViewGroup getPlayerView() {
        return mPlayerViewGroup;
    }

    /**
     * @desc 小窗回到播放页时，重新创建线路1播放模型
     */
    public void changePlayerModel(IProxyPlayerListener playerListener, IProxyAdListener adListener) {
        try {
            //回调页面播放器
            if (floatingHandFlag && mSportPlayerModel != null) {
                if (!PEFloatingViewService.isFloatingShowing() && isLine1()) {
                    mSportPlayerModel.onActivityPaused();
                    mSportPlayerModel.onActivityStop();
                    mSportPlayerModel.onActivityDestroyed();
                    // The watermark is looked up again inside the current surface, which
                    // setPlayerView may have replaced.
                    watermarkView = mPlayerViewGroup.findViewById(R.id.watermark_wv);
                    mLine1PlayerModel = new PESportPlayerModel(mContext, mPlayerViewGroup, false);
                    mLine1PlayerModel.setMute(isMute);
                    mSportPlayerModel = mLine1PlayerModel;
                    setVideoViewListener(playerListener, adListener);
                    floatingHandFlag = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置播放器view，用于小窗口切换
     */
    public void setPlayerView(View playerView, boolean attachToContainer, PELiveFloatingData data) {
        if (mPlayerViewGroup != playerView) {
            if (data != null && data.mSportPlayerModel != null) {
                mSportPlayerModel = data.mSportPlayerModel;
                if (mSportPlayerModel instanceof PESportPlayerModel) {
                    mLine1PlayerModel = (PESportPlayerModel) mSportPlayerModel;
                }
                floatingHandFlag = true;
                if (data.mPlayData != null) {
                    mPlayData = data.mPlayData;
                }
                if (data.isMuteStatus) {
                    updateMuteStatus(true);
                }
                isScreenFul = data.isScreenFull;
            }
            PlayerViewContainer.removeView(mPlayerViewGroup);
            mPlayerViewGroup = (PEScreenSizeRelativeLayout) playerView;
            mPlayerViewGroup.setOnViewSizeChangedListener(onViewSizeChangedListener);
        }

        // With attachToContainer false only the swap above happens, and the surface stays wherever
        // it currently is.
        if (!attachToContainer) {
            return;
        }
        // A View can have only one parent, so the surface is first detached from any other parent.
        // Index 0 makes it the first child drawn, beneath the controller, watermark and ad
        // siblings.
        if (playerView.getParent() != PlayerViewContainer) {
            ViewParent parent = playerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(playerView);
            }
            //放在最底层
            PlayerViewContainer.addView(playerView, 0);
            this.setVisibility(View.VISIBLE);
        }
    }

    public void showPlayerFrameView(int visibility) {
        mPlayerViewGroup.setVisibility(visibility);
    }

    /**
     * True whenever the current model is not the line-2 model, including a model adopted from
     * floating data or any model while no line-2 model exists; false when both references are
     * null.
     */
    public boolean isLine1() {
        return mSportPlayerModel != mLine2PlayerModel;
    }

    public void playLine1(PELineData lineData) {
        mLine1PlayerModel.setLineData(PEGsonUtils.getInstance().toJson(lineData));
        if (mSportPlayerModel != mLine1PlayerModel) {
            if (mSportPlayerModel != null) {
                mLine2PlayerModel.dettach();
            }
            mSportPlayerModel = mLine1PlayerModel;
            mSportPlayerModel.setVideoViewListener(mPlayerDefaultListener, mAdDefaultListener);
            mSportPlayerModel.setMute(isMute);
        }
    }

    /**
     * The line-2 model is built on the current surface the first time; on later calls the existing
     * one is detached before it is reconfigured. The rate listener, ad loader and security checker
     * are set before doPlay so the new play uses them.
     */
    public void playLine2(PELineData lineData, SportPlayerLine2Model.SecurityChecker securityChecker,
                          SportPlayerLine2Model.AdLoader line2AdLoader) {
        PELogUtils.INSTANCE.d(TAG, "playLine2");
        if (mLine2PlayerModel == null) {
            mLine2PlayerModel = new SportPlayerLine2Model(mContext, mPlayerViewGroup);
        } else {
            mLine2PlayerModel.dettach();
        }
        mLine2PlayerModel.setOnRateChangeListener(mLine2OnRateChangeListener);
        mLine2PlayerModel.setAdLoader(line2AdLoader);
        mLine2PlayerModel.setSecurityChecker(securityChecker);

        if (mSportPlayerModel != mLine2PlayerModel) {
            if (mSportPlayerModel != null) {
                mSportPlayerModel.stopPlayBack(false);
            }
            mSportPlayerModel = mLine2PlayerModel;
            mSportPlayerModel.setVideoViewListener(mPlayerDefaultListener, mAdDefaultListener);
        }

        mSportPlayerModel.setMute(isMute);
        mLine2PlayerModel.doPlay(lineData);
        if (mSportPlayerView != null) {
            mSportPlayerView.setPlayState(true, true);
        }
        setSeekGestureDisable(true);
    }

    /**
     * Null when there is no current model.
     */
    public String getLineData() {
        return mSportPlayerModel != null ? mSportPlayerModel.getLineData() : null;
    }


    /**
     * Stricter than isLine1: the current model must be the very line-1 instance, so a null model,
     * or an adopted model that is not a PESportPlayerModel, gives false here.
     */
    private boolean isLine1Mode() {
        return mSportPlayerModel == mLine1PlayerModel;
    }

    /**
     * The flag is stored even before initPlayer, so isShowTrySee and the seek-gesture check see it
     * at once; the view is updated only once it exists.
     */
    public void setHasTrySee(boolean hasTrySee) {
        this.hasTrySee = hasTrySee;
        if (mSportPlayerView != null) {
            mSportPlayerView.setHasTrySee(hasTrySee);
        }
    }

    /**
     * Ignored until initPlayer has created the controller view.
     */
    public void setDelayMatch(boolean isDelayMatch, String resultDesc) {
        if (mSportPlayerView != null) {
            mSportPlayerView.setDelayMatch(isDelayMatch, resultDesc);
        }
    }

    @Override
    public boolean isShowTrySee() {
        return hasTrySee;
    }

    public void showLiwuSendView() {
        if (mSportPlayerView != null) {
            mSportPlayerView.setShowLiwuSendView(true);
        }
    }

    public void hideLiwuSendView() {
        if (mSportPlayerView != null) {
            mSportPlayerView.setShowLiwuSendView(false);
        }
    }

    public void setCurrentRate(PEVideoRate currentRate) {
        this.currentRate = currentRate;
    }

    @Override
    public PEVideoRate getCurrentVideoRate() {
        return currentRate;
    }

    /**
     * No null guard, so this needs a current model.
     */
    public int getCurrentVvId() {
        return mSportPlayerModel.getCurrentVvId();
    }

    /**
     * 展示会员浮层组件
     */
    public void showMemberIconAdView(AdLivePushEntity adLivePushEntity) {
        // The container is cleared each time. The component is reused if it exists or created if
        // it is null; hideMemberIconAdView drops it, so the next show builds a new one. The close
        // listener is set again on every call.
        mMemberIconAdContainer.setVisibility(View.VISIBLE);
        mMemberIconAdContainer.removeAllViews();

        if (mMemberIconAdComponent == null) {
            mMemberIconAdComponent = new MemberIconAdComponent(mContext);
        }
        mMemberIconAdComponent.setOnMemberIconAdComponentListener(new MemberIconAdComponent.OnMemberIconAdComponentListener() {
            @Override
            public void onCloseAd() {
                hideMemberIconAdView();
            }
        });

        // Layout updates come after addView because updateMemberIconAdStatus casts
        // getLayoutParams, which addView fills with RelativeLayout params when the child has none.
        mMemberIconAdContainer.addView(mMemberIconAdComponent);
        boolean isLandscape = PEScreenUtils.INSTANCE.isLandscape(mContext);
        updateMemberIconAdStatus(isLandscape);
        mMemberIconAdComponent.showAdComponent(adLivePushEntity);
    }

    /**
     * @desc 隐藏会员浮层组件
     */
    public void hideMemberIconAdView() {
        // Acts only while visible, and drops the component so it is rebuilt on the next show.
        if (mMemberIconAdContainer != null && mMemberIconAdContainer.getVisibility() == View.VISIBLE) {
            mMemberIconAdContainer.setVisibility(View.GONE);
            mMemberIconAdContainer.removeAllViews();
            mMemberIconAdComponent = null;
        }
    }

    /**
     * 浮层广告展示状态
     */
    public boolean isMemberIconAdShow() {
        return mMemberIconAdContainer != null && mMemberIconAdContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 展示跑马灯组件
     */
    public void showMarqueeAdView(AdLivePushEntity adLivePushEntity) {
        PEScreenUtils.INSTANCE.isLandscape(mContext);
        mMarqueeAdContainer.setVisibility(View.VISIBLE);
        mMarqueeAdContainer.removeAllViews();

        if (mMarqueeAdComponent == null) {
            mMarqueeAdComponent = new MarqueeAdComponent(mContext);
        }

        mMarqueeAdComponent.setOnMarqueeAdComponentListener(new MarqueeAdComponent.OnMarqueeAdComponentListener() {
            @Override
            public void onCloseAd() {
                hideMarqueeAdView();
            }
        });

        // Added with plain full-width params, which updateMarqueeAdStatus then replaces with
        // bottom-aligned params and margins.
        mMarqueeAdContainer.addView(mMarqueeAdComponent, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mMarqueeAdComponent.showAdComponent(adLivePushEntity);
        updateMarqueeAdStatus();
    }

    /**
     * 隐藏跑马灯组件
     */
    public void hideMarqueeAdView() {
        // Unlike the member ad, the marquee component is kept and reused by the next
        // showMarqueeAdView.
        if (mMarqueeAdContainer != null) {
            mMarqueeAdContainer.setVisibility(View.GONE);
            mMarqueeAdContainer.removeAllViews();
        }
    }

    /**
     * 跑马灯广告展示状态
     */
    public boolean isMarqueeAdShow() {
        return mMarqueeAdContainer != null && mMarqueeAdContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 更新跑马灯状态
     */
    public void updateMarqueeAdStatus() {
        // New params are built on each call, so margins from the previous orientation never carry
        // over. Bottom-aligned, with 9 dp bottom and 18 dp side margins in landscape and 12 dp on
        // all three sides in portrait. mMarqueeAdComponent is used without a null check, relying
        // on the container being visible only after showMarqueeAdView.
        if (mMarqueeAdContainer != null && mMarqueeAdContainer.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.alignWithParent = true;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            if (PEScreenUtils.INSTANCE.isLandscape(mContext)) {
                layoutParams.bottomMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 9);
                layoutParams.leftMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 18);
                layoutParams.rightMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 18);
            } else {
                layoutParams.bottomMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 12);
                layoutParams.leftMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 12);
                layoutParams.rightMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 12);
            }

            mMarqueeAdComponent.setLayoutParams(layoutParams);
        }
    }

    /**
     * 重置跑马灯X轴位置
     */
    private void onMarqueeAdResetXLocation() {
        // Acts only while the marquee is visible and its component exists.
        if (this.mMarqueeAdContainer != null && this.mMarqueeAdContainer.getVisibility() == View.VISIBLE) {
            if (mMarqueeAdComponent != null) {
                mMarqueeAdComponent.onMarqueeAdResetXLocation();
            }
        }
    }

    /**
     * Sizes the model from the real-time screen size. Every orientation other than portrait takes
     * the landscape branch.
     */
    public void onConfigurationChanged2(Configuration newConfig) {
        int w = PEScreenUtils.INSTANCE.getWidthRealTime(mContext);
        int h = PEScreenUtils.INSTANCE.getHeightRealTime(mContext);

        PELogUtils.INSTANCE.i("PlayerView", "width:" + w + " height:" + h + "，isFoldExpand=" + isFoldExpand);

        int screenMode = 0;
        // Landscape passes the full width and height with mode 2, and screenMode 3 only when
        // canScreenFul holds, otherwise 0.
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            //横屏
            PELogUtils.INSTANCE.i("PlayerView", "PlayerMode ORIENTATION_LANDSCAPE:" + newConfig.orientation);
            screenMode = 0;
            if (canScreenFul()) {
                screenMode = 3;
            }

            mSportPlayerModel.onConfigurationChanged(w, h, 2, screenMode);
            PELogUtils.INSTANCE.e(TAG, "--------------屏幕方向变为横屏-------------land");
            if (mConfigurationChangedListener != null) {
                mConfigurationChangedListener.land();
            }
            updateMemberIconAdStatus(true);
        } else {
            //竖屏
            PELogUtils.INSTANCE.i("PlayerView", "PlayerMode ORIENTATION_PORTRAIT:" + newConfig.orientation);
            // Portrait ignores the screen height and uses a 16:9 box: width 1080 gives
            // round(607.5) = 608.
            mSportPlayerModel.onConfigurationChanged(w, Math.round((w * 9.0f / 16.0f)), 1);
            PELogUtils.INSTANCE.e(TAG, "--------------屏幕方向变为竖屏-------------portrait");
            if (mConfigurationChangedListener != null) {
                mConfigurationChangedListener.portrait();
            }
            // Going to portrait also hides the rate tip and the controller.
            hideRateChange();
            if (mSportPlayerView != null) {
                mSportPlayerView.hidePlayerController();
            }
            updateMemberIconAdStatus(false);
        }
        // Runs for both orientations after the model is resized: record-number size, marquee
        // margins, and the marquee's horizontal position.
        changeRecordNumberProp();
        updateMarqueeAdStatus();
        onMarqueeAdResetXLocation();
    }

    /**
     * Full-screen sizing needs all three conditions; for example isScreenFul true during
     * small-screen mode still gives false.
     */
    private boolean canScreenFul() {
        return isScreenFul && !isSmallScreenMode && !isFoldExpand;
    }

    /**
     * 更新会员浮层广告状态
     */
    private void updateMemberIconAdStatus(boolean isLandscape) {
        // Edits the component's existing params in place: bottom-right aligned, with a 20 dp
        // bottom margin in landscape and 10 dp in portrait. The component size is updated for the
        // orientation too.
        if (mMemberIconAdContainer != null && mMemberIconAdContainer.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMemberIconAdComponent.getLayoutParams();
            layoutParams.alignWithParent = true;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            if (isLandscape) {
                layoutParams.bottomMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 20);
            } else {
                layoutParams.bottomMargin = PEScreenUtils.INSTANCE.dip2px(mContext, 10);
            }
            mMemberIconAdComponent.updateMemberIconAdSize(isLandscape);
            mMemberIconAdComponent.setLayoutParams(layoutParams);
        }
    }

    public void startSimpleIVOSClient() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.startSimpleIVOSClient();
        }
    }

    /**
     * Both the model and the controller view are told, each only if it exists.
     */
    public void onMovieStart() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onMovieStart();
        }
        if (mSportPlayerView != null) {
            mSportPlayerView.onMovieStart();
        }
    }

    /**
     * Both listeners are stored so playLine1, playLine2 and changePlayerModel can attach them to
     * whichever model becomes current later.
     */
    @Override
    public void setVideoViewListener(IProxyPlayerListener playerDefaultListener,
                                     IProxyAdListener adDefaultListener) {
        this.mPlayerDefaultListener = playerDefaultListener;
        this.mAdDefaultListener = adDefaultListener;

        if (mSportPlayerModel != null) {
            mSportPlayerModel.setVideoViewListener(playerDefaultListener, adDefaultListener);
        }
    }

    /**
     * Only the line-2 model receives this listener; the line-1 model never gets it from here.
     */
    public void setVideoRateChangeListener(SsOnRateChangeListener rateChangeListener) {
        this.mLine2OnRateChangeListener = rateChangeListener;
        if (mLine2PlayerModel != null) {
            mLine2PlayerModel.setOnRateChangeListener(rateChangeListener);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.isPlaying();
        }
        return false;
    }

    @Override
    public boolean isAdPlaying() {
        if (mSportPlayerModel instanceof PESportPlayerModel) {
            return ((PESportPlayerModel) mSportPlayerModel).isAdPlaying();
        }
        return false;
    }

    /**
     * Pausing outside an ad snaps the progress: at the live edge newProgress 100 becomes 99,
     * otherwise newProgress falls back to oldProgress, and both end equal. Dropping below 100
     * makes the next onStartFF_REW recompute the real percentage from position and duration
     * instead of treating the player as live.
     */
    @Override
    public void playOrPause(boolean play) {
        if (mSportPlayerModel != null) {
            if (play) {
                mSportPlayerModel.start();
            } else {
                if (!isAdPlaying()) {
                    newProgress = newProgress >= 100 ? 99 : oldProgress;
                    oldProgress = newProgress;
                }
                mSportPlayerModel.pause();
            }
            if (mSportPlayerView != null) {
                mSportPlayerView.setPlayState(play, false);
            }
        }
    }

    @Override
    public void setMute(boolean mute) {
        isMute = mute;
        if (mSportPlayerModel != null) {
            mSportPlayerModel.setMute(mute);
        }
    }

    @Override
    public void playBack(PEPlayData playData) {
        playBack(playData, null);
    }

    /**
     * canReplay is cleared before init, so init resets both progress values to 100 but leaves the
     * controller bar alone.
     */
    @Override
    public void playBack(PEPlayData playData, IPEAfterDoPlayTask playTask) {
        mPlayData = playData;
        canReplay = false;

        init();
        //这个要放在所有的初始化完了才执行
        if (mSportPlayerModel != null) {
            // Mute is applied after doPlay, following the comment above that this must come after
            // all initialization.
            mSportPlayerModel.doPlay(playData);
            mSportPlayerModel.setMute(isMute);
        }
        if (mSportPlayerView != null) {
            mSportPlayerView.setPlayState(true, true);
        }

        hideRateChange();

        // Sizing uses the measured size, which is 0 before the first measure pass.
        setPlayerSize(getMeasuredWidth(), getMeasuredHeight(), canScreenFul());
    }


    @Override
    public void stopPlayBack(boolean mFullScreen) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.stopPlayBack(mFullScreen);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getAdCountDown() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getAdCountDown();
        }
        return 0;
    }

    public int getTrySeeStartTime() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getTrySeeStartTime();
        }
        return 0;
    }

    public int getTrySeeEndTime() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getTrySeeEndTime();
        }
        return 0;
    }

    public long getTrySeeLeftTime() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getTrySeeLeftTime();
        }
        return 0;
    }

    public void setLiveTrialWatchingLeftTime(long liveTrialWatchingLeftTime) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.setLiveTrialWatchingLeftTime(liveTrialWatchingLeftTime);
        }
    }

    /**
     * The duration is the elapsed live time, so every seek percentage is relative to the time
     * since mStartTime: 10 minutes since start gives 600000 ms.
     */
    @Override
    public long getDuration() {
        return getLivePlayedDuration();
    }

    @Override
    public long getLivePlayedDuration() {
        // Elapsed wall-clock milliseconds since mStartTime, or 0 while no start time has been set.
        if (mStartTime > 0) {
            return System.currentTimeMillis() - mStartTime;
        }
        return 0;
    }

    @Override
    public void seekTo(long pos) {
        seekTo(pos, true);
    }

    @Override
    public void seekTo(long pos, boolean autoPlay) {
        if (mSportPlayerModel != null) {
            if (pos == -1) {
                init();
            }
            if (autoPlay && pos < 0 && !isLine1()) {
                replayLine2(true);
            } else if (autoPlay && !isPlaying()) {
                playOrPause(true);
            }
            mSportPlayerModel.seekTo(pos);
        }
    }

    private void reset() {
        oldProgress = 100;
        newProgress = 100;
    }

    private IPESportPlayerViewIconListener mSportPlayerViewIconListener;

    @Override
    public void setSportPlayerViewIconListener(IPESportPlayerViewIconListener mSportPlayerViewIconListener) {
        this.mSportPlayerViewIconListener = mSportPlayerViewIconListener;
    }

    @Override
    public void setVideoTitle(String tvTitile) {
        if (mSportPlayerView != null) {
            mSportPlayerView.setTitle(tvTitile);
        }
    }

    /**
     * Uses replay type 0.
     */
    @Override
    public void setCanReplay(boolean canReplay, long startTime) {
        setCanReplay(canReplay, startTime, 0);
    }

    /**
     * Stores the live start time, updates the view, resets progress through init (moving the bar
     * to 100 when replay is allowed), then recomputes whether seek gestures are allowed under the
     * current lock state.
     */
    @Override
    public void setCanReplay(boolean canReplay, long startTime, int replayType) {
        PELogUtils.INSTANCE.d(TAG, "setCanReplay " + canReplay + ", startTime=" + startTime);
        this.mStartTime = startTime;
        this.canReplay = canReplay;
        if (mSportPlayerView != null) {
            mSportPlayerView.setCanReplay(canReplay, replayType);
        }
        init();
        setSeekGestureStatus(isLock());
    }

    @Override
    public void setBitRateTitle(PEVideoRate bitValue) {
        if (mSportPlayerView != null) {
            mSportPlayerView.setBitRate(bitValue);
        }
    }

    /**
     * Buffering start and end reach the concrete SportPlayerView only; any other view
     * implementation ignores them.
     */
    public void notifyBufferingState(boolean isBuffering) {
        if (mSportPlayerView != null && mSportPlayerView instanceof SportPlayerView) {
            if (isBuffering) {
                ((SportPlayerView) mSportPlayerView).onBufferingStart();
            } else {
                ((SportPlayerView) mSportPlayerView).onBufferingEnd();
            }
        }
    }

    /**
     * With an empty newTime, which is what the gesture path passes, the target is derived from the
     * percentage: duration 600000 ms at progress 50 gives lastPlayPostion 300000, shown as 300
     * seconds. Otherwise the given position and text are used as they are.
     */
    @Override
    public void showFFView(float distance, int newProgress, String newTime, long lastPlayPostion) {
        this.newProgress = newProgress;
        long duration = getLivePlayedDuration();
        this.lastPlayPostion = lastPlayPostion;
        String ffTime = newTime;
        if (TextUtils.isEmpty(newTime)) {
            this.lastPlayPostion = (long) (duration * (newProgress / 100f));
            ffTime = PETimeUtils.INSTANCE.convertSecondsToDuration2(this.lastPlayPostion / 1000);
        }
        String totalTime = PETimeUtils.INSTANCE.convertSecondsToDuration2(duration / 1000);

        mSportsPlayerGestureComponent.setFFProgress(newProgress);
        mSportsPlayerGestureComponent.setFFText(ffTime, totalTime);
        mSportsPlayerGestureComponent.showFF(distance);
        // The controller bar follows the drag only while the controller is shown.
        if (mSportPlayerView.getPlayerControllerShowState()) {
            mSportPlayerView.setProgress(newProgress, newTime);
        }

        // The status text is shown only at 100, the live edge, and hidden below it.
        if (newProgress >= 100) {
            if (mNew_status_tv.getVisibility() != View.VISIBLE) {
                mNew_status_tv.setVisibility(View.VISIBLE);
            }
        } else {
            mNew_status_tv.setVisibility(GONE);
        }
    }

    @Override
    public void hideFFView() {
        mSportsPlayerGestureComponent.hide();
        mNew_status_tv.setVisibility(GONE);
    }

    @Override
    public void stopRefresh() {
        if (mSportPlayerView != null) {
            mSportPlayerView.stopRefresh();
        }
    }

    @Override
    public IPESportPlayerViewIconListener getISportPlayerViewIconListener() {
        return mSportPlayerViewIconListener;
    }

    @Override
    public PEBitRateInfo getBitRateInfo() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getBitRateInfo();
        }
        return null;
    }

    @Override
    public PEVideoRateInfo getVideoRateInfo() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getVideoRateInfo();
        }
        return null;
    }

    @Override
    public void changeBitRate(PEPlayerRate bitRate) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.changeBitRate(bitRate);
        }
    }

    /**
     * The video rate goes through the model's changeBitRate overload that takes a PEVideoRate.
     */
    @Override
    public void changeVideoRate(PEVideoRate rate) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.changeBitRate(rate);
        }
    }

    /**
     * Does nothing; video-rate changes arrive through onVideoRateChange.
     */
    @Override
    @Deprecated
    public void onRateChange(boolean isAutoJustRate, PEPlayerRate oldRate, PEPlayerRate newRate) {
    }

    /**
     * The controller is hidden and the view told before the tip decision, so this happens even in
     * small-screen mode, where no tip is shown. An automatic change shows the finish tip, which
     * hides itself after duration ms. A manual change shows the "switching" tip, which stays until
     * hideRateChange runs.
     */
    @Override
    public void onVideoRateChange(boolean isAutoJustRate, PEVideoRate oldRate, PEVideoRate newRate) {
        mSportPlayerView.hidePlayerController();
        mSportPlayerView.onRateChange(isAutoJustRate);
        if (isSmallScreenMode) {
            return;
        }
        if (isAutoJustRate) {//静默调整码流
            showChangeFinish(oldRate, newRate);
        } else {//等待切换
            showChanging(oldRate, newRate);
        }
    }

    /**
     * Blocked while all gestures are disabled.
     */
    @Override
    public void showPlayerController() {
        if (isAllGestureDisable()) {
            return;
        }
        mSportPlayerView.showPlayerController();
    }

    @Override
    public void showLoginFreeRateTipGuide() {
        mSportPlayerView.showLoginFreeRateTipGuide();
    }

    @Override
    public void hidePlayerController() {
        mSportPlayerView.hidePlayerController();
    }

    @Override
    public boolean getPlayerControllerShowState() {
        return mSportPlayerView.getPlayerControllerShowState();
    }

    /**
     * The base teardown runs first, then the controller view and gesture component, and finally
     * the pending tip-hide callback is removed.
     */
    @Override
    public void destoryPlayer() {
        super.destoryPlayer();
        mSportPlayerView.destoryPlayerView();
        mSportsPlayerGestureComponent.destoryGestory();
        //移除码率切换提示的回调
        destoryRateRes();
    }

    /**
     * Only when the context itself is an Activity: if the host API's device check is false, the
     * screen is not fold-expanded and the screen is landscape, PEScreenUtils.changeScreen is
     * called with all flags false and the back press is consumed. Otherwise false lets the caller
     * handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!PEBusinessUILib.INSTANCE.getHostApi().isIqyPadDevice() && !isFoldExpand && PEScreenUtils.INSTANCE.isLandscape(activity)) {
                PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, false, false, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void startLoad() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.startLoad();
        }
    }

    @Override
    public void stopLoad() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.stopLoad();
        }
    }

    /**
     * Activity状态的回调
     */
    @Override
    public void onActivityStart() {
        // Each lifecycle callback reaches only the current model; a model that is not current gets
        // none of them.
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityStart();
        }
    }

    @Override
    public void onActivityResumed(boolean isLand) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityResumed(isLand);
        }
    }

    @Override
    public void onActivityPaused() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityPaused();
        }
    }

    @Override
    public void onActivityStop() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityStop();
        }
    }

    @Override
    public void onActivityFinish() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityFinish();
        }
    }

    @Override
    public void onActivityDestroyed() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityDestroyed();
        }
    }

    @Override
    public PEPlayerInfo getNullablePlayerInfo() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getNullablePlayerInfo();
        }
        return null;
    }

    @Override
    public void setSelectVideoEnabled(boolean enabled) {
    }

    @Override
    public void showTvHelper(boolean isShowTvHelper) {
        if (mSportPlayerView != null && isLine1Mode()) {
            mSportPlayerView.showTvHelper(isShowTvHelper);
        }
    }

    /**
     * The width is recorded for onFloatingViewChange. In full screen the model gets w and h with
     * mode 2, plus 3 when isFull, otherwise 0. Outside full screen h is ignored and a 16:9 height
     * is used, such as 720 giving 405.
     */
    public void setPlayerSize(int w, int h, boolean isFull) {
        playerViewWidth = w;

        if (PEExUtils.INSTANCE.isFullScreen(getContext())) {
            int mode = 0;
            if (isFull) {
                mode = 3;
            }

            PELogUtils.INSTANCE.i("PlayerView", "setPlayerSize(LAND):" + w + "," + h);
            mSportPlayerModel.onConfigurationChanged(w, h, 2, mode);
        } else {
            PELogUtils.INSTANCE.i("PlayerView", "setPlayerSize(PORTRAIT):" + w + "," + h);
            mSportPlayerModel.onConfigurationChanged(w, Math.round((w * 9.0f / 16.0f)), 1);
        }
    }

    @Override
    public void setPlayerSize(int w, int h, int mode) {
    }

    @Override
    public void setSeekBarThumb(String s, int progress, int max) {
    }

    /**
     * 设置录屏号
     */
    @Override
    public void setRecordNumber(String recordNumberTxt) {
        // Size and padding are set for the current orientation before the label is made visible.
        mRecordNumberTxt.setText(recordNumberTxt);
        changeRecordNumberProp();
        mRecordNumberTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRecordNumber() {
        mRecordNumberTxt.setVisibility(GONE);
    }

    /**
     * Applies only when the context is itself an Activity. Landscape uses 24 sp text with 110 dp
     * right padding, portrait 14 sp with 75 dp, both with 15 dp bottom padding.
     */
    private void changeRecordNumberProp() {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (PEScreenUtils.INSTANCE.isLandscape(activity)) {
                mRecordNumberTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                setRecordNumberTxtParams(110);
            } else {
                mRecordNumberTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                setRecordNumberTxtParams(75);
            }
        }
    }

    /**
     * The value is applied as right padding, along with a fixed 15 dp bottom padding, rather than
     * as a margin.
     */
    private void setRecordNumberTxtParams(int rightMargin) {
        mRecordNumberTxt.setPadding(0, 0, PEScreenUtils.INSTANCE.dip2px(mContext, rightMargin),
            PEScreenUtils.INSTANCE.dip2px(mContext, 15));
    }

    /**
     * A null view or null params makes this a no-op.
     */
    public void addMsgView(View view, FrameLayout.LayoutParams layoutParams) {
        if (view == null || layoutParams == null) {
            return;
        }
        mMsgContent.addView(view, layoutParams);
    }

    public void removeMsgView() {
        mMsgContent.removeAllViews();
    }

    /**
     * Puts both progress values at the live edge. The controller bar is reset only when replay is
     * allowed, and then mSportPlayerView must already exist.
     */
    private void init() {
        newProgress = 100;
        oldProgress = 100;

        //可回看时把进度条重置到最新位置
        if (canReplay) {
            mSportPlayerView.setProgress(100, "");
        }
    }

    @Override
    public void onTouchUp() {
        mSportsPlayerGestureComponent.touchActionUp();
        mNew_status_tv.setVisibility(GONE);
    }

    @Override
    public void onBrightnessGesture(float distanceY) {
        // Does nothing while brightness gestures are disabled or no window was found.
        if (isGestureBrightnessDisable()) {
            return;
        }
        if (mWindow == null || mLayoutParams == null) {
            return;
        }
        // distanceY is added to the brightness captured at gesture start and clamped to 0–1: 0.4
        // plus 0.3 gives 0.7, shown as 70. Only this window's brightness changes.
        float percent = distanceY + brightness;
        if (percent < 0.0f) {
            percent = 0.0f;
        } else if (percent > 1.0f) {
            percent = 1f;
        }
        mLayoutParams.screenBrightness = percent;
        mWindow.setAttributes(mLayoutParams);
        mSportsPlayerGestureComponent.setBrightProgress((int) (percent * 100));
        mSportsPlayerGestureComponent.showBright();
    }

    @Override
    public void onVolumeGesture(float distanceY) {
        if (isGestureVolumeDisable()) {
            return;
        }
        // The volume moves relative to the starting volume, scaled by the maximum: max 15, start 5
        // and distanceY 0.2 give index 8, shown as (8/15)*100 truncated to 53.
        int adjustNum = (int) (oldVolume + ((float) maxVolume * distanceY));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, adjustNum, AudioManager.FLAG_PLAY_SOUND);
        int adjustPercent = (int) ((adjustNum / Float.valueOf(maxVolume)) * 100);
        mSportsPlayerGestureComponent.setSoundProgress(adjustPercent);
        mSportsPlayerGestureComponent.showSound();
    }

    @Override
    public void onFF_REWGesture(float distanceX) {
        if (isSeekGestureDisable()) {
            return;
        }
        // One full unit of distanceX is 100 progress points, clamped to 0–100: oldProgress 80 with
        // distanceX -0.25 gives 55. The empty time string and 0 make showFFView derive the target
        // time itself.
        newProgress = (int) (oldProgress + (distanceX * 100));
        if (newProgress > 100) {
            newProgress = 100;
        } else if (newProgress < 0) {
            newProgress = 0;
        }
        showFFView(distanceX, newProgress, "", 0);
    }

    /**
     * While floating, taps are swallowed. The base class gets the next chance, and otherwise the
     * tap hides the rate tip and toggles the controller. Every path returns true.
     */
    @Override
    public boolean onSingleTapGesture() {
        if (isFloating) {
            return true;
        }
        if (super.onSingleTapGesture()) {
            return true;
        }

        //隐藏码率切换提示
        hideRateChange();
        mSportPlayerView.togglePlayerController();
        return true;
    }

    @Override
    public void onDoubleTapGesture() {
        //锁屏状态拦截
        if (isLock()) return;
        // Toggles play and pause, then reports the gesture with the album id, or "" when there is
        // no play data.
        if (isPlaying()) {
            playOrPause(false);
        } else {
            playOrPause(true);
        }
        reportShuangJiShouShi(mPlayData != null ? mPlayData.getAlbumId() : "");
    }

    @Override
    public void onStartBrightnessGesture() {
        // Needs the window params from initGesture. A window value of -1 means the window has no
        // brightness override, so the device value is read and scaled from 0–255: 128 gives about
        // 0.50.
        if (mLayoutParams == null) {
            return;
        }
        brightness = mLayoutParams.screenBrightness;
        if (brightness == -1) {
            brightness = mBrightnessHelper.getBrightness() / 255f;
        }
    }

    @Override
    public void onStartVolume() {
        // Captured once per gesture, so each move in onVolumeGesture is applied relative to this
        // value.
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Always true here; onEndFF_REW uses it to treat progress 100 as a seek to live.
     */
    protected boolean islive() {
        return true;
    }

    /**
     * No null check, so this needs initPlayer first.
     */
    public void setLiving(boolean living) {
        mSportPlayerView.setLiveStatusUi(living);
    }

    @Override
    public void onStartFF_REW() {
        if (isSeekGestureDisable()) {
            return;
        }
        // At the live edge progress stays at 100. Below it, the real percentage is recomputed:
        // position 300000 ms over duration 600000 ms gives 50.
        oldProgress = newProgress;
        if (oldProgress < 100) {
            oldProgress = newProgress = (int) (getCurrentPosition() * 100f / getDuration());
        }
        mSportPlayerView.setProgress(oldProgress, PETimeUtils.INSTANCE.convertSecondsToDuration2(getCurrentPosition() / 1000));
    }

    @Override
    public void onEndVolume() {
        // The report is sent only when volume gestures are enabled.
        if (isGestureVolumeDisable()) {
            return;
        }
        //音量手势结束上报
        reportYinLiangShouShi(mPlayData != null ? mPlayData.getAlbumId() : "");
    }

    @Override
    public void onEndBrightness() {
        // The report is sent only when brightness gestures are enabled.
        if (isGestureBrightnessDisable()) {
            return;
        }
        //亮度手势结束上报
        reportLiangDuShouShi(mPlayData != null ? mPlayData.getAlbumId() : "");
    }

    @Override
    public void onEndFF_REW() {
        // If the drag started and ended at live while playing, nothing is sought. If not playing,
        // the live status UI is set and the code falls through to seekTo(-1), whose autoPlay
        // restarts playback.
        if (isSeekGestureDisable()) {
            return;
        }
        if (oldProgress >= 100 && newProgress >= 100) {
            newProgress = oldProgress = 100;
            if (isPlaying()) {
                return;
            }
            mSportPlayerView.setLiveStatusUi(true);
        }
        oldProgress = newProgress;
        String timeStr = "";
        // At 100 the target is reset to -1 and the player jumps to live. Otherwise it seeks to
        // lastPlayPostion, cast to int milliseconds, and the bar shows that time.
        if (this.islive() && oldProgress >= 100) {
            lastPlayPostion = -1;
            seekTo(-1);
        } else {
            seekTo((int) lastPlayPostion);
            timeStr = PETimeUtils.INSTANCE.convertSecondsToDuration2(lastPlayPostion / 1000);
        }
        mSportPlayerView.setProgress(oldProgress, timeStr);
        //进度手势结束上报
        reportJinDuShouShi(mPlayData != null ? mPlayData.getAlbumId() : "");
    }

    /**
     * onConfigurationChanged2 calls land() or portrait() after the model has been resized.
     */
    public interface ConfigurationChangedListener {
        void portrait();

        void land();
    }

    public interface OnLiveSportPlayerListener {
        void onEnterFullScreen();

        void onExitFullScreen();
    }

    public void setConfigurationChangedListener(ConfigurationChangedListener configurationChangedListener) {
        this.mConfigurationChangedListener = configurationChangedListener;
    }

    /**
     * Always false in this class.
     */
    public boolean isLandFloatShowing() {
        return false;
    }


    /**
     * Bound once in the constructor from the inflated layout.
     */
    private ViewGroup mPortraitViewGroup;
    private ViewGroup mLandViewGroup;
    private ViewGroup gesture_container;
    private View mNew_status_tv;
    private ViewGroup mMsgContent;

    private View rate_change_ll;
    private TextView change_rate_tv;
    private TextView play_rate_tv;
    private View colse_iv;
    /**
     * A single instance, so removeCallbacks cancels exactly the hide that showChangeFinish posted;
     * destoryRateRes nulls it.
     */
    private HideRunnable mHideRunnable;
    private TextView mRecordNumberTxt;

    private class HideRunnable implements Runnable {

        @Override
        public void run() {
            hideRateChange();
        }
    }

    /**
     * Delay in milliseconds before the finish tip hides itself; used only for the rate tip.
     */
    private int duration = 3000;

    /**
     * Hiding first cancels any pending auto-hide. VIP streams get a different text color. If the
     * compact title is empty, the rate label keeps its previous text and visibility.
     */
    private void showChanging(PEVideoRate oldPlayerRate, PEVideoRate newPlayerRate) {
        hideRateChange();
        rate_change_ll.setVisibility(View.VISIBLE);

        change_rate_tv.setText("正在切换至");

        String nameAndUnit = PEVideoRate.getConfigTitleCompact(newPlayerRate);
        if (!TextUtils.isEmpty(nameAndUnit)) {
            play_rate_tv.setVisibility(View.VISIBLE);
            play_rate_tv.setText(nameAndUnit);
            if (newPlayerRate.isVipBitStream()) {
                play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec150100));
            } else {
                play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000201));
            }
        }
    }

    /**
     * compareTo 0 means the rate did not change, so the failure text is shown and the rate label
     * hidden. Calling hideRateChange before showing cancels an earlier pending hide, so only one
     * is pending at a time.
     */
    private void showChangeFinish(PEVideoRate oldPlayerRate, PEVideoRate newPlayerRate) {
        //设置切换文字
        if (oldPlayerRate.compareTo(newPlayerRate) != 0) {
            change_rate_tv.setText("已切换至");

            String nameAndUnit = PEVideoRate.getConfigTitleCompact(newPlayerRate);
            if (!TextUtils.isEmpty(nameAndUnit)) {
                play_rate_tv.setVisibility(View.VISIBLE);
                if (newPlayerRate.isVipBitStream()) {
                    play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec150100));
                } else {
                    play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000201));
                }
                play_rate_tv.setText(nameAndUnit);
            }
        } else {
            change_rate_tv.setText("切换失败");
            play_rate_tv.setVisibility(View.GONE);
        }

        hideRateChange();
        rate_change_ll.setVisibility(View.VISIBLE);
        rate_change_ll.postDelayed(mHideRunnable, duration);
    }

    private void setTextColor(String startStr, String rateName, String endStr, PEPlayerRate playerRate) {
        String textStr = startStr + rateName + endStr;

        //得到使用颜色进行处理的文字
        int start = textStr.indexOf(rateName);
        SpannableString style = new SpannableString(textStr);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#23D41E")), start, start + rateName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        change_rate_tv.setText(style);
    }

    /**
     * Hides the tip and drops its pending auto-hide, so a later post does not hide a newer tip
     * early.
     */
    public void hideRateChange() {
        if (rate_change_ll != null) {
            rate_change_ll.setVisibility(View.GONE);
            //清除回调
            if (mHideRunnable != null) {
                rate_change_ll.removeCallbacks(mHideRunnable);
            }
        }
    }

    /**
     * Called from destoryPlayer; after it runs, hideRateChange no longer has a callback to remove.
     */
    private void destoryRateRes() {
        if (rate_change_ll != null && mHideRunnable != null) {
            rate_change_ll.removeCallbacks(mHideRunnable);
            mHideRunnable = null;
        }
    }

    public void showDanMu() {
        mSportPlayerView.showDanMu();
    }

    public void hideDanMu() {
        mSportPlayerView.hideDanMu();
    }


    /**
     * 修改礼物相关布局
     */
    public void changeGiftStatus(boolean isShow) {
        mSportPlayerView.changeGiftStatus(isShow);
    }

    /**
     * 设置是否可以显示全屏控制按钮
     */
    public void setCanShowFullScreenBtn(boolean show) {
        mSportPlayerView.setCanShowFullScreenBtn(show);
    }

    /**
     * Padding goes on the landscape controller container only; the portrait controller and the
     * surface keep theirs.
     */
    public void setAllScreenDevice(int left, int top, int right, int bottom) {
        mLandViewGroup.setPadding(left, top, right, bottom);
    }

    public void refreshLive(boolean isManually, boolean isAutoPlay) {
        mSportPlayerView.refreshLive(isManually, isAutoPlay);
    }

    @Override
    public void refreshPlay(boolean isReplay, boolean isAutoPlay) {
        if (isLine1()) {
            seekTo(-1, isAutoPlay);
        } else {
            replayLine2(isReplay);
        }
    }

    @Override
    public boolean isIqiLine() {
        // Same result as isLine1.
        return isLine1();
    }

    public void replayLine2(boolean isManually) {
        if (mSportPlayerModel == mLine2PlayerModel) {
            mLine2PlayerModel.replay(isManually);
            if (mSportPlayerView != null) {
                mSportPlayerView.setPlayState(true, false);
            }
        }
    }

    public void showVideoMoment(String momentUrl) {
        if (mSportPlayerView != null) {
            mSportPlayerView.showVideoMomentComponent(momentUrl);
        }
    }

    public void hideVideoMomentRedHint() {
        if (mSportPlayerView != null) {
            mSportPlayerView.hideVideoMomentRedHint();
        }
    }

    /**
     * 隐藏同场比赛入口
     */
    public void hideSameTimeMatchIcon() {
        mSportPlayerView.hideSameTimeMatchIcon();
    }

    /**
     * 更新红点
     */
    public void updateRedPoint(boolean isShow) {
        mSportPlayerView.updateRedPoint(isShow);
    }

    /**
     * The flag also feeds canScreenFul and onBackPressed, so fold-expanded screens never use
     * full-screen sizing or the back-press rotation.
     */
    public void setFoldExpandUI(boolean isFoldExpand) {
        this.isFoldExpand = isFoldExpand;
        setVideoWH(isFoldExpand);
        if (mSportPlayerView != null) {
            mSportPlayerView.setFoldExpandUI(isFoldExpand);
        }
    }

    public void setVideoWH(boolean isFoldExpand) {
        ViewGroup.LayoutParams layoutParams = mPlayerViewGroup.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsWatermark = watermarkView.getLayoutParams();

        // Fold-expanded but not in vertical full screen gives a 16:9 box from the screen width:
        // 1800 gives round(1012.5) = 1013. The watermark gets the same size so it stays over the
        // video.
        if (isFoldExpand && !isFoldExpandScreenFull()) {
            int w = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = Math.round((w * 9.0f / 16.0f));

            layoutParamsWatermark.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParamsWatermark.height = Math.round((w * 9.0f / 16.0f));
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            layoutParamsWatermark.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParamsWatermark.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mPlayerViewGroup.setLayoutParams(layoutParams);
        watermarkView.setLayoutParams(layoutParamsWatermark);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the controller view is told here; resizing the model is left to
        // onConfigurationChanged2.
        if (mSportPlayerView != null) {
            mSportPlayerView.onConfigurationChanged(newConfig);
        }
    }

    public void setPipEnabled(boolean isPipEnabled) {
        if (mSportPlayerView != null) {
            mSportPlayerView.setPipEnabled(isPipEnabled);
        }
    }

    public IPESportPlayerModel getSportPlayerModel() {
        return mSportPlayerModel;
    }

    @Override
    public PEPlayData getPlayData() {
        return mPlayData;
    }

    /**
     * 设置悬浮窗口播放状态
     */
    public void setFloating(boolean isFloating) {
        // While true, onSingleTapGesture swallows every tap.
        this.isFloating = isFloating;
    }

    /**
     * Also unmutes, through setMute, so both the cached flag and the model change.
     */
    public void clearData() {
        if (mSportPlayerView != null) {
            mSportPlayerView.clearData();
        }
        setMute(false);
    }

    public void onFloatingViewChange(boolean isLand) {
        if (mContext == null) {
            return;
        }
        int w = PEScreenUtils.INSTANCE.getWidthRealTime(mContext);
        int h = PEScreenUtils.INSTANCE.getHeightRealTime(mContext);
        PELogUtils.INSTANCE.d("SportPlayer", "小窗恢复-playerViewWidth=" + playerViewWidth + "，屏幕尺寸w=" + w);
        // Resizes only when the last recorded player width is below the real screen width, e.g.
        // 540 against 1080: landscape uses the full screen with mode 2, portrait a 16:9 height
        // with mode 1.
        if (playerViewWidth < w) {
            if (isLand) {
                //横屏
                mSportPlayerModel.setVideoPlayerWH(w, h, 2);
            } else {
                //竖屏
                mSportPlayerModel.setVideoPlayerWH(w, Math.round((w * 9.0f / 16.0f)), 1);
            }
        }
    }

    //--------------------------------------------播放器锁屏------------------------------------------------------------

    public void performPlayerLockClick(boolean isLock) {
        // Volume, brightness and scale follow the lock directly. Seek goes through
        // setSeekGestureStatus, because it also depends on replay, the line and the trial.
        setGestureVolumeDisable(isLock);
        setGestureBrightnessDisable(isLock);
        setSeekGestureStatus(isLock);
        setScaleGestureDisable(isLock);
    }

    private void setSeekGestureStatus(boolean isLock) {
        if (!canReplay || !isLine1() || isLock || isShowTrySee() || isBeforeMatchShimShowing()) {
            setSeekGestureDisable(true);
        } else {
            setSeekGestureDisable(false);
        }
    }

    private boolean isBeforeMatchShimShowing() {
        // Always false in this class.
        return false;
    }

    public boolean isLock() {
        // False before initPlayer, so the seek check and double-tap handling treat the player as
        // unlocked then.
        if (mSportPlayerView != null) {
            return mSportPlayerView.isLock();
        }
        return false;
    }

    /**
     * 关闭锁屏
     */
    public void closeLockScreen() {
        if (mSportPlayerView != null && mSportPlayerView.isLock()) {
            mSportPlayerView.closeLockScreen();
        }
    }

    /**
     * 打开锁屏
     */
    public void openLockScreen() {
        if (mSportPlayerView != null) {
            mSportPlayerView.openLockScreen();
        }
    }

    public boolean isMuteBtnStatus() {
        if (mSportPlayerView != null) {
            return mSportPlayerView.isMuteBtnStatus();
        }
        return false;
    }

    private void updateMuteStatus(boolean isMute) {
        // Changes only the cached flag; the model learns it at the next setMute, line switch,
        // playBack or changePlayerModel.
        this.isMute = isMute;
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    /**
     * The cached isMute is not touched, so the next model switch or playBack applies the user's
     * setting again.
     */
    public void setAdMute(boolean isMute) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.setMute(isMute);
        }
    }

    /**
     * 是否是全屏（二级流判断）
     */
    public void setScreenFull(boolean isScreenFull) {
        // A repeated value returns early, so the model is not resized again.
        if (this.isScreenFul == isScreenFull) {
            //状态没有改变不刷新
            return;
        }
        this.isScreenFul = isScreenFull;
        setScreenFullBase(isScreenFull);
    }

    /**
     * Takes effect only in full screen, with mode 3 for full and 0 otherwise; outside full screen
     * this does nothing.
     */
    private void setScreenFullBase(boolean isScreenFull) {
        int mode = 0;
        if (isScreenFull) {
            mode = 3;
        }

        int w = PEScreenUtils.INSTANCE.getWidthRealTime(mContext);

        if (PEExUtils.INSTANCE.isFullScreen(getContext())) {
            int h = PEScreenUtils.INSTANCE.getHeightRealTime(mContext);

            PELogUtils.INSTANCE.d("PlayerView", "setScreenFull:" + w + "," + h);
            mSportPlayerModel.setScreenFull(w, h, 2, mode);
        }
    }

    /**
     * 切换横屏小窗口模式
     */
    public void setSmallScreenMode() {
        // Forces non-full sizing without touching isScreenFul, so restoreScreenMode can bring the
        // earlier state back; canScreenFul and onVideoRateChange also read this flag.
        isSmallScreenMode = true;
        setScreenFullBase(false);
        hideRateChange();
    }

    /**
     * 恢复横屏状态
     */
    public void restoreScreenMode() {
        isSmallScreenMode = false;
        // Applies the stored full-screen flag again now that small-screen mode is off.
        setScreenFullBase(isScreenFul);
    }

    /**
     * 是否是全屏（二级流判断）
     */
    public boolean isScreenFull() {
        // Returns the stored flag, not canScreenFul, so it ignores small-screen and fold-expanded
        // modes.
        return isScreenFul;
    }

    /**
     * 竖屏全屏状态
     */
    public boolean isFoldExpandScreenFull() {
        // False before initPlayer creates the controller view.
        if (mSportPlayerView != null) {
            return mSportPlayerView.isFoldExpandScreenFull();
        }
        return false;
    }

    /**
     * 设置竖屏全屏
     */
    public void setFoldExpandScreenFullStatus(boolean isSetFoldExpandScreenFull) {
        if (mSportPlayerView != null) {
            mSportPlayerView.setFoldExpandScreenFullStatus(isSetFoldExpandScreenFull);
        }
    }

    /**
     * 礼物入口是否展示
     */
    public boolean checkIsShowLiwu() {
        if (mSportPlayerView != null) {
            return mSportPlayerView.checkIsShowLiwu();
        }
        return false;
    }


    /**
     * 返回 当前播放状态是否是 切到后台 引起的暂停
     *
     * @return true 是 切到后台 引起的暂停
     */
    public boolean isPausedByBackground() {
        // False when there is no current model.
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.isPausedByBackground();
        }
        return false;
    }

    /**
     * 获取是否展示线路二
     */
    public boolean hasLine2() {
        // Answered by the controller view, so false before initPlayer.
        if (mSportPlayerView != null) {
            return mSportPlayerView.hasLine2();
        }
        return false;
    }

    /**
     * 设置快进和缩放手势是否禁用
     */
    public void setSeekAndScaleDisable(boolean disable) {
        // Sets both flags directly, bypassing the replay, line and trial checks in
        // setSeekGestureStatus.
        setSeekGestureDisable(disable);
        setScaleGestureDisable(disable);
    }

    /**
     * 设置音量和亮度手势是否禁用
     */
    public void setVolumeAndBrightnessDisable(boolean disable) {
        setGestureVolumeDisable(disable);
        setGestureBrightnessDisable(disable);
    }

    /**
     * 获取横屏控制器底部控制区域的高度
     */
    public int getLanControllerBottomAreaHeight(){
        // 0 when the controller view is absent or not the concrete SportPlayerView.
        if(mSportPlayerView instanceof SportPlayerView){
            return ((SportPlayerView)mSportPlayerView).getLanControllerBottomAreaHeight();
        }
        return 0;
    }

    //----以下不支持----------------------------------------------

    @Override
    @Deprecated
    public PEPlayerRate getCurrentRate() {
        // Always null here; the video-rate methods replace this.
        return null;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
    }

}
