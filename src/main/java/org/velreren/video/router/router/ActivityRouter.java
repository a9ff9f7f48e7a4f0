package org.velreren.video.router.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.velreren.video.router.dynamic.AbsDynamicRouter;
import org.velreren.video.router.exception.RouteNotFoundException;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryJsonUtil;
import org.velreren.video.router.utils.APMUtils;
import org.velreren.video.router.utils.LogUtils;
import org.velreren.video.router.view.TransitionActivity;

/**
 * Opens screens by route: an address ("iqiyi://router/passport/lite") or a registry json
 * ({"biz_id":..,"biz_params":{"biz_sub_id":..,"biz_params":"k=v&.."}}). The modules' route
 * tables (RouterTableInitializer&lt;Module&gt;) are loaded on first use.
 */
public final class ActivityRouter {
    public static final String DEFAULT_SCHEME = "iqiyi";
    private static final String TAG = "ActivityRouter";
    /** The modules whose route tables are loaded. */
    private static final String[] MODULES = {"QYPassportBaseUI"};
    private static final String INITIALIZER_PREFIX = "org.velreren.video.router.RouterTableInitializer";

    private static volatile ActivityRouter sInstance;
    private volatile AbsDynamicRouter mDynamicRouter;

    private ActivityRouter() {
        for (String module : MODULES) {
            try {
                // Needs a public no-arg constructor. A missing class, or one that is not an
                // initializer, is only logged, and that module's routes then stay unknown.
                Object o = Class.forName(INITIALIZER_PREFIX + module).newInstance();
                RouteControlCenter.getInstance().addInitializer((IRouterTableInitializer) o);
            } catch (Exception e) {
                LogUtils.e(TAG, "no route table of " + module + ": " + e);
            }
        }
    }

    public static ActivityRouter getInstance() {
        // Double-checked locking relies on sInstance being volatile, so the tables are loaded
        // once, under the lock.
        if (sInstance == null) {
            synchronized (ActivityRouter.class) {
                if (sInstance == null) {
                    sInstance = new ActivityRouter();
                }
            }
        }
        return sInstance;
    }

    public void addRouterTableInitializer(IRouterTableInitializer initializer) {
        RouteControlCenter.getInstance().addInitializer(initializer);
    }

    public AbsDynamicRouter getDynamicRouter() {
        return mDynamicRouter;
    }

    public void setDynamicRouter(AbsDynamicRouter router) {
        mDynamicRouter = router;
    }

    /** Opens an address or a registry json; false when no screen is known for it. */
    public boolean start(Context context, String urlOrJson) {
        if (TextUtils.isEmpty(urlOrJson)) {
            return false;
        }
        // Trimmed so json with leading whitespace still counts as json.
        String s = urlOrJson.trim();
        if (s.startsWith("{")) {
            return startRegistry(context, s);
        }
        return start(context, new QYIntent(s), null);
    }

    public boolean start(Context context, QYIntent intent) {
        return start(context, intent, null);
    }

    public boolean start(Context context, QYIntent intent, IRouteCallBack callBack) {
        if (context == null || intent == null) {
            if (callBack != null) {
                callBack.onFail(intent, "no context or intent");
            }
            return false;
        }
        String className = RouteControlCenter.getInstance().getActivityClassName(intent.getUrl());
        if (className == null) {
            // The missing route is reported, not thrown, so callers only see false.
            APMUtils.reportBizException(new RouteNotFoundException("Route " + intent.getUrl() + " not found"), "start");
            if (callBack != null) {
                callBack.onFail(intent, "route not found");
            }
            return false;
        }
        Intent i = new Intent();
        i.setClassName(context, className);
        i.putExtras(intent.getExtras());
        if (intent.getData() != null) {
            i.setData(intent.getData());
        }
        int flags = intent.getFlags();
        // A start from a non-activity context needs NEW_TASK, or Android refuses it.
        if (!(context instanceof Activity)) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        if (flags != 0) {
            i.addFlags(flags);
        }
        try {
            // A result is requested only from an Activity. From other contexts the request code is
            // dropped and a plain start is done.
            if (intent.isStartForResult() && context instanceof Activity) {
                ((Activity) context).startActivityForResult(i, intent.getRequestCode());
            } else {
                context.startActivity(i);
            }
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "start " + intent + " failed: " + e);
            if (callBack != null) {
                callBack.onFail(intent, String.valueOf(e.getMessage()));
            }
            return false;
        }
        // Success means the start call returned, not that the screen is already shown.
        if (callBack != null) {
            callBack.onSuccess(intent);
        }
        return true;
    }

    /**
     * A registry json whose id the built-in table knows is opened; an unknown one goes to the
     * transition screen, which asks the server for it.
     */
    private boolean startRegistry(Context context, String json) {
        // Only the built-in table is tried here. An id it lacks goes to the transition screen with
        // its id and the raw json.
        QYIntent intent = RouteControlCenter.getInstance().getQYIntent(json);
        if (intent != null) {
            return start(context, intent, null);
        }
        RegistryBean bean = RegistryJsonUtil.parse(json);
        // Unparseable json or a null context returns false without any report.
        if (bean == null || context == null) {
            return false;
        }
        Intent i = new Intent(context, TransitionActivity.class);
        i.putExtra(TransitionActivity.PARAM_REGISTRY_ID, RouteControlCenter.registryId(bean));
        i.putExtra(TransitionActivity.PARAM_REGISTRY_JSON, json);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
        return true;
    }
}
