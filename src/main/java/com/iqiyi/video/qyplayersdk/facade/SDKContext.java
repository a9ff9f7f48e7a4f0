/*
 * Process-wide static store for the SDK: the application context, the start-up config and the
 * ad-data and player-data providers. Setters are plain static assignments and getters read them
 * back. getDfp returns "" and getMicroUserInfo returns null when no data API was registered. When
 * no context was bound, bindContext and getAppContext fall back to finding the current Application
 * through Android's hidden ActivityThread class by reflection.
 */
package com.iqiyi.video.qyplayersdk.facade;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.video.qyplayersdk.cupid.model.IQYPlayerAdDataProvider;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

public class SDKContext {
    /**
     * Assigned by bindContext and by getSystemContext, and assignable by any caller because it is
     * public.
     */
    public static Context sAppContext;

    private static IQYPlayerAdDataProvider sMIQYPlayerAdDataProvider;
    private static IQYPlayerDataApi sIQYPlayerDataApi;

    private static IQPlayerInitConfig config;

    private SDKContext() {
    }

    public static void bindContext(Context context) {
        if (context == null) {
            PlayerSdkLog.w("QyContext", "bindContext param context is null, just ignore");
            bindSystemContext();
        } else {
            // Stores the application-level context when the given one has it, otherwise the given
            // context itself.
            Context ctx = context.getApplicationContext();
            sAppContext = ctx != null ? ctx : context;
        }
    }

    public static Context getAppContext() {

        if (null == sAppContext) {
            DebugLog.w("QyContext", "QYContext#bindContext not called by app, use system context fallback");
            bindSystemContext();
        }
        return sAppContext;
    }

    /**
     * Locks the class together with getSystemContext, so concurrent fallbacks cannot both run the
     * reflective lookup; the early return skips it once a context is set.
     */
    private static synchronized void bindSystemContext() {
        if (null != sAppContext) {
            DebugLog.v("QyContext", "QyContext#sAppContext has initialized");
            return;
        }

        DebugLog.w("QyContext", "try init QyContext#sAppContext by reflect ActivityThread");
        // Below API 18, a call from a non-main thread posts the lookup to the front of the main
        // looper's queue and returns at once. In that case sAppContext can still be null when
        // getAppContext returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    getSystemContext();
                }
            });
        } else {
            getSystemContext();
        }
    }

    /**
     * Calls ActivityThread.currentActivityThread() and then getApplication() through reflection. A
     * null Application leaves sAppContext as it was, and any reflective failure is logged and
     * yields null.
     */
    private static synchronized Context getSystemContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThread.getDeclaredMethod(
                    "currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object o = currentActivityThread.invoke(null);
            Method getApplication = activityThread.getDeclaredMethod("getApplication");
            getApplication.setAccessible(true);
            Application app = (Application) getApplication.invoke(o);
            if (null != app) {
                DebugLog.d("QyContext", "getSystemContext() success from ActivityThread");
                sAppContext = app;
            }
            return app;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return null;
    }

    public static String getDfp() {
        if (sIQYPlayerDataApi != null) {
            return sIQYPlayerDataApi.getDfp();
        }
        return "";
    }

    public static MctoPlayerUserInfo getMicroUserInfo() {
        if (sIQYPlayerDataApi != null) {
            return sIQYPlayerDataApi.getSportsPlayerUserInfo();
        }
        return null;
    }

    public static boolean isMiniMode() {
        return false;
    }

    public static void setIADDataModel(IQYPlayerAdDataProvider dataProvider) {
        sMIQYPlayerAdDataProvider = dataProvider;
    }

    public static void setIQYPlayerDataApi(IQYPlayerDataApi iqyPlayerDataApi) {
        sIQYPlayerDataApi = iqyPlayerDataApi;
    }

    public static IQYPlayerAdDataProvider getMIQYPlayerAdDataProvider() {
        return sMIQYPlayerAdDataProvider;
    }

    /**
     * Requires initConfig to have run first, since it dereferences the stored config.
     */
    public static String getPlatFormCode() {
        return config.getPlatformCode();
    }

    public static void initConfig(IQPlayerInitConfig config) {
        SDKContext.config = config;
    }
}
