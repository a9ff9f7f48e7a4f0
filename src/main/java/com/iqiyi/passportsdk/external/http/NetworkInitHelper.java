package com.iqiyi.passportsdk.external.http;

import com.iqiyi.passportsdk.http.PBHttpProxy;
import com.iqiyi.passportsdk.internal.ClientDelegate;

/**
 * Makes sure the passport SDK can send requests even before the host's init set its proxy.
 */
public final class NetworkInitHelper {

    private NetworkInitHelper() {
    }

    public static void ensureInit() {
        // Installs PBHttpProxy only when no proxy is set, so a proxy the host set earlier is kept
        // and a second call does nothing.
        if (ClientDelegate.getInstance().getHttpProxy() == null) {
            ClientDelegate.getInstance().setHttpProxy(new PBHttpProxy());
        }
    }
}
