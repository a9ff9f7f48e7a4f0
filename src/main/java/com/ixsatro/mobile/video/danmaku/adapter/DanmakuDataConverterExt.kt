/*
 * Converts barrage records between three shapes: the TYVartyBarrageBean entity, a string-keyed Map
 * and the library's PEDanmakuItem. It also flattens BarrageConfigEntity into IntArrays. Each list
 * function just maps its single-item counterpart, so all default rules live in the single-item
 * methods. Every direction except PEDanmakuItem to bean replaces a null type with "1". Reading
 * from a Map also tolerates missing or wrong-typed entries, falling back to zero, empty content or
 * null. The two IntArray orders match the argument orders of OldDanmakuManagerAdapter's
 * setDanmakuStyleByConfig and setDanmakuSizeByConfig.
 */
package com.ixsatro.mobile.video.danmaku.adapter

import kotlin.jvm.JvmStatic

/**
 * 弹幕数据转换工具类
 */
object DanmakuDataConverterExt {

    // ==================== 1. 弹幕实体转换 ====================

    /**
     * 将弹幕实体转为Map
     */
    @JvmStatic
    fun tyVartyBarrageBeanToMap(bean: com.ixsatro.business.entity.barrage.TYVartyBarrageBean): Map<String, Any?> {
        // Keys match those read by mapToTYVartyBarrageBean, so a bean converted here and back
        // keeps its fields, except that a null content returns as "". Only type is defaulted;
        // other nulls go into the map as null.
        return mapOf(
            "createTimeStamp" to bean.createTimeStamp,
            "minutes" to bean.minutes,
            "seconds" to bean.seconds,
            "timeLine" to bean.timeLine,
            "station" to bean.station,
            "userId" to bean.userId,
            "content" to bean.content,
            "fontColor" to bean.fontColor,
            "avatarUrl" to bean.avatarUrl,
            "backgroundColor" to bean.backgroundColor,
            "type" to (bean.type ?: "1")
        )
    }

    /**
     * 批量将弹幕实体列表转为Map列表
     */
    @JvmStatic
    fun tyVartyBarrageBeanListToMapList(
        beanList: List<com.ixsatro.business.entity.barrage.TYVartyBarrageBean>
    ): List<Map<String, Any?>> {
        return beanList.map { tyVartyBarrageBeanToMap(it) }
    }

    /**
     * 将Map转为弹幕实体
     */
    @JvmStatic
    fun mapToTYVartyBarrageBean(map: Map<String, Any?>): com.ixsatro.business.entity.barrage.TYVartyBarrageBean {
        return com.ixsatro.business.entity.barrage.TYVartyBarrageBean().apply {
            // Any Number is accepted and narrowed: a Double 12.7 for minutes becomes 12, and an
            // Int 90000 timeLine becomes 90000L. Absent or non-numeric values give 0.
            createTimeStamp = (map["createTimeStamp"] as? Number)?.toLong() ?: 0L
            minutes = (map["minutes"] as? Number)?.toInt() ?: 0
            seconds = (map["seconds"] as? Number)?.toInt() ?: 0
            timeLine = (map["timeLine"] as? Number)?.toLong() ?: 0L
            // The safe cast turns a non-String value, such as a number, into null instead of
            // throwing.
            station = map["station"] as? String
            userId = map["userId"] as? String
            content = map["content"] as? String ?: ""
            fontColor = map["fontColor"] as? String
            avatarUrl = map["avatarUrl"] as? String
            backgroundColor = map["backgroundColor"] as? String
            type = map["type"] as? String ?: "1"
        }
    }

    /**
     * 批量将Map列表转为弹幕实体列表
     */
    @JvmStatic
    fun mapListToTYVartyBarrageBeanList(
        mapList: List<Map<String, Any?>>
    ): List<com.ixsatro.business.entity.barrage.TYVartyBarrageBean> {
        return mapList.map { mapToTYVartyBarrageBean(it) }
    }

    // ==================== 2. PEDanmaku实体转换 ====================

    /**
     * 将TYVartyBarrageBean转为PEDanmakuItem（1:1 字段覆盖，包含 type）
     */
    @JvmStatic
    fun tyVartyBarrageBeanToPEDanmakuItem(bean: com.ixsatro.business.entity.barrage.TYVartyBarrageBean): com.ixsatro.danmaku.lib.PEDanmakuItem {
        // content and type are the only fields defaulted, to "" and "1"; everything else is copied
        // as is.
        return com.ixsatro.danmaku.lib.PEDanmakuItem(
            createTimeStamp = bean.createTimeStamp,
            minutes = bean.minutes,
            seconds = bean.seconds,
            timeLine = bean.timeLine,
            station = bean.station,
            userId = bean.userId,
            content = bean.content ?: "",
            fontColor = bean.fontColor,
            avatarUrl = bean.avatarUrl,
            backgroundColor = bean.backgroundColor,
            type = bean.type ?: "1"
        )
    }

    /**
     * 批量将TYVartyBarrageBean列表转为PEDanmakuItem列表
     */
    @JvmStatic
    fun tyVartyBarrageBeanListToPEDanmakuItemList(
        beanList: List<com.ixsatro.business.entity.barrage.TYVartyBarrageBean>
    ): List<com.ixsatro.danmaku.lib.PEDanmakuItem> {
        return beanList.map { tyVartyBarrageBeanToPEDanmakuItem(it) }
    }

    /**
     * 将PEDanmakuItem转为TYVartyBarrageBean（1:1 字段覆盖，包含 type）
     */
    @JvmStatic
    fun peDanmakuItemToTYVartyBarrageBean(item: com.ixsatro.danmaku.lib.PEDanmakuItem): com.ixsatro.business.entity.barrage.TYVartyBarrageBean {
        // Straight copy with no defaults, so the bean gets whatever the item holds, including its
        // type.
        return com.ixsatro.business.entity.barrage.TYVartyBarrageBean().apply {
            createTimeStamp = item.createTimeStamp
            minutes = item.minutes
            seconds = item.seconds
            timeLine = item.timeLine
            station = item.station
            userId = item.userId
            content = item.content
            fontColor = item.fontColor
            avatarUrl = item.avatarUrl
            backgroundColor = item.backgroundColor
            type = item.type
        }
    }

    /**
     * 批量将PEDanmakuItem列表转为TYVartyBarrageBean列表
     */
    @JvmStatic
    fun peDanmakuItemListToTYVartyBarrageBeanList(
        itemList: List<com.ixsatro.danmaku.lib.PEDanmakuItem>
    ): List<com.ixsatro.business.entity.barrage.TYVartyBarrageBean> {
        return itemList.map { peDanmakuItemToTYVartyBarrageBean(it) }
    }

    // ==================== 3. 弹幕配置参数转换 ====================

    /**
     * 将弹幕配置实体转为样式参数数组
     * 返回 [alpha, size, area]
     */
    @JvmStatic
    fun barrageConfigToStyleParams(config: com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity): IntArray {
        return intArrayOf(
            config.getBarrageAlpha(),
            config.getBarrageSize(),
            config.getBarrageArea()
        )
    }

    /**
     * 将弹幕配置实体转为尺寸参数数组
     * 返回 [area, halfHeight, fullHeight]
     */
    @JvmStatic
    fun barrageConfigToSizeParams(config: com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity): IntArray {
        // Area comes first here but last in the style array, so the two arrays cannot be read with
        // the same indices.
        return intArrayOf(
            config.getBarrageArea(),
            config.getBarrageHalfHeight(),
            config.getBarrageFullHeight()
        )
    }
}
