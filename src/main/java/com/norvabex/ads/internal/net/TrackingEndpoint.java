package com.norvabex.ads.internal.net;

import com.norvabex.ads.internal.common.AdsCommonUtils;

/**
 * All tracking event request will send to this url.
 */
public final class TrackingEndpoint {
    /**
     * The host label is built at class load from AdsCommonUtils.reverse2 applied to "tracker". The
     * field is public and mutable, so other code can reassign the endpoint.
     */
    public static String url = "http://msga.adserver." + AdsCommonUtils.reverse2("tracker") + ".example/scp2.gif";
}
