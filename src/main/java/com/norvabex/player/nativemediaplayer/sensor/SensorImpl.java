/*
 * Wraps a tracker object created by reflection from a class in the app's own APK, chosen by name
 * and built through its static createFromContext(Context). Each method looks up the tracker method
 * by name on every call and invokes it. Exceptions are caught and printed, so callers see false or
 * nothing, and when no tracker was created every call does nothing.
 */
package com.norvabex.player.nativemediaplayer.sensor;

import android.content.Context;
import android.util.Log;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Method;

public class SensorImpl {
    /**
     * Stays null when loading or creation fails.
     */
    private Object tracker = null;

    public SensorImpl(Context context, String className) {
        try {
            String pkg = context.getPackageName();
            String apkpath = context.getPackageManager()
                                    .getApplicationInfo(pkg, 0).sourceDir;
            // Loads from the app's installed APK path, with the app's class loader as parent.
            PathClassLoader pathLoader = new PathClassLoader(apkpath,
                    context.getClassLoader());

            Class cl = pathLoader.loadClass(className);

            // getDeclaredMethod finds only methods declared on that class itself; setAccessible
            // lets a non-public one be called.
            Method createFromContext = cl.getDeclaredMethod("createFromContext",
                    new Class[] { Context.class });
            createFromContext.setAccessible(true);

            // For a static method, invoke ignores its first argument.
            tracker = createFromContext.invoke(cl, new Object[] { context });
        } catch (Exception e) {
            tracker = null;
            Log.d("CLog", "Load cardboard.jar failed, can not use sensor...");
        }
    }

    public boolean startTracking() {
        if (null != tracker) {
            try {
                // The lookup uses the tracker's runtime class and skips setAccessible, so an
                // inherited or inaccessible method makes this return false.
                Method startTracking = tracker.getClass().getDeclaredMethod("startTracking", new Class[] {});
                startTracking.invoke(tracker, new Object[] {});
                return true;
            } catch (Exception e) {
                 e.printStackTrace();
               return false;
            }
        }
        
        return false;
    }

    public boolean stopTracking() {
        if (null != tracker) {
            try {
                Method stopTracking = tracker.getClass().getDeclaredMethod("stopTracking", new Class[] {});
                stopTracking.invoke(tracker, new Object[] {});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public void resetTracker() {
        if (null != tracker) {
            try {
                Method stopTracking = tracker.getClass().getDeclaredMethod("resetTracker", new Class[] {});
                stopTracking.invoke(tracker, new Object[] {});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the caller's array from the given offset; a failure is only printed, with no signal to
     * the caller.
     */
    public void getLastHeadView(float[] headview, int headViewOffSet) {
        if (null != tracker) {
            try {
                Method getLastHeadView = tracker.getClass().getDeclaredMethod("getLastHeadView",
                        new Class[] { float[].class, int.class });
                getLastHeadView.invoke(tracker, new Object[] { headview, headViewOffSet });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
