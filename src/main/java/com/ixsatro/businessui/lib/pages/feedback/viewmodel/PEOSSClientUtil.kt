/*
 * Uploads local files to an Alibaba Cloud OSS bucket through one client cached in a singleton
 * object, with the target bucket and key prefix kept as shared state. initOSSClient has to run
 * before uploadFile. It creates a new client only when none exists or the endpoint or auth server
 * URL has changed, and on every call it stores the bucket name and object key prefix. uploadFile
 * reads that state to build a put request whose key is the prefix followed by the file name. It
 * reports the result to an optional listener, keyed by the local path.
 */
package com.ixsatro.businessui.lib.pages.feedback.viewmodel

import android.content.Context
import android.text.TextUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.signer.SignVersion
import com.ixsatro.base.lib.utils.PELogUtils

object PEOSSClientUtil {
    private const val TAG = "yzj PEFeedBackActivity"

    /**
     * Stays null until initOSSClient runs; while it is null, uploadFile does nothing and never
     * calls its listener.
     */
    private var mOSSClient: OSSClient? = null
    private var mEndpoint: String? = null
    private var mAuthServerUrl: String? = null
    private var mBucketName: String? = null
    /**
     * This value is joined directly to the file name to form the object key, so any separator such
     * as a trailing slash has to be part of it.
     */
    var mObjectKey: String? = null

    fun initOSSClient(context: Context, endpoint: String, authServerUrl: String,
        bucketName: String, objectKey: String): OSSClient? {
        // The cached client is reused only when it exists and both the endpoint and the auth URL
        // match the stored non-empty values. A change in either one creates a new client.
        if (mOSSClient == null || TextUtils.isEmpty(mEndpoint) || mEndpoint != endpoint || TextUtils.isEmpty(
                mAuthServerUrl) || mAuthServerUrl != authServerUrl
        ) {
            PELogUtils.d(TAG,
                "PEOSSClientUtil getOSSClient endpoint=$endpoint authServerUrl=$authServerUrl bucketName=$bucketName objectKey=$objectKey")
            // 推荐使用OSSAuthCredentialsProvider。token过期时可以根据STS规则生成新的token
            val credentialProvider = OSSAuthCredentialsProvider(authServerUrl)
            // 配置类如果不设置，会有默认配置。
            val conf = ClientConfiguration().apply { signVersion =  SignVersion.V4}
            // The client gets its credentials from the provider, which requests tokens from
            // authServerUrl.
            mOSSClient = OSSClient(context, endpoint, credentialProvider)
            mEndpoint = endpoint
            mAuthServerUrl = authServerUrl
        }
        // The bucket and prefix are updated even when the client is reused, so they change the
        // target of every later upload.
        mBucketName = bucketName
        mObjectKey = objectKey
        return mOSSClient
    }

    /**
     * Takes the text after the last slash: "/sdcard/logs/a.txt" becomes "a.txt". A path with no
     * slash is returned unchanged.
     */
    private fun getFileNameFromPath(filePath: String) =
        filePath.substringAfterLast("/", filePath)

    fun uploadFile(filePath: String, listener: PEOSSClientListener?) {
        // The upload runs asynchronously and this method returns at once. The outcome arrives only
        // through the callback.
        PEOSSClientUtil.mOSSClient?.let { ossClient ->
            val request = PutObjectRequest(mBucketName, mObjectKey + getFileNameFromPath(filePath), filePath)

            ossClient.asyncPutObject(request,
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult?> {
                    override fun onSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult?
                    ) {
                        PELogUtils.d(TAG,
                            "PEOSSClientUtil uploadFile onSuccess filePath=$filePath")
                        PELogUtils.d(TAG,
                            "PEOSSClientUtil uploadFile onSuccess eTag=${result?.eTag}")
                        PELogUtils.d(TAG,
                            "PEOSSClientUtil uploadFile onSuccess requestId=${result?.requestId}")
                        PELogUtils.d(TAG,
                            "PEOSSClientUtil uploadFile onSuccess serverCallbackReturnBody=${result?.serverCallbackReturnBody}")
                        // The listener receives only the local path. The eTag and request id are
                        // logged here and not passed on.
                        listener?.onSuccess(filePath)
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        PELogUtils.d(TAG,
                            "PEOSSClientUtil uploadFile onFailure filePath=$filePath clientException=$clientException serviceException=$serviceException")

                        // The client and service exceptions are logged and not forwarded, so
                        // callers can only tell which file failed.
                        listener?.onFailure(filePath)
                    }
                })
        }
    }

    /**
     * Callback contract for uploadFile. Each upload results in exactly one of these two calls.
     */
    interface PEOSSClientListener {
        fun onSuccess(filePath: String)
        fun onFailure(filePath: String)
    }
}
