/*
 * Looks for signs of runtime hooking frameworks in the current process and reports them as a
 * comma-joined list of numeric codes. collectHookFlags runs five independent probes: an
 * environment variable check, a stack-trace scan, a class lookup, a system property and a scan of
 * class loader dex paths. For each probe that fires it adds a code from 1 to 5, in that fixed
 * order. The class loader probe relies on classLoaderContains, which reads a loader's dex path
 * list by reflection.
 */
package device.info;

import android.content.Context;
import android.util.Log;

import com.velreren.security.fingerprint.utils.DfpDebugHelper;

import dalvik.system.BaseDexClassLoader;

import app.fingerprint.sdk.core.CodecUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HookDetector {

    public static String collectHookFlags(Context context) {
        List<String> flags = new ArrayList<>();
        boolean xposed = isXposedInEnv();
        boolean stackTrace = hasStackTraceHook();
        boolean xposedBridge = false;
        // Any failure, including a missing class, leaves this probe false.
        try {
            ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
            systemClassLoader.loadClass("de.robv.android.xposed.XposedBridge");
            xposedBridge = true;
        } catch (Throwable ignored) {
        }
        // Only the presence of the property matters, not its value.
        boolean vxp = System.getProperty("vxp") != null;
        boolean classLoader = hasXposedInClassLoader(context);

        // The debug record carries only the first four results; the class loader result is not
        // included.
        DfpDebugHelper.recordMsg("multi_black-" + xposed + ","
                + stackTrace + "," + xposedBridge + "," + vxp);


        if (xposed) {
            flags.add("1");
        }

        if (stackTrace) {
            flags.add("2");
        }

        if (xposedBridge) {
            flags.add("3");
        }

        if (vxp) {
            flags.add("4");
        }
        if (classLoader) {
            flags.add("5");
        }
        // When no probe fires, the flag list is empty.
        return CodecUtil.join(",", flags);
    }

    /**
     * 通过获取ClassLoader的具体特征，判断是否Hook了xposed
     */
    public static boolean hasXposedInClassLoader(Context ctx) {
        // Checks the system loader and its parent, then the loader of the context's class and its
        // parent, for a dex entry containing "XposedBridge.jar"; the first hit returns true.
        ClassLoader myClassLoader;
        ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
        if (classLoaderContains(systemClassLoader, "XposedBridge.jar") || classLoaderContains(systemClassLoader.getParent(), "XposedBridge.jar")) {
            return true;
        }
        myClassLoader = ctx.getClass().getClassLoader();
        if (classLoaderContains(myClassLoader, "XposedBridge.jar")) {
            return true;
        }
        // This null check guards the getParent call; classLoaderContains itself already treats a
        // null loader as false.
        if (myClassLoader == null) {
            return false;
        }
        return classLoaderContains(myClassLoader.getParent(), "XposedBridge.jar");
    }


    /**
     * 检查环境变量
     */
    public static boolean isXposedInEnv() {
        boolean ret = false;
        try {
            // getenv returns null when CLASSPATH is unset, and the resulting NullPointerException
            // leaves the result false.
            ret = System.getenv("CLASSPATH").contains("XposedBridge");
        } catch (NullPointerException ignored) {
        }
        return ret;
    }

    /**
     * 检查ClassLoader的特征
     */
    public static boolean classLoaderContains(ClassLoader cl, String pattern) {
        if (cl == null) {
            return false;
        }
        // Only loaders extending BaseDexClassLoader have the pathList field read below; any other
        // loader returns false.
        if (!(cl instanceof BaseDexClassLoader)) {
            return false;
        }
        try {
            Class<?> DexPathListCls = Class.forName("dalvik.system.DexPathList");
            Class<?> ElementCls = Class.forName("dalvik.system.DexPathList$Element");
            Method getFilename = ElementCls.getMethod("toString");
            Field dexElementsField = DexPathListCls.getDeclaredField("dexElements");
            dexElementsField.setAccessible(true);
            Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
            pathListField.setAccessible(true);
            // Reads the hidden pathList field, then its dexElements array, and matches each
            // element's toString text, which carries the file path, against the pattern as a
            // substring.
            Object[] dexElements = (Object[]) dexElementsField.get(pathListField.get(cl));
            for (Object ele : dexElements) {
                String filename = (String) getFilename.invoke(ele);
                if (filename != null && filename.contains(pattern)) {
                    return true;
                }
            }
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | NoSuchFieldException | ClassNotFoundException ie) {
            FpUtils.doNothing();
        } catch (Throwable ignored) {
        }
        // Every reflection or invocation failure falls through to this false.
        return false;
    }

    /**
     * StackTraceElement[] 特征匹配，检测Substrate和Xposed
     */

    public static boolean hasStackTraceHook() {
        boolean hooked = false;
        try {
            // Throwing and catching at once captures the current call stack for inspection.
            throw new Exception("blah");
        } catch (Exception e) {
            int zygoteInitCallCount = 0;
            // The whole stack is scanned even after a hit, so one call can log several messages.
            for (StackTraceElement s : e.getStackTrace()) {
                if (s.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    zygoteInitCallCount++;
                    // ZygoteInit normally appears once on the stack; a second frame from it is
                    // taken as a sign of Substrate.
                    if (zygoteInitCallCount == 2) {
                        Log.wtf("HookDetection", "Substrate is active on the device.");
                        hooked = true;
                    }
                }

                if (s.getClassName().equals("com.saurik.substrate.MS$2")
                        && s.getMethodName().equals("invoked")) {
                    Log.wtf("HookDetection", "A method on the stack trace has been hooked using Substrate.");
                    hooked = true;
                }

                if (s.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && s.getMethodName().equals("main")) {
                    Log.wtf("HookDetection", "Xposed is active on the device.");
                    hooked = true;
                }

                if (s.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && s.getMethodName().equals("handleHookedMethod")) {
                    Log.wtf("HookDetection", "A method on the stack trace has been hooked using Xposed.");
                    hooked = true;
                }
            }
        }
        return hooked;
    }
}
