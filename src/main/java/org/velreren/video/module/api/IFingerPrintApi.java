package org.velreren.video.module.api;

import org.velreren.video.module.icommunication.Callback;

/**
 * API of the device-fingerprint module ("fingerprint" in the module manager).
 */
public interface IFingerPrintApi {

    /** The cached fingerprint; a request is started (and the callback told) when it is missing or old. */
    String getCachedDfpOrDoRequest(Callback<String> callback);

    /** The cached fingerprint, or "" when none is cached. */
    String getCachedDfp();
}
