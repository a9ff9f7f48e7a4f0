/*
 * Stand-in for the China Mobile one-tap login SDK's result listener (an outside SDK no registry
 * serves).
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
