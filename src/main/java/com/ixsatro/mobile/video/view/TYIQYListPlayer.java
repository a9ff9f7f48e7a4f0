/*
 * Wraps a video player for one list item: a FrameLayout that stacks either the native IQYPlayer or
 * a system RSVideoView, then a menu layer, a state layer and optional logo watermark images. A
 * play starts with showPlayerWithVid, which asks TYPListPlayerLogic for authorization. onAuthSucc
 * hands the returned URL and id to startPlay, which checks the network type before calling
 * playVideo or setPlayUrl. Player callbacks update the state and menu views and post numbered
 * act=1003 events through sendEvent. While playing, RSSecTask ticks onSecTaskExcute, which records
 * the position, refreshes the time label and triggers the score and periodic play-time reports.
 * destroyVdieo sets isReleased so that later authorization or render callbacks stop and detach the
 * view.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.velvirel.typlayers.components.TYPStateView;
import com.velvirel.typlayers.listplayer.TYPListPlayerLogic;
import com.velvirel.typlayers.listplayer.TYPListPlayerMenuView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYGiraffePlayer2;
import com.ixsatro.mobile.video.FirstModule.entity.WatermarkEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.ixsatro.mobile.video.utils.VideoWatermarkUtil;

import java.util.List;

/**
 * 播放器容器
 *
 * 封装列表里的视频播放器
 */
public class TYIQYListPlayer extends FrameLayout implements RSVideoEventInterface, TYPListPlayerLogic.OnAuthResultListener, TYPStateView.OnPlayerStateBtnClick, RSSecTask.SecListener, OnEventHandler {
    private static final String TAG = "TYPListPlayerTest";

    /**
     * Static, so the value set through setUserId, like UU_ID below, is shared by every instance
     * and sent with each later authorization request.
     */
    public static String USER_ID = "";
    public static String UU_ID = "";

    /**
     * Assigned with setTag in init, so other code can recognise this view by its tag.
     */
    public static final int viewTag = 66881;

    /**
     * Set only by destroyVdieo; onAuthSucc and onRenderStart check it so a callback arriving after
     * destruction stops playback instead of starting it.
     */
    private boolean isReleased;

    /**
     * 是否视频播放错误
     */
    private boolean mIsError;
    /**
     * Only created when init gets type 1; otherwise mIQYPlayer is used, and most methods branch on
     * which of the two is non-null.
     */
    private RSVideoView mVideo = null;//视频播放器2
    //视频播放器
    public IQYPlayer mIQYPlayer = null;

    //菜单视图层
    private TYPListPlayerMenuView menuView = null;

    //播放器状态视图层
    private TYPStateView stateView = null;


    /**
     * True from showPlayerWithVid or a system-player start until removeFromParent or destroyVdieo;
     * canOpe requires it.
     */
    public boolean isInView = false;
    public int totLen = -1;

    private TYPListPlayerLogic logic = null;

    private String curUrl = "";
    /**
     * Network type code: 0 means no network and 1 means mobile; any other value is treated as
     * playable. onNetStateChange reacts only when a new value differs from this one.
     */
    private int curNetType = -1;

    /**
     * Shared by both readyToPlay variants, so the listener's mute state is applied only on the
     * first ready callback of this instance.
     */
    private boolean isFirstPlay = true;

    private String curVid = "";
    private String curQiPuId = "";
    private String curAiQiYiId = "";

    private int curInd = -1;
    private ImageView mIvWatermark;//水印布局
    private ImageView mIvWatermark1;//水印布局
    private ImageView mIvWatermark2;//水印布局

    /**
     * Despite the name, this counts onSecTaskExcute ticks since the last showPlayerWithVid, and it
     * is sent as play_time in the act=1004 report.
     */
    public int mSecuMills;//播放的秒数

    private int replaySeek = 0;//重播时的起始位置
    /**
     * Last known playback position: set from the defPos argument, updated on every tick while
     * playing, used as the start time by playVideo and sent as play_time by sendEvent.
     */
    private int lastCurPos = 0;
    /**
     * onReportScore fires once, when scoreCut reaches this value after a render start; because
     * scoreCut is 1 after the first tick, values below 1 never trigger it.
     */
    private int scoreCutMax = 30;
    private int scoreCut = 0;
    private boolean startCutScore = false;
    /**
     * Read once when the instance is created, so every event from this player carries the same
     * plid.
     */
    public String session = RSEngine.getSession();
    public String repString = "&s2=&s3=&page=";

    public int loopCount = 0;//计数

    public String authToken = "";
    /**
     * Host callbacks; the vid and ind arguments are the curVid and curInd values at the moment of
     * the event.
     */
    public interface OnPlayerEventListener{
        void onPlayerClick(String vid, int ind);
        void onPlayNext(String vid, int ind);
        void onBuyClick(String vid, int ind);
        void onReportScore();
        /**
         * Queried on first ready; when no listener is set the player starts muted.
         */
        boolean getCurMuteState();
        void onSetCurMuteState(boolean mute);
    }
    public OnFeedPlayerExtraListener mExtraListener; //额外播放器事件
    public OnPlayerEventListener apListener = null;

    /**
     * 清晰度比特流
     */
    private int mCurrentBitStream = 500;

    /**
     * 播放类型
     */
    private int mPlayType;
    /**
     * 是否从上次的播放位置继续播放
     */
    private boolean mCanContinuousPlay;

    public TYIQYListPlayer(Context context) {
        super(context);
        init(context, 0);
    }

    public TYIQYListPlayer(Context context, int type) {
        super(context);
        init(context, type);
    }

    public TYIQYListPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, 0);
    }

    public TYIQYListPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, 0);
    }

    //初始化播放器视图
    public void init(Context context, int type) {
        // Type 1 selects the system player, created visible; any other type creates the hidden
        // IQYPlayer. Children are added before the menu and state layers, so those layers draw on
        // top of the video.
        if (type == 1) {
            //创建系统视频播放器
            mVideo = new RSVideoView(context);
            mVideo.setEventListener(this);
            mVideo.setLayoutParams(RSEngine.getParentSize());
            addView(mVideo);
        } else {
            //创建视频播放器
            createVideoPlayer();
        }

        //创建菜单层面
        menuView = new TYPListPlayerMenuView(context, Color.parseColor("#00B90F"));
        menuView.setLayoutParams(RSEngine.getParentSize());
        //设置静音点击监听
        menuView.muteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIQYPlayer != null) {
                    if (mIQYPlayer.isMute()) {
                        if (null != apListener) {
                            apListener.onSetCurMuteState(false);
                        }
                        mIQYPlayer.setMute(false);
                        menuView.setUnMuteState();
                    } else {
                        if (null != apListener) {
                            apListener.onSetCurMuteState(true);
                        }
                        mIQYPlayer.setMute(true);
                        menuView.setMuteState();
                    }
                } else {
                    if (mVideo != null){
                        if (mVideo.getIsMute()) {
                            if (null != apListener) {
                                apListener.onSetCurMuteState(false);
                            }
                            mVideo.setMute(false);
                            menuView.setUnMuteState();
                        } else {
                            if (null != apListener) {
                                apListener.onSetCurMuteState(true);
                            }
                            mVideo.setMute(true);
                            menuView.setMuteState();
                        }
                    }
                }
            }
        });
        addView(menuView);

        //创建状态视图层
        stateView = new TYPStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);

        logic = new TYPListPlayerLogic(context);
        // Authorization results arrive through onAuthSucc and onAuthFaild.
        logic.mListener = this;

        setTag(viewTag);
        setClickable(true);

        // A tap on the container itself, outside any consuming child, is forwarded to the listener
        // with the current vid and index.
        setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                onPlayerClick();
            }
        });
    }

    /**
     * 创建视频播放器
     */
    public void createVideoPlayer() {
        // Runs only once per instance. The player stays GONE until playVideo makes it visible, so
        // the state layer's loading view shows first.
        if (mIQYPlayer == null) {
            mIQYPlayer = new IQYPlayer(getContext());
            mIQYPlayer.setOnEventHandler(this);
            mIQYPlayer.setVideoImageSizeType(258);
            mIQYPlayer.setLayoutParams(RSEngine.getParentSize());
            mIQYPlayer.setVisibility(View.GONE);
            // 黑色背景
            mIQYPlayer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
            addView(mIQYPlayer);
        }
    }

    //设置静音
    public void onSetMainMute(boolean mute){
        // Only the native player is affected; the menu icon and the listener's stored state are
        // not updated here.
        Logcat.d(TAG, "onSetMainMute---------" + mute);
        if (mIQYPlayer != null){
            mIQYPlayer.setMute(mute);
        }
    }
    //动态设置userId
    public void setUserId(String id){
        TYIQYListPlayer.USER_ID = id;
    }
    //动态设置UUID
    public void setUuId(String uid){
        TYIQYListPlayer.UU_ID = uid;
    }

    /**
     * Resets the tick counter and stores the ids, then shows the first-loading state before
     * authorization. The auth id comes from preferences on every call. With no network,
     * onNetStateChange(0) shows the no-network state, but only if curNetType was not already 0.
     */
    public void showPlayerWithVid(String vid, String qpid, String vtit, int ind, int defPos) {
        mSecuMills = 0;
        curVid = vid;
        curInd = ind;
        curQiPuId = qpid;
        curAiQiYiId = SSPreference.getInstance().getIqiUid();
        isInView = true;
        stateView.setTitle(vtit);
        menuView.setTitle(vtit);
        stateView.setFirstLoadingState();
        lastCurPos = defPos;

        if (!RSNetUtils.isNetworkConnected(getContext())) {
            onNetStateChange(0);
        } else {
            // Same request as requestAuth, using the static user ids and the current authToken.
            logic.getAuth(curVid, curAiQiYiId, authToken, USER_ID, UU_ID);
        }

        //设置水印
        VideoWatermarkUtil.setVideoWatermarkByVid(null,this,null,null,vid, 0);
    }

    /**
     * 设置水印
     * @param position
     * @param logo
     */
    public void setWatermark(int position, String logo) {
        // An empty logo hides an existing image and returns; a new ImageView is added to the menu
        // layer, so it appears and disappears with that layer.
        if (StringUtils.isEmpty(logo)) {
            if (mIvWatermark != null) {
                mIvWatermark.setVisibility(GONE);
                return;
            }
        }

        mIvWatermark = new ImageView(getContext());

        // Fixed 20-unit height scaled by RSScreenUtils, and a width that follows the loaded image;
        // a position outside 1 to 4 leaves the default gravity, which is the top start corner.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(20));
        lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(14);
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(14);
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(14);
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(14);
        //1：左上角；2：右上角；3：左下角；4：右下角
        switch (position) {
            case 1:
                lp.gravity = Gravity.START;
                break;
            case 2:
                lp.gravity = Gravity.END;
                break;
            case 3:
                lp.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case 4:
                lp.gravity = Gravity.END | Gravity.BOTTOM;
                break;
        }
        mIvWatermark.setVisibility(VISIBLE);
        mIvWatermark.setLayoutParams(lp);
        if (menuView != null) {
            menuView.addView(mIvWatermark);
        }

        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext()).load(logo).into(mIvWatermark);
        }
    }

    /**
     * 设置两个台标
     *
     * @param logoInfoList
     */
    public void setWatermarkList(List<WatermarkEntity.WatermarkBean> logoInfoList) {
        // Only the first two entries are used: index 0 drives mIvWatermark1 and index 1 drives
        // mIvWatermark2, and each view is created lazily and reused. Later entries have no effect.
        // An entry that is null or whose isHaveLogo is not "1" hides the matching view.
        if (!CommonUtils.isListEmpty(logoInfoList)) {
            for (int i = 0; i < logoInfoList.size(); i++) {
                WatermarkEntity.WatermarkBean bean = logoInfoList.get(i);
                if (bean != null && "1".equals(bean.isHaveLogo)) {
                    if (i == 0) {
                        if (mIvWatermark1 == null) mIvWatermark1 = new ImageView(getContext());
                        setWatermark(mIvWatermark1, bean);
                    }
                    if (i == 1) {
                        if (mIvWatermark2 == null) mIvWatermark2 = new ImageView(getContext());
                        setWatermark(mIvWatermark2, bean);
                    }
                    if (i > 1) {
                        break;
                    }
                } else if (i == 0 && mIvWatermark1 != null) {
                    mIvWatermark1.setVisibility(GONE);
                } else if (i == 1 && mIvWatermark2 != null) {
                    mIvWatermark2.setVisibility(GONE);
                }
            }
            // A single-entry list hides a second logo left over from an earlier call.
            if (logoInfoList.size() == 1) {
                if (mIvWatermark2 != null) {
                    mIvWatermark2.setVisibility(GONE);
                }
            }
        } else {
            if (mIvWatermark1 != null) {
                mIvWatermark1.setVisibility(GONE);
            }
            if (mIvWatermark2 != null) {
                mIvWatermark2.setVisibility(GONE);
            }
        }
    }

    //设置水印
    public void setWatermark(ImageView watermark, WatermarkEntity.WatermarkBean watermarkBean) {
        // Utils.parseInt turns the position string into the 1 to 4 code used by
        // setWatermarkLayout.
        int position = Utils.parseInt(watermarkBean.logoPosition);
        String imgUrl = watermarkBean.logoUrl;
        // An empty URL with a null view falls through and creates a view anyway, so only an
        // existing view can be hidden here.
        if (StringUtils.isEmpty(imgUrl) && watermark != null) {
            watermark.setVisibility(GONE);
            return;
        }

        // The passed view, or a new ImageView when none is given, is placed in this container.
        final ImageView finalMIvWatermark = watermark != null ? watermark : new ImageView(getContext());

        final int logoWidth = watermarkBean.logoWidth;//宽度（像素）
        final int logoHeight = watermarkBean.logoHeight;//高度（像素）
        // The logo height is a fixed fraction of the container height and the width keeps the
        // logo's aspect ratio. For example, a height of 600 gives 600 × 0.0663507 ≈ 39.8, and a
        // 200×100 logo gives a width of ≈ 79.6; setWatermarkLayout truncates these to 79×39.
        if (getWidth() > 0 && getHeight() > 0) {
            float width = getHeight() * 0.06635071090047394f * (logoWidth / (float) logoHeight);
            float height = getHeight() * 0.06635071090047394f;
            setWatermarkLayout(finalMIvWatermark, position, imgUrl, width, height);
        } else {
            // Before the first layout the size is 0, so sizing waits for the next global layout.
            // The listener removes itself first so it runs only once; API 16 and above use
            // removeOnGlobalLayoutListener, older versions the deprecated name.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    float height = getHeight() * 0.06635071090047394f;
                    float width = height * (logoWidth / (float) logoHeight);
                    setWatermarkLayout(finalMIvWatermark, position, imgUrl, width, height);
                }
            });
        }
    }

    public void setWatermarkLayout(ImageView watermark, int position, String imgUrl, float width, float height) {
        // Unlike the menu-layer logo, this image is added directly to the container with an
        // explicit pixel size.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) width, (int) height);
        lp.bottomMargin = RSScreenUtils.SCREEN_VALUE(14);
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(14);
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(14);
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(14);
        //1：左上角；2：右上角；3：左下角；4：右下角
        switch (position) {
            case 1:
                lp.gravity = Gravity.START;
                break;
            case 2:
                lp.gravity = Gravity.END;
                break;
            case 3:
                lp.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case 4:
                lp.gravity = Gravity.END | Gravity.BOTTOM;
                break;
        }
        watermark.setVisibility(VISIBLE);
        watermark.setLayoutParams(lp);
        // Removing first lets the same ImageView be placed again on a later call, since addView
        // rejects a child that already has a parent; re-adding also moves it to the end of the
        // child list.
        removeView(watermark);
        addView(watermark);
        // A raised Z (API 21+) keeps the logo above the player, menu and state layers regardless
        // of child order.
        watermark.setZ(2);
        // Loading is skipped when GlideImageUtils reports the context unusable, leaving the view
        // empty but laid out.
        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext()).load(imgUrl).into(watermark);
        }
    }

    /**
     * Used whenever no URL is known yet, from a resumed network, a retry or a tap on the
     * first-loading view.
     */
    private void requestAuth() {
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            onNetStateChange(0);
        } else {
            logic.getAuth(curVid, curAiQiYiId, authToken, USER_ID, UU_ID);
        }
    }

    public View getTimeLabelLayer() {
        return menuView.getTimeLabelLayer();
    }

    /**
     * Marks the instance released first, so auth or render callbacks still in flight stop and
     * detach it. The listener and tick listener are cleared before the layers and logic are
     * destroyed and the players are stopped. The view is not removed from its parent here.
     */
    public void destroyVdieo(){
        isReleased = true;
        // Event 10 marks destruction in the act=1003 stream.
        sendEvent(10);

        apListener = null;

        RSSecTask.shared().setSecListener(null);

        isInView = false;
        logic.destroy();
        stateView.destroy();
        menuView.destroy();

        if (mIQYPlayer != null) {
            mIQYPlayer.stop();
        }
        if(mVideo != null){
            mVideo.stop();
        }
    }

    public void setScoreCutMax(int v){
        scoreCutMax = v;
    }

    /**
     * Forwarded to whichever players exist; the system player gets this container back on wakeup
     * as its event target.
     */
    public void sleepVideo(){
        if (mIQYPlayer != null) {
            mIQYPlayer.Sleep();
        }
        if(mVideo != null){
            mVideo.sleepVideo();
        }
    }

    public void wakeupVideo(){
        if (mIQYPlayer != null) {
            mIQYPlayer.Wakeup();
        }
        if(mVideo != null){
            mVideo.wakeUpVideo(this);
        }
    }

    /**
     * Exceptions from stopping are printed and swallowed so the optional detach still runs.
     */
    public void stop(boolean removeFlag) {
        try {
            if (mIQYPlayer != null) {
                mIQYPlayer.stop();
            }
            if (mVideo != null) {
                mVideo.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (removeFlag) {
            removeFromParent();
        }
    }

    /**
     * Clears curVid and curInd, so callers that still need them, like onEnd, must read them first.
     * Exceptions are swallowed, so a failure part-way leaves the remaining steps undone.
     */
    public void removeFromParent() {
        try {
            curVid = "";
            curInd = -1;
            isInView = false;

            // Stops progress ticks reaching this view once it is detached.
            RSSecTask.shared().setSecListener(null);

            stateView.resetStateView();
            menuView.resetMenu();

            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }

        } catch (Exception e) {
        }
    }

    public void setCurInd(int i){
        curInd = i;
    }

    /**
     * Network type 1 shows the mobile-data prompt unless mExtraListener.forcePlayFilter returns
     * true, type 0 shows the no-network view, and any other type plays. For example, on mobile
     * with a filter returning true, the native player starts at lastCurPos.
     */
    public void startPlay(String url) {
        this.curUrl = url;

        //不续播时从头开始
        lastCurPos = mCanContinuousPlay ? lastCurPos : 0;

        int curNet = RSNetUtils.getNetConnectType(getContext());

        boolean froceLoad = false;
        if (mExtraListener != null) {
            froceLoad = mExtraListener.forcePlayFilter(curNet);
        }
        // Stored so that onNetStateChange only reacts to a later change.
        curNetType = curNet;

        if (curNetType == 1 && !froceLoad) {
            stateView.setMobileState();
        } else if (curNetType == 0) {
            stateView.setNoNetState();
        } else {
            if (mIQYPlayer != null) {
                stateView.setFirstLoadingState();
                playVideo(1);
            } else if (mVideo != null) {
                // The system player path sets isInView and clears mIsError itself, because it does
                // not go through playVideo.
                isInView = true;
                mIsError = false;
                if (!mCanContinuousPlay) {
                    // The overload without a position starts at 0, matching the reset of
                    // lastCurPos above.
                    mVideo.setPlayUrl(url, false, true, false);
                } else {
                    mVideo.setPlayUrl(url, false, true, false, lastCurPos);
                }
                ToastUtil.showTestToast("当前使用系统播放器");
            }
        }
    }

    /**
     * Only called with playType 1 in this class. Type 1 builds options from the tvid with the
     * start time lastCurPos; the other branch uses setVid with type 5 and no start time. The user
     * info is null when not logged in, and both branches pass the current bit stream and member
     * state.
     */
    private void playVideo(int playType) {
        mIsError = false;
        mPlayType = playType;
        IQYPlayer.Option.UserInfo userInfo = null;
        if (LoginUtils.isLogin()) {
            userInfo = new IQYPlayer.Option.UserInfo();
            // 爱奇艺passportId
            userInfo.passport_id = SSPreference.getInstance().getIqiUid();
            userInfo.passport_cookie = SSPreference.getInstance().getAuthCookie();
        }
        IQYPlayer.Option option = (playType == 1) ? new IQYPlayer.Option.Build().setTvid(curQiPuId).
                setType(1).
                setBitstream(mCurrentBitStream).
                setStartTime(lastCurPos).
                setmUserInfo(userInfo).setExtend_info(TYGiraffePlayer2.getMemberState(true)).setUser_type(TYGiraffePlayer2.getMemberState(false)).
                build() :
                new IQYPlayer.Option.Build().
                        setVid(curQiPuId).
                        setType(5).
                        setBitstream(mCurrentBitStream).
                        setmUserInfo(userInfo).setExtend_info(TYGiraffePlayer2.getMemberState(true)).setUser_type(TYGiraffePlayer2.getMemberState(false)).
                        build();
        // The player is made visible and configured before start; the connection type is set from
        // the current network on each play.
        mIQYPlayer.setVisibility(VISIBLE);
        mIQYPlayer.setVideoPotion(option);
        // 设置网络的连接状态
        mIQYPlayer.setConnType(IntenetUtil.geIQItNetworkState(getContext()));
        mIQYPlayer.start();

        ToastUtil.showTestToast("当前使用爱奇艺播放器");

        Logcat.e(TAG, "showPlayerWithVid playVideo: vid " + curVid + " qipuid " + curAiQiYiId + " playType " + playType);
    }

    /**
     * Both 0 (no network) and 1 (mobile) pause the player and show the matching prompt. Any other
     * type shows the playing state and resumes, or requests authorization when no URL has been
     * received yet.
     */
    public void onNetStateChange(int nt) {
        if (curNetType != nt) {
            curNetType = nt;

            if (curNetType == 0) {
                stateView.setNoNetState();
                if (mIQYPlayer != null) {
                    mIQYPlayer.onVideoPaused();
                }
                if (mVideo != null) {
                    mVideo.pause();
                }
            } else if (curNetType == 1) {
                stateView.setMobileState();
                if (mIQYPlayer != null) {
                    mIQYPlayer.onVideoPaused();
                }
                if (mVideo != null) {
                    mVideo.pause();
                }
            } else {
                stateView.setPlayingState();
                onVideoResumedInner();
            }
        }
    }

    /**
     * An empty curUrl means authorization never succeeded or failed, so there is nothing to
     * resume.
     */
    private void onVideoResumedInner() {
        if (!TextUtils.isEmpty(curUrl)) {
            if (mIQYPlayer != null) {
                mIQYPlayer.onVideoResumed();
            }
            if (mVideo != null) {
                mVideo.resume();
            }
        } else {
            requestAuth();
        }
    }


    @Override
    public void prepair() {
        sendEvent(1);
    }

    @Override
    public void readyToPlay(int totLen) {
        this.totLen = totLen;
        if (isFirstPlay) {
            isFirstPlay = false;

            if (mVideo != null) {
                boolean curMuteState = true;
                if (null != apListener) {
                    curMuteState = apListener.getCurMuteState();
                }

                if (curMuteState) {
                    mVideo.setMute(true);
                    menuView.setMuteState();
                } else {
                    mVideo.setMute(false);
                    menuView.setUnMuteState();
                }
            }
        }

        if (menuView != null) {
            if (mVideo != null) {
                menuView.refDur(0, mVideo.getTotLen());
            }
        }

        sendEvent(2);
    }

    /**
     * 视频资源加载就绪
     */
    private void readyToPlay() {
        // The first ready applies the stored mute state to the native player; later renders keep
        // whatever the user toggled.
        if (isFirstPlay) {
            isFirstPlay = false;

            if (mIQYPlayer != null) {
                boolean curMuteState = true;
                if (null != apListener){
                    curMuteState = apListener.getCurMuteState();
                }

                if (curMuteState){
                    mIQYPlayer.setMute(true);
                    menuView.setMuteState();
                }else{
                    mIQYPlayer.setMute(false);
                    menuView.setUnMuteState();
                }
            }
        }

        if (menuView != null) {
            if (mIQYPlayer != null) {
                // getDuration is cast to int for the menu's duration label.
                menuView.refDur(0, (int) mIQYPlayer.getDuration());
            }
        }

        sendEvent(2);
    }

    @Override
    public void onRenderStart() {
        // 播放器渲染回调
        readyToPlay();

        menuView.showTitleAnim();
        menuView.startPlayintAnim();
        stateView.setPlayingState();

        RSSecTask.shared().setSecListener(this);
        RSSecTask.shared().startTask();

        startCutScore = true;
        scoreCut = 0;

        if(isReleased)
        {
            this.stop(true);
        }
    }

    @Override
    public void onError(MctoPlayerError player) {
        // 爱奇艺播放器错误回调
        mIsError = true;
        onError();
    }

    @Override
    public void onError() {
        RSSecTask.shared().setSecListener(null);

        if (mIQYPlayer != null) {
            mIQYPlayer.onVideoPaused();
        }

        if (mVideo != null) {
            mVideo.pause();
        }

        sendEvent(3);
        stateView.setErrorState();  // 播放失败
    }

    @Override
    public void onLoadingStart() {
        if (mIsError) {
            return;
        }
        stateView.setBufferingState();
        sendEvent(5);
    }

    @Override
    public void onLoadingEnd() {
        stateView.setBufferingEndState();
        sendEvent(6);
    }

    @Override
    public void onEnd() {
        RSSecTask.shared().setSecListener(null);
        // The vid and index are saved before removeFromParent clears them, so onPlayNext receives
        // the video that just ended.
        int ind = curInd;
        String vid = curVid;

        removeFromParent();

        stateView.setEndState();
        menuView.stopPlayintAnim();

        // Event 7 is posted after removeFromParent, so its vid field is already empty.
        sendEvent(7);

        if(apListener != null){
            apListener.onPlayNext(vid, ind);
        }
    }

    @Override
    public void onShowLog(boolean showWithToast, String log){
        try{
            if(showWithToast){
                ToastUtil.showTestToast(log);
            }else{
                ToastUtil.showTestToast2(getContext(), log);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoPaused() {
        sendEvent(8);

        RSSecTask.shared().setSecListener(null);

        menuView.stopPlayintAnim();
    }

    @Override
    public void onVideoResumed() {
        sendEvent(9);

        RSSecTask.shared().setSecListener(this);

        menuView.startPlayintAnim();
    }

    public void setPlayerTimeLineVisible(int vis) {
        if (menuView != null && menuView.getTimeLabelLayer() != null) {
            menuView.getTimeLabelLayer().setVisibility(vis);
        }
    }


    @Override
    public void onAuthSucc(String url, String qiPuId, String format) {
        if(isReleased)
        {
            this.stop(true);
        }
        else
        {
            try{
                mCurrentBitStream = VideoFormatToBidUtils.getBitStreamFromFormat(Integer.parseInt(format));
            }catch (Exception e){
                e.printStackTrace();
            }
            curQiPuId = qiPuId;
            this.startPlay(url);
        }
    }


    @Override
    public void onAuthFaild() {

        // Clearing curUrl makes retry and the first-loading tap request authorization again
        // instead of replaying.
        if(!isReleased)
        {
            this.curUrl = "";
            RSSecTask.shared().setSecListener(null);
            stateView.setAuthFaildState();
        }
    }

    /**
     * 视频重新播放
     *
     */
    @Override
    public void onRetryClicked() {
        // Event 4 marks a retry; with no URL yet it requests authorization instead.
        sendEvent(4);

        if (!TextUtils.isEmpty(curUrl)) {
            if (mIQYPlayer != null) {
                // lastCurPos is kept, so playVideo(1) starts the native player at the last
                // position.
                replaySeek = lastCurPos;

                stateView.setFirstLoadingState();
                playVideo(1);

                replaySeek = 0;
            }

            if (mVideo != null) {
                // The saved position is moved into replaySeek and lastCurPos is zeroed, so it is
                // applied only once.
                replaySeek = lastCurPos;
                lastCurPos = 0;
                stateView.setFirstLoadingState();
                // The system player is reloaded from the URL at replaySeek when it has no URL.
                // Otherwise it retries at replaySeek.
                if (!mVideo.hasUrl()) {
                    stateView.setFirstLoadingState();
                    mVideo.setPlayUrl(curUrl, false, true, false, replaySeek);
                } else {
                    mVideo.retryPlay(replaySeek);
                }
                replaySeek = 0;
            }
        } else {
            requestAuth();
        }
    }

    @Override
    public void onGnetContinueClicked() {
        stateView.setPlayingState();
        //尚未开始播放时重新播放
        if (mIQYPlayer != null) {
            if (mIQYPlayer.getTime() <= 0) {
                onRetryClicked();
            } else {
                mIQYPlayer.onVideoResumed();
            }
        }

        if (mVideo != null) {
            if (mVideo.getCurPos() <= 0) {
                onRetryClicked();
            } else {
                mVideo.resume();
            }
        }

        if (mExtraListener != null) {
            mExtraListener.onMobileNetContinueClicked();
        }
    }

    @Override
    public void onBuyClicked() {
        if(apListener != null){
            apListener.onBuyClick(curVid, curInd);
        }
    }

    @Override
    public void onFirstLoadingClicked() {
        if (!TextUtils.isEmpty(curUrl)) {
            this.onPlayerClick();
        } else {
            requestAuth();
        }
    }

    public void onPlayerClick() {
        if(apListener != null){
            apListener.onPlayerClick(curVid, curInd);
        }
    }

    @Override
    public void onSecTaskExcute() {
        if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
            int curPos = (int) mIQYPlayer.getTime();
            int totLen = (int) mIQYPlayer.getDuration();
            lastCurPos = curPos;
            if (menuView != null) {
                menuView.refDur(curPos, totLen);
            }
            if (mExtraListener != null) {
                mExtraListener.onProgressChanged(curPos, totLen);
            }
        }

        if (mVideo != null && mVideo.isPlaying()) {
            int curPos = mVideo.getCurPos();
            int totLen = mVideo.getTotLen();
            lastCurPos = curPos;
            if (menuView != null) {
                menuView.refDur(curPos, totLen);
            }
            if (mExtraListener != null) {
                mExtraListener.onProgressChanged(curPos, totLen);
            }
        }

        // mSecuMills and the score countdown advance on every tick, even when neither player is
        // playing.
        ++mSecuMills;

        // For example, with the default scoreCutMax of 30, the 30th tick after a render start
        // calls onReportScore once and stops the countdown until the next render.
        if(startCutScore){
            ++scoreCut;
            if(scoreCut == scoreCutMax){
                startCutScore = false;
                if(apListener != null){
                    apListener.onReportScore();
                }
            }
        }

        // The report is checked before the increment, so it is posted on the first tick (loopCount
        // 0) and then on every 120th tick. After passing 10000 the counter wraps to 1, and reports
        // resume when it reaches 120.
        if(loopCount % 120 == 0){
            try{
                RSDataPost.shared().addEvent("&plid="+session+"&frequency=120&vv_type=0&vid="+curVid+"&act=1004&play_time="+mSecuMills);
            }catch (Exception e){
            }
        }
        ++loopCount;

        if(loopCount > 10000){
            loopCount = 1;
        }
    }

    /**
     * vip试看开始结束时间
     */
    @Override
    public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {

    }

    @Override
    public void onSeekDone() {

    }

    public void setCanContinuousPlay(boolean can) {
        mCanContinuousPlay = can;
    }

    /**
     * 获取当前的视频标识
     */
    public String getCurVid() {
        return curVid;
    }

    /**
     * 获取播放的当前位置
     */
    public int getCurPosi() {
        if (null != mVideo) {
            return mVideo.getCurPos();
        } else if (null != mIQYPlayer) {
            return (int) mIQYPlayer.getTime();
        }
        return 0;
    }

    /**
     * 获取播放的总时长
     */
    public int getTotalLen() {
        if (null != mVideo) {
            return mVideo.getTotLen();
        } else if (null != mIQYPlayer) {
            return (int) mIQYPlayer.getDuration();
        }
        return 0;
    }

    /**
     * True only when a player exists, the view is in play and the state view is in neither state
     * 6001 nor state 3001. Both branches apply the same test.
     */
    public boolean canOpe() {
        if (mVideo != null) {
            return !isInView || stateView.curState == 6001 || stateView.curState == 3001 ? false : true;
        }
        return null != mIQYPlayer && isInView && stateView.curState != 6001 && stateView.curState != 3001;
    }


    //act=1003
    public void sendEvent(int eventType){
        try{
            RSDataPost.shared().addEvent("&plid="+session+"&vv_type=0&vid="+curVid+"&type="+eventType+"&screen_type=5&act=1003"+repString+"&play_time="+lastCurPos);
        }catch (Exception e){

        }
    }

    public interface OnFeedPlayerExtraListener {
        /**
         * Receives the current network type code; returning true lets playback start on mobile
         * data without the prompt.
         */
        boolean forcePlayFilter(int netType);

        void onMobileNetContinueClicked();

        void onProgressChanged(int curPos, int totLen);
    }
}
