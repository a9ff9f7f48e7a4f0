package com.iqiyi.video.qyplayersdk.player;

/**
 * Something that can be disposed once; after that it ignores further calls.
 */
public interface IDisposable {
    void dispose();

    /**
     * True from the first dispose on; any later dispose does nothing.
     */
    boolean isDisposed();
}
