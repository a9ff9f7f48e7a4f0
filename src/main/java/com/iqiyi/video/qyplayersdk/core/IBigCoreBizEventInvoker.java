package com.iqiyi.video.qyplayersdk.core;

/**
 * Lets the host take part in the big core's decisions.
 */
public interface IBigCoreBizEventInvoker {
    /**
     * Whether the core should stay awake when its surface goes away.
     */
    boolean checkInterruptSleep();
}
