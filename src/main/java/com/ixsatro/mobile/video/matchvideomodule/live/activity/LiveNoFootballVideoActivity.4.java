package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener, GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener{
    private int liveAdTime = -1;
    private String adUrl = null;
    private int adIndex = 0;
    private String adId;
    private SportAdEntity mAdEntity;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    private String currentFormat = null;
    private String mNewFormatName;
    private String mLastSelectedFormat;
    public boolean trySeeToastShow = false;
    private final MyHandler handler = new MyHandler(this);
    private ImageView back_img;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private String match_state;
    private String playerId;
    private String isSkip;
    private Double mTotalDuration;
    private SameTimeGamesMessageEntity sameTimeMessage;
    private RelativeLayout red_rl;
    private int defaultLiveAdTime;
    private List<String> impLists;
    private String mSkip;
    private Double mAdSkipDuration;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    FrameLayout try_see_rl;

    @Override
    public void onOutMultiMode() {

        // Danmaku come back only if the barrage switch is still on.
        if (mDanmakuView != null && getGiraffePlayer().switchBarrage) {
            showDanmaku();
        }

        show9105Danmaku();

        showFullScreenDanmaku();

        if (red_rl != null) {
            red_rl.setVisibility(View.VISIBLE);
        }
        showOrHideRed(true);
        // Gift animations resume only when the gift/red switch is on. notifyTask restarts queued
        // animations.
        if (getGiraffePlayer().isSwitchGiftAndRed()) {
            if (mPGHL != null ){
                mPGHL.setVisibility(View.VISIBLE);
                if (mAnimTasks != null) {
                    mAnimTasks.notifyTask();
                }
            }
        }
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);

        // A same-time games update that arrived during multi mode was held back. Apply it now and
        // clear the flag so it runs once.
        if (sameTimeMessage != null && sameTimeMessage.isNeedDelayUpdate()){
            showSameTimeGamesInner();
            sameTimeMessage.setNeedDelayUpdate(false);
        }
    }

    @Override
    public void onEnterMultiDotMode() {
        if (red_rl != null) {
            red_rl.setVisibility(View.INVISIBLE);
        }
        hideDanmaku();
        // In portrait the 9105 and full-screen danmaku are left showing while entering dot mode.
        if (!isPortrait()){
            hide9105Danmaku();
            hideFullScreenDanmaku();
        }
        showOrHideRed(false);
        hideGiftLayout();
        closeRainDown();
        hideRainLView();
        dismissEmoticonDialog();
    }

    @Override
    public void onOutMultiDotMode() {
        // Chat and 9105 danmaku are only restored in landscape. Full-screen danmaku are restored
        // in either orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mDanmakuView != null && getGiraffePlayer().switchBarrage) {
                showDanmaku();
            }

            show9105Danmaku();
        }
        showFullScreenDanmaku();

        if (red_rl != null) {
            red_rl.setVisibility(View.VISIBLE);
        }
        // Portrait uses the mPVGL gift layout and landscape uses mPGHL.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getGiraffePlayer().isSwitchGiftAndRed()) {
                if (mPVGL != null) {
                    mPVGL.setVisibility(View.VISIBLE);
                    mAnimTasks.notifyTask();
                }
            }
        }else {
            if (getGiraffePlayer().isSwitchGiftAndRed()) {
                if (mPGHL != null){
                    mPGHL.setVisibility(View.VISIBLE);
                    mAnimTasks.notifyTask();
                }
            }
        }

        showOrHideRed(true);
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);


    }

    @Override
    public void onVPFirstLoading() {
        // When match_state is "2", no playback report is sent.
        if (!"2".equals(match_state)) {
            UploadUtil.getInstance().liveData2(this, "2", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
        }
    }

    @Override
    public void onVPPlaying() {
        // When match_state is "2", reporting and all the overlay updates below are skipped.
        if (!"2".equals(match_state)) {
            UploadUtil.getInstance().liveData2(this, "6", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            // Drop any pending try-see tip so reposting it below does not stack a second copy.
            handler.removeCallbacks(mTrySeeTipsTask);
            if (!getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayAd()) {
                showTvImg();
            } else {
                tv_img.setVisibility(View.GONE);

                // Show the try-see tip 5 seconds after playback starts, when in try-see or during
                // an ad.
                handler.postDelayed(mTrySeeTipsTask, 5000);
            }
            if (getGiraffePlayer().isPlayAd()) {
                if (impLists != null) {
                    SportAdUtils.report(impLists);
                }
                // Remove before sending so only one message 3 is ever queued.
                handler.removeMessages(3);
                handler.sendEmptyMessage(3);

            }
            // The back button shows only outside landscape, with no ad and no box ad on screen.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE  && !getGiraffePlayer().isPlayAd() && !getGiraffePlayer().isShowBoxAd()) {
                back_img.setVisibility(View.VISIBLE);
            } else {
                back_img.setVisibility(View.GONE);
            }

            if (getGiraffePlayer().isTrySee()) {
                try_see_rl.setVisibility(View.VISIBLE);
            } else {
                try_see_rl.setVisibility(View.GONE);
            }

            // The flag keeps this toast to once per activity instance, even if playback restarts.
            if (!trySeeToastShow && getGiraffePlayer().isTrySee()) {
                trySeeToastShow = true;

                ToastUtil.showShortToast("您正在试看比赛，完整观赛请购买");
            }


            // Chat danmaku are only shown in landscape with barrage switched on and no ad playing.
            // Without play info there is no chart id to start from.
            if (getGiraffePlayer().isSwitchBarrage() && !getGiraffePlayer().isPlayAd() && isLandscape) {
                if (playInfo != null) {
                    onStartHandlerDanmu(playInfo.chartId);
                    // In multi-view mode the danmaku stay hidden even though the handler is
                    // started.
                    if (getGiraffePlayer().multiView!=null&&!getGiraffePlayer().multiView.isInMultiMode) {
                        showDanmaku();
                        show9105Danmaku();
                    }
                } else {
                    hide9105Danmaku();
                }


            } else {
                hideDanmaku();
                hide9105Danmaku();

                hide9105Danmaku();
            }

            if (canShowWinnigResultsDanmu() && !getGiraffePlayer().isPlayAd()) {
                // In landscape the full-screen danmaku also need play info and must be outside
                // multi-view mode. Portrait shows them without those checks.
                if (isLandscape) {
                    if (playInfo != null&&getGiraffePlayer().multiView!=null&&!getGiraffePlayer().multiView.isInMultiMode) {
                        showFullScreenDanmaku();
                    }else{
                        hideFullScreenDanmaku();
                    }
                } else {
                    showFullScreenDanmaku();
                }
            } else {
                hideFullScreenDanmaku();
            }
            showClarityChangeHint();

        }

    }

    private void showClarityChangeHint() {
        // Hint only when a format was chosen before and the current one differs. Copying
        // currentFormat back makes the hint show once per change.
        if (!StringUtils.isEmpty(mLastSelectedFormat)  && !TextUtils.equals(mLastSelectedFormat, currentFormat) && !StringUtils.isEmpty(mNewFormatName) ) {
            mLastSelectedFormat = currentFormat;
            getGiraffePlayer().showClarityChanged(mNewFormatName);
        }
    }

    @Override
    public void onVPComplete() {
        if (!"2".equals(match_state)) {
            if (getGiraffePlayer().isPlayAd()) {
                UploadUtil.getInstance().liveData2(this, "7", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            }
            // The stop report for the ad that just ended is sent before moving to the next one.
            UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
            // 广告播放停止第一条上报
            handler.removeMessages(3);

            // Move to the next ad before parsing. If parseAd leaves no creative, or no ad is
            // playing, the else branch resets the index and starts the match stream.
            adIndex++;
            parseAd();

            if (creative != null && getGiraffePlayer().isPlayAd()) {
                setAdClickInfo();
                if (!TextUtils.isEmpty(adUrl)) {

                    // Subtract the creative length of the ad that just finished (index adIndex -
                    // 1) from the default live position. The range check keeps that index inside
                    // the ad list. Example: with 3 ads and adIndex now 1, ad 0's duration is taken
                    // off.
                    if (admLists != null  && defaultLiveAdTime !=0 && !(adIndex <= 0 || adIndex > admLists.size() - 1)) {
                        // 直播默认的播放位置，应该是直播广告的位置减去已经播放的广告的时长
                        defaultLiveAdTime -= Double.valueOf(mAdEntity.getRetData().getAdm().get(adIndex - 1).getCreative().getDuration());
                    }

                    getGiraffePlayer().playAd(true).play(adUrl);
                    // Report the start of the next ad just after it begins playing.
                    UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "0", "1");
                } else {
                    getGiraffePlayer().onError();
                }
            } else {
                // No further ad: clear the ad state, and start the match only if an ad was what
                // just ended.
                adIndex = 0;
                needPlayAdv = false;
                if (getGiraffePlayer().isPlayAd()) {
                    preparePlay();
                }
                getGiraffePlayer().setAdTime("");
            }

        }
        removeDLNAProgress();

    }



    @Override
    public void onVPError() {
        if (!"2".equals(match_state)) {

            if (getGiraffePlayer().isPlayAd()) {
                UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
                // Advance only while another ad remains after the failed one. Otherwise the ad
                // state is reset and playback goes on to the match.
                if (mAdEntity.getRetData().getAdm() != null && adIndex < mAdEntity.getRetData().getAdm().size() - 1) {
                    adIndex++;

                    parseAd();

                    setAdClickInfo();

                    if (!TextUtils.isEmpty(adUrl)) {
                        // Same rule as in onVPComplete. The earlier size check already keeps
                        // adIndex valid, so get(adIndex - 1) is the ad that just failed.
                        if (defaultLiveAdTime !=0 && !(adIndex <= 0 || adIndex > mAdEntity.getRetData().getAdm().size() - 1)) {
                            // 直播默认的播放位置，应该是直播广告的位置减去已经播放的广告的时长
                            defaultLiveAdTime -= (Double.valueOf(mAdEntity.getRetData().getAdm().get(adIndex - 1).getCreative().getDuration()) / 1000);
                        }

                        getGiraffePlayer().playAd(true).play(adUrl);
                        UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "0", "1");

                    } else {
                        // The next ad has no URL, so give up on ads and start the match itself.
                        adIndex =0;
                        liveAdTime = -1;
                        needPlayAdv = false;
                        preparePlay();
                        getGiraffePlayer().setAdTime("");
                    }
                } else {
                    adIndex =0;
                    liveAdTime = -1;
                    needPlayAdv = false;
                    if (getGiraffePlayer().isPlayAd()) {
                        preparePlay();
                    }
                    getGiraffePlayer().setAdTime("");
                }

            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getGiraffePlayer().isShowBoxAd()) {
                    back_img.setVisibility(View.VISIBLE);
                }
                hideDanmaku();
                hide9105Danmaku();
                hideFullScreenDanmaku();
            }
            // No error report is sent once the presenter has been released.
            if (matchLivePresenterWeakReference.get()==null) return;
            UploadUtil.getInstance().liveData2(this, "3", "1002", matchId, playerId, videoUrl, isTrySee, currentFormat);
        }

        // The try-see tip is rescheduled after any error, whatever match_state is.
        if (isTrySee) {
            handler.postDelayed(mTrySeeTipsTask, 5000);
        }
    }


    private boolean isSkip() {
        // Only the exact string "true" enables skipping; null or any other value returns false.
        if (!TextUtils.equals(mSkip, "true")) {
            return false;
        }
        // A skip duration of zero or less means the ad can be skipped at once.
        if (mAdSkipDuration <= 0) {
            return true;
        }
        // Elapsed ad time is total minus defaultLiveAdTime. Skipping is allowed once that reaches
        // the skip duration. Example: total 30, defaultLiveAdTime 20, skip duration 5 gives 10 >=
        // 5, so true.
        return mTotalDuration - defaultLiveAdTime >= mAdSkipDuration;
    }

}
