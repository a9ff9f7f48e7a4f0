/*
 * Shows a non-cancelable countdown dialog with a spinning loading drawable and a tip text that
 * ends in the remaining seconds, and closes itself when the count runs out. show() copies the
 * configured total into the running count, starts the drawable and schedules a TimerTask once per
 * second. The task runs on the Timer's background thread and only decrements the count and posts
 * REFRESH or DISMISS messages. DialogHandler receives those messages on its looper's thread, where
 * it redraws the text or calls dismiss(). dismiss() stops the drawable and cancels the Timer, so a
 * later show() starts again from the full total.
 */
package com.iqiyi.pui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.tips.ProgressLoadingDrawable;

/**
 * <p> 倒计时对话框 </p>
 */
public class CountdownDialog extends ProgressDialog {

    /**
     * Used to inflate the layout; the timer task also casts it to Activity, so it must be an
     * Activity.
     */
    private final Context mContext;
    /**
     * 倒计时数值
     */
    private int mCountdownNum;
    /**
     * 倒计时总时长
     */
    private int mCountdownSum;
    /*** 倒计时提示说明 */
    private String mTips;

    /**
     * Cancelled and set to null in dismiss(); show() builds a new one because a cancelled
     * java.util.Timer accepts no further schedules.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    private TextView mTextView;
    private ProgressLoadingDrawable mLoadingDrawable;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the dialog; the timer thread posts to it so the view changes run there.
     */
    private final DialogHandler mHandler;

    public CountdownDialog(Context context) {
        super(context);
        mContext = context;
        mTimer = new Timer();
        mHandler = new DialogHandler(this);
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        setProgressStyle(android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Returning true for every key swallows the back key too; with setCancelable(false), only
        // dismiss() or the end of the countdown closes the dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window JLog = getWindow();
        if (null != JLog) {
            JLog.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        View layout = LayoutInflater.from(mContext).inflate(R.layout.psdk_dialog_countdown, null);
        mTextView = layout.findViewById(R.id.countdown_tips);
        // In elder mode the tip text is enlarged to 21dp, converted to pixels.
        if (FontUtils.isElderModel()) {
            if (mTextView != null) {
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PBUtils.dip2px(21));
            }
        }
        ImageView imageView = layout.findViewById(R.id.phone_custom_toast_img);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mLoadingDrawable = new ProgressLoadingDrawable();
        mLoadingDrawable.setPaintWidth(PsdkUtils.dip2px(4));
        int loadingCircleColor = PBUtils.parseColor(
                PsdkUIController.getInstance().getUIBean().loadingCircleColor);
        mLoadingDrawable.setPaintColor(0, loadingCircleColor);
        imageView.setImageDrawable(mLoadingDrawable);
        setContentView(layout);
    }

    /**
     * Sets only the total; show() copies it into the running count, so a change takes effect on
     * the next show().
     */
    public void setCountdownNum(int countdownNum) {
        mCountdownSum = countdownNum;
    }

    public void setTipsText(String tips) {
        mTips = tips;
    }

    /**
     * 刷新倒计时提示
     */
    private void refreshCountdownTips() {

        // Plain concatenation with an "s" suffix: tips "Wait " and count 5 give "Wait 5s"; a tips
        // value that was never set prints as "null".
        String tips = mTips + mCountdownNum + "s";
        mTextView.setText(tips);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
            if (null != mLoadingDrawable) {
                mLoadingDrawable.start();
            }
            // Resets the running count so each show() counts down from the full total.
            mCountdownNum = mCountdownSum;
            refreshCountdownTips();
            initTimerTask();
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // First tick after one second, then one every second; with a total of 5 the text reads
            // 5s, 4s, 3s, 2s, 1s, 0s, and the dialog closes on the sixth tick.
            mTimer.schedule(mTimerTask, 1000, 1000);

        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();

        }
        // Runs even when the dialog is not showing, so calling dismiss() always stops the
        // animation and the timer.
        if (null != mLoadingDrawable) {
            mLoadingDrawable.stop();
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * 初始化倒计时线程
     */
    private void initTimerTask() {
        // A new task is built on each show() because a TimerTask cannot be scheduled twice.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Stops ticking once the host activity is finishing, without posting a dismiss.
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    cancel();
                    return;
                }
                // Post-decrement compares the old value: at count 1 the check fails, the count
                // drops to 0 and the text refreshes to 0s; on the next tick 0 <= 0 posts DISMISS
                // and cancels the task.
                if (mCountdownNum-- <= 0) {
                    mHandler.sendEmptyMessage(DialogHandler.DISMISS);
                    cancel();
                } else {
                    mHandler.sendEmptyMessage(DialogHandler.REFRESH);
                }
            }
        };
    }

    /**
     * Holds the dialog only weakly, so queued messages do not keep a discarded dialog alive.
     */
    private static class DialogHandler extends Handler {

        public static final int REFRESH = 0;
        public static final int DISMISS = -1;

        private final WeakReference<CountdownDialog> mReference;

        public DialogHandler(CountdownDialog dialog) {
            mReference = new WeakReference<>(dialog);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // The base dispatch runs first; if the dialog has already been collected, the message
            // is dropped.
            super.dispatchMessage(msg);

            CountdownDialog dialog = mReference.get();
            if (dialog == null) {
                return;
            }
            switch (msg.what) {
                case REFRESH:
                    dialog.refreshCountdownTips();
                    break;
                case DISMISS:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }


}
