package org.velreren.video.router.router;

import android.text.TextUtils;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryJsonUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The route tables: address to activity, registry id ("biz_id_sub_id") to route path, and the
 * registry ids the server added ("cloud").
 */
public final class RouteControlCenter {
    private static final RouteControlCenter INSTANCE = new RouteControlCenter();

    private final Map<String, String> mRouterTable = new ConcurrentHashMap<>();
    private final Map<String, String> mMappingTable = new ConcurrentHashMap<>();
    /**
     * Kept apart from the built-in mapping, so getQYIntent never reads server entries.
     */
    private final Map<String, String> mCloudMappingTable = new ConcurrentHashMap<>();

    private RouteControlCenter() {
    }

    public static RouteControlCenter getInstance() {
        return INSTANCE;
    }

    /**
     * The tables are filled at once. Adding the same initializer again just rewrites the same
     * entries.
     */
    public void addInitializer(IRouterTableInitializer initializer) {
        if (initializer != null) {
            initializer.initRouterTable(mRouterTable);
            initializer.initMappingTable(mMappingTable);
        }
    }

    /** Registry id to route path from the server (e.g. "103_510" -> "passport/lite"). */
    public void putCloudMapping(String registryId, String path) {
        // An empty id or path is ignored, since the map would also reject a null.
        if (!TextUtils.isEmpty(registryId) && !TextUtils.isEmpty(path)) {
            mCloudMappingTable.put(registryId, path);
        }
    }

    /** The activity class of an address (its query left aside), or null. */
    public String getActivityClassName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int q = url.indexOf('?');
        String base = q >= 0 ? url.substring(0, q) : url;
        return mRouterTable.get(base);
    }

    /** The route path of a registry id ("103_500"), from the built-in table. */
    public String getMappingPath(String registryId) {
        return registryId == null ? null : mMappingTable.get(registryId);
    }

    /** The intent of a registry json whose id only the server knows, or null. */
    public QYIntent getQYIntentFromCloud(String registryId, String json) {
        String path = registryId == null ? null : mCloudMappingTable.get(registryId);
        if (path == null) {
            return null;
        }
        return buildIntent(path, json);
    }

    /** The intent of a registry json by the built-in table, or null. */
    public QYIntent getQYIntent(String json) {
        // The id is read after the redirect params are converted, but the intent carries the
        // original json.
        RegistryBean bean = RegistryJsonUtil.parse(RegistryJsonUtil.convertRegistryJsonRedirectParams(json));
        if (bean == null) {
            return null;
        }
        String path = getMappingPath(registryId(bean));
        return path == null ? null : buildIntent(path, json);
    }

    public static String registryId(RegistryBean bean) {
        // For example, biz_id 103 and biz_sub_id 510 give "103_510".
        return bean.biz_id + "_" + bean.biz_sub_id;
    }

    private QYIntent buildIntent(String path, String json) {
        QYIntent intent = new QYIntent(ActivityRouter.DEFAULT_SCHEME + "://router/" + path);
        RegistryBean bean = RegistryJsonUtil.parse(json);
        if (bean != null) {
            for (Map.Entry<String, String> e : bean.bizParamsMap.entrySet()) {
                intent.withParams(e.getKey(), e.getValue());
            }
        }
        // The whole json is passed as well, under RegistryJsonUtil.KEY, after the biz params.
        intent.withParams(RegistryJsonUtil.KEY, json);
        return intent;
    }
}
