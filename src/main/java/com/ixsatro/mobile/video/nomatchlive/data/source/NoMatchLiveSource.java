/*
 * Declares the one call that loads no-match live details for an id, with the result delivered
 * through the given SSHandler.
 */
package com.ixsatro.mobile.video.nomatchlive.data.source;

import com.ixsatro.mobile.common.das.SSHandler;

public interface NoMatchLiveSource {
    void getNoMatchLiveInfo(SSHandler handler, String matchId);
}
