/*
 * Runs the feedback screen's network work: it fetches upload settings, uploads images and an
 * optional log file through PEOSSClientUtil, and posts the feedback form. getPreUploadInfo stores
 * the upload limits, configures PEOSSClientUtil and reports mCanUpload on preInfo. uploadFile
 * reports each image result on uploadFileInfo. sendFeedBack uploads the log first and then posts
 * the form through doSendFeedBack, whose outcome goes to feedbackInfo. Every callback result
 * reaches the UI only through these SharedFlows, each emitted from viewModelScope.
 */
package com.ixsatro.businessui.lib.pages.feedback.viewmodel

import android.content.Context
import android.os.Build
import android.text.TextUtils

import androidx.lifecycle.viewModelScope

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.feedback.entity.PEFeedBackPreUploadEntity
import com.ixsatro.business.lib.feedback.entity.PEFeedBackUploadEntity
import com.ixsatro.business.lib.feedback.model.PEFeedbackModel
import com.ixsatro.businessui.lib.pages.feedback.view.PEFeedBackActivity
import com.ixsatro.ui.base.BaseViewModel

import kotlin.text.substringAfterLast

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

class PEFeedBackViewModel : BaseViewModel() {
    private val TAG = "dev PEFeedBackActivity"

    private val HOST = PEUrlConstants.HOST_SHOW_IXSATRO

    private val feedbackModel = PEFeedbackModel()

    /**
     * Created with no replay and no buffer, so a value emitted while nothing is collecting is
     * dropped. The screen must be collecting before the callbacks fire.
     */
    private val _uploadFileInfo = MutableSharedFlow<Pair<String,Boolean>>()

    val uploadFileInfo: SharedFlow<Pair<String,Boolean>> = _uploadFileInfo.asSharedFlow()

    private val _feedbackInfo = MutableSharedFlow<Boolean>()

    val feedbackInfo: SharedFlow<Boolean> = _feedbackInfo.asSharedFlow()

    private val _preInfo = MutableSharedFlow<Boolean>()

    val preInfo: SharedFlow<Boolean> = _preInfo.asSharedFlow()

    /**
     * These start as defaults and are overwritten by getPreUploadInfo. If the server omits a
     * value, the fallbacks are 500 for size and 100 for count, not the 50 set here.
     */
    var mCanUpload = false
    var mSizeLimit = 500
    var mFileCountLimit = 50

    /**
     * 上传图片
     * @param filePath
     */
    fun uploadFile(filePath: String) {
        // Each upload is reported separately, as a pair of path and success flag. Callers match
        // results to images by the path that comes back.
        PEOSSClientUtil.uploadFile(filePath, object: PEOSSClientUtil.PEOSSClientListener{
            override fun onSuccess(filePath: String) {
                PELogUtils.d(TAG, "PEFeedBackViewModel uploadFile onSuccess filePath=$filePath")
                sendUploadInfo(filePath, true)
            }

            override fun onFailure(filePath: String) {
                PELogUtils.d(TAG, "PEFeedBackViewModel uploadFile onFailure filePath=$filePath")
                sendUploadInfo(filePath, false)
            }

        })
    }

    /**
     * 发送意见反馈
     *
     * @param content 反馈内容
     * @param phone 联系方式
     * @param imageList 图片列表数据
     * @param logFilePath 日志文件
     */
    fun sendFeedBack(
        context: Context,
        content: String,
        phone: String,
        imageList: List<PEFeedBackActivity.ImageItem>,
        logFilePath: String
    ) {
        // 上传日志文件
        if(!TextUtils.isEmpty(logFilePath)) {
            PEOSSClientUtil.uploadFile(logFilePath, object : PEOSSClientUtil.PEOSSClientListener {
                override fun onSuccess(filePath: String) {
                    PELogUtils.d(
                        TAG,
                        "PEFeedBackViewModel doSendLog onSuccess filePath=$filePath"
                    )
                    // On success, the path returned by the upload callback is passed on with true,
                    // so the log's file name is added to the form's files.
                    doSendFeedBack(context, content, phone, imageList, filePath, true)
                }

                override fun onFailure(filePath: String) {
                    PELogUtils.d(
                        TAG,
                        "PEFeedBackViewModel doSendLog onFailure filePath=$filePath"
                    )
                    // On failure the original path is passed with false, so doSendFeedBack leaves
                    // the log out of files and the feedback is still sent.
                    doSendFeedBack(context, content, phone, imageList, logFilePath, false)
                }

            })
        } else {
            doSendFeedBack(context, content, phone, imageList, logFilePath, false)
        }
    }

    /**
     * Builds a JSON body holding "action" and a nested "params" object, then posts it through
     * feedbackModel. The outcome reaches feedbackInfo as true only when the server response passes
     * both checks.
     */
    private fun doSendFeedBack(
        context: Context,
        content: String,
        phone: String,
        imageList: List<PEFeedBackActivity.ImageItem>,
        logFilePath: String,
        uploadLogSuccess: Boolean
    ) {
        val url = HOST + "/biz/member/feedback"
        // systemVer is only logged; it is not added to params.
        val systemVer = Build.VERSION.RELEASE
        val systemModel = Build.MODEL
        val systemBrand = Build.BRAND
        val netType = PENetworkUtils.getTypeName(context)
        val operatorType = PENetworkUtils.getOperatorType(context)
        PELogUtils.d(TAG, "PEFeedBackViewModel sendFeedBack content=$content")
        PELogUtils.d(TAG, "PEFeedBackViewModel sendFeedBack phone=$phone")
        PELogUtils.d(TAG, "PEFeedBackViewModel sendFeedBack systemVer=$systemVer")
        PELogUtils.d(TAG, "PEFeedBackViewModel sendFeedBack systemModel=$systemModel")
        PELogUtils.d(TAG, "PEFeedBackViewModel sendFeedBack systemBrand=$systemBrand")
        PELogUtils.d(TAG, "PEFeedBackViewModel sendFeedBack netType=$netType")
        PELogUtils.d(TAG, "PEFeedBackViewModel sendFeedBack operatorType=$operatorType")
        val paramsJson = JSONObject().apply {
            put("action", "/biz/member/feedback")

            val params = JSONObject()
            params.put("content", content)

            val files = JSONArray()
            // Only the file name is sent, not the full local path. For example,
            // "/sdcard/pics/a.png" becomes mObjectKey + "a.png". This matches the name the upload
            // is expected to have stored it under. Every image is listed, whatever its upload
            // result was.
            for(imageItem in imageList) {
                var filePath = imageItem.filePath
                var fileName = getFileNameFromPath(filePath)
                files.put(PEOSSClientUtil.mObjectKey + fileName)
            }
            // The log is listed only if its upload succeeded and the path is not blank. A failed
            // or missing log is left out.
            if(uploadLogSuccess && logFilePath.isNotBlank()) {
                var fileName = getFileNameFromPath(logFilePath)
                files.put(PEOSSClientUtil.mObjectKey + fileName)
            }

            params.put("files", files)
            params.put("phone", phone)
            params.put("brand", systemBrand)
            params.put("model", systemModel)
            params.put("netType", netType)

            // The network utility's operator code is converted into a label before it is sent.
            var isp = getIspName(operatorType)
            params.put("isp", isp)

            put("params", params)
        }
        PELogUtils.d(TAG, "PEFeedBackViewModel sendFeedBack result=$paramsJson")
        feedbackModel.sendFeedback(url, paramsJson, object: PEHttpCallback<PEFeedBackUploadEntity> {
            override fun onSuccess(t: PEFeedBackUploadEntity) {
                PELogUtils.d(TAG, "PEFeedBackViewModel sendFeedBack onSuccess")
                // success is nullable, so a null value is treated as failure, the same as a non-OK
                // response.
                if(t.isOK() && t.success == true) {
                    sendFeedbackInfo(true)
                } else {
                    sendFeedbackInfo(false)
                }
            }

            override fun onError(error: PEHttpError?) {
                PELogUtils.d(TAG, "PEFeedBackViewModel sendFeedBack onError")
                sendFeedbackInfo(false)
            }
        })
    }

    private fun getIspName(operatorType: String): String {
        // Only the codes "1", "2" and "3" have their own label. Any other string, including an
        // empty one, gets the fallback label.
        val isp = when(operatorType) {
            "1" -> {
                "移动"
            }
            "2" -> {
                "联通"
            }
            "3" -> {
                "电信"
            }
            else -> {
                "其他"
            }
        }
        return isp
    }

    private fun getFileNameFromPath(filePath: String): String {
        // The second argument makes a path without "/" return unchanged, so "a.png" stays "a.png".
        return filePath.substringAfterLast("/", filePath)
    }

    fun getPreUploadInfo(context: Context) {
        // The query carries the device model, user id, auth token, device id and app version to
        // the STS endpoint. platform is empty or "1", depending on PEBusinessLib.isAiqiyi().
        val params = "?deviceType=" + Build.MODEL + "&platform=" + (if (PEBusinessLib.isAiqiyi()) "" else "1") + "&userId=" + PEBusinessLib.getPassportApi().getUid() + "&authToken=" + PEBusinessLib.getPassportApi().getAuthToken() + "&deviceId=" + PEBusinessLib.getPassportApi().getDeviceId() + "&version=" + PEBusinessLib.appVersion() + "&scene=feedback"
        val preUrl = HOST + "/biz/member/preupload?scene=feedback"
        val stsUrl = HOST + "/biz/member/sts" + params

        PELogUtils.d(TAG, "PEFeedBackViewModel getPreUploadInfo preUrl=$preUrl")
        // query carries the auth token, keep it out of the log
        PELogUtils.d(TAG, "PEFeedBackViewModel getPreUploadInfo stsUrl=${stsUrl.substringBefore("?")}")

        feedbackModel.getPreUploadInfo(preUrl, object: PEHttpCallback<PEFeedBackPreUploadEntity> {
            override fun onSuccess(t: PEFeedBackPreUploadEntity) {
                PELogUtils.d(TAG, "PEFeedBackViewModel getPreUploadInfo onSuccess")
                // When retData is present, each missing field falls back to a default. The strings
                // fall back to "", and the OSS client is configured with them even if they are
                // empty. Without retData, only mCanUpload is cleared and the limits keep their
                // earlier values.
                t.retData?.run {
                    PELogUtils.d(TAG, "PEFeedBackViewModel getPreUploadInfo resData endPoint=$endPoint bucketName=$bucketName objectKeyPreFix=$objectKeyPreFix canUpload=$canUpload sizeLimit=$sizeLimit")
                    mCanUpload = canUpload ?: false
                    mSizeLimit = sizeLimit ?: 500
                    mFileCountLimit = countLimit ?: 100
                    initOssClient(context, endPoint ?: "", stsUrl, bucketName ?: "", objectKeyPreFix ?: "")
                } ?:run {
                    mCanUpload = false
                }
                // This is reached on both paths, so the screen gets exactly one preInfo value for
                // each successful response.
                sendPreInfo()
            }

            override fun onError(error: PEHttpError?) {
                PELogUtils.d(TAG, "PEFeedBackViewModel getPreUploadInfo onError error=$error")
                // On a network error uploads are disabled, but the size and count limits are left
                // unchanged.
                mCanUpload = false
                sendPreInfo()
            }
        })
    }

    private fun sendPreInfo() {
        // Callbacks may arrive outside a coroutine, and emit is a suspend call, so it is launched
        // in viewModelScope. Clearing the ViewModel cancels any emission still pending.
        viewModelScope.launch {
            _preInfo.emit(mCanUpload)
        }
    }

    private fun sendUploadInfo(filePath: String, isSuccess: Boolean) {
        viewModelScope.launch {
            _uploadFileInfo.emit(Pair(filePath, isSuccess))
        }
    }

    private fun sendFeedbackInfo(isSuccess: Boolean) {
        viewModelScope.launch {
            _feedbackInfo.emit(isSuccess)
        }
    }

    /**
     * This is the only place in this class that configures PEOSSClientUtil, and it is reached only
     * when the pre-upload response has retData.
     */
    private fun initOssClient(context: Context, host: String, stsUrl: String, bucketName: String, objectKeyPreFix: String) {
        PEOSSClientUtil.initOSSClient(context, host, stsUrl, bucketName, objectKeyPreFix)
    }

}
