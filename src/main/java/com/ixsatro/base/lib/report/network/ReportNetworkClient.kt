/*
 * Sends report HTTP requests off the caller's thread. The public methods queue work on a shared
 * pool of three threads, and the internal methods open a connection, treat only 200 as success and
 * retry otherwise. A non-200 code or any exception makes a recursive call on the same pool thread
 * with retryCount raised by one. The callback, if given, is invoked on that pool thread, and each
 * attempt disconnects its own connection in finally.
 */
package com.ixsatro.base.lib.report.network

import com.ixsatro.base.lib.utils.PELogUtils
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 上报网络客户端
 * 提供异步的HTTP请求发送能力
 * 支持GET和POST请求，以及自动重试机制
 */
object ReportNetworkClient {
    private const val TAG = "ReportNetworkClient"
    private const val CONNECT_TIMEOUT = 10000 // 连接超时 10秒
    private const val READ_TIMEOUT = 10000 // 读取超时 10秒
    /**
     * retryCount starts at 0 and retries run only while it is below 2, so the attempts use counts
     * 0, 1 and 2, which makes at most three in total.
     */
    private const val MAX_RETRY_COUNT = 2 // 最大重试次数
    
    // 线程池，用于异步请求，最多3个线程
    private val executor: ExecutorService = Executors.newFixedThreadPool(3)

    /** The "app.server" setting (tests, local runs) takes the request, path and query kept. */
    private fun appServerUrl(url: String): URL {
        // When the app.server system property is set, only the file part (path plus query) of the
        // given URL is appended to it, so the original scheme, host and port are dropped.
        val server = System.getProperty("app.server")
        // URL(url) is parsed in both branches, so a malformed url throws here, and the caller's
        // catch block turns that into a retry.
        return if (server.isNullOrEmpty()) URL(url) else URL(server + URL(url).file)
    }
    
    /**
     * 发送GET请求（异步）
     *
     * @param url 请求URL
     * @param callback 请求回调，可为null
     */
    fun sendGetRequest(url: String, callback: NetworkCallback? = null) {
        // Returns at once; if all three threads are busy, the task waits in the executor's queue.
        executor.execute {
            sendGetRequestInternal(url, 0, callback)
        }
    }
    
    /**
     * 发送POST请求（异步）
     *
     * @param url 请求URL
     * @param data 上报数据
     * @param callback 请求回调，可为null
     */
    fun sendPostRequest(url: String, data: String, callback: NetworkCallback? = null) {
        executor.execute {
            sendPostRequestInternal(url, data, 0, callback)
        }
    }
    
    /**
     * 内部GET请求实现
     * 支持自动重试机制
     *
     * @param url 请求URL
     * @param retryCount 当前重试次数
     * @param callback 请求回调
     */
    private fun sendGetRequestInternal(url: String, retryCount: Int, callback: NetworkCallback?) {
        // Declared outside the try so that finally can disconnect it even if setup or reading the
        // response throws.
        var connection: HttpURLConnection? = null
        try {
            PELogUtils.d(TAG, "发送GET请求: $url (重试次数: $retryCount)")
            
            val apiUrl = appServerUrl(url)
            connection = apiUrl.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "GET"
                connectTimeout = CONNECT_TIMEOUT
                readTimeout = READ_TIMEOUT
                useCaches = false
            }
            
            // 获取响应码
            val responseCode = connection.responseCode
            // Only exactly 200 counts as success; other 2xx codes such as 204 also go down the
            // retry path.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                PELogUtils.d(TAG, "GET请求成功: $url")
                callback?.onSuccess(responseCode)
            } else {
                PELogUtils.w(TAG, "GET请求响应码: $responseCode, URL: $url")
                
                // 失败后重试
                if (retryCount < MAX_RETRY_COUNT) {
                    PELogUtils.d(TAG, "准备重试GET请求，重试次数: ${retryCount + 1}")
                    // The retry runs inside this try, so this attempt's connection is disconnected
                    // only after the whole retry chain returns.
                    sendGetRequestInternal(url, retryCount + 1, callback)
                } else {
                    // Reports only the last attempt's code.
                    callback?.onFailure("响应码: $responseCode")
                }
            }
        } catch (e: Exception) {
            PELogUtils.e(TAG, "GET请求失败: ${e.message}, URL: $url")
            
            // 异常后重试
            if (retryCount < MAX_RETRY_COUNT) {
                PELogUtils.d(TAG, "准备重试GET请求，重试次数: ${retryCount + 1}")
                sendGetRequestInternal(url, retryCount + 1, callback)
            } else {
                // Uses a fallback message when the exception carries none.
                callback?.onFailure(e.message ?: "未知错误")
            }
        } finally {
            connection?.disconnect()
        }
    }
    
    /**
     * 内部POST请求实现
     * 支持自动重试机制
     *
     * @param url 请求URL
     * @param data 上报数据
     * @param retryCount 当前重试次数
     * @param callback 请求回调
     */
    private fun sendPostRequestInternal(url: String, data: String, retryCount: Int, callback: NetworkCallback?) {
        var connection: HttpURLConnection? = null
        try {
            PELogUtils.d(TAG, "发送POST请求: $url, 数据长度: ${data.length} (重试次数: $retryCount)")
            
            val apiUrl = appServerUrl(url)
            connection = apiUrl.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                connectTimeout = CONNECT_TIMEOUT
                readTimeout = READ_TIMEOUT
                // Needed before outputStream can be used to write the request body.
                doOutput = true
                setRequestProperty("Content-Type", "text/plain; charset=UTF-8")
            }
            
            // 发送数据
            OutputStreamWriter(connection.outputStream, "UTF-8").use { writer ->
                writer.write(data)
                // use closes the writer after this flush and before responseCode is read.
                writer.flush()
            }
            
            // 获取响应码
            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                PELogUtils.d(TAG, "POST请求成功: $url")
                callback?.onSuccess(responseCode)
            } else {
                PELogUtils.w(TAG, "POST请求响应码: $responseCode, URL: $url")
                
                // 失败后重试
                if (retryCount < MAX_RETRY_COUNT) {
                    PELogUtils.d(TAG, "准备重试POST请求，重试次数: ${retryCount + 1}")
                    // The retry resends the same data string from scratch on a new connection.
                    sendPostRequestInternal(url, data, retryCount + 1, callback)
                } else {
                    callback?.onFailure("响应码: $responseCode")
                }
            }
        } catch (e: Exception) {
            PELogUtils.e(TAG, "POST请求失败: ${e.message}, URL: $url")
            
            // 异常后重试
            if (retryCount < MAX_RETRY_COUNT) {
                PELogUtils.d(TAG, "准备重试POST请求，重试次数: ${retryCount + 1}")
                sendPostRequestInternal(url, data, retryCount + 1, callback)
            } else {
                callback?.onFailure(e.message ?: "未知错误")
            }
        } finally {
            connection?.disconnect()
        }
    }
}
