package org.velreren.android.pingback;

/**
 * Registered by the host so that the first use of the pingback library can set it up on demand.
 */
public interface InitChecker {

    void ensureInit();
}
