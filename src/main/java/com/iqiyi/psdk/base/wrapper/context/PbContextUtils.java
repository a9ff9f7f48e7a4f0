/*
 * Keeps one application Context for the SDK in a static field. bindContext fills it from a
 * caller's context; with no context, or when getBackUpContext finds the cache empty, it asks the
 * running ActivityThread for its Application through reflection. getBackUpContext can therefore
 * still return null when reflection fails. The MAC and IMEI helpers do not read this cache; they
 * pass QyContext's own app context to QyContext.
 */
package com.iqiyi.psdk.base.wrapper.context;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.velreren.context.QyContext;

/**
 * 获取AppContext的封装，Context为空时通过ActivityThread反射获取
 */
public class PbContextUtils {
    /**
     * appContext,内部缓存
     */
    private static Context sAppContext;

    /**
     * 绑定Context
     *
     * @param context App context
     */
    public static void bindContext(Context context) {
        // Prefers the application context so the cache does not hold on to an Activity; the passed
        // context is kept only when getApplicationContext returns null.
        if (context != null) {
            Context temp = context.getApplicationContext();
            sAppContext = (temp != null) ? temp : context;
        } else {
            // With no context, below API 18 and off the main thread, the lookup is posted to the
            // front of the main looper instead of running here. sAppContext is then filled only
            // after that message runs, not by the time this call returns.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        getSystemContext();
                    }
                });
            } else {
                getSystemContext();
            }
        }
    }

    /**
     * 获取最新的Context
     *
     * @return 绑定的Context
     */
    public static Context getBackUpContext() {
        if (sAppContext == null) {
            getSystemContext();
        }
        return sAppContext;
    }

    private static synchronized Context getSystemContext() {
        try {
            Class<?> ActivityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = ActivityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object activityThreadObj = currentActivityThreadMethod.invoke(null);

            Method getApplicationMethod = ActivityThreadClass.getDeclaredMethod("getApplication");
            getApplicationMethod.setAccessible(true);
            Application application = (Application)getApplicationMethod.invoke(activityThreadObj);
            // A null Application, for example one not created yet, leaves the previous cache
            // untouched; every caught reflection error is logged and also yields null.
            if (application != null) {
                PBLog.d("QyContext", "getSystemContext() success from ActivityThread");
                sAppContext = application;
            }
            return application;
        } catch (ClassNotFoundException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (NoSuchMethodException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (IllegalAccessException e) {
            PBExceptionUtils.printStackTrace(e);
        } catch (InvocationTargetException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return null;
    }
    /**
     * get encode mac address
     */
    public static String getMacAddress(){
        return QyContext.getEncodedMacAddress(QyContext.getAppContext());
    }
    /**
     * get imei
     */
    public static String getImei(){
        return QyContext.getIMEI(QyContext.getAppContext());
    }
}
