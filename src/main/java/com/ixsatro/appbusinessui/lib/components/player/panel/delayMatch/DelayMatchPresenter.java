/*
 * Keeps the delayed matches whose start time is still in the future and drives a one-second tick
 * by sending MSG_DELAY_MATCH_COUNT_DOWN to a Handler supplied by the caller. setDelayMatchList
 * filters the list and sends the first message at once. checkCountDownState drops matches whose
 * time has come, notifies the view when a dropped match is the current room, and schedules the
 * next message one second later. Resume restarts the tick from the retained list, while stop and
 * destroy only remove pending messages.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch;

import android.os.Handler;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DelayMatchPresenter implements IDelayMatchContract.IPresenter {

    private final IDelayMatchContract.IView mView;
    private final List<MatchRoomInfoBean> mUnStartDelayMatchList = new ArrayList<>();
    /**
     * stopCountDown removes only messages with this code, so other messages on the shared handler
     * are untouched.
     */
    public static final int MSG_DELAY_MATCH_COUNT_DOWN = 0x00100111;
    private Handler mHandler;

    public DelayMatchPresenter(IDelayMatchContract.IView view) {
        mView = view;
    }

    @Override
    public void setDelayMatchList(Handler handler, List<MatchRoomInfoBean> delayMatchList) {
        // Cleared first so each call replaces the set; the handler is replaced too.
        mUnStartDelayMatchList.clear();
        mHandler = handler;
        if (!PECommonUtils.INSTANCE.isListEmpty(delayMatchList)) {
            // 插入延赛时间暂未到达的比赛
            for (MatchRoomInfoBean delayMatch : delayMatchList) {
                // Keeps only strictly positive remaining seconds; a null entry gives 0 from
                // diffTime and is dropped.
                if (diffTime(delayMatch) > 0) {
                    mUnStartDelayMatchList.add(delayMatch);
                }
            }
        }
        PELogUtils.INSTANCE.d("DelayMatch", "checkToStartCountDown");
        checkToStartCountDown();
    }

    /**
     * 检查延赛比赛的倒计时状态
     */
    public void checkCountDownState(MatchRoomInfoBean currentDelayMatchRoom) {
        if (PECommonUtils.INSTANCE.isListEmpty(mUnStartDelayMatchList)) {
            stopCountDown();
            PELogUtils.INSTANCE.d("DelayMatch", "stopCountDown checkCountDownState1");
            return;
        }
        Iterator<MatchRoomInfoBean> iterator = mUnStartDelayMatchList.iterator();
        while (iterator.hasNext()) {
            MatchRoomInfoBean delayMatch = iterator.next();
            if (diffTime(delayMatch) <= 0) {
                iterator.remove();
                // Identity comparison: the view is told only when the caller passes the same
                // object held in the list, not an equal copy.
                if (mView != null && currentDelayMatchRoom == delayMatch) {
                    PELogUtils.INSTANCE.d("DelayMatch", "onCurrentDelayMatchRoomCountDownFinished");
                    mView.onCurrentDelayMatchRoomCountDownFinished(currentDelayMatchRoom);
                }
            }
        }
        // Schedules the next tick 1000 ms later, or removes pending messages when the list is
        // empty or there is no handler.
        continueCountDown();
        if (PECommonUtils.INSTANCE.isListEmpty(mUnStartDelayMatchList)) {
            stopCountDown();
            PELogUtils.INSTANCE.d("DelayMatch", "stopCountDown checkCountDownState");
        }
    }

    private void continueCountDown() {
        if (mUnStartDelayMatchList.isEmpty() || mHandler == null) {
            stopCountDown();
            PELogUtils.INSTANCE.d("DelayMatch", "stopCountDown continueCountDown");
            return;
        }
        mHandler.sendEmptyMessageDelayed(MSG_DELAY_MATCH_COUNT_DOWN, 1000);
        PELogUtils.INSTANCE.d("DelayMatch", "continueCountDown");
    }

    private void checkToStartCountDown() {
        if (mUnStartDelayMatchList.isEmpty() || mHandler == null) {
            stopCountDown();
            PELogUtils.INSTANCE.d("DelayMatch", "stopCountDown checkToStartCountDown");
            return;
        }
        // Sent without delay so the first tick does not wait a second.
        mHandler.sendEmptyMessage(MSG_DELAY_MATCH_COUNT_DOWN);
        PELogUtils.INSTANCE.d("DelayMatch", "checkToStartCountDown");
    }

    @Override
    public void onActivityResume() {
        // The list is not refiltered here; expired entries are removed on the next
        // checkCountDownState.
        checkToStartCountDown();
    }

    @Override
    public void onActivityStop() {
        // Pending ticks are removed but the list is kept for onActivityResume.
        stopCountDown();
        PELogUtils.INSTANCE.d("DelayMatch", "stopCountDown onActivityStop");
    }

    private void stopCountDown() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_MATCH_COUNT_DOWN);
            PELogUtils.INSTANCE.d("DelayMatch", "stopCountDown");
        }
    }

    @Override
    public void onActivityDestroy() {
        stopCountDown();
    }

    /**
     * Returns the seconds left: the timestamp is compared with the current time in epoch seconds,
     * so it must be in seconds. For example, a timestamp of 1000 at 999500 ms gives 1000 - 999 =
     * 1. Past times give negative values, and null gives 0.
     */
    public static long diffTime(MatchRoomInfoBean data) {
        if (data == null) {
            return 0;
        }
        long timestamp = data.getDelayPlayTimestamp();
        long diffTime = timestamp - System.currentTimeMillis() / 1000;
        PELogUtils.INSTANCE.d("DelayMatch", "diffTime : " + diffTime);
        return diffTime;
    }
}
