/*
 * Decides when each precision-operation event fires and reports it to an
 * IPEPrecisionOperationStrategy. The check methods compare a stay or playback value from the
 * caller with the matching plan's time from the PEPrecisionOperationConfigRepository singleton;
 * once the value crosses that time, they ask the strategy to make a request.
 * reqGetOperationConfigs fetches an ad template through PEPrecisionOperationRepository and sends
 * success or failure to a strategy callback chosen by the strategy key. Boolean flags, one per
 * event family, keep each event from firing twice. Checks, request callbacks or both set them, the
 * hasExe methods read them, and resetAllEvents clears all but the page-in flag.
 */
package com.ixsatro.appbusinessui.lib.components.operation.entity;

import android.text.TextUtils;

import com.ixsatro.appbusinessui.lib.components.operation.callback.IPEPrecisionOperationAction;
import com.ixsatro.appbusinessui.lib.components.operation.callback.IPEPrecisionOperationStrategy;
import com.ixsatro.appbusinessui.lib.components.operation.constant.PEPrecisionOperationConfigs;
import com.ixsatro.appbusinessui.lib.components.operation.constant.PEPrecisionOperationConfigs.OperationStrategy;
import com.ixsatro.appbusinessui.lib.components.operation.repository.PEPrecisionOperationConfigRepository;
import com.ixsatro.appbusinessui.lib.components.operation.repository.PEPrecisionOperationRepository;
import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;

public class PEPrecisionOperationPresenter implements IPEPrecisionOperationAction {

    private final IPEPrecisionOperationStrategy mStrategy;
    /**
     * Created per presenter; both request methods go through it.
     */
    private final PEPrecisionOperationRepository mOperationRepository = new PEPrecisionOperationRepository();

    /**
     * Set by the page-stay check and by either outcome of a page-in request. resetAllEvents leaves
     * it alone, so once set, the page-stay check returns early for the rest of the presenter's
     * life.
     */
    private boolean mHasExePageInEvent;
    /**
     * Set by its check on crossing or when no plan exists, and by a failed P20002 request, but not
     * by a successful one.
     */
    private boolean mHasExeTrySeePlayDurationEvent;
    /**
     * Set by its check on crossing and by a failed P20003 request, never by a successful one.
     */
    private boolean mHasExeTrySeeRemainingTimeEvent;
    /**
     * Set by its check on crossing and by a failed P20005 request.
     */
    private boolean mHasExePatchPlayDurationEvent;

    /**
     * The three exit flags and the read-finished flag are set by either outcome of their key's
     * request and are read through hasExeExitPage or hasExeReadFinished.
     */
    private boolean mHasExeTrySeeExitPageEvent;
    private boolean mHasExePatchExitPageEvent ;

    private boolean mHasExeNormalExitPageEvent ;


    private boolean mHasExeReadFinishedEvent;

    public PEPrecisionOperationPresenter(IPEPrecisionOperationStrategy strategy) {
        this.mStrategy = strategy;
    }

    /**
     * Large-screen devices are skipped before any request, so no callback runs and no flag is set.
     * Otherwise sk, c, l and vid go to the repository, and the planDTO argument is handed back
     * unchanged to whichever callback sk selects. A key outside both branch chains, such as
     * P20006, gets no callback and sets no flag.
     */
    public void reqGetOperationConfigs(String sk, String c, String l, String vid, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO) {

        if (PEDeviceUtils.INSTANCE.isLargeScreen(PEBusinessLib.INSTANCE.getHostApi().getAppContext())) {
            log("reqGetOperationConfigs isLargeDevice");
            return;
        }

        log("reqGetOperationConfigs sk " + sk + " c " + c + " l " + " vid " +
                vid);
        mOperationRepository.reqGetOperationConfigs(sk, c, l, vid, new PEHttpCallback<PEAdTemplateBean>() {
            @Override
            public void onSuccess(PEAdTemplateBean data) {
                log("reqGetOperationConfigs success TYAdTemplateBean " + data);
                if (mStrategy != null) {
                    // Five page-in keys, P10001, P20001, P30001, P40001 and P50001, share this
                    // path.
                    if (TextUtils.equals(sk, OperationStrategy.P10001) || TextUtils.equals(sk, OperationStrategy.P20001) || TextUtils.equals(sk, OperationStrategy.P30001) || TextUtils.equals(sk, OperationStrategy.P40001) || TextUtils.equals(sk, OperationStrategy.P50001)) {
                        mHasExePageInEvent = true;
                        mStrategy.onPageStayDuration(data, sk, planDTO);
                    } else if (TextUtils.equals(sk, OperationStrategy.P20002)) {
                        mStrategy.onTrySeeStartDuration(data, sk, planDTO);
                    } else if (TextUtils.equals(sk, OperationStrategy.P20003)) {
                        mStrategy.onTrySeeEndDuration(data, sk, planDTO);

                    } else if (TextUtils.equals(sk, OperationStrategy.P20005)) {
                        mStrategy.onPatchStartDuration(data, sk, planDTO);
                    } else if (TextUtils.equals(sk, OperationStrategy.P20004)) {
                        // P20004, P20007 and the P30002/P40002 pair all call onExitPage but set
                        // separate flags, so hasExeExitPage can answer per key.
                        mHasExeTrySeeExitPageEvent = true;
                        mStrategy.onExitPage(data, sk, planDTO);

                    } else if (TextUtils.equals(sk, OperationStrategy.P20008)) {
                        mHasExeReadFinishedEvent = true;
                        mStrategy.onReadFinishedPage(data, sk, planDTO);
                    } else if (TextUtils.equals(sk, OperationStrategy.P20007)) {
                        mHasExePatchExitPageEvent = true;
                        mStrategy.onExitPage(data, sk, planDTO);
                    } else if(TextUtils.equals(sk, OperationStrategy.P30002) || TextUtils.equals(sk, OperationStrategy.P40002)){
                        mHasExeNormalExitPageEvent = true;
                        mStrategy.onExitPage(data, sk, planDTO);
                    }
                }
            }

            @Override
            public void onError(PEHttpError ex) {
                if (mStrategy != null) {
                    // On failure only the page-in keys still call back, passing null data; every
                    // other key just sets its flag. For the try-see and patch keys, that flag also
                    // makes their check methods return early from then on.
                    if (TextUtils.equals(sk, OperationStrategy.P10001) || TextUtils.equals(sk, OperationStrategy.P20001) || TextUtils.equals(sk, OperationStrategy.P30001) || TextUtils.equals(sk, OperationStrategy.P40001) || TextUtils.equals(sk, OperationStrategy.P50001)) {
                        mHasExePageInEvent = true;
                        mStrategy.onPageStayDuration(null, sk, planDTO);
                    } else if (TextUtils.equals(sk, OperationStrategy.P20002)) {
                        mHasExeTrySeePlayDurationEvent = true;
                    } else if (TextUtils.equals(sk, OperationStrategy.P20003)) {
                        mHasExeTrySeeRemainingTimeEvent = true;
                    } else if (TextUtils.equals(sk, OperationStrategy.P20005)) {
                        mHasExePatchPlayDurationEvent = true;
                    } else if (TextUtils.equals(sk, OperationStrategy.P20004)) {
                        mHasExeTrySeeExitPageEvent = true;
                    } else if (TextUtils.equals(sk, OperationStrategy.P20008)) {
                        mHasExeReadFinishedEvent = true;
                    }else if (TextUtils.equals(sk, OperationStrategy.P20007)) {
                        mHasExePatchExitPageEvent = true;
                    }else if(TextUtils.equals(sk, OperationStrategy.P30002) || TextUtils.equals(sk, OperationStrategy.P40002)){
                        mHasExeNormalExitPageEvent = true;
                    }
                }
                log("reqGetOperationConfigs onError msg " + (ex == null ? " " : ex.getErrMsg()));
            }
        });
    }


    /**
     * Failures are dropped, so the strategy hears only of success.
     */
    public void reqOperationContent(String link) {
        mOperationRepository.reqOperationSource(link, new PEHttpCallback<PEPrecisionOperationSourceEntity.RetData>() {
            @Override
            public void onSuccess(PEPrecisionOperationSourceEntity.RetData data) {
                mStrategy.onReqOperationContentSuccess(data);
            }

            @Override
            public void onError(PEHttpError ex) {

            }
        });
    }

    public boolean isHasExePageInEvent() {
        return mHasExePageInEvent;
    }

    /**
     * With a plan time of 10, a stay of 9 is ignored. At 10 the method asks the strategy to
     * request and sets the flag, even if mStrategy is null. With no plan the fixed threshold below
     * applies, and it reports onPageStayDuration directly with null data and plan instead of
     * requesting.
     */
    @Override
    public void checkOnPageStayDuration( String sk, int time ) {
        if (mHasExePageInEvent) {
            return;
        }
        PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO plan = PEPrecisionOperationConfigRepository.getInstance().getStrategy(sk);
        log("TYOperationManager checkOnPageStayDuration sk " + sk);
        if (plan != null) {
            int filterTime = plan.getTime();
            if(time >= filterTime){
                if(mStrategy != null){
                    mStrategy.reqOnPageStayDuration(sk, plan);
                    log("TYOperationManager checkOnPageStayDuration 0 time " + time);
                }
                mHasExePageInEvent = true;
            }
            log("TYOperationManager checkOnPageStayDuration sk 1 time " + filterTime);
        } else {
            // Strictly greater: a stay of 30 does not fire, 31 does.
            if(time > 30){
                mHasExePageInEvent = true;
                mStrategy.onPageStayDuration(null, sk, null);
            }
            log("TYOperationManager checkOnPageStayDuration no strategy ");
        }
    }

    /**
     * Values of 0 or less return without touching the flag. A plan time of 0 or less also never
     * fires but leaves the flag unset, so each later call looks the plan up again; plan 15 with a
     * played value of 15 fires once.
     */
    @Override
    public void checkOnTrySeePlayedDuration( String sk, long trySeePlayDuration) {
        if (mHasExeTrySeePlayDurationEvent) {
            return;
        }
        if (  trySeePlayDuration > 0) {

            PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO plan = PEPrecisionOperationConfigRepository.getInstance().getStrategy(sk);
            log("TYOperationManager checkOnTrySeePlayedDuration sk " + sk);
            if (plan != null) {

                int time = plan.getTime();
                if (time > 0) {
                    if (trySeePlayDuration >= time) {
                        if (mStrategy != null) {
                            mStrategy.reqOnTrySeeStartDuration(plan);
                        }
                        mHasExeTrySeePlayDurationEvent = true;
                    }

                }
                log("TYOperationManager checkOnTrySeePlayedDuration sk " + sk + " time " + time + " trySeePlayDuration " + trySeePlayDuration);

            } else {
                // With no plan, the event is marked done.
                mHasExeTrySeePlayDurationEvent = true;
                log("TYOperationManager checkOnTrySeePlayedDuration no strategy ");

            }

        }
    }

    /**
     * Fires when the remaining time falls to the plan time or below: plan 10 waits at 12 and fires
     * at 10. Unlike the played check, a missing plan leaves the flag unset, so later calls keep
     * looking it up.
     */
    @Override
    public void checkOnTrySeeRemainingTime( String sk, long trySeeRemainTime) {
        if (mHasExeTrySeeRemainingTimeEvent) {
            return;
        }
        if (  trySeeRemainTime > 0) {

            PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO plan = PEPrecisionOperationConfigRepository.getInstance().getStrategy(sk);
            log("TYOperationManager checkOnTrySeeRemainingTime sk " + sk);
            if (plan != null) {

                int time = plan.getTime();
                if (time > 0) {
                    if (trySeeRemainTime <= time) {
                        if (mStrategy != null) {
                            mStrategy.reqOnTrySeeEndDuration(plan);
                        }
                        mHasExeTrySeeRemainingTimeEvent = true;
                    }

                }
                log("TYOperationManager checkOnTrySeeRemainingTime sk " + sk + " time " + time + " trySeeRemainTime " + trySeeRemainTime);

            } else {
                log("TYOperationManager checkOnTrySeeRemainingTime no strategy ");

            }

        }
    }

    /**
     * Logs before the flag check, so every call logs. Otherwise the rule matches the try-see
     * played check, except that a missing plan leaves the flag unset: plan 5 fires once at a value
     * of 5.
     */
    @Override
    public void checkOnPatchPlayedDuration( String sk, long patchPlayDuration ) {
        log("checkOnPatchPlayedDuration : patchPlayDuration " + patchPlayDuration + " sk " + sk);
        if (mHasExePatchPlayDurationEvent) {
            return;
        }
        if (  patchPlayDuration > 0) {
            PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO plan = PEPrecisionOperationConfigRepository.getInstance().getStrategy(sk);
            log("TYOperationManager checkOnPatchPlayedDuration sk " + sk);
            if (plan != null) {
                int time = plan.getTime();
                if (time > 0) {
                    if (patchPlayDuration >= time) {
                        if (mStrategy != null) {
                            mStrategy.reqOnPatchStartDuration(plan);
                        }
                        mHasExePatchPlayDurationEvent = true;
                    }

                }
                log("TYOperationManager reqOnPatchStartDuration " + plan + " time " + time);

            } else {
                log("TYOperationManager checkOnPatchPlayedDuration no strategy ");

            }

        }
    }

    /**
     * Only P20008 is tracked; any other key gives false.
     */
    @Override
    public boolean hasExeReadFinished(String sk) {
        return TextUtils.equals(sk, PEPrecisionOperationConfigs.OperationStrategy.P20008) ? mHasExeReadFinishedEvent : false;
    }



    /**
     * P30002 and P40002 share one flag, so a recorded exit on either reports true for both; keys
     * not listed here give false.
     */
    @Override
    public boolean hasExeExitPage(String sk) {
        boolean result = false;
        if (TextUtils.equals(sk, PEPrecisionOperationConfigs.OperationStrategy.P20004)) {
            return mHasExeTrySeeExitPageEvent;
        }

        if(TextUtils.equals(sk, PEPrecisionOperationConfigs.OperationStrategy.P20007)){
            return mHasExePatchExitPageEvent;
        }

        if(TextUtils.equals(sk, PEPrecisionOperationConfigs.OperationStrategy.P30002) || TextUtils.equals(sk, PEPrecisionOperationConfigs.OperationStrategy.P40002)){
            return mHasExeNormalExitPageEvent;
        }

        return result;
    }


    /**
     * Leaves mHasExePageInEvent set, so after a reset the page-stay check still returns early.
     */
    public void resetAllEvents(){
        mHasExeTrySeePlayDurationEvent = false;
        mHasExeTrySeeRemainingTimeEvent = false;
        mHasExePatchPlayDurationEvent = false;

        mHasExeTrySeeExitPageEvent = false;
        mHasExePatchExitPageEvent = false;
        mHasExeNormalExitPageEvent = false;
        mHasExeReadFinishedEvent = false;

    }


    /**
     * Writes only when PEBusinessLib's DEBUG flag is true, under the tag precision_operation with
     * a fixed prefix.
     */
    private void log(String content) {
        if (PEBusinessLib.INSTANCE.getDEBUG()) {
            PELogUtils.INSTANCE.d("precision_operation", "TYOperationAction  " + content);
        }
    }


}
