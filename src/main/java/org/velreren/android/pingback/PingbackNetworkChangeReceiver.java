package org.velreren.android.pingback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.velreren.android.pingback.internal.utils.PingbackNetworkUtils;

/**
 * When the network comes back, the stored pingbacks of the default manager are sent.
 */
final class PingbackNetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is done while the network is still down.
        if (!PingbackNetworkUtils.isNetAvailable(context)) {
            return;
        }
        IPingbackManager manager = PingbackManagerFactory.getPingbackManager(PingbackManager.getDefaultBizKey());
        // Only the default biz key is handled, and only by a PingbackManagerInternal; 0 is passed
        // where ScheduleManager passes an alarm's trigger time.
        if (manager instanceof PingbackManagerInternal) {
            ((PingbackManagerInternal) manager).handlePingbackScheduled(0);
        }
    }
}
