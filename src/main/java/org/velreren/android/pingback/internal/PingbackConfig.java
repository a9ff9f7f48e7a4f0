package org.velreren.android.pingback.internal;

/**
 * Limits and intervals of the scheduler and the senders.
 */
public final class PingbackConfig {

    private PingbackConfig() {
    }

    /**
     * Delay of the start work after start(), in ms.
     */
    public static long getStartDelay() {
        // 5 * 1000 = 5000 ms.
        return 5 * 1000L;
    }

    /**
     * Interval of the sweeps that send what is left in the stores, in ms.
     */
    public static long getDbSweepDeliverInterval() {
        // 10 * 60 * 1000 = 600000 ms.
        return 10 * 60 * 1000L;
    }

    /**
     * How long a stored pingback is kept before it is dropped, in ms.
     */
    public static long getPingbackMaximumLifetime() {
        // 7 * 24 * 3600 is 604800 as an int, and the long 1000L turns the product long: 604800000
        // ms, or 7 days.
        return 7 * 24 * 3600 * 1000L;
    }

    public static int getMaxDbLoadLimitation() {
        return 200;
    }

    /**
     * Accumulated pingbacks are sent together once this many are waiting.
     */
    public static int getMaxAccumulateCount() {
        return 20;
    }

    public static int getMaxCountPerRequest() {
        return 50;
    }

    public static int getMaxBodySizeBytes() {
        // 64 * 1024 = 65536 bytes.
        return 64 * 1024;
    }
}
