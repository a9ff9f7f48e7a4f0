package com.ixsatro.mobile.video.FirstModule.newhome;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnLotDownloadCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.MD5Util;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.zip.ZipInputStream;

/**
 * 功能：新首页
 */
public class TYNewHomeTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem
        .OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer
        .OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack, TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, TYRecTaskUtils.SecListener {
    private TYNewHomeLogic logic = null;
    private boolean isInPage = false;
    private int downLoadLotTime = -1;
    /**
     * Downloads the banner's full-screen animation ahead of time without playing it. It only runs
     * when the URL is set and has not already been played. It pauses banner rotation before
     * downloading, and no callback here restarts it.
     */
    public void onlyDownloadLot(TYRecBannerModel mod) {
        try {
            if(mod != null) {
                Logcat.e("焦点图lot逻辑","onlyDownloadLot111");
                String lotUrl = mod.fullScreenCartoon;
                if(!TextUtils.isEmpty(lotUrl) && !SSApplication.getBannerLotMap().containsKey(lotUrl)) {
                    Logcat.e("焦点图lot逻辑","onlyDownloadLot2222");
                    if(getBannerItem() != null) {
                        if(getBannerItem().banner != null) {
                            Logcat.e("焦点图lot逻辑","onlyDownloadLot3333");
                            getBannerItem().banner.pauseTask();
                            // The cache file name is the MD5 of the URL, so the same URL always
                            // maps to the same file in the banner directory.
                            String fileName = MD5Util.toMd5(lotUrl);
                            File file = new File(SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName);
                            if (!file.exists()) {
                                // The folder created is the topic path, while the file is written
                                // to the banner path.
                                SSFile.createNewFolder(SportAdConfig.PathConfig.SPECIAL_TOPIC_PATH);
                                logic.downloadLotAnim(lotUrl, SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName, new OnLotDownloadCallBack() {
                                    @Override
                                    public void onDownLoadStart(boolean isCache) {
                                        // downLoadLotTime is 0 while a download runs and -1 when
                                        // idle or after success or failure.
                                        downLoadLotTime = 0;
                                    }

                                    @Override
                                    public void onDownloadSucceed(String url, File localFile, boolean isCache) {
                                        Logcat.e("焦点图lot逻辑","单独下载成功");
                                        downLoadLotTime = -1;
                                    }

                                    @Override
                                    public void onDownLoadFailed(String errorMessage) {
                                        Logcat.e("焦点图lot逻辑","单独下载失败");
                                        downLoadLotTime = -1;
                                        new File(SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName).delete();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String nowLotUrl = "";
    private String lotUrl;
    private boolean isPlayBannerLot = false;
    /**
     * Shared end path for played, failed or skipped animations. It hides the overlay, restarts
     * banner rotation, sets isContinue and checks the player again. The UI work runs through
     * Dispatcher because download and Lottie callbacks may arrive on other threads.
     */
    public void lotEndOrError() {
        // Cleared before the posted runnable runs, so the flag already reads false while the
        // overlay is still visible.
        isPlayBannerLot = false;
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity activity = (MainActivity) Utils.scanForActivity(getContext());
                Logcat.e("焦点图lot逻辑","lotEndOrError11111");
                // When no MainActivity is found, the banner is not restarted and checkPlayer is
                // not called.
                if(activity == null) {
                    return;
                }
                FrameLayout laParentView = activity.getBannerLottieParentView();
                if(laParentView != null) {
                    laParentView.setVisibility(View.GONE);
                }
                if(getBannerItem() != null) {
                    if(getBannerItem().banner != null) {
                        Logcat.e("焦点图lot逻辑","lotEndOrError2222");
                        getBannerItem().banner.startTask();
                    }
                }
                isContinue = true;
                checkPlayer();
            }
        });
    }
    public void playAnim(String lotUrl) {
        try {
            if(!isInPage) {
                return;
            }
            // Only the URL set most recently as current may play; a download that finishes after
            // the banner has moved on to another URL is ignored here.
            if(!lotUrl.equals(nowLotUrl)) {
                return;
            }
            MainActivity activity = (MainActivity) Utils.scanForActivity(getContext());
            if(activity != null) {
                FrameLayout latFrameLayout = activity.getBannerLottieParentView();
                LottieAnimationView laView = activity.getBannerLottieAnimationView();
                // The click listener is set before the null check on the views; it opens the
                // current banner's jump link and then stops the animation.
                laView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getBannerItem() != null && getBannerItem().getHomeBannerItemView() != null && getBannerItem().getHomeBannerItemView().mod
                                != null) {
                            String  jumpUri = ((TYRecBannerModel)(getBannerItem().getHomeBannerItemView().mod)).jumpUri;
                            BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home",
                                    "banner"));
                        }
                        laView.cancelAnimation();
                        laView.clearAnimation();
                        laView.setProgress(0);
                        RSDataPost.shared().addEvent("&page=home&act=3030&block=XYTY1120&rseat=1");
                    }
                });
                if(latFrameLayout == null || laView == null) {
                    return;
                }
                Logcat.e("焦点图lot逻辑","playAnim111111");
                // An entry in the application-wide banner map means this URL already played to its
                // end, so playback is skipped and the banner and player resume at once.
                if(SSApplication.getBannerLotMap().containsKey(lotUrl)) {
                    Logcat.e("焦点图lot逻辑","playAnim222222");
                    lotEndOrError();
                } else {
                    String fileName = MD5Util.toMd5(lotUrl);
                    File file = new File(SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName);
                    // The animation is fetched again when the file is missing, and also until the
                    // push-message dialog has been shown, so the cached file is not played before
                    // that dialog.
                    if (!file.exists()
                        || !SSApplication.hasShowPushMsgDialog) {
                        Logcat.e("焦点图lot逻辑","playAnim44444");
                        SSFile.createNewFolder(SportAdConfig.PathConfig.SPECIAL_TOPIC_PATH);
                        logic.downloadLotAnim(lotUrl, SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName, new OnLotDownloadCallBack() {
                            @Override
                            public void onDownLoadStart(boolean isCache) {
                                downLoadLotTime = 0;
                            }

                            @Override
                            public void onDownloadSucceed(String url, File localFile, boolean isCache) {
                                Logcat.e("焦点图lot逻辑","playAnim555555");
                                // On success this method calls itself with the downloaded URL,
                                // which passes the in-page and current-URL checks again before
                                // playing.
                                playAnim(url);
                                downLoadLotTime = -1;
                            }

                            @Override
                            public void onDownLoadFailed(String errorMessage) {
                                Logcat.e("焦点图lot逻辑","playAnim66666");
                                downLoadLotTime = -1;
                                // A failed download removes any partial file so the existence
                                // check does not later treat it as a finished animation.
                                new File(SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName).delete();
                                lotEndOrError();
                            }
                        });
                    } else {
                        // While the push-message dialog is on screen nothing plays and no resume
                        // is triggered, so the banner stays paused until a later call.
                        if(DialogUtil.pushMsgDialog != null) {
                            if (DialogUtil.pushMsgDialog.isShowing()) {
                                return;
                            }
                        }
                        Logcat.e("焦点图lot逻辑","playAnim33333");
                        try {
                            Dispatcher.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    latFrameLayout.setVisibility(View.VISIBLE);
                                    RSDataPost.shared().addEvent("&page=home&act=2011&block=XYTY1120");
                                }
                            });
                            // The file is read as a zip archive. A load failure deletes the cached
                            // file, so the next attempt downloads it again instead of failing on
                            // the same bytes.
                            LottieCompositionFactory.fromZipStream(new ZipInputStream(new FileInputStream(file.getAbsoluteFile())),
                                    null).addListener(composition -> {
                                // The URL is kept for later use. The lambda's lotUrl is the
                                // parameter, since the field is always written through this.
                                this.lotUrl = lotUrl;
                                laView.cancelAnimation();
                                laView.clearAnimation();
                                laView.setProgress(0);
                                isPlayBannerLot = true;
                                laView.setComposition(composition);
                                laView.playAnimation();
                                // A new listener is added on every play without removing earlier
                                // ones, so an older listener can also fire on a later end.
                                laView.addAnimatorListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        Logcat.e("焦点图lot逻辑","onAnimationStart");
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                        Logcat.e("焦点图lot逻辑","onAnimationRepeat");
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        Logcat.e("焦点图lot逻辑","onAnimationEnd");
                                        laView.cancelAnimation();
                                        Map<String, Boolean> map = SSApplication.getBannerLotMap();
                                        // Marking the URL as played happens only on a natural end,
                                        // not on cancel, so a cancelled animation can play again
                                        // later.
                                        map.put(lotUrl, true);
                                        SSApplication.setBannerLotMap(map);
                                        laView.cancelAnimation();
                                        lotEndOrError();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        Logcat.e("焦点图lot逻辑","onAnimationCancel");
                                        RSDataPost.shared().addEvent("&page=home&act=2011&block=XYTY1120&rseat=3");
                                    }
                                });
                            }).addFailureListener(e -> {
                                Logcat.e("焦点图lot逻辑","addFailureListener");
                                lotEndOrError();
                                file.delete();
                            });
                        } catch (Exception e) {
                            Logcat.e("焦点图lot逻辑","播放异常e="+e.toString());
                            lotEndOrError();
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e("焦点图lot逻辑","异常e="+e.toString());

        }
    }
    boolean isContinue = false;
    /**
     * Default entry that passes false for both flags of the two-argument overload.
     */
    public void checkPlayer() {
        checkPlayer(false, false);
    }
}
