package com.norvabex.ads.internal.net;

/**
 * This is a simple holder for a string pair. The prefix argument is ignored and not stored.
 */
final class KeyValue {
    /**
     * The key for this tuple.
     */
    public String key;

    /**
     * The value for this tuple.
     */
    public String value;

    /**
     * Class &quot;key, value&quot; constructor. The prefix is not used.
     *
     * @param key
     *            tuple key
     * @param value
     *            tuple value
     */
    public KeyValue(String prefix, String key, String value) {
        this.key = key;
        this.value = value;
    }
}
