package com.iqiyi.passportsdk.utils;

import com.iqiyi.psdk.base.utils.PBPingback;

/**
 * Pingbacks of the account pages: everything of {@link PBPingback} plus results appended to a
 * page's click.
 */
public class PassportPingback extends PBPingback {

    /** A click pingback on {@code rpage} whose seat is the given result code. */
    public static void append(String rpage, String code) {
        // All results share the name "result"; only rpage and code vary.
        appendClickPingback(rpage, false, "result", code);
    }
}
