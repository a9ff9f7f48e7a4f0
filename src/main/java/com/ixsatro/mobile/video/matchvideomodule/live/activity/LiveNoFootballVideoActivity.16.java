package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveNoFootballTabFragmentAdapter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.utils.AddressCacheUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener, GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener,RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener{
    private static final String TAG = LiveNoFootballVideoActivity.class.getSimpleName();
    private AudioManager audioManager;       //音量
    private LiveNoFootballTabFragmentAdapter pagerAdapter = null;
    private LiveNarratorView narratorView;
    /**
     * 当前线路对应的URL
     */
    private String currentVideoUrl = null;
    /**当前线路*/
    private String currentLine;
    /**本次登录时候观看线路*/
    private String nomalRoom;
    /**用来标识是否认证广告**/
    private boolean isValadateAd = false;
    /**当前选择听解说*/
    private String currentLanguage;
    /**当前选择听原声*/
    private String currentRoom;
    /** 是否从登陆状态的回调 用来区分并保持登陆前的状态不变*/
    private boolean isFromLogin = false;
    private boolean fromBuySuc;
    public boolean isVideoNum = false;
    /**
     * 当前格式
     */
    private String currentFormat = null;
    /**
     * 当前选择清晰度
     */
    private String selectFormat = null;
    private LinearLayout coupons_ll;
    LinearLayout trysee_coupons_rl;
    /**
     * 当前选择线路
     */
    private String selectLine;
    /**
     * 当前选择听的解说代码
     */
    private String selectLanguage;
    /**
     * 当前直播流的String
     */
    private String playerId;
    /*自己的弹幕是否发出跳转登陆*/
    boolean isOnlyLogin = false;

    RelativeLayout try_see_finish_rl;

    private ImageButton num_img_video;
    private TextView num_text_video;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video_horizontal;

    private WeakReference<LiveNoFootballVideoActivity> liveVideoActivityWeakReference;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(MessageEvent busbean) {

        String tag_str = busbean.getmTag();
        switch (tag_str) {

            case "active_offline":
                activeOffline();
                break;

            case "dialog_dismiss_vertacal":
                // Dismisses the ball gift dialog only if it exists and is showing. Because the
                // subscription is sticky, the last posted event is also delivered when the
                // subscriber registers.
                if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
                    ballSelectGiftDialog.dismiss();
                }
                break;
        }
    }

    private static int LIVE_REPORT_TIME = 110000;

    private final MyHandler handler = new MyHandler(this);
    private MatchLivePresenter matchLivePresenter;

    @Override
    public void addCallValue(int i, String s, String s1) {

    }

    @Override
    public void checkSelectTeam() {

    }

    @Override
    public void getScoreDrawResultSuccess(ScoreDrawStateEntity result) {

    }

    @Override
    public void getScoreDrawStateError(String msg) {

    }

    @Override
    public void getScoreDrawStateSuccess(ScoreDrawStateEntity result) {

    }

    @Override
    public void getScoreDrawUserListSuccess(List<String> data) {

    }

    @Override
    public void onLuckyDrawDialogShow() {

    }

    @Override
    public void onSelectTeam(SelectTeamEntity entity) {

    }

    @Override
    public void onUnSelectTeam() {

    }

    @Override
    public void scoreDrawSignUpSuccess() {

    }

    @Override
    public void selectTeam() {

    }

    @Override
    public void senfGiftForActivity(String gift) {

    }

    @Override
    public void senfGiftForActivityAnim(String gift) {

    }

    @Override
    public void showOtherFunctionDialog() {

    }

    @Override
    public void showSameTermGoalsDialog() {

    }

    @Override
    public void toStepOnOrZan(String gift, String s, String s1) {

    }

    /**
     * 防止内存泄漏
     */
    private static class MyHandler extends Handler {
        /**
         * Only a weak reference to the activity is held, so messages still queued after the
         * activity is destroyed do not keep it alive; handleMessage returns early once the
         * reference is cleared.
         */
        WeakReference<LiveNoFootballVideoActivity> weakReference;

        public MyHandler(LiveNoFootballVideoActivity activity) {
            weakReference = new WeakReference<LiveNoFootballVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveNoFootballVideoActivity activity = weakReference.get();
            if (activity == null)//判断activity是否被清除
                return;
            switch (msg.what) {
                case 0:
                    activity.requestTryHeart();
                    break;
                case 1:
                    activity.setDetailData(activity.retData);
                    break;
                case 2:
                    // This reads activity.matchLivePresenter directly, so it relies on that field
                    // being set before message 2 is posted.
                    activity.matchLivePresenter.requestLiveHeart(activity);
                    break;
                case 3:
                    activity.showTimer();
                    break;
                case 4: //直播流上报
                    Logcat.d(TAG, "直播上报--------");
                    UploadUtil.getInstance().liveHeartData(activity.matchId, activity.playerId, activity.videoUrl, LIVE_REPORT_TIME, activity.isTrySee);
                    // Message 4 re-posts itself every LIVE_REPORT_TIME ms (110000 ms, about 110
                    // s), so the stream report repeats until message 4 is removed from the
                    // handler; the same interval is also passed to liveHeartData as the reported
                    // duration.
                    activity.handler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);
                    break;
                case 5:
                    activity.playAdUrl();
                    // After the ad URL is played, message 3 is sent right away so showTimer runs
                    // next on the same handler queue.
                    activity.handler.sendEmptyMessage(3);
                    break;
                case 3000:
                    activity.num_text_video_horizontal.setVisibility(View.GONE);
                    activity.num_img_video_horizontal.setVisibility(View.GONE);
                    // Orientation value 1 is portrait; the vertical view count text is restored
                    // only in portrait, and only when its icon is already visible.
                    if (activity.getResources().getConfiguration().orientation == 1) {
                        if (activity.num_img_video.getVisibility() == View.VISIBLE) {
                            activity.num_text_video.setVisibility(View.VISIBLE);
                        }
                    }
                    activity.isVideoNum = true;
                    // isVideoNum and the player flag are set together here, after the horizontal
                    // count views are hidden.
                    activity.getGiraffePlayer().setIsVideoStart(true);
                    break;
                case 200:
                    activity.getDLNAPos();
                    break;
                default:
                    break;
            }
        }
    }

    class NoPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("no_pay_back".equals(intent.getAction())) {
                // Rollback happens only when a non-empty current room or current format differs
                // from the selected one; if both are empty or equal, nothing is restored.
                if((!TextUtils.isEmpty(currentRoom) && !currentRoom.equals(selectRoom)) || (!TextUtils.isEmpty(currentFormat) && !currentFormat.equals(selectFormat))){
                    //如果没有购买 则返回前一个视频
                    fromBuySuc = false;
                    selectLanguage = currentLanguage;
                    selectRoom = currentRoom;
                    selectLine = currentLine;
                    selectFormat = currentFormat;
                    // The saved URL is put back only when it is non-empty and not the "notplay"
                    // marker; otherwise videoUrl keeps its value.
                    if (!TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl)) {
                        videoUrl = currentVideoUrl;
                    }
                    // If the player was showing an ad when the purchase was abandoned, the ad is
                    // queued to play again.
                    if (getGiraffePlayer().isPlayAd()) {
                        needPlayAdv = true;
                    }
                    // Replay starts only when the switch came from a login callback; the flag is
                    // cleared first so a second no_pay_back broadcast does not prepare playback
                    // again.
                    if (isFromLogin) {
                        isFromLogin = false;
                        getVideoUrlForRoomFormat(currentLanguage, currentRoom, currentLine, currentFormat);
                        preparePlay();
                    }
                    //将恢复后的值设置给View
                    pagerAdapter.setData(liveUrlEntity, currentLanguage, currentRoom, currentLine, currentFormat, videoUrl);
                    narratorView.setNarratorDatas(liveUrlEntity, currentLanguage, currentRoom, currentLine, currentFormat, videoUrl);
                }
            } else if ("no_login_success".equals(intent.getAction())) {
                // A login that did not complete cancels both the pending restore and the pending
                // red-packet request.
                isFromLogin = false;
                isLottery = false;
            }
        }
    }

    class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            // Any pending timer message is dropped first, because every branch below ends by
            // asking for match details again.
            handler.removeMessages(3);

            dismissEmoticonDialog();

            if ("login_success".equals(intent.getAction())) {
                //表示当前登录场景不是来源于试看状态且客户端的直播列表界面
                if (!isVisitorTrySee && !"liveouts".equals(intent.getStringExtra("fromSoure"))) {
                    isFromLogin = true;
                }
                if ("LIVE_IM".equals(intent.getStringExtra("fromSoure"))) {
                    isOnlyLogin = true;
                }
                isVisitorTrySee = false;

                /** 登录前参与了红包活动，登录后重新请求红包数据 **/
                if (isLottery) {
                    if (messageEntity != null && matchLivePresenterWeakReference.get()!= null) {
                        matchLivePresenterWeakReference.get()
                                .getRedPackageData(matchId, messageEntity.getActivityId(),
                                        messageEntity.getK(), messageEntity.getTimestamp());
                    }
                    isLottery = false;
                }
                matchLivePresenter.requestPaymentButtonInfo(matchId);

                //如果试看领取红包或者答题  继续发方法
                if (getGiraffePlayer().multiView != null && getGiraffePlayer().multiView.isEnterRedRainOrAnswer){
                    if(mStartPrepareAnswerDialog != null && mStartPrepareAnswerDialog.isShowing()){
                        mStartPrepareAnswerDialog.performAnim();
                    }
                    if(answerQuestionView != null){
                        answerQuestionView.performAnim();
                    }
                }

                AddressCacheUtil.shared().getAdress();
            } else if ("has_pay_success_action".equals(intent.getAction())) {
                isFromLogin = false;
                coupons_ll.setVisibility(View.GONE);
                trysee_coupons_rl.setVisibility(View.GONE);
                getGiraffePlayer().trySee(false);
                SSNotificaitonManager.handleNotification(liveVideoActivityWeakReference.get());
            }
            // The steps below run for every intent with a non-null action path, including actions
            // that match neither branch above.
            try_see_finish_rl.setVisibility(View.GONE);
            // fromBuySuc and isValadateAd are set even for a plain login, not only after payment.
            fromBuySuc = true;
            isValadateAd = true;
            if (matchLivePresenterWeakReference.get() != null){
                // Match details are fetched again with the stored user id and the room used at
                // this login; the fetch is skipped if the presenter has been collected.
                matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
            }
        }
    }

    class EnterChatballReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("enter_chatball".equals(intent.getAction())) {
                // Entering the chat ball closes this activity.
                finish();
            }
        }
    }

    private class MyVolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //音量发生变化时同步给播放器
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // Only the media stream volume is passed on, so changes to other streams have no
                // effect on the player.
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前的媒体音量
                getGiraffePlayer().setVideoAudio(currVolume);
            }
        }
    }

    /**
     * 是否参与了红包活动
     */
    boolean isLottery = false;

    /**
     * Set while a visitor is in trial viewing; a login_success broadcast clears it after the login
     * source has been checked.
     */
    private boolean isVisitorTrySee = false;
    LiveVideoRedMessageEntity messageEntity;

}
