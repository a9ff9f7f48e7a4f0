/*
 * Screen helpers for Android that read display metrics, convert between design, dp, sp and pixel
 * units, detect system bars, cutouts and orientation, and set window flags and requested
 * orientation on an Activity. Most size values come from either the resources' DisplayMetrics or
 * the default Display's real size, and these can differ by the height of the system bars. The
 * design scalers turn a value drawn for a 750, 375 or 667 pixel wide layout into device pixels by
 * multiplying it by the live screen width or height. Many members take a nullable Context, but
 * several reach it through "!!" and throw when it is null, while others return 0 or false instead.
 */
package com.ixsatro.base.lib.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.Surface
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

object PEScreenUtils {
    /**
     * Returns the resources' metrics, which describe the app's own display area and can be smaller
     * than the physical panel that getMetricsCompat reads; a null ctx gives null.
     */
    private fun getDisplayMetrics(ctx: Context?): DisplayMetrics? {
        return if (ctx == null) {
            null
        } else ctx.resources.displayMetrics
    }

    /**
     * 以750设计宽度换算为实际像素
     *
     * @param pxv 设计稿数值
     * @param ctx Context
     * @return 实际像素
     */
    fun getScreenValue(pxv: Int, ctx: Context?): Int {
        // Scales a design value from a 750-wide layout to the current width, e.g. pxv 100 on a
        // 1080-wide screen gives round(100 * 1080 / 750) = 144; a null ctx throws through
        // getScreenWidth.
        return Math.round((pxv + 0.0f) * getScreenWidth(ctx?.applicationContext) / 750.0f)
    }

    /**
     * Like getScreenValue but scales by the shorter of width and height, so the result does not
     * change with rotation: on 1080x2340 or 2340x1080, pxv 100 gives 144.
     */
    fun getScreenValueToDanmu(pxv: Int, ctx: Context?): Int {
        return Math.round((pxv + 0.0f) * getScreenWidth(ctx?.applicationContext)
            .coerceAtMost(getScreenHeight(ctx?.applicationContext)) / 750.0f)
    }

    /**
     * 获取手机屏幕密度Dpi
     *
     * @param ctx Context
     * @return 设备Dpi
     */
    fun getScreenDpi(ctx: Context?): Float {
        val displayMetrics = getDisplayMetrics(ctx)
        // ctx must be non-null here, since "!!" throws on the null that getDisplayMetrics returns
        // for it.
        return displayMetrics!!.densityDpi.toFloat()
    }

    /**
     * 获取手机屏幕密度
     *
     * @param ctx Context
     * @return 设备密度
     */
    fun getScreenDensity(ctx: Context?): Float {
        val displayMetrics = getDisplayMetrics(ctx)
        return displayMetrics!!.density
    }

    /**
     * 获取手机屏幕密度dpi
     *
     * @param ctx Context
     * @return 设备密度
     */
    fun getScreenDensityDpi(ctx: Context?): String {
        val displayMetrics = getDisplayMetrics(ctx)
        // Same densityDpi as getScreenDpi, returned as text, e.g. "440".
        return displayMetrics!!.densityDpi.toString()
    }

    fun getScreenScaledDensity(ctx: Context?): Float {
        val displayMetrics = getDisplayMetrics(ctx)
        // scaledDensity includes the user's font size setting, so sp conversions follow it while
        // dp conversions do not.
        return displayMetrics!!.scaledDensity
    }

    /**
     * 获取Activity屏幕宽度
     *
     * @param ctx Context
     * @return 屏幕宽度（px）
     */
    fun getScreenWidth(ctx: Context?): Int {
        val displayMetrics = getDisplayMetrics(ctx)
        // Unlike getScreenHeight, a null ctx throws here instead of giving 0.
        return displayMetrics!!.widthPixels
    }

    /**
     * 获取手机屏幕高度
     *
     * @param ctx Context
     * @return 屏幕高度（px）
     */
    fun getScreenHeight(ctx: Context?): Int {
        val dm = getDisplayMetrics(ctx)
        // Returns 0 for a null ctx, so callers that divide by this height need to check for it.
        return dm?.heightPixels ?:0
    }

    /**
     * 获取包含虚拟键的屏幕宽度
     */
    fun getWidthRealTime(context: Context?): Int {
        // 屏幕实际宽度（像素个数）
        var width = 0
        // The metrics stay at their zero default if getMetricsCompat cannot reach a display, so
        // the result is 0 in that case.
        val dm = DisplayMetrics()
        getMetricsCompat(context, dm)
        width = dm.widthPixels
        return width
    }

    /**
     * 获取包含虚拟键的屏幕高度
     */
    fun getHeightRealTime(context: Context?): Int {
        // 屏幕实际高度（像素个数）
        var height = 0
        val dm = DisplayMetrics()
        getMetricsCompat(context, dm)
        height = dm.heightPixels
        return height
    }

    /**
     * Fills dm with the real metrics of the default display, which include the system decorations
     * on API 17 and up, and with the app-area metrics below that; dm stays unchanged when context
     * is null or the window service fails.
     */
    private fun getMetricsCompat(context: Context?, dm: DisplayMetrics) {
        if (context != null) {
            var display: Display? = null
            try {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                display = windowManager.defaultDisplay
            } catch (e: Exception) {
                PEExceptionUtils.printStackTrace(e)
            }
            if (display != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    try {
                        // A RuntimeException here is logged and leaves dm as it was, so the caller
                        // may read zeros.
                        display.getRealMetrics(dm)
                    } catch (e: RuntimeException) {
                        PEExceptionUtils.printStackTrace(e)
                    }
                } else {
                    display.getMetrics(dm)
                }
            }
        }
    }


    /**
     * dp 转换成像素
     */
    fun dip2px(ctx: Context?, dip: Int): Int {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 10 dp at density 2.75
        // gives int(27.5 + 0.5) = 28.
        val scale = getScreenDensity(ctx)
        return (dip * scale + 0.5f).toInt()
    }

    fun getPxValue(dip: Int, ctx: Context?): Int {
        val scale = getScreenDensity(ctx)
        // dip / 2 is integer division done before scaling, e.g. dip 5 at density 3 gives 2 * 3 =
        // 6.
        return (dip / 2 * scale).toInt()
    }

    fun dip2px(ctx: Context?, dip: Float): Int {
        val scale = getScreenDensity(ctx)
        return (dip * scale + 0.5f).toInt()
    }

    fun px2dip(ctx: Context?, px: Float): Int {
        val scale = getScreenDensity(ctx)
        return (px / scale + 0.5f).toInt()
    }

    fun px2dipF(ctx: Context?, px: Float): Float {
        val scale = getScreenDensity(ctx)
        // Keeps the +0.5 rounding offset in the Float result without truncating, e.g. px 30 at
        // density 3 gives 10.5.
        return px / scale + 0.5f
    }

    fun px2sp(ctx: Context?, px: Float): Int {
        val scale = getScreenScaledDensity(ctx)
        return (px / scale + 0.5f).toInt()
    }

    /**
     * 将 SP 转换成像素(主要是字体)
     * @param ctx
     * @param sp
     * @return
     */
    fun sp2px(ctx: Context?, sp: Int): Int {
        // Rounds to nearest like dip2px, e.g. 14 sp at scaledDensity 3.3 gives int(46.2 + 0.5) =
        // 46.
        val fontScale = getScreenScaledDensity(ctx)
        return (sp * fontScale + 0.5f).toInt()
    }

    /**
     * 设置是否显示状态栏
     * @param activity
     * @param isDisplay
     */
    fun setDisplayStatusBar(activity: Activity, isDisplay: Boolean) {
        val window = activity.window
        val attr = window.attributes
        if (!isDisplay) {
            // Setting FLAG_FULLSCREEN hides the status bar, so isDisplay = false hides it and true
            // shows it again. The attributes must be assigned back to the window for the change to
            // apply.
            attr.flags = attr.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        } else {
            // Clears only the fullscreen bit and keeps all other window flags as they were.
            attr.flags = attr.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        }
        window.attributes = attr
    }

    fun getStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0
        try {
            // First tries the internal dimen class by reflection; any failure there is swallowed
            // and leaves the height at 0 for the fallback below.
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val obj = clazz.newInstance()
            val res_Id = clazz.getField("status_bar_height")[obj].toString().toInt()
            statusBarHeight = context.resources.getDimensionPixelSize(res_Id)
        } catch (e: Exception) {
        }
        // Falls back to looking up the public "status_bar_height" dimen by name; if neither path
        // finds it the result is 0.
        if (statusBarHeight <= 0) {
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }
        }
        return statusBarHeight
    }

    /**
     * 根据屏幕的宽度和图片宽高比获取图片的宽高 (高宽比)
     *
     * @param context
     * @return
     */
    fun getLayoutParams(context: Context?, layoutParams: ViewGroup.LayoutParams,
                        width: Int, height: Int): ViewGroup.LayoutParams {
        // Fits the view to the screen width less 30 dp and keeps the given height/width ratio,
        // e.g. 1080 px at density 3 gives 1080 - 90 = 990, and a 16:9 image gives 990 * 9 / 16 =
        // 556; width must be non-zero or the integer division throws.
        val displayMetrics = getDisplayMetrics(context)
        layoutParams.width = displayMetrics!!.widthPixels - dip2px(context, 30)
        layoutParams.height = layoutParams.width * height / width
        return layoutParams
    }

    /** 获取是否是宽屏  */
    fun isScreenLanscape(context: Context?): Boolean {
        // A null context counts as not landscape.
        return if (context == null) {
            false
        } else context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * 获取播放器横向播放最大宽度值
     *
     * @param context
     * @return
     */
    fun getMaxWidthValue(context: Context?): Int {
        // Picks the wider of a 16:9 frame fitted to the screen height or the full width, e.g.
        // 2340x1080 gives min(1080 * 16 / 9 = 1920, 2340) = 1920; the integer division runs before
        // the conversion to Double.
        return Math.min((getScreenHeight(context) * 16 / 9).toDouble(), getScreenWidth(context)
            .toDouble()).toInt()
    }

    /**
     * 获取播放器竖向播放最大高度值
     *
     * @param context
     * @return
     */
    fun getMaxHeightValue(context: Context?): Int {
        // Picks the smaller of a 16:9 height fitted to the width and the full height, e.g.
        // 1080x2340 gives min(1080 * 9 / 16 = 607, 2340) = 607.
        return Math.min((getScreenWidth(context) * 9 / 16).toDouble(), getScreenHeight(context)
            .toDouble()).toInt()
    }


    fun isForeground(context: Context?, className: String): Boolean {
        if (context == null || TextUtils.isEmpty(className)) {
            return false
        }
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Asks only for the top task and compares the full class name of its top activity with
        // className; an empty or null task list gives false.
        val list = am.getRunningTasks(1)
        if (list != null && list.size > 0) {
            val cpn = list[0].topActivity
            return className == cpn!!.className
        }
        return false
    }

    /**
     * Reads the system "navigation_bar_height" dimen only when hasNavBar says a bar is present,
     * and returns 0 otherwise or when the dimen is absent.
     */
    fun getNavigationBarHeight(context: Context): Int {
        if (hasNavBar(context)) {
            val res = context.resources
            val resourceId =
                res.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                return res.getDimensionPixelSize(resourceId)
            }
        }
        return 0
    }

    /**
     * 判断虚拟导航键是否显示
     *
     * @param context
     * @return
     */
    private fun hasNavBar(context: Context): Boolean {
        // Starts from the system "config_showNavigationBar" flag and lets the "qemu.hw.mainkeys"
        // property override it: "1" means no bar and "0" means a bar; any other value keeps the
        // flag.
        val res = context.resources
        val resourceId = res.getIdentifier(
            "config_showNavigationBar",
            "bool", "android"
        )
        if (resourceId != 0) {
            var hasNav = res.getBoolean(resourceId)
            val sNavBarOverride = getNavBarOverride()
            if ("1" == sNavBarOverride) {
                hasNav = false
            } else if ("0" == sNavBarOverride) {
                hasNav = true
            }
            return hasNav
        } else {
            // Without that flag, a device with no permanent menu key is taken to have an on-screen
            // bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey()
        }
    }

    /**
     * 判断虚拟手机是否有导航栏
     *
     * @return
     */
    private fun getNavBarOverride(): String? {
        // Reads the system property through reflection on SystemProperties; below API 19 or when
        // reflection fails, the result is null and hasNavBar keeps the resource flag.
        var sNavBarOverride: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                val c = Class.forName("android.os.SystemProperties")
                val m = c.getDeclaredMethod("get", String::class.java)
                m.isAccessible = true
                sNavBarOverride = m.invoke(null, "qemu.hw.mainkeys") as String
            } catch (e: Throwable) {
            }
        }
        return sNavBarOverride
    }


    /**
     * Returns [width, height]: starts from the app-area metrics, then on API 14 to 16 uses the raw
     * display size and on API 17 and up the real size, each by reflection, and keeps the earlier
     * values if a call fails.
     */
    fun getScreenSize(context: Context): IntArray {
        val screenSize = IntArray(2)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        val metrics = DisplayMetrics()
        d.getMetrics(metrics)
        var widthPixels = metrics.widthPixels
        var heightPixels = metrics.heightPixels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                widthPixels = Display::class.java.getMethod("getRawWidth").invoke(d) as Int
                heightPixels = Display::class.java.getMethod("getRawHeight").invoke(d) as Int
            } catch (e: Exception) {
            }

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                val realSize = Point()
                Display::class.java.getMethod("getRealSize", Point::class.java).invoke(d, realSize)
                widthPixels = realSize.x
                heightPixels = realSize.y
            } catch (e: Exception) {
            }

        }
        screenSize[0] = widthPixels
        screenSize[1] = heightPixels
        return screenSize
    }

    /**
     * Writes the resources' width and height into point and does nothing when point or context is
     * null.
     */
    fun getScreenSize(context: Context?, point: Point?) {
        if (point != null && context != null && context.resources != null) {
            val metrics = context.resources.displayMetrics
            point.set(metrics.widthPixels, metrics.heightPixels)
        }
    }


    /**
     * 获取整个屏幕的真实像素宽高
     */
    fun getAllScreenRealWH(context: Context): IntArray {
        // Returns [width, height] of the whole panel on API 21 and up through getRealSize, the
        // app-area metrics below that, and [0, 0] if any call throws.
        val screenSize = IntArray(2)
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            val metrics = DisplayMetrics()
            d.getMetrics(metrics)
            var widthPixels = metrics.widthPixels
            var heightPixels = metrics.heightPixels
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val realSize = Point()
                wm.defaultDisplay.getRealSize(realSize)
                widthPixels = realSize.x
                heightPixels = realSize.y
            }
            screenSize[0] = widthPixels
            screenSize[1] = heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return screenSize
    }

    /**
     * 获取整个屏幕的可用像素宽高
     */
    fun getAllScreenWH(context: Context): IntArray {
        // Same flow as getAllScreenRealWH but uses getSize, which excludes the system decorations,
        // so the pair is the usable area.
        val screenSize = IntArray(2)
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            val metrics = DisplayMetrics()
            d.getMetrics(metrics)
            var widthPixels = metrics.widthPixels
            var heightPixels = metrics.heightPixels
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val realSize = Point()
                wm.defaultDisplay.getSize(realSize)
                widthPixels = realSize.x
                heightPixels = realSize.y
            }
            screenSize[0] = widthPixels
            screenSize[1] = heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return screenSize
    }

    /**
     * True when the real height exceeds the app-area height, e.g. 2400 real against 2268 usable;
     * also false when getAllScreenRealWH failed and returned 0.
     */
    fun getAllScreen(context: Context): Boolean {
        try {
            val allw = getAllScreenRealWH(context)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            val metrics = DisplayMetrics()
            d.getMetrics(metrics)
            val heightPixels = metrics.heightPixels
            if (allw[1] > heightPixels) {
                return true
            }
        } catch (e: Exception) {
        }

        return false
    }

    /**
     * 获取底部导航栏的高度
     * @param context
     * @return
     */
    fun getHeightOfNavigationBar(context: Context): Int {
        //开启全面屏手势时不计算导航栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            && Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) != 0) {
            // When the "force_fsg_nav_bar" global setting is non-zero the bar height counts as 0,
            // as the comment above says.
            return 0
        }
        val screenSize = this.getScreenSize(context)
        val screenHeight = screenSize[1]
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        val metrics = DisplayMetrics()
        d.getMetrics(metrics)

        // The bar height is the real height from getScreenSize minus the app-area height, e.g.
        // 2400 - 2268 = 132; it can also include other decorations that reduce the usable height.
        return screenHeight - metrics.heightPixels
    }

    /**
     * 是否是竖屏
     * @param activity
     * @return
     */
    fun isScreenOrientationPortrait(activity: Activity?): Boolean {
        return if (activity == null) {
            true
        } else activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 获取屏幕方向
     */
    fun getScreenOrientation(activity: Activity?): Int {
        //屏幕的方向
        if (activity == null) return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The rotation alone does not say whether the panel is upright, so it is paired with the
        // current width and height to find the device's natural orientation.
        val rotation = activity.windowManager.defaultDisplay
            .rotation
        // 需要根据旋转屏幕的方向获取当前手机的方向
        // 如果判断手机当前的方向（是横屏还是竖屏）
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels
        val orientation: Int
        // True when the panel is natural-portrait: at rotation 0 or 180 it is taller than wide,
        // and at 90 or 270 wider than tall, so rotations map directly to portrait, landscape,
        // reverse portrait and reverse landscape.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
            //屏幕的方向
            when (rotation) {
                Surface.ROTATION_0 -> orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_90 -> orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_180 -> orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                Surface.ROTATION_270 -> orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else -> orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else {
            // Otherwise the panel is natural-landscape, so each rotation is shifted by a quarter
            // turn, e.g. a 1920x1200 display at rotation 0 gives LANDSCAPE.
            when (rotation) {
                Surface.ROTATION_0 -> orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_90 -> orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_180 -> orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                Surface.ROTATION_270 -> orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                else -> orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        return orientation
    }


    /**
     * 是否是开启全面屏手势的小米手机
     */
    fun isXiaoMi(context: Context): Boolean {
        // True only when the manufacturer string matches exactly and the "force_fsg_nav_bar"
        // global setting is non-zero.
        return ("Xiaomi" == Build.MANUFACTURER
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) != 0)
    }


    /**
     * 通过真实屏幕高度与可用高度之差计算导航栏高度
     */
    fun getNavigationBarHeight2(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        val metrics = DisplayMetrics()
        var sd: Class<*>? = null
        try {
            // Calls getRealMetrics by reflection and subtracts the Display's own height, which
            // leaves out the decorations, e.g. 2400 - 2268 = 132; any exception gives 0.
            sd = Class.forName("android.view.Display")
            val method = sd!!.getMethod("getRealMetrics", DisplayMetrics::class.java)
            method.invoke(d, metrics)
            return metrics.heightPixels - d.height
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    // 0：竖屏,1：横屏
    fun getScreenOri(context: Context): String {
        // Returns "1" only for landscape; portrait, any other value and any exception all give
        // "0".
        try {
            val orientation = context.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return "1"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return "0"
    }

    /**
     * Vertical mode scales the shorter side against 375 and horizontal mode the longer side
     * against 667, e.g. size 100 on 1080x2340 gives 1080 * 100 / 375 = 288 vertical and 2340 * 100
     * / 667 = 350 horizontal after truncation.
     */
    fun convertActualSize(context: Context?, size: Int, isVertical: Boolean): Int {
        val width = getScreenWidth(context)
        val height = getScreenHeight(context)
        var result: Double
        val designApi: Int
        if (isVertical) {//竖屏
            result = Math.min(width.toDouble(), height.toDouble()) * size
            designApi = mOffsetWitdh.toInt()
        } else {//横屏
            result = Math.max(width.toDouble(), height.toDouble()) * size
            designApi = mOffsetHeight.toInt()
        }
        result /= designApi.toDouble()
        return result.toInt()
    }


    /**
     * Design base width and height that convertActualSize and the SCREEN_VALUE_ functions divide
     * by.
     */
    const val mOffsetWitdh = 375f
    const val mOffsetHeight = 667f

    /**
     * 获取以375px屏幕为标准的屏幕像素值
     * @param context
     * @param source
     * @return
     */
    fun SCREEN_VALUE_W(context: Context?, source: Int): Int {
        // Truncates rather than rounds, e.g. source 75 on a 1080-wide screen gives 75 / 375 * 1080
        // = 216.
        return ((source + 0.0f) / mOffsetWitdh * getScreenWidth(context)).toInt()
    }

    /**
     * 获取以667px屏幕为标准的屏幕像素值
     * @param context
     * @param source
     * @return
     */
    fun SCREEN_VALUE_H(context: Context?, source: Int): Int {
        // Same scaling against the 667 base height and the resources' height, which a null context
        // makes 0.
        return ((source + 0.0f) / mOffsetHeight * getScreenHeight(context)).toInt()
    }

    /**
     * 获取以667px屏幕为标准的屏幕像素值，不含状态栏高度
     * @param context
     * @param source
     * @return
     */
    fun SCREEN_VALUE_H2(context: Context, source: Int): Int {
        // Uses the real panel height less the status bar, e.g. 2400 - 80 = 2320 gives 100 / 667 *
        // 2320 = 347; if that throws, it falls back to treating source as dp.
        return try {
            val w_h = getAllScreenRealWH(context)
            ((source + 0.0f) / mOffsetHeight * (w_h[1] - getStatusBarHeight(context))).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            dip2px(context, source)
        }

    }

    /**
     * For landscape the bases swap: width is scaled against 667 and height against 375.
     */
    fun SCREEN_VALUE_L_W(context: Context?, source: Int): Int {
        return ((source + 0.0f) / mOffsetHeight * getScreenWidth(context)).toInt()
    }

    fun SCREEN_VALUE_L_H(context: Context?, source: Int): Int {
        return ((source + 0.0f) / mOffsetWitdh * getScreenHeight(context)).toInt()
    }


    /**
     * 是否是全面屏设备（宽高比大于等于1.97）
     * iPhone宽高比 2.165是X,1.77是 6P，
     */
    fun isAllScreenDevice(context: Context): Boolean {
        // Below API 21 getRealSize is not used and the device is never counted as tall.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay // 获取屏幕信息
        val point = Point()
        display.getRealSize(point)
        var xPixel: Float = 0f
        var yPixel: Float =0f
        // Always divides the long side by the short side, so rotation does not change the result,
        // e.g. 1080x2340 gives 2.17, which passes, and 1080x1920 gives 1.78, which does not.
        if (point.x < point.y) {//竖屏
            xPixel = point.x.toFloat()
            yPixel = point.y.toFloat()
        } else {//横屏
            xPixel = point.y.toFloat()
            yPixel = point.x.toFloat()
        }
        val screenRatio = yPixel / xPixel
        //iPhone宽高比 2.165是X,1.77是 6P
        return screenRatio >= 1.97f
    }

    /**
     * 屏幕可用高度 px
     */
    fun getRealPXFromScreenH(context: Context): Int {
        // Only the height from getSize is returned, so it is the usable height without the
        // decorations.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = wm.defaultDisplay
        val point = Point()
        d.getSize(point)
        var screenWidth: Int
        var screenHeight: Int
        screenWidth = point.x
        screenHeight = point.y
        return screenHeight
    }


    /**
     * 是否存在刘海/挖孔区域（api>＝28，安卓9）
     */
    fun isAndroidP(activity: Activity): Boolean {
        // The root insets are null until the decor view is attached, so calling this too early
        // gives false as well as running below API 28.
        val decorView = activity.window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            decorView.rootWindowInsets?.displayCutout?.let {
                return it.boundingRects.size > 0
            }
        }
        return false
    }


    ///////////////////////view扩展相关////////////////////////
    /**
     * 判断 targetView是否在限定的 rootView内
     */
    fun getLocalVisibleRect(
        rootView: View?,
        targetView: View?,
        offsetY: Int
    ): Boolean {
        // Work happens only when rootView is non-null; otherwise the result is false.
        var isShow = false
        if (rootView?.width != null && rootView?.height != null) {
            val localVisibleRect = Rect(0, 0, rootView?.width!!, rootView?.height!!)
            val location = IntArray(2)
            location[1] += dip2px(targetView?.context, offsetY!!)
            // The target's window position is written into location, and its y value is then kept
            // in the target's tag for later readers.
            targetView?.getLocationInWindow(location)
            targetView?.setTag(location[1]) //最后一个纵向坐标
            // The result comes from View.getLocalVisibleRect, which is true when some part of the
            // target is visible; a null target gives false.
            isShow = targetView?.getLocalVisibleRect(localVisibleRect) ?: false
        }
        return isShow
    }


    /**
     * 判断底部导航栏是否显示出来，true：显示出来，false：未显示
     *
     * @param activity
     * @return
     */
    fun isNavBottomBarShow(activity: FragmentActivity?): Boolean {
        if (activity == null || activity.isFinishing) {
            return false
        }
        // Compares the real panel height with the app-area height and the resource bar height from
        // getNavigationBarHeight.
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay // 获取屏幕信息
        var realPoint = Point()
        display.getRealSize(realPoint)
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val bottomBarHeight = PEScreenUtils.getNavigationBarHeight(activity)//可能返回0
        //差值矫正，允许 bottomBarHeight/6 的误差
        val BOTTOM_BAR_DIFFERENCE = (bottomBarHeight / 6)
        // The navigation bar counts as shown when the usable height plus the bar height still fits
        // within the real height. A sixth of the bar height is allowed as tolerance. For example,
        // with a real height of 2400, a bar of 132 and a tolerance of 22, a usable height of at
        // most 2246 means the bar is shown. When the bar height is 0, the bar counts as not shown.
        return bottomBarHeight > 0 && (displayMetrics.heightPixels + bottomBarHeight) <= realPoint.y - BOTTOM_BAR_DIFFERENCE
    }


    /**
     * 获取宽高比（宽/高），保留两位小数
     */
    fun getScreenRatio(context: Context): String {
        // Uses the application context's metrics, e.g. 1080 / 2340 gives "0.46"; String.format
        // uses the default locale, so the decimal mark follows it.
        val disPlayMetrics =
            context.applicationContext.resources.displayMetrics
        val ratio = disPlayMetrics.widthPixels.toDouble() / disPlayMetrics.heightPixels
        return String.format("%.2f", ratio)
    }


    /**
     * 是否是暗黑模式
     */
    fun isDarkMode(context: Context): Boolean {
        // From API 29 the night bits of the current configuration decide; below that only an
        // explicit AppCompat MODE_NIGHT_YES counts, so following the system gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uiMode = context.resources.configuration.uiMode
            return (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        } else {
            return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
        }
    }

    /**
     * 是否开启android暗黑模式
     */
    fun setAppDarkMode(isDark: Boolean) {
        // Sets the process-wide AppCompat default, so it applies to every AppCompat activity, not
        // just one.
        if (isDark) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }


    /**
     * 小屏横屏切换 方法
     */
    fun switchToLandscape(activity: Activity?, isReserve: Boolean) {
        //横屏
        activity?.let {
            // isReserve picks reverse landscape; a null activity is ignored.
            if (!isReserve) it.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE//反向横屏
        }
    }

    fun switchToPortrait(activity: Activity?) {
        // Requests plain portrait; a null activity is ignored.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }


    /**
     * 根据当前屏幕旋转角度与设备方向锁定屏幕方向
     */
    fun lockOrientation(activity: Activity?) {
        // Turns the current rotation and configuration orientation into a fixed requested
        // orientation so the screen stops rotating until unlockOrientation.
        if (activity == null) return
        //屏幕的方向
        val rotation = activity.windowManager.defaultDisplay.rotation
        //设备方向 orientation 1：竖屏，反之：横屏
        val orientation = activity.resources.configuration.orientation
        var result: Int

        // Examples: rotation 0 in portrait gives PORTRAIT, rotation 90 in landscape gives
        // LANDSCAPE, rotation 180 in portrait gives REVERSE_PORTRAIT; an unknown rotation gives
        // UNSPECIFIED.
        when (rotation) {
            Surface.ROTATION_0 -> {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    result =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT//竖屏
                } else {
                    result = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
                }
            }
            Surface.ROTATION_90 -> {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    result =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE//反向横屏
                } else {
                    result = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
                }
            }
            Surface.ROTATION_180 -> {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    result =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT//反向竖屏
                } else {
                    result = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE//反向横屏
                }
            }
            Surface.ROTATION_270 -> {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    result =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE//横屏
                } else {
                    result = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE//反向横屏
                }
            }
            else -> result = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        activity.requestedOrientation = result
    }

    /**
     * UNSPECIFIED lets the system choose the orientation again after lockOrientation.
     */
    fun unlockOrientation(activity: Activity?) {
        //屏幕的方向
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    fun autoSwitchOrientation(activity: Activity?) {
        if (activity == null) return
        //屏幕的方向
        val rotation = activity.windowManager.defaultDisplay.rotation
        // Each rotation requests a turn to the other mode: 0 goes to landscape, 90 and 270 to
        // portrait, 180 to reverse landscape; other values do nothing.
        when (rotation) {
            Surface.ROTATION_0 -> switchToLandscape(activity, false)
            Surface.ROTATION_90, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> switchToPortrait(
                activity
            )
            Surface.ROTATION_180 -> {
                //反向横屏
                switchToLandscape(activity, true)
            }
            Surface.ROTATION_270 -> {
                switchToPortrait(activity)
            }
            else -> {
            }
        }
    }

    /**是否是小屏横屏*/
    fun isLandscape(context: Context?): Boolean {
        // False for a null context or missing configuration; an orientation other than landscape
        // or portrait makes both isLandscape and isPortrait false.
        return context != null && context?.resources != null && context?.resources?.configuration != null &&
                context?.resources?.configuration!!.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun isPortrait(context: Context?): Boolean {
        return context != null && context?.resources != null && context?.resources?.configuration != null &&
                context?.resources?.configuration!!.orientation == Configuration.ORIENTATION_PORTRAIT
    }


    fun getColor(context: Context, resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    /**
     * 监听页面所有布局完成
     */
    fun runOnViewLaidOut(v: View?, runnable: Runnable?) {
        if (v != null && runnable != null) {
            // A laid-out view still posts the runnable, so it runs on a later message loop turn
            // and never inside this call.
            if (v.isLaidOut) {
                v.post { runnable.run() }
            } else {
                v.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself before running, so the runnable runs once
                        // even though global layout fires many times.
                        v.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        runnable.run()
                    }
                })
            }
        }
    }

    /**
     * 切换横竖屏，reverse 为 true 时切换为反向
     */
    fun changeScreen(
        context: Activity?,
        toLandscape: Boolean,
        reverse: Boolean,
        extendStatus: Boolean
    ) {
        // Acts only for a non-null activity that is not finishing; reverse picks the reverse
        // variant of the chosen mode.
        if (context?.isFinishing == false) {
            if (toLandscape) {
                context?.requestedOrientation =
                    if (!reverse) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE//反向横屏

            } else {
                context?.requestedOrientation =
                    if (!reverse) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            }
        }

    }

    /**
     * Gives the pixels between the view's bottom edge and the screen bottom, e.g. 2340 - 2000 -
     * 200 = 140; it is negative when the view extends below the screen.
     */
    fun getViewDistanceToScreenBottom(context: Context, view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewTop = location[1]
        val screenHeight = getScreenHeight(context)
        // getScreenHeight already includes the status bar, so it matches the on-screen coordinates.
        return screenHeight - viewTop - view.height
    }

    fun isDeviceFolded(context: Context, w: Int, h: Int): Boolean {
        // Long side over short side, e.g. 1080x1500 gives 1.39 in either orientation.
        val ratio = Math.max(w.toDouble(), h.toDouble()).toFloat() / Math.min(
            w.toDouble(),
            h.toDouble()
        ).toFloat()//取长边/短边，不受横竖屏影响

        // The sizes, ratio and model are logged only in debug builds.
        if (PELogUtils.isDebug()) {
            PELogUtils.d(
                "PEScreenUtils",
                "w1=$w,h=$h, max=${Math.max(
                    w.toDouble(),
                    h.toDouble()
                )},mix=${Math.min(
                    w.toDouble(), h.toDouble()
                )}, ratio=$ratio"
            )
            PELogUtils.d("PEScreenUtils", "机型=${Build.MODEL}")
        }
        // Only devices that PEDeviceUtils reports as foldable can return true: below 1.3 always,
        // below 1.45 on API 29 and up, and below 1.45 for one exact model string on older
        // versions.
        return if (PEDeviceUtils.isFoldDevice(context)) {
            when {
                ratio < 1.3 -> {
                    true
                }
                ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && ratio < 1.45) -> {
                    true
                }
                else -> ((ratio < 1.45) && "M2011J18C" == Build.MODEL)//特殊机型
            }
        } else {
            false
        }
    }

    /**
     * 保持屏幕常亮
     */
    fun keepScreenOn(
        keepScreenOn: Boolean,
        act: Activity?
    ) {
        // Adding or clearing the flag on the window keeps the screen on only while that window is
        // visible; a null activity or window is ignored.
        if (keepScreenOn) act?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else act?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 是否处于分屏模式
     * @param context
     * @return
     */
    fun isInMultiWindowMode (context: Context?) = Build.VERSION.SDK_INT>=Build.VERSION_CODES.N&&(context is Activity && context.isInMultiWindowMode)

    /**
     * 按比例缩放
     * @param viewWH
     */
    fun getViewScreenWH(viewWH:Int,ratio:Float):Int {
        // Zero or negative sizes give 0, and the scaled value is truncated, e.g. 300 at 1.5 gives
        // 450 and 301 at 0.5 gives 150.
        return if (viewWH <= 0) 0 else (viewWH * ratio).toInt()
    }

}
