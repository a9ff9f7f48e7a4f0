package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveNoFootballTabFragmentAdapter;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveNoFootballVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesNoFootballOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, GiftTasks.OnPlayNextAnimListener, GamesLiveOutsFragment.GotoActionListener, IGiftListener, IActivityLuckDrawListener, RSSecTask.SecListener, PaymentInfoLayout.IOnPaymentInfoClickListener {

    private List<LiveUrlEntity.LiveLanguage> languageList;

    private String selectLine;

    private String selectLanguage;

    private int click_trysee_type;

    private long trySeeStartTime;

    private long trySeeEndTime;

    private String trySeeType;

    private String trySeeUrl = null;

    private String currentVideoUrl = null;

    private String currentFormat = null;

    private String selectFormat = null;

    private boolean isFromLogin = false;

    private boolean isRefresh = false;

    boolean isOnlyLogin = false;

    String trySeeStatus = "0";

    boolean isMemberOnly = false;

    boolean isFree = false;

    boolean isbuy = false;

    String trySeeMatch;

    private boolean fromBuySuc;

    private String mLastSelectedFormat;

    private String mNewFormatName;

    private MatchLivePresenter matchLivePresenter;

    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;

    String subtitle;

    TextView subtitle_tv;

    TextView buy_statue_tv;

    TextView buy_tv;

    PaymentInfoLayout rl_buy_status;

    FrameLayout try_see_rl;

    private String nomalLanguage, nomalRoom, nomalLine;

    private String currentLanguage, currentRoom, currentLine;

    RelativeLayout try_see_finish_rl, no_start_rl;
    LinearLayout nostart_login_rl, try_see_finish_login_rl;

    private ImageView back_img;

    private long userTrySeeEndTime;

    private ImageButton share_video_img;

    /**
     * status is "A", "B" or "C"; any other value leaves the previous subtitle text in place. If
     * the sale-copy bean needed by a branch is null, reading its desc throws, the catch swallows
     * it, and the subtitle and visibility steps at the end are skipped.
     */
    private void setVideoStatus(NewMatchDetailEntity.RetDataBean.CopyInfoBean copyInfoBean, String status, boolean isTicket, boolean hideBuyStatus) {
        try {
            NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean matchSaleCopy = copyInfoBean.matchSaleCopy;
            if (null != matchSaleCopy) {

                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.PayAndVipBean payAndVip = matchSaleCopy.PayAndVip;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.PayAndNoVipBean payAndNoVip = matchSaleCopy.PayAndNoVip;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.VipCanWatchBean vipCanWatch = matchSaleCopy.VipCanWatch;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.FreeBean free = matchSaleCopy.Free;

                // For "A", a logged-in user with a ticket sees a ticket-buy prompt. Everyone else,
                // including every guest, sees the membership prompt.
                if ("A".equals(status)) {
                    if (isLogin()) {
                        if (!hideBuyStatus) {
                            subtitle = "本场为体育付费直播";
                            if (isTicket) {
                                setBuyStatus("购买球票", payAndVip.desc);
                            } else {
                                setBuyStatus("开通会员", payAndNoVip.desc);
                            }
                        }
                        nostart_login_rl.setVisibility(View.GONE);
                    } else {
                        subtitle = "本场为体育付费直播";
                        nostart_login_rl.setVisibility(View.VISIBLE);
                        setBuyStatus("开通会员", payAndNoVip.desc);
                    }
                } else if ("B".equals(status)) {

                    subtitle = "本场为体育付费直播";
                    if (isLogin()) {
                        nostart_login_rl.setVisibility(View.GONE);
                        if (!hideBuyStatus) {
                            setBuyStatus("开通会员", vipCanWatch.desc);
                        }
                    } else {
                        nostart_login_rl.setVisibility(View.VISIBLE);
                        setBuyStatus("开通会员", vipCanWatch.desc);
                    }
                } else if ("C".equals(status)) {
                    // For "C", the subtitle changes only when the buy status is shown. With
                    // hideBuyStatus set, subtitle_tv shows whatever was there before, and is then
                    // hidden.
                    if (!hideBuyStatus) {
                        subtitle = "本场为体育付费直播";
                        setBuyStatus("开通会员", free.desc);
                    }

                    if (isLogin()) {
                        nostart_login_rl.setVisibility(View.GONE);
                    } else {
                        nostart_login_rl.setVisibility(View.VISIBLE);
                    }
                }
            }
            subtitle_tv.setText(subtitle);
            if (hideBuyStatus) {
                subtitle_tv.setVisibility(View.GONE);
                rl_buy_status.setVisibility(View.GONE);
            } else {
                // The tag is reset to 0 before the payment-button info is requested again.
                rl_buy_status.setTag(R.id.rl_buy_status, 0);
                matchLivePresenter.requestPaymentButtonInfo(matchId);
                uploadMenberBuyShow();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An empty value counts as free, the same as "true"; any other value, including "false", marks
     * the match as paid.
     */
    private void isFree(PayInfoBean payInfo) {
        String date = payInfo.getIsFree();
        if (TextUtils.isEmpty(date)) {
            isFree = true;
        } else if ("true".equals(date)) {
            isFree = true;
        } else {
            isFree = false;
        }
    }

    private boolean isVisitorTrySee = false;
    private boolean canSendMessage;

    private final MyHandler handler = new MyHandler(this);


    /**
     * 收费比赛逻辑
     */
    private void chargeMatchLogic(PlayInfoBean playinfoBean, boolean isPlayBack, boolean isOnDemand) {
        // The not-started branch handles try-see. The other branch plays normally, or shows the
        // not-started screen when there is no URL.
        if (!isPlayBack) {//视频未开始
            // The automatic jump to payment happens only right after a login that was not
            // login-only, and only when no playable URL exists. VIP users on "B" matches are
            // skipped.
            if (isFromLogin && !isOnlyLogin) {
                if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
                    String match_str = convertMatchType();
                    if (match_str.equals("B")) {
                            if ("VIP".equals(liveUrlEntity.getUserLevel())) {//会员开通

                            } else {
                                gotoPay(isMemberOnly, "normal");
                            }
                    } else if (match_str.equals("A") && !isPlayBack){
                        gotoPay(isMemberOnly, "normal");
                    }
                }
            }

            back_img.setVisibility(View.VISIBLE);

            if (isLogin() == false) {
                click_trysee_type = 1;
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_unlogin)));
                setBuyTvIcon(true);
            } else {
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee)));
                setBuyTvIcon(true);
            }

            if (liveUrlEntity != null && liveUrlEntity.getTrySeeInfo() != null) {
                trySeeUrl = liveUrlEntity.getTrySeeInfo().getTrySeeUrl();
                trySeeType = liveUrlEntity.getTrySeeInfo().getStatus();

                String endTime = liveUrlEntity.getTrySeeInfo().getSignalEndTime();
                String userTrySeeTime = liveUrlEntity.getTrySeeInfo().getTrySeeEndTime();
                if (!TextUtils.isEmpty(endTime)) {
                    // Long.valueOf throws NumberFormatException on a non-numeric string, and
                    // nothing in this method catches it.
                    trySeeEndTime = Long.valueOf(endTime);
                }
                if (!TextUtils.isEmpty(userTrySeeTime)) {
                    userTrySeeEndTime = Long.valueOf(userTrySeeTime);
                }
            }
            // Seconds, not milliseconds, because the server times parsed above are compared
            // against this value.
            long currentTime = System.currentTimeMillis() / 1000;
            // This only ever sets the status to "1". A value set by an earlier call stays even
            // after the window has passed, so the time checks below are still needed.
            if (currentTime > trySeeStartTime && currentTime < trySeeEndTime) {
                trySeeStatus = "1";
            }

            // Try-see starts only if all five conditions hold. userTrySeeEndTime starts at 0, so
            // without a server value it never starts. Example: now 1000, trySeeEndTime 1200,
            // userTrySeeEndTime 1100 gives playback; at now 1100 it has ended.
            if ("true".equals(trySeeMatch) && "1".equals(trySeeStatus) && currentTime < trySeeEndTime && !TextUtils.isEmpty(trySeeUrl) && currentTime < userTrySeeEndTime) {//用户在试看时间内且试看未结束
                canSendMessage = true;
                isTrySee = true;
                trySeeStatue();
                // Pending messages with what 0 are dropped before playback is prepared again, so
                // stale callbacks from an earlier state do not fire.
                handler.removeMessages(0);
                preparePlay();
                // The try-see clarity is applied only after preparePlay, and only when the play
                // info carries try-see data.
                if(playinfoBean != null && playinfoBean.trySeeInfoNew != null) {
                    getGiraffePlayer().setRate(playinfoBean.trySeeInfoNew.trySeeClarityTitle, false);
                }
                // Records whether this try-see session runs for a guest.
                isVisitorTrySee = !isLogin();
            } else {//试看结束
                // Both branches do the same thing. Once try-see has ended, messages are turned off
                // whether or not the user's own window has run out.
                if (currentTime >= userTrySeeEndTime) {//用户试看结束
                    canSendMessage = false;
                    trySeeEndAndNoTrySee(isPlayBack);
                } else {
                    canSendMessage = false;
                    trySeeEndAndNoTrySee(isPlayBack);
                }
            }


            if(pagerAdapter != null){
                pagerAdapter.setCanSendMessage(canSendMessage);
            }
            // Coupons are fetched only for a logged-in user with no playable URL. isRefresh must
            // be false for the fetch to happen.
            if(isLogin() && (TextUtils.isEmpty(videoUrl) ||"notplay".equals(videoUrl) ) && !isRefresh)
            {
                if(matchLivePresenterWeakReference.get() != null){
                    matchLivePresenterWeakReference.get().getCouponCount(matchId);
                }
                isRefresh = false;
            }

            // The try-see URL lookup below relies on mQiPuId from the base match info being set
            // first.
            mQiPuId = matchBaseInfo.qipuid;

            getTrySeeVideoUrlForRoomFormat();

            Logcat.e("ZONE", "试看：qipuID: " + mQiPuId);

        } else {//正常播放
            canSendMessage = true;
            if(pagerAdapter != null) {
                pagerAdapter.setCanSendMessage(true);
            }
            no_start_rl.setVisibility(View.GONE);

            if (languageList != null) {
                getVideoUrlForRoomFormat(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
            }
            // Playback needs both a real URL (neither empty nor "notplay") and isOnDemand.
            // Otherwise the player is stopped and the not-started screen is shown.
            if (!TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl) && isOnDemand) {
                isTrySee = false;
                preparePlay();
            } else {
                if(getGiraffePlayer() != null) {
                    getGiraffePlayer().stop();
                    isTrySee = false;
                    getGiraffePlayer().trySee(isTrySee);
                    try_see_rl.setVisibility(View.GONE);
                    share_video_img.setVisibility(View.GONE);
                    getGiraffePlayer().playAd(false);
                }
                no_start_rl.setVisibility(View.VISIBLE);
                buy_statue_tv.setVisibility(View.INVISIBLE);
                nostart_login_rl.setVisibility(View.INVISIBLE);
                back_img.setVisibility(View.VISIBLE);
            }

            try_see_rl.setVisibility(View.GONE);
            try_see_finish_rl.setVisibility(View.GONE);
        }
    }

    private void setBuyTvIcon(boolean flag) {

        if (flag) {

            Drawable drawableParent = ContextCompat.getDrawable(this, R.mipmap.ic_try_see);
            if (drawableParent != null) {
                // setCompoundDrawables uses the drawable's own bounds, so the bounds must be set
                // or the icon draws at zero size.
                drawableParent.setBounds(0, 0, drawableParent.getIntrinsicWidth(), drawableParent.getIntrinsicHeight());
                buy_tv.setCompoundDrawables(drawableParent, null, null, null);

            }

        } else {
            buy_tv.setCompoundDrawables(null, null, null, null);

        }
    }

    /**
     * 试看结束且没有购买
     */
    private void trySeeEndAndNoTrySee(boolean login) {

        // Same payment jump as in chargeMatchLogic. Here "A" matches go to payment only when the
        // login argument is false.
        if (isFromLogin && !isOnlyLogin) {

            if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
                String match_str = convertMatchType();
                if (match_str.equals("B")) {
                    if ("VIP".equals(liveUrlEntity.getUserLevel())) {//会员开通

                    } else {
                        gotoPay(isMemberOnly, "normal");
                    }
                } else if (match_str.equals("A") && !login) {
                    gotoPay(isMemberOnly, "normal");
                }
            }
        }
        share_video_img.setVisibility(View.GONE);

        noStartStatue();
        // Stopping and clearing message 3 happens only while an ad is playing, so normal content
        // is left alone.
        if (getGiraffePlayer().isPlayAd()) {
            getGiraffePlayer().stop();
            handler.removeMessages(3);
        }

        // Member-only matches always show the not-started screen. The login prompt is visible only
        // for guests.
        if (isMemberOnly) {//仅供会员观看

            no_start_rl.setVisibility(View.VISIBLE);

            if (!isLogin()) {
                nostart_login_rl.setVisibility(View.VISIBLE);
            } else if (isLogin()) {
                nostart_login_rl.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isLogin()) {
                nostart_login_rl.setVisibility(View.INVISIBLE);
                try_see_finish_login_rl.setVisibility(View.INVISIBLE);

            } else {
                nostart_login_rl.setVisibility(View.VISIBLE);
                try_see_finish_login_rl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 免费比赛逻辑
     */
    private void freeMatchLogic(boolean isOnDemand) {

        // The normal-viewing URL is fetched first, so the videoUrl checks below see its result.
        if (languageList != null) {
            //每次进入这个界面默认都去获取正常观看的地址

            getVideoUrlForRoomFormat(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
        }


        if (isFromLogin && !isOnlyLogin) {

            if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
                String match_str = convertMatchType();
                if (match_str.equals("B")) {
                    if ("VIP".equals(liveUrlEntity.getUserLevel())) {

                    } else {
                        gotoPay(isMemberOnly, "normal");
                    }
                } else if (match_str.equals("A") && !isbuy) {
                    gotoPay(isMemberOnly, "normal");
                }
            }
        }

        canSendMessage = true;
        if(pagerAdapter != null) {
            pagerAdapter.setCanSendMessage(true);
        }
        // A free match plays only with a real URL and isOnDemand. Otherwise the not-started screen
        // is shown, with the login prompt for guests only.
        if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl) || !isOnDemand) {
            back_img.setVisibility(View.VISIBLE);

            if(getGiraffePlayer() != null) {
                getGiraffePlayer().stop();
                isTrySee = false;
                getGiraffePlayer().trySee(isTrySee);
                getGiraffePlayer().playAd(false);
                try_see_rl.setVisibility(View.GONE);
                share_video_img.setVisibility(View.GONE);
            }
            if (isLogin()) {
                nostart_login_rl.setVisibility(View.GONE);
            } else {
                nostart_login_rl.setVisibility(View.VISIBLE);
            }
            no_start_rl.setVisibility(View.VISIBLE);

        } else {
            isTrySee = false;
            preparePlay();
            no_start_rl.setVisibility(View.GONE);
            try_see_finish_rl.setVisibility(View.GONE);

        }
    }

    /**
     * Shows exactly one of the three overlays, the not-started one.
     */
    private void noStartStatue() {
        try_see_rl.setVisibility(View.GONE);
        try_see_finish_rl.setVisibility(View.GONE);
        no_start_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Shows exactly one of the three overlays, the try-see one.
     */
    private void trySeeStatue() {
        no_start_rl.setVisibility(View.GONE);
        try_see_finish_rl.setVisibility(View.GONE);
        try_see_rl.setVisibility(View.VISIBLE);
    }

    private LiveNoFootballTabFragmentAdapter pagerAdapter = null;

    /**
     * After getVideoUrl, videoUrl decides the path. A real URL commits language, room, line and
     * format to the select, nomal and current fields together. An empty or "notplay" URL falls
     * back as shown below.
     */
    private void getVideoUrlForRoomFormat(String language, String room, String line, String format) {
        getVideoUrl(language, room, line, format);
        if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
            // Inside this branch videoUrl is already empty or "notplay", so only !isFromLogin
            // decides. A user who just logged in is sent to payment instead.
            if ((!TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl)) || !isFromLogin) {
                // After a purchase, the previous current selection is retried if it had a real
                // URL. Otherwise the entity's defaults are used and also become the current
                // selection.
                if (fromBuySuc && !TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl)) {
                    nomalLanguage = currentLanguage;
                    selectLanguage = nomalLanguage;

                    nomalRoom = currentRoom;
                    selectRoom = nomalRoom;

                    nomalLine = currentLine;
                    selectLine = nomalLine;

                    nomalFormat = currentFormat;
                    selectFormat = nomalFormat;

                    getVideoUrl(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
                } else if (fromBuySuc && (TextUtils.isEmpty(currentVideoUrl) || "notplay".equals(currentVideoUrl))) {
                    nomalLanguage = liveUrlEntity.getDefaultLanguage();
                    currentLanguage = nomalLanguage;
                    selectLanguage = nomalLanguage;

                    nomalRoom = liveUrlEntity.getDefaultRoom();
                    currentRoom = nomalRoom;
                    selectRoom = nomalRoom;

                    nomalLine = liveUrlEntity.getDefaultLine();
                    currentLine = nomalLine;
                    selectLine = nomalLine;

                    nomalFormat = liveUrlEntity.getDefaultFormat();
                    currentFormat = nomalFormat;
                    selectFormat = nomalFormat;

                    getVideoUrl(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
                } else {
                    // Without a purchase, the previous current selection is restored without a new
                    // lookup, and the ad is skipped.
                    needPlayAdv = false;

                    nomalLanguage = currentLanguage;
                    selectLanguage = nomalLanguage;

                    nomalRoom = currentRoom;
                    selectRoom = nomalRoom;

                    nomalLine = currentLine;
                    selectLine = nomalLine;

                    selectFormat = currentFormat;
                    nomalFormat = currentFormat;
                }
            } else {
                gotoPay(isMemberOnly, "normal");
            }
        } else {
            // currentVideoUrl is cleared on success, so a later purchase fallback sees it as empty
            // and uses the defaults.
            currentVideoUrl = "";
            selectLanguage = language;
            nomalLanguage = language;
            currentLanguage = language;
            selectRoom = room;
            nomalRoom = room;
            currentRoom = room;
            selectLine = line;
            nomalLine = line;
            currentLine = line;
            selectFormat = format;
            nomalFormat = format;
            currentFormat = format;
        }
        // Clarity options are refreshed on every path, including the fallback paths.
        if (null != retData && null != retData.clarity) {
            addRateAndSwitch(retData.clarity);
        }

        if(pagerAdapter != null) {
            pagerAdapter.setDefalutRoom(currentRoom);
        }
    }

    /**
     * Picks the first line with isIqiyiLine equal to 1, scanning languages, then rooms, then
     * lines, and returns after it. Nothing happens if no such line exists or languageList is null.
     */
    private void getTrySeeVideoUrlForRoomFormat() {

        if (languageList == null) {
            return;
        }
        boolean isFormate1080 = false;
        LiveUrlEntity.LineFromat line720 = null;
        for (LiveUrlEntity.LiveLanguage playLanguage : languageList) {

            List<LiveUrlEntity.LiveRoom> liveRooms = playLanguage.getLiveRooms();
            for (LiveUrlEntity.LiveRoom playRoom : liveRooms) {

                List<LiveUrlEntity.LiveRoomLine> liveRoomLines = playRoom.getLiveRoomLines();
                for (LiveUrlEntity.LiveRoomLine roomLine : liveRoomLines) {

                    if (roomLine.getIsIqiyiLine() == 1) {
                        List<LiveUrlEntity.LineFromat> lineLiveFormats = roomLine.getLiveLine();
                        for (LiveUrlEntity.LineFromat lineLiveFormat : lineLiveFormats) {
                            // Scans every format. A later 1080 or 720 entry replaces an earlier
                            // one, and 1080 presence also sets mNewFormatName, which is
                            // overwritten below.
                            if ("1080".equals(lineLiveFormat.getFromate())) {
                                isFormate1080 = true;
                                mNewFormatName = lineLiveFormat.getTitle();
                            } else if ("720".equals(lineLiveFormat.getFromate())) {
                                line720 = lineLiveFormat;
                            }
                        }
                        currentLanguage = playLanguage.getLanguagename();
                        currentRoom = playRoom.getRoomname();
                        currentLine = roomLine.getLinename();
                        // Logged-in users get "1080" with an empty format name. Guests get 720 if
                        // present, else the first format. get(0) throws on an empty format list.
                        if (isFormate1080) {
                            if (!isLogin()) {
                                if (line720 == null) {
                                    currentFormat = lineLiveFormats.get(0).getFromate();
                                } else {
                                    currentFormat = line720.getFromate();
                                }
                            } else {
                                currentFormat = "1080";
                            }
                            if(!isLogin()) {
                                if (line720 == null) {
                                    mNewFormatName = lineLiveFormats.get(0).getTitle();
                                } else {
                                    mNewFormatName = line720.getTitle();
                                }
                            } else {
                                mNewFormatName = "";
                            }
                        } else {
                            if (line720 == null) {
                                currentFormat = lineLiveFormats.get(0).getFromate();
                                mNewFormatName = lineLiveFormats.get(0).getTitle();
                            } else {
                                currentFormat = line720.getFromate();
                                mNewFormatName = line720.getTitle();
                            }
                        }
                        // The chosen format becomes both the normal format and the last selected
                        // one before the URL lookup commits the selection.
                        nomalFormat = currentFormat;
                        mLastSelectedFormat = currentFormat;
                        getVideoUrlForRoomFormat(playLanguage.getLanguagename(), playRoom.getRoomname(), roomLine.getLinename(), currentFormat);
                        return;
                    }

                }

            }
        }
    }
}
