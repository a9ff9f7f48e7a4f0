/*
 * Int codes for a series' subscription state in TYSubscribeRepository: unknown, settled subscribed
 * or unsubscribed, a pending change in either direction, or unsupported when disabled.
 */
package com.ixsatro.business.repository;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TYSubscribeState {

    public static final int STATE_UNKOWN = 0;
    public static final int STATE_SUBSCRIBE = 1;
    public static final int STATE_UNSUBSCRIBE = 2;

    // subscrbing/unsubscribing
    public static final int STATE_SUBSCRIBE_ING = 3;
    public static final int STATE_UNSUBSCRIBE_ING = 4;

    // 不支持订阅
    public static final int STATE_UNSUPPORT = 5;
}
