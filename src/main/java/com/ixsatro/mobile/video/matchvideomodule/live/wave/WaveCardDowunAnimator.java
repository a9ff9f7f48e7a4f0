/*
 * Drives a countdown-and-count-up animation on the main thread. start records the clock time and
 * posts a runnable that repeats every 16 ms. Each frame eases a value from 0 toward the target
 * over countdownSeconds and reports the whole seconds left plus a formatted string. It then keeps
 * reporting the final value for holdSeconds before stopping and signalling completion. pause and
 * resume move the start time so that time spent paused does not count.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.wave;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixsatro.base.util.Logcat;

public class WaveCardDowunAnimator {

    // 回调接口
    public interface SyncAnimationListener {
        void onAnimationUpdate(int countdownSeconds, double value, String formattedValue);
        void onAnimationComplete();
    }

    /**
     * Bound to the main looper, so frames and listener callbacks run on the main thread whichever
     * thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SyncAnimationListener listener;

    // 动画参数
    private double startValue = 0.0;
    private double targetValue = 0.0;
    private int    countdownSeconds = 10;    // 数字滚动时长
    private double holdSeconds      = 1.0;   // 动画结束后保持秒数

    // 运行时变量
    private long   startTime;            // 动画开始时间
    private boolean isRunning = false;
    private boolean isPaused = false;    // 暂停标志
    private long   pauseStartTime;       // 暂停开始时间
    private long   pausedElapsedTime;    // 暂停时累计的已运行时间
    /**
     * update reads this and the setters recompute it, so changing the durations during a run takes
     * effect on the next frame.
     */
    private double totalDuration;        // 总时长 = countdownSeconds + holdSeconds

    public WaveCardDowunAnimator(SyncAnimationListener listener) {
        this.listener = listener;
        calculateTotalDuration();
    }

    /** 计算总时长 */
    private void calculateTotalDuration() {
        this.totalDuration = countdownSeconds + holdSeconds;
    }

    public WaveCardDowunAnimator setTargetValue(double targetValue) {
        this.targetValue = targetValue;
        return this;
    }

    public WaveCardDowunAnimator setCountdownSeconds(int seconds) {
        this.countdownSeconds = seconds;
        calculateTotalDuration();
        return this;
    }

    public WaveCardDowunAnimator setHoldSeconds(double seconds) {
        this.holdSeconds = seconds;
        calculateTotalDuration();
        return this;
    }

    // 基础方法（start/stop）
    public void start() {
        try {
            // isRunning stays true while paused, so start is ignored then too; call resume, or
            // stop and then start.
            if (isRunning) return;
            Logcat.i("start","start targetValue =" + targetValue + " countdownSeconds =" + countdownSeconds);
            isRunning = true;
            isPaused = false;
            // Each run counts up from zero, not from the last value shown.
            startValue = 0.0;
            startTime = SystemClock.elapsedRealtime();
            handler.post(updateRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            if (!isRunning || isPaused) return;
            isPaused = true;
            handler.removeCallbacks(updateRunnable); // 仅暂停Handler循环
            // 记录暂停时的已运行时间
            pausedElapsedTime = SystemClock.elapsedRealtime() - startTime;
            // resume shifts startTime by the paused span: start at 1000 ms and pause at 4000 gives
            // 3000; resuming at 9000 sets startTime to 6000, so the elapsed time continues from
            // 3000.
            pauseStartTime = SystemClock.elapsedRealtime();
            Logcat.i("pause","pause startTime =" + startTime + " pausedElapsedTime =" + pausedElapsedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        try {
            if (!isRunning || !isPaused) return;
            // 恢复：调整开始时间以补偿暂停时长
            long elapsedPauseTime = SystemClock.elapsedRealtime() - pauseStartTime;
            startTime = SystemClock.elapsedRealtime() - pausedElapsedTime;
            Logcat.i("resume","resume startTime =" + startTime + " pausedElapsedTime =" + pausedElapsedTime + " pauseDuration =" + elapsedPauseTime);
            isPaused = false;
            handler.post(updateRunnable); // 恢复Handler循环
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            Logcat.i("stop","stop startTime =" + startTime + " pausedElapsedTime =" + pausedElapsedTime);
            // Sends no completion callback; isPaused is left as is and reset by the next start.
            isRunning = false;
            handler.removeCallbacks(updateRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 核心动画更新逻辑（含暂停判断）
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                update();
                // Checked after update because update may call stop when the run ends, which ends
                // the loop.
                if (isRunning && !isPaused) { // 关键：暂停时不继续循环
                    handler.postDelayed(this, 16); // 约60FPS
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /** 动画帧更新逻辑 */
    private void update() {
        try {
            // Example with 10 seconds and target 1000: at 2.5 s secondsLeft is 10 − 3 = 7 and
            // progress is 0.25. The eased value is 1 − 0.75³ = 0.578125, giving 578.125, shown as
            // "578".
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            double elapsedSeconds = elapsed / 1000.0;


                // 倒计时秒数（向上取整）
                int secondsLeft = Math.max(countdownSeconds - (int) Math.ceil(elapsedSeconds), 0);

                // 计算插值进度
                double progress = Math.min(elapsedSeconds / countdownSeconds, 1.0);
                // Cubic ease-out: the value moves fast at first and slows as it nears the target,
                // reaching it exactly at countdownSeconds.
                double easedProgress = 1 - Math.pow(1 - progress, 3); // 三次缓动
                double currentValue = startValue + easedProgress * (targetValue - startValue);

                // 回调监听器
                if (listener != null) {
                    listener.onAnimationUpdate(secondsLeft, currentValue, formatNumber(currentValue));
                }

                // 判断动画完成（含保持时长）
                if (elapsedSeconds >= totalDuration) {
                    stop();
                    if (listener != null) {
                        listener.onAnimationComplete();
                    }
                }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** 格式化数字显示 */
    private String formatNumber(double number) {
        // Below 10000 the fraction is cut off; 12345 becomes 1.2345 and shows as "1.23W"; from
        // 100000 up the text is always "10W+".
        if (number < 10000) {
            return String.valueOf((long) number);
        } else if (number < 100000) {
            double formattedValue = number / 10000.0; // 保留两位小数
            Logcat.i("animlog", "HumanWaveHintView formatNumber formattedValue 22=" + formattedValue);
            return String.format("%.2fW", formattedValue);
        } else {
            return "10W+";
        }
    }
}
