/*
 * Sizes and positions a SurfaceView so decoded video fits, fills or is cropped inside it according
 * to a numeric scale type, and passes surface lifecycle events on to registered render callbacks.
 * videoSizeChangedWithoutUpdateUI and setVideoWHRatio record the video size and ratio and raise
 * needSetFixSize when it changes. videoSizeChanged then takes the view size and calls
 * setVideoSize, which derives a render size with a calculateFor* helper, applies layout params
 * with a setLayoutParamsFor* helper, sets the surface buffer size at most once per change, and
 * reports the video rectangle and size to the play core callback. The overridden setLayoutParams
 * sends zoom data to the core on every layout change, and onMeasure trims the measured size for
 * the remaining scale types. View size, render size, mMarginTopMax and the remembered margins are
 * shared state written by one step and read by the next.
 */
package com.iqiyi.video.qyplayersdk.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.Pair;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.core.impl.PlayerSwitchHelper;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.iqiyi.video.qyplayersdk.util.FloatUtils;
import com.iqiyi.video.qyplayersdk.util.NumberRatio;
import com.ixsatro.iqy.player.lib.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 使用SurfaceView 作为渲染层
 * 1.所有窗口模式下的尺寸调节，
 **/
public class QYSurfaceView extends SurfaceView implements IQYRenderView {
    /**
     * Zero or negative: minus half of how far the render height overflows the view height, set by
     * the calculate helpers and reset to 0 at the start of each setVideoSize; setVideoViewOffset
     * clamps margins to twice this value.
     */
    private int mMarginTopMax;
    /**
     * Selects the layout branch; overwritten by setVideoSize, by resetRatio (back to 0) and by the
     * pre-logic hook's result.
     */
    private int mScaleType;
    /**
     * Last non-zero video size from videoSizeChangedWithoutUpdateUI; when both are positive, the
     * size helpers use them instead of mVideoRatio so the derived side is rounded from exact
     * integers.
     */
    private volatile int mOriginVideoWidth;
    private volatile int mOriginVideoHeight;
    /**
     * View size the layout was computed for; written by setVideoSize, or read from
     * getWidth/getHeight in videoSizeChanged while still 0.
     */
    private int mOriWidth;//无初始化值
    private int mOriHeight;//无初始化值
    /**
     * Null means no ratio is known yet, and setVideoSize then returns its input without laying
     * anything out.
     */
    private volatile NumberRatio mVideoRatio;
    /**
     * Both start at the view size inside setVideoSize, after which a helper rescales one or both
     * sides.
     */
    private int mRenderHeight;
    private int mRenderWidth;
    /**
     * Raised when the ratio or video size changes and cleared once setVideoSize has called
     * setFixedSize, so the buffer size is pushed at most once per change.
     */
    private boolean needSetFixSize = false;
    private int mFixedHeight;
    private int mFixedWidth;
    /**
     * -1 means unset for both; a positive topMarginPercentage with scale type 400 selects the
     * top-anchored layout, and a positive showAspectRatio below the video ratio enlarges the
     * render size in calculateForVSORIGINAL.
     */
    private float topMarginPercentage = -1f;
    private float showAspectRatio = -1f;
    /**
     * Box used by scale type 600; without it that type falls through to the default sizing.
     */
    private ViewGroup.MarginLayoutParams targetLayoutParams;

    private IPlayCoreCallback mPlayCoreCallback;
    private QYSurfaceCallBack mQYSurfaceCallBack;
    private final String TAG;

    /**
     * Full-screen margins remembered for scale type 3; zeroed when another scale type or
     * ROTATION_90 is laid out, and re-applied by videoSizeChanged after a layout pass.
     */
    private int lastMarginTop;
    private int lastMarginBottom;

    /**
     * Optional hook that can replace scale parameters when the video size changes and can veto
     * updates whose ratio is unchanged.
     */
    private IPreLogicWithVideoSizeChange mIPreLogicWithVideoSizeChange;

    /**
     * Adapts a SurfaceHolder to ISurfaceHolder; a SurfaceView exposes no SurfaceTexture, so that
     * accessor returns null, and a wrapper built around a null holder yields a null Surface.
     */
    private static final class InternalSurfaceHolder implements ISurfaceHolder {
        private final SurfaceHolder mSurfaceHolder;

        public InternalSurfaceHolder(SurfaceHolder surfaceHolder) {
            mSurfaceHolder = surfaceHolder;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return mSurfaceHolder;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return null;
        }

        @Override
        public Surface openSurface() {
            if (mSurfaceHolder == null)
                return null;
            return mSurfaceHolder.getSurface();
        }
    }

    /**
     * Caches the last holder, format and size so a callback registered after the surface already
     * exists can be brought up to date.
     */
    private final class QYSurfaceCallBack implements SurfaceHolder.Callback {
        /**
         * Keyed by the callback itself, so adding the same callback twice keeps one entry;
         * iterating the concurrent key set does not throw if callbacks are added or removed during
         * dispatch.
         */
        private final Map<IRenderCallback, Object> mRenderCallbackMap
                = new ConcurrentHashMap<>();
        private SurfaceHolder mSurfaceHolder;
        private int mFormat;
        private int mWidth;
        private int mHeight;
        private boolean mIsFormatChanged;

        /**
         * A callback added after surfaceChanged receives onSurfaceCreated and then
         * onSurfaceChanged with the cached values (for example 1080x1920); one added after only
         * surfaceCreated receives onSurfaceCreated with 0x0; one added while no surface exists
         * receives nothing until the next event.
         */
        public void addRenderCallback(IRenderCallback callback) {
            mRenderCallbackMap.put(callback, callback);
            SurfaceHolder surfaceHolder = mSurfaceHolder;
            ISurfaceHolder surfaceHolderWrapper;
            if (mSurfaceHolder != null) {
                surfaceHolderWrapper = new InternalSurfaceHolder(surfaceHolder);
                callback.onSurfaceCreated(surfaceHolderWrapper, mWidth, mHeight);
            } else {
                surfaceHolderWrapper = null;
            }
            if (mIsFormatChanged) {
                callback.onSurfaceChanged(surfaceHolderWrapper == null ? new InternalSurfaceHolder(mSurfaceHolder) : surfaceHolderWrapper, mFormat, mWidth, mHeight);
            }
        }

        public void removeRenderCallback(IRenderCallback callback) {
            mRenderCallbackMap.remove(callback);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Clears the cached format and size so a replay before the first surfaceChanged
            // reports creation only, with a 0x0 size, matching what existing callbacks receive
            // below.
            mSurfaceHolder = holder;
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;

            PlayerSdkLog.e("PLAY_SDK_SURFACE", TAG, "surfaceCreated: height=", mHeight, "width=", mWidth);
            QYSurfaceView.InternalSurfaceHolder internalSurfaceHolder = new QYSurfaceView.InternalSurfaceHolder(mSurfaceHolder);
            for (IRenderCallback renderCallback : mRenderCallbackMap.keySet()) {
                renderCallback.onSurfaceCreated(internalSurfaceHolder, 0, 0);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Cached so addRenderCallback can replay this change to late registrants.
            mSurfaceHolder = holder;
            mIsFormatChanged = true;
            mFormat = format;
            mWidth = width;
            mHeight = height;

            PlayerSdkLog.e("PLAY_SDK_SURFACE", TAG, "surfaceChanged: height=", height, "width=", width);

            ISurfaceHolder surfaceHolderWrapper = new InternalSurfaceHolder(mSurfaceHolder);
            for (IRenderCallback renderCallback : mRenderCallbackMap.keySet()) {
                renderCallback.onSurfaceChanged(surfaceHolderWrapper, format, width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // After this the cache matches the no-surface state, and the wrapper passed to
            // callbacks wraps null, so its openSurface returns null.
            mSurfaceHolder = null;
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;

            PlayerSdkLog.e("PLAY_SDK_SURFACE", TAG, "surfaceDestroyed: ");
            ISurfaceHolder surfaceHolderWrapper = new InternalSurfaceHolder(mSurfaceHolder);
            for (IRenderCallback renderCallback : mRenderCallbackMap.keySet()) {
                renderCallback.onSurfaceDestroyed(surfaceHolderWrapper);
            }
        }
    }

    /**
     * TAG carries the caller's id so log lines from several player instances can be told apart;
     * the initial scale type applies until setVideoSize or the pre-logic hook changes it.
     */
    public QYSurfaceView(Context context, int scaleType, String TAGID) {
        super(context);
        TAG = "{Id:" + TAGID + "} {QYSurfaceView} ";
        mScaleType = scaleType;
        initView();
    }

    private void initView() {
        mQYSurfaceCallBack = new QYSurfaceCallBack();
        // Registered in the constructor so the first surfaceCreated from the holder is not missed.
        getHolder().addCallback(mQYSurfaceCallBack);

        setId(R.id.pe_qiyi_sdk_core_surfaceview);
    }

    @Override
    public void useSameSurfaceTexture(boolean useSame) {

    }

    @Override
    public void needReleaseSurface4TextureView(boolean needRelease) {

    }

    @Override
    public void setVideoViewOffset(Integer x, Integer y) {
        // Only scale type 3 moves the view; the cast requires that the parent is a RelativeLayout.
        if (mScaleType == 3) {
            int topMargin;
            int bottomMargin;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            // Passing 0 removes CENTER_IN_PARENT so the margins below actually shift the view.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            // Top and bottom move in opposite directions by y, each clamped to [2 * mMarginTopMax,
            // 0]; with mMarginTopMax -100, margins -100 and y -150, top becomes -250 and is
            // clamped to -200, while bottom becomes 50 and is clamped to 0.
            topMargin = lp.topMargin + y;
            if (topMargin > 0) {
                topMargin = 0;
            } else if (topMargin < (mMarginTopMax * 2)) {
                topMargin = mMarginTopMax * 2;
            }
            lp.topMargin = topMargin;
            lastMarginTop = lp.topMargin;

            bottomMargin = lp.bottomMargin - y;
            if (bottomMargin > 0) {
                bottomMargin = 0;
            } else if (bottomMargin < (mMarginTopMax * 2)) {
                bottomMargin = (mMarginTopMax * 2);
            }
            lp.bottomMargin = bottomMargin;
            lastMarginBottom = lp.bottomMargin;

            PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " setVideoViewOffset ", " topMargin = ", lp.topMargin, " bottomMargin = ", lp.bottomMargin);

            setLayoutParams(lp);
        }
    }

    @Override
    public void setZOrderTop(boolean onTop) {
        super.setZOrderOnTop(onTop);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getRenderWidth() {
        return mRenderWidth;
    }

    @Override
    public int getRenderHeight() {
        return mRenderHeight;
    }

    @Override
    public Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter() {
        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " getFullScrrenSurfaceLayoutParameter lastMarginTop = ", lastMarginTop, " lastMarginBottom = ", lastMarginBottom);
        // Returns the margins recorded by setVideoViewOffset, setFullScreenTopBottomMargin or
        // clearFullScreenTopBottomMargin, or (0,0) after a non-full-screen layout.
        return new Pair<>(lastMarginTop, lastMarginBottom);
    }

    @Override
    public void updatePlayerCtrlConfig(QYPlayerControlConfig cfg) {
        // Only stored here; they affect layout on the next setVideoSize call.
        this.topMarginPercentage = cfg.getTopMarginPercentage();
        this.showAspectRatio = cfg.getShowAspectRatio();
        this.targetLayoutParams = cfg.getTargetLayoutParams();
    }

    @Override
    public void setFixedSize(int width, int height) {
        if (getHolder() != null) {
            PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " setFixedSize, width = " + width, ", height = " + height);
            // Sets the surface buffer size independently of the view's layout size; the values are
            // recorded for getFixedWidth/getFixedHeight.
            getHolder().setFixedSize(width, height);
            mFixedHeight = height;
            mFixedWidth = width;
        }
    }

    @Override
    public int getFixedHeight() {
        return mFixedHeight;
    }

    @Override
    public int getFixedWidth() {
        return mFixedWidth;
    }

    @Override
    public int getOriHeight() {
        return mOriHeight;
    }

    @Override
    public void resetRatio() {
        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " resetRatio ");
        // With the ratio cleared, setVideoSize returns early until a new ratio arrives, and the
        // next setVideoWHRatio will raise needSetFixSize; the stored video and view sizes are
        // kept.
        mVideoRatio = null;
        mScaleType = 0;
        targetLayoutParams = null;
        topMarginPercentage = -1f;
        showAspectRatio = -1f;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {

    }

    @Override
    public void addPlayCoreCallback(IPlayCoreCallback callback) {
        mPlayCoreCallback = callback;
    }

    @Override
    public void clearFullScreenTopBottomMargin() {
        // Only scale type 3 with RelativeLayout params is affected; the single-argument addRule
        // turns centering back on once the margins are zeroed.
        if (mScaleType == 3) {
            PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " clearFullScreenTopBottomMargin ");
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {

                lastMarginTop = 0;
                lastMarginBottom = 0;

                RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) lp;
                margin.topMargin = 0;
                margin.bottomMargin = 0;
                margin.addRule(RelativeLayout.CENTER_IN_PARENT);
                setLayoutParams(margin);
            }
        }
    }

    @Override
    public void setFullScreenTopBottomMargin(Pair<Integer, Integer> topAndBottomMargin) {
        if (topAndBottomMargin == null) {
            return;
        }
        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " setFullScreenTopBottomMargin topMargin is", topAndBottomMargin.first, "bottomMargin is ", topAndBottomMargin.second);

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {

            // The margins are remembered even when the update below is skipped, so
            // videoSizeChanged can re-apply them later.
            lastMarginTop = topAndBottomMargin.first;
            lastMarginBottom = topAndBottomMargin.second;

            RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) lp;
            // With the surface option switch on, identical margins skip setLayoutParams, which
            // also avoids the relayout and the zoom message sent from the override below.
            if (PlayerSwitchHelper.isSupSurfaceOpt() && margin.topMargin == topAndBottomMargin.first && margin.bottomMargin == topAndBottomMargin.second) {
                PlayerSdkLog.i("PLAY_SDK_SURFACE", TAG, " same config no need update surface layout");
                return;
            }
            margin.topMargin = topAndBottomMargin.first;
            margin.bottomMargin = topAndBottomMargin.second;
            PlayerSdkLog.v("PLAY_SDK_SURFACE", TAG, " update surface layout para");
            // Centering is removed so the explicit margins take effect.
            margin.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            setLayoutParams(margin);
        }
    }

    /**
     * 返回视频原始宽高
     */
    @Override
    public Pair<Integer, Integer> getCurrentVideoWidthHeight() {
        // (0,0) until videoSizeChangedWithoutUpdateUI has seen a size with both sides non-zero.
        return new Pair<>(mOriginVideoWidth, mOriginVideoHeight);
    }

    /**
     * Records a new video size without touching layout; videoSizeChanged must run afterwards to
     * apply it. A zero width or height is only logged. Either a ratio change or a dimension change
     * with the same ratio (1920x1080 to 1280x720) raises needSetFixSize and reruns the pre-logic
     * hook, unless the interception check returns first.
     */
    @Override
    public void videoSizeChangedWithoutUpdateUI(int type, int videoWidth, int videoHeight) {
        // With the switch on, repeating the current non-zero size after a ratio is known is a
        // no-op.
        if (PlayerSwitchHelper.isSupSurfaceOpt() && mOriginVideoWidth == videoWidth
                && mOriginVideoHeight == videoHeight && mOriginVideoWidth != 0 && mOriginVideoHeight != 0 && mVideoRatio != null) {
            PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " videoSizeChangedWithoutUpdateUI same config type: ", type, ", videoWidth: ", videoWidth, ", videoHeight: ", videoHeight, ", mVideoRatio: ", mVideoRatio);
            return;
        }
        if (checkInterceptVideoSizeChanged(videoWidth, videoHeight)) return;
        if (videoWidth != 0 && videoHeight != 0) {
            // Pre-logic runs before the fields are updated, so the hook still sees the previous
            // view size.
            if (null == mVideoRatio || mVideoRatio.compareTo(new NumberRatio(videoWidth, videoHeight)) != 0 || mOriginVideoWidth != videoWidth || mOriginVideoHeight != videoHeight) {
                needSetFixSize = true;
                //是否需要更新showAspectRatio  targetLayoutParams mScaleType
                doPreLogicWithVideoSize(videoWidth, videoHeight);
            }
            mVideoRatio = new NumberRatio(videoWidth, videoHeight);
            mOriginVideoWidth = videoWidth;
            mOriginVideoHeight = videoHeight;
        }
        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " videoSizeChangedWithoutUpdateUI:videoWidth=", videoWidth, " videoHeight=", videoHeight, " mVideoRatio=",
                mVideoRatio, " mOriWidth=", mOriWidth, " mOriHeight=", mOriHeight, " type=", type);
    }


    private boolean checkInterceptVideoSizeChanged(int videoWidth, int videoHeight) {
        // Intercepts only when a hook is set, a ratio is already known, the new ratio equals it
        // under FloatUtils.floatsEqual, and the hook asks for interception.
        if (mIPreLogicWithVideoSizeChange != null && mVideoRatio != null && FloatUtils.floatsEqual(new NumberRatio(videoWidth, videoHeight).floatValue(), mVideoRatio.floatValue()) && mIPreLogicWithVideoSizeChange.interceptVideoSizeChangedWhenRatioNotChange()) {
            return true;
        }
        return false;
    }

    private void doPreLogicWithVideoSize(int videoWidth, int videoHeight) {
        if (null != mIPreLogicWithVideoSizeChange) {
            // The hook gets the video size plus the last recorded view size; a null result leaves
            // every field unchanged, and mMarginBottomPercentage is only logged.
            VideoScaleParameter video = mIPreLogicWithVideoSizeChange.preLogicWithVideoSizeChanged(videoWidth, videoHeight, mOriWidth, mOriHeight);
            if (video != null) {
                PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " PreLogicWithVideoSizeChange: showAspectRatio =", video.mShowAspectRatio, " mScaleType=", video.mScaleType, " topMarginPercentage=", video.mMarginTopPercentage,
                        " mMarginBottomPercentage=", video.mMarginBottomPercentage);
                showAspectRatio = video.mShowAspectRatio;
                mScaleType = video.mScaleType;
                topMarginPercentage = video.mMarginTopPercentage;
                targetLayoutParams = video.targetLayoutParams;
            }
        }
    }

    /**
     * Applies the recorded video size to layout. Before the view has been laid out
     * getWidth/getHeight may still be 0, and the guard on values above 1 then skips everything.
     * The hook reruns while needSetFixSize is set because the view size may be known only now; the
     * call uses rotation 0, no subtitle offset (-1) and allows the transfer zoom.
     */
    @Override
    public void videoSizeChanged(int type, int videoWidth, int videoHeight) {
        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " videoSizeChanged:videoWidth=", videoWidth, " videoHeight=", videoHeight, " mVideoWHRatio=",
                mVideoRatio, " mOriWidth=", mOriWidth, " mOriHeight=", mOriHeight);

        if (checkInterceptVideoSizeChanged(videoWidth, videoHeight)) return;
        if (mOriHeight == 0 || mOriWidth == 0) {//尚未记录视图尺寸时取当前宽高
            mOriHeight = getHeight();
            mOriWidth = getWidth();
        }
        if (mOriHeight > 1 && mOriWidth > 1) {
            if (needSetFixSize) {
                //这里需要更新fix size的时候更新一次数据
                doPreLogicWithVideoSize(videoWidth, videoHeight);
            }
            setVideoSize(mOriWidth, mOriHeight, Surface.ROTATION_0, mScaleType, false, -1, true);
            // setVideoSize zeroes these margins for any scale type other than 3 once layout params
            // exist, so in practice only full-screen margins are restored here.
            if (lastMarginTop != 0 || lastMarginBottom != 0) {
                Pair<Integer, Integer> pair = getFullScrrenSurfaceLayoutParameter();
                setFullScreenTopBottomMargin(pair);
            }
        }
    }

    @Deprecated
    @Override
    public void setVideoWHRatio(float ratio) {
        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, "setVideoViewScale: setVideoWHRatio" + ratio);
        mVideoRatio = new NumberRatio(ratio);
    }

    @Override
    public void setVideoWHRatio(NumberRatio numberRatio) {
        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, "setVideoViewScale: setVideoWHRatio" + numberRatio);
        // The first ratio, or one that compares unequal to the current one, raises needSetFixSize
        // so the next setVideoSize resizes the buffer.
        if (mVideoRatio == null) {
            needSetFixSize = true;
        } else if (numberRatio.compareTo(mVideoRatio) != 0) {//这里不相等的时候，比例发生了变化
            //这里不能直接用float的equals，需要用自定义的NumberRatio
            needSetFixSize = true;
        }
        mVideoRatio = numberRatio;
    }

    /**
     * Returns the final render size. Sizes of 1 or less are returned without being recorded; a
     * missing ratio, or a zero ratio outside scale type 300, returns the view size after recording
     * it. ratioComp compares the view ratio with the video ratio and decides which side each
     * helper derives. The branch for 600 breaks only when target params exist; otherwise it falls
     * through to the default sizing.
     */
    @Override
    public Pair<Integer, Integer> setVideoSize(int width, int height, int degrees, int scaleType,
                                               boolean forceHorizontal, int subtitleMarginV, boolean isNeedTransZoom) {
        if (width <= 1 || height <= 1) {
            return new Pair<>(width, height);
        }
        mOriWidth = width;
        mOriHeight = height;
        mScaleType = scaleType;
        if (null == mVideoRatio) {
            return new Pair<>(width, height);
        } else if (mVideoRatio.isZero() && scaleType != 300) {
            return new Pair<>(width, height);
        }
        mRenderHeight = height;
        mRenderWidth = width;
        int offsetH = 0;
        mMarginTopMax = 0;
        int subtitleAdjust = -1;
        final boolean useBigCoreZoom = useBigCoreZoom();
        ViewGroup.MarginLayoutParams params = targetLayoutParams;
        int ratioComp = new NumberRatio(width, height).compareTo(mVideoRatio);
        switch (scaleType) {
            case 3://对上次视频宽高比处理
                offsetH = calculateForFullScreen(width, height, ratioComp, mVideoRatio, offsetH);
                /*
                 * 当字幕的偏移百分比值存在的时候，字幕需要根据视频的位置，进行一定的偏移
                 * 字幕的默认位置在距离当前视频底部高度30的位置
                 */
                if (subtitleMarginV >= 0) {
                    //按百分比偏移计算相应的高度
                    double y = (double) subtitleMarginV / 1000 * mRenderHeight;
                    // subtitleMarginV is in thousandths of the render height, rounded half away
                    // from zero: 50 with a 1080 height gives 54.0, stored as 54.
                    subtitleAdjust = (int) (y >= 0 ? y + 0.5 : y - 0.5);
                }

                break;

            case 200:  //同时拉伸
                calculateForTopBottomOverspread(width, height, ratioComp, mVideoRatio);
                break;
            case 300:
                //充满全屏模式，不需要计算宽高，使用父布局的值即可
                break;
            case 400: //Dimen 以全长为标准
                offsetH = calculateForVSORIGINAL(width, height, ratioComp, mVideoRatio, offsetH);
                break;
            case 600:
                //根据传入的参数进行处理
                if (params != null) {
                    calculateForCustomParams(useBigCoreZoom, params);
                    break;
                }
            default:
                offsetH = calculateForVSORIGINAL(width, height, ratioComp, mVideoRatio, offsetH);
        }

        // Without layout params nothing is applied or reported; the computed size is still
        // returned.
        ViewGroup.LayoutParams lp = getLayoutParams();
        int n = mMarginTopMax;
        // 根据模式设置，兼容以前的缩放。
        int finalRenderWidth = mRenderWidth;
        // Copied so the values reported and returned stay those from the size helpers, even though
        // the layout helpers recompute their own locals.
        int finalRenderHeight = mRenderHeight;

        if (lp != null) {
            if (scaleType != 3) {
                lastMarginTop = 0;
                lastMarginBottom = 0;
            }

            // A 90-degree rotation always drops the remembered full-screen margins.
            if (degrees == Surface.ROTATION_90) {
                lastMarginTop = 0;
                lastMarginBottom = 0;
            }

            if (finalRenderHeight <= 0 || finalRenderWidth <= 0) {
                return new Pair<>(finalRenderWidth, finalRenderHeight);
            }

            // Filled by the chosen layout helper with the area where video is shown, and reported
            // to the core only when it is non-empty.
            Rect rect = new Rect();
            if (scaleType == 400 && topMarginPercentage > 0) {
                setLayoutParamsForTopMargin(width, height, useBigCoreZoom, lp, offsetH, finalRenderWidth, finalRenderHeight, rect);
            } else if (600 == scaleType && (targetLayoutParams instanceof RelativeLayout.LayoutParams)) {
                //处理自定义播放比例
                setLayoutParamsForCustomParams(isNeedTransZoom, useBigCoreZoom, (RelativeLayout.LayoutParams) targetLayoutParams, finalRenderWidth, finalRenderHeight, rect, ratioComp, mVideoRatio);
            } else {
                //其他竖屏横屏等等
                setLayoutParamsForNormal(useBigCoreZoom, lp, finalRenderWidth, finalRenderHeight, offsetH, n, subtitleAdjust, rect, ratioComp, width, height, mVideoRatio);
            }

            // Scale type 300 never gets a fixed buffer size; a flag raised inside the
            // custom-params helper is honoured here in the same call, since that helper has
            // already run.
            if (needSetFixSize && mScaleType != 300 && (finalRenderWidth > 1 && finalRenderHeight > 1)) {
                setFixedSize(finalRenderWidth, finalRenderHeight);
                PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, "setFixedSize: ", " mRenderWidth=", finalRenderWidth, " mRenderHeight=", finalRenderHeight, " mScaleType=", mScaleType, " mVideoWHRatio=", mVideoRatio);
                needSetFixSize = false;
            }

            if (mPlayCoreCallback != null) {
                if (rect.width() > 0 && rect.height() > 0) {
                    PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " setWaterMarkerRect rect = ", rect);
                    mPlayCoreCallback.onSurfaceChanged(rect);
                }
                // The rectangle is reported first, then the render size, on every layout pass that
                // has layout params and a positive size.
                mPlayCoreCallback.onSurfaceChanged(finalRenderWidth, finalRenderHeight);
            }
            PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, "setVideoViewScale: height=", height, " width=", width, " mRenderWidth=", finalRenderWidth, " mRenderHeight=",
                    finalRenderHeight, " mScaleType=", mScaleType, " mVideoWHRatio=", mVideoRatio, " final subtitle height ", subtitleAdjust);
        }
        return new Pair<>(finalRenderWidth, finalRenderHeight);
    }

    /**
     * The final size parameters are local copies, so the rectangle math below changes nothing in
     * the caller. Margins go through QYSurfaceTools.setSurfaceLayoutParams, then the subtitle
     * offset is applied on top.
     */
    private void setLayoutParamsForNormal(boolean useBigCoreZoom, ViewGroup.LayoutParams lp, int finalRenderWidth, int finalRenderHeight, int offsetH, int n, int subtitleAdjust, Rect rect, int ratioComp, int width, int height, NumberRatio mVideoWHRatio) {
        if (useBigCoreZoom && mPlayCoreCallback != null) {
            mPlayCoreCallback.Zoom(100, "{\"zoom_type\":0}");
        }
        QYSurfaceTools.setSurfaceLayoutParams(this, lp, finalRenderWidth, finalRenderHeight, offsetH, n);
        //设置完SurfaceView后按字幕高度调整偏移
        adjustHeight2AdaptSubtitle(subtitleAdjust, n);

        //2.更新locationReact
        if (offsetH < 0) {
            // Horizontal overflow: the visible width is render width plus twice the negative
            // offset, e.g. render 1920 with offsetH -420 gives 1080, the view width.
            rect.left = 0;
            rect.top = 0;
            rect.right = offsetH * 2 + finalRenderWidth;
            rect.bottom = finalRenderHeight;
        } else if (n < 0) {
            rect.left = 0;
            rect.top = 0;
            rect.right = finalRenderWidth;
            rect.bottom = n * 2 + finalRenderHeight;
        } else if (ratioComp < 0) {//视频宽高比小于视图宽高比，用于压线以及背景情况
            // Letterboxed case: a 1080x1920 view with a 16:9 ratio gives height 607 and top (1920
            // - 607) / 2 = 656.
            finalRenderHeight = (int) (width / mVideoWHRatio.floatValue());
            rect.left = 0;
            rect.top = (height - finalRenderHeight) / 2;
            rect.right = finalRenderWidth;
            rect.bottom = rect.top + finalRenderHeight;
        } else {
            // Pillarboxed case: the visible width is height times ratio, centred horizontally
            // inside the view.
            finalRenderWidth = (int) (height * mVideoWHRatio.floatValue());
            rect.left = (width - finalRenderWidth) / 2;
            rect.top = 0;
            rect.right = rect.left + finalRenderWidth;
            rect.bottom = finalRenderHeight;
        }
    }

    /**
     * params has already been checked to be RelativeLayout params by the caller. With big-core
     * zoom and all margins non-negative, the params box is applied unchanged and the rectangle is
     * the video fitted inside it; a negative horizontal or vertical margin instead sizes the view
     * to the render size with those margins zeroed and, when isNeedTransZoom is set, forces a
     * buffer resize and sends zoom type 1. Without big-core zoom the box is always applied as
     * given.
     */
    private void setLayoutParamsForCustomParams(boolean isNeedTransZoom, boolean useBigCoreZoom, ViewGroup.MarginLayoutParams params, int finalRenderWidth, int finalRenderHeight, Rect rect, int ratioComp, NumberRatio mVideoWHRatio) {

        if (useBigCoreZoom) {
            if (params.topMargin >= 0 && params.bottomMargin >= 0) {
                if (params.leftMargin >= 0 && params.rightMargin >= 0) {

                    if (ratioComp < 0) {//视频宽高比小于视图宽高比，用于压线以及背景情况
                        finalRenderHeight = (int) (params.width / mVideoWHRatio.floatValue());
                        rect.left = 0;
                        rect.top = params.topMargin + (params.height - finalRenderHeight) / 2;
                        rect.right = params.width;
                        rect.bottom = rect.top + finalRenderHeight;
                    } else {
                        finalRenderWidth = (int) (params.height * mVideoWHRatio.floatValue());
                        rect.left = params.leftMargin + (params.width - finalRenderWidth) / 2;
                        rect.top = 0;
                        rect.right = rect.left + finalRenderWidth;
                        rect.bottom = params.height;
                    }
                    if (isNeedTransZoom && mPlayCoreCallback != null) {
                        mPlayCoreCallback.Zoom(100, "{\"zoom_type\":0}");
                    }
                    // A new params object is built from params so the stored targetLayoutParams
                    // instance is not the one attached to the view.
                    setLayoutParams(new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params));
                } else {
                    RelativeLayout.LayoutParams playParam = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params);
                    playParam.width = finalRenderWidth;
                    playParam.height = finalRenderHeight;
                    playParam.leftMargin = 0;
                    playParam.rightMargin = 0;

                    setLayoutParams(playParam);

                    rect.left = 0;
                    rect.top = params.topMargin;
                    rect.right = finalRenderWidth;
                    rect.bottom = params.topMargin + finalRenderHeight;
                    if (isNeedTransZoom) {
                        needSetFixSize = true;//需要强制刷新
                        if (mPlayCoreCallback != null)
                            mPlayCoreCallback.Zoom(100, "{\"zoom_type\":1}");
                    }
                }
            } else {
                RelativeLayout.LayoutParams playParam = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params);
                playParam.width = finalRenderWidth;
                playParam.height = finalRenderHeight;
                playParam.topMargin = 0;
                playParam.bottomMargin = 0;
                setLayoutParams(playParam);
                rect.left = params.leftMargin;
                rect.top = 0;
                rect.right = params.leftMargin + finalRenderWidth;
                rect.bottom = finalRenderHeight;

                if (isNeedTransZoom) {
                    needSetFixSize = true;//需要强制刷新
                    if (mPlayCoreCallback != null)
                        mPlayCoreCallback.Zoom(100, "{\"zoom_type\":1}");
                }
            }
        } else {
            if (mPlayCoreCallback != null) {
                mPlayCoreCallback.Zoom(100, "{\"zoom_type\":0}");
            }

            // Applied before the rectangle is computed; the rectangle is only reported, so the
            // order matters only for the layout callback that fires here.
            setLayoutParams(new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params));
            if (params.topMargin >= 0 && params.bottomMargin >= 0) {
                if (params.leftMargin >= 0 && params.rightMargin >= 0) {

                    if (ratioComp < 0) {//视频宽高比小于视图宽高比，用于压线以及背景情况
                        finalRenderHeight = (int) (params.width / mVideoWHRatio.floatValue());
                        rect.left = 0;
                        rect.top = params.topMargin + (params.height - finalRenderHeight) / 2;
                        rect.right = params.width;
                        rect.bottom = rect.top + finalRenderHeight;
                    } else {
                        finalRenderWidth = (int) (params.height * mVideoWHRatio.floatValue());
                        rect.left = params.leftMargin + (params.width - finalRenderWidth) / 2;
                        rect.top = 0;
                        rect.right = rect.left + finalRenderWidth;
                        rect.bottom = params.height;
                    }

                } else {
                    rect.left = 0;
                    rect.top = params.topMargin;
                    rect.right = finalRenderWidth + params.leftMargin + params.rightMargin;
                    rect.bottom = params.topMargin + finalRenderHeight;
                }
            } else {
                rect.left = params.leftMargin;
                rect.top = 0;
                rect.right = params.leftMargin + finalRenderWidth;
                rect.bottom = finalRenderHeight + params.topMargin + params.bottomMargin;
            }
        }
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " targetLayoutParams = ", params.width, ", ", params.height, " , ", params.leftMargin, " , ", params.topMargin, " , ", params.rightMargin, " , ", params.bottomMargin);
        }
    }

    /**
     * 存在topMarginPercentage时，使用这种方式定位surfaceView，视图紧贴Top值展示，绕过其他的定位方式
     */
    private void setLayoutParamsForTopMargin(int width, int height, boolean useBigCoreZoom, ViewGroup.LayoutParams lp, int offsetH, int finalRenderWidth, int finalRenderHeight, Rect rect) {
        // The top margin puts the video's vertical centre at the given fraction of the view
        // height: view 2000, fraction 0.3 and render 600 give 600 - 300 = 300. The side margins
        // reuse offsetH, which is zero or negative.
        if (useBigCoreZoom && mPlayCoreCallback != null) {
            mPlayCoreCallback.Zoom(100, "{\"zoom_type\":0}");
        }
        int finalTopMargin;
        int finalStartMargin = offsetH;
        finalTopMargin = (int) (mOriHeight * topMarginPercentage + 0.5f) - mRenderHeight / 2;

        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
            params.setMargins(finalStartMargin, finalTopMargin, finalStartMargin, 0);

            // CENTER_IN_PARENT is removed so ALIGN_PARENT_TOP plus the top margin define the
            // vertical position.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
            params.setMargins(finalStartMargin, finalTopMargin, finalStartMargin, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }
        // For parent types other than RelativeLayout and FrameLayout only the size is changed,
        // with no margins or gravity.
        lp.width = finalRenderWidth;
        lp.height = finalRenderHeight;
        setLayoutParams(lp);

        rect.left = finalStartMargin;
        rect.top = finalTopMargin;
        rect.right = finalStartMargin + finalRenderWidth;
        rect.bottom = finalTopMargin + finalRenderHeight;

        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, "setSurfaceLayoutParams: height=", height,
                " width=", width,
                " marginLeft=", (offsetH),
                " margintTop=", finalTopMargin,
                " finalRenderWidth=", finalRenderWidth,
                " finalRenderHeight=", finalRenderHeight,
                " topMarginPercentage=", topMarginPercentage);
    }

    private void calculateForCustomParams(boolean useBigCoreZoom, ViewGroup.MarginLayoutParams params) {
        // With big-core zoom, negative margins shrink that dimension by their absolute sum: width
        // 1200 with left and right margins of -100 gives a render width of 1000; otherwise the box
        // size is used as is.
        if (useBigCoreZoom) {
            if (params.topMargin >= 0 && params.bottomMargin >= 0) {
                if (params.leftMargin >= 0 && params.rightMargin >= 0) {
                    mRenderHeight = params.height;
                    mRenderWidth = params.width;
                } else {
                    mRenderHeight = params.height;
                    mRenderWidth = params.width - (Math.abs(params.leftMargin) + Math.abs(params.rightMargin));
                }
            } else {
                mRenderWidth = params.width;
                mRenderHeight = params.height - (Math.abs(params.topMargin) + Math.abs(params.bottomMargin));
            }
        } else {
            mRenderHeight = params.height;
            mRenderWidth = params.width;
        }
    }

    /**
     * Fits the video inside the view: a negative ratioComp keeps the width and derives the height,
     * otherwise keeps the height and derives the width. With a 1080 width and a 1920x1080 video,
     * the height is 1080*1080/1920 + 0.5, which truncates to 608.
     */
    private int calculateForVSORIGINAL(int width, int height, int ratioComp, NumberRatio mVideoWHRatio, int offsetH) {
        //视频宽高比小于视图宽高比，用于压线以及背景情况
        if (ratioComp < 0) {
            if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                //使用实际视频宽高
                mRenderHeight = (int) (width * mOriginVideoHeight * 1f / mOriginVideoWidth + 0.5f);
            } else {
                mRenderHeight = (int) (width / mVideoWHRatio.floatValue());
            }
        } else {
            if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                //使用实际视频宽高
                mRenderWidth = (int) (height * mOriginVideoWidth * 1f / mOriginVideoHeight + 0.5f);
            } else {
                mRenderWidth = (int) (height * mVideoWHRatio.floatValue());
            }
        }
        // A positive showAspectRatio narrower than the video enlarges the render area so its
        // height equals width / showAspectRatio: width 1080 and 1.0 on a 16:9 video give
        // 1080x1920, and the overflow turns into offsetH = -(1920 - 1080) / 2 = -420.
        if (showAspectRatio > 0 && showAspectRatio < mVideoWHRatio.floatValue()) {
            float renderHeight = mRenderWidth / showAspectRatio;
            mRenderHeight = (int) renderHeight;
            mRenderWidth = (int) (mVideoWHRatio.floatValue() * renderHeight);
            if (mOriWidth < mRenderWidth) {
                offsetH = -(mRenderWidth - mOriWidth) / 2;
            }
            if (mOriHeight < mRenderHeight) {
                mMarginTopMax = -(mRenderHeight - mOriHeight) / 2;
            }
        }
        return offsetH;
    }

    /**
     * Derives the opposite side from calculateForVSORIGINAL for the same ratioComp, so the video
     * can overflow the view; only vertical overflow becomes mMarginTopMax, and no horizontal
     * offset is returned.
     */
    private void calculateForTopBottomOverspread(int width, int height, int ratioComp, NumberRatio mVideoWHRatio) {
        if (ratioComp < 0) {
            if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                //使用实际视频宽高
                mRenderWidth = (int) (height * mOriginVideoWidth * 1f / mOriginVideoHeight + 0.5f);
            } else {
                mRenderWidth = (int) (height * mVideoWHRatio.floatValue());
            }
        } else {
            if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                //使用实际视频宽高
                mRenderHeight = (int) (width * mOriginVideoHeight * 1f / mOriginVideoWidth + 0.5f);
            } else {
                mRenderHeight = (int) (width / mVideoWHRatio.floatValue());
            }
        }
        if (mOriHeight < mRenderHeight) {
            mMarginTopMax = -(mRenderHeight - mOriHeight) / 2;
        }
    }

    /**
     * Covers the view, deriving the side opposite to calculateForVSORIGINAL. Height 1920 with a
     * 1920x1080 video gives a width of 3413; with a 1080 view width, offsetH = (-2333) / 2 =
     * -1166, and overflow on either axis becomes a negative offset.
     */
    private int calculateForFullScreen(int width, int height, int ratioComp, NumberRatio mVideoWHRatio, int offsetH) {
        //视频宽高比小于视图宽高比，用于压线以及背景情况
        if (ratioComp < 0) {
            if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                //使用实际视频宽高
                mRenderWidth = (int) (height * mOriginVideoWidth * 1f / mOriginVideoHeight + 0.5f);
            } else {
                mRenderWidth = (int) (height * mVideoWHRatio.floatValue());
            }
        } else {
            if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                //使用实际视频宽高
                mRenderHeight = (int) (width * mOriginVideoHeight * 1f / mOriginVideoWidth + 0.5f);
            } else {
                mRenderHeight = (int) (width / mVideoWHRatio.floatValue());
            }
        }
        if (mOriWidth < mRenderWidth) {//获取竖屏宽度 避免左右黑边，左右移除
            offsetH = -(mRenderWidth - mOriWidth) / 2;
        }
        if (mOriHeight < mRenderHeight) {//获取竖屏高度 避免上下有黑边，上下移除
            mMarginTopMax = -(mRenderHeight - mOriHeight) / 2;
        }
        return offsetH;
    }

    /**
     * Every layout change, including those from the helpers above, notifies the core. mScaleType
     * has already been updated by setVideoSize, so it selects the zoom message for the new layout.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (mPlayCoreCallback != null) {
            mPlayCoreCallback.onSurfaceLayoutParamsChanged();
        }
        if (PlayerSdkLog.isDebug() && params instanceof ViewGroup.MarginLayoutParams) {
            PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " setLayoutParams ", " width = ", params.width, " height = ", params.height, " leftMargin = ", ((ViewGroup.MarginLayoutParams) params).leftMargin, " topMargin = ", ((ViewGroup.MarginLayoutParams) params).topMargin, " rightMargin = ", ((ViewGroup.MarginLayoutParams) params).rightMargin, " bottomMargin = ", ((ViewGroup.MarginLayoutParams) params).bottomMargin);
        }
        if (mScaleType == 600) {
            if (mPlayCoreCallback != null) {
                if (PlayerSdkLog.isDebug())
                    PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " Zoom data = ", "{\"zoom_type\":101, \"view\":[0,0,0,0],\"screen\":[0,0,0,0]}");
                // Scale type 600 always sends the fixed all-zero view and screen arrays.
                mPlayCoreCallback.Zoom(101, "{\"zoom_type\":101, \"view\":[0,0,0,0],\"screen\":[0,0,0,0]}");
            }
        } else if (mScaleType == 3 && (params instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams ctrlParams = (ViewGroup.MarginLayoutParams) params;
            int width = ctrlParams.width;
            int height = ctrlParams.height;
            int leftMargin = ctrlParams.leftMargin;
            int topMargin = ctrlParams.topMargin;
            int rightMargin = ctrlParams.rightMargin;
            int bottomMargin = ctrlParams.bottomMargin;
            if (mPlayCoreCallback != null) {
                // Built from the margins: width 3413, height 1920, left and right margins -1166,
                // top and bottom 0 give view [-1166,0,2247,1920] and screen [0,0,1081,1920].
                String data = "{\"zoom_type\":101, \"view\":[" + leftMargin + "," + topMargin + "," + (width - Math.abs(leftMargin)) + "," + (height - Math.abs(topMargin)) + "],\"screen\":[0,0," + (width - Math.abs(leftMargin) - Math.abs(rightMargin)) + "," + (height - Math.abs(topMargin) - Math.abs(bottomMargin)) + "]}";
                if (PlayerSdkLog.isDebug())
                    PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " Zoom data = ", data);
                mPlayCoreCallback.Zoom(101, data);
            }
        }
    }

    //根据字幕高度调整视图偏移
    private void adjustHeight2AdaptSubtitle(int wantedDeltHeight, int finalTopMargin) {
        // 说明修改了字幕高度
        if (wantedDeltHeight >= 0) {
            // A non-negative adjustment comes only from the scale type 3 branch, and
            // setVideoViewOffset acts only for that type. Offsets above 30 add the excess to
            // finalTopMargin: an adjustment of 54 with margin -100 shifts by -76, while values
            // below 30 shift by finalTopMargin alone.
            if (wantedDeltHeight >= 30) {
                setVideoViewOffset(0, finalTopMargin + wantedDeltHeight - 30);
            } else {
                setVideoViewOffset(0, finalTopMargin);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //如果是少数类型scaleType，使用系统measure计算方式
        if (mScaleType == 400 || mScaleType == 300
                || mScaleType == 3 || mScaleType == 600) {
            // These scale types set explicit layout params, so the parent's measure spec is used
            // unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Before setVideoSize has produced a render size there is nothing to fit, so measuring is
        // left to the system.
        if (mRenderWidth <= 0 || mRenderHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // getDefaultSize returns the render size only for an UNSPECIFIED spec and the spec size
        // otherwise, which is then trimmed to the ratio.
        int width = getDefaultSize(mRenderWidth, widthMeasureSpec);
        int height = getDefaultSize(mRenderHeight, heightMeasureSpec);
        if (mVideoRatio == null || mVideoRatio.isZero()) {
            setMeasuredDimension(width, height);
            return;
        }

        // Keeps the side that fits and shrinks the other: 1080x1920 against 16:9 gives
        // 1080*1080/1920 + 0.5, so height 608.
        if (width / (height * 1.0) < mVideoRatio.floatValue()) {
            if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                //使用实际视频宽高
                height = (int) (width * mOriginVideoHeight * 1f / mOriginVideoWidth + 0.5f);
            } else {
                height = (int) (width / mVideoRatio.floatValue());
            }
        } else {
            if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                //使用实际视频宽高
                width = (int) (height * mOriginVideoWidth * 1f / mOriginVideoHeight + 0.5f);
            } else {
                width = (int) (mVideoRatio.floatValue() * height);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        // The view itself holds no callbacks; registration and replay live in the holder callback
        // created in initView.
        mQYSurfaceCallBack.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        mQYSurfaceCallBack.removeRenderCallback(callback);
    }

    private boolean useBigCoreZoom() {
        // False whenever no play core callback has been attached, so the layout helpers then take
        // their non-zoom branches.
        return mPlayCoreCallback != null && mPlayCoreCallback.useBigCoreZoom();
    }

    @Override
    public int getScaleType() {
        return mScaleType;
    }

    @Override
    public void setPreLogicWithVideoSizeChange(IPreLogicWithVideoSizeChange callback) {
        mIPreLogicWithVideoSizeChange = callback;
    }
}
