/*
 * Single-method callback for work tied to a play call having executed.
 */
package com.ixsatro.businessui.lib.components.player;

public interface IPEAfterDoPlayTask {
    void onDoPlayExecuted();
}
