/*
 * Runs a per-second SMS countdown on a Handler. Each MSG_SMS_PROCESS decrements count, reports the
 * remaining seconds to the UI and reposts itself one second later. When count reaches zero, the
 * next tick calls reCount and resets count to 60. MSG_SMS_FINISH cancels pending ticks and resets
 * at once. The UI is held weakly, and the loop starts only when a MSG_SMS_PROCESS is sent.
 */
package com.iqiyi.pui.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ReceiveSmsHandler extends Handler {
    public static final int MSG_SMS_PROCESS = 1;
    public static final int MSG_SMS_FINISH = 2;
    public static final int MSG_SMS_INTERVAL = 60;
    private WeakReference<IUI> uiRef;
    private int count = 60;

    public ReceiveSmsHandler(IUI ui) {
        this.uiRef = new WeakReference<>(ui);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SMS_PROCESS:
                // Starting from 60, the first tick shows 59 and the sixtieth shows 0. The
                // sixty-first takes the else branch and calls reCount.
                if (count > 0) {
                    // If the UI has been collected, no tick is reposted, so the loop stops with
                    // count left unreset.
                    if (uiRef.get() != null) {
                        uiRef.get().countDown(--count);
                        sendEmptyMessageDelayed(MSG_SMS_PROCESS, 1000);
                    }
                } else {
                    if (uiRef.get() != null) {
                        uiRef.get().reCount();
                    }
                    // The reset always restores 60, regardless of any earlier setCount value.
                    count = 60;
                }
                break;
            case MSG_SMS_FINISH:
                count = 60;
                // Dropping the queued tick stops countDown from firing after the finish.
                removeMessages(MSG_SMS_PROCESS);
                if (uiRef.get() != null) {
                    uiRef.get().reCount();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * The new value is read on the next MSG_SMS_PROCESS. Zero or a negative value sends that tick
     * straight to reCount.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public interface IUI {
        void reCount();

        void countDown(int seconds);
    }
}
