/*
 * User id plus barrage size, area, alpha and speed settings as floats.
 */
package com.ixsatro.danmaku.lib

interface IPEDanmakuConfigModel {
    fun getUid(): String
    fun getBarrageSize(): Float
    fun getBarrageArea(): Float
    fun getBarrageAlpha(): Float
    fun getBarrageSpeed(): Float
}
