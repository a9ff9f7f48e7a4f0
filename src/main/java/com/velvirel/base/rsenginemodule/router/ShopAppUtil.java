/*
 * Opens external apps and web fallbacks for the router. openRealThirdApp fires an ACTION_VIEW
 * intent for a link. If starting it throws, it shows the backup link through openWenView, which
 * wraps a plain link as an h5 page URI and sends it back through RSRouter.jumpToWithUri.
 * doWithOpenThirdUrl first reads a JSON asset, whose path the router holds, and uses it to choose
 * between the app and the backup link by whether a configured package is installed.
 */
package com.velvirel.base.rsenginemodule.router;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopAppUtil {

    public static void openThirdApp(Context mContext, String url, String bakUrl) {
        try {
            openRealThirdApp(mContext, url, bakUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean doWithOpenThirdUrl(Context mContext, String url, String bakUrl) {
        // Each top-level key of the asset is a URL prefix that maps to an object with schema and
        // packageName. A missing or empty asset means no decision, so the method returns false.
        String jsonData = RSEngine.loadAssetJson(mContext, RSRouter.shared().getThirdAppConfigAssets());
        if (TextUtils.isEmpty(jsonData)) return false;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonData);
            if (TextUtils.isEmpty(url) || jsonObject.length() == 0) return false;

            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                JSONObject itJsonObject = jsonObject.optJSONObject(key);
                if (itJsonObject == null) continue;
                String schema = itJsonObject.optString("schema");
                String packageName = itJsonObject.optString("packageName");

                // The first entry in iteration order whose key prefixes url and which has both
                // fields decides. The method returns true whether the app or the backup link was
                // opened.
                if (!url.startsWith(key)) continue;
                if (TextUtils.isEmpty(schema) || TextUtils.isEmpty(packageName)) continue;
                if (checkPackage(mContext, packageName)) {
                    openRealThirdApp(mContext, url, bakUrl);
                } else {
                    openWenView(mContext, bakUrl);
                }
                return true;
            }
            return false;
        } catch (JSONException e) {
            // Malformed asset JSON surfaces as an unchecked exception instead of a false result.
            throw new RuntimeException(e);
        }
    }

    public static void openWenView(Context mContext, String link) {
        if (!TextUtils.isEmpty(link)) {
            // A plain link is wrapped in an h5 page URI so the router opens it; the link is
            // appended encoded, so its own query parameters stay inside the url parameter.
            if (!link.startsWith("xytynew://")) {
                link = "xytynew://event?page_key=h5&title=&url=" + Uri.encode(link);
            }
            RSRouter.shared().jumpToWithUri(mContext, link);
        }
    }

    public static void openRealThirdApp(Context mContext, String link) {
        openRealThirdApp(mContext, link, "");
    }

    public static void openRealThirdApp(Context mContext, String url, String bakUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            // Any start failure, such as no app handling the link, falls back to bakUrl when it is
            // non-empty. The two-argument overload passes "", so it has no fallback.
            e.printStackTrace();
            if (bakUrl != null && !"".equals(bakUrl))
                openWenView(mContext, bakUrl);
        }

    }

    public static boolean checkPackage(Context mContext, String mPackageName) {
        if (mPackageName == null || "".equals(mPackageName))
            return false;
        try {
            // The lookup alone is the test: the package counts as present unless the package
            // manager throws NameNotFoundException.
            mContext.getPackageManager().getApplicationInfo(mPackageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
