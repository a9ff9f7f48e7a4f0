/*
 * Logs timestamps to logcat for app launch, page display and playback rate-change events, but only
 * while DEBUG is true. Start events log at once through logTiming. End events that take a View go
 * through repEnd, which waits for that view's next global layout pass before logging, so the end
 * time marks the first layout after the call. Page helpers prefix the tag with "PageShow ", and a
 * duration is read by subtracting a start time from the matching end time in the log.
 */
package com.ixsatro.mobile.video.utils;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public class APMStatisticManger {
    /**
     * Gates all logging and the listener registration in repEnd; as an uninitialized static
     * boolean it starts false.
     */
    private static boolean DEBUG;
    private static final String TAG = "APMStatisticManger";
    public static void launchStart(){
        logTiming("Launch","start");
    }
    public static void launchEndNoAD(View view){
        repEnd(view,"Launch","end no AD");
    }
    public static void launchEndAD(View view){
        repEnd(view,"Launch","end");
    }

    //直播间
    public static void livePageShowStart(){
        pageShowStart("LiveVideo");
    }
    public static void livePageShowEnd(View view){
        pageShowEnd(view,"LiveVideo");
    }


    //回播间
    public static void backPageShowStart(){
        pageShowStart("BackPlay");
    }
    public static void backPageShowEnd(View view){
        pageShowEnd(view,"BackPlay");
    }
    //视听播放页
    public static void vbShowStart(){
        pageShowStart("VerticalVideo");
    }
    public static void vbPageShowEnd(View view){
        pageShowEnd(view,"VerticalVideo");
    }
    //新闻详情
    public static void newsPageShowStart(){
        pageShowStart("NewsDetail");
    }
    public static void newsPageShowEnd(View view){
        pageShowEnd(view,"NewsDetail");
    }

    public static void liveRateChangeStart(){
        logTiming("liveRateChange","start");
    }
    public static void liveRateChangeEnd(){
        logTiming("liveRateChange","end");
    }
    public static void backRateChangeStart(){
        logTiming("backRateChange","start");
    }
    public static void backRateChangeEnd(){
        logTiming("backRateChange","end");
    }

    public static void pageShowStart(String className){
        logTiming("PageShow "+className,"start");
    }
    public static void pageShowEnd(View view, String className){
        final String tag = "PageShow "+className;
        final String desc = "end";
        repEnd(view, tag, desc);
    }

    /**
     * Does nothing when the view is null or DEBUG is off, so no listener is left attached in
     * release runs.
     */
    public static void repEnd(final View view, final String tag, final String desc) {
        if(view!=null&&DEBUG){
           view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
               @Override
               public void onGlobalLayout() {
                   // The listener removes itself before logging so it fires only once, on the
                   // first layout pass after registration.
                   view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                   logTiming(tag,desc);
               }
           });
        }
    }

    private static void logTiming(String t ,String d){
        if (DEBUG){
            // Example output: "PageShow LiveVideo desc end times 5234871"; elapsedRealtime counts
            // from boot including sleep, so start/end differences are not affected by wall-clock
            // changes.
            Log.d(TAG,t+" desc "+d+" times "+ SystemClock.elapsedRealtime());
        }
    }
}
