package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveNoFootballTabFragmentAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.AddressCacheUtil;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.ReportCompete;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements
        NavVideViewCallBack,
        GamesNoFootballOutsFragment.GotoActionListener,
        MatchLiveView, MarqueeView.RollFinishLinstener,LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener, GamesLiveOutsFragment.GotoActionListener, IGiftListener ,IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {


    private static int LIVE_REPORT_TIME = 110 * 1000;//直播中数据上报时间

    private static final String TAG = LiveNoFootballVideoActivity.class.getSimpleName();

    private EnterChatballReceiver chatballEnterReceiver;

    class EnterChatballReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("enter_chatball".equals(intent.getAction())) {
                LiveNoFootballVideoActivity.this.finish();
            }
        }
    }

    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // stream 3 is the music stream
                int streamVolume = audioManager.getStreamVolume(3);
                getGiraffePlayer().setVideoAudio(streamVolume);
            }
        }
    }

    private int LIVE_HEART = 300000;

    private int defaultLiveAdTime;

    private int liveAdTime = -1;

    private String adId;

    private String adUrl = null;

    private String currentLanguage;
    private String currentLine;
    private String currentRoom;

    private String nomalLanguage;
    private String nomalLine;
    private String nomalRoom;

    private String selectLanguage;
    private String selectLine;

    private String qipuId;

    private String currentFormat = null;
    private String selectFormat = null;

    private LinearLayout line_item_ll;
    private RelativeLayout line_rl;

    private WeakReference<LiveNoFootballVideoActivity> liveVideoActivityWeakReference;

    private MatchLivePresenter matchLivePresenter;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;

    private LiveNoFootballTabFragmentAdapter pagerAdapter = null;

    private PayReceiver receiver;

    private LocalBroadcastManager myLocalBroadcast, myLocalBroadcast2,myLocalBroadcast3;


    private NoPayReceiver noPayReceiver;
    private MyVolumeReceiver volumeReceiver;

    RelativeLayout try_see_finish_rl;

    CountDownTimer redShowTimer;
    CountDownTimer aiqiuTimer;

    String trySeeMatch;

    private boolean isLive = false;

    private boolean isAdOnResume;

    int adCurrentPosition;

    private long trySeeEndTime;

    private long userTrySeeEndTime;

    private long timeOffset = 0;

    private boolean firstIn = true;

    // 获取并管理event消息
    private List<MessageEvent> messageEventList = new ArrayList<>();


    private Runnable mHideNarratorTask = new Runnable() {
        @Override
        public void run() {
            if(isFinished()) {
                return;
            }
            showOrHideNarratorView();
        }
    };

    boolean isMemberOnly = false;
    boolean isFree = false;

    String state = "1";
    String newState = "1";

    private final MyHandler handler = new MyHandler(this);

    boolean hasSwitchLive = false;

    long diffTime = -1;

    private String playerId;

    /**
     * 每秒倒数到直播间开始时间，到点后重新请求比赛详情和付费按钮信息
     */
    public void switchLive() {
        try {
            // Only runs once the countdown has been armed by diffTime() (diffTime != -1) and the
            // room start time is known; hasSwitchLive makes the switch fire at most once per
            // countdown.
            if (!hasSwitchLive && diffTime != -1 && matchBaseInfo != null && matchBaseInfo.matchRoomStartTimeStamp != null) {
                Logcat.e("\u57ab\u7247\u5012\u8ba1\u65f6=", "diffTime=" + diffTime);
                // Each call subtracts one, so the countdown is in seconds only if this method is
                // called once per second; with diffTime at 3 the refresh is scheduled on the
                // fourth call.
                if (diffTime > 0) {
                    diffTime--;
                } else {
                    hasSwitchLive = true;
                    // The refresh waits five seconds after the countdown hits zero and goes
                    // through the weak reference, so nothing is requested if the presenter has
                    // already been collected.
                    Dispatcher.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (matchLivePresenterWeakReference != null && matchLivePresenterWeakReference.get() != null) {
                                matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
                                matchLivePresenterWeakReference.get().requestPaymentButtonInfo(matchId);
                            }
                        }
                    }, 5000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算距直播间开始时间的秒数
     */
    public void diffTime() {
        try {
            if (matchBaseInfo != null && matchBaseInfo.matchRoomStartTimeStamp != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // matchRoomStartTimeStamp is compared against currentTimeMillis / 1000, so it must
                // be in seconds; a value that does not parse as a long is caught below and leaves
                // diffTime unchanged.
                long startTime = Long.parseLong(matchBaseInfo.matchRoomStartTimeStamp);
                // Example: start 1000 and now 940 seconds gives diffTime 60, so switchLive counts
                // down 60 calls before refreshing.
                diffTime = startTime - currentTimeMillis / 1000;
                Logcat.e("\u57ab\u7247\u5012\u8ba1\u65f6=", "matchRoomStartTimeStamp=" + startTime + ",nowTime=" + currentTimeMillis / 1000);
                // A start time already reached marks the switch as done, so switchLive never
                // refreshes for a room that is already open; a future start time re-arms it.
                if (diffTime <= 0) {
                    hasSwitchLive = true;
                } else {
                    hasSwitchLive = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginChanged(String message) {
        // The login change may be reported off the main thread, and kickLiveLogin shows a dialog,
        // so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kickLiveLogin(message);
            }
        });
    }

    public void kickLiveLogin(String message) {
        // User data is cleared and playback stopped before the finishing check, so logout happens
        // even when no dialog can be shown.
        SSPreference.getInstance().deleteUserInfo();
        LoginUtils.logout();
        if (mDevice != null) {
            mDevice.stop();
        }
        if (isFinishing()) {
            return;
        }
        DialogUtil.confirm_tick(liveVideoActivityWeakReference.get(), "", message, "去登录", new Runnable() {
            @Override
            public void run() {
                IntentUtils.startLoginActivity(BaseActivity.filterMainActivity(), "normal");
                finish();
            }
        }, getString(R.string.cancel), new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The security listener is only held while this screen is in the foreground; onResume sets
        // it again.
        RSSecTask.shared().setSecListener(null);
        handleSelectGiftDialogCountTime("live_active_pause");
        onActivityPausedPlayer();
        UploadUtil.getInstance().updateOldPage("400");
    }

    @Override
    protected void onResume() {
        super.onResume();
        RSSecTask.shared().setSecListener(this);
        handleSelectGiftDialogCountTime("live_active_resume");
        SSApplication.mSSAphoneApp.muteAudio(true);
        ReportCompete.getInstance().report("" + TimeUtils.getMillisecond());
        onActivityResumePlayer();
        //登录AddressUtil 获取一次User信息
        try {
            // firstIn limits the address fetch to the first resume after a logged-in start.
            if (LoginUtils.isLogin() && firstIn) {
                firstIn = false;
                AddressCacheUtil.shared().getAdress();
            }

            if (activityLuckDrawDialog != null) {
                activityLuckDrawDialog.toUpdateAddress();
            }
        } catch (Exception e){
        }
    }


    @Override
    protected void onActivityResumePlayer() {
        super.onActivityResumePlayer();
        if (getGiraffePlayer() != null) {
            if (!isDlna) {
                // An ad resumes from the position saved in onActivityPausedPlayer, and
                // isAdOnResume tells showTimer to use that saved position if the player reports
                // zero.
                if (getGiraffePlayer().isPlayAd()) {
                    if(!isDlna) {
                        isAdOnResume = true;
                        needPlayAdv = true;
                        getGiraffePlayer().onActivityResume(adCurrentPosition);
                    }
                } else {
                    if (retData != null) {
                        Logcat.d(TAG, "试看总时间----" + trySeeEndTime + "用户试看时间----" + userTrySeeEndTime + "当前时间----" + (System.currentTimeMillis() / 1000));
                        // A try-see stream only resumes while the try-see end time, in seconds, is
                        // still in the future; message 0 is then checked again every ten seconds.
                        if (isTrySee && retData.getBuy() != null && "false".equals(retData.getBuy()) && playInfo != null && playInfo.trySeeInfoNew != null && "true".equals(trySeeMatch) && trySeeEndTime > (System.currentTimeMillis() / 1000)) {
                            if (!isDlna) {
                                getGiraffePlayer().onActivityResume(0);
                            }
                            handler.sendEmptyMessageDelayed(0, 10 * 1000);
                        } else if (isLive) {
                            // Live playback resumes only while the try-see finished layer is
                            // hidden; messages 2 and 4 are removed first so that repeated resumes
                            // never queue duplicate heartbeat or report messages.
                            if(try_see_finish_rl.getVisibility() != View.VISIBLE) {
                                if (!isDlna) {
                                    getGiraffePlayer().onActivityResume(0);
                                }
                                handler.removeMessages(2);
                                handler.removeMessages(4);
                                handler.sendEmptyMessageDelayed(2, LIVE_HEART);
                                handler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);
                            }
                        }
                    }
                }
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tv_img.setVisibility(View.GONE);
                hideFullScreenNavigation();
            }
        }
    }

    @Override
    protected void onActivityPausedPlayer() {
        super.onActivityPausedPlayer();
        // The ad position is read before the player is paused so the ad can resume where it
        // stopped.
        if (getGiraffePlayer().isPlayAd()) {
            adCurrentPosition = getGiraffePlayer().getCurrentPosition();
        }
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
        }
        // Pausing drops the pending ad timer, live report and try-see check; they are queued again
        // on resume.
        handler.removeMessages(3);
        handler.removeMessages(4);

        handler.removeMessages(0);
    }

    /**
     * 刷新广告剩余时间，广告仍在播放时一秒后再次刷新
     */
    private void showTimer() {
            // The player position is in milliseconds and liveAdTime is kept in seconds.
            liveAdTime = getGiraffePlayer().getCurrentPosition() / 1000;

        Logcat.d(TAG,"adTime11111111--------" + liveAdTime);
            // After a resume the player may report zero, so the remaining time falls back to the
            // saved position; example: default 15 s and saved 6000 ms leaves 9 s.
            if (liveAdTime <= 0 && isAdOnResume) {
                liveAdTime = defaultLiveAdTime - (adCurrentPosition / 1000);
            } else {
                // Example: default 15 s and position 4 s leaves 11 s remaining; any later normal
                // read clears the resume flag.
                liveAdTime = defaultLiveAdTime - liveAdTime;
                isAdOnResume = false;
            }
        Logcat.d(TAG,"adTime22222222--------" + liveAdTime);

        // A negative remainder is shown as "0" rather than a negative count.
        if (liveAdTime >= 0) {
                getGiraffePlayer().setAdTime(liveAdTime + "");
            } else {
                getGiraffePlayer().setAdTime("0");
            }
            // The one-second refresh is only queued while time remains and an ad is still playing,
            // so the timer stops by itself.
            if (liveAdTime > 0 ) {
                if (getGiraffePlayer().isPlayAd()) {
                    sendTimerMsg();
                }
            }
    }

    private void sendTimerMsg() {
        // Message 3 is the ad countdown tick handled by the handler and removed on pause and
        // destroy.
        handler.sendEmptyMessageDelayed(3, 1 * 1000);
    }

    @Override
    protected void onDestroy() {
        CacheUtils.mCacheAlEventEntity = null;
        keepScreenLight(false);
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(4);
        handler.removeMessages(3);
        handler.removeMessages(5);
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(mTrySeeTipsTask);

        removeDLNAProgress();
        // A null token removes every remaining callback and message, so the handler cannot call
        // back into a destroyed activity.
        handler.removeCallbacksAndMessages(null);


        isLive = false;
        if(getGiraffePlayer() != null) {
            getGiraffePlayer().onDestroy();
            // The stop report is sent only when a player existed, and before the receivers below
            // are unregistered.
            UploadUtil.getInstance().liveData2(this,"10","", matchId,playerId, videoUrl,isTrySee, currentFormat);
        }
        if (receiver != null) {
            myLocalBroadcast.unregisterReceiver(receiver);
        }
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
        if (noPayReceiver != null) {
          myLocalBroadcast2.unregisterReceiver(noPayReceiver);
        }

        if (chatballEnterReceiver != null) {
            myLocalBroadcast3.unregisterReceiver(chatballEnterReceiver);
        }
        if (playInfo != null) {
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    TencentLiveIMManager.getInstance().quitGroup(playInfo.chartId);
                }
            });
        }
        if (redShowTimer != null) {
            redShowTimer.cancel();
        }
        if (aiqiuTimer != null) {
            aiqiuTimer.cancel();
        }
        if (mDanmuController != null) {
            mDanmuController.onDestroy();
        }
        if (matchLivePresenter != null) {
            matchLivePresenter.onDestroy();
        }

        // The ad stop upload runs on the HTTP thread, so it may finish after this activity is
        // gone.
        Dispatcher.runOnHttpThread(()->{
            UploadUtil.getInstance().uploadVideoAdPlayStop(matchId,adId,"",adUrl, "400", "1", "1");
            timeOffset = System.currentTimeMillis() - timeOffset;
        });
        if (mAnimTasks != null) {
            mAnimTasks.clear();
        }

        handler.removeCallbacks(mHideNarratorTask);

        System.gc();
        RSSecTask.shared().setSecListener(null);
        // Sticky events collected while this screen was open are removed so a later screen does
        // not receive them.
        if (messageEventList != null && messageEventList.size() > 0) {
            for (int i = 0; i < messageEventList.size(); i++) {
                EventBus.getDefault().removeStickyEvent(messageEventList.get(i));
            }
        }
        super.onDestroy();
    }


    @Override
    public void onSwitchNarrator(String subsection, String room, String line, String format, String url,String lineName, boolean lineStatus, LiveUrlEntity.LiveRoom location) {
        // State "2" in either field blocks all narrator switching.
        if ("2".equals(state) || "2".equals(newState)) {
            return;
        }
        closeRainDown();
        UploadUtil.getInstance().createTrackId("400", "528");
        UploadUtil.getInstance().uploadSwitchRoom("400", "528", matchId, currentRoom);
        String matchType = convertMatchType();
        // For match type C, or type A when free, with both states "0", a login is required before
        // switching.
        if (("C".equals(matchType) || ("A".equals(matchType) && isFree)) && "0".equals(state) && "0".equals(newState)) {
            //登录
            if (!isLogin()) {
                gotoLogin();
                return;
            }
        }
        // Selecting the room already playing the same playable URL does nothing.
        if (room.equals(currentRoom) && !TextUtils.isEmpty(url) && !"notplay".equals(url) && url.equals(videoUrl)) {
            return;
        }

        line_rl.setVisibility(View.GONE);
        isLineShow = false;
        // The choice is held in the select fields and only copied to the current fields by
        // switchRoomUrl when a playable URL exists.
        selectLanguage = subsection;
        selectRoom = room;
        selectLine = line;
        selectFormat = format;
        if (location != null) {
            qipuId = location.getIqy_cid();
        }
        String tips = getResources().getString(R.string.switch_room_prompt);
        if (!TextUtils.isEmpty(url) && !"notplay".equals(url)) {
            switchRoomUrl(url, lineName);
            addLineAndSwitch(location);
            filterRate(location);
            getGiraffePlayer().setLineStatus(lineStatus);
            if (isDlna) {
                handleDlna(true);
            } else {
                // Playback restarts here only when the stream is not in the both-"0" state; an ad
                // is requested first if the ad SDK preference is "1".
                if (!"0".equals(state) || !"0".equals(newState)) {
                    if ("1".equals(SSPreference.getInstance().getString(SSPreference.PrefID.INIT_AIQIYI_AD_SDK))) {
                        needPlayAdv = true;
                    }
                    preparePlay();
                }
            }
            if (pagerAdapter != null) {
                pagerAdapter.setDefalutRoom(currentRoom);
            }
        } else {
            // No playable URL means the room needs payment; logged-out users go straight to
            // payment, logged-in users are asked first.
            if (!isLogin()) {
                gotoPay(isMemberOnly, "normal");
            } else {
                DialogUtil.confirm(liveVideoActivityWeakReference.get(), "", tips, "开通", new Runnable() {
                    @Override
                    public void run() {
                        uploadButtonClick("528", matchId, currentRoom);
                        gotoPay(isMemberOnly, "normal");
                    }
                }, "取消", new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling puts the selection back to the current room so a later switch
                        // compares against what is really playing.
                        selectLanguage = currentLanguage;
                        selectRoom = currentRoom;
                        selectLine = currentLine;
                        selectFormat = currentFormat;
                    }
                });
            }
        }

    }

    public void switchRoomUrl(String url, String lineName) {
        // Both the current and the nomal fields take the selection; nomalRoom is later used by
        // switchLive to refresh match details.
        videoUrl = url;
        currentLanguage = selectLanguage;
        currentRoom = selectRoom;
        nomalLanguage = selectLanguage;
        nomalRoom = selectRoom;
        currentLine = selectLine;
        nomalLine = selectLine;
        currentFormat = selectFormat;
        nomalFormat = selectFormat;
        getGiraffePlayer().setLine(lineName,true);
        for (int i = 0; i < line_item_ll.getChildCount(); i++) {
            // Line rows are matched by their displayed name, so the highlight depends on lineName
            // matching the row text exactly.
            if (((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).getText().toString().equals(lineName)) {
                ((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.app_color));
            } else {
                ((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.color_999));
            }
        }
    }


    @Override
    public void onPaymentInfoClick(View paymentInfoLayout, PaymentInfoButtonEntity.DataDTO.ButtonsDTO button, int index, int realRank) {
        // Logged-out users are sent to login and the click is still reported; no jump is made.
        if(!LoginUtils.isLogin()) {
            LoginUtils.login(liveVideoActivityWeakReference.get());
            matchLivePresenter.statisticPaymentInfoClickReport(button, index, realRank, trySeeMatch);
            return;
        }
        if (button != null) {
            // Jump type "1" opens the live shop, "3" runs coupon exchange, and any other type
            // follows the button's own link.
            if("1".equals(button.getJumpType())){
                String leagueType = matchBaseInfo == null ? "" : matchBaseInfo.leagueType;
                String matchTitle = matchBaseInfo == null ? "" : matchBaseInfo.leagueChname;
                String url = "xytynew://event?page_key=living_shop&match_id=" + matchId + "&match_title=" + matchTitle + "&league_type=" + leagueType + "&s2=400&s3=buy&tab=" + button.getMenuId() + "&position=" + button.getMallProductRuleId();
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(LiveNoFootballVideoActivity.this), url);
            } else if("3".equals(button.getJumpType())) {
                couponsExchange();
            } else {
                String customJumpText = button.getCustomJumpText();
                //如果已登录，跳转购买页面時，將need_login由1改為0
                if (LoginUtils.isLogin()) {
                    // Only the need_login=1 flag in the link is rewritten, and a null custom link
                    // would throw here.
                    customJumpText = customJumpText.replace("need_login=1", "need_login=0");
                }
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(LiveNoFootballVideoActivity.this), customJumpText + "&s2=400&s3=buy");
            }
        }
        matchLivePresenter.statisticPaymentInfoClickReport(button, index, realRank, trySeeMatch);
    }

    @Override
    public void exChageMatchSuccess() {
        // The pay-success broadcast is sent after an exchange so that registered receivers react
        // as they do after a purchase.
        LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get()).sendBroadcast(new Intent("has_pay_success_action"));
    }
}
