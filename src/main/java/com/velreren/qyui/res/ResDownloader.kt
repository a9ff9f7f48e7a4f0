/*
 * Loads one resource on a worker thread from the best of four sources: memory cache, disk cache,
 * network or the bundled fallback. start() compares the version each local source offers against
 * res.resVersion and picks one; it goes to the network only when the requested version is strictly
 * newer. If the chosen path fails, the bundled fallback is tried once more. A successful result is
 * stored in the memory cache under a cloned res that carries the final version, and then the
 * callback runs. Bytes that came from the network or the fallback are saved on a separate handler
 * after the callback. cancel() can stop the work only until the posted task has begun.
 */
package com.velreren.qyui.res

import android.text.TextUtils
import com.velreren.qyui.clinic.Clinic
import com.velreren.qyui.context.UIContext
import com.velreren.qyui.net.util.NetWorkHelper
import com.velreren.qyui.util.IPerfConfig
import com.velreren.qyui.util.RequestCallBack
import com.velreren.qyui.util.thread.WorkHandlerRetriever
import com.velreren.qyui.utils.UILog
import com.velreren.qyui.utils.VersionUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Res的模型中获取资源的统一对外接口：负责其统一调度管理
 *
 */
class ResDownloader<V>(
        res: Res<V>,
        // 回调结果返回到这个回调中
        var callBack: RequestCallBack<V>?,
        //缓存
        var resCache: IResCache<V>?
) {

    /**
     * Shared mutable state: start() may change url, localCurrentVersion and resVersion on this
     * object, and the save task reads resVersion from it later.
     */
    var res = res
    /**
     * Read in two places only: before posting and when the posted task begins. Cancelling later
     * does not stop the loading already under way; it only cancels the request.
     */
    var cancel = false // 是否已经取消了
    val codeB = 'B'.code.toByte()
    companion object{
        const val TAG = "ResDownloader"
    }

    /**
     * loadFrom picks which branch of the when block runs. resultFrom records which source actually
     * produced the result and stays null if every attempt fails.
     */
    private enum class From {
        MM_CACHE, NET_CACHE, NET, FALLBACK
    }

    /**
     * 取消获取资源
     */
    fun cancel() {
        // The flag is set before the request is cancelled. The !! throws if res has no resRequest.
        cancel = true
        res.resRequest!!.cancel()
    }

    /**
     * Returns at once. All loading, parsing, caching and the callback happen on
     * ResDownloaderManager's worker handler, and the !! there throws if that handler is null.
     */
    fun start() {
        if (cancel) {
            return
        }
        ResDownloaderManager.workerHandler!!.post {
            UILog.xLog(TAG, "start download...")

            if (cancel) {
                UILog.xLog(TAG, "download cancelled")
                return@post
            }

            // sourceVersion is the best version found so far among the local sources.
            // resultVersion is the version that failing branches report, and it stays MIN_VERSION
            // unless memory holds a hit.
            var sourceVersion = ResVersion.MIN_VERSION //  本地可用资源的最高版本
            var resultVersion = ResVersion.MIN_VERSION //  内存缓存版本，加载失败时回退到该版本
            var loadFrom: From? = null //加载资源的途径
            var resultFrom: From? = null //资源最终来源
            var result: V? = null  //资源最终的结果
            var resultByteArray: ByteArray? = null

            val resRequest = res.resRequest
            //兜底版本
            val fallbackVersion = res.mFallback?.version
            //内存缓存
            val cache = resCache?.getCache(res)
            // Memory is used only when it is strictly newer than the requested version. For
            // example, cache 5 against request 4 is a hit with sourceVersion 5, while cache 4
            // against request 4 is ignored.
            if (cache != null && cache.resVersion > res.resVersion) {
                resultFrom = From.MM_CACHE
                sourceVersion = cache.resVersion
                loadFrom = From.MM_CACHE
                result = cache.result!!
                UILog.xLog(TAG, "hits memory cache..")
                resultVersion = sourceVersion
            }
            // The fallback replaces the current choice only when strictly newer. For example,
            // memory 5 and fallback 6 set loadFrom to FALLBACK, but the memory result stays in
            // result.
            if (fallbackVersion != null && fallbackVersion > sourceVersion) {
                loadFrom = From.FALLBACK
                sourceVersion = fallbackVersion
            }

            val isAbsRequest = resRequest is AbsResRequest<V>
            if (isAbsRequest) {
                //资源缓存版本
                val cacheVersion = (resRequest as AbsResRequest<V>).getDiskCacheVersion(res)
                // The disk cache counts only when checkDiskCacheResult passes and the version
                // string is non-empty.
                if (!resRequest.checkDiskCacheResult(res) || TextUtils.isEmpty(cacheVersion)) {
                    UILog.xLog(TAG, "no disk cache... dist version=", cacheVersion)
                } else {
                    val resVersion = if (cacheVersion != null) ResVersion(cacheVersion) else null
                    // The comparison is >=, so on a tie the disk cache wins. For example, disk 6
                    // against fallback 6 gives NET_CACHE.
                    if (resVersion != null && resVersion >= sourceVersion) {
                        loadFrom = From.NET_CACHE
                        sourceVersion = resVersion
                    }
                    UILog.xLog(TAG, "has disk cache version is " + cacheVersion)
                }
            }

            var finalVersion = res.resVersion // 资源最终版本
            // The network is used only when the requested version is strictly greater than the
            // best local version. Otherwise finalVersion takes the local version, which can be
            // higher than the requested one.
            if (finalVersion > sourceVersion) {
                var isCloseCssIncrementUpdate = false
                //开启了增量更新
                if (res.isOpenIncrement != null && res.isOpenIncrement == true) {
                    // The perf config can switch off the incremental query parameter even when res
                    // asks for increments.
                    isCloseCssIncrementUpdate = (UIContext.getPerfConfig() != null && UIContext.getPerfConfig().isCloseCssIncrementUpdate)
                    if (!isCloseCssIncrementUpdate) {
                        // Appends the local version so the server can send an increment. For
                        // example, with source version 3, "a?x=1&" becomes
                        // "a?x=1&current_version=3" and "a?x=1" becomes "a?x=1&current_version=3".
                        // This mutates res.url itself, so a second start() on the same res appends
                        // the parameter again.
                        if (res.url != null && (res.url as String).endsWith("&")) {
                            res.url = res.url?.let { it + "current_version=" + sourceVersion.version }
                        } else {
                            res.url = res.url?.let { it + "&current_version=" + sourceVersion.version }
                        }
                    }
                    // This is recorded whenever increments are requested, even if the parameter
                    // was not appended.
                    res.localCurrentVersion = sourceVersion.version
                }
                UILog.xLog(TAG, "has new version is ${finalVersion.version} > ${sourceVersion.version}", " isCloseCssIncrement=", isCloseCssIncrementUpdate)
                // NET overrides any local source chosen above, so a network failure does not fall
                // back to the disk cache. It falls back to the memory result if there is one, and
                // otherwise to the bundled fallback.
                loadFrom = From.NET
            } else {
                finalVersion = sourceVersion
            }

            // The type reported to the disk-cache pingbacks is "1" by default. It becomes "3" when
            // the cacheResLoader returned bytes.
            var qosDiskCacheCurrentType  = "1"
            var resultError: Exception? = null
            var tempStartSystemTime:Long = 0L
            var tempCastSystemTime:Long = 0L
            // Every failing branch sets finalVersion back to resultVersion, which is the memory
            // cache version on a hit and MIN_VERSION otherwise.
            when(loadFrom) {
                From.NET ->
                    if (UIContext.getContext() == null || !NetWorkHelper.isNetAvailable(UIContext.getContext())) {
                        UILog.xLog(TAG, "request from network context is null or no available net")
                        finalVersion = resultVersion
                    } else {
                        var startTime: Long
                        var castTime: Long
                        UILog.xLog(TAG, "1. start download from network...")
                        var downloadResultSuccess = false
                        try {
                            startTime = System.currentTimeMillis()
                            tempStartSystemTime = startTime
                            // This is a synchronous call on the worker thread. A thrown exception
                            // is stored in resultError and passed to the callback.
                            resultByteArray = res.resRequest!!.request(res)
                            if (resRequest is AbsResRequest<V> && resultByteArray != null) {
                                val  canParse = AtomicBoolean(true)
                                // The downloaded bytes are replaced by the merged output, which
                                // may be null. canParse reports whether merging could run.
                                resultByteArray =  (resRequest as AbsResRequest<V>).mergeIncrementCss(res, resultByteArray!!, canParse)
                                val perfConfig: IPerfConfig = UIContext.getPerfConfig()
                                // true is written to the perf config only when merging could not
                                // run and produced nothing; every other outcome writes false.
                                if (!canParse.get() && resultByteArray == null){
                                    perfConfig.setCssIncrementUpdate(true)
                                    UILog.xLog(TAG, "  request from network merge css failed")
                                } else{
                                    perfConfig.setCssIncrementUpdate(false)
                                }
                            }
                            castTime = System.currentTimeMillis() - startTime
                            tempCastSystemTime = castTime
                            // An empty array counts as a failed download, just like null.
                            downloadResultSuccess = resultByteArray != null && resultByteArray!!.isNotEmpty()
                            if (downloadResultSuccess) {
                                CSSQosPingback.onLoadNetworkCssSuccess(res.id, castTime, "1")
                            } else {
                                CSSQosPingback.onLoadNetworkCssFailed(res.id, castTime, "download result is null")
                            }
                        } catch (error: Exception) {
                            resultError = error
                            Clinic.handle(TAG, error)
                            CSSQosPingback.onLoadNetworkCssFailed(res.id, System.currentTimeMillis() - tempStartSystemTime, "exception")
                        }
                        UILog.xLog(TAG, "2. request from network success is $downloadResultSuccess cast: $tempCastSystemTime")
                        if (!downloadResultSuccess) {
                            finalVersion = resultVersion
                        } else {
                            startTime = System.currentTimeMillis()
                            // Parsing the network bytes sits outside the try, unlike the
                            // disk-cache parse further down.
                            val convertResult = parserResult(resultByteArray!!, From.NET)
                            castTime = System.currentTimeMillis() - startTime
                            if (convertResult != null) {
                                result = convertResult
                                resultFrom = From.NET
                                CSSQosPingback.onParseNetworkCssSuccess(res.id, castTime, "1")
                                UILog.xLog(TAG, "3. convert network bytes to theme cost: ", castTime)
                            } else {
                                CSSQosPingback.onParseNetworkCssFailed(res.id, castTime, "parse result is null", "1")
                                UILog.xLog(TAG, "3. convert network bytes to theme error")
                                finalVersion = resultVersion
                            }
                        }
                    }

                From.NET_CACHE ->
                    //不是AbsResRequest的请求，也就不存在NET_CACHE的结果
                    if(!isAbsRequest) {
                        finalVersion = resultVersion
                    } else {
                        //1. 展开ZIP包/最新磁盘缓存
                        val startTime = System.currentTimeMillis()
                        UILog.xLog(TAG, "1. start load from disk...")
                        // The cacheResLoader is tried first. Only when it returns null is the
                        // request's own disk cache read.
                        resultByteArray = res.cacheResLoader?.load(
                                res.id,
                                sourceVersion.version,
                                res
                        )
                        val castTime = System.currentTimeMillis() - startTime

                        //2. 读到zip包数据
                        if (resultByteArray != null) {
                            UILog.xLog(TAG, "2. load bytes from disk success cast（native）: ", castTime)
                            qosDiskCacheCurrentType = "3"
                        } else {
                            //2.最新磁盘缓存是否存在
                            val startTime2 = System.currentTimeMillis()
                            // This object collects the failure message from getDiskCacheResult,
                            // and the failure pingback reads it.
                            val cache = Error()
                            // This cast holds because the isAbsRequest check above already passed.
                            resultByteArray = (resRequest as AbsResRequest<V>).getDiskCacheResult(res, cache)
                            val castTime2 = System.currentTimeMillis() - startTime2
                            val result = resultByteArray!= null && resultByteArray!!.isNotEmpty()
                            if (result) {
                                CSSQosPingback.onLoadDiskCacheCssSuccess(res.id, castTime2, "1")
                            } else {
                                CSSQosPingback.onLoadDiskCacheCssFailed(res.id, castTime2,  cache.message, "1")
                            }
                            UILog.xLog(TAG, "2. load bytes from disk cast: ", castTime2, ", success is", result)
                        }
                        //3.成功
                        if (resultByteArray != null && !resultByteArray!!.isEmpty()) {
                            val startTime3 = System.currentTimeMillis()
                            var convertResult: V? = null
                                // When the disk-cached bytes cannot be parsed, the disk cache is
                                // cleared, so later runs will not pick the same bytes again. The
                                // exception goes to the callback.
                                try {
                                    convertResult = parserResult(resultByteArray!!, From.NET_CACHE)
                                }catch (error: Exception){
                                    (resRequest as AbsResRequest<V>).clearDiasCache(res)
                                    Clinic.handle(TAG, error)
                                    UILog.xLog(TAG, "3. convert bytes to theme error ", error.message)
                                    CSSQosPingback.onParseDiskCacheCssFailed(res.id, System.currentTimeMillis() - startTime3, "exception", qosDiskCacheCurrentType)
                                    resultError = error
                                }
                            val castTime3 = System.currentTimeMillis() - startTime3

                            if (convertResult != null) {
                                result = convertResult
                                resultFrom = From.NET_CACHE
                                CSSQosPingback.onParseDiskCacheCssSuccess(res.id, castTime3, qosDiskCacheCurrentType)
                            } else {
                                CSSQosPingback.onParseDiskCacheCssFailed(res.id, castTime3, "parse result is null", qosDiskCacheCurrentType)
                                finalVersion = resultVersion
                            }
                            UILog.xLog(TAG, "3. convert disk bytes to theme cost: ", castTime3)
                            //失败
                        } else {
                            finalVersion = resultVersion
                        }
                    }


                // This branch runs only when memory was the best source and neither the fallback,
                // the disk cache nor the network offered a higher version.
                From.MM_CACHE ->
                    if (cache != null && cache.result != null) {
                        UILog.xLog(TAG, "load from memory...")
                        result = cache.result
                        resultFrom = From.MM_CACHE
                    } else {
                        finalVersion = resultVersion
                    }

                // When this branch fails, the recovery step below reads and parses the fallback a
                // second time.
                From.FALLBACK -> {
                    val startTime = System.currentTimeMillis()
                    UILog.xLog(TAG, "start load from fallback...")
                    // An empty array is treated like a missing fallback, and the version falls
                    // back to resultVersion.
                    resultByteArray = if (res.mFallback != null) res.mFallback!!.fallback() else null
                    if (resultByteArray == null || resultByteArray!!.isEmpty()) {
                        finalVersion = resultVersion
                    } else {
                        val convertResult = onFallBack(fallbackVersion, resultByteArray)
                        val castTime = System.currentTimeMillis() - startTime
                        if (convertResult != null) {
                            resultFrom = From.FALLBACK
                            result = convertResult
                            CSSQosPingback.onParsePackageInternalCssSuccess(res.id, castTime, "1")
                        } else {
                            finalVersion = resultVersion
                            CSSQosPingback.onParsePackageInternalCssFailed(res.id, castTime, "result is null", "1")
                        }
                        UILog.xLog(TAG, "parse fallback result cast: ", castTime)
                    }
                }

                // No source applied: no memory hit, no fallback version, no usable disk cache, and
                // a requested version no higher than MIN_VERSION.
                null -> finalVersion = resultVersion
            }
            // 以上途径都没有结果时，使用兜底资源
            var onFallBack = false
            // This recovery runs after any branch that produced no result, whatever the source.
            if (resultFrom == null || result == null) {
                UILog.e(TAG, "3. start load from fallback... of ", resultFrom, " load failed")
                resultByteArray = if (res.mFallback != null) res.mFallback!!.fallback() else null
                if (resultByteArray != null && !resultByteArray!!.isEmpty()) {
                    val startTime = System.currentTimeMillis()
                    val convertResult = onFallBack(fallbackVersion, resultByteArray)
                    val castTime = System.currentTimeMillis() - startTime
                    if (convertResult != null) {
                        resultFrom = From.FALLBACK
                        result = convertResult
                        // finalVersion becomes the fallback version only on this path. onFallBack
                        // marks that, so the version can be rewritten below.
                        if (fallbackVersion != null) {
                            finalVersion = fallbackVersion
                            onFallBack = true
                        }
                        CSSQosPingback.onParsePackageInternalCssSuccess(res.id, castTime, "1")
                    } else {
                        CSSQosPingback.onParsePackageInternalCssFailed(res.id, castTime, "result is null", "1")
                    }

                    UILog.e(TAG, "load from fallback success is ${result != null}", " version=", fallbackVersion?.version)
                } else {
                    UILog.e(TAG, "load from fallback failed...")
                }
            }

            //成功后回调
            result?.let {
                // The cache entry carries the version actually served. For example, if request 7
                // fails on the network and fallback 6 succeeds, the entry is stored as version 6.
                val newRes = res.clone()
                newRes.resVersion = finalVersion
                resCache?.putCache(newRes, it)
                val oldVersion = res.resVersion?.version
                val newVersion = finalVersion?.version
                // When the perf config allows it, res itself takes the fallback's version. A
                // version mismatch with code 12 is reported.
                if (onFallBack && !TextUtils.isEmpty(newVersion) && !TextUtils.equals(oldVersion, newVersion) &&  UIContext.getPerfConfig() != null
                    && UIContext.getPerfConfig().isEnableVersionModify ) {
                    res.resVersion = finalVersion
                    CSSQosPingback.onReVersionValidateError(oldVersion, newVersion, 12)
                }
                UILog.e(TAG, "4. put cache and callback resultFrom: ",resultFrom, " sourceVersion=", oldVersion, " resultVersion:",newVersion)
            }
            // This always runs. If every path failed without an exception, the callback gets two
            // nulls.
            onCallBack(resultError, result)

            /*从网络或兜底获取的资源，回调后异步保存到文件中*/
            if (resultFrom == From.NET ||  resultFrom == From.FALLBACK ) {
                // This runs on another handler after the callback returns. It reads res.resVersion
                // at save time, so it sees the requested version or the rewrite above, not
                // finalVersion.
                WorkHandlerRetriever.obtain("SaveResResult").post{
                    if (resultByteArray != null) {
                        val version = res.resVersion?.version
                        // An invalid version is reported with code 100, but the bytes are still
                        // saved.
                        if(!VersionUtils.valid(version)){
                            CSSQosPingback.onReVersionValidateError(version, version, 100)
                        }
                        res.resRequest!!.saveResult(
                                res,
                                resultByteArray!!
                        )
                        UILog.e(TAG, "5. save result form:",resultFrom, " curVersion:", version, " result:", result)
                    }
                }
            }

        }
    }

    /**
     * Parses fallback bytes and caches them under a clone of res. The clone carries backVersion,
     * or res's own version when backVersion is null. Nothing is cached when parsing yields null.
     */
    private fun onFallBack(backVersion: ResVersion?, resultByteArray: ByteArray?): V? {
        val result = if (resultByteArray != null) {
            parserResult(resultByteArray, From.FALLBACK)
        } else {
            null
        }
        val newRes = res.clone()
        if (backVersion != null) {
            newRes.resVersion = backVersion
        }
        if (result != null) {
            resCache?.putCache(newRes, result)
        }
        return result
    }

    /**
     * The bytes are decoded with Kotlin's String(ByteArray), which uses UTF-8. With no resParser
     * the result is null.
     */
    private fun parserResult(requestResult: ByteArray, from: From): V? {
        val content = String(requestResult)
        var result: V? = null
        if (res.resParser != null) {
            // The third argument is true for every source except the fallback.
            result = res.resParser!!.parse(
                    res.id,
                    content,
                    from != From.FALLBACK
            )
        }
        UILog.xLog(TAG, "parse bytes to theme end success is ${result != null}")
        return result
    }

    /**
     * 执行回调操作
     *
     * @param result
     */
    private fun onCallBack(error: Exception?, result: V?) {
        // Copies the var property to a local, so the null check and the call see the same callback
        // object.
        val callBack = this.callBack
        if (callBack != null && callBack != null) {
            callBack.onResult(error, result)
        }
    }
}
