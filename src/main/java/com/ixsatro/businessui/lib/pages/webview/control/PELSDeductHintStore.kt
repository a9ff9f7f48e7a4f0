/*
 * Stores the three-day skip choice as an expiry timestamp in a PEDataUtils store named by SP_TAG.
 * It also supplies the hint title and text, which come from the host app's tips API when that
 * gives non-blank text and from string resources otherwise. shouldSkipHint compares the stored
 * time with now, and onConfirm writes or clears it.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import android.content.Context
import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.R

/**
 * 小金币抵扣失败提示：日志 + 三天内免提示
 */
object PELSDeductHintStore {

    private const val SP_TAG = "pe_ls_deduct_hint"
    private const val KEY_HIDE_UNTIL_MS = "hide_until_ms"
    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
     */
    private const val THREE_DAYS_MS = 3L * 24L * 60L * 60L * 1000L

    fun shouldSkipHint(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // A missing key reads as 0, which is never later than now, so the hint shows. A null
        // context also lets the hint show.
        val hideUntil = dataUtils(context).getLong(KEY_HIDE_UNTIL_MS, 0L)
        val skip = hideUntil > System.currentTimeMillis()
        PELSLog.i("hintStore shouldSkip=$skip hideUntil=$hideUntil")
        return skip
    }

    fun onConfirm(context: Context?, skipThreeDays: Boolean) {
        if (context == null) {
            return
        }
        val utils = dataUtils(context)
        if (skipThreeDays) {
            // Example: confirming at now = 1,000 stores 259,201,000, so shouldSkipHint returns
            // true until the clock passes that value.
            val hideUntil = System.currentTimeMillis() + THREE_DAYS_MS
            utils.putLong(KEY_HIDE_UNTIL_MS, hideUntil)
            PELSLog.i("hintStore save hideUntil=$hideUntil")
        } else {
            // Confirming with the box unchecked writes 0, which ends any earlier skip window at
            // once.
            utils.putLong(KEY_HIDE_UNTIL_MS, 0L)
            PELSLog.i("hintStore clear hideUntil")
        }
    }

    fun getHintContent(context: Context): String {
        val fromHost = readHostContent()
        if (fromHost.isNotEmpty()) {
            PELSLog.i("hintStore content from config len=${fromHost.length}")
            return fromHost
        }
        PELSLog.i("hintStore content fallback string")
        return context.getString(R.string.pe_ls_deduct_hint_content)
    }

    fun getHintTitle(context: Context): String {
        val fromHost = readHostTitle()
        if (fromHost.isNotEmpty()) {
            PELSLog.i("hintStore title from config")
            return fromHost
        }
        PELSLog.i("hintStore title fallback string")
        return context.getString(R.string.pe_ls_deduct_hint_title)
    }

    private fun readHostTitle(): String {
        // Any exception from the host API becomes an empty string, and text that is only
        // whitespace trims to empty. In both cases the callers fall back to the bundled string
        // resource.
        return try {
            PEBusinessUILib.getHostApi().getPELsTipsApi().getLsTipsTitle().trim()
        } catch (e: Exception) {
            PELSLog.w("hintStore readHostTitle error ${e.message}")
            ""
        }
    }

    private fun readHostContent(): String {
        return try {
            PEBusinessUILib.getHostApi().getPELsTipsApi().getLsTipsContent().trim()
        } catch (e: Exception) {
            PELSLog.w("hintStore readHostContent error ${e.message}")
            ""
        }
    }

    private fun dataUtils(context: Context): PEDataUtils {
        return PEDataUtils(context.applicationContext, SP_TAG)
    }
}
