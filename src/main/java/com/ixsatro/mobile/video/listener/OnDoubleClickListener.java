/*
 * Counts presses to report either a double tap or a delayed single tap. A second press within 500
 * ms of the first fires onDoubleClick, at most once per 1000 ms, and resets the count, while a
 * slower second press starts a new count. A short first press schedules onClick 250 ms after
 * release, and the next press cancels it by clearing the handler.
 */
package com.ixsatro.mobile.video.listener;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * @description 双击、单击事件监听
 */
public class OnDoubleClickListener implements View.OnTouchListener {
    private final Handler handler = new Handler();
    private DoubleClickCallback mCallback;
    private int count = 0; // 点击次数
    private long firstClick = 0; // 第一次点击时间
    private long secondClick = 0; // 第二次点击时间
    private long lastDoubleClick = 0; // 上次双击时间
    private final int totalTimeOne = 250; // 两次点击总时间 点击1次延迟 totalTimeOne 时间执行onClick
    private final int totalTimeTwo = 500; // 两次点击总时间 超过totalTimeTwo 时间重置为第一次点击
    private final int timeComplete = 1000; // 执行完成时间 防止快速操作，使调用两次
    private boolean isConsumedTouchEvent = true; // 是否被消费掉touch事件。有时会出现滑动冲突时，需要对touch事件做出处理

    public OnDoubleClickListener(DoubleClickCallback callback) {
        mCallback = callback;
    }

    public void setConsumedTouchEvent(boolean consumed) {
        isConsumedTouchEvent = consumed;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            count++;
            //如果是第一次点击，赋值给firstClick
            if (1 == count) {
                firstClick = System.currentTimeMillis();
            } else if (2 == count) {
                // Clearing every pending message cancels the onClick scheduled by the first press.
                handler.removeCallbacksAndMessages(null);
                secondClick = System.currentTimeMillis();
                long time = secondClick - firstClick;
                // 两次点击时间小于totalTimeTwo，为双击
                if (time < totalTimeTwo) {
                    // 判断与上一次双击时间间隔大于timeComplete
                    if (secondClick - lastDoubleClick > timeComplete) {
                        lastDoubleClick = secondClick;
                        if (mCallback != null) {
                            mCallback.onDoubleClick();
                        }
                    }
                    count = 0;
                    firstClick = 0;
                    secondClick = 0;
                } else {
                    // The late press becomes the first press of a new pair.
                    firstClick = secondClick;
                    count = 1;
                }
            }
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            // 按下和抬起的时间差小于totalTimeOne的一半，即短点击，则判定为一次普通点击事件,延迟totalTimeOne时间后执行单击事件
            if (1 == count && System.currentTimeMillis() - firstClick < (totalTimeOne / 2)) {
                handler.postDelayed(() -> {
                    mCallback.onClick();
                    count = 0;
                    firstClick = 0;
                    secondClick = 0;
                }, totalTimeOne);// 延迟执行
            }
        }
        // The same value is returned for every event, so setConsumedTouchEvent(false) lets other
        // handlers process the touches as well.
        return isConsumedTouchEvent;
    }

    public interface DoubleClickCallback {
        /**
         * 双击
         */
        void onDoubleClick();

        /**
         * 普通点击
         */
        void onClick();
    }

}
