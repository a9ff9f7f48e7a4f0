/*
 * Decides how the selected live source should play once an auth response arrives, and tracks the
 * try-see window afterwards. readyToPlay classifies the source's pay info as type A, B or C. It
 * then routes to a free path that tries to play the main id, or to a charge path that plays,
 * offers a timed try-see, or shows payment. Try-see times are kept in seconds in shared fields,
 * which checkTrySeeStatusByHeart rereads on each heartbeat to continue or stop the try-see. The
 * current source must be set before readyToPlay, because it returns at once when none is set; auth
 * requests are delegated to an inner MatchLivePresenterImpl.
 */
package com.ixsatro.mobile.video.matchvideomodule.simultaneous.presenter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.MatchLiveView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenterImpl;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.entity.LiveAuthEntity;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.interfaces.ILiveSimultaneousView;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

public class LiveSimultaneousPresenter {
    private static final String TAG = "LiveSimultaneousLayout";
    private static final String TRY_SEE_YES = "1";
    private static final String TRUE_TAG = "true";
    /**
     * String flag copied from the source's try-see info; try-see is only allowed when it equals
     * "true".
     */
    private String mTrySeeMatch;
    /**
     * Set to "1" by chargeMatchLogic when the current second falls strictly between the try-see
     * start and the signal end.
     */
    private String mTrySeeStatus;
    /**
     * All try-see times are in seconds: the start comes from a millisecond stamp divided by 1000,
     * and the end times are parsed from auth strings and compared against seconds.
     */
    private long mTrySeeStartTime;
    private long mTrySeeEndTime;
    /**
     * Per-user try-see end; playback stops once the current second reaches it, even if the signal
     * window is still open.
     */
    private long mUserTrySeeEndTime;
    private long mTrySeeCurrentTime;
    private NewMatchDetailEntity.RetDataBean mCurrentSimultaneous;
    /**
     * Raw auth-loading code; isAuthLoading reports true only for the value 2.
     */
    private int mIsAuthLoading;
    /**
     * Set only by the heartbeat check, when the try-see window has closed.
     */
    private boolean mIsTrySeeFinish;
    private boolean mIsTrySee;
    private String mRawMatchId;

    private MatchLivePresenterImpl mMatchLivePresenter;
    private ILiveSimultaneousView mSimultaneousView;

    /**
     * Builds its own MatchLivePresenterImpl from the live view so that getMatchLiveUrlKey can
     * forward auth requests to it.
     */
    public LiveSimultaneousPresenter(MatchLiveView matchLiveView, ILiveSimultaneousView simultaneousView, Context context, boolean isDelayLive) {
        mSimultaneousView = simultaneousView;
        mMatchLivePresenter = new MatchLivePresenterImpl(matchLiveView, context, isDelayLive);
    }

    /**
     * 设置当前播放源
     *
     * @param simultaneous 播放源
     */
    public void setCurrentSimultaneous(NewMatchDetailEntity.RetDataBean simultaneous) {
        mCurrentSimultaneous = simultaneous;
    }

    /**
     * 获取当前播放源
     *
     * @return 播放源
     */
    public NewMatchDetailEntity.RetDataBean getCurrentSimultaneous() {
        return mCurrentSimultaneous;
    }

    /**
     * 鉴权
     *
     * @param userId  用户ID
     * @param matchId 比赛ID
     * @param from    鉴权入口
     */
    public void getMatchLiveUrlKey(String userId, String matchId, String from) {
        mMatchLivePresenter.getMatchLiveUrlKey(userId, matchId, from);
    }

    /**
     * 获取源MatchId
     *
     * @return 源MatchId
     */
    public String getRawMatchId() {
        return mRawMatchId;
    }

    /**
     * 设置源MatchId
     *
     * @param matchId 源MatchId
     */
    public void setRawMatchId(String matchId) {
        mRawMatchId = matchId;
    }

    /**
     * 是否是鉴权中
     *
     * @return 是否是鉴权中
     */
    public boolean isAuthLoading() {
        return mIsAuthLoading == 2;
    }

    /**
     * 获取比赛状态
     *
     * @return 比赛状态
     */
    public String getMatchState() {
        // Returns an empty string when no source or base info is set, so callers can compare the
        // status without null checks.
        return mCurrentSimultaneous != null && mCurrentSimultaneous.matchBaseInfo != null ? mCurrentSimultaneous.matchBaseInfo.getStatus() : "";
    }

    /**
     * 设置鉴权中
     *
     * @param isAuthLoading 是否鉴权中
     */
    public void setAuthLoading(int isAuthLoading) {
        mIsAuthLoading = isAuthLoading;
    }

    /**
     * 鉴权准备播放
     *
     * @param data 鉴权
     */
    public void readyToPlay(LiveAuthEntity.RetDataDTO data) {
        Logcat.d(TAG, "readyToPlay ");
        // Nothing can be decided without both a source and an auth result, so the view is left
        // untouched.
        if (mCurrentSimultaneous == null || data == null) {
            return;
        }
        // Only the exact string "true" counts as bought; null or any other value is treated as not
        // bought.
        boolean isBuy = TextUtils.equals(TRUE_TAG, data.getBuy());
        String qiPuId = "";
        PayInfoBean payInfoBean = null;
        long timeStamp = System.currentTimeMillis();
        // Snapshot of the current second, which isCanTrySee later compares against the signal end
        // time.
        mTrySeeCurrentTime = timeStamp / 1000;

        // Without pay info the id stays empty and payInfoBean stays null, which convertMatchType
        // maps to type C.
        if (mCurrentSimultaneous.commonBaseInfo != null && mCurrentSimultaneous.commonBaseInfo.getPayInfo() != null) {
            payInfoBean = mCurrentSimultaneous.commonBaseInfo.getPayInfo();
            qiPuId = mCurrentSimultaneous.matchBaseInfo.qipuid;
        }

        if (mCurrentSimultaneous.playInfo != null && mCurrentSimultaneous.playInfo.trySeeInfoNew != null) {
            mTrySeeMatch = mCurrentSimultaneous.playInfo.trySeeInfoNew.canTrySee;

            if (!TextUtils.isEmpty(mCurrentSimultaneous.playInfo.trySeeInfoNew.trySeeStartTimeStamp + "")) {
                // Converts the millisecond start stamp to seconds to match the other try-see
                // times.
                mTrySeeStartTime = mCurrentSimultaneous.playInfo.trySeeInfoNew.trySeeStartTimeStamp / 1000;
            }
        }

        boolean isVip = TextUtils.equals("VIP", data.getUserLevel()) || TextUtils.equals("VIPPLUS", data.getUserLevel());

        String type = convertMatchType(payInfoBean);
        String state = mCurrentSimultaneous.matchBaseInfo != null ? mCurrentSimultaneous.matchBaseInfo.getStatus() : "0";
        Logcat.d(TAG, "readyToPlay: isBuy " + isBuy + " qiPuId " + qiPuId + " vip " + isVip + " matchType " + type + " state " + state);

        // Clears any guidance left over from a previous source, so only the try-see path shows new
        // text.
        mSimultaneousView.setTrySeeGuidance(null);
        // Status "2" shows the error state before any pay type is considered.
        if (TextUtils.equals("2", state)) {
            mSimultaneousView.showErrorState();
        } else if ("A".equals(type)) {
            Logcat.e(TAG, "chargeMatchLogic MATCH_TYPE_A");
            chargeMatchLogic(qiPuId, data, isBuy);

        } else if ("B".equals(type)) {
            // Type B plays freely for a logged-in user whose level is exactly "VIP" or who has
            // bought; the broader isVip flag above is only logged. Everyone else goes through the
            // charge path, which may lead to try-see.
            if (LoginUtils.isLogin() && ("VIP".equals(data.getUserLevel()) || isBuy)) {
                freeMatchLogic(qiPuId, data);
                Logcat.e(TAG, "freeMatchLogic MATCH_TYPE_B");
            } else {
                chargeMatchLogic(qiPuId, data, isBuy);
                Logcat.e(TAG, "chargeMatchLogic MATCH_TYPE_B");
            }

        } else if ("C".equals(type)) {
            freeMatchLogic(qiPuId, data);
            Logcat.e(TAG, "freeMatchLogic MATCH_TYPE_C");
        }
    }

    /**
     * Clears try-see state first so that preparePlay, which checks mIsTrySee, plays the main id
     * rather than the try-see id.
     */
    private void freeMatchLogic(String qiPuId, LiveAuthEntity.RetDataDTO data) {
        resetTrySeeInfo();
        Logcat.e(TAG, "freeMatchLogic prepare play");
        preparePlay(qiPuId, data);
    }

    /**
     * 付费比赛逻辑
     *
     * @param qiPuId 播放qiPuId
     * @param data   鉴权
     * @param isBuy  是否购买服务
     */
    private void chargeMatchLogic(String qiPuId, LiveAuthEntity.RetDataDTO data, boolean isBuy) {
        // A buyer plays the main id only when it is non-empty; otherwise the error state is shown.
        if (isBuy) {
            resetTrySeeInfo();
            if (canPlayVideo(qiPuId)) {
                preparePlay(qiPuId, data);
                Logcat.e(TAG, "chargeMatchLogic preparePlay");
            } else {
                mSimultaneousView.showErrorState();
                Logcat.e(TAG, "chargeMatchLogic error can not play video");
            }
        } else {
            Logcat.e(TAG, "chargeMatchLogic no buy trySee");
            // Empty end-time strings leave the previous values in place, which are zero after a
            // reset.
            if (data != null && data.getTrySeeInfo() != null) {
                String signalEndTime = data.getTrySeeInfo().getSignalEndTime();
                String userEndTime = data.getTrySeeInfo().getTrySeeEndTime();
                if (!TextUtils.isEmpty(signalEndTime)) {
                    mTrySeeEndTime = Long.parseLong(signalEndTime);
                }
                if (!TextUtils.isEmpty(userEndTime)) {
                    mUserTrySeeEndTime = Long.parseLong(userEndTime);
                }
            }
            long currentTime = System.currentTimeMillis() / 1000;
            // Example: a start of 1000, a signal end of 2000 and a current time of 1500 set the
            // status to "1"; at 1000 or earlier, or at 2000 or later, the status is not set here.
            if (currentTime > mTrySeeStartTime && currentTime < mTrySeeEndTime) {
                mTrySeeStatus = TRY_SEE_YES;
            }
            // Try-see also needs the source flag, and the snapshot from readyToPlay must be below
            // the signal end; the per-user end then decides between playing and payment. With a
            // user end of 1800, a current time of 1700 plays the try-see id, while 1900 shows
            // payment.
            if (isCanTrySee()) {
                if (currentTime < mUserTrySeeEndTime) {
                    Logcat.e(TAG, "chargeMatchLogic trySee");
                    // Set before preparePlay so that it picks the try-see qpId from the auth data.
                    mIsTrySee = true;
                    preparePlay(qiPuId, data);
                    // The guidance text differs for logged-out users and is parsed as HTML.
                    if (!LoginUtils.isLogin()) {
                        mSimultaneousView.setTrySeeGuidance(Html.fromHtml(SSApplication.getInstance().getResources().getString(R.string.live_trysee_unlogin)));
                    } else {
                        mSimultaneousView.setTrySeeGuidance(Html.fromHtml(SSApplication.getInstance().getResources().getString(R.string.live_trysee)));
                    }
                } else {
                    // Resetting zeroes the end times, so later heartbeat checks also land in the
                    // payment branch.
                    resetTrySeeInfo();
                    mSimultaneousView.showPaymentState();
                    Logcat.e(TAG, "chargeMatchLogic trySeeEnd");
                }
            } else {
                resetTrySeeInfo();
                mSimultaneousView.showPaymentState();
                Logcat.e(TAG, "chargeMatchLogic no trySee");
            }
            Logcat.e("TencentLiveIMManager", "试看：" + "qipuID: " + qiPuId);
        }
    }

    /**
     * 播放准备
     *
     * @param qiPuId 即将播放的QiPuid
     * @param data   鉴权
     */
    private void preparePlay(String qiPuId, LiveAuthEntity.RetDataDTO data) {
        if (data != null) {
            // A missing format falls back to "720", which must also appear in the source's clarity
            // list or no bid is found.
            String format = data.getDefaultFormat();
            if (StringUtils.isEmpty(format)) {
                format = "720";
            }
            int bid = getBidByFormat(format);
            // A bid of 0 means there is no matching clarity entry or the bid could not be parsed,
            // and it leads to the error state.
            if (bid > 0) {
                try {
                    // During try-see the id comes from the auth try-see info when present;
                    // otherwise the given id is used. A non-numeric format makes parseInt throw,
                    // and the error state is shown instead of playing.
                    String qpId = mIsTrySee && data.getTrySeeInfo() != null ? data.getTrySeeInfo().getQpId() : qiPuId;
                    Logcat.e(TAG, "preparePlay bid " + bid + " format " + format + " qpId " + qiPuId);
                    mSimultaneousView.preparePlay(qpId, bid, Integer.parseInt(format));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mSimultaneousView.showErrorState();
                    Logcat.e(TAG, "preparePlay error exception");
                }
            } else {
                mSimultaneousView.showErrorState();
                Logcat.e(TAG, "preparePlay error no bid");
            }
        } else {
            mSimultaneousView.showErrorState();
            Logcat.e(TAG, "preparePlay error auth data null");
        }
    }

    /**
     * 根据清晰度获取到bid
     *
     * @param format 清晰度
     * @return bid
     */
    private int getBidByFormat(String format) {
        // Returns the bid of the first clarity entry whose format equals the given one. Example:
        // entries 480/2 and 720/4 with format "720" give 4; an unmatched format or a non-numeric
        // bid gives 0.
        int bid = 0;
        if (mCurrentSimultaneous != null && CommonUtils.isListNotEmpty(mCurrentSimultaneous.clarity)) {
            for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean : mCurrentSimultaneous.clarity) {
                if (TextUtils.equals(bean.format, format)) {
                    try {
                        bid = Integer.parseInt(bean.bid);
                        break;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
        return bid;
    }

    /**
     * 是否可以播放
     *
     * @param qiPuId 播放的qiPuId
     * @return 是否可以播放
     */
    private boolean canPlayVideo(String qiPuId) {
        // A qiPuId counts as playable only when it is non-null and non-empty.
        return !TextUtils.isEmpty(qiPuId);
    }

    /**
     * 重置试看信息
     */
    private void resetTrySeeInfo() {
        // Zero end times make both isCanTrySee and the heartbeat check treat try-see as over.
        mTrySeeEndTime = 0;
        mUserTrySeeEndTime = 0;
        mIsTrySee = false;
    }

    /**
     * 是否可以试看
     *
     * @return 是否可以试看
     */
    private boolean isCanTrySee() {
        // All three must hold: the source flag is "true", the status is "1", and the snapshot
        // taken in readyToPlay is still before the signal end.
        return TRUE_TAG.equals(mTrySeeMatch) && TRY_SEE_YES.equals(mTrySeeStatus) && mTrySeeCurrentTime < mTrySeeEndTime;
    }

    /**
     * Maps pay flags to a type in priority order: free wins, then single right, then specific or
     * public right. Example: isFree "0" with isSingleRight "1" gives A; isSingleRight "0" with
     * isPublicRight "1" gives B; all "0", or null pay info, gives C.
     */
    public String convertMatchType(PayInfoBean payInfoBean) {
        if (payInfoBean != null) {
            String isFree = payInfoBean.getIsFree();
            String isPublicRight = payInfoBean.getIsPublicRight();
            String isSingleRight = payInfoBean.getIsSingleRight();
            String isSpecificRight = payInfoBean.getIsSpecificRight();

            if (TextUtils.equals(isFree, "1")) {
                return "C";
            } else if (TextUtils.equals(isSingleRight, "1")) {
                return "A";
            } else {
                return (TextUtils.equals(isSpecificRight, "1") || TextUtils.equals(isPublicRight, "1")) ? "B" : "C";
            }
        } else {
            return "C";
        }
    }

    /**
     * 是否是试看
     *
     * @return 是否是试看
     */
    public boolean isTrySee() {
        return mIsTrySee;
    }

    /**
     * 试看是否结束
     *
     * @return 试看是否结束
     */
    public boolean isTrySeeFinish() {
        return mIsTrySeeFinish;
    }

    /**
     * 是否是热身
     *
     * @return 是否是热身
     */
    public boolean isShimVideo() {
        // Returns true only when the room start second is still ahead and the status is not "1". A
        // null or non-numeric start time throws, is caught, and yields false.
        try {
            if (mCurrentSimultaneous != null && mCurrentSimultaneous.matchBaseInfo != null) {
                long timeStamp = System.currentTimeMillis() / 1000;
                long subTime = timeStamp - Long.parseLong(mCurrentSimultaneous.matchBaseInfo.matchRoomStartTimeStamp);
                if (subTime < 0) {
                    if (!TextUtils.equals("1", mCurrentSimultaneous.matchBaseInfo.getStatus())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 试看心跳检测
     */
    public void checkTrySeeStatusByHeart() {
        // Refreshes the snapshot on each beat; try-see continues only while the current second is
        // below both the signal end and the per-user end.
        mTrySeeCurrentTime = System.currentTimeMillis() / 1000;
        if (mTrySeeCurrentTime < mTrySeeEndTime && mTrySeeCurrentTime < mUserTrySeeEndTime) {
            Logcat.i(TAG, "试看---" + mUserTrySeeEndTime + "当前时间---" + mTrySeeCurrentTime);
            mSimultaneousView.startTrySeeHeart();
        } else {
            // On expiry the heartbeat stops, try-see is marked finished and cleared, and the
            // payment state replaces playback.
            mSimultaneousView.stopTrySeeHeart();
            Logcat.i(TAG, "结束---" + mUserTrySeeEndTime + "当前时间---" + mTrySeeCurrentTime);
            mIsTrySeeFinish = true;
            mIsTrySee = false;
            mSimultaneousView.showPaymentState();
        }
    }
}
