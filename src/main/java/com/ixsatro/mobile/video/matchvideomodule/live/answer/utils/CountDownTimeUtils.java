/*
 * Runs a single Android CountDownTimer and reports to a listener how many whole intervals remain,
 * tagged with the TYPE the countdown was started for. Starting a new countdown cancels any running
 * one, so each instance drives at most one live timer. Every tick is forwarded whatever the type,
 * but the finish callback fires only for START_REAL_ANSWER_QUESTION and START_ANSWERING_QUESTION,
 * so a START_ANSWER countdown ends silently.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.utils;

import android.os.CountDownTimer;

import com.ixsatro.mobile.common.logger.Logcat;

public class CountDownTimeUtils {
    private CountDownTimer mCounterDownTimer;
    /**
     * Assigned directly by callers; while it is null, ticks are only logged and finishes are
     * dropped.
     */
    public CounterDownListener mListener;

    public void startCounterDownTimer(int totalTime, int interval,
                                      TYPE type) {
        // Cancelling the old timer first keeps two countdowns from firing into the same listener
        // at once.
        if (mCounterDownTimer != null) {
            mCounterDownTimer.cancel();
        }
        mCounterDownTimer = new CountDownTimer(totalTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncating long division gives whole intervals left, e.g. interval 1000 with
                // 4500 ms remaining gives 4.
                int mCurrTime = (int) (millisUntilFinished / interval);

                Logcat.e("-----------", mCurrTime + "'");
                if (mListener != null) {
                    if (type.equals(TYPE.START_ANSWER)) {
                        mListener.onTick(type, mCurrTime);
                    } else if(type.equals(TYPE.START_REAL_ANSWER_QUESTION)) {
                        mListener.onTick(type, mCurrTime);
                    } else if(type.equals(TYPE.START_ANSWERING_QUESTION)) {
                        mListener.onTick(type, mCurrTime);
                    }
                }
            }

            @Override
            public void onFinish() {
                // START_ANSWER has no branch here, so its listener never gets onFinish.
                if (mListener != null) {
                    if(type.equals(TYPE.START_REAL_ANSWER_QUESTION)) {
                        mListener.onFinish(type);
                        this.cancel();
                    } else if(type.equals(TYPE.START_ANSWERING_QUESTION)) {
                        mListener.onFinish(type);
                        this.cancel();
                    }
                }
            }
        };
        mCounterDownTimer.start();
    }

    /**
     * Stops pending ticks and the finish callback; calling it before any start, or twice, does
     * nothing.
     */
    public void cancel() {
        if (mCounterDownTimer != null) {
            mCounterDownTimer.cancel();
        }
    }

    public interface CounterDownListener {
        void onTick(TYPE type, int mCurrTime);

        void onFinish(TYPE type);
    }


    public enum TYPE {
        START_ANSWER,
        START_REAL_ANSWER_QUESTION,
        START_ANSWERING_QUESTION
    }
}
