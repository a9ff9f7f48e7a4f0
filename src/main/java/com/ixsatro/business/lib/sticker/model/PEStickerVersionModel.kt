/*
 * Tracks which sticker packages have a newer version than the user has seen.
 * loadStickerPkgVersionCache fills an in-memory map of the latest versions. On the very first load
 * only, it also writes those versions to the store as already seen, so no package starts out
 * flagged. checkIsNew compares the map with the stored version, and updateVersion marks an id as
 * seen by copying its latest version into the store.
 */
package com.ixsatro.business.lib.sticker.model

import android.content.Context
import android.text.TextUtils
import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.sticker.entity.PEMatchStickerEntity
import com.ixsatro.business.lib.sticker.interfaces.IPEStickerContract

class PEStickerVersionModel(context: Context) : IPEStickerContract.IStickerVersionModel {

    /**
     * Holds the last seen version for each emoticon id, and the "init" flag in the same store.
     */
    private val sp: PEDataUtils = PEDataUtils(context, "sticker_version_cache")
    /**
     * Latest versions from the most recent load; it stays empty until loadStickerPkgVersionCache
     * runs, so checkIsNew returns false before then.
     */
    private var mVersionCache: HashMap<String?, Long>? = null

    init {
        mVersionCache = HashMap()
    }

    override fun loadStickerPkgVersionCache(retDataList : PEMatchStickerEntity.MatchSticker?) {
        if (retDataList == null || retDataList.emoticons == null || retDataList.emoticons.isEmpty()) {
            return
        }
        val tmpVersion: MutableMap<String, Long> = HashMap()
        for (list in retDataList.emoticons.values) {
            for (entity in list) {
                if (PEStringUtils.isNotEmpty(entity.emoticonId) && entity.version != null) {
                    // If an id appears in more than one group, the entry read last wins.
                    tmpVersion[entity.emoticonId!!] = entity.version
                }
            }
        }
        if (!isInit) {
            for ((key, version) in tmpVersion) {
                sp.putLong(key, version)
            }
            sp.putBool("init", true)
        }
        mVersionCache?.clear()
        mVersionCache?.putAll(tmpVersion)
    }

    val isInit: Boolean
        get() = sp.getBool("init", false)

    override fun checkIsNew(emoticonId: String?): Boolean {
        try {
            if (TextUtils.isEmpty(emoticonId)) {
                return false
            }
            val ver: Long? = mVersionCache!![emoticonId]
            val curVersion: Long = sp.getLong(emoticonId!!, 0L)
            // The stored version defaults to 0. With a latest version of 3 and a stored 2, this
            // gives true; once updateVersion stores 3, it gives false.
            return ver != null && ver > curVersion
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return false
    }

    override fun updateVersion(emoticonId: String?) {
        if (!TextUtils.isEmpty(emoticonId)) {
            val ver: Long? = mVersionCache!![emoticonId]
            if (ver != null && ver > 0) {
                sp.putLong(emoticonId!!, ver)
            }
        }
    }
}
