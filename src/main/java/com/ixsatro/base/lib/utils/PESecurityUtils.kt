package com.ixsatro.base.lib.utils

import java.security.MessageDigest
import java.util.UUID

/**
 * Description: 摘要与唯一标识
 */
object PESecurityUtils {

    /**
     * 32 位小写十六进制 MD5；输入为空时返回空串
     */
    fun md5(input: String?): String {
        if (input == null) {
            return ""
        }
        val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
        // "%02x" prints each of the 16 bytes as two hex digits, negative bytes unsigned: -1 gives
        // "ff".
        return digest.joinToString("") { "%02x".format(it) }
    }

    /**
     * 不带连字符的随机 UUID
     */
    fun generateUUID(): String {
        // 36 characters minus the 4 hyphens leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * 会话 id：毫秒时间戳加八位随机数的 MD5
     */
    fun generateSess(): String {
        val random = (10000000..99999999).random()
        return md5("${System.currentTimeMillis()}$random")
    }
}
