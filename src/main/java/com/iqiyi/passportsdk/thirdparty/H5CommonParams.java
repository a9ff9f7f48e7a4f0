package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.http.CommonParams;

/**
 * Common parameters for the account web pages, in the form the page's address takes them.
 */
public final class H5CommonParams {

    private H5CommonParams() {
    }

    /** The query part with the common parameters added. */
    public static String appendForPostDataH5(String params) {
        // A "?" is put in front so the text is treated as a query, then stripped below so the
        // result can serve as POST data. null counts as empty.
        String withCommon = CommonParams.appendParamsForH5("?" + (params == null ? "" : params));
        return withCommon.startsWith("?") ? withCommon.substring(1) : withCommon;
    }

    public static String appendForGetH5(String url) {
        // The URL is used whole; it may already carry a query.
        return CommonParams.appendParamsForH5(url);
    }
}
