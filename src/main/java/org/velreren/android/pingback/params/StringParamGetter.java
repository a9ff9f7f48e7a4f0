package org.velreren.android.pingback.params;

/**
 * A parameter whose value is read when the pingback is built.
 */
public interface StringParamGetter {

    String get();
}
