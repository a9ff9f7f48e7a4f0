package com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils;

import com.ixsatro.mobile.video.FirstModule.newhome.utils.TYHomeTaskUtils;

/**
 * The once-a-second task of the pages that show the watch-task progress (home, topic, lottery,
 * forward page). It ticks like TYHomeTaskUtils but is a timer of its own, because the feed player
 * holds TYHomeTaskUtils' single listener at the same time.
 */
public class TYRecTaskUtils extends TYHomeTaskUtils {

    private static volatile TYRecTaskUtils singleton = null;

    /**
     * Double-checked locking: the field is volatile so another thread never sees a half-built
     * instance, and the lock is taken only on the first calls.
     */
    public static TYRecTaskUtils shared() {
        if (singleton == null) {
            synchronized (TYRecTaskUtils.class) {
                if (singleton == null) {
                    singleton = new TYRecTaskUtils();
                }
            }
        }
        return singleton;
    }

    public interface SecListener extends TYHomeTaskUtils.SecListener {
    }
}
