/*
 * Moves roll-ad callbacks onto the main thread and steps through the ad items of one parsed
 * response, one item at a time. onAdsCallBack either parses a show payload into mCupidAD and posts
 * a start message, or posts a next-item message. handleMessage sends both to onRollStart, which
 * hands each valid creative to the presenter and advances mCurAdIndex, or calls onRollEnd once no
 * item is left. The handler's methods share mCupidAD, mCurAdIndex and mIsRollAdShowing, and
 * destroy clears the presenter so that later messages are ignored.
 */
package com.iqiyi.video.qyplayersdk.cupid.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.iqiyi.video.qyplayersdk.cupid.AdStatManager;
import com.iqiyi.video.qyplayersdk.cupid.constant.ADCallback;
import com.iqiyi.video.qyplayersdk.cupid.entity.SportAdEntity;
import com.iqiyi.video.qyplayersdk.log.ExceptionUtils;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.util.StringUtils;
import com.ixsatro.base.lib.utils.PECollectionUtils;

public class AdDataProxyHandler extends Handler {

    private static final String TAG = "AdDataProxyHandler";
    /**
     * Message codes for handleMessage; a what of 0 ends the roll.
     */
    private static final int AD_READY = 100;
    private static final int AD_NEXT_ITEM = 1;
    private static final int AD_SHOW_START = 2;
    private static final int VIEW_DESTROY = -1;
    private QYAdPresenter mQYAdPresenter;

    private boolean mIsRollAdShowing;

    private AdStatManager mAdStatManager;
    private SportAdEntity.RetDataBean mCupidAD;
    /**
     * Position of the next adm item to try. It is reset to 0 for each show payload and moves
     * forward past every item, valid or not.
     */
    private int mCurAdIndex;

    public AdDataProxyHandler(QYAdPresenter qyAdPresenter, AdStatManager adStatManager) {
        // Binding to the main looper makes every posted message run on the UI thread, in the order
        // it was posted.
        super(Looper.getMainLooper());
        mQYAdPresenter = qyAdPresenter;
        mAdStatManager = adStatManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once destroy has nulled the presenter, messages still in the queue are dropped here.
        if (mQYAdPresenter == null) {
            return;
        }
        switch (msg.what) {
            case AD_NEXT_ITEM: {
                onAdCallbackNext((String) msg.obj);
                break;
            }
            case AD_SHOW_START: {
                onRollStart(false);
                break;
            }
            case AD_READY: {
                onAdReadyShow((int) msg.obj);
                break;
            }
            case 0: {
                onRollEnd();
                break;
            }
            default:
                break;
        }
    }

    private void onAdReadyShow(int type) {
        PlayerSdkLog.d("PLAY_SDK_AD_MAIN", "PLAY_SDK_AD_ROLL",
                TAG + "onAdReadyShow : " + type);
    }

    public void onRollEnd() {
        if (mQYAdPresenter != null) {
            mQYAdPresenter.onPreAdEnd();
        }
        if (mAdStatManager != null) {
            mAdStatManager.setShowPreOrMidAd(false);
        }
        PlayerSdkLog.d("PLAY_SDK_AD_MAIN", "PLAY_SDK_AD_ROLL",
                TAG + "onRollEnd  ");
    }


    private void onRollStart(boolean isNextAd) {
        // This check also ends the roll after the last item. With two items, the start message
        // plays index 0 and moves to 1, the first next message plays 1 and moves to 2, and the
        // second next message finds 2 is not less than 2 and calls onRollEnd.
        if (!checkADEnable()) {
            onRollEnd();
            return;
        }
        SportAdEntity.RetDataBean.AdmBean admBean = mCupidAD.getAdm().get(mCurAdIndex);
        boolean isInvalidADData = admBean == null || admBean.getCreative() == null ||
                admBean.getCreative().getVideo() == null || admBean.getCreative().getVideo().isEmpty() ||
                StringUtils.isEmpty(admBean.getCreative().getVideo().get(0));
        // The skip recurses synchronously. Each pass increments the index, so the recursion stops
        // at the list size at the latest.
        if (isInvalidADData) {
            // skip the invalid item before moving on to the next one
            mCurAdIndex++;
            onAdCallbackNext("");
            return;
        }
        if (mQYAdPresenter != null) {
            mQYAdPresenter.onRollAdStart(mCupidAD, admBean.getCreative(), isNextAd);
        }
        if (mAdStatManager != null) {
            mAdStatManager.setShowPreOrMidAd(true);
        }
        // The index moves forward only after the presenter call, so the next callback picks up the
        // following item.
        mCurAdIndex++;
    }

    private boolean checkADEnable() {
        // A roll needs a skip creative, a non-empty adm list and an index still inside that list.
        return mCupidAD != null && mCupidAD.getSkipCreative() != null && !PECollectionUtils.INSTANCE.isEmpty(mCupidAD.getAdm()) && mCurAdIndex < mCupidAD.getAdm().size();
    }

    private void onAdCallbackNext(String data) {
        PlayerSdkLog.d("PLAY_SDK_AD_ROLL-PreAd", TAG + "onAdCallbackNext : " + data);
        onRollStart(true);
    }

    public void onAdsCallBack(int adCallbackType, String data) {
        PlayerSdkLog.i("PLAY_SDK_AD_ROLL", TAG,", onAdsCallBack. adCallbackType: ", adCallbackType, ", data: ", data);
        if (adCallbackType == ADCallback.AdCallbackShow.getValue()) {
            onAdCallbackShow(data);
        } else if (adCallbackType == ADCallback.AdCallbackNext.getValue()) {
            // A next item is posted, not handled directly, so it runs on the main thread after any
            // start message already queued.
            obtainMessage(AD_NEXT_ITEM, data).sendToTarget();
        }
    }

    private void onAdCallbackShow(String data) {
        try {
            PlayerSdkLog.d(TAG, " onAdCallbackShow data = ", data);
            SportAdEntity sportAdEntity = new Gson().fromJson(data, SportAdEntity.class);
            // The index is reset before validation, so each new payload starts at its first item
            // even when an earlier roll stopped partway.
            mCurAdIndex = 0;
            if (sportAdEntity == null || !sportAdEntity.isOK()) {
                onRollEnd();
                return;
            }
            mCupidAD = sportAdEntity.getRetData();
            if (!checkADEnable()) {
                onRollEnd();
                return;
            }
            // 处理贴片广告
            mIsRollAdShowing = true;
            // The start message calls onRollStart with false, which marks the first item rather
            // than a following one.
            obtainMessage(AD_SHOW_START).sendToTarget();
		} catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
            // Malformed JSON or any other failure during setup ends the roll instead of leaving it
            // half started.
            onRollEnd();
        }
    }

    /**
     * release data for cupid
     */
    public void releaseData() {
        obtainMessage(VIEW_DESTROY).sendToTarget();
        if (mAdStatManager != null) {
            mAdStatManager.setShowPreOrMidAd(false);
        }
        mCupidAD = null;
    }

    public void onPreAdEnd() {
        if (mAdStatManager != null) {
            mAdStatManager.setShowPreOrMidAd(false);
        }
        // Unlike releaseData, this also clears the showing flag read by isRollAdShowing.
        mIsRollAdShowing = false;
        mCupidAD = null;
    }

    public boolean isRollAdShowing() {
        return mIsRollAdShowing;
    }

    public SportAdEntity.RetDataBean getCurrentRollAdData() {
        return mCupidAD;
    }

    public void destroy() {
        mQYAdPresenter = null;
        mCupidAD = null;
        mAdStatManager = null;
        mIsRollAdShowing = false;
    }
}
