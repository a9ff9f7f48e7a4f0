package com.ixsatro.mobile.video.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;

/**
 * Pages opened for customer service (their "xa_tunnel" says so) get the user's id, name and
 * avatar on their url, so the service sees who asks.
 */
public class CustomerServiceUtils {

    public static final String TUNNEL_CUSTOMER_SERVICE = "customer_service";

    public static boolean isCustomerService(String xaTunnel) {
        // Both the constant and "kefu" count as the customer-service tunnel.
        return TUNNEL_CUSTOMER_SERVICE.equals(xaTunnel) || "kefu".equals(xaTunnel);
    }

    public static String adapterUri(String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty url is returned unchanged.
            return url;
        }
        SSPreference pref = SSPreference.getInstance();
        Uri.Builder builder = Uri.parse(url).buildUpon();
        appendIfAbsent(builder, url, "uid", pref.getUserId());
        appendIfAbsent(builder, url, "nickName", pref.getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        appendIfAbsent(builder, url, "avatar", pref.getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
        // appendQueryParameter encodes each value, so names with spaces or '&' stay intact.
        return builder.build().toString();
    }

    private static void appendIfAbsent(Uri.Builder builder, String url, String key, String value) {
        // Empty values are skipped. A key already on the original url is kept as it is and never
        // duplicated.
        if (!TextUtils.isEmpty(value) && Uri.parse(url).getQueryParameter(key) == null) {
            builder.appendQueryParameter(key, value);
        }
    }
}
