/*
 * Converts barrage entries between string-keyed maps and PEDanmakuItem in both directions, singly
 * and as lists. The list methods map each element through the single-item converters, keeping
 * order and size. @JvmStatic lets Java callers call them as static methods on the object.
 */
package com.ixsatro.danmaku.lib

/**
 * 弹幕数据模型转换工具
 * 用于在Map和PEDanmakuItem之间转换
 */
object DanmakuDataConverter {

    /**
     * 将Map<String, Any>转换为PEDanmakuItem
     * @param map Map数据
     * @return PEDanmakuItem实例
     */
    @JvmStatic
    fun mapToPEDanmakuItem(map: Map<String, Any>): PEDanmakuItem {
        // Numeric fields accept any Number and are narrowed, so a Double 12.9 for minutes becomes
        // 12. A missing key or another type, such as the String "12", falls back to 0. A missing
        // content becomes "" and a missing type becomes "1"; the other strings stay null.
        return PEDanmakuItem(
            createTimeStamp = (map["createTimeStamp"] as? Number)?.toLong() ?: 0L,
            minutes = (map["minutes"] as? Number)?.toInt() ?: 0,
            seconds = (map["seconds"] as? Number)?.toInt() ?: 0,
            timeLine = (map["timeLine"] as? Number)?.toLong() ?: 0L,
            station = map["station"] as? String,
            userId = map["userId"] as? String,
            content = map["content"] as? String ?: "",
            fontColor = map["fontColor"] as? String,
            avatarUrl = map["avatarUrl"] as? String,
            backgroundColor = map["backgroundColor"] as? String,
            type = map["type"] as? String ?: "1"
        )
    }

    /**
     * 将List<Map<String, Any>>转换为List<PEDanmakuItem>
     * @param mapList Map列表
     * @return PEDanmakuItem列表
     */
    @JvmStatic
    fun mapListToPEDanmakuItemList(mapList: List<Map<String, Any>>): List<PEDanmakuItem> {
        return mapList.map { mapToPEDanmakuItem(it) }
    }

    /**
     * 将PEDanmakuItem转换为Map
     * @param item PEDanmakuItem实例
     * @return Map数据
     */
    @JvmStatic
    fun peDanmakuItemToMap(item: PEDanmakuItem): Map<String, Any?> {
        // Every field is written, nulls included, so the map always has eleven keys. The reverse
        // converter would read a null content as "" and a null type as "1", so those nulls are not
        // restored.
        return mapOf(
            "createTimeStamp" to item.createTimeStamp,
            "minutes" to item.minutes,
            "seconds" to item.seconds,
            "timeLine" to item.timeLine,
            "station" to item.station,
            "userId" to item.userId,
            "content" to item.content,
            "fontColor" to item.fontColor,
            "avatarUrl" to item.avatarUrl,
            "backgroundColor" to item.backgroundColor,
            "type" to item.type
        )
    }

    /**
     * 将List<PEDanmakuItem>转换为List<Map<String, Any>>
     * @param itemList PEDanmakuItem列表
     * @return Map列表
     */
    @JvmStatic
    fun peDanmakuItemListToMapList(itemList: List<PEDanmakuItem>): List<Map<String, Any?>> {
        return itemList.map { peDanmakuItemToMap(it) }
    }
}
