package com.velreren.baselib.privacy.permission;

import android.location.Location;

/**
 * Result of a location request: whether a location came, why (or from where), and the location.
 */
public interface LocationCallback {

    /**
     * Success false may still carry a message; the location may be null.
     */
    void onResult(boolean success, String message, Location location);
}
