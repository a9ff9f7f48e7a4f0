/*
 * Checks the host of an H5 URL against the comma-separated domain allowlist held in
 * SSApplication.webWhiteList. An empty allowlist accepts every URL, while an empty URL is rejected
 * once a list exists.
 */
package com.ixsatro.mobile.video.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.ixsatro.mobile.video.SSApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WebWhiteUtils {

    /**
     * 判断h5地址是否有命中域名白名单
     */
    public static boolean checkHitWebWhite(String url){
        String temp = SSApplication.webWhiteList;
        if (TextUtils.isEmpty(temp)){
            return true;
        }
        List<String> tempList = Arrays.asList(temp.split(","));
        if (CommonUtils.isListEmpty(tempList)){
            return true;
        }
        if (TextUtils.isEmpty(url)){
            return false;
        }
        String decodeUri = url;
        //做一次decode
        if (!StringUtils.isUriEncoded(url)){
            decodeUri = Uri.decode(url);
        }
        for (int i = 0; i < tempList.size(); i++) {
            String domain = tempList.get(i);
            // Blank entries are skipped.
            if (!TextUtils.isEmpty(domain)){
                if (hostMatches(url, domain) || hostMatches(decodeUri, domain)){
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hostMatches(String url, String domain) {
        Uri uri = Uri.parse(url.trim());
        String authority = uri.getEncodedAuthority();
        String host = uri.getHost();
        // Rejects URLs with no host, with no authority, or with a backslash in the raw authority.
        if (TextUtils.isEmpty(host) || authority == null || authority.indexOf('\\') >= 0) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String d = domain.trim().toLowerCase(Locale.ROOT);
        // A leading dot is dropped, so ".example.com" and "example.com" act alike. The host must
        // equal the domain or end with "." plus the domain, so "video.example.com" matches but
        // "badexample.com" does not. An entry of just "." becomes empty and matches nothing.
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        return !d.isEmpty() && (host.equals(d) || host.endsWith("." + d));
    }

}
