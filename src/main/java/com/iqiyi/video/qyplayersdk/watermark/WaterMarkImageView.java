/*
 * Shows the player's watermark image over the video, alternating between a top-right frame (slot
 * 0) and a bottom-right frame (slot 1) on a timer. A main-thread handler calls update, which fades
 * the view out. When the fade ends, showImageView runs and the view fades back in. showImageView
 * picks the drawable set through ensureImgRes, recomputes margins through
 * updateLayout/internalUpdateLayout, and schedules the next switch. The view tag holds the frame
 * index to show next, and mCurrentWaterMarkIndex holds the one last shown; its parity decides
 * which corner the layout targets. Layout is skipped until the scale ratio, container size and
 * surface size are all set.
 */
package com.iqiyi.video.qyplayersdk.watermark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.iqiyi.video.qyplayersdk.core.impl.PlayerSwitchHelper;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.player.IProxyInvoker;
import com.iqiyi.video.qyplayersdk.util.ScreenTool;
import com.iqiyi.video.qyplayersdk.util.UIUtils;
import com.ixsatro.iqy.player.lib.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.context.QyContext;

/**
 * 水印ImageView
 */
public class WaterMarkImageView extends AppCompatImageView
{
    private static final String TAG = "{WaterMarkImageView}";

    /** 播放器是否为竖屏视频 **/
    private boolean isVerticalVideo = false;

    /**
     * Fractions of the surface size for top-right margins of non-vertical video: the short-edge
     * value scales videoHeight into the top margin, the long-edge value scales videoWidth into the
     * right margin.
     */
    private static final float RIGHT_TOP_SHORT_EDGE_MARGIN_PROPORTION = 0.08f;
    private static final float RIGHT_TOP_LONG_EDGE_MARGIN_PROPORTION = 0.05f;
    

    // 竖视频，更改右上角水印margin
    private static final float VERTICAL_VIDEO_RIGHT_TOP_SHORT_EDGE_MARGIN_PROPORTION = 0.06f;
    /**
     * For vertical video the roles swap: the short-edge value scales videoWidth into the right
     * margin and the long-edge value scales videoHeight into the top margin.
     */
    private static final float VERTICAL_VIDEO_RIGHT_TOP_LONG_EDGE_MARGIN_PROPORTION = 0.08f;
    
    /**
     * Bottom-right margins: the long-edge value scales videoWidth into the right margin and the
     * short-edge value scales videoHeight into the bottom margin; vertical video swaps them.
     */
    private static final float RIGHT_BOTTOM_SHORT_EDGE_MARGIN_PROPORTION = 0.15f;
    private static final float RIGHT_BOTTOM_LONG_EDGE_MARGIN_PROPORTION = 0.12f;
    /*水印大小比例*/
    private float mScaleRatioForBase = 0f;
    /**
     * Container size, set by updateShowSize or read from the render view's parent. Any part of it
     * beyond the video size counts as letterbox, and half of that excess is added to the margins.
     */
    private int showWidth = 0;
    private int showHeight = 0;
    /**
     * Video surface size from onSurfaceChanged; values of 1 or less block every layout pass.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Chooses the controller's landscape or portrait drawables and, when false, enables the
     * minimum top margin.
     */
    private boolean isLand = false;
    private boolean isVR = false;
    private boolean isInVRMode = false;
    private boolean isPipMode = false;
    /**
     * Picture-in-picture window size in pixels, stored only by the three-argument
     * onPipModeChanged.
     */
    private int pipWidth = 0;
    private int pipHeight = 0;
    /**
     * Intrinsic sizes of the two default drawables (A = slot 0, B = slot 1), used only to scale
     * the watermark in picture-in-picture.
     */
    private int initWaterViewAWidth = 0;
    private int initWaterViewAHeight = 0;
    private int initWaterViewBWidth = 0;
    private int initWaterViewBHeight = 0;
    /**自定义水印左上右下的距离**/
    private int customLeftMargin = 0;
    /**
     * Custom margins replace the computed ones only when greater than zero.
     */
    private int customTopMargin = 0;
    private int customRightMargin = 0;
    private int customBottomMargin = 0;

    /*大小, 比例, 百分比*/
    private float topMarginPercentage = -1.0f;
    /**
     * Floor for the top-right top margin in portrait, converted from dp; zero disables it.
     */
    private float minWaterMarkTopMarginDp = 0;

    /** 默认水印索引 **/
    private static final int DEFAULT_FRAME = 0;

    /**
     * When null, the show-watermark check is skipped, the channel id is -1, and the render-view
     * layout path does nothing.
     */
    private IProxyInvoker  mVideoModel;
    
    /**
     * Compared with the album's channel id to pick a channel-specific default set.
     */
    private static final int CHANNEL_ID_SPORT = 17;
    
    private static final int CHANNEL_ID_CHILDREN = 15;
    
    /**
     * Drawables given through dynamicReplaceWaterMarkResoure; ensureImgRes uses them only when the
     * controller supplies none.
     */
    private Drawable[] mDynamicLanRes;

    // 间隔时间
    private static final int TIMER_COUNT[] = {
        299500, // ~5 * 60 * 1000
        119500, // ~2 * 60 * 1000
    };

    /**
     * Two frames; every index is taken modulo this, so even indices are top-right and odd ones
     * bottom-right.
     */
    private static final int FRAME_COUNT = TIMER_COUNT.length;
    /**
     * Both alpha animators are created once, by updateVisibilityChanged(VISIBLE); until then
     * update only changes the tag.
     */
    private ObjectAnimator mInAnimation;
    private ObjectAnimator mOutInAnimation;

    // 水印图片名称
    private int[] RES_NAME = new int[] {
    		R.drawable.pe_player_watermark_zh_land,
    		R.drawable.pe_player_watermark_en_land
    };
    
    /**
     * The children set uses the same drawable in both slots.
     */
    private final int[] RES_NAME_LAND_CHILDREN = new int[] {
    		R.drawable.pe_player_watermark_zh_land_children,
    		R.drawable.pe_player_watermark_zh_land_children};
    
    private final int[] RES_NAME_LAND_SPORT = new int[] {
    		R.drawable.pe_player_watermark_zh_land_sport,
    		R.drawable.pe_player_watermark_en_land};

    /**
     * Active drawable set, rebuilt by ensureImgRes on every show; slot 0 is the top-right image
     * and slot 1 the bottom-right one.
     */
    private Drawable[] currentResName;
    


    /**
     * Frame last shown; -1 before the first show, and since -1 % 2 is -1, the first layout targets
     * the top-right corner.
     */
    private int mCurrentWaterMarkIndex = -1;
    /**
     * Notified with each shown index and emptied when the view is detached; the getter returns
     * this live list.
     */
    private ArrayList<WaterMarkIndexCallback> mWaterMarkIndexCallbacks = new ArrayList<WaterMarkIndexCallback>(4);

    /**
     * Time of the last applied layout, used to drop vertical-video updates that arrive within 3
     * ms.
     */
    private long mLastUpdateLayoutTimeStamp = 0L;

    /**
     * WeakReference to avoid memory leak
     */
    private static class MyHandler extends Handler {
        /**
         * The handler holds the view only weakly, so pending delayed messages do not keep a
         * detached view alive.
         */
        private WeakReference<WaterMarkImageView> mFrameImageView;

        public MyHandler(WaterMarkImageView watermarkView) {
            // Bound to the main looper so update always runs on the UI thread.
            super(Looper.getMainLooper());
            this.mFrameImageView = new WeakReference<>(watermarkView);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message id is the current frame slot, and update(what + 1) moves to the other
            // corner: 0 gives update(1), bottom-right; 1 gives update(2), which is 0 modulo 2,
            // top-right.
            switch (msg.what) {
                case 0:
                case 1: {
                    if (mFrameImageView.get() != null) {
                        mFrameImageView.get().update(msg.what + 1);
                    }
                    break;
                }
            }
        }
    }

    private MyHandler handler = new MyHandler(this);

    public WaterMarkImageView(Context context) {
        super(context);
        
    }

    /**
     * Resolves the default drawable set and the base sizes for picture-in-picture scaling before
     * any show or layout call.
     */
    public WaterMarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentResName = getDrawables(RES_NAME);
        initWaterViewMarkABSize();
    }
    
    public void setInVRMode(boolean isInVR) {
        this.isInVRMode = isInVR;
    }
    
    public void setVRType(boolean isVR) {
        this.isVR = isVR;
    }
    
    public void setVideoModel(IProxyInvoker videoModel){
        mVideoModel = videoModel;
    }

    /**
     * Half-second linear fade from opaque to clear. When it ends, doNextAnimation shows the frame
     * now stored in the tag and starts the fade-in, so the switch happens while the view is
     * invisible.
     */
    private void setOutAnimation() {
        if (mOutInAnimation == null) {
            // create alpha animation.
            mOutInAnimation = ObjectAnimator.ofFloat(this, "alpha",
                    new float[] { 1, 0 });
            mOutInAnimation.setInterpolator(new LinearInterpolator());
            mOutInAnimation.setDuration(500);

            mOutInAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    doNextAnimation();
                }
            });
        }
    }

    public int getCurrentWaterMarkIndex() {
        return mCurrentWaterMarkIndex;
    }

    public ArrayList<WaterMarkIndexCallback> getWaterMarkIndexCallbacks() {
        return mWaterMarkIndexCallbacks;
    }

    public void addWaterMarkIndexCallback(WaterMarkIndexCallback callback) {
        if (mWaterMarkIndexCallbacks != null) {
            mWaterMarkIndexCallbacks.add(callback);
        }
    }

    /**
     * Half-second linear fade from clear to opaque, started after the new frame is shown.
     */
    private void setInAnimation() {
        if (mInAnimation == null) {
            // create alpha animation.
            mInAnimation = ObjectAnimator.ofFloat(this, "alpha",
                    new float[] { 0, 1 });
            mInAnimation.setInterpolator(new LinearInterpolator());
            mInAnimation.setDuration(500);
        }
    }

    private void doNextAnimation() {
        // A missing tag means the default frame 0.
        int index = getTag() == null ? 0 : (Integer) getTag();

        doNextAnimation(index);
    }

    private void doNextAnimation(int index) {
        showImageView(index, true);
        // clearAnimation stops only a legacy view Animation; the ObjectAnimator fade-in still
        // starts after it.
        clearAnimation();
        if(mInAnimation != null){
            mInAnimation.start();
        }
    }

    private void showImageView() {
        int index = getTag() == null ? 0 : (Integer) getTag();
        showImageView(index, true);
    }

    /**
     * 设置竖屏
     * @param isVertical
     */
    public void setVerticalVideo(boolean isVertical) {
       PlayerSdkLog.i(TAG, " setVerticalVideo isVertical:", isVertical);
        isVerticalVideo = isVertical;
    }

    /**
     * With useRenderView true, the work is posted to the render view's parent so its measured size
     * is read after layout, then that size replaces showWidth/showHeight. In that case nothing
     * happens if the model or the parent is null. With false, the stored sizes are used at once.
     */
    private void updateLayout(boolean useRenderView) {
        if(mVideoModel != null && !mVideoModel.isShowWaterMark()){
           PlayerSdkLog.i(TAG, " config not show watermark. skip update layout!");
            return;
        }
        if (useRenderView) {
            if (mVideoModel != null) {
                // Read now, before posting; the runnable compares this earlier value with the
                // later container height.
                int renderHeight = mVideoModel.getRenderHeight();

                final View renderParentView = mVideoModel.getRenderViewParentView();
                if (renderParentView != null) {
                    renderParentView.post(new Runnable() {
                        @Override
                        public void run() {
                            int tempWidth = renderParentView.getWidth();
                            int tempHeight = renderParentView.getHeight();

                            boolean needUpdate = true;
                            // Under this switch, a non-vertical video in a container taller than
                            // wide keeps the previous show size instead of the parent's.
                            if (PlayerSwitchHelper.optVerticalWaterMark()) {
                                if (!isVerticalVideo && tempHeight > tempWidth) {
                                    needUpdate = false;
                                   PlayerSdkLog.i(TAG, " updateLayout skip updateShowSize tempWidth:", tempWidth,
                                            " tempHeight:", tempHeight);
                                }
                            }

                            if (needUpdate) {
                                showWidth = tempWidth;
                                showHeight = tempHeight;
                            }
                            // 竖屏视频时，水印顶部避让renderView的上边距
                            boolean adjustTopByRenderViewMargin = false;
                            int renderViewTopMargin = 0;
                            // For vertical video whose render height is positive but smaller than
                            // the container, a positive top margin on the render view's target
                            // layout params is passed on, so the watermark sits below the rendered
                            // picture instead of on the letterbox split.
                            if (isVerticalVideo && renderHeight > 0 && renderHeight < showHeight && mVideoModel != null
                                    && mVideoModel.getControlConfig() != null && mVideoModel.getControlConfig().getTargetLayoutParams() != null) {
                                // 上边距不为空，再调整水印位置
                                ViewGroup.MarginLayoutParams renderViewLayoutParams = mVideoModel.getControlConfig().getTargetLayoutParams();
                                if (renderViewLayoutParams != null && renderViewLayoutParams.topMargin > 0) {
                                    adjustTopByRenderViewMargin = true;
                                    renderViewTopMargin = renderViewLayoutParams.topMargin;
                                }
                            }

                           PlayerSdkLog.i(TAG, " updateLayout getWidthFromRenderView true. get showWidth:", showWidth,
                                    " showHeight:", showHeight,
                                    " renderHeight:", renderHeight,
                                    " adjustTopByRenderViewMargin:", adjustTopByRenderViewMargin,
                                    "; renderViewTopMargin:", renderViewTopMargin);
                            internalUpdateLayout(adjustTopByRenderViewMargin, renderViewTopMargin);
                        }
                    });
                }
            }
        } else {
            internalUpdateLayout(false, 0);
        }
    }

    /**
     * Computes the watermark's size and RelativeLayout rules and margins. The corner comes from
     * mCurrentWaterMarkIndex, the size from the drawable of the frame in the tag. Later steps
     * override earlier ones: the base proportion, then letterbox, percentage and floor
     * adjustments, custom margins, VR offsets, and finally picture-in-picture size and margins.
     */
    private void internalUpdateLayout(boolean adjustTopByRenderViewMargin, int renderViewTopMargin) {
        if (mVideoModel != null && !mVideoModel.isShowWaterMark()) {
           PlayerSdkLog.i(TAG, " config not show watermark. skip internal update layout!");
            return;
        }
        // All of the scale ratio, container size and surface size must be set; otherwise the
        // current layout is left unchanged.
        if (mScaleRatioForBase <= 0 || showWidth <= 1 || showHeight <= 1 || videoWidth <= 1 || videoHeight <= 1) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();

        // Only vertical video is throttled: a call within 3 ms after the last applied layout is
        // dropped, unless the clock has moved backwards.
        if (isVerticalVideo && (currentTimeMillis >= mLastUpdateLayoutTimeStamp &&
                (currentTimeMillis - mLastUpdateLayoutTimeStamp) <= 3L)) {
           PlayerSdkLog.i(TAG, " too near from last update. skip internal update layout!");
            return;
        }
        
        
        // The parent must be a RelativeLayout, because this cast and the rule calls below depend
        // on it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        int index = (getTag() == null) ? DEFAULT_FRAME : (Integer) getTag();
        Drawable localDrawable = currentResName[index % FRAME_COUNT];
        if(localDrawable != null){
            int drawableIniWidth = localDrawable.getIntrinsicWidth();
            int drawableIniHeight = localDrawable.getIntrinsicHeight();
            // Example: a 200 × 60 intrinsic drawable with ratio 1.5 gives a 300 × 90 view,
            // truncated to ints.
            final int waterMarkImgWidth = (int) (drawableIniWidth * mScaleRatioForBase);
            final int waterMarkImgHeight = (int) (drawableIniHeight * mScaleRatioForBase);
            PlayerSdkLog.i("PLAY_SDK_WATER_MARK", TAG, "mScaleRatioForBase:", mScaleRatioForBase, "; waterMarkImgWidth:", waterMarkImgWidth
                    , "; waterMarkImgHeight:", waterMarkImgHeight, " isVerticalVideo:", isVerticalVideo);
            params.width = waterMarkImgWidth;
            params.height = waterMarkImgHeight;
        }
        
        
        // Right alignment is never removed; only the top and bottom rules are switched below.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        
        int mirrorNum = 0;
        int mirrorNum2 = 0;
        // Odd frame index means bottom-right. Example with a 1920 × 1080 surface in a 2340 × 1080
        // container: right = 230 (1920 × 0.12) + 210 (half the extra 420 width) = 440, and bottom
        // = 162 (1080 × 0.15), with no height excess added.
        if (mCurrentWaterMarkIndex % FRAME_COUNT == FRAME_COUNT - 1) {
        	
        	//右下角
            int rightMargin = (int) (videoWidth * RIGHT_BOTTOM_LONG_EDGE_MARGIN_PROPORTION);
            int bottomMargin = (int) (videoHeight * RIGHT_BOTTOM_SHORT_EDGE_MARGIN_PROPORTION);

            //竖屏视频水印右下增加margin
            if(isVerticalVideo){
                rightMargin = (int) (videoWidth * RIGHT_BOTTOM_SHORT_EDGE_MARGIN_PROPORTION);
                bottomMargin = (int) (videoHeight * RIGHT_BOTTOM_LONG_EDGE_MARGIN_PROPORTION);
            }
            
            if (videoWidth > 1 && showWidth > videoWidth) {
            	rightMargin += (showWidth - videoWidth) / 2;
            }
            if (videoHeight > 1 && showHeight > videoHeight) {
            	bottomMargin += (showHeight - videoHeight) / 2;
            }
            
            /* 比例, 百分比 */
            if (topMarginPercentage > 0) {
                // A percentage above one half moves the watermark up. Example: 0.75 with
                // showHeight 1080 subtracts 270 from the bottom margin; below one half the margin
                // grows.
                bottomMargin -= (int) (showHeight * (topMarginPercentage - 0.5f));
            }
            
            if (customRightMargin > 0) {
                rightMargin = customRightMargin;
            }
            
            if (customBottomMargin > 0) {
                bottomMargin = customBottomMargin;
            }
            
            params.setMargins(mirrorNum, mirrorNum, rightMargin, bottomMargin);
            
            // Passing 0 removes the rule, so only one of top or bottom is set;
            // isWaterMarkLocationOnRightTop relies on this.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            
            clearAnimation();
        } else {

            //右上角
            int topMargin = (int) (videoHeight * RIGHT_TOP_SHORT_EDGE_MARGIN_PROPORTION);
            int rightMargin = (int) (videoWidth * RIGHT_TOP_LONG_EDGE_MARGIN_PROPORTION);

            //竖屏视频水印右上增加margin
            if(isVerticalVideo){
                rightMargin = (int) (videoWidth * VERTICAL_VIDEO_RIGHT_TOP_SHORT_EDGE_MARGIN_PROPORTION);
                topMargin = (int) (videoHeight * VERTICAL_VIDEO_RIGHT_TOP_LONG_EDGE_MARGIN_PROPORTION);
            }

            // 竖屏视频时，水印顶部避让renderView的上边距
            if (adjustTopByRenderViewMargin && renderViewTopMargin >= 0) {
                topMargin += renderViewTopMargin;

                if (PlayerSdkLog.isDebug()) {
                    PlayerSdkLog.i(TAG, " water-step1-A marginTop:", topMargin);
                }
            } else {
                if (videoHeight > 1 && showHeight > videoHeight) {
                    topMargin += (showHeight - videoHeight) / 2;

                    if (PlayerSdkLog.isDebug()) {
                        PlayerSdkLog.i(TAG, " water-step1-B marginTop:", topMargin);
                    }
                }
            }

            if (videoWidth > 1 && showWidth > videoWidth) {
                rightMargin += (showWidth - videoWidth) / 2;
            }
            
            if (topMarginPercentage > 0) {
                // Example: 0.75 with showHeight 1080 adds 270 to the top margin.
                topMargin += (int) (showHeight * (topMarginPercentage - 0.5));

                if (PlayerSdkLog.isDebug()) {
                    PlayerSdkLog.i(TAG, " water-step2 marginTop:", topMargin);
                }
            }
            
            // Only in portrait is the top margin raised to at least the dp floor converted to
            // pixels.
            if (!isLand && minWaterMarkTopMarginDp > 0) {
                topMargin = Math.max(topMargin, UIUtils.dip2px(QyContext.getAppContext(), minWaterMarkTopMarginDp));

                if (PlayerSdkLog.isDebug()) {
                    PlayerSdkLog.i(TAG, " water-step3 marginTop:", topMargin);
                }
            }

            if (PlayerSdkLog.isDebug()) {
                PlayerSdkLog.i(TAG, " internalUpdateLayout 右上 isVertical:",
                        isVerticalVideo,
                        " showHeight:", showHeight, " videoHeight:", videoHeight,
                        " marginTop:", topMargin, " topMarginPercentage:", topMarginPercentage,
                        " minWaterMarkTopMarginDp:", minWaterMarkTopMarginDp,
                        " isLand:", isLand,
                        " adjustTopByRenderViewMargin:", adjustTopByRenderViewMargin,
                        " renderViewTopMargin:", renderViewTopMargin);
            }

            // Custom values win over every computed adjustment above, though the VR and
            // picture-in-picture steps below still apply after them.
            if (customTopMargin > 0) {
                topMargin = customTopMargin;
            }
            
            if (customRightMargin > 0) {
                rightMargin = customRightMargin;
            }
            
            params.setMargins(mirrorNum, topMargin, rightMargin, mirrorNum2); 

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            clearAnimation();
        }

        // VR moves right by half of the smaller of surface and container width, and puts the top
        // margin a quarter down the container plus half the computed margin. Example: showHeight
        // 1080, top 86 gives 270 + 43 = 313.
        if (isVR){
            params.rightMargin += videoWidth > showWidth ? showWidth / 2 : videoWidth / 2;
            params.topMargin = showHeight / 4 + (params.topMargin / 2);
        } else if (isInVRMode) {
            params.topMargin = showHeight / 4 + (params.topMargin / 2);
        }

        // In picture-in-picture, a positive scaled size replaces the computed size and all margins
        // are reset to fixed 15 dp values.
        if (isPipMode) {
            int[] displayWidHei = getPipSizeArray();
            int width = displayWidHei[0];
            int height = displayWidHei[1];
            if (width > 0 && height > 0) {
                params.width = width;
                params.height = height;
                params.setMargins(0, UIUtils.dip2px(15.0f), UIUtils.dip2px(15.0f), UIUtils.dip2px(15.0f));
            }
        }

        PlayerSdkLog.d("PLAY_SDK_WATER_MARK", TAG, "updateLayout TopMargin:", params.topMargin,
                "; rightMargin:", params.rightMargin, "; bottomMargin:" + params.bottomMargin,
                "; mScaleRatioForBase:", mScaleRatioForBase, "; isVerticalVideo:", isVerticalVideo);

        setLayoutParams(params);
        requestLayout();
        // Recorded after applying, so the 3 ms throttle measures from the last completed layout.
        mLastUpdateLayoutTimeStamp = System.currentTimeMillis();
    }

    /**
     * Returns {-1, -1} unless picture-in-picture is active with a stored window size and the view
     * has already been measured. Otherwise it scales the matching base size by the
     * window-to-screen width ratio.
     */
    private int[] getPipSizeArray() {
        int[] displayWidHei = {-1, -1};
        if (!isPipMode || pipWidth <= 0 || pipHeight <= 0 || getWidth() == 0 || getHeight() == 0) {
            return displayWidHei;
        }
        int width = 0;
        int height = 0;
        int screenWidth = ScreenTool.getWidthRealTime(QyContext.getAppContext());
        // Example: a 540 px window on a 1080 px screen gives 0.5, so a 200 × 60 base becomes 100 ×
        // 30.
        double pipScale = 1.0 * pipWidth / screenWidth;
        PlayerSdkLog.i("PLAY_SDK_WATER_MARK", TAG, "index:", mCurrentWaterMarkIndex,
                "; initBWidth:", initWaterViewBWidth,
                "; initAWidth:", initWaterViewAWidth,
                "; pipWidth:", pipWidth, "； pipScale:", pipScale,
                "; screenWidth:", screenWidth);
        // Only index 1 uses the bottom-right base size; every other index, including 3 or -1, uses
        // the top-right one.
        if (mCurrentWaterMarkIndex == 1) {
            width = (int)(pipScale * initWaterViewBWidth);
            height = (int)(pipScale * initWaterViewBHeight);
        } else {
            width = (int)(pipScale * initWaterViewAWidth);
            height = (int)(pipScale * initWaterViewAHeight);
        }
        displayWidHei[0] = width;
        displayWidHei[1] = height;
        return displayWidHei;
    }

    
    /**
     * A ratio of zero or less stores the value but keeps every later layout from running.
     */
    public void updateScaleRatio(float ratio, boolean needUpdateLayout) {
        this.mScaleRatioForBase = ratio;
        if (needUpdateLayout) {
           PlayerSdkLog.i(TAG, " updateScaleRatio updateLayout isVerticalVideo:", isVerticalVideo);
            updateLayout(isVerticalVideo);
        }
    }
    
    /**
     * The surface size always goes through the render-view path, so the container size is also
     * refreshed from the parent.
     */
    public void onSurfaceChanged(int width, int height) {
       PlayerSdkLog.i("PLAY_SDK_WATER_MARK", TAG, "onSurfaceChanged ", "width=", width, "; height=" + height);
        videoWidth = width;
        videoHeight = height;
        updateLayout(true);
    }
    
    /**
     * For vertical video the render-view path runs and may overwrite these values with the
     * parent's measured size.
     */
    public void updateShowSize(int width, int height) {
       PlayerSdkLog.i("PLAY_SDK_WATER_MARK", TAG, " updateShowSize ", "width=", width, "; height=" + height, " isVerticalVideo:", isVerticalVideo);
        showWidth = width;
        showHeight = height;
        updateLayout(isVerticalVideo);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // Exceptions thrown while drawing are swallowed; the stack trace is printed only in debug
        // builds.
        try {
            super.draw(canvas);
        } catch (Exception e) {
            if (DebugLog.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        return super.setFrame(l, t, r, b);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void offsetLeftAndRight(int offset) {
        super.offsetLeftAndRight(offset);
    }

    /**
     * Records and broadcasts the index, refreshes drawables and layout, then sets the image for
     * the corner. If the layout rules do not yet match that corner, it hides the view and returns
     * before any timer is scheduled. With isLoop true it queues the next switch; with false it
     * removes every pending handler message.
     */
    private void showImageView(int index, boolean isLoop) {
        if(mVideoModel != null && !mVideoModel.isShowWaterMark()){
           PlayerSdkLog.i(TAG, " config not show watermark. skip showImageView!");
            return;
        }

       PlayerSdkLog.e("PLAY_SDK_WATER_MARK", TAG, "showImageView ", "index=", index, " isLoop=", isLoop);
        // Set before the layout call, because internalUpdateLayout chooses the corner from this
        // field.
        mCurrentWaterMarkIndex = index;

        if (mWaterMarkIndexCallbacks != null && !mWaterMarkIndexCallbacks.isEmpty()) {
            for (WaterMarkIndexCallback callback : mWaterMarkIndexCallbacks) {
                if (callback != null) {
                    callback.onWaterMarkIndexChange(index);
                }
            }
        }
        
        try {
            // Must run before updateLayout, which sizes the view from currentResName.
            ensureImgRes();
           PlayerSdkLog.i(TAG, " showImageView updateLayout isVerticalVideo:", isVerticalVideo);
            updateLayout(isVerticalVideo);

            if (index % FRAME_COUNT == 0) {
            	//右上角水印的位置不在右上角时隐藏，避免错位显示
            	if (!isWaterMarkLocationOnRightTop()) {
            		this.setVisibility(View.GONE);
            		return;
				}
                setImageDrawable(currentResName[index % FRAME_COUNT]);
            } else {
            	//右下角水印的位置仍在右上角时隐藏，避免错位显示
             	if (isWaterMarkLocationOnRightTop()) {
               		this.setVisibility(View.GONE);
               		return;
     			}
            	showBottomRightWatermark(index);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource is only logged in release builds; in debug builds it is rethrown
            // to fail fast.
            ExceptionUtils.printStackTrace(e);
            if (PlayerSdkLog.isDebug()) {
                throw new RuntimeException(e);
            }
        }
        if (isLoop) {
            beginRefreshTime(index);
        } else {
            cancelRefrshTime();
        }
    }

    
    /**
     * Reads the ALIGN_PARENT_TOP rule that internalUpdateLayout sets or clears, and needs the same
     * RelativeLayout parameters.
     */
    private boolean isWaterMarkLocationOnRightTop() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		int[] rules = params.getRules();
		return rules[RelativeLayout.ALIGN_PARENT_TOP] == RelativeLayout.TRUE;
	}

	@Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Listeners are dropped on detach, so a view attached again needs them registered again.
        if (mWaterMarkIndexCallbacks != null && !mWaterMarkIndexCallbacks.isEmpty()) {
            mWaterMarkIndexCallbacks.clear();
        }
    }

    /**
     * 更新
     */
    public void update(int index) {
        // If the tag and the new slot both exist, a change of index fades out, and the fade's end
        // listener shows the new frame. The same index does nothing. If the slot for the current
        // tag is empty, the new frame is shown at once without a fade. If no tag is set or the new
        // slot is empty, the index is shown directly.
        if (getTag() != null && currentResName[index % FRAME_COUNT] != null) {
            if (currentResName[(Integer) getTag() % FRAME_COUNT] == null) {
                setTag(index);
                showImageView(index, true);
                return;
            }
            if (index != (Integer) getTag()) {
                setTag(index);
                if (mOutInAnimation != null) {
                    clearAnimation();
                    if (mOutInAnimation != null) {
                        mOutInAnimation.start();
                    }
                }
            }
            return;
        }
        setTag(index);
        showImageView();
    }

    /**
     * Falls back to the default frame when the current tag's slot has no drawable.
     */
    private void clearRefreshTime(int index) {

        if (currentResName[index % FRAME_COUNT] == null) {
            setTag(DEFAULT_FRAME);
        }
    }

    /**
     * On becoming visible, the animators are created if needed and the tagged frame is shown with
     * the timer running. Otherwise only the view animation is cleared and the tag checked.
     */
    public void updateVisibilityChanged(int visible) {
        if (visible == View.VISIBLE) {
            setInAnimation();
            setOutAnimation();
            int index = getTag() == null ? 0 : (Integer) getTag();
            showImageView(index, true);
        } else {
            clearAnimation();
            int index = getTag() == null ? 0 : (Integer) getTag();
            clearRefreshTime(index);
        }
    }


    /**
     * At most one pending message per slot, so repeated shows of a frame do not stack timers; the
     * delay comes from the slot's entry in TIMER_COUNT.
     */
    private void beginRefreshTime(int index) {
        final int what = index % FRAME_COUNT;
        if (!handler.hasMessages(what)) { // 如果已经有轮询消息，则不再发送
            final int timerCnt = getTimerCount()[index % FRAME_COUNT];
            handler.sendEmptyMessageDelayed(what, timerCnt);
        }
    }

    private void cancelRefrshTime() {
        // A null token removes every message and callback queued on this handler, not just the two
        // frame ids.
        handler.removeCallbacksAndMessages(null);
    }

    public void setIsLandscape(boolean isLandscape) {
       PlayerSdkLog.i("PLAY_SDK_WATER_MARK", TAG, "setIsLandscape ", isLandscape);
        this.isLand = isLandscape;
    }

    public void setTopMarginPercentage(float percentage) {
       PlayerSdkLog.i("PLAY_SDK_WATER_MARK", TAG, "setTopMarginPercentage ", percentage);
        this.topMarginPercentage = percentage;
    }

    public void setMinWaterMarkTopMarginDp(float marginDp) {
        this.minWaterMarkTopMarginDp = marginDp;
    }

    /**
     * Sizes arrive in dp and are converted to pixels. Entering stores them before relaying out;
     * leaving relays out first and then clears them. Non-positive sizes change only the mode flag.
     */
    public void onPipModeChanged(boolean isInPipMode, int pipWidth, int pipHeight) {
        PlayerSdkLog.d("PLAY_SDK_WATER_MARK", TAG, " onPipModeChanged isInPipMode:", isInPipMode,
                "; widthDp:", pipWidth, "; heightDp:", pipHeight);
        this.isPipMode = isInPipMode;
        if (pipWidth > 0 && pipHeight > 0) {
            pipWidth = UIUtils.dip2px(pipWidth);
            pipHeight = UIUtils.dip2px(pipHeight);
            if (isInPipMode) {
                this.pipWidth = pipWidth;
                this.pipHeight = pipHeight;
                updateLayout(false);
            } else {
                updateLayout(false);
                this.pipWidth = 0;
                this.pipHeight = 0;
            }
        }
    }

    /**
     * Entering lays out at once with the window size already stored by the three-argument variant;
     * leaving uses updateLayout and clears that size.
     */
    public void onPipModeChanged(boolean isInPictureInPictureMode) {
        PlayerSdkLog.d("PLAY_SDK_WATER_MARK", TAG, "onPipModeChanged isInPipMode:", isInPictureInPictureMode);
        this.isPipMode = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            internalUpdateLayout(false, 0);
        } else {
            updateLayout(false);
            this.pipWidth = 0;
            this.pipHeight = 0;
        }
    }

    /**
     * Resolution order: the controller's replacement set for the current orientation, then the
     * dynamic set, then the channel default. A replacement set is accepted if either of its first
     * two slots is non-null; empty slots are filled in place with the matching default drawable.
     */
    private void ensureImgRes(){
        //优先展示水印控制器提供的水印
        if(mWaterMarkController != null && mWaterMarkController.isNeedReplaceWaterMarkResource()){
            if(isLand){
                currentResName = mWaterMarkController.getLandWaterMarkResource();
            } else {
                currentResName = mWaterMarkController.getPotraitWaterMarkResource();
            }

            if(currentResName != null && currentResName.length > 0 && (currentResName[0] != null || currentResName[1] != null)){
                PlayerSdkLog.d("PLAY_SDK_WATER_MARK", TAG, " ensureImgRes isNeedReplaceWaterMarkResource isLand:", isLand);
                if(currentResName[0] == null){
                    currentResName[0] = this.getContext().getResources().getDrawable(RES_NAME[0]);
                }
                if(currentResName[1] == null){
                    currentResName[1] = this.getContext().getResources().getDrawable(RES_NAME[1]);
                }
                return;
            }
        }

        //其次展示动态替换的水印
        currentResName = mDynamicLanRes;
        if(currentResName != null && (currentResName[0] != null || currentResName[1] != null)){
            PlayerSdkLog.d("PLAY_SDK_WATER_MARK", TAG, " ensureImgRes mDynamicLanRes");
            if(currentResName[0] == null){
                currentResName[0] = this.getContext().getResources().getDrawable(RES_NAME[0]);
            }
            if(currentResName[1] == null){
                currentResName[1] =this.getContext().getResources().getDrawable(RES_NAME[1]);
            }
            return;
        }


        PlayerSdkLog.d("PLAY_SDK_WATER_MARK", TAG, " default watermark. isVerticalVideo:", isVerticalVideo);
        //最后展示默认水印
		int cid = getCurrentChannelId();
		// A channel id of -1 (no model, player info or album) falls to the general default set.
		switch (cid) {
		case CHANNEL_ID_CHILDREN:
			currentResName = getDrawables(RES_NAME_LAND_CHILDREN);
			break;
		case CHANNEL_ID_SPORT:
			currentResName = getDrawables(RES_NAME_LAND_SPORT);
			break;
		default:
			currentResName = getDrawables(RES_NAME);
			break;
		}
    }

    private IWaterMarkController mWaterMarkController;
    public void setIWaterMarkController(IWaterMarkController iWaterMarkController) {
        mWaterMarkController = iWaterMarkController;
    }

    /**
     * 动态替换水印资源并重置水印显示
     * @param defaultRes 未使用
     * @param currenRes 替换用的水印资源
     */
    public void dynamicReplaceWaterMarkResoure(boolean isAlbumFinished, @Deprecated Drawable[] defaultRes, Drawable[] currenRes){
        // The new set takes effect through reset, which clears the tag and shows frame 0 again.
        mDynamicLanRes = currenRes;
        reset(isAlbumFinished);
    }

    /**
     * The left value is stored, but no layout step reads it.
     */
    public void setCustomWaterMarkMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        customLeftMargin = leftMargin;
        customTopMargin = topMargin;
        customRightMargin = rightMargin;
        customBottomMargin = bottomMargin;
        updateLayout(false);
    }

    /**
     * Removes only the two frame timers, leaving any other handler messages queued.
     */
    public void stop() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

	/**
	 * The timer restarts only when isAlbumFinished is true; otherwise showImageView cancels all
	 * handler messages.
	 */
	public void reset(boolean isAlbumFinished) {
		stop();
		setTag(null);
		showImageView(DEFAULT_FRAME, isAlbumFinished);
	}
    
	/**
	 * 显示默认右下角水印
	 * @param index
	 */
	private void showBottomRightWatermark(int index) {
        // By now ensureImgRes has already chosen the set by source and channel, so every branch
        // shows slot 1 of currentResName for odd indices.
        if(mDynamicLanRes != null && mDynamicLanRes.length > 1 && mDynamicLanRes[1] != null){
            setImageDrawable(currentResName[index % FRAME_COUNT]);
            return;
        }
        int cid = getCurrentChannelId();
        switch (cid) {
            case CHANNEL_ID_CHILDREN:
                setImageDrawable(currentResName[index % FRAME_COUNT]);
                break;
            default:
                setImageDrawable(currentResName[index % FRAME_COUNT]);
                break;
        }
	}


	/**
	 * 只显示右上角水印,并且停止其他水印显示
	 */
	public void showOnlyRightTopWatermark() {
		// Shows the top-right frame with no loop, so pending switches are cancelled, and then
		// forces the view visible even if showImageView hid it.
		stop();
		mCurrentWaterMarkIndex = 0;
		showImageView(0, false);
        internalSetVisible();
	}

    public void showOnlyRightBottomWatermark() {
        stop();
        mCurrentWaterMarkIndex = 1;
        showImageView(1, false);
        internalSetVisible();
    }

    /**
     * Posting on the render parent queues the visibility change behind any layout update already
     * posted there, so the view reappears after its margins are set.
     */
    private void internalSetVisible() {
        if (mVideoModel == null) {
            setVisibility(View.VISIBLE);
        } else {
            View renderViewParentView = mVideoModel.getRenderViewParentView();
            if (renderViewParentView != null) {
                renderViewParentView.post(() -> {
                    setVisibility(View.VISIBLE);
                });
            } else {
                setVisibility(View.VISIBLE);
            }
        }
    }

	/**
	 * Returns the album's channel id, or -1 when the model, player info or album info is missing.
	 */
	private int getCurrentChannelId() {
		int cid = -1;
		if (mVideoModel == null) {
			return cid;
		}
		
		if( mVideoModel.getNullablePlayerInfo() != null &&
				mVideoModel.getNullablePlayerInfo().getAlbumInfo() != null){
			return mVideoModel.getNullablePlayerInfo().getAlbumInfo().getCid();
		}
		return cid;
	}
    
    /**
     * 初始化水印的宽高<br/>
     * 这个宽高并不是实际显示时候的宽高
     * <br/>但是横纵比是符合的<br/>
     * 主要用于画中画的小水印比例计算
     */
    private void initWaterViewMarkABSize(){
        // Each base size is read only once, while both of its values are still zero.
        if(initWaterViewAWidth == 0 && initWaterViewAHeight == 0){
    		int resId;
        	resId = R.drawable.pe_player_watermark_zh_land;

    		Drawable dr = this.getContext().getResources().getDrawable(resId);
    		
    		initWaterViewAHeight = dr.getIntrinsicHeight();
    		initWaterViewAWidth = dr.getIntrinsicWidth();
        }
        if(initWaterViewBWidth == 0 && initWaterViewBHeight == 0){
        	int resId;
    		resId = R.drawable.pe_player_watermark_en_land;
            
    		Drawable dr = this.getContext().getResources().getDrawable(resId);
            initWaterViewBHeight = dr.getIntrinsicHeight();
            initWaterViewBWidth = dr.getIntrinsicWidth();
        }
    }
    
    /**
     * Resolves each id to a drawable in order; a null or empty array gives null.
     */
    private Drawable[] getDrawables(final int rawId[]) {

        if (null != rawId && rawId.length > 0) {

            Drawable[] dr = new Drawable[rawId.length];

            for (int i = 0; i < rawId.length; i++) {
                dr[i] = this.getContext().getResources().getDrawable(rawId[i]);

            }
            return dr;
        }

        return null;
    }
    
    /**
	 * 获取间隔时间
	 * 
	 * @return
	 */
	private int[] getTimerCount() {
		// Returns the shared static delays directly; callers index it by frame slot.
		return TIMER_COUNT;
	}
	
}
