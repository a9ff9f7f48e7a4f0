package com.ixsatro.appbusinessui.lib.components.operation;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ixsatro.appbusinessui.lib.components.operation.callback.IPEPrecisionOperationStrategy;
import com.ixsatro.appbusinessui.lib.components.operation.callback.PEPrecisionOperationCallback;
import com.ixsatro.appbusinessui.lib.components.operation.callback.PEPrecisionOperationClickListener;
import com.ixsatro.appbusinessui.lib.components.operation.component.PEPrecisionOperationBaseDialog;
import com.ixsatro.appbusinessui.lib.components.operation.component.PEPrecisionOperationDialogFactory;
import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationConfigEntity;
import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationPresenter;
import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationSourceEntity;
import com.ixsatro.appbusinessui.lib.components.operation.repository.PEPrecisionOperationConfigRepository;
import com.ixsatro.appbusinessui.lib.components.operation.repository.PEPrecisionOperationStatisticRepository;
import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.data.IPEDataExtraParamCallback;
import com.ixsatro.business.lib.api.data.PEDataApi;
import com.ixsatro.ui.util.PEToastUtil;

import java.lang.ref.WeakReference;

/**
 * Precision operation of one page: times the page stay (and try-see and ad play) once a second,
 * asks the presenter whether an operation dialog is due, shows at most one dialog at a time in
 * portrait, and takes over the back press while an exit dialog may still arrive.
 */
public class PEPrecisionOperationManager implements LifecycleEventObserver, IPEPrecisionOperationStrategy,
        PEPrecisionOperationClickListener {

    /**
     * 当前显示的弹窗
     */
    private PEPrecisionOperationBaseDialog mShowingDialogs;
    /**
     * 当前界面的业务
     */
    private String mPageL;
    /**
     * 当前视频id
     */
    private String mVid = "0";
    /**
     * 超时界面返回
     */
    private boolean mIsBackEventTimeOut;
    /**
     * 当前计时器是否启动
     */
    private boolean mIsTimerStarted;
    /**
     * Message codes for mHandler: the one-second tick, the back-press timeout and the auto-close
     * poll.
     */
    private final int TIMER = 1;
    private final int BACK_TIMER = 2;
    private final int AUTO_FINISH_WINDOW_DIALOG = 3;
    /**
     * 页面停驻时长、试看播放时长、试看剩余时间、贴片播放时长
     * 用户每停驻一次，定时器延续上次的时间继续累加
     */
    private int mSeconds;
    /**
     * Weak, so the manager does not keep a finished activity alive; it is cleared on ON_DESTROY.
     */
    private final WeakReference<FragmentActivity> mActivityWeakReference;
    private PEPrecisionOperationCallback mPrecisionOperationCallback;
    private PEPrecisionOperationPresenter mOperationPresenter;
    private PEPrecisionOperationStatisticRepository mDataRepository;
    /**
     * Bound to the main looper, so every message and every delayed portrait task runs on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Without a callback no trigger can be acted on, so the timer stops and pending back
            // or auto-close messages are ignored.
            if (mPrecisionOperationCallback == null) {
                stopTimer();
                return;
            }
            // Ticks once per second. It increments mSeconds, lets the presenter check every
            // duration trigger, then re-arms itself through startTimer. For example, after 30
            // ticks the stay-duration check receives 30.
            if (msg.what == TIMER) {
                mSeconds++;
                if (mOperationPresenter != null) {
                    mOperationPresenter.checkOnPageStayDuration(getPageStayDurationSk(), mSeconds);
                    // The try-see and patch values come from the host on every tick; on pages
                    // other than "1" and "2" their sk is null.
                    mOperationPresenter.checkOnTrySeePlayedDuration(getTrySeePlayedDurationSk(), mPrecisionOperationCallback.getTrySeePlayedDuration());
                    mOperationPresenter.checkOnTrySeeRemainingTime(getTrySeeRemainingTimeSk(), mPrecisionOperationCallback.getTrySeeRemainingTime());
                    mOperationPresenter.checkOnPatchPlayedDuration(getPatchPlayedDurationSk(), mPrecisionOperationCallback.getPatchPlayedDuration());
                }
                log("seconds " + mSeconds, Log.INFO);
                // startTimer removes any queued TIMER message before posting a new one, so at most
                // one tick is ever pending.
                startTimer();
            } else if (msg.what == BACK_TIMER) {
                // Set before forwarding the back press so that checkNeedInterceptBack, called
                // again from that press, returns false instead of intercepting once more.
                mIsBackEventTimeOut = true;
                mPrecisionOperationCallback.onBackPressed();
                log("mPrecisionOperationCallback.onBackPressed");
            } else if (msg.what == AUTO_FINISH_WINDOW_DIALOG) {
                // Polls once per second while a dialog that needs auto-close is shown. The poll
                // stops as soon as the dialog reports that it may close.
                if (mShowingDialogs != null && mShowingDialogs.isShown() && mShowingDialogs.checkAutoClose()) {
                    stopAutoCloseWindowDialogTimer();
                    clearAllWindowDialog();
                    log("PEOperationManager timer close window dialog");
                } else {
                    // Not closable yet: this re-arms the one-second poll, or stops it if the
                    // dialog no longer needs one.
                    checkStartAutoCloseWindowDialogTimer();
                }
            }
        }
    };

    public PEPrecisionOperationManager(FragmentActivity activity, String pageL, IPEDataExtraParamCallback extraParamCallback,
                                       PEPrecisionOperationCallback precisionOperationCallback) {
        // Registered as a lifecycle observer, so the timer follows ON_START and ON_STOP without
        // calls from the host.
        mActivityWeakReference = new WeakReference<>(activity);
        mPageL = pageL;
        activity.getLifecycle().addObserver(this);
        mOperationPresenter = new PEPrecisionOperationPresenter(this);
        mDataRepository = new PEPrecisionOperationStatisticRepository(extraParamCallback);
        mPrecisionOperationCallback = precisionOperationCallback;
    }

    /**
     * 贴片播放时长
     */
    private String getPatchPlayedDurationSk() {
        // Patch, try-see and exit triggers exist only on pages "1" and "2". Other pages get null.
        if (TextUtils.equals(mPageL, "2") || TextUtils.equals(mPageL, "1")) {
            return "P20005";
        }
        return null;
    }

    /**
     * 试看总时长-已播放时长
     */
    private String getTrySeeRemainingTimeSk() {
        if (TextUtils.equals(mPageL, "2") || TextUtils.equals(mPageL, "1")) {
            return "P20003";
        }
        return null;
    }

    /**
     * 试看播放时长
     */
    private String getTrySeePlayedDurationSk() {
        if (TextUtils.equals(mPageL, "2") || TextUtils.equals(mPageL, "1")) {
            return "P20002";
        }
        return null;
    }

    /**
     * 页面停留时长
     */
    private String getPageStayDurationSk() {
        // Maps each page to its stay-duration sk. Unknown pages get an empty string rather than
        // null.
        if (TextUtils.equals(mPageL, "2")
                || TextUtils.equals(mPageL, "1")
                || TextUtils.equals(mPageL, "6")
                || TextUtils.equals(mPageL, "9")
                || TextUtils.equals(mPageL, "10")) {
            return "P20001";
        } else if (TextUtils.equals(mPageL, "4")) {
            return "P40001";
        } else if (TextUtils.equals(mPageL, "5") || TextUtils.equals(mPageL, "8")) {
            return "P30001";
        } else if (TextUtils.equals(mPageL, "7")) {
            return "P50001";
        } else if (TextUtils.equals(mPageL, "3")) {
            return "P10001";
        } else {
            return "";
        }
    }

    private boolean isActivityValid() {
        // A cleared or finishing activity counts as invalid; every dialog and orientation step
        // checks this first.
        return mActivityWeakReference.get() != null
                && !mActivityWeakReference.get().isFinishing();
    }

    private boolean isPortrait() {
        // An invalid activity counts as portrait, so callers must also check isActivityValid.
        return !isActivityValid() || (mActivityWeakReference.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Dialogs are shown only in portrait. When the screen is in landscape, portrait is requested
     * and the task runs 200 ms later to give the rotation time to apply. The task itself checks
     * orientation again.
     */
    private void exeTaskOnPortrait(Runnable runnable) {
        log("exeTaskOnPortrait ");
        if (isActivityValid() && runnable != null) {
            if (!isPortrait()) {
                mActivityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mHandler.postDelayed(runnable, 200);
            } else {
                // In portrait the task runs at once, on the calling thread.
                runnable.run();
            }
        }
    }

    /**
     * 切视频时重置各个事件标识位并清除当前弹窗
     */
    public void setVid(String vid) {
        // A video change resets triggered-event flags and closes the dialog. Setting the same vid
        // again changes nothing.
        if (!TextUtils.equals(vid, mVid)) {
            mVid = vid;
            resetAllEvents();
            clearAllWindowDialog();
        }
        log("PEOperationManager setVid " + vid);
    }

    public void resetAllEvents() {
        // Clears the presenter's record of fired events, so triggers and exit events can fire
        // again.
        mOperationPresenter.resetAllEvents();
    }

    /**
     * 启动定时器
     */
    public void startTimer() {
        // On large screens the timer never runs, so no duration-based trigger fires there.
        if (PEDeviceUtils.INSTANCE.isLargeScreen(PEBusinessLib.INSTANCE.getHostApi().getAppContext())) {
            log("checkNeedInterceptBack isLargeDevice");
            return;
        }
        // stopTimer runs first so repeated calls do not stack several TIMER messages and speed up
        // the count.
        if (mHandler != null && isActivityValid()) {
            stopTimer();
            // Marked as started so that ON_START can resume the timer after ON_STOP.
            mIsTimerStarted = true;
            // The first tick comes one second after start, and mSeconds is not reset here.
            mHandler.sendEmptyMessageDelayed(TIMER, 1000);
        }
    }

    public void stopTimer() {
        stopTimer(false);
    }

    /** Stops the timer and drops any pending back or auto-close message. */
    public void destroyTimer() {
        // Clears mIsTimerStarted, so a later ON_START does not restart the timer.
        stopTimer();
        stopAutoCloseWindowDialogTimer();
        mHandler.removeMessages(BACK_TIMER);
    }

    /**
     * 是否执行过页面域事件上报
     */
    public boolean isHasExePageInfoEvent() {
        return mOperationPresenter.isHasExePageInEvent();
    }

    /**
     * 停止计时器（活动生命周期处于后台期间保留计时器已开始标记）
     *
     * @param inActivityLifeCycleBackground if true 活动生命周期处于后台期间 mIsTimerStarted 不改变
     */
    private void stopTimer(boolean inActivityLifeCycleBackground) {
        if (mHandler != null) {
            if (!inActivityLifeCycleBackground) {
                mIsTimerStarted = false;
            }
            mHandler.removeMessages(TIMER);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        log("onStateChanged event" + event);
        if (event == Lifecycle.Event.ON_START) {
            // Restarts only if the timer was running before ON_STOP. A timer that was never
            // started or was stopped explicitly stays stopped.
            if (mIsTimerStarted) {
                startTimer();
            }
            // A dialog still showing on return resumes its auto-close poll.
            checkStartAutoCloseWindowDialogTimer();
            log("onStateChanged ON_START mIsTimerStarted" + mIsTimerStarted);
        } else if (event == Lifecycle.Event.ON_STOP) {
            log("onStateChanged ON_STOP");
            // Passing true keeps mIsTimerStarted, so ON_START can resume the timer. mSeconds is
            // not reset, so stay time keeps adding up from where it stopped across visits to the
            // background.
            stopTimer(true);
            stopAutoCloseWindowDialogTimer();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            log("onStateChanged ON_DESTROY");
            stopTimer();
            stopAutoCloseWindowDialogTimer();
            // Drops the tick, back and poll messages and closes the dialog before detaching, so
            // none of them fires after destroy.
            mHandler.removeMessages(BACK_TIMER);
            clearAllWindowDialog();
            if (mActivityWeakReference.get() != null) {
                // The observer is removed while the reference is still held; after clear,
                // isActivityValid stays false.
                mActivityWeakReference.get().getLifecycle().removeObserver(this);
                mActivityWeakReference.clear();
            }
        }
    }

    private void checkStartAutoCloseWindowDialogTimer() {
        if (mHandler == null) {
            return;
        }
        // Only one AUTO_FINISH_WINDOW_DIALOG message is kept pending. When no dialog needs
        // auto-close, any pending poll is removed.
        if (mShowingDialogs != null && mShowingDialogs.needCheckAutoClose()) {
            stopAutoCloseWindowDialogTimer();
            // Polls once a second until the dialog allows closing.
            mHandler.sendEmptyMessageDelayed(AUTO_FINISH_WINDOW_DIALOG, 1000);
        } else {
            stopAutoCloseWindowDialogTimer();
            log("checkStartAutoCloseWindowDialogTimer false");
        }
    }

    private void stopAutoCloseWindowDialogTimer() {
        if (mHandler != null) {
            mHandler.removeMessages(AUTO_FINISH_WINDOW_DIALOG);
        }
    }

    /**
     * 清除当前展示的弹窗
     */
    public void clearAllWindowDialog() {
        try {
            if (mShowingDialogs != null && mShowingDialogs.isShown()) {
                // Exceptions from dismiss are caught and printed, not rethrown.
                mShowingDialogs.dismiss();
                // The reference is cleared only when the dialog was shown, so a dialog that is not
                // shown stays referenced.
                mShowingDialogs = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面停留时间大于指定时长
     */
    @Override
    public void onPageStayDuration(@Nullable PEAdTemplateBean templateBean, String sk,
                                   PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        // A null template for the stay-duration trigger is still reported to the host as state 0.
        if (templateBean != null) {
            doPrecisionOperationOperation(templateBean, sk, strategy);
        } else {
            if (mPrecisionOperationCallback != null) {
                // State 0 tells the host that no dialog is shown for this sk.
                mPrecisionOperationCallback.onPrecisionOperationDialogStateChanged(sk, 0);
            }
        }
    }

    @Override
    public void onTrySeeStartDuration(@Nullable PEAdTemplateBean templateBean, String sk,
                                      PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        // A null template shows nothing and, unlike the stay trigger, reports no state.
        doPrecisionOperationOperation(templateBean, sk, strategy);
    }

    @Override
    public void onTrySeeEndDuration(@Nullable PEAdTemplateBean templateBean, String sk,
                                    PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        doPrecisionOperationOperation(templateBean, sk, strategy);
    }

    @Override
    public void onPatchStartDuration(@Nullable PEAdTemplateBean templateBean, String sk,
                                     PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        doPrecisionOperationOperation(templateBean, sk, strategy);
    }

    @Override
    public void onExitPage(@Nullable PEAdTemplateBean templateBean, String sk,
                           PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        // Once the back timeout has fired, a late exit-page result is dropped so no dialog pops up
        // over a page that is already leaving. Otherwise the pending BACK_TIMER is cancelled
        // because the dialog now handles the exit.
        if (!mIsBackEventTimeOut) {
            mHandler.removeMessages(BACK_TIMER);
            doPrecisionOperationOperation(templateBean, sk, strategy);
        }
    }

    /**
     * 新闻详情页文章内容均已读完
     */
    @Override
    public void onReadFinishedPage(@Nullable PEAdTemplateBean templateBean, String sk,
                                   PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        doPrecisionOperationOperation(templateBean, sk, strategy);
    }

    /**
     * 执行精细化运营
     *
     * @param templateBean 模版实体
     * @param sk           触发的时机
     * @param strategy     事件策略配置
     */
    public void doPrecisionOperationOperation(@Nullable PEAdTemplateBean templateBean,
                                              final String sk, final PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        // A null template does nothing beyond logging.
        if (templateBean != null) {
            // The host may veto a dialog for this sk; the veto is checked before any orientation
            // change is requested.
            if (mPrecisionOperationCallback != null && mPrecisionOperationCallback.onShowPrecisionOperationIntercept(sk)) {
                return;
            }
            exeTaskOnPortrait(() -> {
                // Checked again because the activity may have finished or not yet rotated during
                // the 200 ms delay. If the check fails, the dialog is silently skipped.
                if (isActivityValid() && isPortrait()) {
                    // Only one dialog is kept at a time, so a new dialog replaces the one showing.
                    clearAllWindowDialog();
                    PEPrecisionOperationBaseDialog dialog = PEPrecisionOperationDialogFactory.create(mActivityWeakReference.get(),
                            templateBean, strategy, mDataRepository, this);
                    // Reports state 0 whenever this dialog is dismissed.
                    dialog.setDismissListener(() -> {
                        if (mPrecisionOperationCallback != null) {
                            mPrecisionOperationCallback.onPrecisionOperationDialogStateChanged(sk, 0);
                        }
                    });
                    if (mPrecisionOperationCallback != null) {
                        // State 1 is reported before show and state 0 on dismiss, so the host can
                        // track visibility for each sk.
                        mPrecisionOperationCallback.onPrecisionOperationDialogStateChanged(sk, 1);
                    }
                    dialog.show(mActivityWeakReference.get());
                    // Stored after show so the auto-close check below sees the new dialog.
                    mShowingDialogs = dialog;
                    checkStartAutoCloseWindowDialogTimer();
                }
            });
            log("doPrecisionOperationOperation " + templateBean + " strategy " + strategy);
        }
        log("doPrecisionOperationOperation null");
    }

    /**
     * 请求页面停留时长接口
     */
    @Override
    public void reqOnPageStayDuration(String sk, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        log("reqOnPageStayDuration " + strategy);
        mOperationPresenter.reqGetOperationConfigs(sk, "0", getReqL(), mVid, strategy);
    }

    /**
     * 请求试看开始接口
     */
    @Override
    public void reqOnTrySeeStartDuration(PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        if (TextUtils.equals(mPageL, "2") || TextUtils.equals(mPageL, "1")) {
            // The sk is fixed here, and other pages request nothing.
            mOperationPresenter.reqGetOperationConfigs("P20002", "0", mPageL, mVid, strategy);
        }
    }

    /**
     * 请求试看结束接口
     */
    @Override
    public void reqOnTrySeeEndDuration(PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        if (TextUtils.equals(mPageL, "2") || TextUtils.equals(mPageL, "1")) {
            mOperationPresenter.reqGetOperationConfigs("P20003", "0", mPageL, mVid, strategy);
        }
    }

    /**
     * 请求贴片开始播放接口
     */
    @Override
    public void reqOnPatchStartDuration(PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        if (TextUtils.equals(mPageL, "2") || TextUtils.equals(mPageL, "1")) {
            mOperationPresenter.reqGetOperationConfigs("P20005", "0", mPageL, mVid, strategy);
        }
    }

    /**
     * 上报活动成功获取接口数据，回传活动信息到宿主层
     *
     * @param retData 活动信息，toast 不为空时展示
     */
    @Override
    public void onReqOperationContentSuccess(PEPrecisionOperationSourceEntity.RetData retData) {
        if (isActivityValid() && mPrecisionOperationCallback != null) {
            if (retData != null && !TextUtils.isEmpty(retData.getToast())) {
                // The toast shows only while the activity is valid and a callback exists.
                PEToastUtil.INSTANCE.showShortToast(mActivityWeakReference.get(), retData.getToast());
                log("onReqOperationContentSuccess Toast " + retData.getToast());
            }
            log("onReqOperationContentSuccess retData " + retData);
            // Always reported with action 0. retData may be null here.
            mPrecisionOperationCallback.onPrecisionClick(0, retData);
        }
    }

    public void reqOnLiveExitDuration(String sk, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy) {
        // The same request as the stay trigger, with the exit sk chosen by getExitPageSk.
        mOperationPresenter.reqGetOperationConfigs(sk, "0", getReqL(), mVid, strategy);
    }

    public void reqNewsReadFinished() {
        // Read-finished is requested at most once per reset.
        if (mOperationPresenter.hasExeReadFinished("P20008")) {
            return;
        }
        PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy = PEPrecisionOperationConfigRepository.getInstance().getStrategy("P20008");
        mOperationPresenter.reqGetOperationConfigs("P20008",
                "0", getReqL(), mVid, strategy);
    }

    /**
     * 请求参数 l：由当前界面业务映射的业务类型字符串
     */
    private String getReqL() {
        // Maps the page to the request's l value: "2","5" give "2"; "1","8","9","10","6" give "1";
        // anything else gives "0". The try-see and patch requests send mPageL itself instead.
        String reqL = "0";
        if (TextUtils.equals(mPageL, "2")
                || TextUtils.equals(mPageL, "5")) {
            reqL = "2";
        } else if (TextUtils.equals(mPageL, "1")
                || TextUtils.equals(mPageL, "8")
                || TextUtils.equals(mPageL, "9")
                || TextUtils.equals(mPageL, "10")) {
            reqL = "1";
        } else if (TextUtils.equals(mPageL, "6")) {
            return "1";
        }
        return reqL;
    }

    private void log(String msg, int priority) {
        // Anything other than INFO is logged at debug level; the one-argument log always uses
        // INFO.
        if (priority == Log.INFO) {
            PELogUtils.INSTANCE.i("PrecisionOperation", "PEOperationManager " + msg);
        } else {
            PELogUtils.INSTANCE.d("PrecisionOperation", "PEOperationManager " + msg);
        }
    }

    private void log(String msg) {
        log(msg, Log.INFO);
    }

    /**
     * 对应弹窗内操作点击 0访问uri，2切换协议勾选状态
     *
     * @param templateBean 模版实体
     * @param action       0访问uri 2切换协议勾选状态
     */
    @Override
    public void onPrecisionOperationClick(@Nullable PEAdTemplateBean templateBean, int action) {
        log("onPrecisionOperationClick " + templateBean + action);
        if (action == 0) {
            // An empty uri makes the click do nothing.
            if (!TextUtils.isEmpty(templateBean.getUri())) {
                Runnable runnable = () -> {
                    // The dialog is cleared first, so the host sees no dialog while it handles the
                    // result.
                    clearAllWindowDialog();
                    // A uri containing "request" fetches content from its "url" query parameter.
                    // The host is then notified through onReqOperationContentSuccess. Any other
                    // uri goes to the host directly.
                    if (templateBean.getUri().contains("request")) {
                        try {
                            // A missing url parameter gives null, which is passed on. An opaque
                            // uri makes getQueryParameter throw, and that is caught below.
                            String url = Uri.parse(templateBean.getUri()).getQueryParameter("url");
                            mOperationPresenter.reqOperationContent(url);
                            log("onPrecisionOperationClick reqOperationContent url" + url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            log("onPrecisionOperationClick reqOperationContent error" + e.getMessage());
                        }
                    } else {
                        PEPrecisionOperationSourceEntity.RetData retData = new PEPrecisionOperationSourceEntity.RetData();
                        retData.setUri(templateBean.getUri());
                        // Action 0 goes to the host with only the uri set.
                        mPrecisionOperationCallback.onPrecisionClick(action, retData);
                    }
                };
                // Login-gated uris require login first. The pending action is passed to login only
                // when the protocol is agreed; otherwise login runs without resuming the action.
                if (templateBean.getUri().contains("need_login=1") && !PEBusinessLib.INSTANCE.getPassportApi().isLogin()) {
                    if (mShowingDialogs.isAgreeProtocol()) {
                        mPrecisionOperationCallback.login(runnable);
                    } else {
                        mPrecisionOperationCallback.login(null);
                    }
                } else if (templateBean.isBuy() && !mShowingDialogs.isAgreeProtocol()) {
                    // A purchase dialog stays open until the protocol is agreed.
                    PEToastUtil.INSTANCE.showShortToast(mActivityWeakReference.get(), "请阅读并同意相关协议");
                } else {
                    // Dismissed before the action runs.
                    mShowingDialogs.dismiss();
                    runnable.run();
                }
            }
        } else if (action == 2) {
            if (mShowingDialogs != null) {
                // Action 2 only toggles the checkbox, and the dialog stays open.
                mShowingDialogs.toggleProtocolCheckState();
            }
        }
    }

    public boolean isPrecisionOperationDialogShowing() {
        // A dialog still referenced after it stopped showing counts as not showing.
        return mShowingDialogs != null && mShowingDialogs.isShown();
    }

    @Override
    public void onProtocolConfigClick(PEDataApi.ProtocolConfig protocolConfig) {
        if (mPrecisionOperationCallback != null) {
            mPrecisionOperationCallback.onProtocolConfigClick(protocolConfig);
        }
    }

    /**
     * On pages "1"/"2", an ad that has started takes priority over try-see. Neither one gives
     * null, meaning no exit event.
     */
    private String getExitPageSk(boolean isTrySee, boolean startPlayAdBegin) {
        String sk = null;
        if (TextUtils.equals(mPageL, "2") || TextUtils.equals(mPageL, "1")) {
            if (startPlayAdBegin) {
                sk = "P20007";
            } else if (isTrySee) {
                sk = "P20004";
            }
            return sk;
        } else if (TextUtils.equals(mPageL, "4")) {
            // Pages "4", "5" and "8" always have an exit sk; other pages not listed get null.
            sk = "P40002";
        } else if (TextUtils.equals(mPageL, "5")
                || TextUtils.equals(mPageL, "8")) {
            sk = "P30002";
        }
        log("getExitPageSk sk " + sk);
        return sk;
    }

    /**
     * Returns true when this class takes over the back press. A showing dialog is dismissed first
     * and consumes the press. Otherwise, on pages other than "1"/"2", or during try-see or an ad
     * on those pages, an exit-page request is sent and a BACK_TIMER is armed for
     * strategy.getTimeout() ms. If no exit dialog arrives in time, BACK_TIMER sets
     * mIsBackEventTimeOut and forwards onBackPressed, and every later call returns false so the
     * user can leave.
     */
    public boolean checkNeedInterceptBack(boolean isTrySee, boolean startPlayAdBegin) {
        if (PEDeviceUtils.INSTANCE.isLargeScreen(PEBusinessLib.INSTANCE.getHostApi().getAppContext())) {
            log("checkNeedInterceptBack isLargeDevice");
            return false;
        }
        log("checkNeedInterceptBack isTrySee" + isTrySee + " playAd " + startPlayAdBegin + " mIsBackEventTimeOut " + mIsBackEventTimeOut);
        if (mShowingDialogs != null && mShowingDialogs.isShown()) {
            clearAllWindowDialog();
            log("checkNeedInterceptBack clearAllWindowDialog");
            return true;
        }
        // Pages "1" and "2" are intercepted only during try-see or ad playback. All other pages
        // are intercepted whenever an exit strategy exists.
        if (!(TextUtils.equals(mPageL, "2") || TextUtils.equals(mPageL, "1"))
                || isTrySee || startPlayAdBegin) {
            if (mIsBackEventTimeOut) {
                return false;
            }
            String sk = getExitPageSk(isTrySee, startPlayAdBegin);
            // Each exit-page event is requested at most once per reset, which setVid triggers on a
            // video change.
            if (mOperationPresenter.hasExeExitPage(sk)) {
                return false;
            }
            PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO strategy = PEPrecisionOperationConfigRepository.getInstance().getStrategy(sk);
            // A page with no exit sk or no configured strategy is not intercepted.
            if (!TextUtils.isEmpty(sk) && strategy != null) {
                reqOnLiveExitDuration(sk, strategy);
                mHandler.sendEmptyMessageDelayed(BACK_TIMER, strategy.getTimeout());
                log("checkNeedInterceptBack sendEmptyMessageDelayed");
                return true;
            }
        }
        return false;
    }
}
