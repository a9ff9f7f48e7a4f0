/*
 * Detects whether an activity's screen has a display cutout. On API 28 and later it asks the
 * window's root insets for cutout bounding rectangles. On older releases it tries a chain of
 * vendor-specific probes through reflection, system properties and a package-manager feature flag,
 * and returns true as soon as one probe reports a notch. The reflective probes swallow their
 * failures and yield false.
 */
package com.ixsatro.ui.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log

object PECutoutCompat {

    fun hasCutout(context: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = context.window.decorView
            // rootWindowInsets is null until the decor view is attached, so a call made before
            // that reaches the final false.
            val windowInsets = decorView.rootWindowInsets
            windowInsets?.let {
                val displayCutout = it.displayCutout
                if(null != displayCutout) {
                    val rects = displayCutout.boundingRects
                    // A cutout object with no bounding rectangles counts as no notch; one or more
                    // rectangles count as a notch.
                    return if (rects.isNullOrEmpty()) {
                        Log.e("TAG", "不是刘海屏")
                        false
                    } else {
                        Log.e("TAG", "刘海屏数量:" + rects!!.size)
                        true
                    }
                }
            }
            return false
        } else {
            // The || chain short-circuits, so later probes run only when the earlier ones return
            // false.
            val ret = hasNotchHW(context) || hasNotchXM(context) || hasNotchVV(context) || hasNotchOPPO(
                context
            )
            return ret
        }
    }

    /**
     * 华为刘海屏全面屏判断
     */
    private fun hasNotchHW(context: Context): Boolean {
        try {
            val clz = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            // The reflective result is cast to Boolean; any failure while loading the class,
            // looking up or invoking the method, or casting the result is caught, and the method
            // returns false.
            return clz.getMethod("hasNotchInScreen").invoke(clz) as Boolean
        } catch (e: ClassNotFoundException) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("test", "hasNotchInScreen Exception")
        } catch (throwable: Throwable) {
            return false
        }

        return false
    }

    /**
     * 小米刘海屏判断.
     */
    private fun hasNotchXM(context: Context): Boolean {
        try {
            val systemPropertiesClz = context.classLoader.loadClass("android.os.SystemProperties")
            val getIntMethod = systemPropertiesClz.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
            // Reads an integer system property through the hidden SystemProperties.getInt with a
            // default of 0; only the value 1 means a notch.
            val notchValue = getIntMethod.invoke(systemPropertiesClz, "ro.miui.notch", 0) as Int
            return notchValue == 1
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (throwable: Throwable) {
        }

        return false
    }

    /**
     * VIVO刘海屏判断.
     */
    private fun hasNotchVV(context: Context): Boolean {
        try {
            val ftFeatureUtilClz = context.classLoader.loadClass("android.util.FtFeature")
            val isFeatureSupportMethod = ftFeatureUtilClz.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            // Passes VIVO_NOTCH as the feature id to isFeatureSupport; a missing class or method
            // ends in false.
            return isFeatureSupportMethod.invoke(ftFeatureUtilClz, VIVO_NOTCH) as Boolean
        } catch (e: ClassNotFoundException) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("Notch", "hasNotchAtVivo Exception")
        } catch (throwable: Throwable) {
            return false
        }

        return false
    }

    /**
     * OPPO刘海屏判断.
     */
    private fun hasNotchOPPO(context: Activity): Boolean {
        // Needs no reflection: it asks the package manager whether the named system feature is
        // declared.
        return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    const val VIVO_FILLET = 0x00000008
    const val VIVO_NOTCH = 0x00000020
}
