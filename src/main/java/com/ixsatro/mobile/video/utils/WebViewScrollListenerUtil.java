/*
 * Debounces WebView scroll callbacks into EventBus messages. Every scroll change posts
 * "list_scroll_ing", and "list_scroll_end" is posted once no change has come in for
 * SCROLL_STOP_DELAY milliseconds. The stop runnable runs on the main looper.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.config.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class WebViewScrollListenerUtil {

    private boolean isScrolling = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    public static final String TAG = "WebViewScrollListenerUtil";

    private static final int SCROLL_STOP_DELAY = 100;

    private Activity context;

    private Runnable scrollStoppedRunnable = new Runnable() {
        @Override
        public void run() {
            // Resetting the flag lets the next change log a new scroll start.
            isScrolling = false;
            Logcat.d("webview滑动===","onScrollChanged onScrollStopped");
            EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
        }
    };
    public void onScrollChanged(int currentY) {
        try{
            // Cancelling the pending stop and posting it again restarts the 100 ms window. Changes
            // at 0, 40 and 80 ms produce a single "list_scroll_end" at about 180 ms.
            handler.removeCallbacks(scrollStoppedRunnable);
            if (!isScrolling) {
                isScrolling = true;
                Logcat.d("webview滑动===","onScrollChanged onScrollStarted");
            }
            EventBus.getDefault().post(new MessageEvent("list_scroll_ing", 0));
            Logcat.d("webview滑动===","onScrollChanged onScrolling");

            handler.postDelayed(scrollStoppedRunnable, SCROLL_STOP_DELAY);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
