/*
 * Callbacks for a sign-in prompt: one starts sign-in, the other closes the prompt.
 */
package com.ixsatro.mobile.video.exclusive.listener;

public interface IExclusiveSignStatusEventListener {
    void toSignIn();
    void toClose();
}
