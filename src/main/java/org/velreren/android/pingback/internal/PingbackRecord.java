package org.velreren.android.pingback.internal;

/**
 * Entry of the scheduler's record set of pingbacks handled in this process.
 */
public final class PingbackRecord {
}
