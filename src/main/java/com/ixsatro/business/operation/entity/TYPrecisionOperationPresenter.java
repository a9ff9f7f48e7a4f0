/*
 * Drives precision-operation triggers for a screen. Callers feed elapsed or remaining times into
 * the check methods, which look up a key's plan in TYPrecisionOperationConfigRepository and, once
 * its time threshold is met, call a req method on the ITYPrecisionOperationStrategy.
 * reqGetOperationConfigs fetches data for a key through TYPrecisionOperationRepository and routes
 * the result, by key, to the matching strategy callback. Boolean flags keep each check from firing
 * again: they are set when a check fires, when a fetch for that key returns, or in some no-plan
 * cases. resetAllEvents clears every flag except the page-stay one.
 */
package com.ixsatro.business.operation.entity;

import android.text.TextUtils;
import android.util.Log;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.api.ui.TYUIAPI;
import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.operation.callback.ITYPrecisionOperationAction;
import com.ixsatro.business.operation.callback.ITYPrecisionOperationStrategy;
import com.ixsatro.business.operation.constant.TYPrecisionOperationConfigs;
import com.ixsatro.business.operation.repository.TYPrecisionOperationConfigRepository;
import com.ixsatro.business.operation.repository.TYPrecisionOperationRepository;

public class TYPrecisionOperationPresenter implements ITYPrecisionOperationAction {

    /**
     * Each presenter builds its own repository instance, which carries out both kinds of fetch.
     */
    private final TYPrecisionOperationRepository mOperationRepository = new TYPrecisionOperationRepository();

    /**
     * Final, so the callback target is fixed for the presenter's lifetime; most paths check it for
     * null before calling.
     */
    private final ITYPrecisionOperationStrategy mStrategy;

    /**
     * One page-stay flag is shared by all five page-in keys, so firing for any of them blocks the
     * rest, and resetAllEvents never clears it.
     */
    private boolean mHasExePageInEvent;
    /**
     * Each of these flags guards one check or one group of keys. Once set, it makes the matching
     * check return early or makes a hasExe method report true.
     */
    private boolean mHasExeTrySeePlayDurationEvent;
    private boolean mHasExeTrySeeRemainingTimeEvent;
    private boolean mHasExePatchPlayDurationEvent;
    //试看结束后的退出页面
    private boolean mHasExeTrySeeExitPageEvent;
    //贴片结束后的退出页面
    private boolean mHasExePatchExitPageEvent;
    //列表娱乐竞猜后的退出页面
    private boolean mHasExeNormalExitPageEvent;
    /**
     * Set only for P20008, by the fetch callback on success or on failure, and read only by
     * hasExeReadFinished.
     */
    private boolean mHasExeReadFinishedEvent;


    public TYPrecisionOperationPresenter(ITYPrecisionOperationStrategy strategy) {
        mStrategy = strategy;
    }

    /**
     * sk chooses which callback runs and which flag is set, while info is passed through unchanged
     * to the strategy callback.
     */
    public void reqGetOperationConfigs(@TYPrecisionOperationConfigs.OperationStrategy String sk,
                                       String channel,
                                       String league,
                                       String vid,
                                       TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO info) {
        // On a large screen it returns at once, so no fetch is made, no callback runs and no flag
        // changes.
        if(TYUIAPI.getInstance().isLargeScreen()){
            log("reqGetOperationConfigs isLargeDevice");
            return;
        }
        log("reqGetOperationConfigs sk " + sk + " c " + channel + " l " + league + " vid " + vid);
        // The callback closes over sk and info, so routing uses the key this request was made with
        // even when several requests are outstanding.
        mOperationRepository.reqGetOperationConfigs(sk, channel, league, vid, new TYHttpCallback<TYAdTemplateBean>() {
            @Override
            public void onSuccess(TYAdTemplateBean data) {
                log("reqGetOperationConfigs success TYAdTemplateBean " + data);
                if (mStrategy != null) {
                    // The page-in keys share one flag and one callback, and a key that matches no
                    // branch gets no callback at all.
                    if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P10001)
                            || TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20001)
                            || TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P30001)
                            || TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P40001)
                            || TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P50001)) {
                        mHasExePageInEvent = true;
                        mStrategy.onPageStayDuration(data, sk, info);
                    } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20002)) {
                        mStrategy.onTrySeeStartDuration(data, sk, info);
                    } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20003)) {
                        mStrategy.onTrySeeEndDuration(data, sk, info);
                    } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20005)) {
                        mStrategy.onPatchStartDuration(data, sk, info);
                    } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20004)) {
                        // Exit keys set their flag before the callback, so hasExeExitPage already
                        // reports true while onExitPage runs.
                        mHasExeTrySeeExitPageEvent = true;
                        mStrategy.onExitPage(data, sk, info);
                    }else if(TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20008)){
                        mHasExeReadFinishedEvent = true;
                        mStrategy.onReadFinishedPage(data, sk, info);
                    } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20007)) {
                        mHasExePatchExitPageEvent = true;
                        mStrategy.onExitPage(data, sk, info);
                    } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P30002)
                            || TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P40002)) {
                        mHasExeNormalExitPageEvent = true;
                        mStrategy.onExitPage(data, sk, info);
                    }
                }
            }

            @Override
            public void onError(TYHttpError error) {
                if (mStrategy != null) {
                    // On failure, page-in keys still get onPageStayDuration, with null data. Every
                    // other key only sets its flag, so a failed fetch also stops later checks for
                    // that key. For example, a failed P20002 fetch makes
                    // checkOnTrySeePlayedDuration return early until resetAllEvents.
                    if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P10001)
                            || TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20001)
                            || TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P30001)
                            || TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P40001)
                            || TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P50001)) {
                        mHasExePageInEvent = true;
                        mStrategy.onPageStayDuration(null, sk, info);
                    } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20002)) {
                        mHasExeTrySeePlayDurationEvent = true;
                    } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20003)) {
                        mHasExeTrySeeRemainingTimeEvent = true;
                    } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20005)) {
                        mHasExePatchPlayDurationEvent = true;
                    } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20004)) {
                        mHasExeTrySeeExitPageEvent = true;
                    }else if(TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20008)){
                        mHasExeReadFinishedEvent = true;
                    } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20007)) {
                        mHasExePatchExitPageEvent = true;
                    }else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P30002)
                            || TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P40002)) {
                        mHasExeNormalExitPageEvent = true;
                    }
                }
                log("reqGetOperationConfigs onError ");
            }
        });
    }

    /**
     * On success the data goes straight to onReqOperationContentSuccess; no flag is read or set on
     * this path.
     */
    public void reqOperationContent(String expt) {
        mOperationRepository.reqOperationSource(expt, new TYHttpCallback<TYPrecisionOperationSourceEntity.RetData>() {
            @Override
            public void onSuccess(TYPrecisionOperationSourceEntity.RetData data) {
                mStrategy.onReqOperationContentSuccess(data);
            }

            @Override
            public void onError(TYHttpError error) {

            }
        });
    }

    /**
     * Lets callers skip page-stay work once it has fired, been fetched or fallen back.
     */
    public boolean isHasExePageInEvent() {
        return mHasExePageInEvent;
    }

    /**
     * Fires once time reaches the plan's time: with a plan time of 15, a time of 15 fires and 14
     * does not. There is no guard on time here, so a plan time of 0 fires on the first call with a
     * non-negative time.
     */
    @Override
    public void checkOnPageStayDuration(@TYPrecisionOperationConfigs.OperationStrategy String sk, int time) {
        if (mHasExePageInEvent) {
            return;
        }
        TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO = TYPrecisionOperationConfigRepository.getInstance()
                .getStrategy(sk);
        if (planDTO != null) {
            int planTime = planDTO.getTime();
            if (time >= planTime) {
                //到达触发时间
                if (mStrategy != null) {
                    mStrategy.reqOnPageStayDuration(sk, planDTO);
                    log("TYOperationManager checkOnPageStayDuration 0 time " + time);
                }
                // Set even when mStrategy is null, so the check is not retried on later calls.
                mHasExePageInEvent = true;
            }
            log("TYOperationManager checkOnPageStayDuration sk  " + sk + " time " + planTime);
        } else {
            // Without a plan, a fixed threshold of more than 30 applies: 31 fires
            // onPageStayDuration with a null plan and null data, while 30 does not.
            if(time > 30){
                mHasExePageInEvent = true;
                mStrategy.onPageStayDuration(null, sk, null);
            }
            log("TYOperationManager checkOnPageStayDuration no strategy ");
        }
    }

    //试看开始试看时长
    @Override
    public void checkOnTrySeePlayedDuration(@TYPrecisionOperationConfigs.OperationStrategy String sk, long time) {

        // Returns before the lookup once the flag is set or when time is 0 or less. With a plan
        // time of 10, a time of 12 fires reqOnTrySeeStartDuration once.
        if (mHasExeTrySeePlayDurationEvent) {
            return;
        }
        if (time <= 0) {
            return;
        }
        TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO = TYPrecisionOperationConfigRepository.getInstance()
                .getStrategy(sk);
        if (planDTO != null) {
            int planTime = planDTO.getTime();
            // A plan time of 0 or less never fires and never sets the flag, so every later call
            // repeats the lookup.
            if (planTime > 0) {
                if (time >= planTime) {
                    //到达触发时间
                    if (mStrategy != null) {
                        mStrategy.reqOnTrySeeStartDuration(planDTO);
                    }
                    mHasExeTrySeePlayDurationEvent = true;
                }
            }
        }else{
            // With no plan, this event is marked done and later calls return at the first check.
            // The remaining-time and patch checks only log in the same case, so they keep looking
            // up on every call.
            mHasExeTrySeePlayDurationEvent = true;
            log("TYOperationManager checkOnTrySeePlayedDuration no strategy ");
        }

    }

    //试看结束试看剩余时长
    @Override
    public void checkOnTrySeeRemainingTime(@TYPrecisionOperationConfigs.OperationStrategy String sk, long time) {

        if (mHasExeTrySeeRemainingTimeEvent) {
            return;
        }
        // A remaining time of 0 or less is ignored. With a plan time of 5, samples of 8 and then 0
        // never fire, because no sample lands in the window from 1 to 5.
        if (time <= 0) {
            return;
        }
        TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO = TYPrecisionOperationConfigRepository.getInstance()
                .getStrategy(sk);
        if (planDTO != null) {
            int planTime = planDTO.getTime();
            if (planTime > 0) {
                // Remaining time counts down, so the test is reversed: with a plan time of 5, a
                // remaining time of 8 waits and a remaining time of 5 or 3 fires.
                if (time <= planTime) {
                    //到达触发时间
                    if (mStrategy != null) {
                        mStrategy.reqOnTrySeeEndDuration(planDTO);
                    }
                    mHasExeTrySeeRemainingTimeEvent = true;
                }
            }
        }else{
            log("TYOperationManager checkOnTrySeeRemainingTime no strategy ");
        }

    }

    //贴片开始播放时长
    @Override
    public void checkOnPatchPlayedDuration(@TYPrecisionOperationConfigs.OperationStrategy String sk, long time) {
        // Logs on every call, before the done-flag check, so it also logs after the event has
        // fired.
        log("checkOnPatchPlayedDuration : patchPlayDuration " + time);
        if (mHasExePatchPlayDurationEvent) {
            return;
        }
        if (time <= 0) {
            return;
        }
        TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO = TYPrecisionOperationConfigRepository.getInstance()
                .getStrategy(sk);
        if (planDTO != null) {
            int planTime = planDTO.getTime();
            if (planTime > 0) {
                // Uses the same at-least rule as the try-see start check; a plan time of 6 fires
                // at 6 or later.
                if (time >= planTime) {
                    if (mStrategy != null) {
                        mStrategy.reqOnPatchStartDuration(planDTO);
                    }
                    mHasExePatchPlayDurationEvent = true;
                }
            }
        }else{
            log("TYOperationManager checkOnPatchPlayedDuration no strategy ");
        }

    }

    @Override
    public boolean hasExeReadFinished(String sk) {
        // Only P20008 has a read-finished flag, so any other key reads false.
        if(TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20008)){
            return mHasExeReadFinishedEvent;
        }
        return false;
    }

    @Override
    public boolean hasExeExitPage(@TYPrecisionOperationConfigs.OperationStrategy String sk) {
        // P30002 and P40002 share one flag, so an exit recorded for either reports true for both,
        // and any other key reads false.
        if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20004)) {
            return mHasExeTrySeeExitPageEvent;
        } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P20007)) {
            return mHasExePatchExitPageEvent;
        } else if (TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P30002)
                || TextUtils.equals(sk, TYPrecisionOperationConfigs.OperationStrategy.P40002)) {
            return mHasExeNormalExitPageEvent;
        }
        return false;
    }

    /**
     * Clears every per-event flag except mHasExePageInEvent, which stays set for the rest of the
     * presenter's life once set.
     */
    public void resetAllEvents() {
        mHasExeTrySeePlayDurationEvent = false;
        mHasExeTrySeeRemainingTimeEvent = false;
        mHasExePatchPlayDurationEvent = false;
        mHasExeTrySeeExitPageEvent = false;
        mHasExePatchExitPageEvent = false;
        mHasExeNormalExitPageEvent = false;
        mHasExeReadFinishedEvent = false;
    }

    private void log(String s) {
        // Output appears only when TYBusinessApi.DEBUG is true, under the PrecisionOperation tag.
        if (TYBusinessApi.DEBUG) {
            Log.d("PrecisionOperation", "TYOperationAction  " + s);
        }
    }
}
