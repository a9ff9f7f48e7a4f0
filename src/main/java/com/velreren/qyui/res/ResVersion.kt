package com.velreren.qyui.res

import java.io.Serializable

/**
 * A resource version ("3", "1.2.10", "20240101"): compared part by part as numbers (parts that
 * are no numbers compare as text).
 */
class ResVersion(val version: String) : Comparable<ResVersion>, Serializable {

    override fun compareTo(other: ResVersion): Int {
        val a = version.trim().split('.')
        val b = other.version.trim().split('.')
        for (i in 0 until maxOf(a.size, b.size)) {
            // A missing part counts as "0", so "1.2" equals "1.2.0".
            val x = a.getOrElse(i) { "0" }
            val y = b.getOrElse(i) { "0" }
            val nx = x.toLongOrNull()
            val ny = y.toLongOrNull()
            // Number parts compare as numbers ("10" after "9"), the others as text.
            val c = if (nx != null && ny != null) nx.compareTo(ny) else x.compareTo(y)
            if (c != 0) return c
        }
        return 0
    }

    override fun equals(other: Any?): Boolean = other is ResVersion && compareTo(other) == 0

    /**
     * Trailing zeros and dots are dropped, so "1.2.0" and "1.2" hash alike.
     */
    override fun hashCode(): Int = version.trim().trimEnd('0', '.').hashCode()

    override fun toString(): String = version

    companion object {
        private const val serialVersionUID = 1L

        /** Below every real version. */
        @JvmField
        val MIN_VERSION = ResVersion("0")
    }
}
