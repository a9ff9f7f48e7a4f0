package com.ixsatro.base.lib.report.control

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.ixsatro.base.lib.utils.PELogUtils
import java.security.MessageDigest

/**
 * 上报参数管理器（通用功能）
 *
 * 职责：
 * - 集中管理上报参数的生成
 * - 包含参数生成算法（如 seid）
 * - 提供从 URL 中获取参数值的通用方法
 *
 * 设计原则：
 * - 单一职责：只负责参数生成，不负责构建具体 URL 或上报
 * - 解耦：参数生成逻辑与 URL 构建逻辑分离
 * - 可复用：各端可以根据需要调用不同的参数生成算法
 */
object PEReportParamsManager {

    /**
     * 生成 seid（session ID）
     *
     * 每次调用都生成新的 seid。
     *
     * @return seid 值
     */
    fun generateSeid(): String {
        val timestamp = System.currentTimeMillis()
        val random = (10000000..99999999).random()
        // The seed is the millisecond timestamp followed by an eight-digit random number, so two
        // calls in the same millisecond still differ unless the random part repeats.
        val seedString = "$timestamp$random"
        return md5(seedString)
    }

    /**
     * MD5 哈希函数
     *
     * @param input 输入字符串
     * @return MD5 哈希值（32位小写十六进制）
     */
    private fun md5(input: String): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(input.toByteArray(Charsets.UTF_8))
            digest.joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            // 失败时使用时间戳 + 随机数的组合
            val timestamp = System.currentTimeMillis()
            // The fallback is not a hash: it is 13 timestamp digits plus 8 random digits, about 21
            // characters instead of 32 hex.
            val random = (10000000..99999999).random()
            "$timestamp$random"
        }
    }

    /**
     * 从 URL 中获取指定参数的值
     *
     * 使用正则表达式匹配 URL 参数，支持以下格式：
     * - 普通参数：`&key=value`
     * - 复杂参数值：`&key=${function()}` 或 `&key=$(function())`
     *
     * @param url URL 字符串
     * @param key 要获取的参数名
     * @return 参数值，如果不存在则返回 null
     */
    fun getParamValue(url: String, key: String): String? {
        return parseAllParams(url)[key]
    }

    /**
     * 解析 URL 中的所有参数为 Map
     *
     * @param url URL 字符串
     * @return 参数 Map，key 为参数名，value 为参数值
     */
    fun parseAllParams(url: String): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        // 匹配所有 & 后面的参数格式：&key=value，value 可能包含 ${} 或 $()
        val pattern = "&(\\w+)=([^&]*)"
        val regex = Regex(pattern)
        // When a key repeats, the later value overwrites the earlier one; the insertion-ordered
        // map keeps the first position.
        regex.findAll(url).forEach { match ->
            val key = match.groupValues[1]
            val value = match.groupValues[2]
            // 处理形如 ${xxx()} 的 value：移除 ${} 和 () 只保留函数名
            result[key] = if (value.startsWith("\${") && value.endsWith("()}")) {
                // ${getUserMemberIds()} -> getUserMemberIds
                value.removeSurrounding("\${", "}").removeSuffix("()")
            } else {
                value
            }
        }
        return result
    }

    /**
     * 从 View 获取 Activity
     *
     * 通过遍历 View 的上下文链，找到第一个 Activity。
     *
     * @param view View 实例
     * @return Activity 实例，如果找不到则返回 null
     */
    fun getActivityFromView(view: View): Activity? {
        return try {
            var context: Context? = view.context
            // An application or service context ends the walk, so this returns null for views not
            // hosted by an Activity.
            while (context is ContextWrapper) {
                if (context is Activity) {
                    return context
                }
                context = context.baseContext
            }
            null
        } catch (e: Exception) {
            PELogUtils.e("getActivityFromView", "getActivityFromView error: ${e.message}")
            null
        }
    }
}
