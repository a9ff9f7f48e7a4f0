/*
 * Drives a player's watermark overlay through two WaterMarkImageView instances found under the
 * proxy's parent view: a main one and an optional VR one. Size callbacks set a landscape-fitted
 * base size and the current surface size, and a clamped scale ratio is derived from them for both
 * views. Visibility changes are posted to the main thread and merge the album's logo_hidden
 * setting with a static, per-source queue of hide requests, which every instance shares. That
 * queue is filled by the showOnly… calls, drained by waterMarkHideFinish and cleared only by
 * resetWaterMarkHideSource.
 */
package com.iqiyi.video.qyplayersdk.watermark;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.IProxyInvoker;
import com.iqiyi.video.qyplayersdk.util.ScreenTool;
import com.iqiyi.video.qyplayersdk.util.ViewUtils;
import com.ixsatro.iqy.player.lib.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.velreren.context.QyContext;

public class WaterMarkViewMgr {

    /**
     * Static, so each constructor call replaces it, and every instance then logs with the id of
     * the most recently built manager.
     */
    private static String TAG = ("{" + WaterMarkViewMgr.class.getSimpleName() + "}") ;

    public static final String WHOLE_AD_POSITION = "wholeAdPosition";

    /**
     * Hide-type codes: 0 shows both corners, 1 hides the top-right mark so only bottom-right
     * shows, 2 hides bottom-right so only top-right shows, and 3 hides both.
     */
    private static final int TYPE_WATERMARK_HIDE_DEFAULT = 0;

    private static final int TYPE_WATERMARK_HIDE_ONLY_RIGHT_TOP = 1;

    private static final int TYPE_WATERMARK_HIDE_ONLY_RIGHT_BOTTOM = 2;

    private static final int TYPE_WATERMARK_HIDE_BOTH_RIGHT_TOP_BOTTOM = 3;

    /**
     * 隐藏水印来源未知
     */
    public static final int WATER_MARK_HIDE_UNKNOW = 0;

    /**
     * 隐藏水印来源是全场角标
     */
    public static final int WATER_MARK_HIDE_FROM_WHOLE_CONER_AD = 1;

    /**
     * 隐藏水印来源是三方控制
     */
    public static final int WATER_MARK_HIDE_FROM_THIRD_PARTY = 2;

    /**
     * Sources (WATER_MARK_HIDE_FROM_…) with an active hide request, in the order they were first
     * added; getHidenType reads only the first entry.
     */
    private static ArrayList<Integer> mCurrentHideAskType = new ArrayList<>();

    /**
     * Maps each source in mCurrentHideAskType to the hide-type code it asked for.
     */
    private static HashMap<Integer, Integer> mCurrentHideSourceAndType = new HashMap<>();

    private IWaterMarkController mWaterMarkController;

    private WaterMarkImageView mWaterView;

    private WaterMarkImageView mWaterViewVR;

    private IProxyInvoker mVideoModel;
    private int mVideoWidth;
    private int mVideoHeight;

    private boolean isWaterMarkCanVisible = true;
    private boolean isVerticalVideo;
    private boolean mIsLand;

    private boolean mIsVRMode = false;

    /**
     * Size of the video when fitted to a full landscape screen; the scale ratio compares the
     * current surface width against this width.
     */
    private int mBaseVideoWidth = 0;
    private int mBaseVideoHeight = 0;
    private float mScaleRatioForBase = 0;
    /**
     * Bound to the main looper, so the posted visibility runnables touch views on the UI thread.
     */
    private Handler mHandler;

    // 用于等比例缩放的基准进行缩放
    private int mShowWidth;
    private int mShowHeight;

    public WaterMarkViewMgr(IProxyInvoker videoModel, String tagId) {
        TAG = "{Id:" + tagId + "} {WaterMarkViewMgr}";
        mHandler = new Handler(Looper.getMainLooper());
        mVideoModel = videoModel;
    }

    public void init() {
        // Main view lookup; showOrHiddenWaterMarkView and dynamicReplaceWaterMarkResoure repeat it
        // while the field is still null.
        mWaterView = (WaterMarkImageView) mVideoModel.getParentView().findViewById(R.id.play_watermark_portrait);
        if (mWaterView != null) {
            mWaterView.setVideoModel(mVideoModel);
            mWaterView.setIsLandscape(mIsLand);
            // Used without a null check here, unlike isCurrentPlayAudioMode.
            QYPlayerControlConfig controlConfig = mVideoModel.getControlConfig();
            mWaterView.setTopMarginPercentage(controlConfig.getTopMarginPercentage());
            mWaterView.setMinWaterMarkTopMarginDp(controlConfig.getMinWaterMarkTopMarginDp());
        }
    }

    /**
     * Records the video's aspect and computes the size it would have when fitted to the screen
     * with the long side horizontal, then pushes an animated scale update.
     */
    public void onBaseVideoSizeChanged(int videoWidth, int videoHeight) {
        PlayerSdkLog.d("PLAY_SDK_WATER_MARK", TAG, " onBaseVideoSizeChanged videoWidth:",
                videoWidth, "; videoHeight:", videoHeight);
        // Sizes of 0 or 1 would make the aspect ratio meaningless; returning keeps the previous
        // base size and orientation flag.
        if (videoWidth <= 1 || videoHeight <= 1) {
            return;
        }
        boolean isVertical;
        float widthHeightProportion = videoWidth * 1.0f / videoHeight;
        isVertical = widthHeightProportion < 1.0f;
        isVerticalVideo = isVertical;
        if (mWaterView != null) {
            mWaterView.setVerticalVideo(isVertical);
        }
        if (mWaterViewVR != null) {
            mWaterViewVR.setVerticalVideo(isVerticalVideo);
        }

        mBaseVideoWidth = videoWidth;
        mBaseVideoHeight = videoHeight;

        //计算当前分辨率下，视频真正的宽高固定
        int screenWidth = ScreenTool.getWidth(QyContext.getAppContext());
        int screenHeight = ScreenTool.getHeight(QyContext.getAppContext());
        // Swapping makes screenWidth the long side whatever the current rotation, so the base is
        // always measured against a landscape screen.
        int temp;
        if (screenWidth < screenHeight) {
            temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }

        /**
         * 对于角标水印来说，视频大小改变缩放的判定标准
         */
        if(widthHeightProportion > 1.0f){//16:9
            // Example with a 2340x1080 screen (ratio about 2.17): a 2560x1080 video (about 2.37)
            // is wider, so the width fills and the base becomes 2340x987; a 1920x1080 video is
            // narrower, so the height is fixed at 1080 and the width follows the ratio.
            if(widthHeightProportion > screenWidth * 1.0f / screenHeight){//21:9，宽度可以占满
                mBaseVideoWidth = screenWidth;
                mBaseVideoHeight = (int)(screenWidth / widthHeightProportion);
            }else{//15:9, 高度可以占满
                mBaseVideoHeight = screenHeight;
                mBaseVideoWidth = (int)(screenHeight * widthHeightProportion);
            }
        }else {//9:16,
            // Ratios of exactly 1.0 also land here. Example on 2340x1080: a 1080x1920 video has
            // ratio 0.5625, which is above 1080/2340 (about 0.46), so the base is 1080 wide and
            // 1920 high.
            if(widthHeightProportion > screenHeight * 1.0f / screenWidth){//9:12,宽度可以占满
                mBaseVideoWidth = screenHeight;
                mBaseVideoHeight = (int)(screenHeight / widthHeightProportion);
            }else{//9:22,高度可以占满
                mBaseVideoHeight = screenWidth;
                mBaseVideoWidth = (int)(screenWidth * widthHeightProportion);
            }
            // 如果已经转屏，修正宽度和高度
            if (mShowWidth > 0 && mShowHeight > 0 && mShowWidth > mShowHeight) {
                mBaseVideoHeight = screenHeight;
                mBaseVideoWidth = (int)(screenHeight * widthHeightProportion);
            }
        }
        updateScaleRatio(true);
    }

    /**
     * Does nothing until both onBaseVideoSizeChanged and onSurfaceChange have supplied sizes above
     * 1. The ratio is capped at 1.0 and floored at 0.5 for vertical video or 0.74 otherwise.
     * Example: a surface 1170 wide against a 2340 base gives 0.5, which becomes 0.74 for landscape
     * video.
     */
    private void updateScaleRatio(boolean animate) {
        if (mBaseVideoWidth <= 1 || mBaseVideoHeight <= 1) {
            return;
        }
        if (mVideoWidth <= 1 || mVideoHeight <= 1) {
            return;
        }
        mScaleRatioForBase = mVideoWidth * 1.0f / mBaseVideoWidth;
        if (mScaleRatioForBase > 0) {
            mScaleRatioForBase = Math.min(mScaleRatioForBase, 1.0f);
            // isVerticalVideo reflects whichever of the two size callbacks ran last.
            if (isVerticalVideo) {
                mScaleRatioForBase = Math.max(mScaleRatioForBase, 0.5f);
            } else {
                mScaleRatioForBase = Math.max(mScaleRatioForBase, 0.74f);
            }
        }
        if (mWaterView != null) {
            mWaterView.updateScaleRatio(mScaleRatioForBase, animate);
        }
        if (mWaterViewVR != null) {
            mWaterViewVR.updateScaleRatio(mScaleRatioForBase, animate);
        }
    }

    /**
     * Looks the VR view up only once and gives it the current surface size, which is still 0x0 if
     * onSurfaceChange has not run. Every call reconfigures the view and leaves it INVISIBLE; it is
     * shown later by onVRModeChange or setVisibility while in VR mode.
     */
    public void setWaterViewVR(boolean isLandScape) {
        if (mWaterViewVR == null) {
            mWaterViewVR = (WaterMarkImageView) mVideoModel.getParentView().findViewById(R.id.play_watermark_vr);
            if (mWaterViewVR != null) {
                mWaterViewVR.onSurfaceChanged(mVideoWidth, mVideoHeight);
            }
        }
        if (mWaterViewVR != null) {
            mWaterViewVR.setVRType(true);
            mWaterViewVR.setIsLandscape(isLandScape);
            mWaterViewVR.setVideoModel(mVideoModel);
            mWaterViewVR.setVisibility(View.INVISIBLE);
            mWaterViewVR.setTopMarginPercentage(mVideoModel.getControlConfig().getTopMarginPercentage());
        }
    }

    public void setIsLandscape(boolean isLandscape) {
        // Stored so that a later init applies it; the VR view gets its orientation only through
        // setWaterViewVR.
        mIsLand = isLandscape;
        if (mWaterView != null) {
            mWaterView.setIsLandscape(isLandscape);
        }
    }

    public void stop() {
        if (mWaterView != null) {
            mWaterView.stop();
        }
        if (mWaterViewVR != null) {
            mWaterViewVR.stop();
        }
        // Clearing VR mode makes later visibility calls keep the VR view invisible.
        mIsVRMode = false;
    }

    public boolean isWaterMarkShowInRightBottom() {
        return mWaterView != null
                && mWaterView.getCurrentWaterMarkIndex() == 1 //右下角
                && ViewUtils.isViewVisible(mWaterView)
                ;
    }

    public void addWaterMarkIndexCallback(WaterMarkIndexCallback callback) {
        if (mWaterView != null) {
            mWaterView.addWaterMarkIndexCallback(callback);
        }
    }

    /**
     * The work is posted, so the hide type and VR mode are read when the runnable runs, not when
     * it is posted. Only the default branch skips getWaterMarkCanVisible, so callers such as
     * waterMarkHideFinish and showOrHiddenWaterMarkView check it before asking for VISIBLE. Any
     * value other than VISIBLE hides both views.
     */
    public void setVisibility(final int visibility) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PlayerSdkLog.e("PLAY_SDK_WATER_MARK", TAG, "setVisibility:" + visibility);
                if (visibility == View.VISIBLE) {//需要绘制水印
                    int actionTo = getHidenType();
                    switch (actionTo) {
                        case TYPE_WATERMARK_HIDE_DEFAULT://默认跟设定位置显示
                            if (mWaterView != null) {
                                mWaterView.setVisibility(View.VISIBLE);
                                mWaterView.updateVisibilityChanged(View.VISIBLE);
                            }
                            if (mWaterViewVR != null) {
                                if (mIsVRMode) {
                                    mWaterViewVR.setVisibility(View.VISIBLE);
                                    mWaterViewVR.updateVisibilityChanged(View.VISIBLE);
                                } else {
                                    mWaterViewVR.setVisibility(View.INVISIBLE);
                                }
                            }
                            break;

                        case TYPE_WATERMARK_HIDE_ONLY_RIGHT_TOP://只显示右下角图标
                            // Passing TYPE_WATERMARK_HIDE_DEFAULT (0) means
                            // addCurrentHideSourceAndType records nothing, so applying a hide type
                            // does not enlarge the queue.
                            showOnlyRightBottomWatermark(TYPE_WATERMARK_HIDE_DEFAULT);
                            break;

                        case TYPE_WATERMARK_HIDE_ONLY_RIGHT_BOTTOM://只显示右上角图标
                            showOnlyRightTopWatermark(TYPE_WATERMARK_HIDE_DEFAULT);
                            break;
                        case TYPE_WATERMARK_HIDE_BOTH_RIGHT_TOP_BOTTOM:
                            // Calls the manager's own setVisibility, which posts a second runnable
                            // that takes the hide branch.
                            setVisibility(View.GONE);
                            break;
                    }
                } else {//不需要绘制水印
                    if (mWaterView != null) {
                        mWaterView.setVisibility(View.GONE);
                    }
                    if (mWaterViewVR != null) {
                        mWaterViewVR.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Starts from the album's logo_hidden setting and combines it with the hide type of the
     * earliest queued source. Examples: album 0 with queue head 2 gives 2; album 1 with queue head
     * 2 gives 3, because each side hides the other corner; album 3 is never changed, since the
     * switch has no case for it.
     */
    private int getHidenType() {
        //本地变量记录当前的显示策略
        int nActionTo = 0;
        //如果有全场角标水印的相关设置则获取其设置，无设置，则获取为0，即TYPE_WATERMARK_HIDE_DEFAULT
        if (mVideoModel != null && mVideoModel != null && mVideoModel.getNullablePlayerInfo() != null
                && mVideoModel.getNullablePlayerInfo().getAlbumInfo() != null
                && mVideoModel.getNullablePlayerInfo().getAlbumInfo().getLogo_hidden() != null) {
            nActionTo = obtainWaterMarkHideType(mVideoModel.getNullablePlayerInfo().getAlbumInfo().getLogo_hidden());
        }
        //对当前队列的进行查询，如果有2，则和当前的水印显示保持一致，如果为1，则使用自己的策略
        int currenthidden = 0;
        // Both collections are checked because the queue head is looked up in the map.
        if (mCurrentHideAskType.size() > 0 && mCurrentHideSourceAndType.size() > 0) {
            currenthidden = mCurrentHideSourceAndType.get(mCurrentHideAskType.get(0));
        }

        if (currenthidden != 0 && nActionTo != currenthidden) {
            //当前的水印显示与播放类型耦合，例如暂停，则按照当前的水印显示策略，如果播放角标水印设置不隐藏，则用相应的隐藏策略
            //切换播放，则按照播放角标的隐藏策略
            switch (nActionTo) {
                case TYPE_WATERMARK_HIDE_DEFAULT://播放角标设置是默认显示，则使用当前的隐藏策略
                    nActionTo = currenthidden;
                    break;
                case TYPE_WATERMARK_HIDE_ONLY_RIGHT_TOP://播放角标设置是只显示右下角
                case TYPE_WATERMARK_HIDE_ONLY_RIGHT_BOTTOM://播放角标设置是只显示右上角
                    //如果当前的播放和播放角标不一致，则有能两个都关闭，能成功关闭的是来自三方接口的设置
                    if (nActionTo != currenthidden && (currenthidden == TYPE_WATERMARK_HIDE_ONLY_RIGHT_BOTTOM || currenthidden == TYPE_WATERMARK_HIDE_ONLY_RIGHT_TOP)) {
                        nActionTo = TYPE_WATERMARK_HIDE_BOTH_RIGHT_TOP_BOTTOM;
                    }
                    break;
            }
        }
        return nActionTo;
    }

    public void onSurfaceChange(final int width, int height) {
        PlayerSdkLog.d("PLAY_SDK_WATER_MARK", TAG, " onSurfaceChange width:", width, "; height:", height);
        if (width <= 1 || height <= 1) {
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;
        isVerticalVideo = (width * 1.0f / height < 1.0f);
        if (mWaterView != null) {
            mWaterView.setVerticalVideo(isVerticalVideo);
        }
        if (mWaterViewVR != null) {
            mWaterViewVR.setVerticalVideo(isVerticalVideo);
        }
        updateScaleRatio(false);
        if (mWaterView != null) {
            mWaterView.onSurfaceChanged(width, height);
        }
        if (mWaterViewVR != null) {
            mWaterViewVR.onSurfaceChanged(width, height);
        }
    }

    /**
     * Maps the album's string list to a hide-type code. Example: ["2","1"] gives 3, ["1"] gives 1,
     * ["2"] gives 2, and null, empty or any other strings give 0.
     */
    private int obtainWaterMarkHideType(ArrayList<String> wmhidden) {
        //如果TYPE_WATERMARK_HIDE_BOTH_RIGHT_TOP_BOTTOM 有相关的配置按照指定的显示，指定如下
        // <item>1</item>
        // <item>2</item>
        //<item>1</item>表示隐藏右上角自己家水印；<item>2</item>表示隐藏右下角自己家水印
        //即按照指定值返回，1和2为自定义含义，不是具体的依赖SDK的定义
        int result = TYPE_WATERMARK_HIDE_DEFAULT;
        if (wmhidden != null && wmhidden.size() > 0) {
            if (wmhidden.contains("1") && wmhidden.contains("2")) {
                result = TYPE_WATERMARK_HIDE_BOTH_RIGHT_TOP_BOTTOM;
            } else if (wmhidden.contains("1")) {
                result = TYPE_WATERMARK_HIDE_ONLY_RIGHT_TOP;
            } else if (wmhidden.contains("2")) {
                result = TYPE_WATERMARK_HIDE_ONLY_RIGHT_BOTTOM;
            }
        }
        return result;
    }

    /**
     * Records the source as hiding the bottom-right corner before the visibility check, so the
     * request counts in getHidenType even while the watermark cannot be shown. Outside VR mode the
     * VR view is kept invisible.
     */
    public void showOnlyRightTopWatermark(final int fromType) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //记录请求来源和隐藏方式
                addCurrentHideSourceAndType(fromType, TYPE_WATERMARK_HIDE_ONLY_RIGHT_BOTTOM);
                if (mWaterView != null && getWaterMarkCanVisible()) {
                    mWaterView.showOnlyRightTopWatermark();
                }
                if (mIsVRMode) {
                    if (mWaterViewVR != null && getWaterMarkCanVisible()) {
                        mWaterViewVR.showOnlyRightTopWatermark();
                    }
                } else if (mWaterViewVR != null) {
                    mWaterViewVR.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Mirror of showOnlyRightTopWatermark that records the source as hiding the top-right corner.
     */
    public void showOnlyRightBottomWatermark(final int fromType) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //记录请求来源和隐藏方式
                addCurrentHideSourceAndType(fromType, TYPE_WATERMARK_HIDE_ONLY_RIGHT_TOP);
                if (mWaterView != null && getWaterMarkCanVisible()) {
                    mWaterView.showOnlyRightBottomWatermark();
                }
                if (mIsVRMode) {
                    if (mWaterViewVR != null && getWaterMarkCanVisible()) {
                        mWaterViewVR.showOnlyRightBottomWatermark();
                    }
                } else if (mWaterViewVR != null) {
                    mWaterViewVR.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Removal happens at once, but any re-show is posted. The watermark comes back only if it may
     * be shown now and the last showOrHiddenWaterMarkView call on an album that allows watermarks
     * asked for it to be visible.
     */
    public void waterMarkHideFinish(int fromType) {
        reduceCurrentHideSourceAndType(fromType);
        if (getWaterMarkCanVisible()) {
            if (isWaterMarkCanVisible) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, so it drops the hide requests of every manager instance.
     */
    public static void resetWaterMarkHideSource() {
        mCurrentHideAskType.clear();
        mCurrentHideSourceAndType.clear();
    }

    /**
     * Sources of 0 or below, such as WATER_MARK_HIDE_UNKNOW and the internal
     * TYPE_WATERMARK_HIDE_DEFAULT calls, are ignored. A repeated source keeps its original queue
     * position but its hide type is overwritten.
     */
    private void addCurrentHideSourceAndType(int fromType, int hideType) {
        if (fromType <= 0) {
            return;
        }

        if (!mCurrentHideAskType.contains(fromType)) {
            mCurrentHideAskType.add(fromType);
        }
        //暂时不考虑也有播放设置同个方式的隐藏水印，目前用来区别是右下角还是右上角的隐藏方式
        mCurrentHideSourceAndType.put(fromType, hideType);
    }

    private void reduceCurrentHideSourceAndType(int fromType) {
        if (fromType <= 0) {
            return;
        }

        if (mCurrentHideAskType.contains(fromType)) {
            // The Integer cast selects remove(Object); with a plain int, the list would remove by
            // index instead.
            mCurrentHideAskType.remove((Integer) fromType);
        }
        if (mCurrentHideSourceAndType.containsKey(fromType)) {
            mCurrentHideSourceAndType.remove(fromType);
        }
    }

    /**
     * The requested flag is stored only when the album allows a watermark; otherwise the view is
     * hidden and isWaterMarkCanVisible keeps its old value.
     */
    public void showOrHiddenWaterMarkView(boolean isVisible) {
        PlayerSdkLog.e("PLAY_SDK_WATER_MARK", TAG, "showOrHiddenWaterMarkView:", isVisible);

        PlayerInfo playerInfo = null;
        if (mVideoModel != null && mVideoModel.getNullablePlayerInfo() != null) {
            playerInfo = mVideoModel.getNullablePlayerInfo();
        }
        if (playerInfo != null && playerInfo.getAlbumInfo() != null
                && playerInfo.getAlbumInfo().isShowWaterMark()) {
            this.isWaterMarkCanVisible = isVisible;
            if (mWaterView == null) {
                mWaterView = (WaterMarkImageView) mVideoModel.getParentView().findViewById(R.id.play_watermark_portrait);
            }
            setVisibility(getWaterMarkCanVisible() && isVisible ? View.VISIBLE : View.GONE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 当前是否只播放音频
     */
    private boolean isCurrentPlayAudioMode() {
        return mVideoModel.getControlConfig() != null &&
                mVideoModel.getControlConfig().getOnlyPlayAudio() == 1;
    }

    /**
     * 当前是否阻播广告播放中
     */
    private boolean isAdShowing() {
        // Video types 1, 2 and 4 are treated as ad playback, which suppresses the watermark.
        int currentPlayType = mVideoModel.getCurrentStateVideoType();
        return currentPlayType == 1
                || currentPlayType == 2
                || currentPlayType == 4;
    }

    /**
     * Allows the watermark only when no ad is playing, audio-only mode is off, the album does not
     * turn the watermark off and the controller mode is not 3. A missing player or album info
     * counts as allowed.
     */
    private boolean getWaterMarkCanVisible() {
        boolean isAdShowing = isAdShowing();
        boolean isPlayAduio = isCurrentPlayAudioMode();
        boolean isAlbumLogoVisible = true;

        if (mVideoModel != null
                && mVideoModel.getNullablePlayerInfo() != null
                && mVideoModel.getNullablePlayerInfo().getAlbumInfo() != null
                && !mVideoModel.getNullablePlayerInfo().getAlbumInfo().isShowWaterMark()) {
            isAlbumLogoVisible = false;
        }

        PlayerSdkLog.e("PLAY_SDK_WATER_MARK", TAG, "getWaterMarkCanVisible isAdShowing=",
                isAdShowing, " audioMode=", isPlayAduio,
                mWaterMarkController == null ? " controller is null" : " " + mWaterMarkController.obtainWaterMarkMode());

        // 控制器水印模式为 3 时不显示
        return !isAdShowing && !isPlayAduio && isAlbumLogoVisible
                && (mWaterMarkController == null || mWaterMarkController.obtainWaterMarkMode() != 3);
    }


    /**
     * Turns the controller's mode into a third-party hide request that takes the current hide type
     * into account. With no hide active, mode 2 keeps only the top-right mark and mode 1 only the
     * bottom-right. When one corner is already hidden and the mode asks to keep only that corner,
     * or the mode is 3, nothing can remain, so everything is hidden. Other modes change nothing.
     */
    public void setIWaterMarkController(IWaterMarkController controller) {
        mWaterMarkController = controller;
        if (controller != null) {
            if (mWaterView != null) {
                mWaterView.setIWaterMarkController(controller);
            }
            // 视频当前是显示状态，需要根据水印是否显示控制器的水印模式调整应用到当前水印
            if (getWaterMarkCanVisible()) {
                int actionTo = getHidenType();
                switch (actionTo) {
                    case TYPE_WATERMARK_HIDE_DEFAULT://默认跟设定位置显示
                        if (mWaterMarkController.obtainWaterMarkMode() == 2) {
                            showOnlyRightTopWatermark(WATER_MARK_HIDE_FROM_THIRD_PARTY);
                        } else if (mWaterMarkController.obtainWaterMarkMode() == 1) {
                            showOnlyRightBottomWatermark(WATER_MARK_HIDE_FROM_THIRD_PARTY);
                        }
                        break;

                    case TYPE_WATERMARK_HIDE_ONLY_RIGHT_TOP://只显示右下角图标
                        if (mWaterMarkController.obtainWaterMarkMode() == 2
                                || mWaterMarkController.obtainWaterMarkMode() == 3) {
                            // showOrHiddenWaterMarkView(false) also clears isWaterMarkCanVisible
                            // on albums that allow a watermark, so a later waterMarkHideFinish
                            // will not re-show the mark until showOrHiddenWaterMarkView(true) is
                            // called.
                            showOrHiddenWaterMarkView(false);
                        } else {
                            showOnlyRightBottomWatermark(WATER_MARK_HIDE_FROM_THIRD_PARTY);
                        }
                        break;

                    case TYPE_WATERMARK_HIDE_ONLY_RIGHT_BOTTOM://只显示右上角图标

                        if (mWaterMarkController.obtainWaterMarkMode() == 1
                                || mWaterMarkController.obtainWaterMarkMode() == 3) {
                            showOrHiddenWaterMarkView(false);
                        } else {
                            showOnlyRightTopWatermark(WATER_MARK_HIDE_FROM_THIRD_PARTY);
                        }
                        break;

                    case TYPE_WATERMARK_HIDE_BOTH_RIGHT_TOP_BOTTOM:

                        showOrHiddenWaterMarkView(false);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    public void onVRModeChange(boolean isVRMode) {
        // Stored before the early returns, so later visibility calls still follow the new mode
        // even if nothing is redrawn here.
        mIsVRMode = isVRMode;
        if (!getWaterMarkCanVisible()) {
            return;
        }
        // Both views must exist; setWaterViewVR has to have found the VR view first.
        if (mWaterView == null || mWaterViewVR == null) {
            return;
        }
        if (mIsVRMode) {
            // 先重置水印位置
            int position = 0;
            if (mVideoModel != null
                    && mVideoModel.getNullablePlayerInfo() != null
                    && mVideoModel.getNullablePlayerInfo().getAlbumInfo() != null) {
                position = mVideoModel.getNullablePlayerInfo().getAlbumInfo().getWaterMarkPosition();
            }
            // A position of -1 keeps the current placement; any other value resets both views to
            // default position 0 before VR display.
            if (position != -1) {
                mWaterView.reset(false);
                mWaterViewVR.reset(false);
                // 重置后, 设置默认显示位置
                mWaterView.update(0);
                mWaterViewVR.update(0);
            }
            mWaterView.setInVRMode(true);
            mWaterView.setVisibility(View.VISIBLE);
            mWaterView.updateVisibilityChanged(View.VISIBLE);
            mWaterViewVR.setVisibility(View.VISIBLE);
            // 只显示右上角, VR适配
            mWaterView.showOnlyRightTopWatermark();
            mWaterViewVR.showOnlyRightTopWatermark();
        } else {
            mWaterView.setInVRMode(false);
            // 先重置水印位置
            mWaterView.reset(true);
            // 重置后, 设置默认显示位置
            mWaterView.update(0);

            mWaterView.setVisibility(View.VISIBLE);
            mWaterView.updateVisibilityChanged(View.VISIBLE);
            mWaterViewVR.setVisibility(View.GONE);
            mWaterViewVR.stop();
        }
    }

    /**
     * 替换角标资源
     *
     * @param portraitWaterMark 竖版角标
     * @param landWaterMark     横版角标
     */
    public void dynamicReplaceWaterMarkResoure(Drawable[] portraitWaterMark,
                                               Drawable[] landWaterMark) {
        if (mWaterView == null) {
            mWaterView = (WaterMarkImageView) mVideoModel.getParentView().findViewById(R.id.play_watermark_portrait);
        }
        if (mWaterView != null) {
            int actionTo = getHidenType();
            // New drawables are shown only when no corner is hidden by the album or the queued
            // requests.
            boolean visible = (actionTo == TYPE_WATERMARK_HIDE_DEFAULT);
            mWaterView.dynamicReplaceWaterMarkResoure(visible, portraitWaterMark, landWaterMark);
        }
    }

    /**
     * 小窗播放模式变化
     */
    public void onPipModeChanged(boolean isPip, int floatViewWidth, int bottom_margin_layout_height) {
        // Passes the small-window size and bottom margin through to the main view; the VR view is
        // not told.
        if(mWaterView != null) {
            mWaterView.onPipModeChanged(isPip, floatViewWidth, bottom_margin_layout_height);
        }
    }

    public void onPipModeChanged(boolean isPip) {
        if (mWaterView != null) {
            mWaterView.onPipModeChanged(isPip);
        }
    }

    public void setCustomWaterMarkMargin(int right_margin, int bottom_margin, int top_margin, int left_margin) {
        if (mWaterView != null) {
            mWaterView.setCustomWaterMarkMargin(right_margin, bottom_margin, top_margin, left_margin);
        }
    }

    /**
     * 更新角标顶部距离
     *
     * @param config 播放器配置
     */
    public void updateTopMarginPercentage(QYPlayerControlConfig config) {
        // A null config is ignored; the VR view gets only the percentage, not the minimum top
        // margin in dp.
        if (config == null) {
            return;
        }
        if (mWaterView != null) {
            mWaterView.setTopMarginPercentage(config.getTopMarginPercentage());
        }
        if (mWaterViewVR != null) {
            mWaterViewVR.setTopMarginPercentage(config.getTopMarginPercentage());
        }
        if (mWaterView != null) {
            mWaterView.setMinWaterMarkTopMarginDp(config.getMinWaterMarkTopMarginDp());
        }
    }

    /**
     * Only logs the rectangle; no view or size state changes.
     */
    public void onSurfaceChange(Rect rect) {
        PlayerSdkLog.d("PLAY_SDK_WATER_MARK", TAG, " rect = ", rect);
    }

    /**
     * 更新显示尺寸和横竖屏
     */
    public void updateShowSizeAndOrien(int mShowWidth, int mShowHeight, boolean mIsLand) {
        // The parameters shadow the fields, hence the explicit this. The stored show size is only
        // read by the next onBaseVideoSizeChanged; the base size and scale ratio are not
        // recomputed here.
        this.mIsLand = mIsLand;
        this.mShowWidth = mShowWidth;
        this.mShowHeight = mShowHeight;
        if (mWaterView != null) {
            mWaterView.setIsLandscape(mIsLand);
            mWaterView.updateShowSize(mShowWidth, mShowHeight);
        }
    }
}
