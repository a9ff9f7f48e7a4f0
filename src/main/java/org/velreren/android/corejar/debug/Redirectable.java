package org.velreren.android.corejar.debug;

/**
 * A place log lines can be redirected to, besides logcat.
 */
public interface Redirectable {

    /**
     * The tag may be null; content is already joined.
     */
    void print(String tag, String content);
}
