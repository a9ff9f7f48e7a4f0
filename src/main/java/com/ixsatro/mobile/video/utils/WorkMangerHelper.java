/*
 * Picks a navigation step from how long ago a millisecond timestamp was recorded. Past half an
 * hour it either resets MainActivity's tab or relaunches StartActivity. Past one minute it brings
 * any other activity back to MainActivity.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.StartActivity;

public class WorkMangerHelper {
    /**
     * Both thresholds are in seconds: HALF_HOUR is 1800 and FIVE_MINUTE is 60.
     */
    public static final long HALF_HOUR = 30 * 60;
    public static final long FIVE_MINUTE = 1 * 60;
    public static final String type_half_hour = "type_half_hour";
    public static final String type_one_hour = "type_one_hour";

    /**
     * An accumulator of 0 turns off both branches. Elapsed milliseconds are divided by 1000 with
     * truncation, so 1800999 ms gives 1800 and fails the half-hour test, while 120000 ms gives 120
     * and takes the refresh branch.
     */
    public static void checkValadateTime(Context context, long current, long accumulator) {
        if (accumulator != 0 && (((current - accumulator) / 1000) > HALF_HOUR)) {//30分钟
            //回到首页
            if (context instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) context;
                // Inside MainActivity, only tab index 4 is switched back to rb_1; other tabs stay
                // as they are.
                if (mainActivity.checkIndex == 4) {
                    mainActivity.changeCheckStatus(R.id.rb_1);
                }
            } else {
                // Any other context, activity or not, restarts StartActivity; NEW_TASK lets a
                // non-activity context start it.
                Intent intent = new Intent(context, StartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", type_one_hour);
                context.startActivity(intent);
            }

        } else if (accumulator != 0 && (((current - accumulator) / 1000) > FIVE_MINUTE)) {
            //刷新首页
            if (context instanceof Activity && !(context instanceof MainActivity)) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("is_from", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
