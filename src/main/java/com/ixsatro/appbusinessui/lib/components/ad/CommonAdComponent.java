/*
 * Shows a video ad overlay made of a player container, a top bar with a back button and a long-ad
 * countdown, a play/pause and mute bar, and separate portrait and landscape bottom parts with
 * skip, download and fullscreen controls. The host supplies ad data through updateAdData and picks
 * the active creative with setVideoIndex. The countdown is driven either by player position
 * through updateAdDuration or by startLongAdCountDown, which posts handler messages that
 * reschedule themselves once a second. Clicks and the end of the countdown are reported back
 * through OnCommonAdComponentListener. Orientation changes swap the bottom parts and bar margins.
 */
package com.ixsatro.appbusinessui.lib.components.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.entity.BaoKuangADEntity;
import com.ixsatro.base.lib.download.PEDownloadCallback;
import com.ixsatro.base.lib.download.PEDownloadInfo;
import com.ixsatro.base.lib.download.PEDownloader;
import com.ixsatro.base.lib.utils.PEApkUtils;
import com.ixsatro.base.lib.utils.PEFileUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewActivity;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;

import java.io.File;

/**
 * Acts as the click listener for every interactive child and as the IHandler that the weak handler
 * forwards countdown messages to through handleMessage.
 */
public class CommonAdComponent extends RelativeLayout implements View.OnClickListener, PEWeakHandler.IHandler {

    private static final String TAG = "CommonAdComponent";

    /**
     * Context given at construction, used for screen queries, inflation and starting activities;
     * onClick casts it to Activity only after an instanceof check.
     */
    private Context mContext;

    /**
     * May be null; every callback through it is null-checked first.
     */
    private OnCommonAdComponentListener mOnCommonAdComponentListener;

    private FrameLayout mPlayerContainer;
    private PESimpleDraweeView mCommonAdSdv;

    private RelativeLayout mTopLayout;
    private ImageView mCommonBackIv;
    private TextView mLongAdCountDownTv;

    private RelativeLayout mBottomLayout;
    private PEIconFontView mPlayStatusAdIv;
    private PEIconFontView mMuteAdIv;

    //竖屏非全屏状态
    private LinearLayout mPortBottomPartLayout;
    private TextView mPortShortAdCountDownTv;
    private TextView mPortDownloadAdTv;
    private ImageView mPortFullscreenAdIv;

    private LinearLayout mLandBottomPartLayout;
    private TextView mLandShortAdCountDownTv;
    private TextView mLandDownloadAdTv;

    /**
     * Current ad data; null until updateAdData is called, and most methods return early while it
     * is null.
     */
    private BaoKuangADEntity.RetData mRetData;
    private int mShortAdCount = 0;
    private int mLongAdCount = 0;
    /**
     * Index into mRetData.adm that selects the creative used for the download button, the landing
     * click and the click report; starts at 0.
     */
    private int mVideoIndex;
    /**
     * Starts true, so the play/pause icon shows the playing state before any click.
     */
    private boolean mIsPlaying = true;
    /**
     * Copied from the ad data's sound flag in updateAdData and flipped by the mute button.
     */
    private boolean mIsSoundOpen;

    private PEDownloader mPEDownloader;

    private Runnable onDeniedRunnable = new Runnable() {
        @Override
        public void run() {
            PELogUtils.INSTANCE.d(TAG, "onDeniedRunnable==>run...");
        }
    };

    private Runnable onNeverAskAgainRunnable = new Runnable() {
        @Override
        public void run() {
            PELogUtils.INSTANCE.d(TAG, "onNeverAskAgainRunnable==>run...");
        }
    };

    /**
     * Created in the constructor with this as the IHandler, so queued countdown ticks are
     * delivered to handleMessage.
     */
    private PEWeakHandler mHandler;

    private static final int DELAY_MILLIS = 1000;

    /**
     * What-code of countdown ticks; cancelLongAdCountDown removes pending messages by this code.
     */
    private static final int LONG_AD_COUNT_DOWN_MSG = 101;

    private static final int SHORT_AD_COUNT_DOWN_MSG = 102;

    /**
     * Seconds left on the handler-driven countdown, written by updateTime and handleMessage.
     */
    private int mTime;

    private boolean mIsShortAdCountDownRunning;

    /**
     * Set true once handleMessage reschedules a tick and false once the count drops below zero.
     */
    private boolean mIsLongAdCountDownRunning;

    /**
     * Stored by updateAdData; only logged and tested for emptiness when a skip button is clicked.
     */
    private String mQpid;

    /**
     * The listener and handler are set before init inflates the layout and wires the views.
     */
    public CommonAdComponent(Context context, OnCommonAdComponentListener onCommonAdComponentListener) {
        super(context);
        mOnCommonAdComponentListener = onCommonAdComponentListener;
        mHandler = new PEWeakHandler(this);
        init(context);
    }

    /**
     * Ignores a repeated or negative index; otherwise stores it and refreshes the download button
     * for the current orientation.
     */
    public void setVideoIndex(int videoIndex) {
        if (videoIndex == mVideoIndex || videoIndex < 0) {
            return;
        }

        mVideoIndex = videoIndex;
        updateDownloadAdTvStatus(PEScreenUtils.INSTANCE.isScreenLanscape(mContext));
    }

    /**
     * Creates the downloader, inflates the layout, wires click listeners, then applies margins and
     * bottom-part visibility for the orientation reported by PEScreenUtils.
     */
    private void init(Context context) {
        mPEDownloader = new PEDownloader(context);

        mContext = context;
        // Inflating with this as root attaches the layout to this RelativeLayout, so the lookups
        // below find the children through the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.pe_common_ad_component, this);

        mPlayerContainer = view.findViewById(R.id.player_contener);
        mCommonAdSdv = view.findViewById(R.id.common_ad_sdv);

        mTopLayout = view.findViewById(R.id.top_layout);
        mCommonBackIv = view.findViewById(R.id.common_back_iv);
        mLongAdCountDownTv = view.findViewById(R.id.long_ad_count_down_tv);

        mBottomLayout = view.findViewById(R.id.bottom_layout);
        mPlayStatusAdIv = view.findViewById(R.id.play_status_ad_iv);
        mMuteAdIv = view.findViewById(R.id.mute_ad_iv);

        mPlayerContainer.setOnClickListener(this);
        mCommonBackIv.setOnClickListener(this);
        mPlayStatusAdIv.setOnClickListener(this);
        mMuteAdIv.setOnClickListener(this);

        /*竖屏非全屏*/
        mPortBottomPartLayout = view.findViewById(R.id.port_bottom_part_layout);
        mPortShortAdCountDownTv = view.findViewById(R.id.port_short_ad_count_down_tv);
        mPortDownloadAdTv = view.findViewById(R.id.port_dowload_ad_tv);
        mPortFullscreenAdIv = view.findViewById(R.id.port_fullscreen_ad_iv);

        mPortShortAdCountDownTv.setOnClickListener(this);
        mPortDownloadAdTv.setOnClickListener(this);
        mPortFullscreenAdIv.setOnClickListener(this);

        /*横屏*/
        mLandBottomPartLayout = view.findViewById(R.id.land_bottom_part_layout);
        mLandShortAdCountDownTv = view.findViewById(R.id.land_short_ad_count_down_tv);
        mLandDownloadAdTv = view.findViewById(R.id.land_dowload_ad_tv);

        mLandShortAdCountDownTv.setOnClickListener(this);
        mLandDownloadAdTv.setOnClickListener(this);

        updateAdLayoutParams(PEScreenUtils.INSTANCE.isScreenLanscape(mContext));
        updateBottomPartLayoutStatus(PEScreenUtils.INSTANCE.isScreenLanscape(mContext));
    }

    /**
     * Passing null clears the stored data and qpid but leaves the views as they were.
     */
    public void updateAdData(BaoKuangADEntity.RetData data, String qpid) {
        mRetData = data;
        mQpid = qpid;

        if (mRetData != null) {
            PELogUtils.INSTANCE.d(TAG, "updateAdData==>duration=" + mRetData.duration + ", skip_duration=" + mRetData.skip_duration);

            // Only the bottom part for the current orientation gets the skip text;
            // onConfigurationChanged applies it to the other part after a rotation.
            updateAdSkipText(mRetData.skiptext, PEScreenUtils.INSTANCE.isScreenLanscape(mContext));
            mIsSoundOpen = mRetData.sound;
            updateMuteAdIvStatus(mIsSoundOpen);
            updatePlayAdIvStatus();
            updateDownloadAdTvStatus(PEScreenUtils.INSTANCE.isScreenLanscape(mContext));
        }
    }

    /**
     * Changes the existing margin params of the top and bottom bars in place: landscape adds 16dp
     * side margins, portrait has none, and both keep an 11dp top and a 12dp bottom margin.
     */
    private void updateAdLayoutParams(boolean isLandscape) {
        if (isLandscape) {
            ViewGroup.MarginLayoutParams topMarginLayoutParams = (ViewGroup.MarginLayoutParams) mTopLayout.getLayoutParams();
            topMarginLayoutParams.setMargins(PEScreenUtils.INSTANCE.dip2px(mContext, 16), PEScreenUtils.INSTANCE.dip2px(mContext, 11), PEScreenUtils.INSTANCE.dip2px(mContext, 16), 0);

            ViewGroup.MarginLayoutParams bottomMarginLayoutParams = (ViewGroup.MarginLayoutParams) mBottomLayout.getLayoutParams();
            bottomMarginLayoutParams.setMargins(PEScreenUtils.INSTANCE.dip2px(mContext, 16), 0, PEScreenUtils.INSTANCE.dip2px(mContext, 16), PEScreenUtils.INSTANCE.dip2px(mContext, 12));
        } else {
            ViewGroup.MarginLayoutParams topMarginLayoutParams = (ViewGroup.MarginLayoutParams) mTopLayout.getLayoutParams();
            topMarginLayoutParams.setMargins(0, PEScreenUtils.INSTANCE.dip2px(mContext, 11), 0, 0);

            ViewGroup.MarginLayoutParams bottomMarginLayoutParams = (ViewGroup.MarginLayoutParams) mBottomLayout.getLayoutParams();
            bottomMarginLayoutParams.setMargins(0, 0, 0, PEScreenUtils.INSTANCE.dip2px(mContext, 12));
        }
    }

    /**
     * Exactly one of the two bottom parts is visible after each call.
     */
    private void updateBottomPartLayoutStatus(boolean isLandscape) {
        if (isLandscape) {
            mPortBottomPartLayout.setVisibility(View.GONE);
            mLandBottomPartLayout.setVisibility(View.VISIBLE);
        } else {
            mPortBottomPartLayout.setVisibility(View.VISIBLE);
            mLandBottomPartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the download button only when the current creative has a non-empty download URL, and
     * touches only the button for the given orientation.
     */
    private void updateDownloadAdTvStatus(boolean isLandscape) {
        if (mRetData == null || mRetData.adm == null || mRetData.adm.isEmpty()) {
            return;
        }

        // The index comes from setVideoIndex.
        BaoKuangADEntity.AdmBean admBean = mRetData.adm.get(mVideoIndex);
        if (admBean == null || admBean.creative == null) {
            return;
        }

        if (!TextUtils.isEmpty(admBean.creative.download)) {
            if (isLandscape) {
                mLandDownloadAdTv.setVisibility(View.VISIBLE);
            } else {
                mPortDownloadAdTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (isLandscape) {
                mLandDownloadAdTv.setVisibility(View.GONE);
            } else {
                mPortDownloadAdTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty skip text hides that orientation's skip button instead of showing it blank.
     */
    private void updateAdSkipText(String skipText, boolean isLandscape) {
        if (isLandscape) {
            if (!TextUtils.isEmpty(skipText)) {
                mLandShortAdCountDownTv.setVisibility(VISIBLE);
                mLandShortAdCountDownTv.setText(skipText);
            } else {
                mLandShortAdCountDownTv.setVisibility(GONE);
            }
        } else {
            if (!TextUtils.isEmpty(skipText)) {
                mPortShortAdCountDownTv.setVisibility(VISIBLE);
                mPortShortAdCountDownTv.setText(skipText);
            } else {
                mPortShortAdCountDownTv.setVisibility(GONE);
            }
        }
    }

    /**
     * The icon's selected state mirrors mIsPlaying.
     */
    private void updatePlayAdIvStatus() {
        mPlayStatusAdIv.setSelectedState(mIsPlaying);
    }

    private void updateMuteAdIvStatus(boolean soundOpen) {
        mMuteAdIv.setSelectedState(soundOpen);
    }

    /**
     * Converts the player position in milliseconds to whole seconds rounded up and shows duration
     * minus that value; for example 4200 ms gives ceil(4.2) = 5, so a 15-second ad shows 10.
     * Nothing changes if duration is zero or less or the position has passed it, and at exactly 0
     * remaining the component asks to be hidden.
     */
    public void updateAdDuration(long curPosistion) {
        if (mRetData != null) {
            // Dividing by 1000.0 keeps the fraction so ceil can round up; 15000 ms gives exactly
            // 15.
            int curAdPlayPosition = (int) Math.ceil(curPosistion / 1000.0);
            PELogUtils.INSTANCE.d(TAG, "updateAdDuration==>duration=" + mRetData.duration + ", curAdPlayPosition=" + curAdPlayPosition);

            int maxLongCount = mRetData.duration;
            if (maxLongCount > 0 && maxLongCount >= curAdPlayPosition) {
                mLongAdCountDownTv.setText("" + (maxLongCount - curAdPlayPosition));

                if (maxLongCount - curAdPlayPosition == 0) {
                    hideComponent();
                }
            }
        }
    }

    /**
     * Pending ticks are removed first so two countdowns never interleave; the first tick is posted
     * with no delay.
     */
    public void startLongAdCountDown(int longAdLeftSeconds) {
        cancelLongAdCountDown();
        updateTime(longAdLeftSeconds, 0);
    }

    private void cancelLongAdCountDown() {
        mHandler.removeMessages(LONG_AD_COUNT_DOWN_MSG);
    }

    public boolean isLongAdCountDownRunning() {
        return mIsLongAdCountDownRunning;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientation is taken from the new configuration, because the screen query may not yet
        // reflect the change.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateBottomPartLayoutStatus(isLandscape);
        updateAdLayoutParams(isLandscape);

        if (mRetData != null) {
            updateAdSkipText(mRetData.skiptext, isLandscape);
        }
        // Checks mRetData itself, so it runs outside the null check above.
        updateDownloadAdTvStatus(isLandscape);
    }

    /**
     * Only notifies the listener; the view's own visibility is left to the host.
     */
    public void hideComponent() {
        if (mOnCommonAdComponentListener != null) {
            mOnCommonAdComponentListener.onHideComponent();
        }
    }

    /**
     * Always false, so the back button in landscape always leaves fullscreen.
     */
    private boolean isFoldExpand() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_back_iv) {
            //退出全屏
            if (PEScreenUtils.INSTANCE.isScreenLanscape(mContext) && !isFoldExpand()) {
                if (mContext instanceof Activity) {
                    PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, false, false, false);
                }
            } else {
                hideComponent();
            }
        } else if (id == R.id.player_contener) {
            // A non-empty landing URL wins and opens PEWebViewActivity with the url and title
            // extras; otherwise a non-empty deep link is opened with ACTION_VIEW. The click report
            // runs in every case.
            if (mRetData != null &&
                    mRetData.adm != null && !mRetData.adm.isEmpty()) {
                BaoKuangADEntity.AdmBean baoKuangAdbean = mRetData.adm.get(mVideoIndex);

                if (baoKuangAdbean != null && baoKuangAdbean.creative != null) {
                    String linkTitle = baoKuangAdbean.creative.landtext;
                    String h5Url = baoKuangAdbean.creative.landurl;
                    if (!TextUtils.isEmpty(h5Url)) {
                        Intent intent = new Intent(mContext, PEWebViewActivity.class);
                        intent.putExtra("url", h5Url);
                        intent.putExtra("title", linkTitle);

                        mContext.startActivity(intent);
                    } else {
                        String dpUrl = baoKuangAdbean.creative.deeplink;
                        if (!TextUtils.isEmpty(dpUrl)) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setData(Uri.parse(dpUrl));
                            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is
                            // not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            mContext.startActivity(intent);
                        }
                    }
                }

            }

            onAdClickedReport();
        } else if (id == R.id.play_status_ad_iv) {
            // pause and start also refresh the icon and notify the listener, so both paths stay in
            // sync.
            if (mIsPlaying) {
                pause();
            } else {
                start();
            }

            PELogUtils.INSTANCE.d(TAG, "playOrPause==>mIsPlaying=" + mIsPlaying);
        } else if (id == R.id.mute_ad_iv) {
            // Flips the sound state, updates the icon, then passes the new state to the listener.
            if (mIsSoundOpen) {
                mIsSoundOpen = false;
            } else {
                mIsSoundOpen = true;
            }

            PELogUtils.INSTANCE.d(TAG, "playOrPause==>mIsPlaying=" + mIsSoundOpen);

            updateMuteAdIvStatus(mIsSoundOpen);

            if (mOnCommonAdComponentListener != null) {
                mOnCommonAdComponentListener.onMuteAdClicked(mIsSoundOpen);
            }
        } else if (id == R.id.port_fullscreen_ad_iv) {
            //填充全屏
            if (mContext instanceof Activity) {
                // Switches to fullscreen only from portrait; the call is skipped when the context
                // is not an Activity.
                if (PEScreenUtils.INSTANCE.isPortrait((Activity) mContext)) {
                    PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, true, false, false);
                }
            }
        } else if (id == R.id.port_dowload_ad_tv || id == R.id.land_dowload_ad_tv) {
            // The download attempt comes first and the click report follows for both the portrait
            // and landscape buttons.
            onDownloadAdClicked();

            onAdClickedReport();
        } else if (id == R.id.port_short_ad_count_down_tv || id == R.id.land_short_ad_count_down_tv) {
            if (mRetData != null) {
                PELogUtils.INSTANCE.d(TAG, "skip match shop==>skip=" + mRetData.skip + ", mQpid=" + mQpid);
            }

            // The ad is hidden only when its data allows skipping.
            if (mRetData != null && mRetData.skip) {
                hideComponent();
            } else if (!TextUtils.isEmpty(mQpid)) {
            }
        }

    }

    /**
     * Reads the download URL of the creative at mVideoIndex, returning early when the ad data, its
     * adm list or the creative is missing.
     */
    private void onDownloadAdClicked() {
        if (mRetData != null && mRetData.adm != null && !mRetData.adm.isEmpty()) {
            BaoKuangADEntity.AdmBean admBean = mRetData.adm.get(mVideoIndex);
            if (admBean == null || admBean.creative == null) {
                return;
            }

            String downloadUrl = admBean.creative.download;
            if (!TextUtils.isEmpty(downloadUrl)) {
            }
        }
    }

    /**
     * Holds a download URL and starts its download when run; the thread name is logged to show
     * where it ran.
     */
    private class OnSuccessRunnable implements Runnable {

        private String mDownloadUrl;

        public OnSuccessRunnable(String downloadUrl) {
            mDownloadUrl = downloadUrl;
        }

        @Override
        public void run() {
            PELogUtils.INSTANCE.d(TAG, "OnSuccessRunnable==>run...threadName=" + Thread.currentThread().getName());

            startDownloadFile(mDownloadUrl);
        }
    };

    /**
     * Resolves the creative at mVideoIndex and needs at least one adm entry before reading it.
     */
    private void onAdClickedReport() {
        if (mRetData != null) {
            BaoKuangADEntity.AdmBean admBean = null;
            if (mRetData.adm != null && mRetData.adm.size() >= 1) {
                admBean = mRetData.adm.get(mVideoIndex);
            }

            if (admBean != null) {
                BaoKuangADEntity.CreativeBean creativeBean = admBean.creative;
            }
        }
    }

    /**
     * Saves into the app's external cache directory under a name taken from the URL; the
     * destination path is the directory string joined directly with that name.
     */
    private void startDownloadFile(String downloadUrl) {
        String savePath = mContext.getExternalCacheDir().getPath();
        String fileName = PEFileUtils.INSTANCE.getFileNameFromUrl(downloadUrl);

        PELogUtils.INSTANCE.d(TAG, "download==>savePath=" + savePath);

        mPEDownloader.download(downloadUrl,
                fileName,
                savePath,
                savePath + fileName,
                new PEDownloadCallback() {

                    @Override
                    public void onDownloadStart(PEDownloadInfo downloadInfo) {
                    }

                    @Override
                    public void onDownloadProgress(PEDownloadInfo downloadInfo) {
                        // Logs only once progress equals the total.
                        if (downloadInfo.getProgress() == downloadInfo.getTotal()) {
                            PELogUtils.INSTANCE.d(TAG, "onDownloading==>progress=" + downloadInfo.getProgress());
                        }
                    }

                    @Override
                    public void onDownloadSuccess(PEDownloadInfo downloadInfo) {
                        // The file comes from the download's destination directory, and it is
                        // installed only when that path ends in .apk, compared case-insensitively.
                        File file = new File(downloadInfo.getDestinationDirectory());
                        String filePath = file.getAbsolutePath();

                        PELogUtils.INSTANCE.d(TAG, "onDownloadSuccess==>filePath=" + filePath);

                        if (!TextUtils.isEmpty(filePath) && filePath.toLowerCase().endsWith(".apk")) {
                            PELogUtils.INSTANCE.d(TAG, "onDownloadSuccess==>installApk");

                            PEApkUtils.installApk(mContext, file);
                        }
                    }

                    @Override
                    public void onDownloadFailure(PEDownloadInfo downloadInfo) {
                        PELogUtils.INSTANCE.d(TAG, "onDownloadFailed==> " + downloadInfo);
                    }

                    @Override
                    public void onDownloadPaused(PEDownloadInfo downloadInfo) {
                    }

                    @Override
                    public void onDownloadCanceled(PEDownloadInfo downloadInfo) {
                    }
                });
    }

    /**
     * Sets the state, refreshes the icon and reports the new state to the listener.
     */
    public void pause() {
        mIsPlaying = false;
        updatePlayAdIvStatus();

        if (mOnCommonAdComponentListener != null) {
            mOnCommonAdComponentListener.onPlayOrPauseClicked(mIsPlaying);
        }
    }

    public void start() {
        mIsPlaying = true;
        updatePlayAdIvStatus();

        if (mOnCommonAdComponentListener != null) {
            mOnCommonAdComponentListener.onPlayOrPauseClicked(mIsPlaying);
        }
    }

    /**
     * Remembers the remaining seconds and posts a tick carrying them in arg1 after the given
     * delay.
     */
    private void updateTime(int time, long delayMillis) {
        mTime = time;
        Message msg = Message.obtain();
        msg.what = LONG_AD_COUNT_DOWN_MSG;
        msg.arg1 = time;
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Shows arg1 and schedules the next value one second later while it stays at zero or above.
     * Starting from 3, the label shows 3, 2, 1, 0; the next value, -1, stops the countdown, clears
     * the running flag and hides the component about three seconds after the start.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == LONG_AD_COUNT_DOWN_MSG) {
            int maxLongCount = msg.arg1;

            PELogUtils.INSTANCE.d(TAG, "handleMessage==>maxLongCount=" + maxLongCount);

            mLongAdCountDownTv.setText("" + maxLongCount);
            mTime = maxLongCount - 1;
            if (mTime >= 0) {
                updateTime(mTime, DELAY_MILLIS);
                mIsLongAdCountDownRunning = true;
            } else {
                cancelLongAdCountDown();
                mIsLongAdCountDownRunning = false;
                hideComponent();
            }
        }
    }

    /**
     * Callbacks to the host for play/pause, mute and hide; the first two receive the state after
     * the change.
     */
    public interface OnCommonAdComponentListener {
        void onPlayOrPauseClicked(boolean isPlay);

        void onMuteAdClicked(boolean soundOpen);

        void onHideComponent();
    }
}
