/*
 * Keeps one comment configuration per process and merges concurrent fetches into a single request.
 * getCommentConfig answers from cachedConfig first. When isAiqiyi() is false it caches a fixed
 * default. Otherwise only the first caller to find isRequesting false starts reqIQYCommentConfig,
 * and later callers wait in requestCallbacks. Either outcome stores a config in cachedConfig
 * before the queue is drained under the list's lock and isRequesting is cleared. clearCache makes
 * the next call fetch again, and getCachedConfig only reads.
 */
package com.ixsatro.business.lib.comment.manager

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.comment.entity.PECommentConfig

/**
 * 评论配置请求封装类，全局缓存，防止重复请求
 */
object PECommentConfigManager {
    private const val TAG = "PECommentConfigManager"
    
    // 缓存的评论配置
    @Volatile
    private var cachedConfig: PECommentConfig? = null
    
    // 请求状态标志
    @Volatile
    private var isRequesting = false
    
    // 请求回调列表
    private val requestCallbacks = mutableListOf<PEHttpCallback<PECommentConfig>>()
    
    /**
     * 获取评论配置，优先使用缓存
     */
    fun getCommentConfig(callback: PEHttpCallback<PECommentConfig>) {
        // 如果已有缓存，直接返回
        cachedConfig?.let {
            PELogUtils.d(TAG, "使用缓存的评论配置")
            callback.onSuccess(it)
            return
        }
        
        // 不是爱奇艺，返回本地默认配置
        if (!PEBusinessLib.isAiqiyi()) {
            // Both flags are "1" with CONTENT state. Because the result is cached, this branch
            // builds it only once until clearCache.
            val defaultConfig = PECommentConfig().apply {
                openCommentIqiyi = "1"
                openCommentIqiyiHistory = "1"
                dataState= IPEBaseEntity.DataState.CONTENT
            }
            cachedConfig = defaultConfig
            callback.onSuccess(defaultConfig)
            return
        }

        // isRequesting is checked and set under the same monitor used to drain the queue. A caller
        // therefore cannot be queued after the queue has been emptied and then never be called.
        synchronized(requestCallbacks) {
            // 如果正在请求中，加入回调列表
            if (isRequesting) {
                PELogUtils.d(TAG, "评论配置正在请求中，加入回调队列")
                requestCallbacks.add(callback)
                return
            }
            
            // 开始请求
            isRequesting = true
        }
        
        PELogUtils.d(TAG, "开始请求评论配置")
        
        // 实际请求
        val commentModelImpl = PEBusinessLib.getHostApi().getCommentApi()?.getCommentModelImpl()
        // Nothing is cached on this path, so the next call tries again. The caller and every
        // queued callback get onError(null).
        if (commentModelImpl == null) {
            PELogUtils.d(TAG, "评论模块不可用，无法请求评论配置")
            synchronized(requestCallbacks) {
                callback.onError(null)
                requestCallbacks.forEach { cb -> cb.onError(null) }
                requestCallbacks.clear()
                isRequesting = false
            }
            return
        }
        commentModelImpl.reqIQYCommentConfig(object : PEHttpCallback<PECommentConfig> {
            override fun onSuccess(t: PECommentConfig) {
                //标记成功
                t.dataState = IPEBaseEntity.DataState.CONTENT
                // The cache is written before the lock is taken, so callers arriving now return
                // from the cache instead of queueing.
                cachedConfig = t
                PELogUtils.d(TAG, "评论配置请求成功并已缓存")

                // 通知所有等待的回调
                synchronized(requestCallbacks) {
                    callback.onSuccess(t)
                    requestCallbacks.forEach { cb -> cb.onSuccess(t) }
                    requestCallbacks.clear()
                    isRequesting = false
                }
            }

            override fun onError(error: PEHttpError?) {
                // 失败时返回默认配置
                val defaultConfig = PECommentConfig().apply {
                    openCommentIqiyi = "1"
                    openCommentIqiyiHistory = "1"
                    dataState= IPEBaseEntity.DataState.ERROR
                }
                // After a failure, the callbacks waiting at that moment get onError. Later calls
                // find this default in the cache and receive it through onSuccess with ERROR
                // state, and no retry happens until clearCache.
                cachedConfig = defaultConfig
                PELogUtils.d(TAG, "评论配置请求失败，使用默认配置并缓存")
                
                // 通知所有等待的回调
                synchronized(requestCallbacks) {
                    callback.onError(error)
                    requestCallbacks.forEach { cb -> cb.onError(error) }
                    requestCallbacks.clear()
                    isRequesting = false
                }
            }

        })
    }
    
    /**
     * 清除缓存
     */
    fun clearCache() {
        PELogUtils.d(TAG, "清除评论配置缓存")
        // isRequesting and the queue are left as they are, so a request still in flight writes
        // cachedConfig again when it returns.
        cachedConfig = null
    }

    /**
     * 获取已缓存的评论配置，未缓存时为null
     */
    fun getCachedConfig(): PECommentConfig? {
        return cachedConfig
    }
}
