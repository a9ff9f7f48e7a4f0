/*
 * Shows video in a TextureView and sizes the view to fit the video's aspect ratio inside its
 * parent. The video-size methods store the ratio and the source dimensions, and may ask a
 * pre-logic listener for a new scale type, display ratio, top-margin percentage or target layout.
 * setVideoSize turns the container size and the scale type into a render size, margins and a
 * visible-content rectangle, applies them through layout params, and reports the rectangle and
 * zoom data to the play-core callback. onMeasure repeats the fit step during measuring. An inner
 * listener owns the SurfaceTexture, can keep it across destruction for reuse, and passes surface
 * events on to registered render callbacks.
 */
package com.iqiyi.video.qyplayersdk.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.Pair;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.IPlayCoreCallback;
import com.iqiyi.video.qyplayersdk.util.FloatUtils;
import com.iqiyi.video.qyplayersdk.util.NumberRatio;
import com.ixsatro.iqy.player.lib.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QYTextureView extends TextureView implements IQYRenderView {
    /**
     * Log prefix built from the instance id, so the logs of several player views can be told
     * apart.
     */
    private final String TAG;
    /**
     * Video width-to-height ratio; null until the first size report or setter. A zero ratio makes
     * setVideoSize leave the container size unchanged, except in scale type 300.
     */
    private volatile NumberRatio mVideoRatio;
    /**
     * Source video pixel size, stored only when both sides are positive. When it is known it is
     * preferred over mVideoRatio, so render sizes are rounded from exact integers and not from the
     * float ratio.
     */
    private volatile int mOriginVideoWidth;
    private volatile int mOriginVideoHeight;
    /**
     * Both this and showAspectRatio use -1 as "off". Every check requires a value above zero.
     */
    private float topMarginPercentage = -1;
    private float showAspectRatio = -1;

    /**
     * Render size last computed by setVideoSize; it can exceed the container when the video is
     * cropped.
     */
    private int mRenderWidth;
    private int mRenderHeight;

    /**
     * Container size last passed to setVideoSize. It is the reference that overflow margins are
     * measured against and the fallback size in onMeasure.
     */
    private int mOriHeight;
    private int mOriWidth;
    private QYSurfaceTextureCallBack mQYSurfaceTextureCallBack;
    /**
     * Half of the vertical overflow as a negative number, or 0 when the render height fits.
     * setVideoViewOffset limits margins to twice this value.
     */
    private int mMarginTopMax;
    private int mScaleType;
    /**
     * Top and bottom margins last set by a vertical offset or a full-screen margin.
     * videoSizeChanged restores them after resizing.
     */
    private int lastMarginTop;
    private int lastMarginBottom;
    private IPlayCoreCallback mPlayCoreCallback;
    private ViewGroup.MarginLayoutParams targetLayoutParams;
    private IPreLogicWithVideoSizeChange mIPreLogicWithVideoSizeChange;

    public QYTextureView(Context context, String id) {
        super(context);
        TAG = "{Id:" + id + "} {QYTextureView} ";
        initView();
    }

    public QYTextureView(Context context, int scaleType, String id) {
        super(context);
        TAG = "{Id:" + id + "} {QYTextureView} ";
        this.mScaleType = scaleType;
        initView();
    }

    /**
     * The listener must be installed before the texture becomes available; otherwise the first
     * onSurfaceTextureAvailable would be missed and no render callback would get a surface.
     */
    private void initView() {
        mQYSurfaceTextureCallBack = new QYSurfaceTextureCallBack();
        setSurfaceTextureListener(mQYSurfaceTextureCallBack);
        setId(R.id.pe_qiyi_sdk_core_textureview);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public View getView() {
        return this;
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
    public void setVideoWHRatio(float ratio) {
        // Replaced again by the next size report, which rebuilds the ratio from the reported
        // dimensions.
        mVideoRatio = new NumberRatio(ratio);
    }

    @Override
    public void setVideoWHRatio(NumberRatio videoRatio) {
        mVideoRatio = videoRatio;
    }

    @Override
    public void useSameSurfaceTexture(boolean useSame) {
        mQYSurfaceTextureCallBack.setUseSameSurfaceTexture(useSame);
    }

    @Override
    public void needReleaseSurface4TextureView(boolean needRelease) {
        mQYSurfaceTextureCallBack.setNeedReleaseSurface4TextureView(needRelease);
    }

    @Override
    public void resetRatio() {

    }

    @Override
    public void videoSizeChangedWithoutUpdateUI(int type, int videoWidth, int videoHeight) {
        // A report with an unchanged ratio can be swallowed entirely by the pre-logic listener, so
        // neither the stored size nor the ratio changes.
        if (checkInterceptVideoSizeChanged(videoWidth, videoHeight)) {
            return;
        }

        // A report with a zero side keeps the last good source size, so later rounding still has
        // valid integers to divide by.
        if (videoHeight > 0 && videoWidth > 0) {
            mOriginVideoWidth = videoWidth;
            mOriginVideoHeight = videoHeight;
        }

        // The pre-logic listener runs only when the ratio really changes. Example: 1920x1080 after
        // 1280x720 gives equal ratios and no call; 1440x1080 after that gives a call.
        if (videoWidth != 0 && videoHeight != 0) {
            NumberRatio currentRatio = new NumberRatio(videoWidth, videoHeight);
            if (mVideoRatio == null || mVideoRatio.compareTo(currentRatio) != 0) {
                doPreLogicWithVideoSize(type, videoWidth, videoHeight);
            }
        }
        // Stored even when a side is zero; setVideoSize and onMeasure then see a zero ratio and
        // skip fitting.
        mVideoRatio = new NumberRatio(videoWidth, videoHeight);

        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " videoSizeChangedWithoutUpdateUI:videoWidth=",
                videoWidth, " videoHeight=", videoHeight, " mVideoWHRatio=", mVideoRatio.floatValue(),
                " mOriWidth=", mOriWidth, " mOriHeight=", mOriHeight, " type = ", type);
    }

    /**
     * Lets the listener replace the scale type, display ratio, top-margin percentage and target
     * layout before the next layout. These values are applied only when it returns non-null, and
     * they override values set by updatePlayerCtrlConfig.
     */
    private void doPreLogicWithVideoSize(int type, int videoWidth, int videoHeight) {
        if (mIPreLogicWithVideoSizeChange != null) {
            VideoScaleParameter parameter = mIPreLogicWithVideoSizeChange.preLogicWithVideoSizeChanged(videoWidth, videoHeight, mOriWidth, mOriHeight);
            if (parameter != null) {
                PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " PreLogicWithVideoSizeChange: showAspectRatio =",
                        parameter.mShowAspectRatio, " mScaleType=", parameter.mScaleType, " topMarginPercentage=",
                        parameter.mMarginTopPercentage, " mMarginBottomPercentage=", parameter.mMarginBottomPercentage);

                showAspectRatio = parameter.mShowAspectRatio;
                mScaleType = parameter.mScaleType;
                topMarginPercentage = parameter.mMarginTopPercentage;
                targetLayoutParams = parameter.targetLayoutParams;
            }
        }
    }

    @Override
    public void videoSizeChanged(int type, int videoWidth, int videoHeight) {
        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " videoSizeChanged:videoWidth=", videoWidth, " videoHeight=", videoHeight,
                " mVideoWHRatio=", mVideoRatio, " mOriWidth=", mOriWidth, " mOriHeight=", mOriHeight);
        if (checkInterceptVideoSizeChanged(videoWidth, videoHeight)) {
            return;
        }
        //如果view的长宽是0的话，使用view本身的大小
        if (mOriHeight == 0 || mOriWidth == 0) {
            mOriHeight = getHeight();
            mOriWidth = getWidth();
        }

        // Type 0 means the margin reset for type 1 does not happen here, so lastMarginTop and
        // lastMarginBottom survive for the restore below.
        setVideoSize(mOriWidth, mOriHeight, 0, mScaleType, false, -1, true);
        //全屏后要保持原来上下margin
        if (lastMarginTop != 0 || lastMarginBottom != 0) {
            setFullScreenTopBottomMargin(getFullScrrenSurfaceLayoutParameter());
        }
    }

    @Override
    public Pair<Integer, Integer> setVideoSize(int currentWidth, int currentHeight, int type, int scaleType, boolean need2Int, int subtitleHeight, boolean needMoveCaption) {
        if (currentWidth <= 1 || currentHeight <= 1) {
            return new Pair<>(currentWidth, currentHeight);
        }
        // The container size and scale type are stored before the early exits, so onMeasure and
        // later calls use the latest values even when nothing is laid out.
        mOriHeight = currentHeight;
        mOriWidth = currentWidth;
        mScaleType = scaleType;
        if (mVideoRatio == null) {
            return new Pair<>(currentWidth, currentHeight);
        }

        if (mVideoRatio.isZero() && scaleType != 300) {
            return new Pair<>(currentWidth, currentHeight);
        }

        //定义字段，方便在下面的逻辑进行赋值
        int marginLeft = 0;
        // 仅全屏裁剪模式下按字幕高度计算的偏移，其余为-1
        int subtitleMargin = -1;
        mRenderHeight = currentHeight;
        mRenderWidth = currentWidth;
        mMarginTopMax = 0;
        // A local copy, so a concurrent updatePlayerCtrlConfig cannot switch the params in the
        // middle of the calculation.
        ViewGroup.MarginLayoutParams targetLayoutParams = this.targetLayoutParams;

        NumberRatio currentRatio = new NumberRatio(currentWidth, currentHeight);
        // A result of -1 means the container is narrower than the video; that choice decides which
        // side is stretched.
        int compareResult = currentRatio.compareTo(mVideoRatio);

        // Fills the container and crops: the short side grows until the video covers it. Example:
        // container 1920x1080, video 1440x1080 → render height 1920*1080/1440 = 1440,
        // mMarginTopMax = -(1440-1080)/2 = -180.
        if (scaleType == 3) {
            if (compareResult == -1) {
                if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                    mRenderWidth = (int) (currentHeight * mOriginVideoWidth * 1.0f / mOriginVideoHeight + 0.5f);
                } else {
                    mRenderWidth = (int) (currentHeight * mVideoRatio.floatValue());
                }
            } else {
                if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                    mRenderHeight = (int) (currentWidth * mOriginVideoHeight * 1.0f / mOriginVideoWidth + 0.5f);
                } else {
                    mRenderHeight = (int) (currentWidth / mVideoRatio.floatValue());
                }
            }
            // Overflow is split evenly, so the crop stays centred; the negative margins shift the
            // oversized view back by half the excess.
            if (mOriWidth < mRenderWidth) {
                marginLeft = -(mRenderWidth - mOriWidth) / 2;
            }
            if (mOriHeight < mRenderHeight) {
                mMarginTopMax = -(mRenderHeight - mOriHeight) / 2;
            }
            // subtitleHeight is read as thousandths of the render height, rounded half away from
            // zero. Example: 50 with render height 1440 → 72.
            if (subtitleHeight >= 0) {
                double temp = (subtitleHeight / 1000.0 * mRenderHeight);
                subtitleMargin = (int) (temp >= 0 ? temp + 0.5 : temp - 0.5);
            }
        } else if (scaleType == 200) {
            if (compareResult == -1) {
                if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                    mRenderWidth = (int) (currentHeight * mOriginVideoWidth * 1.0f / mOriginVideoHeight + 0.5f);
                } else {
                    mRenderWidth = (int) (currentHeight * mVideoRatio.floatValue());
                }
            } else {
                if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                    mRenderHeight = (int) (currentWidth * mOriginVideoHeight * 1.0f / mOriginVideoWidth + 0.5f);
                } else {
                    mRenderHeight = (int) (currentWidth / mVideoRatio.floatValue());
                }
            }
            if (mOriHeight < mRenderHeight) {
                mMarginTopMax = -(mRenderHeight - mOriHeight) / 2;
            }
        } else if (scaleType == 300) {
            // 铺满，保持当前宽高
        } else if (scaleType == 400) {
            // Same fit calculation as the default branch; type 400 differs only later, in how the
            // view is positioned with topMarginPercentage.
            if (compareResult == -1) {
                if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                    mRenderHeight = (int) (currentWidth * mOriginVideoHeight * 1.0f / mOriginVideoWidth + 0.5f);
                } else {
                    mRenderHeight = (int) (currentWidth / mVideoRatio.floatValue());
                }
            } else {
                if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                    mRenderWidth = (int) (currentHeight * mOriginVideoWidth * 1.0f / mOriginVideoHeight + 0.5f);
                } else {
                    mRenderWidth = (int) (currentHeight * mVideoRatio.floatValue());
                }
            }
            // 显示比例小于视频比例时，按显示比例放大
            if (showAspectRatio > 0 && showAspectRatio < mVideoRatio.floatValue()) {
                float renderHeight = mRenderWidth / showAspectRatio;
                float renderWidth = renderHeight * mVideoRatio.floatValue();
                mRenderHeight = (int) renderHeight;
                mRenderWidth = (int) renderWidth;
                if (mOriWidth < mRenderWidth) {
                    marginLeft = -(mRenderWidth - mOriWidth) / 2;
                }
                if (mOriHeight < mRenderHeight) {
                    mMarginTopMax = -(mRenderHeight - mOriHeight) / 2;
                }
            }

            PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, "update showAspectRatio  height=", currentHeight,
                    " width=", currentWidth, " marginLeft= ", marginLeft, " mRenderHeight=", mRenderHeight,
                    " mRenderWidth=", mRenderWidth, " showAspectRatio = ", showAspectRatio);
        } else if (scaleType == 600 && targetLayoutParams != null) {
            // 使用targetLayoutParams来调整
            mRenderHeight = targetLayoutParams.height;
            mRenderWidth = targetLayoutParams.width;
        } else {
            // Default fit inside the container. Example: container 1080x1920, video 1920x1080 →
            // render height 1080*1080/1920 + 0.5 = 608, width stays 1080.
            if (compareResult == -1) {
                if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                    mRenderHeight = (int) (currentWidth * mOriginVideoHeight * 1.0f / mOriginVideoWidth + 0.5f);
                } else {
                    mRenderHeight = (int) (currentWidth / mVideoRatio.floatValue());
                }
            } else {
                if (mOriginVideoWidth > 0 && mOriginVideoHeight > 0) {
                    mRenderWidth = (int) (currentHeight * mOriginVideoWidth * 1.0f / mOriginVideoHeight + 0.5f);
                } else {
                    mRenderWidth = (int) (currentHeight * mVideoRatio.floatValue());
                }
            }
            // 显示比例小于视频比例时，按显示比例放大
            if (showAspectRatio > 0 && showAspectRatio < mVideoRatio.floatValue()) {
                float renderHeight = mRenderWidth / showAspectRatio;
                float renderWidth = renderHeight * mVideoRatio.floatValue();
                mRenderHeight = (int) renderHeight;
                mRenderWidth = (int) renderWidth;
                if (mOriWidth < mRenderWidth) {
                    marginLeft = -(mRenderWidth - mOriWidth) / 2;
                }
                if (mOriHeight < mRenderHeight) {
                    mMarginTopMax = -(mRenderHeight - mOriHeight) / 2;
                }
            }
        }

        // Snapshots of the computed values; the same numbers are returned to the caller whether or
        // not the layout is applied.
        ViewGroup.LayoutParams sl = getLayoutParams();
        final int topMargin = mMarginTopMax;
        int renderHeight = mRenderHeight;
        final int renderWidth = mRenderWidth;

        if (sl != null) {
            // Layout type 1 discards any remembered full-screen offset.
            if (type == 1) {
                lastMarginTop = 0;
                lastMarginBottom = 0;
            }
            // Nothing is applied or reported for a non-positive render size, such as target params
            // using MATCH_PARENT or WRAP_CONTENT.
            if (renderHeight > 0 && renderWidth > 0) {
                Rect rect = new Rect();
                if (scaleType == 400 && topMarginPercentage > 0) {
                    setScaleX(1);
                    setScaleY(1);

                    // Places the render centre at the given fraction of the container height.
                    // Example: container height 1080, percentage 0.4, render height 608 → 432 -
                    // 304 = 128.
                    int topMargin0 = (int) ((mOriHeight * topMarginPercentage) + 0.5f) - (mRenderHeight / 2);
                    if (sl instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sl;
                        layoutParams.setMargins(marginLeft, topMargin0, marginLeft, 0);
                        // CENTER_IN_PARENT is removed first; otherwise it would override the top
                        // alignment and the margin would have no effect.
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    } else if (sl instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sl;
                        layoutParams.setMargins(marginLeft, topMargin0, marginLeft, 0);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    }
                    sl.height = renderHeight;
                    sl.width = renderWidth;
                    setLayoutParams(sl);
                    rect.left = marginLeft;
                    rect.top = topMargin0;
                    rect.right = marginLeft + renderWidth;
                    rect.bottom = (sl.height + topMargin0);
                    PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, "setSurfaceLayoutParams: height=",
                            sl.height, " width=", sl.width, " marginLeft=", marginLeft,
                            " margintTop=", topMargin0, " topMarginPercentage = ", topMarginPercentage);
                } else if (scaleType == 600 && targetLayoutParams instanceof RelativeLayout.LayoutParams) {
                    // The target params are copied, so later changes to the view's params do not
                    // change the shared target object.
                    RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) targetLayoutParams);
                    setLayoutParams(temp);
                    if (targetLayoutParams.topMargin >= 0 && targetLayoutParams.bottomMargin >= 0) {
                        // 左右居中显示
                        if (targetLayoutParams.leftMargin >= 0 && targetLayoutParams.rightMargin >= 0) {
                            // With margins on every side, the rectangle is the video's fitted area
                            // centred inside the target box.
                            if (compareResult < 0) {
                                int renderHeight1 = (int) (targetLayoutParams.width / mVideoRatio.floatValue());
                                rect.left = 0;
                                rect.top = targetLayoutParams.topMargin + (targetLayoutParams.height - renderHeight1) / 2;
                                rect.right = targetLayoutParams.width;
                                rect.bottom = rect.top + renderHeight1;
                            } else {
                                int renderWidth1 = (int) (targetLayoutParams.height * mVideoRatio.floatValue());
                                rect.left = targetLayoutParams.leftMargin + (targetLayoutParams.width - renderWidth1) / 2;
                                rect.top = 0;
                                rect.right = rect.left + renderWidth1;
                                rect.bottom = targetLayoutParams.height;
                            }
                        } else {
                            rect.left = 0;
                            rect.top = targetLayoutParams.topMargin;
                            rect.right = targetLayoutParams.leftMargin + renderWidth + targetLayoutParams.rightMargin;
                            rect.bottom = targetLayoutParams.topMargin + renderHeight;
                        }
                    } else {
                        //高度占满，宽度居中
                        rect.left = targetLayoutParams.leftMargin;
                        rect.top = 0;
                        rect.right = targetLayoutParams.leftMargin + renderWidth;
                        rect.bottom = targetLayoutParams.topMargin + renderHeight + targetLayoutParams.bottomMargin;
                    }
                    PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " targetLayoutParams = ", targetLayoutParams);
                } else {
                    // Scale factors are reset to 1 so an earlier scale does not combine with the
                    // new size.
                    setScaleX(1);
                    setScaleY(1);
                    QYSurfaceTools.setSurfaceLayoutParams(this, sl, mRenderWidth, mRenderHeight, marginLeft,
                            topMargin);
                    // Has an effect only in scale type 3 with a subtitle height; other layouts
                    // keep subtitleMargin at -1.
                    adjustHeight2AdaptSubtitle(topMargin, subtitleMargin);
                    // The rectangle is the part of the render area the container shows. Example:
                    // render 1920x1440 with mMarginTopMax -180 → bottom = 1440 - 360 = 1080.
                    if (marginLeft < 0) {
                        rect.left = 0;
                        rect.top = 0;
                        rect.right = mRenderWidth + marginLeft * 2;
                        rect.bottom = mRenderHeight;
                    } else if (mMarginTopMax < 0) {
                        rect.left = 0;
                        rect.top = 0;
                        rect.right = mRenderWidth;
                        rect.bottom = mRenderHeight + mMarginTopMax * 2;
                    } else {
                        // No overflow: the rectangle is the fitted video inside the container.
                        // Example: 1080x1920 with 16/9 → height 607, top (1920-607)/2 = 656.
                        if (compareResult < 0) {
                            int renderHeight1 = (int) (currentWidth / mVideoRatio.floatValue());
                            rect.left = 0;
                            rect.top = (currentHeight - renderHeight1) / 2;
                            rect.right = mRenderWidth;
                            rect.bottom = rect.top + renderHeight1;
                        } else {
                            int renderWidth1 = (int) (currentHeight * mVideoRatio.floatValue());
                            rect.left = (currentWidth - renderWidth1) / 2;
                            rect.top = 0;
                            rect.right = rect.left + renderWidth1;
                            rect.bottom = mRenderHeight;
                        }
                    }
                }
                // An empty rectangle is not reported, so the callback keeps its last valid area.
                if (rect.width() > 0 && rect.height() > 0) {
                    PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " setWaterMarkerRect rect = ", rect);
                    mPlayCoreCallback.onSurfaceChanged(rect);
                }

                PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, "setVideoViewScale: height=", currentHeight,
                        " width=", currentWidth, " mRenderWidth=", renderWidth, " mRenderHeight=", renderHeight,
                        " mScaleType=", mScaleType, " mVideoWHRatio=", mVideoRatio.floatValue(), " topmargin=", topMargin,
                        " leftMargin=", marginLeft);
            }
        }
        return new Pair<>(renderWidth, renderHeight);
    }

    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (mPlayCoreCallback != null) {
            mPlayCoreCallback.onSurfaceLayoutParamsChanged();
        }
        if (PlayerSdkLog.isDebug()) {
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " setLayoutParams ", " width = ", params.width,
                        " height = ", params.height, " leftMargin = ", marginLayoutParams.leftMargin, " topMargin = ",
                        marginLayoutParams.topMargin, " rightMargin = ", marginLayoutParams.rightMargin, " bottomMargin = ", marginLayoutParams.bottomMargin);
            }
        }

        // 把当前渲染区域以Zoom数据通知内核
        if (mScaleType == 600) {
            if (mPlayCoreCallback != null) {
                // For type 600 the view and screen arrays are all zeros.
                String zoomData = "{\"zoom_type\":101, " +
                        "\"view\":[0,0," +
                        "0," +
                        "0]," +
                        "\"screen\":[0,0,0,0]}";
                if (PlayerSdkLog.isDebug()) {
                    PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " Zoom data = ", zoomData);
                }
                mPlayCoreCallback.Zoom(101, zoomData);
            }
        } else if (mScaleType == 3) {
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
                int width = lp.width;
                int height = lp.height;
                int leftMargin = lp.leftMargin;
                int topMargin = lp.topMargin;
                int rightMargin = lp.rightMargin;
                int bottomMargin = lp.bottomMargin;

                if (mPlayCoreCallback != null) {
                    // The view array is the margins plus the size minus each absolute leading
                    // margin; the screen array is the size minus both absolute margins per side.
                    // Example: 1920x1440 with top and bottom -180 → view [0,-180,1920,1260],
                    // screen [0,0,1920,1080].
                    String zoomData = "{\"zoom_type\":101, " +
                            "\"view\":[" + leftMargin + "," + topMargin + "," +
                            (width - Math.abs(leftMargin)) + "," +
                            (height - Math.abs(topMargin)) + "]," +
                            "\"screen\":[0,0," + (width - Math.abs(leftMargin) - Math.abs(rightMargin)) + "," +
                            (height - Math.abs(topMargin) - Math.abs(bottomMargin)) + "]}";
                    if (PlayerSdkLog.isDebug()) {
                        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " Zoom data = ", zoomData);
                    }
                    mPlayCoreCallback.Zoom(101, zoomData);
                }
            }
        }
    }

    /**
     * A subtitle offset of 30 or more moves the view by the offset less 30, added to the top
     * margin; below 30 only the top margin is applied. Example: top -180, subtitle 72 → offset
     * -138.
     */
    private void adjustHeight2AdaptSubtitle(int topMargin0, int subtitleHeight) {
        if (subtitleHeight >= 0) {
            int margin = subtitleHeight >= 30 ? (topMargin0 + subtitleHeight - 30)
                    : topMargin0;
            setVideoViewOffset(0, margin);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize falls back to the stored container size when the parent gives no size of
        // its own.
        int width = getDefaultSize(mOriWidth, widthMeasureSpec);
        int height = getDefaultSize(mOriHeight, heightMeasureSpec);

        // Scale types 300, 3 and 600 keep the measured size because they fill, crop or follow
        // target params; the others shrink one side to match the video ratio.
        if (mScaleType != 300
                && mScaleType != 3
                && mScaleType != 600
                && (mVideoRatio != null && !mVideoRatio.isZero())
                && (mOriWidth > 0 && mOriHeight > 0)) {
            // Example: measured 1080x1920 with a 16/9 ratio → 0.5625 < 1.78, so height becomes 608
            // and width stays 1080.
            if ((double) width / height < mVideoRatio.floatValue()) {
                height = (int) ((mOriginVideoWidth > 0 && mOriginVideoHeight > 0) ? (width * mOriginVideoHeight * 1.0f / mOriginVideoWidth + 0.5f) : (width / mVideoRatio
                        .floatValue()));
            } else {
                width = (int) ((mOriginVideoWidth > 0 && mOriginVideoHeight > 0) ? (height * mOriginVideoWidth * 1.0f / mOriginVideoHeight + 0.5f) : (height * mVideoRatio
                        .floatValue()));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setZOrderMediaOverlay(boolean isZOrderMediaOverlay) {
    }

    @Override
    public void addRenderCallback(IQYRenderView.IRenderCallback callback) {
        mQYSurfaceTextureCallBack.addRenderCallback(callback);
    }

    @Override
    public void removeRenderCallback(IQYRenderView.IRenderCallback callback) {
        mQYSurfaceTextureCallBack.removeRenderCallback(callback);
    }

    /**
     * Owns the SurfaceTexture and tells every render callback about created, changed and destroyed
     * surfaces. With reuse on, it keeps the texture after destruction and attaches it again on the
     * next availability, so decoding can continue on the same surface.
     */
    private final class QYSurfaceTextureCallBack implements SurfaceTextureListener {
        private SurfaceTexture mSurfaceTexture;
        private boolean mIsUseSameSurfaceTexture = true;
        /**
         * Used as a concurrent set (value equals key), so the same callback added twice is only
         * notified once, and callbacks can be added while events are being sent.
         */
        private final Map<IRenderCallback, Object> mRenderCallbackMap = new ConcurrentHashMap<IRenderCallback, Object>();
        private int mFormat;
        private int mWidth;
        private int mHeight;
        /**
         * Set by a size change and cleared when a new texture arrives or is released; it tells
         * late subscribers to replay onSurfaceChanged.
         */
        private boolean mIsFormatChanged;
        private boolean mNeedReleaseSurface4TextureView = true;
        private boolean mHasDestroyed = false;

        public void setUseSameSurfaceTexture(boolean useSame) {
            mIsUseSameSurfaceTexture = useSame;
        }

        public void setNeedReleaseSurface4TextureView(boolean needRelease) {
            mNeedReleaseSurface4TextureView = needRelease;
        }

        /**
         * A callback added after the texture exists is sent onSurfaceCreated at once, and
         * onSurfaceChanged too if the size changed, so it catches up with the current state.
         */
        public void addRenderCallback(IRenderCallback callback) {
            mRenderCallbackMap.put(callback, callback);
            InternalSurfaceHolder surfaceHolder = null;
            if (mSurfaceTexture != null) {
                surfaceHolder = new InternalSurfaceHolder(mSurfaceTexture);
                callback.onSurfaceCreated(surfaceHolder, mWidth, mHeight);
            }
            if (mIsFormatChanged) {
                if (surfaceHolder == null) {
                    surfaceHolder = new InternalSurfaceHolder(mSurfaceTexture);
                }
                callback.onSurfaceChanged(surfaceHolder, mFormat, mWidth, mHeight);
            }
        }

        public void removeRenderCallback(IRenderCallback callback) {
            mRenderCallbackMap.remove(callback);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // Size state is reset because the new texture reports its own size.
            mHasDestroyed = false;
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = width;
            mHeight = height;
            PlayerSdkLog.e("PLAY_SDK_SURFACE", TAG, "onSurfaceTextureAvailable: mIsUseSameSurfaceTexture=", mIsUseSameSurfaceTexture);
            // Reuse path: the kept texture replaces the new one on the view, and callbacks get
            // onSurfaceChanged rather than onSurfaceCreated, since their surface stayed valid.
            if (mSurfaceTexture != null && mIsUseSameSurfaceTexture) {
                QYTextureView.this.setSurfaceTexture(mSurfaceTexture);
                InternalSurfaceHolder surfaceHolder = new InternalSurfaceHolder(mSurfaceTexture);
                for (IRenderCallback renderCallback : mRenderCallbackMap.keySet()) {
                    renderCallback.onSurfaceChanged(surfaceHolder, 0, width, height);
                }
            } else {
                mSurfaceTexture = surfaceTexture;
                InternalSurfaceHolder surfaceHolder = new InternalSurfaceHolder(surfaceTexture);
                for (IRenderCallback renderCallback : mRenderCallbackMap.keySet()) {
                    renderCallback.onSurfaceCreated(surfaceHolder, width, height);
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            mWidth = width;
            mHeight = height;
            mIsFormatChanged = true;
            InternalSurfaceHolder surfaceHolder = new InternalSurfaceHolder(mSurfaceTexture);
            PlayerSdkLog.e("PLAY_SDK_SURFACE", TAG, "onSurfaceTextureSizeChanged: height=", mHeight, "width=", mWidth);
            for (IRenderCallback renderCallback : mRenderCallbackMap.keySet()) {
                renderCallback.onSurfaceChanged(surfaceHolder, 0, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            PlayerSdkLog.e("PLAY_SDK_SURFACE", TAG, "onSurfaceTextureDestroyed: mIsUseSameSurfaceTexture=", mIsUseSameSurfaceTexture);
            mHasDestroyed = true;
            if (mIsUseSameSurfaceTexture) {
                return mSurfaceTexture == null;
            } else {
                release(surfaceTexture);
            }

            return mNeedReleaseSurface4TextureView;
        }

        /**
         * Callbacks are notified before the field is cleared, so they still receive the texture
         * that is going away.
         */
        void release(SurfaceTexture surfaceTexture) {
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;
            InternalSurfaceHolder surfaceHolder = new InternalSurfaceHolder(surfaceTexture);
            for (IRenderCallback renderCallback : mRenderCallbackMap.keySet()) {
                renderCallback.onSurfaceDestroyed(surfaceHolder);
            }
            mSurfaceTexture = null;
        }

        /**
         * Frees a texture held after destruction by the reuse path. It only acts after a
         * destruction and while a texture is held, so a live texture on screen is left alone.
         */
        void release() {
            if (mHasDestroyed && mIsUseSameSurfaceTexture && mSurfaceTexture != null) {
                mSurfaceTexture.release();
                release(mSurfaceTexture);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }

    /**
     * A TextureView has no SurfaceHolder, so the holder exposes only the texture and builds
     * surfaces from it.
     */
    private static final class InternalSurfaceHolder implements ISurfaceHolder {
        private final SurfaceTexture mSurfaceTexture;

        public InternalSurfaceHolder(SurfaceTexture surfaceTexture) {
            mSurfaceTexture = surfaceTexture;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return null;
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return mSurfaceTexture;
        }

        @Override
        public Surface openSurface() {
            // Each call creates a new Surface around the same texture.
            return new Surface(mSurfaceTexture);
        }
    }

    @Override
    public void setVideoViewOffset(Integer offsetX, Integer offsetY) {
        if (mScaleType == 3) {
            setScaleX(1);
            setScaleY(1);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            // Centring is removed so the explicit top and bottom margins take effect.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);

            int topMargin = lp.topMargin + offsetY;
            if (topMargin > 0) {
                topMargin = 0;
            } else if (topMargin < mMarginTopMax * 2) {
                topMargin = mMarginTopMax * 2;
            }
            lp.topMargin = topMargin;
            // Remembered so videoSizeChanged can restore the same offset after a resize.
            lastMarginTop = topMargin;

            // The bottom margin moves opposite to the top one, so the view height between them
            // stays the same.
            int bottomMargin = lp.bottomMargin - offsetY;
            if (bottomMargin > 0) {
                bottomMargin = 0;
            } else if (bottomMargin < mMarginTopMax * 2) {
                bottomMargin = mMarginTopMax * 2;
            }
            lp.bottomMargin = bottomMargin;
            lastMarginBottom = bottomMargin;
            PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " setVideoViewOffset ", " topMargin = ", topMargin,
                    " bottomMargin = ", lp.bottomMargin);
            setLayoutParams(lp);
        }
    }

    @Override
    public Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter() {
        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " getFullScrrenSurfaceLayoutParameter lastMarginTop = ",
                lastMarginTop, " lastMarginBottom = ", lastMarginBottom);
        return new Pair<>(lastMarginTop, lastMarginBottom);
    }

    @Override
    public void clearFullScreenTopBottomMargin() {
        // Resets only in scale type 3 with RelativeLayout params, and centres the view again.
        if (mScaleType == 3) {
            PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " clearFullScreenTopBottomMargin ");
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                lastMarginTop = 0;
                lastMarginBottom = 0;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
                params.topMargin = 0;
                params.bottomMargin = 0;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                setLayoutParams(params);
            }
        }
    }

    @Override
    public void updatePlayerCtrlConfig(QYPlayerControlConfig config) {
        // Overrides any values set earlier by the pre-logic listener; they apply from the next
        // setVideoSize.
        topMarginPercentage = config.getTopMarginPercentage();
        showAspectRatio = config.getShowAspectRatio();
        targetLayoutParams = config.getTargetLayoutParams();
        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " updatePlayerCtrlConfig topMarginPercentage = ",
                topMarginPercentage, " showAspectRatio = ", showAspectRatio);
    }

    @Override
    public int getFixedHeight() {
        return mRenderHeight;
    }

    @Override
    public int getFixedWidth() {
        return mRenderWidth;
    }

    @Override
    public int getOriHeight() {
        return mOriHeight;
    }

    @Override
    public Pair<Integer, Integer> getCurrentVideoWidthHeight() {
        return new Pair<>(mOriginVideoWidth, mOriginVideoHeight);
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setZOrderTop(boolean isZOrderTop) {
    }

    @Override
    public void addPlayCoreCallback(IPlayCoreCallback playCoreCallback) {
        mPlayCoreCallback = playCoreCallback;
    }

    @Override
    public void setFullScreenTopBottomMargin(Pair<Integer, Integer> marginPosition) {
        PlayerSdkLog.d("PLAY_SDK_SURFACE", TAG, " setSurfaceLayoutParam ");
        ViewGroup.LayoutParams sl = getLayoutParams();
        if (sl instanceof RelativeLayout.LayoutParams) {
            setScaleX(1);
            setScaleY(1);
            lastMarginTop = marginPosition.first;
            lastMarginBottom = marginPosition.second;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sl;
            params.topMargin = marginPosition.first;
            params.bottomMargin = marginPosition.second;
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            setLayoutParams(params);
        }
    }

    /**
     * The callback release runs first, so a texture kept alive by reuse after destruction is
     * freed. Reuse is then turned off and texture release turned on, so the next destruction
     * frees the texture.
     */
    @Override
    public void release() {
        if (mQYSurfaceTextureCallBack != null) {
            mQYSurfaceTextureCallBack.release();
        }
        useSameSurfaceTexture(false);
        needReleaseSurface4TextureView(true);
    }

    @Override
    public int getScaleType() {
        return mScaleType;
    }

    @Override
    public void setPreLogicWithVideoSizeChange(IPreLogicWithVideoSizeChange iPreLogicWithVideoSizeChange) {
        mIPreLogicWithVideoSizeChange = iPreLogicWithVideoSizeChange;
    }

    /**
     * Returns true only when a pre-logic listener exists, a ratio is stored, the new ratio equals
     * it within FloatUtils tolerance, and the listener asks to intercept; a changed ratio is never
     * intercepted.
     */
    private boolean checkInterceptVideoSizeChanged(int videoWidth, int videoHeight) {
        if (mIPreLogicWithVideoSizeChange == null || mVideoRatio == null) {
            return false;
        }

        NumberRatio temp = new NumberRatio(videoWidth, videoHeight);
        if (FloatUtils.floatsEqual(temp.floatValue(), mVideoRatio.floatValue())) {
            return mIPreLogicWithVideoSizeChange.interceptVideoSizeChangedWhenRatioNotChange();
        }
        return false;
    }
}
