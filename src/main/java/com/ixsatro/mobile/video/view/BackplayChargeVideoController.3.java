package com.ixsatro.mobile.video.view;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.cms.WatermarkEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.matchvideomodule.live.dailog.LiveClarifyListDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.sportAd.pausedMax.VideoPauseMaxAdManager;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DlnaUtils;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.video.widget.ChangeClarityDialog;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.Device;

public class BackplayChargeVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener {

    private static final String TAG;

    private final Activity mActivity;
    private Query $;

    /****************************************************    Dlna  start    ****************************************************/

    private final RelativeLayout dlnaProgressBar;
    private final RelativeLayout connect_rl;
    private final DlnaView mDlnaView;
    private boolean isDlnaing;
    private final SeekBar dlna_seekBar;
    private DlnaRemoteControlDialog mDlnaRemoteControlDialog;
    private Device mCurrentDevice;

    /****************************************************    Dlna  end    ****************************************************/

    private NewDLNAManager mDLNAManager;
    private boolean fullScreenOnly;
    private String mQpId;
    private String mFormat;
    private boolean portrait;
    private String dev_name;
    public String playerID;
    private String videoId;
    private String video_title;
    private long allDuration;
    private String isClarityFree;
    private VideoSecurityProtocol securityProtocol;
    private long seekPosition;
    private WeakReference<BaseActivity> activityWeakReference;

    private long heartTime = 2 * 60 * 1000;
    private int STATUS_PLAYING = 2;
    private int status = 0;
    /**
     * 是否切换清晰度
     */
    private boolean isSwitchClarity = false;
    /**
     * 当前清晰度名字
     */
    private String currentClarity;
    /**
     * 是否为专题页面
     */
    private boolean isSpecialPage;
    private long trySeeDuration = 0;
    private boolean isShowRate4FullScreen = true;
    private boolean isPrepare = true;
    /**
     * 是否是试看
     */
    private boolean isTrySee = false;
    private boolean isDlnaPause = false;
    private String uploadPage = "";
    private int mCurrentCheckedIndex;
    LinearLayout rate_item_ll;
    List<ClarityEntity> video_url_list;
    private String tpVideoUrl = "";
    private boolean needSeek = false;
    RelativeLayout clarty_rl;

    private OnOuterSeekListener mOuterOnSeekListener;
    private VideoPauseMaxAdManager.IVideoPauseMaxAaListener mIVideoPauseMaxAaListener;
    private OnEndListener mOnEndListener;

    public interface OnOuterSeekListener {
        void onProgress(int vStart, int duration);
    }

    public interface OnEndListener {
        void onEnd();
    }

    /**
     * 切换清晰度
     */
    ChangeClarityDialog.OnClarityChangedListener clarityListener;

    /**
     * 请求m3u8投屏地址，获取失败时弹出错误提示
     */
    public void getVrsM3u8UrlData() {
        // A successful callback with an empty URL is handled like an error, so casting starts only
        // with a usable URL.
        DlnaUtils.getInstance().getVrsM3u8UrlData(mQpId, mFormat, new GetM3u8UrlCallback() {

            @Override
            public void getVrsM3u8UrlSuccess(String m3u8Url) {
                tpVideoUrl = m3u8Url;
                if (TextUtils.isEmpty(tpVideoUrl)) {
                    ToastUtil.showToast("投屏失败，请稍后重试");
                } else {
                    startHandleDlna();
                }
            }

            @Override
            public void getVrsM3u8UrlError() {
                ToastUtil.showToast("投屏失败，请稍后重试");
            }
        });
    }


    private void startDlna() {
        // Without a cast URL, this fetches one and stops here. The rest of the start sequence runs
        // only once a non-empty URL has been stored.
        if (TextUtils.isEmpty(tpVideoUrl)) {
            getVrsM3u8UrlData();
            return;
        }
        Logcat.e(TAG, "-----control----startDlna---11---");
        isDlnaing = true;
        // Auto rotation is locked and local playback paused before the connect views are shown, so
        // the phone does not keep playing while casting.
        setEnableAutoRotation(false);
        onActivityPauseNoState();
        initConn();
        dlnaPlaying();
        mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, video_title, videoId, uploadPage);
        Logcat.d(TAG, "--control---startDlna--22---seekPosition----" + seekPosition);
        mDLNAManager.onDevicesDlnaSelectListener(mCurrentDevice);
        // A resume position above zero marks that the device still has to seek. The local time
        // label and seek bar are set to that position ahead of time.
        if (seekPosition > 0) {
            needSeek = true;
            String currentTime = generateDlnaTime(seekPosition);
            $.id(R.id.app_dlna_currentTime).text(currentTime);
            Logcat.d(TAG, "----control----startDlna--333-currentTime----" + currentTime);
            if (allDuration > 0) {
                // Progress is a percentage of the whole video, for example 30000 ms of 120000 ms
                // gives 25. The multiply happens in long before the divide, so large positions
                // keep their precision, and the allDuration check avoids dividing by zero.
                dlna_seekBar.setProgress((int) ((seekPosition * 100) / allDuration));
            }
        }
    }

    private void pauseDlna() {

        // This toggles state. The first call pauses the device and the next one restarts it.
        // Message 8 is removed only when pausing, and the icon always shows the action the next
        // tap will take.
        if (!isDlnaPause) {
            mDLNAManager.pauseDlna();
            isDlnaPause = true;
            $.id(R.id.app_dlna_play).image(R.drawable.play_img);
            handler.removeMessages(8);
        } else {
            mDLNAManager.reStartDlna();
            isDlnaPause = false;
            $.id(R.id.app_dlna_play).image(R.drawable.pause_img);
        }
    }

    public void initConn() {
        $.id(R.id.connect_rl).visibility(View.VISIBLE);
        showDlnaConnectView(dev_name);
        showOrHideDLNA(false);
        // The total time label is built from allDuration, which may still be zero at this point.
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
    }

    public void dlnaPlaying() {
        isDlnaing = true;
        showOrHideDLNA(false);
        showDlnaConnectView(dev_name);
        $.id(R.id.app_dlna_play).image(R.drawable.pause_img);
        $.id(R.id.app_dlna_allTime).text(generateDlnaTime(allDuration));
    }

    /**
     * A dropped connection shows the retry view. Retrying goes back through the normal cast start.
     */
    public void dlnaConnOut() {
        showOrHideDLNA(false);
        showDlnaErrorAndRetry();
    }

    public void dlnaplayEnd() {
        showOrHideDLNA(false);
        showDlnaEndView();
    }

    /**
     * 投屏结束
     */
    public void showDlnaEndView() {
        // Each state change is applied to the inline view and mirrored to the remote control
        // dialog's view when that dialog exists.
        mDlnaView.showDlnaEnd();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null)
                dlnaView.showDlnaEnd();
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        // The progress bar is hidden in the end, connect and error states, and shown only while
        // playing.
        dlnaProgressBar.setVisibility(View.GONE);
    }


    /**
     * dlna连接
     *
     * @param devName
     */
    public void showDlnaConnectView(String devName) {
        mDlnaView.showDlnaConnect(devName);
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null)
                dlnaView.showDlnaConnect(devName);
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }


    /**
     * dlna切流
     *
     * @param currentRateName
     */
    public void showDlnaRateNameView(String currentRateName) {
        mDlnaView.setCutRateName(currentRateName);
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null)
                dlnaView.setCutRateName(currentRateName);
        }
    }

    /**
     * 投屏出错，点击重试
     */
    public void showDlnaErrorAndRetry() {
        mDlnaView.showDlnaErrorAndRetry();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null)
                dlnaView.showDlnaErrorAndRetry();
            mDlnaRemoteControlDialog.hideVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.GONE);
    }

    /**
     * 正在播放中
     */
    public void showDlnaPlaying() {
        Logcat.d(TAG, "<----点播--00-投屏正在播放中---showDlnaPlaying------->");
        mDlnaView.showDlnaPlaying();
        if (mDlnaRemoteControlDialog != null) {
            DlnaView dlnaView = mDlnaRemoteControlDialog.getDlnaView();
            if (dlnaView != null)
                dlnaView.showDlnaPlaying();
            mDlnaRemoteControlDialog.showVideoProgress();
        }
        dlnaProgressBar.setVisibility(View.VISIBLE);

        // The seek bar is reset and the total time label set only when a total duration string is
        // available. Otherwise the previous labels stay.
        if (!TextUtils.isEmpty(SSApplication.totalDuration)) {
            dlna_seekBar.setProgress(0);
            $.id(R.id.app_dlna_currentTime).text(generateDlnaTime(0));
            $.id(R.id.app_dlna_allTime).text(SSApplication.totalDuration);

            if (mDlnaRemoteControlDialog != null) {
                mDlnaRemoteControlDialog.setVideoAllTime(SSApplication.totalDuration);
            }
        }
    }

    private void changeDlnaDev() {
        setEnableAutoRotation(false);
        // The screen is forced to portrait only when the page is not fullscreen-only and is not
        // already in portrait.
        if (!fullScreenOnly && !portrait) {
            activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // As in startDlna, a missing cast URL triggers a fetch and the device picker is not opened
        // on this call.
        if (TextUtils.isEmpty(tpVideoUrl)) {
            getVrsM3u8UrlData();
            return;
        }
        if (mDLNAManager != null) {
            mDLNAManager.setVideoUrlAndTitle(tpVideoUrl, video_title, videoId, uploadPage);
            mDLNAManager.showDLNAManage();
        }
    }

    private void retryDlanConn() {
        handleDlna();
    }

    private void exitDlna() {
        // The order matters here. The cast state is cleared and the device released before local
        // playback resumes. isPrepare is set to true before playVideo() runs, and auto rotation is
        // re-enabled only after that.
        status = STATUS_PLAYING;
        isDlnaing = false;
        mDLNAManager.exitDlna();
        Logcat.d(TAG, "---control---exitDlna------");
        // View visibility changes are posted to the UI thread because this method may be reached
        // from a device callback.
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connect_rl.setVisibility(View.GONE);
                setShowTvFinish();
            }
        });

        onActivityResumeNoState();


        isPrepare = true;
        playVideo();
        Logcat.e("PauseMaxAD", "videoResumeInner exitDlna setPlayUrl ");
        setEnableAutoRotation(true);

        Activity activity = activityWeakReference.get();
        if (activity instanceof BaseBackVideoActivity) {
            ((BaseBackVideoActivity) activity).hideBackImg();
        }
    }

    public void exitPlayView() {
        Logcat.d(TAG, " exitPlayView---connect_rl----------");
        connect_rl.setVisibility(View.GONE);
        handler.removeMessages(8);
    }

    /**
     * This stays true from the start of casting until exitDlna clears it.
     */
    public boolean isDlnaPlaying() {
        return isDlnaing;
    }

    /**
     * A null list leaves the existing clarity views untouched. claritys is read by the same index
     * as video_url_list, so it must be at least as long. video_current_rate must be a valid index,
     * because the dialog setup reads the entry at that index.
     */
    public void setClarityGrade(Context context, final List<ClarityEntity> video_url_list, final List<String> claritys, int video_current_rate, final ChangeClarityDialog.OnClarityChangedListener clarityListener) {
        if (video_url_list == null) {
            return;
        }
        this.clarityListener = clarityListener;
        clarty_rl = (RelativeLayout) $.id(R.id.select_rl).getView();
        clarty_rl.setOnClickListener(onClickListener);

        rate_item_ll = (LinearLayout) $.id(R.id.rate_item_ll).getView();

        mCurrentCheckedIndex = video_current_rate;
        this.video_url_list = video_url_list;
        // Old items are removed so that repeated calls do not stack duplicate rows.
        if (rate_item_ll.getChildCount() > 0)
            rate_item_ll.removeAllViews();
        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> dialogClarityList = new ArrayList<>();
        for (int i = 0; i < video_url_list.size(); i++) {
            View clarityItemView = LayoutInflater.from(context).inflate(R.layout.dialog_clarity_item_layout, null, false);
            final TextView clarityTv = (TextView) clarityItemView.findViewById(R.id.clarity_tv);
            TextView signTv = (TextView) clarityItemView.findViewById(R.id.clarity_sign_tv);
            // The tag holds the row position, which the click handler reads back as the clarity
            // index.
            clarityItemView.setTag(i);
            // The pay badge and yellow text appear only when the name contains "1080" and the
            // entry's isPay is "1". Every other row uses the green style.
            if (claritys.get(i).contains("1080") && "1".equals(video_url_list.get(i).getIsPay())) {
                signTv.setVisibility(View.VISIBLE);
                clarityTv.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_yellow_color));
            } else {
                signTv.setVisibility(View.GONE);
                clarityTv.setTextColor(context.getResources().getColorStateList(R.color.select_clarity_green_color));
            }
            clarityItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideClarity();
                    if (clarityListener != null) {
                        int index = (int) v.getTag();
                        // Tapping the current row only reports "not changed". A row with an empty
                        // URL is sent to the pay flow and the selection does not move. Otherwise
                        // the highlight moves and the new index is kept.
                        if (index != mCurrentCheckedIndex) {
                            String format = video_url_list.get(index).getFormat();
                            if (video_url_list != null && TextUtils.isEmpty(video_url_list.get(index).getUrl())) {
                                clarityListener.onClarityPay(index, format);
                            } else {
                                for (int j = 0; j < rate_item_ll.getChildCount(); j++) {
                                    rate_item_ll.getChildAt(j).setSelected(index == j);
                                }
                                clarityListener.onClarityChanged(index, format);
                                mCurrentCheckedIndex = index;
                            }
                        } else clarityListener.onClarityNotChanged();
                    }
                }
            });
            clarityTv.setText(claritys.get(i));
            rate_item_ll.addView(clarityItemView);
            rate_item_ll.getChildAt(i).setSelected(i == video_current_rate);
            // Only the initially selected row sets currentClarity and updates the rate name shown
            // on the cast views.
            if (i == video_current_rate) {
                currentClarity = claritys.get(i);
                showDlnaRateNameView(currentClarity);
            }

            // Each row also builds a matching entry for the dialog list, so the list view and the
            // dialog show the same options and selection.
            NewMatchDetailEntity.RetDataBean.CharatyInfoBean entity1 = new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
            entity1.isPay = video_url_list.get(i).getIsPay();
            entity1.format = video_url_list.get(i).getFormat();
            entity1.title = claritys.get(i);
            entity1.isSelected = i == video_current_rate;
            dialogClarityList.add(entity1);
        }
        initClarityDialog(dialogClarityList);
    }

    private void initClarityDialog(List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> dialogClarityList) {
        getClarityDialog();
        // The dialog is refreshed with the format of the currently checked entry.
        // getClarityDialog() returns null when there is no manager.
        getClarityDialog().refreshData(video_url_list.get(mCurrentCheckedIndex).getFormat(), dialogClarityList);
    }

    private void showClarity() {
        clarty_rl.setVisibility(View.VISIBLE);
    }

    private void hideClarity() {
        clarty_rl.setVisibility(View.GONE);
    }


    /****************************************************    外部设置数据  start    ****************************************************/
    public void setOuterOnSeekListener(OnOuterSeekListener listener) {
        mOuterOnSeekListener = listener;
    }

    public void setIVideoPauseMaxAaListener(VideoPauseMaxAdManager.IVideoPauseMaxAaListener listener) {
        mIVideoPauseMaxAaListener = listener;
    }


    public void setOnEndListener(OnEndListener listener) {
        mOnEndListener = listener;
    }

    public LiveClarifyListDialog getClarityDialog() {
        // Returns null when the manager has not been created, so callers must check the result.
        return mDLNAManager == null ? null : mDLNAManager.getClarityDialog();
    }

    public void showClarityDialog() {
        if (mDLNAManager != null) {
            mDLNAManager.setOnClaritySelectListener(this);
            // mActivity must be a FragmentActivity, or the cast throws ClassCastException.
            mDLNAManager.showClarityDialog(((FragmentActivity) mActivity).getSupportFragmentManager());
        }
    }

    public void setSecurityProtocal(VideoSecurityProtocol securityProtocol) {
        this.securityProtocol = securityProtocol;
    }

    public boolean getIsPrepare() {
        return isPrepare;
    }

    /**
     * 设置视频播放标题
     *
     * @param title
     */
    public void setTitle(CharSequence title) {
        // The title must actually be a String. Any other CharSequence fails on this cast.
        video_title = (String) title;
        $.id(R.id.app_video_title).text(title);
        $.id(R.id.trysee_title).text(title);
        // The loading text shows the title right away. The two extra loading lines stay hidden
        // until setSub_title decides whether they apply.
        $.id(R.id.app_frist_loading_tv).text("即将播放：" + title);
        $.id(R.id.loading_tv1).gone();
        $.id(R.id.loading_tv2).gone();
    }


    /**
     * 当前清晰度
     *
     * @param subTitle
     */
    public void setSub_title(String subTitle) {
        // The extra loading lines appear only when clarity is marked free ("1") and the name
        // contains "1080". In every other case the plain subtitle string is used.
        if ("1".equals(isClarityFree) && subTitle.contains("1080")) {
            $.id(R.id.app_frist_loading_tv).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_subtitle_1080, subTitle)));
            $.id(R.id.loading_tv1).visible();
            $.id(R.id.loading_tv2).visible();
        } else {
            $.id(R.id.app_frist_loading_tv).text(Html.fromHtml(activityWeakReference.get().getResources().getString(R.string.video_subtitle, subTitle)));
            $.id(R.id.loading_tv1).gone();
            $.id(R.id.loading_tv2).gone();
        }
    }


    public void setSwitchClarity(boolean isSwitchClarity) {
        this.isSwitchClarity = isSwitchClarity;
    }

    public void setCurrentClarity(String currentClarity) {
        this.currentClarity = currentClarity;
    }

    public void setSpecialPage(boolean isSpecialPage) {
        this.isSpecialPage = isSpecialPage;
    }

    public boolean isTrySee() {
        return isTrySee;
    }

    public void setTrySee(boolean trySee) {
        isTrySee = trySee;
    }

    public void setTrySeeDuration(long trySeeDuration) {
        this.trySeeDuration = trySeeDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
        // The id is also stored globally in deviceListMatchId, so it affects any code that reads
        // that field.
        SSApplication.deviceListMatchId = this.videoId;
    }

    public void setPlayerId(String playerID) {
        this.playerID = playerID;
    }


    public void setRateVisible4FullScreen(boolean isShowRate) {
        this.isShowRate4FullScreen = isShowRate;
    }

    /**
     * 设置心跳间隔
     *
     * @param milliseconds 单位：毫秒
     */
    public void setHeartTime(int milliseconds) {
        // The value is in milliseconds. The default is 2 * 60 * 1000 = 120000, which is two
        // minutes.
        this.heartTime = milliseconds;
    }


    /**
     * 设置水印
     *
     * @param waterMarkList
     */
    public void setWaterMark(List<WatermarkEntity> waterMarkList) {
        // A null list changes nothing. The first entry fills the left logo and the second fills
        // the right one. A missing or null entry leaves empty strings and zero sizes for that
        // side, which are still passed on.
        if (waterMarkList != null) {
            String haveLogoleft = "";
            String haveLogoRight = "";
            int left_w = 0;
            int right_w = 0;
            int left_h = 0;
            int right_h = 0;
            String live_logo_type_left = "";
            String live_logo_type_right = "";
            String imgUrl_left = "";
            String imgUrl_right = "";
            if (waterMarkList.size() > 0) {
                WatermarkEntity entity = waterMarkList.get(0);
                if (entity != null) {
                    haveLogoleft = entity.isHaveLogo;
                    live_logo_type_left = entity.logoPosition;
                    imgUrl_left = entity.logoUrl;
                    left_w = entity.logoWidth;
                    left_h = entity.logoHeight;
                }
            }
            if (waterMarkList.size() > 1) {
                WatermarkEntity entity1 = waterMarkList.get(1);
                if (entity1 != null) {
                    haveLogoRight = entity1.isHaveLogo;
                    live_logo_type_right = entity1.logoPosition;
                    imgUrl_right = entity1.logoUrl;
                    right_w = entity1.logoWidth;
                    right_h = entity1.logoHeight;
                }
            }

            setHaveLogo(haveLogoleft, haveLogoRight);
            setLiveLogoType(live_logo_type_left, live_logo_type_right);
            setLiveLogoUrl(imgUrl_left, imgUrl_right);
            setLiveLogoWH(left_w, left_h, right_w, right_h);
        }
    }
    /****************************************************    外部设置数据  end    ****************************************************/

}
