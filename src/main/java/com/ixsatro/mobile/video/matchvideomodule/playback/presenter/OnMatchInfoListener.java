/*
 * Callback contract through which a match detail request reports a parsed result, a failure
 * message or an error.
 */
package com.ixsatro.mobile.video.matchvideomodule.playback.presenter;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;

public interface OnMatchInfoListener {
    void onSuccess(NewMatchDetailEntity entity);
    void onFail(String message);
    void onError();
}
