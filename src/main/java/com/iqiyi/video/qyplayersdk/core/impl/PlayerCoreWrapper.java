/*
 * Wraps one player core, chosen in initPlayerCore as QYSystemCore or QYBigCorePlayerCore, and owns
 * the render view, watermark and mask views it places inside a parent ViewGroup. Control calls are
 * mostly forwarded through a gate on the AtomicInteger mState, which counts calls in progress and
 * turns negative once dispose runs, so a disposed wrapper returns defaults instead of touching the
 * core. Init, the big-core SetVideoPath and Release go to the core as messages on
 * MessagesHandlerThread. View creation, size refreshes and view removal run on the main thread
 * through the IScheduledAsyncTask taken from the callback. The expected order is constructor,
 * initPlayerCore, buildPlayer, then setVideoPath (which also builds the views), then playback
 * calls, and finally dispose and release.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.MessagesHandlerThread;
import com.iqiyi.video.qyplayersdk.core.QYSystemCore;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.core.message.Init;
import com.iqiyi.video.qyplayersdk.core.message.Release;
import com.iqiyi.video.qyplayersdk.core.message.SetVideoPath;
import com.iqiyi.video.qyplayersdk.core.view.IQYRenderView;
import com.iqiyi.video.qyplayersdk.core.view.QYSurfaceView;
import com.iqiyi.video.qyplayersdk.core.view.QYTextureView;
import com.iqiyi.video.qyplayersdk.interceptor.IAudioTrackInterceptor;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.IDisposable;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.config.IQYPlayerCtrlConfigObserver;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleTailInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.VideoWaterMarkInfo;
import com.iqiyi.video.qyplayersdk.util.TraceUtils;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.ixsatro.iqy.player.lib.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

public class PlayerCoreWrapper implements IPlayerCore, IDisposable, IQYPlayerCtrlConfigObserver {

    /**
     * Value of mState when no gated call is in progress and the wrapper has not been disposed.
     */
    private static final int ON_IDLE = 0;
    /**
     * As an int this is -1073741824, so once dispose stores it every gated call sees a negative
     * old value and skips the core; the magnitude leaves room for a huge number of increments
     * before the counter could climb back to zero.
     */
    private static final int ON_RELEASE = 0xC0000000;
    /**
     * Holds the Init, SetVideoPath and Release messages, so those core operations run off the
     * caller's thread in the order they were added.
     */
    private final MessagesHandlerThread mHandlerThread;
    /**
     * Assigned only by initPlayerCore and null before it; null-checked pass-throughs then return
     * defaults, while gated calls dereference it directly and so depend on initPlayerCore having
     * run.
     */
    private AbstractPlayerCore playerCore;
    private IQYRenderView mRenderView;
    private View mWaterMarkLy;
    private View mSurfaceMaskView;
    private IPlayCoreCallback mPlayCoreCallback;
    /**
     * Container that receives the render view at index 0, the watermark at index 1 and the mask at
     * index 2.
     */
    private ViewGroup parentView;
    /**
     * Set by onActivityStop when it detaches the render view, and cleared by onActivityStart when
     * it puts the view back.
     */
    private boolean mSurfaceViewRemovedonActivityStop;
    /**
     * Opt-in switch read by onActivityStop; while false the render view stays attached across
     * activity stop.
     */
    private boolean mShouldRemoveSurfaceOnActivityStop;
    private QYPlayerControlConfig mQYPlayerCtrlConfig;
    private IQYRenderView.IRenderCallback mRenderCallback;
    /**
     * Kept so that a render view created later in doCreateSurfaceViewAndWaterMark receives the
     * same pre-logic as the current one.
     */
    IQYRenderView.IPreLogicWithVideoSizeChange mPreLogic;
    private IScheduledAsyncTask mScheduledAsyncTask;
    /**
     * Last reported video size; videoSizeChanged reuses it to skip unchanged reports, and it is
     * cancelled and reposted instead of being queued again next to an older copy.
     */
    private RefreshRenderViewTask mRefreshRenderViewTask;
    private Context mContext;
    private final String mInstanceId;

    private final String TAG;
    /**
     * Serves two purposes: a value of zero or more is the number of gated calls running now, and a
     * negative value means disposed; isCoreActive and isDisposed read these two ranges.
     */
    private AtomicInteger mState;

    /**
     * iPlayCoreCallback must be non-null because its scheduled task is read at once; a null
     * controlConfig keeps the default config. mScheduledAsyncTask is set only here, so it is fixed
     * for the wrapper's lifetime.
     */
    public PlayerCoreWrapper(Context context, IPlayCoreCallback iPlayCoreCallback, ViewGroup viewGroup, QYPlayerControlConfig controlConfig, String id) {
        mHandlerThread = new MessagesHandlerThread();
        mWaterMarkLy = null;
        mSurfaceMaskView = null;
        mQYPlayerCtrlConfig = QYPlayerControlConfig.getDefault();
        mState = new AtomicInteger(ON_IDLE);
        this.mInstanceId = id;
        this.TAG = "{Id:" + mInstanceId + "} {PlayerCoreWrapper}";
        mHandlerThread.setInstanceId(mInstanceId);

        if (controlConfig != null) {
            mQYPlayerCtrlConfig = controlConfig;
        }
        mScheduledAsyncTask = iPlayCoreCallback.getScheduledAsyncTask();
        mPlayCoreCallback = iPlayCoreCallback;

        setParentView(viewGroup, context);
    }

    /**
     * Must run before buildPlayer, setVideoPath and any gated call. For example, coreType 1 with
     * force off builds the big core, while coreType 0, or any type with force on, builds
     * QYSystemCore; calling it again replaces the core without releasing the old one.
     */
    public void initPlayerCore(Context context, int coreType) {
        PlayerSdkLog.e("PLAY_SDK_CORE", TAG, " forceUseSystemCore:", mQYPlayerCtrlConfig.isForceUseSystemCore(), " coreType:" + coreType);

        // 只有coreType为1且未强制使用系统内核时才使用大核
        if (mQYPlayerCtrlConfig.isForceUseSystemCore() || coreType != 1) {
            this.playerCore = new QYSystemCore(context, mPlayCoreCallback, mInstanceId);
        } else {
            this.playerCore = new QYBigCorePlayerCore(context, mPlayCoreCallback, mQYPlayerCtrlConfig, mInstanceId);
        }

    }

    @Override
    public void setParentView(ViewGroup viewGroup, Context context) {
        parentView = viewGroup;
        mContext = context;
    }

    @Override
    public void setAudioTrackInterceptor(IAudioTrackInterceptor audioTrackInterceptor) {
        if (playerCore != null) {
            playerCore.setAudioTrackInterceptor(audioTrackInterceptor);
        }
    }

    @Override
    public void setParentView(ViewGroup viewGroup) {
        parentView = viewGroup;
    }

    @Override
    public void useSameSurfaceTexture(boolean use) {
        if (null != mRenderView) {
            mRenderView.useSameSurfaceTexture(use);
        }
    }

    @Override
    public void resetInterceptor() {
        if (null != playerCore) {
            playerCore.resetInterceptor();
        }
    }

    @Override
    public void resetBufferInterceptor() {
        if (playerCore != null) {
            playerCore.resetBufferInterceptor();
        }
    }

    @Override
    public void setFixedSize(int width, int height) {
        if (null != mRenderView) {
            mRenderView.setFixedSize(width, height);
        }
    }

    @Override
    public void resetVideoRatio() {
        if (mRenderView != null) {
            mRenderView.resetRatio();
        }

        if (PlayerSwitchHelper.isSupSurfaceOpt()) {
            if (null != mRefreshRenderViewTask) {
                if (mScheduledAsyncTask != null) {
                    mScheduledAsyncTask.cancelInMainThread(mRefreshRenderViewTask);
                }
                mRefreshRenderViewTask = null;
            }
        }
    }

    @Override
    public Pair<Integer, Integer> getCurrentVideoWidthHeight() {
        if (mRenderView != null) {
            return mRenderView.getCurrentVideoWidthHeight();
        }
        return null;
    }

    @Override
    public void setSurfaceFrameRate(float frameRate) {
        if (playerCore != null) {
            playerCore.setSurfaceFrameRate(frameRate);
        }
    }

    @Override
    public void cancelSetNextMovie() {
        if (playerCore != null) {
            playerCore.cancelSetNextMovie();
        }
    }

    @Override
    public ViewGroup.LayoutParams getSurfaceLayoutParams() {
        if (mRenderView != null) {
            return mRenderView.getLayoutParams();
        }
        return null;
    }

    @Override
    public int getCoreType() {
        if (playerCore != null) {
            return playerCore.getCoreType();
        }
        return -1;
    }

    @Override
    public void wakeupIfNeed() {
        if (playerCore != null) {
            playerCore.wakeupIfNeed();
        }
    }

    @Override
    public void Zoom(int type, String param) {
        if (playerCore != null) {
            playerCore.Zoom(type, param);
        }
    }

    @Override
    public boolean isPlayBackground() {
        if (playerCore != null) {
            return playerCore.isPlayBackground();
        }

        return false;
    }

    @Override
    public void initMovieJson() {
        if (playerCore != null) {
            playerCore.initMovieJson();
        }
    }

    @Override
    public boolean startNextMovie() {
        boolean started = false;
        // getAndIncrement returns the old value, so zero or more means not disposed; the core runs
        // and finally undoes the increment even if the core throws. For example, idle 0 becomes 1
        // during the call and returns to 0. When disposed, -1073741824 becomes -1073741823 and is
        // restored without calling the core, and false is returned.
        if (mState.getAndIncrement() >= 0) {
            try {
                started = this.playerCore.startNextMovie();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return started;
    }

    @Override
    public void setVideoViewOffset(Integer xOffset, Integer yOffset) {
        if (mRenderView != null) {
            mRenderView.setVideoViewOffset(xOffset, yOffset);
        }
    }

    @Override
    public Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter() {
        if (mRenderView != null) {
            return mRenderView.getFullScrrenSurfaceLayoutParameter();
        }

        return null;
    }

    @Override
    public void setFullScreenTopBottomMargin(Pair<Integer, Integer> pair) {
        if (mRenderView != null) {
            mRenderView.setFullScreenTopBottomMargin(pair);
        }
    }


    @Override
    public void addViewAboveRenderView(View view, ViewGroup.LayoutParams layoutParams) {
        // Does nothing unless the container, the view and an attached-capable render view all
        // exist.
        if (parentView == null || view == null || mRenderView == null || mRenderView.getView() == null) {
            return;
        }

        // The view is pulled out of any current parent first, since addView refuses a view that
        // already has one.
        final ViewParent parent = view.getParent();

        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }

        // If the render view is not a child of parentView (index -1), the view has already been
        // detached from its old parent and ends up attached nowhere.
        if (parentView.indexOfChild(view) == -1) {
            int index = parentView.indexOfChild(mRenderView.getView());
            if (index >= 0) {
                // Inserting at index + 1 places the view directly above the render view in drawing
                // order, yet below overlays added after it.
                parentView.addView(view, index + 1, layoutParams);
            }
        }
    }

    @Override
    public void removeViewAboveRenderView(View view) {
        if (parentView == null || view == null) {
            return;
        }

        parentView.removeView(view);
    }

    @Override
    public void releaseRenderView() {
        if (mRenderView != null) {
            if (mRenderCallback != null) {
                mRenderView.removeRenderCallback(mRenderCallback);
                mRenderCallback = null;
            }
            mRenderView = null;
        }

        if (mWaterMarkLy != null) {
            mWaterMarkLy = null;
        }

    }

    /**
     * Touches views, so it runs on the main thread: it builds a render view when none exists or
     * its type differs from the config, attaches it when it has no parent, then applies sizing
     * from the config.
     */
    private void doCreateSurfaceViewAndWaterMark(final Context context) {

        TraceUtils.beginSection(TAG + ".createSurfaceViewAndWaterMark");

        boolean useSurfaceView = false;
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "; createSurfaceViewAndWaterMark:" + mQYPlayerCtrlConfig.getSurfaceType());

        // Surface type 1 selects QYSurfaceView; every other value selects QYTextureView, which
        // alone also gets the texture-reuse and release options.
        if (mQYPlayerCtrlConfig.getSurfaceType() == 1) {
            useSurfaceView = true;
        }

        if (null == mRenderView || mRenderView.getType() != mQYPlayerCtrlConfig.getSurfaceType()) {
            if (mRenderView != null) {
                // When an existing view is replaced, it is only removed from the container; the
                // watermark and mask already exist, so inflation is skipped on this path.
                parentView.removeView(mRenderView.getView());
            } else {
                if (null == mWaterMarkLy) {
                    // Inflated with parentView only to resolve layout params (attach false); it is
                    // attached further down, only when the render view itself gets newly added.
                    mWaterMarkLy = LayoutInflater.from(context).inflate(R.layout.qiyi_sdk_player_watermark_ly, parentView, false);
                }
                if (null == mSurfaceMaskView) {
                    mSurfaceMaskView = LayoutInflater.from(context).inflate(R.layout.qiyi_sdk_player_mask_view, parentView, false);
                }
            }

            if (useSurfaceView) {
                mRenderView = new QYSurfaceView(context, mQYPlayerCtrlConfig.getVideoScaleType(), mInstanceId);
            } else {
                mRenderView = new QYTextureView(context, mQYPlayerCtrlConfig.getVideoScaleType(), mInstanceId);
                mRenderView.useSameSurfaceTexture(mQYPlayerCtrlConfig.isUseSameSurfaceTexture());
                mRenderView.needReleaseSurface4TextureView(mQYPlayerCtrlConfig.isNeedReleaseSurface4TextureView());
            }
            mRenderView.updatePlayerCtrlConfig(mQYPlayerCtrlConfig);
            mRenderView.setZOrderTop(mQYPlayerCtrlConfig.getSurfaceZOrderOnTop());
            mRenderView.setZOrderMediaOverlay(mQYPlayerCtrlConfig.isZOrderMediaOverlay());
            mRenderView.addPlayCoreCallback(mPlayCoreCallback);
            // Links surface lifecycle to the core: a created surface reaches the core without the
            // gate, while changed and destroyed surfaces go through gated methods; each then
            // notifies mPlayCoreCallback when it is set.
            mRenderCallback = new IQYRenderView.IRenderCallback() {
                @Override
                public void onSurfaceCreated(IQYRenderView.ISurfaceHolder holder, int width, int height) {
                    PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "; onSurfaceCreated:");
                    onCoreSurfaceCreated(holder.openSurface(), width, height);

                    if (mPlayCoreCallback != null) {
                        mPlayCoreCallback.onSurfaceCreate(width, height);
                    }
                }

                @Override
                public void onSurfaceChanged(IQYRenderView.ISurfaceHolder holder, int format, int w, int h) {
                    PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "; onSurfaceChanged: width=", w, " height=", h);
                    onCoreSurfaceChanged(holder.openSurface(), format, w, h);
                    // Only a texture view forwards size changes to mPlayCoreCallback; with a
                    // surface view only the core hears about them.
                    if (mRenderView instanceof QYTextureView && mPlayCoreCallback != null) {
                        mPlayCoreCallback.onSurfaceChanged(w, h);
                    }
                }

                @Override
                public void onSurfaceDestroyed(IQYRenderView.ISurfaceHolder holder) {
                    PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "; onSurfaceDestroyed:");
                    onCoreSurfaceDestroy();

                    if (mPlayCoreCallback != null) {
                        mPlayCoreCallback.onSurfaceDestroy();
                    }
                }
            };
            mRenderView.addRenderCallback(mRenderCallback);
            if (mPreLogic != null) {
                mRenderView.setPreLogicWithVideoSizeChange(mPreLogic);
            }

            if (mRenderView.getView() != null) {
                // Uses mContext from setParentView, not the context argument, to load the
                // accessibility description.
                mRenderView.getView().setContentDescription(mContext.getResources().getString(R.string.pe_player_talkback_video_player));
            }
        }

        // The render view object is cast to View, so it must itself be a View subclass; a null
        // parent means it is new or was detached.
        ViewGroup parent = (ViewGroup) ((View) mRenderView).getParent();

        boolean needUpdateRender = false;
        ViewGroup.MarginLayoutParams lp = mQYPlayerCtrlConfig.getTargetLayoutParams();
        // Everything in this block runs only while the render view is unattached, so an already
        // placed view keeps its layout.
        if (parent == null) {
            if (lp != null) {
                //如果是surfaceview且大核走压缩模式，负的margin要去掉，并相应缩小宽高
                if (useSurfaceView && null != mPlayCoreCallback && mPlayCoreCallback.useBigCoreZoom()
                        && lp instanceof RelativeLayout.LayoutParams) {

                    // Vertical margins are checked first: if the top or bottom margin is negative,
                    // the height shrinks by both vertical margins and horizontal margins stay as
                    // given; otherwise negative left or right margins shrink the width. For
                    // example, width 1080 with left and right margins of -60 becomes width 960
                    // with both margins 0.
                    if (lp.topMargin >= 0 && lp.bottomMargin >= 0) {
                        if (lp.leftMargin >= 0 && lp.rightMargin >= 0) {
                            parentView.addView(mRenderView.getView(), 0, lp);
                        } else {
                            needUpdateRender = true;
                            // A copy is edited, so the config's target layout params keep their
                            // original values for the sizing step below.
                            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp);
                            rp.width = lp.width - (Math.abs(lp.leftMargin) + Math.abs(lp.rightMargin));
                            rp.leftMargin = 0;
                            rp.rightMargin = 0;
                            parentView.addView(mRenderView.getView(), 0, rp);
                        }
                    } else {
                        needUpdateRender = true;
                        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp);
                        rp.height = lp.height - (Math.abs(lp.topMargin) + Math.abs(lp.bottomMargin));
                        rp.topMargin = 0;
                        rp.bottomMargin = 0;
                        parentView.addView(mRenderView.getView(), 0, rp);
                    }
                } else {
                    parentView.addView(mRenderView.getView(), 0, lp);
                }

            } else {
                // Fallback order without target params: explicit width and height, then a single
                // size (a square, or match-parent under the optimisation switch), then a plain
                // add.
                if (mQYPlayerCtrlConfig.getCreateSurfaceViewWidth() > 0 && mQYPlayerCtrlConfig.getCreateSurfaceViewHeight() > 0) {
                    int surfaceW = mQYPlayerCtrlConfig.getCreateSurfaceViewWidth();
                    int surfaceH = mQYPlayerCtrlConfig.getCreateSurfaceViewHeight();
                    parentView.addView(mRenderView.getView(), 0, new ViewGroup.LayoutParams(surfaceW, surfaceH));
                } else if (mQYPlayerCtrlConfig.getCreateSurfaceViewSize() > 0) {
                    if (PlayerSwitchHelper.isSupSurfaceOpt()) {
                        parentView.addView(mRenderView.getView(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    } else {
                        int size = mQYPlayerCtrlConfig.getCreateSurfaceViewSize();
                        parentView.addView(mRenderView.getView(), 0, new ViewGroup.LayoutParams(size, size));
                    }
                } else {
                    if (PlayerSwitchHelper.isSupSurfaceOpt()) {
                        parentView.addView(mRenderView.getView(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    } else {
                        parentView.addView(mRenderView.getView(), 0);
                    }
                }
            }
            // The watermark goes to index 1 and the mask to index 2, so both draw above the render
            // view at index 0; each is added only when it has no parent yet.
            if (null != mWaterMarkLy && mWaterMarkLy.getParent() == null) {
                parentView.addView(mWaterMarkLy, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (null != mSurfaceMaskView && mSurfaceMaskView.getParent() == null) {
                parentView.addView(mSurfaceMaskView, 2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        // A configured show size wins; otherwise, if margins were rewritten, sizing falls back to
        // the original target params. For example, 1080 by 608 gives a ratio of 1.776 and
        // setVideoSize(1080, 608, ...), using the unshrunk values rather than the edited copy's.
        if (mQYPlayerCtrlConfig.getShowWidth() > 0 && mQYPlayerCtrlConfig.getShowHeight() > 0) {

            float ratio = mQYPlayerCtrlConfig.getVideoAspectRatio();
            if (ratio > 0) {
                mRenderView.setVideoWHRatio(ratio);
            }
            mRenderView.setVideoSize(mQYPlayerCtrlConfig.getShowWidth(), mQYPlayerCtrlConfig.getShowHeight(), 1, mQYPlayerCtrlConfig.getVideoScaleType(), false, 0, true);
        } else if (lp != null && needUpdateRender) {
            //margin被重设过，这里按targetlayout手动设置一下比例和尺寸
            float ratio = 1.0f * lp.width / lp.height;
            mRenderView.setVideoWHRatio(ratio);
            mRenderView.setVideoSize(lp.width, lp.height, 1, 600, false, 0, true);
        }

        TraceUtils.endSection();
    }

    @Override
    public void createSurfaceViewAndWaterMark(final Context context) {
        // Gated like the forwarding calls. Views are built only when a scheduler exists:
        // immediately on the main thread, or else posted at the front of the main queue, where the
        // posted work later runs outside the gate even if dispose has happened meanwhile.
        if (mState.getAndIncrement() >= 0) {
            try {
                if (mScheduledAsyncTask != null) {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        doCreateSurfaceViewAndWaterMark(context);
                    } else {
                        //不在主线程时，把创建任务插入主线程队列头部
                        mScheduledAsyncTask.postAtFrontOfQueueInMain(new Runnable() {
                            @Override
                            public void run() {
                                doCreateSurfaceViewAndWaterMark(context);
                            }
                        });
                    }
                }

                if (null != playerCore) {
                    //先用当前的缩放类型给内核设置一下size
                    playerCore.setVideoSize(0, 0, 0, mQYPlayerCtrlConfig.getVideoScaleType(), false, -1, true);
                }
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void buildPlayer(final PlayerSetting param, MctoPlayerUserInfo userInfo) {
        mHandlerThread.addMessage(new Init(this.playerCore, param, userInfo));
    }

    @Override
    public void setVideoPath(QYPlayerMovie param) {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "add message SetVideoPath : " + this.playerCore);

        // The big core gets SetVideoPath queued behind Init on the handler thread; other cores are
        // called synchronously under the gate. In both cases view creation follows, using
        // mContext.
        if (this.playerCore instanceof QYBigCorePlayerCore) {
            mHandlerThread.addMessage(new SetVideoPath(this.playerCore, param));
        } else {
            if (mState.getAndIncrement() >= 0) {
                try {
                    this.playerCore.setVideoPath(param);
                } finally {
                    mState.getAndDecrement();
                }
            } else {
                mState.getAndDecrement();
            }

        }

        // Runs even when the gate skipped the core call, so views can still be built after
        // dispose.
        createSurfaceViewAndWaterMark(mContext);
    }

    @Override
    public void start() {
        if (mState.getAndIncrement() >= 0) {
            try {
                this.playerCore.start();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void pause() {
        if (mState.getAndIncrement() >= 0) {
            try {
                this.playerCore.pause();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void stop() {
        if (mState.getAndIncrement() >= 0) {
            try {
                this.playerCore.stop();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }


    @Override
    public void seekTo(long position) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.seekTo(position);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public int getBufferLength() {
        int bufferLength = 0;
        if (mState.getAndIncrement() >= 0) {
            try {
                bufferLength = playerCore.getBufferLength();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return bufferLength;
    }

    @Override
    public void setVolume(int leftVolume, int rightVolume) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.setVolume(leftVolume, rightVolume);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void setMute(int muteType) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.setMute(muteType);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void setMuteWithIntercept(int muteType) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.setMuteWithIntercept(muteType);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void changeRate(PlayerRate playerRate) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.changeRate(playerRate);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }


    @Override
    public void changeZqyhRateAndAudioTrack(PlayerRate playerRate, AudioTrack audioTrack) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.changeZqyhRateAndAudioTrack(playerRate, audioTrack);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public QYVideoInfo getVideoInfo() {
        QYVideoInfo videoInfo = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                videoInfo = playerCore.getVideoInfo();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return videoInfo;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        if (mState.getAndIncrement() >= 0) {
            try {
                duration = playerCore.getDuration();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long currentPosition = 0;
        if (mState.getAndIncrement() >= 0) {
            try {
                currentPosition = playerCore.getCurrentPosition();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return currentPosition;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.setSurface(surface);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void setNextMovieInfo(QYPlayerMovie nextMovie) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.setNextMovieInfo(nextMovie);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public String invokeQYPlayerCommand(int cmd, String jsonStr) {
        // A disposed wrapper returns an empty string here, just as the other gated getters fall
        // back to 0, false or null.
        String result = "";
        if (mState.getAndIncrement() >= 0) {
            try {
                result = playerCore.invokeQYPlayerCommand(cmd, jsonStr);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return result;
    }

    @Override
    public String invokeQYPlayerAdCommand(int cmd, String jsonStr) {
        String result = "";
        if (mState.getAndIncrement() >= 0) {
            try {
                result = playerCore.invokeQYPlayerAdCommand(cmd, jsonStr);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return result;
    }

    @Override
    public void setLiveMessage(int message, String cmd) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.setLiveMessage(message, cmd);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }


    @Override
    public void stopLoad() {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.stopLoad();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void startLoad() {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.startLoad();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void login(MctoPlayerUserInfo mctoPlayerUserInfo) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.login(mctoPlayerUserInfo);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void logout() {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.logout();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public long getEPGServerTime() {
        long serverTime = 0;
        if (mState.getAndIncrement() >= 0) {
            try {
                serverTime = playerCore.getEPGServerTime();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return serverTime;
    }

    @Override
    public int getAdsTimeLength() {
        int adsTimeLength = 0;
        if (mState.getAndIncrement() >= 0) {
            try {
                adsTimeLength = playerCore.getAdsTimeLength();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return adsTimeLength;
    }

    @Override
    public String getMovieJSON() {
        String movieJson = "";
        if (mState.getAndIncrement() >= 0) {
            try {
                movieJson = playerCore.getMovieJSON();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return movieJson;
    }

    @Override
    public MctoPlayerVideostream getCurrentBitRate() {
        MctoPlayerVideostream mctoPlayerVideostream = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                mctoPlayerVideostream = playerCore.getCurrentBitRate();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return mctoPlayerVideostream;
    }

    @Override
    public List<PlayerRate> getAllBitRates() {
        List<PlayerRate> list = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                list = playerCore.getAllBitRates();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return list;
    }

    @Override
    public List<PlayerRate> getRestrictedRates() {
        List<PlayerRate> list = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                list = playerCore.getRestrictedRates();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return list;
    }

    /**
     * Returns an empty array rather than null when no core exists.
     */
    @Override
    public int[] getVipTypes() {
        if (playerCore != null) {
            return playerCore.getVipTypes();
        }
        return new int[0];
    }

    @Override
    public List<String> getAllVidList() {
        if (playerCore != null) {
            return playerCore.getAllVidList();
        }
        return null;
    }

    @Override
    public VideoWaterMarkInfo getWaterMarkInfo() {
        VideoWaterMarkInfo videoWaterMarkInfo = null;
        if (null != playerCore) {
            return playerCore.getWaterMarkInfo();
        }
        return videoWaterMarkInfo;
    }

    @Override
    public TitleTailInfo getTitleTailInfo() {
        if (null != playerCore) {
            return playerCore.getTitleTailInfo();
        }
        return null;
    }

    @Override
    public String getTitleTailJson() {
        if (null != playerCore) {
            return playerCore.getTitleTailJson();
        }
        return null;
    }

    @Override
    public SubtitleInfo getSubtitleInfo() {
        SubtitleInfo subtitleInfo = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                subtitleInfo = playerCore.getSubtitleInfo();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return subtitleInfo;
    }

    @Override
    @Deprecated
    public void changeSubtitle(Subtitle subtitle) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.changeSubtitle(subtitle);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void changeSubtitle(String subtitleId) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.changeSubtitle(subtitleId);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public AudioTrackInfo getAudioTrackInfo() {
        AudioTrackInfo audioTrackInfo = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                audioTrackInfo = playerCore.getAudioTrackInfo();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return audioTrackInfo;
    }

    @Override
    public JSONArray getOnlyYouData() {
        JSONArray onlyYouData = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                onlyYouData = playerCore.getOnlyYouData();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return onlyYouData;
    }

    @Override
    public String getMultiViewData() {
        String multiViewData = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                multiViewData = playerCore.getMultiViewData();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return multiViewData;
    }

    @Override
    public MovieJsonEntity getMovieJsonEntity() {
        MovieJsonEntity movieJsonEntity = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                movieJsonEntity = playerCore.getMovieJsonEntity();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return movieJsonEntity;
    }

    @Override
    public AudioTrack getCurrentAudioTrack() {
        AudioTrack audioTrack = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                audioTrack = playerCore.getCurrentAudioTrack();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return audioTrack;
    }

    @Override
    public PlayerRate getCurrentRateFromCore() {
        PlayerRate playerRate = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                playerRate = playerCore.getCurrentRateFromCore();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return playerRate;
    }

    @Override
    public void clearFullScreenTopBottomMargin() {
        if (mRenderView != null) {
            mRenderView.clearFullScreenTopBottomMargin();
        }
    }

    @Override
    public void updateLiveSubtitleInfo() {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.updateLiveSubtitleInfo();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public Object getWindow() {
        if (mState.getAndIncrement() >= 0) {
            try {
                return playerCore.getWindow();
            } finally {
                mState.getAndDecrement();
            }
        }

        mState.getAndDecrement();
        return null;
    }

    @Override
    public void setPlayBackground(boolean playBackground) {
        if (playerCore != null) {
            playerCore.setPlayBackground(playBackground);
        }
    }

    @Override
    public void setPlayBackgroundInAdvance(boolean playBackground) {
        if (playerCore != null) {
            playerCore.setPlayBackgroundInAdvance(playBackground);
        }
    }

    @Override
    public void setPlayAudioModeAd(boolean playAudioMode) {
        if (playerCore != null) {
            playerCore.setPlayAudioModeAd(playAudioMode);
        }
    }

    @Override
    public void setSleep() {
        if (playerCore != null) {
            playerCore.setSleep();
        }
    }

    @Override
    public void changeAudioTrack(AudioTrack audioTrack) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.changeAudioTrack(audioTrack);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public View getWaterMarkLy() {
        return mWaterMarkLy;
    }

    @Override
    public void showOrHideSurfaceMaskView(boolean isShow) {
        if (null != mSurfaceMaskView) {
            mSurfaceMaskView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public IQYRenderView getRenderView() {
        return mRenderView;
    }

    @Override
    public void changeVideoSpeed(int videoSpeed) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.changeVideoSpeed(videoSpeed);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }


    @Override
    public int getRenderHeight() {
        if (mRenderView != null) {
            return mRenderView.getRenderHeight();
        }
        return 0;
    }

    @Override
    public int getFixedHeight() {
        if (mRenderView != null) {
            return mRenderView.getFixedHeight();
        }
        return 0;
    }

    @Override
    public int getFixedWidth() {
        if (mRenderView != null) {
            return mRenderView.getFixedWidth();
        }
        return 0;
    }

    @Override
    public void onCoreSurfaceCreated(Surface surface, int width, int height) {
        if (playerCore != null) {
            playerCore.onCoreSurfaceCreated(surface, width, height);
        }

    }

    @Override
    public void onCoreSurfaceChanged(Surface surface, int format, int width, int height) {
        if (mState.getAndIncrement() >= 0) {
            try {
                if (playerCore != null) {
                    playerCore.onCoreSurfaceChanged(surface, format, width, height);
                }
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void onCoreSurfaceDestroy() {
        if (mState.getAndIncrement() >= 0) {
            try {
                if (playerCore != null) {
                    playerCore.onCoreSurfaceDestroy();
                }
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public int getScaleType() {
        if (null != mRenderView) {
            return mRenderView.getScaleType();
        }
        return 0;
    }

    @Override
    public int getRenderWidth() {
        if (mRenderView != null) {
            return mRenderView.getRenderWidth();
        }
        return 0;
    }

    //用上次记录的视频尺寸手动触发一次画面重绘
    @Override
    public void tryRefreshVideoSizeChanged() {
        if (null != mRefreshRenderViewTask) {
            if (mRenderView != null) {
                mRenderView.videoSizeChangedWithoutUpdateUI(mRefreshRenderViewTask.mType, mRefreshRenderViewTask.mWidth, mRefreshRenderViewTask.mHeight);
            }
            mScheduledAsyncTask.executeInMainThread(mRefreshRenderViewTask);
        }
    }

    @Override
    public void videoSizeChanged(int type, int width, int height) {
        if (mScheduledAsyncTask == null) {
            return;
        }

        boolean needRefresh = true;
        // The first report with a render view creates the task and counts as a change; later
        // reports compare with it. With neither task nor render view, needRefresh stays true while
        // the task stays null.
        if (null == mRefreshRenderViewTask && mRenderView != null) {
            mRefreshRenderViewTask = new RefreshRenderViewTask(mRenderView, type, width, height);
        } else if (null != mRefreshRenderViewTask) {
            //数据没有变化，不去刷新UI
            needRefresh = mRefreshRenderViewTask.checkNeedRefreshAndUpdateParas(type, width, height);
        }

        // Example under the switch: reporting type 0 at 1920 by 1080 twice, while the view size is
        // unchanged, refreshes only once. Without the switch, needRefresh is ignored and every
        // report updates the render view and runs the task.
        if (PlayerSwitchHelper.isSupSurfaceOpt()) {
            if (needRefresh) {
                if (mRenderView != null) {
                    mRenderView.videoSizeChangedWithoutUpdateUI(type, width, height);
                }

                //取消未执行的刷新任务，重新放到队列头部
                mScheduledAsyncTask.cancelInMainThread(mRefreshRenderViewTask);
                mScheduledAsyncTask.postAtFrontOfQueueInMain(mRefreshRenderViewTask);
            }
        } else {
            if (mRenderView != null) {
                mRenderView.videoSizeChangedWithoutUpdateUI(type, width, height);
            }
            mScheduledAsyncTask.executeInMainThread(mRefreshRenderViewTask);
        }
    }

    @Override
    public void setVideoSize(int width, int height, int orientation, int scaleType, boolean fromSurface, int offset, boolean needAdjustMargin) {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG, "; setVideoSize:width=", width, " height=", height, " orien=", orientation, " scaleType=", scaleType);
        if (mRenderView != null) {
            mRenderView.setVideoSize(width, height, orientation, scaleType, fromSurface, offset, needAdjustMargin);
        }
        if (playerCore != null) {
            playerCore.setVideoSize(width, height, orientation, scaleType, fromSurface, offset, needAdjustMargin);
        }
    }

    @Override
    public void capturePicture(int length) {
        if (mState.getAndIncrement() >= 0) {
            try {
                playerCore.capturePicture(length);
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
    }

    @Override
    public void clearSavePosition() {
        if (playerCore != null) {
            playerCore.clearSavePosition();
        }
    }

    @Override
    public boolean isHdcpLimit() {
        boolean hdcpLimit = false;
        if (mState.getAndIncrement() >= 0) {
            try {
                hdcpLimit = playerCore.isHdcpLimit();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return hdcpLimit;
    }

    @Override
    public boolean isSupportAudioMode() {
        boolean supportAudioMode = false;
        if (mState.getAndIncrement() >= 0) {
            try {
                supportAudioMode = playerCore.isSupportAudioMode();
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return supportAudioMode;
    }

    @Override
    public boolean isSupportDolbyForLive() {
        if (playerCore != null) {
            return playerCore.isSupportDolbyForLive();
        }
        return false;
    }

    @Override
    public AudioTrack switchAudioMode(int audioMode, int style) {
        AudioTrack audioTrack = null;
        if (mState.getAndIncrement() >= 0) {
            try {
                audioTrack = playerCore.switchAudioMode(audioMode, style);
                // When audioMode is 1 and the core returns a track, the core is also woken inside
                // the same gated section.
                if (1 == audioMode && null != audioTrack) {
                    playerCore.wakeupIfNeed();
                }
            } finally {
                mState.getAndDecrement();
            }
        } else {
            mState.getAndDecrement();
        }
        return audioTrack;
    }

    @Override
    public void releaseCacheData() {
        if (playerCore != null) {
            playerCore.releaseCacheData();
        }
    }

    @Override
    public void releaseCoreCallback() {
        if (playerCore != null) {
            playerCore.releaseCoreCallback();
        }
    }

    @Override
    public void dispose() {
        mState.set(ON_RELEASE);
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG, " dispose the playcore.");

    }

    @Override
    public boolean isDisposed() {
        return mState.get() < 0;
    }

    /**
     * True only while at least one gated call is running on a wrapper that has not been disposed.
     */
    public boolean isCoreActive() {
        return mState.get() > 0;
    }

    @Override
    public void notifyConfigChanged(QYPlayerControlConfig controlConfig) {
        // A null config or one equal to the current config is ignored. Otherwise the core receives
        // the argument and the render view receives the field, which are the same object after the
        // assignment.
        if (controlConfig != null && !controlConfig.equals(mQYPlayerCtrlConfig)) {
            mQYPlayerCtrlConfig = controlConfig;

            if (playerCore != null) {
                playerCore.updatePlayerCtrlConfig(controlConfig);
            }
            if (mRenderView != null) {
                mRenderView.updatePlayerCtrlConfig(mQYPlayerCtrlConfig);
            }
        }
    }

    @Override
    public void release() {

        // Order: cancel any pending refresh, post view removal to the main thread, then queue
        // Release with the current core before terminating the handler thread, so the message is
        // already queued when terminate is called.
        if (PlayerSwitchHelper.isSupSurfaceOpt()) {
            if (null != mRefreshRenderViewTask) {
                mScheduledAsyncTask.cancelInMainThread(mRefreshRenderViewTask);
            }
        }

        // 在主线程移除并释放渲染view和水印
        mScheduledAsyncTask.executeInMainThread(new Runnable() {
            @Override
            public void run() {
                // Fields are read when the runnable runs on the main thread, not when release is
                // called.
                if (mRenderView != null) {
                    if (parentView != null) {
                        parentView.removeView(mRenderView.getView());
                    }
                    mRenderView.release();
                }

                if (null != mWaterMarkLy) {
                    if (mWaterMarkLy.getParent() != null) {
                        ((ViewGroup) mWaterMarkLy.getParent()).removeView(mWaterMarkLy);
                    }
                }
            }
        });
        // Release receives the wrapper itself along with the core as it stands now.
        mHandlerThread.addMessage(new Release(this.playerCore, this));
        mHandlerThread.terminate();
    }

    @Override
    public void skipSlide(boolean skipHead, boolean skipTail) {
        if (null != playerCore) {
            playerCore.skipSlide(skipHead, skipTail);
        }
    }

    @Override
    public void setPreLogicWithVideoSizeChange(IQYRenderView.IPreLogicWithVideoSizeChange preLogicWithVideoSizeChange) {
        // Stored even when no render view exists, so the next one created picks it up.
        mPreLogic = preLogicWithVideoSizeChange;
        if (mRenderView != null) {
            mRenderView.setPreLogicWithVideoSizeChange(preLogicWithVideoSizeChange);
        }
    }

    /**
     * 设置字幕距离视频底部偏移量
     */
    @Override
    public void setSubTitleBottomOffset(int offset) {
        // Needs both a render view and a core; otherwise the offset is dropped.
        if (null == mRenderView || null == playerCore) {
            return;
        }

        ViewGroup.LayoutParams params = mRenderView.getLayoutParams();
        // Non-margin params, an offset of 0, or a non-positive height such as MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) pass the offset to the core unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams && offset != 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            int renderHeight = marginLayoutParams.height;
            if (renderHeight > 0) {

                int bottomMargin = marginLayoutParams.bottomMargin;
                int oriHeight = mRenderView.getFixedHeight();
                //bottomMargin为0且缩放类型不是3时，把上下的黑边区域算进去
                if (bottomMargin == 0 && getScaleType() != 3) {
                    int screenH = mRenderView.getOriHeight();
                    if (screenH > oriHeight) {
                        bottomMargin = (screenH - oriHeight) / 2;
                    }
                }

                // The offset above the video's bottom edge is scaled from view height to fixed
                // height with integer division. Example: offset 300, bottomMargin 0, fixed height
                // 608, ori height 1080 gives bottomMargin (1080 - 608) / 2 = 236; with render
                // height 1216 the core gets (300 - 236) * 608 / 1216 = 32.
                int coreOffset = (offset - bottomMargin) * oriHeight / renderHeight;
                playerCore.setSubTitleBottomOffset(coreOffset);
            } else {
                playerCore.setSubTitleBottomOffset(offset);
            }
        } else {
            playerCore.setSubTitleBottomOffset(offset);
        }
    }

    @Override
    public void onActivityStart() {
        // The view is restored only if onActivityStop removed it. It is detached from any other
        // parent first, because addView throws when a view still has a parent. It is inserted at
        // index 0, so it stays below the watermark and mask overlays.
        if (mSurfaceViewRemovedonActivityStop) {
            mSurfaceViewRemovedonActivityStop = false;
            if (mRenderView != null && parentView != null) {
                View view = mRenderView.getView();
                if (view != null) {
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    parentView.addView(view, 0);
                }
            }
        }
    }

    @Override
    public void onActivityStop() {
        if (mShouldRemoveSurfaceOnActivityStop && mRenderView != null
                && parentView != null && mRenderView.getView() != null) {
            parentView.removeView(mRenderView.getView());
            mSurfaceViewRemovedonActivityStop = true;
        }
    }

    @Override
    public void setRemoveSurfaceOnActivityStop(boolean shouldRemoveSurfaceOnActivityStop) {
        this.mShouldRemoveSurfaceOnActivityStop = shouldRemoveSurfaceOnActivityStop;
    }

    @Override
    public void onPrepared() {

    }


    /**
     * Records the latest video size report together with the render view's own size at that
     * moment; running it passes the size to the render view's videoSizeChanged, which the
     * videoSizeChangedWithoutUpdateUI calls before it skip.
     */
    private static class RefreshRenderViewTask implements Runnable {
        IQYRenderView mRender;
        int mType;
        int mWidth;
        int mHeight;

        //记录view的宽高，尺寸没变化时避免多余的刷新
        private int mPreViewW;
        private int mPreViewH;

        /**
         * The render view is bound at construction, so the task keeps targeting this view even if
         * a different one is created later, until resetVideoRatio drops the task.
         */
        RefreshRenderViewTask(IQYRenderView render, int type, int width, int height) {
            mRender = render;
            mType = type;
            mWidth = width;
            mHeight = height;

            //更新之前记录一下
            View view = mRender.getView();
            if (null != view) {
                mPreViewW = view.getWidth();
                mPreViewH = view.getHeight();
            }
        }

        boolean checkNeedRefreshAndUpdateParas(int type, int width, int height) {
            // Returns false when there is no render view, or when type, width, height and the
            // view's measured size all match the last call; otherwise it stores the new values and
            // returns true.
            if (mRender == null) {
                return false;
            }

            View view = mRender.getView();
            // With a null view the comparison is skipped, so every report counts as a change.
            if (null != view && type == mType && width == mWidth && height == mHeight
                    && mPreViewW == view.getWidth() && mPreViewH == view.getHeight()) {
                return false;
            }

            //更新数据
            mType = type;
            mWidth = width;
            mHeight = height;
            if (null != view) {
                mPreViewW = view.getWidth();
                mPreViewH = view.getHeight();
            }

            return true;
        }

        @Override
        public void run() {
            // Runs on the main thread through the scheduler, using whichever values
            // checkNeedRefreshAndUpdateParas last stored.
            if (mRender != null) {
                mRender.videoSizeChanged(mType, mWidth, mHeight);
            }
        }
    }
}
