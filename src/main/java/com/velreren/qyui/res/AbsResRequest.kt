package com.velreren.qyui.res

import org.json.JSONObject
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A request that keeps downloads as files: "<id>@<version>" in [cacheDir] (one version per id).
 * Subclasses download; this class answers for the disk cache and merges partial (increment)
 * answers into the kept version.
 */
abstract class AbsResRequest<V>(private val cacheDir: File) : IResRequest<V> {

    @Volatile
    protected var cancelled = false

    override fun cancel() {
        cancelled = true
    }

    private fun filesOf(res: Res<V>): List<File> {
        // Ids are made file-safe the same way on read and write: "a/b" is kept as "a_b@<version>".
        val prefix = fileKey(res.id) + "@"
        // listFiles is null when the directory is missing or unreadable, and that counts as
        // nothing kept.
        return cacheDir.listFiles()?.filter { it.isFile && it.name.startsWith(prefix) } ?: emptyList()
    }

    private fun fileKey(id: String): String = id.replace(Regex("[^A-Za-z0-9._-]"), "_")

    /** The version kept on disk, or null. */
    fun getDiskCacheVersion(res: Res<V>): String? =
        filesOf(res).map { it.name.substringAfter('@') }.maxByOrNull { ResVersion(it) }

    fun checkDiskCacheResult(res: Res<V>): Boolean = filesOf(res).any { it.length() > 0 }

    /** The kept bytes, or null with the reason in [error]. */
    fun getDiskCacheResult(res: Res<V>, error: Error?): ByteArray? {
        val version = getDiskCacheVersion(res)
        if (version == null) {
            error?.message = "no disk cache"
            return null
        }
        return try {
            File(cacheDir, fileKey(res.id) + "@" + version).readBytes()
        } catch (e: Exception) {
            error?.message = e.message ?: e.javaClass.simpleName
            null
        }
    }

    fun clearDiasCache(res: Res<V>) {
        filesOf(res).forEach { it.delete() }
    }

    override fun saveResult(res: Res<V>, result: ByteArray) {
        // Without a cache directory nothing is written and the kept version stays.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) return
        // Older versions are deleted first, so one file per id remains.
        clearDiasCache(res)
        File(cacheDir, fileKey(res.id) + "@" + res.resVersion.version).writeBytes(result)
    }

    /**
     * An answer marked "increment":"1" (in its data) holds only the style sets that changed since
     * the kept version: they are put over the kept ones. Other answers are returned as they are.
     * When the kept version is missing or unreadable, [canParse] is cleared and null returned.
     */
    fun mergeIncrementCss(res: Res<V>, result: ByteArray, canParse: AtomicBoolean): ByteArray? {
        val answer = try {
            // An answer that is not a JSON object is passed on untouched.
            JSONObject(String(result, Charsets.UTF_8))
        } catch (e: Exception) {
            return result
        }
        // The sections may sit under "data" or at the top level; the kept copy is read the same
        // way.
        val data = answer.optJSONObject("data") ?: answer
        if ("1" != data.optString("increment")) return result
        // A partial answer can't stand alone, so without a readable kept copy the caller is told
        // not to parse.
        val kept = getDiskCacheResult(res, null)
        if (kept == null) {
            canParse.set(false)
            return null
        }
        return try {
            val keptRoot = JSONObject(String(kept, Charsets.UTF_8))
            val keptData = keptRoot.optJSONObject("data") ?: keptRoot
            for (section in arrayOf("csses", "globalCsses", "tokens", "css_token")) {
                val changed = data.optJSONObject(section) ?: continue
                val target = keptData.optJSONObject(section) ?: JSONObject().also { keptData.put(section, it) }
                val keys = changed.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    // Changed entries replace kept ones by key; kept keys missing from the answer
                    // stay.
                    target.put(k, changed.get(k))
                }
            }
            // The merged copy takes the answer's version when one is given and drops the increment
            // mark, so it reads as a full answer.
            data.optString("version").takeIf { it.isNotEmpty() }?.let { keptData.put("version", it) }
            keptData.remove("increment")
            keptRoot.toString().toByteArray(Charsets.UTF_8)
        } catch (e: Exception) {
            canParse.set(false)
            null
        }
    }
}
