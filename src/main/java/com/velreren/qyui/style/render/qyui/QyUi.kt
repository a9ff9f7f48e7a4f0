/*
 * Gives each theme name a QyUi instance that looks up styles and colors and hands out view render
 * managers. The default instance, for the fallback theme name, lives in sQyUi. Every other theme
 * key gets its own instance in QYUIS. Both are created lazily under a class-wide lock. On creation
 * an instance takes its theme from sThemeCenter and reapplies any style name recorded in
 * sThemeStyleCenter. Call initialize before the first get, so that the fallback name and the UI
 * context are already set.
 */
package com.velreren.qyui.style.render.qyui

import android.app.Application
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.screen.ScreenUtils
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.css.Color
import com.velreren.qyui.style.render.manager.AbsViewRenderManager
import com.velreren.qyui.style.render.manager.ViewRenderManagerRetriever
import com.velreren.qyui.style.theme.IStyleSetGetter
import com.velreren.qyui.style.theme.Theme
import com.velreren.qyui.style.theme.ThemeCenter
import com.velreren.qyui.style.theme.ThemeInitialization
import com.velreren.qyui.style.theme.ThemeLoader
import com.velreren.qyui.style.theme.ThemeStyleRecordCenter
import com.velreren.qyui.style.theme.icon.ThemeIconsManager
import com.velreren.qyui.style.theme.token.UniversalToken
import com.velreren.qyui.util.ICache
import com.velreren.qyui.util.IDebugConfig
import com.velreren.qyui.util.IDeviceConfig
import com.velreren.qyui.util.IPerfConfig
import com.velreren.qyui.utils.UILog

/**
 * The default is evaluated at construction, so an instance built before initialize stores a
 * fallback name keeps "base_layout".
 */
class QyUi private constructor(var themeName: String = sInitialization?.fallback?.name
?: "base_layout") : IStyleSetGetter {
    /**
     * Bound to this instance, so render managers it returns resolve styles through this instance's
     * theme.
     */
    val viewRenderManagerRetriever: ViewRenderManagerRetriever =
        ViewRenderManagerRetriever(this)


    /**
     * The theme is normally assigned by checkAndInitialize from sThemeCenter. If that assignment
     * left it null, the first read loads it from ThemeLoader's cache and keeps the result.
     */
    var theme: Theme? = null
        private set
        get() {
            if (field == null)
                field = ThemeLoader.getCache(themeName, true)
            return field
        }

    override fun getStyleSet(ref: String): StyleSet? {
        return this.theme?.getStyleSet(ref)
    }

    /**
     * Without inner styles this is the plain ref lookup. Otherwise the theme receives the inner
     * map first and the ref second.
     */
    override fun getStyleSet(ref: String, innerStyle: Map<String, String>?): StyleSet? {
        return if (innerStyle == null) {
            theme?.getStyleSet(ref)
        } else {
            theme?.getStyleSet(innerStyle, ref)
        }
    }

    companion object {
        private var sQyUi: QyUi? = null
        /**
         * Only the first initialize call's value is kept, and later calls do not replace it.
         */
        private var sInitialization: ThemeInitialization? = null
        /**
         * Holds per-key instances. The fallback name is not stored here because get(context,
         * themeKey) redirects it to sQyUi.
         */
        private val QYUIS = HashMap<String, QyUi>()
        /**
         * The theme source for instances created after setThemeCenter. Existing instances keep the
         * theme they already hold.
         */
        private var sThemeCenter: ICache<String, Theme> = ThemeCenter
        /**
         * Records the chosen style name per theme name, so an instance created later reapplies it.
         */
        private var sThemeStyleCenter: ICache<String, String> = ThemeStyleRecordCenter()
        const val TAG = "QyUi"

        @JvmStatic
        fun setThemeCenter(themeCenter: ICache<String, Theme>) {
            sThemeCenter = themeCenter
        }

        @JvmStatic
        fun get(context: Context?): QyUi {
            // Double-checked creation: the unlocked check keeps later calls cheap, and the locked
            // recheck stops two threads from building two default instances.
            if (sQyUi == null) {
                synchronized(QyUi::class.java) {
                    if (sQyUi == null) {
                        checkAndInitialize(context)
                    }
                }
            }
            return sQyUi!!
        }


        @JvmStatic
        fun get(context: Context?, themeKey: String): QyUi {
            // Before initialize there is no fallback name, so no key matches here; even
            // "base_layout" then gets a separate entry in QYUIS.
            if (themeKey == sInitialization?.fallback?.name) {
                return get(context)
            }
            var o = QYUIS[themeKey]
            if (o == null) {
                synchronized(QyUi::class.java) {
                    o = QYUIS[themeKey]
                    if (o == null) {
                        o = checkAndInitialize(context, themeKey)
                    }
                }
            }
            return o!!
        }

        private fun checkAndInitialize(context: Context?, themeKey: String): QyUi {
            val qyui = QyUi(themeKey)
            // The instance is registered before its theme is resolved. This still runs inside the
            // caller's lock.
            QYUIS[themeKey] = qyui
            qyui.theme = sThemeCenter.get(themeKey)
            val style = sThemeStyleCenter.get(themeKey)
            if (style != null) {
                // Reading theme here runs the lazy getter, so the assertion fails only if both
                // sThemeCenter and ThemeLoader's cache yield nothing, or if the theme has no style
                // provider manager.
                qyui.theme!!.styleProviderManager!!.setCurrentStyleProvider(style)
            }
            UILog.d(TAG, "checkAndInitialize set styleName:", sThemeStyleCenter.get(themeKey));
            return qyui;
        }

        private fun checkAndInitialize(context: Context?) {
            sQyUi = QyUi()
            // The theme is looked up by the default instance's themeName, which is the fallback
            // name or "base_layout".
            sQyUi!!.theme = sThemeCenter.get(sQyUi!!.themeName)
            val stype = sThemeStyleCenter.get(sQyUi!!.themeName)
            if (stype != null) {
                sQyUi!!.theme!!.styleProviderManager!!.setCurrentStyleProvider(stype)
            }
            UILog.d(TAG, "checkAndInitialize set styleName:", sThemeStyleCenter.get(sQyUi!!.themeName));

        }

        @JvmStatic
        fun with(view: View): AbsViewRenderManager {
            // A view whose context is a LifecycleOwner goes through the lifecycle overload, which
            // resolves the instance through UIContext rather than view.context.
            return if (view.context is LifecycleOwner) {
                this.with(view.context as LifecycleOwner, view.context)
            } else {
                get(view.context).viewRenderManagerRetriever.get(view)
            }
        }

        @JvmStatic
        fun with(fragment: Fragment): AbsViewRenderManager {
            return get(fragment.context).viewRenderManagerRetriever.get(
                fragment
            )
        }

        @JvmStatic
        fun with(fragmentActivity: FragmentActivity): AbsViewRenderManager {
            return get(fragmentActivity).viewRenderManagerRetriever.get(
                fragmentActivity
            )
        }

        @JvmStatic
        fun with(view: View, themeName: String): AbsViewRenderManager {
            return if (view.context is LifecycleOwner) {
                this.with(
                    view.context as LifecycleOwner, view.context, themeName
                )
            } else {
                get(view.context, themeName).viewRenderManagerRetriever.get(view)
            }
        }

        @JvmStatic
        fun with(fragment: Fragment, themeName: String): AbsViewRenderManager {
            return get(fragment.context, themeName).viewRenderManagerRetriever.get(
                fragment
            )
        }

        @JvmStatic
        fun with(
            lifecycleOwner: LifecycleOwner,
            context: Context,
            themeName: String
        ): AbsViewRenderManager {
            // The instance is resolved with the application-wide context, while the caller's
            // context is only handed to the retriever.
            return get(UIContext.getContext(), themeName).viewRenderManagerRetriever.get(
                lifecycleOwner, context
            )
        }

        @JvmStatic
        fun with(lifecycleOwner: LifecycleOwner, context: Context): AbsViewRenderManager {
            return get(UIContext.getContext()).viewRenderManagerRetriever.get(lifecycleOwner, context)
        }

        @JvmStatic
        fun with(fragmentActivity: FragmentActivity, themeName: String): AbsViewRenderManager {
            return get(fragmentActivity, themeName).viewRenderManagerRetriever.get(
                fragmentActivity
            )
        }

        @JvmStatic
        fun with(context: Context, themeName: String): AbsViewRenderManager {
            return get(context, themeName).viewRenderManagerRetriever.get(context)
        }

        @JvmStatic
        fun with(context: Context): AbsViewRenderManager {
            return get(context).viewRenderManagerRetriever.get(context)
        }


        @JvmStatic
        fun getStyleSet(context: Context, themeName: String, styleSetName: String): StyleSet? {
            return get(context, themeName).theme?.getStyleSet(styleSetName)
        }

        @JvmStatic
        fun getStyleSet(context: Context, styleSetName: String): StyleSet? {
            return get(context).theme?.getStyleSet(styleSetName)
        }

        @JvmStatic
        fun getStyleSetV2(context: Context, themeMode: String?, styleSetName: String): StyleSet? {
            return get(context).theme?.getStyleSet(themeMode, styleSetName)
        }

        @JvmStatic
        fun getColor(context: Context, colorRef: String): Int {
            // Reads the style from the theme's current style provider. Only a Color yields its
            // attribute as an Int; a missing theme, provider or style, or a non-color style,
            // returns 0 after an error log.
            return when (val style = get(context).theme?.styleProviderManager?.currentStyleProvider?.getStyle(
                colorRef
            )) {
                is Color -> {
                    style.attribute.toInt()
                }
                else -> {
                    UILog.e(TAG, "cannot get color: ", colorRef, " form: ", get(context).theme)
                    0
                }
            }
        }

        /**
         * 获取设置主题色的规则 styleName
         */
        @JvmStatic
        fun getThemeCurrentStyle(
            context: Context
        ): String? {
            // Returns null until a style name has been set for the default theme's name.
            return sThemeStyleCenter.get(get(context).themeName)
        }
        /**
         * 设置主题色的规则 styleName
         */
        @JvmStatic
        fun setThemeCurrentStyle(
            context: Context, styleName: String
        ) {
            setThemeCurrentStyle(context, get(context).themeName, styleName)
        }

        @JvmStatic
        fun setThemeCurrentStyle(
            context: Context,
            themeKey: String,
            styleName: String
        ) {
            // This token name is global: it changes for every theme, whatever themeKey is.
            UniversalToken.currentThemeName = styleName
            // The record is written before the instance is fetched. An instance created by this
            // get already picks the style up during creation, and the next line applies it again.
            sThemeStyleCenter.putCache(get(context, themeKey).themeName, styleName)
            get(context, themeKey).theme?.styleProviderManager?.setCurrentStyleProvider(styleName)
        }

        @JvmStatic
        fun getColor(context: Context, themeName: String, colorRef: String): Int {
            // Same lookup as the default-theme overload, but on the named theme's instance; a
            // non-color or missing style returns 0 with a debug log.
            return when (val style =
                get(context, themeName).theme?.styleProviderManager?.currentStyleProvider?.getStyle(
                    colorRef
                )) {
                is Color -> {
                    style.attribute.toInt()
                }
                else -> {
                    UILog.d(TAG, "cannot get color: ", colorRef, " form: ", get(context).theme)
                    0
                }
            }
        }


        @JvmStatic
        fun getDNIcon(context: Context, key: String, isDarkMode: Boolean) {
            ThemeIconsManager.getInstance().getDNIcon(key, isDarkMode);
        }

        /**
         * 通用满足格式判断 color, size动态主题token
         * 获取tokenRef为色号的StyleSet
         */
        @JvmStatic
        fun getCssTokenValue(context: Context, tokenRef: String, cssName: String): StyleSet? {
            // Adds a leading "$" when missing, so "primary" becomes "$primary", and leaves
            // "$primary" as is.
            val iTokenKey: String = if (!tokenRef.startsWith("$")) {
                "${"$"}$tokenRef"
            } else tokenRef;
            val theme = get(context).theme;
            val tokenVal = theme?.getCssToken(iTokenKey) as String?;
            tokenVal?.let {
                // The token value must have exactly one colon. For example, "color:#FFFFFF" gives
                // {cssName: "#FFFFFF"}, which is resolved with a null ref. No colon or two colons
                // falls through to the log and null.
                var results: List<String> = tokenVal.split(":");
                if (results.size == 2) {
                    val innerMap = LinkedHashMap<String, String>();
                    innerMap[cssName] = results[1];
                    return get(context).theme?.getStyleSet(innerMap, null)
                }
            }
            UILog.d(TAG, "cannot get css token: ", tokenRef, " form: ", get(context).theme)
            return null;
        }


        @JvmStatic
        fun initialize(
            context: Context, debugConfig: IDebugConfig? = null,
            initialization: ThemeInitialization, perfConfig: IPerfConfig? = null,
            deviceConfig: IDeviceConfig? = null
        ) {
            // The UI context is set only once, but the non-null configs below overwrite earlier
            // ones on every call.
            if (UIContext.getContext() == null) {
                UIContext.init(context.applicationContext)
            }
            // The application context must be an Application, or this cast throws.
            ScreenUtils.init(context.applicationContext as Application)
            debugConfig?.let {
                UIContext.setDebugConfig(it)
            }
            perfConfig?.let {
                UIContext.setPerfConfig(it)
            }
            deviceConfig?.let {
                UIContext.setDeviceConfig(it)
            }
            if (sInitialization == null) {
                sInitialization = initialization
            }
            // Each call passes its own initialization to ThemeLoader, even though only the first
            // one is kept in sInitialization.
            ThemeLoader.initTheme(context, initialization)
        }
    }
}
