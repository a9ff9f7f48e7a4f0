/*
 * Single-method callback interface; implementers receive onAnimDone with no arguments.
 */
package com.ixsatro.mobile.video.HFJJListModule;

public interface IHomeHeaderListener {
    void onAnimDone();
}
