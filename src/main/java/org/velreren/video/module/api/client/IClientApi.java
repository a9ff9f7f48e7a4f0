package org.velreren.video.module.api.client;

import android.app.Activity;

/**
 * The host app's module ("qiyi_client") as the account pages use it.
 */
public interface IClientApi {
    /** Asks the user for the privacy permissions the app still needs (shown over [activity]). */
    void onVerifyPrivatePermission(Activity activity);
}
