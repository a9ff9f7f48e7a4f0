/*
 * Stand-in for the Umeng analytics and push SDK (com.umeng), an outside SDK that no registry serves:
 * only the members the app calls. No events are sent and no push channel is registered.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /** Custom events go nowhere: there is no analytics service. */
    public static void onEvent(Context context, String eventId) {
    }
}
