/*
 * Hands out page tab start IDs from a counter: the first call returns 0, then 1, 2 and so on for
 * the lifetime of this instance.
 */
package com.ixsatro.mobile.video.init.peimpl;

import com.ixsatro.businessui.lib.host.PEDemandBaseContract;

public class PEDemandBaseImpl implements PEDemandBaseContract {

    private int startId = 0;

    @Override
    public int getPageTabStartId() {
        return startId++;
    }
}
