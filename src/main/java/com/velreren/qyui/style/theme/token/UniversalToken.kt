/*
 * Resolves style token values that vary by theme and font size level. Tokens are loaded or
 * appended through initBizTokens or addTokens into a map from token name to a map of variant keys.
 * getUniversalToken then converts that token's combined keys, such as dark|xl, into numbers. It
 * builds the same kind of number from the request's theme and level, and falls back through plain
 * theme and level keys. The current theme sits in a companion field shared by all instances, while
 * each instance owns its token map, which stays null until a non-empty map is loaded.
 */
package com.velreren.qyui.style.theme.token

import android.text.TextUtils
import com.velreren.qyui.style.font.CssFontSizeLevelManager
import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel
import com.velreren.qyui.utils.UILog

class UniversalToken {

    val TAG = "CssTokenManager"

    data class Tokens(
        var tokenMap: MutableMap<String, Map<String, String>>
    )

    /**
     * The defaults read the current font level and currentThemeName when the object is built, not
     * at lookup time. getUniversalToken also fills an empty theme or a null level into this same
     * object.
     */
    data class TokenInfo(
        var bizId: String?,
        var tokenName: String?,
        var fontSizeLevel: FontSizeLevel? = CssFontSizeLevelManager.currentFontSizeLevel,
        var themeName: String? = currentThemeName
    ) {
        /**
         * A null level counts as 1, and any theme other than dark counts as 0x30, so a TokenInfo
         * with neither set yields 0x31, which is "49".
         */
        val combineValueKey: String
            get() = (themeNameToInt(themeName) or fontSizeLevelToInt(fontSizeLevel)).toString()

        val levelValueKey: String
            get() = fontSizeLevelToLevelKey(fontSizeLevel)

        override fun toString(): String {
            return "{bizId:$bizId,"
        }
    }

    companion object {
        var currentThemeName: String? = null //当前主题 light  dark 等
        /**
         * Returns false for null and only checks the leading "$"; it does not check whether such a
         * token is loaded.
         */
        fun isTokenValue(cssValue: String?): Boolean {
            return cssValue?.startsWith("$") ?: false
        }

        private fun isFontLevelString(str: String): Boolean {
            return str == "d" || str == "l" || str == "xl" || str == "xxl"
        }

        private fun isThemeString(str: String?): Boolean {
            return str == "light" || str == "dark"
        }

        /**
         * FontSizeLevel转符号，可添加到key中，做辨别使用
         */
        private fun fontSizeLevelToLevelKey(fontSizeLevel: FontSizeLevel?): String {
            return when (fontSizeLevel) {
                FontSizeLevel.LEVEL_1 -> {
                    "l"
                }
                FontSizeLevel.LEVEL_2 -> {
                    "xl"
                }
                FontSizeLevel.LEVEL_3 -> {
                    "xxl"
                }
                else -> {
                    //.LEVEL_0
                    "d"
                }
            }
        }

        /**
         * Must agree with fontSizeLevelKeyToInt, so that numbers built from a request match
         * numbers built from map keys; both give 1 for the default level.
         */
        private fun fontSizeLevelToInt(fontSizeLevel: FontSizeLevel?): Int {
            return when (fontSizeLevel) {
                FontSizeLevel.LEVEL_1 -> {
                    2
                }
                FontSizeLevel.LEVEL_2 -> {
                    3
                }
                FontSizeLevel.LEVEL_3 -> {
                    4
                }
                else -> {
                    //.LEVEL_0
                    1
                }
            }
        }

        /**
         * Any string other than l, xl or xxl, including "d" and null, gives 1.
         */
        private fun fontSizeLevelKeyToInt(value: String?): Int {
            return when (value) {
                "l" -> {
                    2
                }
                "xl" -> {
                    3
                }
                "xxl" -> {
                    4
                }
                else -> {
                    1
                }
            }
        }

        /**
         * Theme values sit above the level bits (0x07) and level values are 1 to 4, so OR-ing one of
         * each gives a distinct number. Example: light|l is 0x30 or 2 = 0x32 = "50".
         */
        private fun themeNameToInt(themeName: String?): Int {
            return when (themeName) {
                "light" -> {
                    0x30
                }
                "dark" -> {
                    0x38
                }
                else -> {
                    0x30
                }
            }
        }
    }

    //保存动态TOKEN
    private var tokens: Tokens? = null

    fun getUniversalToken(
        tokenInfo: TokenInfo
    ): String? {
        try {
            // An empty token name is logged and returns null before the token map is touched.
            if (TextUtils.isEmpty(tokenInfo.tokenName)) {
                UILog.d(TAG,"${tokenInfo.tokenName} is null")
                return null
            }
            if (tokenInfo.fontSizeLevel == null) {
                tokenInfo.fontSizeLevel = FontSizeLevel.LEVEL_0
            }
            if (TextUtils.isEmpty(tokenInfo.themeName)) {
                tokenInfo.themeName = currentThemeName ?: "light"
            }
            // If no tokens are loaded or the name is absent, control falls through to the null at
            // the end.
            tokens?.apply {
                if (this.tokenMap.isNotEmpty()) {
                    tokenMap[tokenInfo.tokenName]?.apply {
                        // The conversion runs on every lookup, and the stored map keeps its
                        // original string keys.
                        val tokenMap = tokenMapCombineKeyToInt(this.toMutableMap())
                        // LEVEL_3 falls back to "xl" when there is no "xxl" entry; every other
                        // level falls back to "d".
                        val levelValueFallKey =
                                if (tokenInfo.fontSizeLevel == FontSizeLevel.LEVEL_3) {
                                    //多复用一个大级别如果有使用
                                    fontSizeLevelToLevelKey(FontSizeLevel.LEVEL_2)
                                } else {
                                    fontSizeLevelToLevelKey(FontSizeLevel.LEVEL_0)
                                }
                        // Lookup order: the combined theme-and-level key first, then the plain
                        // theme key, then the level key, then the fallback level key. Example:
                        // dark at LEVEL_2 tries "59" (0x38 or 3), then "dark", then "xl", then
                        // "d".
                        return tokenMap[tokenInfo.combineValueKey] ?: tokenMap[tokenInfo.themeName]
                        ?: (tokenMap[tokenInfo.levelValueKey] ?: tokenMap[levelValueFallKey])
                    }
                }
            }
            return null
        } catch (e: Exception) {
            // Any exception is logged and turned into null, so callers see the same result as for
            // a missing token.
            UILog.e(TAG,"get $tokenInfo error:${e.message}")
            return null
        }
    }

    /**
     * 组合key（如 light|l）转为主题与字号级别按位或后的数值key
     */
    fun tokenMapCombineKeyToInt(token: Map<String, String>): MutableMap<String, String> {
        val resultMap: MutableMap<String, String> = mutableMapOf()
        // Keys without "|" are copied unchanged, which is why plain "dark" or "xl" keys can still
        // be found by name.
        token.keys.forEach { key ->
            var hashCodeInt = 0
            if (key.contains("|")) {
                // Recognised parts are OR-ed and unrecognised ones are ignored. For example,
                // "light|xxl" gives 0x30 or 4 = 52. A key with only a theme part, such as
                // "dark|x", gives 56, which no combineValueKey equals because the level part is at
                // least 1.
                key.split("|").forEach {
                    if (isThemeString(it)) {
                        hashCodeInt = hashCodeInt or themeNameToInt(it)
                    } else if (isFontLevelString(it)) {
                        hashCodeInt = hashCodeInt or fontSizeLevelKeyToInt(it)
                    }
                }
            }
            token[key]?.let {
                // If no part was recognised, the original key is kept. Two keys that give the same
                // number, such as "dark|xl" and "xl|dark", write one entry, and the one iterated
                // later wins.
                resultMap[if (hashCodeInt != 0) hashCodeInt.toString() else key] = it
            }
        }
        return resultMap
    }

    /**
     * 初始化token
     */
    fun initBizTokens(tokenMap: Map<String, *>?) {
        // Null or empty input leaves any loaded tokens in place rather than clearing them.
        if (tokenMap.isNullOrEmpty()) {
            return
        }
        // Replaces any previously loaded tokens as a whole.
        tokens = Tokens(toTokenMap(tokenMap))
    }

    /** Token name -> (theme/level key -> value); entries whose value is no map are dropped. */
    private fun toTokenMap(tokenMap: Map<String, *>): MutableMap<String, Map<String, String>> {
        val out = LinkedHashMap<String, Map<String, String>>()
        for ((name, value) in tokenMap) {
            // Null keys and values are skipped, and the rest are stored as their toString forms.
            val values = value as? Map<*, *> ?: continue
            val m = LinkedHashMap<String, String>()
            for ((k, v) in values) if (k != null && v != null) m[k.toString()] = v.toString()
            out[name] = m
        }
        return out
    }

    /**
     * 追加token
     */
    fun addTokens(tokenMap: Map<String, *>?) {
        if (tokenMap == null) {
            return
        }
        // The first call goes through initBizTokens, so an empty map leaves tokens null.
        if (tokens == null) {
            initBizTokens(tokenMap)
        } else {
            // putAll replaces a same-named token's whole variant map; the variants are not merged.
            tokens?.tokenMap?.putAll(toTokenMap(tokenMap))
        }
    }

    /**
     * 追加token
     */
    fun addTokens(tokenName: String?, tokenValue: Map<String, String>?) {
        if (TextUtils.isEmpty(tokenName)) {
            return
        }
        if (tokenValue == null) {
            return
        }
        // Starts the token map with just this one entry.
        if (this.tokens == null) {
            initBizTokens(hashMapOf<String, Map<String, String>>().also {
                if (tokenName != null) {
                    it[tokenName] = tokenValue
                }
            })
        } else {
            tokenName?.let {
                // Overwrites all existing variants stored under this name.
                this.tokens?.tokenMap?.set(tokenName, tokenValue)
            }
        }
    }
}
