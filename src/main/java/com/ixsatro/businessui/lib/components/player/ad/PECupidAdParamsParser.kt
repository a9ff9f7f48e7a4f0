/*
 * Turns an ad JSON string into a PECupidAdParams holding the skip value, one jump link and
 * impression and click URL lists, or returns null. parseFromJson reads the top-level fields
 * through PEGsonUtils and picks the link by priority. It then parses the mAdExtrasInfo string as a
 * second JSON object and passes its imp and clk arrays to jsonArrayToStringList. An exception
 * anywhere in the parse is printed and makes the whole result null, so callers get either a built
 * object or nothing.
 */
package com.ixsatro.businessui.lib.components.player.ad

import com.google.gson.JsonArray
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.utils.json.PEGsonUtils

/**
 * 解析广告 JSON：取出 `skip`、跳转链接，以及 `mAdExtrasInfo`（字符串化的 JSON）中的 `imp`/`clk` 数组。
 * JSON 为空或解析失败时返回 null。
 */
object PECupidAdParamsParser {

    /**
     * Only skip is a var, so it alone can be changed after parsing; the URL lists are null rather
     * than empty when nothing usable was found.
     */
    data class PECupidAdParams(
        var skip: String? = null,
        /**
         * 跳转链接，依次取 `mDeeplink`、`mCupidClickThroughUrl`、`mDetailPage` 中首个非空白值。
         */
        val jumpUrl: String?,
        /**
         * `mAdExtrasInfo` 中 `imp` 数组的非空白字符串项。
         */
        val impUrls: MutableList<String>?,
        val clkUrls: MutableList<String>?
    )

    @JvmStatic
    fun parseFromJson(json: String?): PECupidAdParams? {
        if (PEStringUtils.isEmpty(json)) {
            return null
        }

        return try {
            val gson = PEGsonUtils.getInstance()
            // A root that does not parse into an object ends the call with null before any field
            // is read.
            val jRoot = gson.parseObject(json) ?: return null

            val skip = gson.getChild2Str(jRoot, "skip")

            // 先拿到可用链接
            val deep = gson.getChild2Str(jRoot, "mDeeplink")
            val detail = gson.getChild2Str(jRoot, "mDetailPage")
            val clkUrl = gson.getChild2Str(jRoot, "mCupidClickThroughUrl")
            // The detail page is read before the click-through URL but ranks after it; for
            // example, a blank deep link and a clkUrl of "a" yield "a", and three blank values
            // yield null.
            val jumpUrl: String? =
                deep?.takeIf { it.isNotBlank() }
                    ?: clkUrl?.takeIf { it.isNotBlank() }
                    ?: detail?.takeIf { it.isNotBlank() }

            // mAdExtrasInfo 为字符串化的 JSON，从中取 imp / clk 数组
            var impUrls: MutableList<String>? = null
            // Both lists stay null when mAdExtrasInfo is absent or blank, or does not parse into
            // an object.
            var clkUrls: MutableList<String>? = null
            gson.getChild2Str(jRoot, "mAdExtrasInfo")?.takeIf { it.isNotBlank() }?.let { track ->
                gson.parseObject(track)?.also { tObj ->
                    impUrls = jsonArrayToStringList(gson.getChild2Arr(tObj, "imp"))
                    // Each array is converted on its own, so a missing clk array leaves clkUrls
                    // null while impUrls can still be filled.
                    clkUrls = jsonArrayToStringList(gson.getChild2Arr(tObj, "clk"))
                }
            }

            PECupidAdParams(
                skip = skip,
                jumpUrl = jumpUrl,
                impUrls = impUrls,
                clkUrls = clkUrls
            )
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
            null
        }
    }

    /**
     * Keeps primitive items whose string form is not blank, in order; for example, ["a", 1, "",
     * {}] gives ["a", "1"], and a null, empty or fully filtered array gives null.
     */
    private fun jsonArrayToStringList(arr: JsonArray?): MutableList<String>? {
        if (arr == null || arr.size() == 0) {
            return null
        }
        val out = mutableListOf<String>()
        val n = arr.size()
        for (i in 0 until n) {
            // The try is per item, so one unreadable entry is skipped without dropping the others.
            try {
                (arr.get(i)?.takeIf { it.isJsonPrimitive })?.asString?.takeIf { it.isNotBlank() }
                    ?.let { out.add(it) }
            } catch (e: Exception) {
                // 跳过无法读取的项
            }
        }
        return out.takeIf { it.isNotEmpty() }
    }
}
