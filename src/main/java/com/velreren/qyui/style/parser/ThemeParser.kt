/*
 * Turns a downloaded CSS model into a ready Theme and builds single StyleSet objects from JSON for
 * that theme. parseTheme works in a fixed order: it registers the per-theme style providers, reads
 * the bold font weight and builds the three token sources, then creates the ThemeContext. For a
 * child theme it then chains tokens, CSS data and style providers to the parent's. The lazyMode
 * flag and the construction timestamp are shared by everything this parser creates. lazyMode
 * decides whether themes and style sets are initialised right away or left for later.
 */
package com.velreren.qyui.style.parser

import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.velreren.qyui.clinic.Clinic
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.StyleSetContext
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.provider.IStyleProviderManager
import com.velreren.qyui.style.provider.StyleProvider
import com.velreren.qyui.style.provider.StyleProviderProxy
import com.velreren.qyui.style.theme.CssModel
import com.velreren.qyui.style.theme.Theme
import com.velreren.qyui.style.theme.ThemeContext
import com.velreren.qyui.style.theme.cssdata.CssDataProvider
import com.velreren.qyui.style.theme.cssdata.CssDataProviderProxy
import com.velreren.qyui.style.theme.cssdata.LocalThemeCssData
import com.velreren.qyui.style.theme.token.CssToken
import com.velreren.qyui.style.theme.token.FontSizeToken
import com.velreren.qyui.style.theme.token.IThemeTokenProvider
import com.velreren.qyui.style.theme.token.ThemeTokenProvider
import com.velreren.qyui.style.theme.token.ThemeTokenProviderProxy
import com.velreren.qyui.style.theme.token.UniversalToken
import com.velreren.qyui.utils.StringUtils
import com.velreren.qyui.utils.UILog
import org.json.JSONException
import org.json.JSONObject
import org.velreren.basecard.core.LocalCssLayoutManager
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class ThemeParser {
    private val TAG = "ThemeParser"
    private val CARD_FRAMEWORK_TAG = "CARD_FRAMEWORK"
    private val DEFAULT_STYLE = "light"
    /**
     * Captured once per parser instance and handed to the style provider parser, every
     * ThemeContext and every StyleSetContext, so all objects built by one parser carry the same
     * value.
     */
    private val timestamp = System.currentTimeMillis()
    /**
     * When false, parseCssTheme calls theme.checkInit() and parseJsonStyleSet calls visit() right
     * away; the setter also pushes the value into mStyleProviderParser so provider parsing follows
     * the same mode.
     */
    var lazyMode = true
        set(value) {
            field = value
            mStyleProviderParser.lazyMode = value
        }

    private val mCssStyleParser = CssStyleParser()
    private val mStyleProviderParser = StyleProviderParser()

    /**
     *解析cssTheme
     */
    fun parseTheme(theme : Theme, cssModel: CssModel, parentTheme: Theme?): Boolean {
        // The order below matters: parseCssTheme creates theme.themeContext, so the data-proxy and
        // token-assignment steps that read themeContext must run after it. Without a "csses" map
        // nothing is parsed and the method falls through to return false.
        try {
            UILog.xLog(TAG, "convert cssModel to theme start")
            theme.name = cssModel.data?.get("name") as String? ?: theme.name
            theme.version = cssModel.data?.get("version") as String? ?: theme.version

            val cssMap = cssModel.data?.get("csses") as Map<String, Any?>?
            theme.increment = "1" == cssModel.data?.get("increment")
            cssMap?.run {
                parseStyleProviders(theme, cssModel)

                parseFont(theme, cssModel)

                var cssDataParserResult = false
                val themeTokenProvider = ThemeTokenProvider().apply {
                    fontSizeToken = parseFontScale(theme, cssModel)
                    cssToken = parseCssToken(theme, cssModel)
                    universalToken = parseUniversalTokens(theme, cssModel)
                }
                // parseCssTheme returns true in every path, so failure here comes from
                // theme.valid() or a non-zero cssModel.code.
                if (parentTheme == null) {
                    cssDataParserResult = parseCssTheme(theme, cssMap, themeTokenProvider, cssModel.isGlobalCssMode)
                } else {
                    // Child tokens are added before the parent's, so the child's own tokens come
                    // first in the proxy.
                    val themeTokenProviderProxy = ThemeTokenProviderProxy()
                    themeTokenProviderProxy.addProvider(themeTokenProvider)
                    themeTokenProviderProxy.addProvider(parentTheme.themeContext?.themeTokenProvider)
                    cssDataParserResult = parseCssTheme(theme, cssMap, themeTokenProviderProxy, cssModel.isGlobalCssMode)

                    //处理数据代理
                    val dataProviderProxy = CssDataProviderProxy().apply {
                        parentTheme.themeContext?.cssDataProvider?.let {
                            this.addProvider(it)
                        }
                        theme.themeContext?.cssDataProvider?.let {
                            this.addProvider(it)
                        }
                    }

                    theme.themeContext?.cssDataProvider = dataProviderProxy

                    //处理样式代理
                    theme.styleProviderManager =
                        mergeStyleProvider(theme.styleProviderManager, parentTheme!!.styleProviderManager)

                }
                // Every provider, including ones merged in from the parent, is pointed at the
                // theme's current token provider, which is the proxy when a parent exists.
                theme.styleProviderManager?.apply {
                    styleProviders?.forEach {
                        it.value.themeTokenProvide = theme.themeContext?.themeTokenProvider
                    }
                }


                //解析完毕
                if (!cssDataParserResult || !theme.valid() || cssModel.code != 0) {
                    //失败了
                    UILog.e(
                        TAG, "convert cssModel to theme failed theme is valid ",
                        theme.valid(), ", cssDataParserResult ",
                        cssDataParserResult, ", cssModel.code ", cssModel.code
                    )
                } else {
                    UILog.xLog(TAG, "convert cssModel to theme success"," theme: ", theme)
                    return true
                }
            }
        } catch (e: RuntimeException) {
            // In debug builds the exception is rethrown wrapped; otherwise it is reported and the
            // method reaches the failure report below as well.
            if(UIContext.isDebug){
               throw RuntimeException(e)
            }else{
                Clinic.handle(TAG,
                    e
                )
            }

        }
        // Reached on any failure path, including a missing "csses" map, so each failed parse is
        // reported with the theme attached.
        Clinic.handle(
            TAG,
            ThemeParserInfo(theme)
        )
        return false
    }

    fun parseTheme(theme: Theme, cssModel: CssModel): Boolean{
        return parseTheme(theme, cssModel,null)
    }

    /**
     * Builds tokens in two layers: with global CSS mode and local layout enabled, the offline
     * "tokens" JSON is loaded first through initBizTokens, then the model's own "tokens" map is
     * applied with addTokens. Errors in either layer are only logged, so a bad token block yields
     * a partly filled or empty token object instead of failing the theme.
     */
    private fun parseUniversalTokens(theme: Theme, cssModel: CssModel): UniversalToken {
        val token = UniversalToken()
        try {
            if (cssModel.isGlobalCssMode && UIContext.getPerfConfig().isEnableLocalCssLayout) {  // CSS模式，则使用离线Token数据源兜底
                val darkStyle = LocalCssLayoutManager.INSTANCE.getDarkStyle("tokens")
                if (!TextUtils.isEmpty(darkStyle)) {
                    Gson().fromJson(darkStyle, Map::class.java)?.let {
                        token.initBizTokens(it as Map<String, Any?>?)
                    }
                }
            }
        } catch (e: Exception) {
            UILog.xLog(TAG,"init native token error:${e.message}")
        }
        cssModel.data?.get("tokens")?.let {
            try {
                token.addTokens(it as Map<String, Any?>)
            }catch (e: Exception){
                UILog.xLog(
                    TAG,
                    "init net token error:${e.message}" + "\n" + "$it"
                )
            }

        }
        return token
    }

    /**
     * Only in global CSS mode: the "other" → "font" map is looked up by the upper-cased device
     * manufacturer, and the text after the first colon becomes the process-wide Theme.boldWeight,
     * shared by all themes. For a value "w: 600" the substring is " 600", trimmed to "600"; with
     * no colon indexOf gives -1 and the whole string is parsed.
     */
    private fun parseFont(theme: Theme, cssModel: CssModel) {
        if (cssModel.isGlobalCssMode) {
            val manufacturer = Build.MANUFACTURER?.uppercase(Locale.getDefault())
            val others = cssModel.data?.get("other") as Map<String, Any?>?
            val fontMap = others?.get("font") as Map<String?, Any?>?
            (fontMap?.get(manufacturer) as String?)?.let {
                val weight = it.substring(it.indexOf(":") + 1).trim()
                Theme.boldWeight = StringUtils.parseInt(weight)
            }
        }
    }

    /**
     * "globalCsses" maps a style name to its style map; each parsed provider is registered, and
     * the one named "light" also becomes the current provider. theme.styleProviderManager must
     * already be non-null whenever a provider is produced, because of the !! calls.
     */
    private fun parseStyleProviders(theme: Theme, cssModel: CssModel) {
        cssModel.data?.get("globalCsses")?.run {
            val globalStyleMap = this as Map<String, Any?>?
            globalStyleMap?.run {
                mStyleProviderParser.timestamp = timestamp
                this.forEach {
                    val themeName = it.key
                    val styles = it.value as Map<String, String>
                    val styleProvider = mStyleProviderParser.parser(themeName, styles)
                    styleProvider?.run {
                        if (themeName == DEFAULT_STYLE) {
                            theme.styleProviderManager!!.currentStyleProvider = this
                        }
                        theme.styleProviderManager!!.putStyleProvider(this)
                    }
                }

                //处理样式继承
                (theme.styleProviderManager?.getStyleProvider("light_xxl") as StyleProvider?)?.parentStyleProvider =
                    theme.styleProviderManager?.getStyleProvider("light")

                (theme.styleProviderManager?.getStyleProvider("dark_xxl") as StyleProvider?)?.parentStyleProvider =
                    theme.styleProviderManager?.getStyleProvider("dark")
            }
        }
    }


    /**
     * Fills a CssToken from the offline "css_token" JSON (global CSS mode with local layout only)
     * and then from the model's "css_token" map, so model entries are applied after the offline
     * ones. A ClassCastException is rethrown in debug builds and otherwise gives null.
     */
    private fun parseCssToken(theme: Theme, cssModel: CssModel): CssToken? {
        try {
            return CssToken().apply {
                if (cssModel.isGlobalCssMode && UIContext.getPerfConfig().isEnableLocalCssLayout) {
                    // CSS模式，则使用离线Token数据源兜底
                    val darkStyle = LocalCssLayoutManager.INSTANCE.getDarkStyle("css_token")
                    if (!TextUtils.isEmpty(darkStyle)) {
                        JSONObject(darkStyle).apply {
                            val iterator = this.keys()
                            while (iterator.hasNext()) {
                                val key = iterator.next()
                                putCssToken(key, optString(key))
                            }
                        }
                    }
                }
                (cssModel.data?.get("css_token") as Map<String, String>?)?.run {
                    keys.forEach { key->
                        putCssToken(key, this[key])
                    }
                }
            }
        } catch (e: ClassCastException) {
            if(UIContext.isDebug){
                throw RuntimeException(e)
            }
        }
        return null
    }

    /**
     * Hands the model's "font_scale" map (possibly null) and the global-mode flag to
     * FontSizeToken; a wrongly typed map is rethrown in debug builds and otherwise gives null.
     */
    private fun parseFontScale(theme: Theme, cssModel: CssModel): FontSizeToken? {
        try {
            return FontSizeToken().apply {
                initFontSizeLevelPool(
                    cssModel.data?.get("font_scale") as Map<String, Any?>?,
                    cssModel.isGlobalCssMode
                )
            }
        } catch (e: ClassCastException) {
            if(UIContext.isDebug){
                throw RuntimeException(e)
            }
        }
        return null
    }

    /**
     * Creates the theme's CSS data provider, adding a LocalThemeCssData fallback only in global
     * CSS mode with local layout enabled, and installs a new ThemeContext that owns it together
     * with the given token provider and this parser.
     */
    private fun parseCssTheme(theme: Theme, cssData: Map<String, Any?>, themeTokenProvider: IThemeTokenProvider, isGlobalCssMode: Boolean): Boolean {
        var dataProvider: CssDataProvider?
        if (isGlobalCssMode && UIContext.getPerfConfig().isEnableLocalCssLayout) {  // CSS模式，则使用离线数据源兜底
            dataProvider = CssDataProvider(cssData, LocalThemeCssData())
        } else {
            dataProvider = CssDataProvider(cssData, null)
        }
        theme.themeContext = ThemeContext(theme, dataProvider, this, themeTokenProvider, timestamp)
        if(!lazyMode){
            //初始化
            theme.checkInit()
        }
        return true
    }

    /**
     * Merges the parent's providers into the child's map in place. A null or empty child map
     * simply yields the parent manager. For each parent name: if the child has it too, a proxy is
     * stored that asks the child first and the parent second; if not, the parent's provider is
     * copied in; child-only names stay. Example: child {light}, parent {light, dark} with current
     * "light" gives light = proxy(child, parent), dark = parent's dark, and the child's current
     * provider becomes that proxy.
     */
    private fun mergeStyleProvider(
        styleProviderManager: IStyleProviderManager?,
        parentStyleProviderManager: IStyleProviderManager?
    ): IStyleProviderManager? {

        styleProviderManager?.styleProviders?.run {
            if (this.size == 0) {
                return parentStyleProviderManager
            }
            var targetStyleProvider: StyleProviderProxy? = null
            val currentStyleProviderName = parentStyleProviderManager?.currentStyleProvider?.name
            parentStyleProviderManager?.styleProviders?.forEach {
                val childProvider = this[it.key] //子类
                val parentProvider = it.value //父类

                if (childProvider != null && parentProvider != null) {//合并Provider
                    val proxyStyleProvider = StyleProviderProxy(it.key)
                    proxyStyleProvider.addProvider(childProvider)
                    proxyStyleProvider.addProvider(parentProvider)
                    this[it.key] = proxyStyleProvider
                    if (currentStyleProviderName == it.key) {
                        targetStyleProvider = proxyStyleProvider
                    }
                } else if (childProvider == null) {//没有子类则父类的直接赋值给子类
                    this[it.key] = parentProvider
                }
            }
            targetStyleProvider?.run {
                styleProviderManager.currentStyleProvider = this
            }
            return styleProviderManager
        }
        return parentStyleProviderManager
    }

    /**
     * Overload with no theme name; delegates with themeName null.
     */
    fun parseJsonStyleSet(theme: Theme, cssName:String, styleJson:  Map<String, *>?): StyleSet? {
        return parseJsonStyleSet(theme,null, cssName,styleJson)
    }

    /**
     * Overload that uses the current font size level at the time of the call.
     */
    fun parseJsonStyleSet(theme: Theme, themeName: String?, cssName:String, styleJson:  Map<String, *>?): StyleSet? {
        return parseJsonStyleSet(theme,
            themeName,
            CssFontSizeLevelManager.getCurrentFontSizeLevel(),
            cssName,
            styleJson)
    }

    /**
     * 解析单个css粒度数据
     */
    fun parseJsonStyleSet(theme: Theme, themeName: String?, fondLevel: CssFontSizeLevelManager.FontSizeLevel , cssName:String, styleJson:  Map<String, *>?): StyleSet? {
        // A null style map yields null. The map is cast to MutableMap and held by the
        // StyleSetContext, so it must really be mutable; it is read at once when lazyMode is false
        // and otherwise when the context is first used.
        styleJson?.let {
            val styleSet = StyleSet(cssName, themeName, fondLevel)
            val styleSetContext = StyleSetContext(styleSet,theme,it as MutableMap<String, Any?>,mCssStyleParser,timestamp)
            styleSet.styleSetContext = styleSetContext
            if (!lazyMode) {
                styleSetContext.visit()
            }
            return styleSet
        }
        return null
    }

    fun parseJsonStyleSet(theme: Theme, cssName:String, styleString: String): StyleSet? {
        return parseJsonStyleSet(theme, null, cssName, styleString)
    }

    /**
     * Parses a JSON string into a flat map of its top-level keys; nested objects and arrays stay
     * as JSONObject/JSONArray values. Invalid JSON is rethrown in debug builds and otherwise gives
     * null.
     */
    fun parseJsonStyleSet(theme: Theme, themeName: String?, cssName:String, styleString: String): StyleSet? {
        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject(styleString)
        } catch (e: JSONException) {
            if(UIContext.isDebug){
                throw RuntimeException(e)
            }
            return null
        }
        // A ConcurrentHashMap is used, so the StyleSetContext receives a map that can be changed
        // from several threads.
        val styleMap = ConcurrentHashMap<String, Any?>()
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            styleMap[key] = jsonObject[key]
        }
        return parseJsonStyleSet(theme, themeName, cssName, styleMap)

    }

    /**
     * Wraps the theme so a failed parse can be reported to Clinic with the theme attached.
     */
    data class ThemeParserInfo(val theme: Theme)

}
