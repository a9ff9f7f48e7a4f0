package org.velreren.android.pingback.internal.sender;

import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * Result of one request of a sender.
 */
public interface SenderCallback {

    void onSuccess(List<Pingback> pingbackList);

    void onFailure(List<Pingback> pingbackList, Exception ex);
}
