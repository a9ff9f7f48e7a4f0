package org.velreren.android.pingback;

/**
 * Builds the object to send for a biz key, and is recycled once it has been handed on.
 */
public interface PingbackAssembler<T> {

    T assemble(String bizKey);

    void recycle();
}
