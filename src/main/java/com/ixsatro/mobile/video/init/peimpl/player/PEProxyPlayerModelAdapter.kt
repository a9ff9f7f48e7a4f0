/*
 * Converts between the app's player entities and the player SDK's models by serializing the source
 * object to JSON and reading it back with Gson as the target type. Each public conversion calls
 * objToJson and then getDataFromJsonOrCache, which looks up an earlier result by the JSON's MD5 in
 * a ten-entry LRU cache before parsing. The PlayData conversion skips the cache. Empty JSON or a
 * parse error gives null instead of throwing.
 */
package com.ixsatro.mobile.video.init.peimpl.player

import androidx.collection.LruCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.video.qyplayersdk.model.PlayData
import com.iqiyi.video.qyplayersdk.model.PlayerInfo
import com.iqiyi.video.qyplayersdk.model.PlayerRate
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo
import com.ixsatro.base.lib.utils.PESecurityUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.base.lib.utils.PETypeConversionUtils
import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo

/**
 * 各类数据转换
 */
class PEProxyPlayerModelAdapter {

    /**缓存用的lruCache, 缓存10条数据**/
    private val cache = LruCache<String, Any>(10)

    /**
     * The anonymous TypeToken subclass keeps the reified type, generic arguments included, for
     * Gson. A new Gson instance is built on every call.
     */
    inline fun <reified T> fromJson(jsonString: String): T {
        return Gson().fromJson(jsonString, object : TypeToken<T>() {}.type)
    }


    //转模型
    fun parseToIQYPlayData(playData: PEPlayData): PlayData? {
        val json = objToJson(playData)
        // 不走缓存，每次重新解析
        return getDataFromJsonOrCache<PlayData>(json, true) as? PlayData
    }

    /**
     * A cache hit returns the same instance an earlier call returned, so changing a result also
     * changes what later matching calls receive.
     */
    fun parseToIQYBitRate(playerRate: PEPlayerRate): PlayerRate? {
        val json = objToJson(playerRate)
        return getDataFromJsonOrCache<PlayerRate>(json) as? PlayerRate
    }

    fun parseToIQYBitRate(videoRate: PEVideoRate): PlayerRate? {
        val data = videoRate.data
        // Converts only when the wrapped data is already a PlayerRate. Any other payload, or null,
        // gives null.
        if (data is PlayerRate) {
            val json = objToJson(data)
            return getDataFromJsonOrCache<PlayerRate>(json) as? PlayerRate
        }
        return null
    }

    /**
     * Returns a copy of the same type made through JSON, or the cached copy when the JSON repeats.
     */
    fun parseToProxyVideoRateInfo(videoRateInfo: PEVideoRateInfo?): PEVideoRateInfo? {
        val json = objToJson(videoRateInfo)
        return getDataFromJsonOrCache<PEVideoRateInfo>(json) as? PEVideoRateInfo
    }

    fun parseToProxyCurrentCodeRates(currentCodeRates: BitRateInfo?): PEBitRateInfo? {
        val json = objToJson(currentCodeRates)
        return getDataFromJsonOrCache<PEBitRateInfo>(json) as? PEBitRateInfo
    }

    fun parseToProxyPlayInfo(nullablePlayerInfo: PlayerInfo?): PEPlayerInfo? {
        val json = objToJson(nullablePlayerInfo)
        return getDataFromJsonOrCache<PEPlayerInfo>(json) as? PEPlayerInfo
    }

    private fun objToJson(obj: Any?): String {
        return PETypeConversionUtils.objToJson(obj)
    }

    private inline fun <reified T> getDataFromJsonOrCache(
        dataJson: String,
        ignoreCache: Boolean = false
    ): Any? {

        // Empty JSON returns null before any hashing or parsing.
        if (PEStringUtils.isEmpty(dataJson)) return null

        try {
            if (ignoreCache) return fromJson<T>(dataJson)

            // 以json的md5作为缓存key
            val dataMD5 = PESecurityUtils.md5(dataJson)
            val data = cache.get(dataMD5)

            // Different target types can share one key when their JSON matches. On a type mismatch
            // the JSON is parsed again and the entry is overwritten.
            if (data is T) return data

            val parsed = fromJson<T>(dataJson)
            // LruCache holds no nulls, so a JSON that parses to nothing is not cached.
            if (parsed != null) {
                cache.put(dataMD5, parsed)
            }

            return parsed
        } catch (e: Exception) {
            // Any parsing or hashing exception is logged and becomes null, so callers see a
            // failure the same way as empty input.
            e.printStackTrace()
            return null
        }
    }

    private inline fun <reified T> getDataFromJsonOrCache(dataJson: String): Any? {
        // Calls that pass only the JSON resolve to this overload, because Kotlin prefers it to the
        // one with a defaulted parameter. It always uses the cache.
        return getDataFromJsonOrCache<T>(dataJson, false)
    }

}
