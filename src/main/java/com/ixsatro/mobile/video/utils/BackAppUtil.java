/*
 * Keeps a task id in a static field and asks ActivityManager to bring that task to the front;
 * setAppTaskId must be called first, or the default id 0 is used.
 */
package com.ixsatro.mobile.video.utils;

import android.app.ActivityManager;
import android.content.Context;

public class BackAppUtil {
    private static int mAppTaskId;
    public static void setAppTaskId(int appTaskId){
        mAppTaskId = appTaskId;
    }

    public static void moveTaskToFront(Context context){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        am.moveTaskToFront(mAppTaskId, 0);
    }
}
