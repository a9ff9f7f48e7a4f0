/*
 * Shows or hides a label on the player view holding the current video's record number text,
 * deciding from player state, playback position and watermark mode. init registers for watermark
 * mode changes and looks up the label. Progress, orientation, picture-in-picture, VR and watermark
 * events then funnel into setVisibility, which posts the change to the label and re-checks
 * isEnableShow before showing it. The mode flags and last progress persist in fields for later
 * checks, and release resets the picture-in-picture, VR and watermark fields.
 */
package com.iqiyi.video.qyplayersdk.watermark;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.RecordInfo;
import com.iqiyi.video.qyplayersdk.player.IProxyInvoker;
import com.iqiyi.video.qyplayersdk.util.UIUtils;
import com.iqiyi.video.qyplayersdk.util.ViewUtils;
import com.ixsatro.iqy.player.lib.R;

import org.velreren.context.QyContext;

public class RecordNumManager implements WaterMarkIndexCallback {

    private static final String TAG = "RecordNumManager";

    /**
     * Caches the last isEnableShow result; it starts true and is overwritten by each check.
     */
    private boolean isEnableShow = true;
    private TextView tvPlayRecordNum;
    private boolean isLandscape = false;
    private boolean isPipMode = false;
    private boolean isVrMode = false;
    private WaterMarkViewMgr mWaterMarkViewMgr;
    private IProxyInvoker mVideoModel;
    /**
     * Stays at -1 until the first watermark callback, so it cannot match MODE_RIGHT_BOTTOM before
     * then.
     */
    private int mWaterMarkIndex = -1;

    /**
     * Last position from onProgressChange, used for the time window test in isEnableShow.
     */
    private long curProgress;

    public RecordNumManager(IProxyInvoker videoModel, WaterMarkViewMgr waterMarkViewMgr) {
        mWaterMarkViewMgr = waterMarkViewMgr;
        this.mVideoModel = videoModel;
    }

    /**
     * Expects a non-null video model whose parent view holds the play_record_num label. If the
     * label is absent, the field stays null and every visibility call returns early.
     */
    public void init() {
        if (mWaterMarkViewMgr != null) {
            mWaterMarkViewMgr.addWaterMarkIndexCallback(this);
        }

        tvPlayRecordNum = (TextView) mVideoModel.getParentView().findViewById(R.id.play_record_num);
    }

    /**
     * Runs each time the label is shown, so the shadow and orientation sizes are reapplied then.
     */
    private void initView() {
        if (tvPlayRecordNum != null) {
            tvPlayRecordNum.setShadowLayer(UIUtils.dip2pxf(QyContext.getAppContext(), 2), 0, UIUtils.dip2pxf(QyContext.getAppContext(), 0.5F), 0x7f000000);
            updateLayoutPara();
        }
    }

    public void setIsLandscape(boolean isLandscape_) {
        isLandscape = isLandscape_;
        updateLayoutPara();
    }

    /**
     * Skipped in picture-in-picture mode. Landscape uses 14 dp text with 15 dp bottom and 20 dp
     * right margins; portrait uses 8 dp text with 10 dp and 15 dp margins. The layout params must
     * be MarginLayoutParams for the cast to succeed.
     */
    private void updateLayoutPara() {
        if (isPipMode) {
            return;
        }
        if (tvPlayRecordNum == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) tvPlayRecordNum.getLayoutParams());
        if (isLandscape) {
            tvPlayRecordNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.dip2px(QyContext.getAppContext(), 14));
            params.bottomMargin = UIUtils.dip2px(QyContext.getAppContext(), 15);
            params.rightMargin = UIUtils.dip2px(QyContext.getAppContext(), 20);
        } else {
            tvPlayRecordNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.dip2px(QyContext.getAppContext(), 8));
            params.bottomMargin = UIUtils.dip2px(QyContext.getAppContext(), 10);
            params.rightMargin = UIUtils.dip2px(QyContext.getAppContext(), 15);
        }
        tvPlayRecordNum.setLayoutParams(params);

    }

    public void showOrHideRecordNum(boolean show) {
        if (show) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void setVisibility(final int visibility) {
        if (tvPlayRecordNum == null) {
            return;
        }
        // Posting defers the change until the label's queue runs it, so isEnableShow reads the
        // state at that moment, not at the call.
        tvPlayRecordNum.post(new Runnable() {
            @Override
            public void run() {
                boolean isEnableShow = isEnableShow();
                //如果不允许显示的时候,
                if (!isEnableShow) {
                    ViewUtils.goneView(tvPlayRecordNum);
                    return;
                }
                if (visibility == View.VISIBLE && isEnableShow) {
                    initView();
                    if (tvPlayRecordNum != null && mVideoModel != null && mVideoModel.getNullablePlayerInfo() != null
                            && mVideoModel.getNullablePlayerInfo().getVideoInfo() != null
                            && mVideoModel.getNullablePlayerInfo().getVideoInfo().getRecordInfo() != null) {
                        String recordNumText = mVideoModel.getNullablePlayerInfo().getVideoInfo().getRecordInfo().recordNumText;
                        // Text is replaced only when it differs and is non-empty, so an empty
                        // record text keeps the previous label.
                        if (!TextUtils.equals(tvPlayRecordNum.getText(), recordNumText) && !TextUtils.isEmpty(recordNumText)) {
                            tvPlayRecordNum.setText(recordNumText);
                        }
                    }
                    ViewUtils.visibleView(tvPlayRecordNum);
                } else if (visibility == View.INVISIBLE) {
                    ViewUtils.invisibleView(tvPlayRecordNum);
                } else if (visibility == View.GONE) {
                    ViewUtils.goneView(tvPlayRecordNum);
                }
            }
        });

    }


    /**
     * Only the mode fields are reset; the label, the callback registration, orientation and last
     * progress are kept.
     */
    public void release() {
        isPipMode = false;
        isVrMode = false;
        mWaterMarkIndex = -1;
    }

    /**
     * Acts only when the position crosses the window edge: a hidden label inside the window is
     * shown, and a visible label outside it is removed.
     */
    public void onProgressChange(long progress) {
        curProgress = progress;
        if (tvPlayRecordNum == null) {
            return;
        }
        boolean isInTimeDuration = isInTimeDuration(progress);
        boolean showVisibility = ViewUtils.isViewVisible(tvPlayRecordNum);
        if (!showVisibility && isInTimeDuration) {
            setVisibility(View.VISIBLE);
        } else if (showVisibility && !isInTimeDuration) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Leaving picture-in-picture asks for VISIBLE, which still passes through isEnableShow and may
     * end as GONE.
     */
    public void onPipModeChanged(boolean isPipModel) {
        isPipMode = isPipModel;
        if (isPipModel) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void onVRModeChanged(boolean vrMode) {
        isVrMode = vrMode;
        if (isVrMode) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否允许显示打点
     *
     * @return
     */
    public boolean isEnableShow() {
        // Missing player or video info returns false and also stores false in the cached field.
        if (mVideoModel == null || mVideoModel.getNullablePlayerInfo() == null || mVideoModel.getNullablePlayerInfo().getVideoInfo() == null) {
            return isEnableShow = false;
        }
        boolean isAdShowing = isAdShowing();
        boolean isCurrentAudioModel = isCurrentAudioModel();
        boolean hasVplayData = mVideoModel.getNullablePlayerInfo().getVideoInfo().getRecordInfo() != null;
        // The window test uses the stored curProgress and only runs when record data exists.
        boolean isInTimeDuration = hasVplayData && isInTimeDuration(curProgress);
        boolean isWaterMarkInRightBottom = mWaterMarkIndex == IWaterMarkController.MODE_RIGHT_BOTTOM;
        isEnableShow = !isAdShowing
                && !isCurrentAudioModel
                && hasVplayData
                && isInTimeDuration
                && !isPipMode
                && !isVrMode
                && !isWaterMarkInRightBottom;
        PlayerSdkLog.e("PLAY_SDK_WATER_MARK", TAG, " isAdShowing: ", isAdShowing,
                " isCurrentAudioModel: ", isCurrentAudioModel,
                "  hasVplayData: ", hasVplayData,
                " isInTimeDuration: ", isInTimeDuration,
                " isPipMode: ", isPipMode,
                " isVrMode: ", isVrMode,
                " isWaterMarkInRightBottom: ", isWaterMarkInRightBottom);
        return isEnableShow;
    }

    /**
     * Re-evaluates visibility with the new mode; switching to MODE_RIGHT_BOTTOM makes the posted
     * check hide the label.
     */
    @Override
    public void onWaterMarkIndexChange(int mode) {
        mWaterMarkIndex = mode;
        setVisibility(View.VISIBLE);
    }


    /**
     * 是否在可播放区间
     *
     * @param playerPosition
     * @return
     */
    private boolean isInTimeDuration(long playerPosition) {
        boolean result = false;
        if (mVideoModel != null
                && mVideoModel.getNullablePlayerInfo() != null
                && mVideoModel.getNullablePlayerInfo().getVideoInfo() != null
                && mVideoModel.getNullablePlayerInfo().getVideoInfo().getRecordInfo() != null) {

            RecordInfo recordInfo = mVideoModel.getNullablePlayerInfo().getVideoInfo().getRecordInfo();
            // The long cast comes before multiplying by 1000, so the product cannot overflow int.
            // Example: start 10 and end 20 give the inclusive window 10000 to 20000, so 20000 is
            // inside and 20001 is not.
            long startTimePoint = ((long) recordInfo.startTimePoint) * 1000;
            long endTimePoint = ((long) recordInfo.endTimePoint) * 1000;
            result = playerPosition >= startTimePoint && playerPosition <= endTimePoint;
        }
        return result;
    }


    /**
     * 是否是广告
     *
     * @return
     */
    private boolean isAdShowing() {
        // Types 1, 2 and 4 count as showing. The video model must be non-null, which isEnableShow
        // checks before calling.
        int currentStateVideoType = mVideoModel.getCurrentStateVideoType();
        return currentStateVideoType == 1 ||
                currentStateVideoType == 2 ||
                currentStateVideoType == 4;
    }

    /**
     * 是否是纯音频
     *
     * @return
     */
    private boolean isCurrentAudioModel() {
        // True only when the state type is at least 5 and the audio mode is 1.
        return mVideoModel.getCurrentState().getStateType() >= 5
                && mVideoModel.getCurrentAudioMode() == 1;
    }
}
