package org.velreren.video.router.router;

import org.velreren.video.router.intent.QYIntent;

/**
 * Told whether a route was opened.
 */
public interface IRouteCallBack {
    void onSuccess(QYIntent intent);

    /**
     * The reason is short text, and intent may be null when the caller passed none.
     */
    void onFail(QYIntent intent, String reason);
}
