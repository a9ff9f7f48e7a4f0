package org.velreren.android.pingback.internal.db;

import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * Result of storing pingbacks on the store's thread.
 */
public interface DbSaveOrUpdateCallback {

    /**
     * Called on the store's thread, not the caller's.
     */
    void onSuccess(List<Pingback> pingbacks);

    /**
     * Receives the whole list, even when part of it was stored.
     */
    void onFailure(List<Pingback> pingbacks, String error);
}
