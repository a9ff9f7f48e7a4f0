/*
 * Forwards comment requests (first-level lists, second-level replies, like and dislike and their
 * removal, sending, emoticon lists) to a comment model and turns each HTTP callback into calls on
 * the view and, where one is supplied, a per-call listener or callback. The model is picked once
 * at construction, and every request goes through iPECommentModel?, so a null model makes each
 * request a silent no-op with no callback at all. Sending is serialized by isSend, which
 * publishComment sets before the request and its callbacks clear. The context comes from the host
 * API on every access and is used for toasts and emoticon loading.
 */
package com.ixsatro.businessui.lib.components.comment.presenter

import android.content.Context
import android.text.TextUtils

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.comment.entity.PECommentListEntity
import com.ixsatro.business.lib.comment.entity.PECommentLikeDissEntity
import com.ixsatro.business.lib.comment.entity.PEIQYEmoticonEntity
import com.ixsatro.business.lib.comment.entity.PESendOrReplyEntity
import com.ixsatro.business.lib.comment.model.ICommentListenerNew
import com.ixsatro.business.lib.comment.model.IPECommentModel
import com.ixsatro.business.lib.comment.model.PEAppCommentModelImpl
import com.ixsatro.business.lib.comment.model.PEOnCommentSendCallback
import com.ixsatro.businessui.lib.components.comment.interfaces.PECommentContract
import com.ixsatro.businessui.lib.pages.news.interfaces.OnPECommentLikeCallback
import com.ixsatro.ui.util.PEToastUtil

import java.net.URLDecoder

/**
 * mView is nullable and every callback checks it, so the presenter can run with no view when
 * results go only to listeners or callbacks.
 */
class PECommentPresenter(val mView: PECommentContract.IView?) {

    /**
     * Set to true just before a send request is issued and cleared in both onSuccess and onError,
     * so at most one publishComment request is outstanding at a time.
     */
    private var isSend = false
    /**
     * Null when the host API or its comment API yields no model; all request methods then do
     * nothing.
     */
    private var iPECommentModel: IPECommentModel? = null

    init {
        createPECommentModel()
    }

    private fun createPECommentModel() {
        // Runs once from init. If PEBusinessLib.isAiqiyi() is true, the model comes from the
        // host's comment API; otherwise a local PEAppCommentModelImpl is built.
        iPECommentModel = if (PEBusinessLib.isAiqiyi())
            PEBusinessLib.getHostApi().getCommentApi()?.getCommentModelImpl()
        else
            PEAppCommentModelImpl()
    }

    /**
     * Fixes business_type to "20" with no extended type; results go to mView because no listener
     * is passed.
     */
    fun getNewsCommentData(qpid: String?, last_id: String?) {
        getCommentData(qpid, last_id, "20", null)
    }

    /**
     * Pure pass-through; results reach only mView.
     */
    fun getDanmuCommentData(
        qpid: String?,
        last_id: String?,
        business_type: String?,
        extend_business_type: String?
    ) {
        getCommentData(qpid, last_id, business_type, extend_business_type)
    }

    /**
     * Same request, but results go to the listener instead of the view, except on exceptions and
     * network errors, where both are told.
     */
    fun getCommentDataNew(
        qpid: String?,
        last_id: String?,
        business_type: String?,
        extend_business_type: String?,
        iCommentListenerNew: ICommentListenerNew?
    ) {
        getCommentData(qpid, last_id, business_type, extend_business_type, iCommentListenerNew)
    }

    /**
     * Passes a null listener, so the view is the only receiver of a normal response.
     */
    fun getCommentData(
        qpid: String?,
        last_id: String?,
        business_type: String?,
        extend_business_type: String?
    ) {
        getCommentData(qpid, last_id, business_type, extend_business_type, null)
    }

    /**
     * Every public list method ends here. On success the listener has priority over the view. A
     * thrown exception or network error is reported to both.
     */
    fun getCommentData(
        qpid: String?, last_id: String?, business_type: String?,
        extend_business_type: String?, iCommentListenerNew: ICommentListenerNew?
    ) {
        iPECommentModel?.requestCommentData(qpid,
            last_id,
            business_type,
            extend_business_type,


            object : PEHttpCallback<PECommentListEntity> {
                override fun onSuccess(t: PECommentListEntity) {
                    PELogUtils.d(TAG, "getCommentData==>onResponse...str=$t")
                    try {
                        // The first two branches make the same call, so any OK response reaches
                        // getCommentDataSuccess even when retData is null; only a non-OK response
                        // is a failure.
                        if (t.isOK() && t.retData != null) {
                            if (iCommentListenerNew != null) {
                                iCommentListenerNew.getCommentDataSuccess(qpid, t.retData)
                            } else if (mView != null) {
                                mView.getCommentDataSuccess(t.retData)
                            }
                        } else if (t.isOK()) {
                            if (iCommentListenerNew != null) {
                                iCommentListenerNew.getCommentDataSuccess(qpid, t.retData)
                            } else if (mView != null) {
                                mView.getCommentDataSuccess(t.retData)
                            }
                        } else {
                            // the listener takes precedence; the view is only told when there is no listener
                            if (iCommentListenerNew != null) {
                                // Missing fields get defaults: a non-OK response with null resCode
                                // and resMessage is reported as ("-1", "get data fail").
                                iCommentListenerNew.getCommentDataFailure(
                                    qpid,
                                    t.resCode ?: "-1",
                                    t.resMessage ?: "get data fail"
                                )
                            } else if (mView != null) {
                                mView.getCommentDataFailure(
                                    t.resCode ?: "-1",
                                    t.resMessage ?: "get data fail"
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception thrown while handling the response, including one thrown
                        // by the listener or view itself, is reported to both receivers with fixed
                        // values, unlike the single-receiver normal path.
                        PEExceptionUtils.printStackTrace(e)
                        iCommentListenerNew?.getCommentDataFailure(qpid, "-1", "get data fail")
                        mView?.getCommentDataFailure("-1", "get data fail")
                    }
                }

                override fun onError(error: PEHttpError?) {
                    // The listener gets the fixed message "onNetError", while the view gets the
                    // error's own message. Both codes are null when error is null.
                    iCommentListenerNew?.getCommentDataFailure(qpid, error?.errCode, "onNetError")
                    PELogUtils.d(TAG, "getCommentData==>onNetError...err=${error?.errMsg}")
                    mView?.getCommentDataFailure(error?.errCode, error?.errMsg)
                }

            })
    }

    /**
     * Normalizes the business type. Null, "" or "17" sends ("17", extended "8"). Any other value,
     * for example "5", is not forwarded: the request goes out as ("20", null).
     */
    fun getSecondCommentData(
        qpid: String?,
        content_id: String?,
        last_id: String?,
        page_size: String?,
        business_type: String?
    ) {
        val bType = if (TextUtils.isEmpty(business_type)) "17" else business_type
        if ("17" == bType) {
            getSecondCommentData(
                qpid,
                content_id,
                last_id,
                page_size,
                "17",
                "8"
            )
        } else {
            getSecondCommentData(qpid, content_id, last_id, page_size, "20", null)
        }
    }

    /**
     * Results go only to mView. Unlike the first-level list, a non-OK response passes resCode and
     * resMessage through without defaults, so they may be null.
     */
    fun getSecondCommentData(
        qpid: String?, content_id: String?, last_id: String?, page_size: String?,
        business_type: String?, extend_business_type: String?
    ) {
        iPECommentModel?.reqSecondCommentData(qpid,
            content_id,
            last_id,
            page_size,
            business_type,
            extend_business_type,
            object : PEHttpCallback<PECommentListEntity> {
                override fun onSuccess(t: PECommentListEntity) {
                    PELogUtils.d(TAG, "getSecondCommentData==>onResponse...str=$t")
                    try {
                        if (t.isOK()) {
                            // retData may be null here; the view gets it as-is.
                            mView?.getSecondCommentDataSuccess(t.retData)
                        } else {
                            mView?.getSecondCommentDataFailure(t.resCode, t.resMessage)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mView?.getSecondCommentDataFailure("-1", "get data fail")
                    }
                }

                override fun onError(error: PEHttpError?) {
                    PELogUtils.d(TAG, "getSecondCommentData==>onNetError...err=${error?.errMsg}")
                    mView?.getSecondCommentDataFailure(error?.errCode, error?.errMsg)
                }
            })
    }

    /**
     * Both the optional callback and the view are notified. The callback gets the whole retData,
     * the view only retData?.msg. This handler has no try/catch, so an exception thrown by a
     * receiver is not caught here.
     */
    fun getCommentLike(
        qpid: String?,
        content_id: String?,
        business_type: String?,
        extend_business_type: String?,
        onCommentLikeCallback: OnPECommentLikeCallback?
    ) {
        iPECommentModel?.reqCommentLike(qpid,
            content_id,
            business_type,
            extend_business_type,
            object : PEHttpCallback<PECommentLikeDissEntity> {
                override fun onSuccess(t: PECommentLikeDissEntity) {
                    PELogUtils.d(TAG, "getCommentLike==>onResponse...str=$t")
                    if (t.isOK()) {
                        onCommentLikeCallback?.onSuccess(t.retData)
                        mView?.getCommentLikeSuccess(t.retData?.msg)
                    } else {
                        onCommentLikeCallback?.onFailure(t.resCode, t.resMessage)
                        mView?.getCommentLikeFailure(t.resCode, t.resMessage)
                    }
                }

                override fun onError(error: PEHttpError?) {
                    PELogUtils.d(TAG, "getCommentLike==>onNetError...err=${error?.errMsg}")
                    // Here the callback gets the fixed "get data fail" while the view gets the
                    // error's message. The other like/dislike methods pass the error message to
                    // both.
                    onCommentLikeCallback?.onFailure(error?.errCode, "get data fail")
                    mView?.getCommentLikeFailure(error?.errCode, error?.errMsg)
                }

            })
    }

    /**
     * Same flow as getCommentLike, but it reports through the remove-like view methods and passes
     * the network error message to the callback unchanged.
     */
    fun getCommentRemoveLike(
        qpid: String?,
        content_id: String?,
        business_type: String?,
        extend_business_type: String?,
        onCommentLikeCallback: OnPECommentLikeCallback?
    ) {
        iPECommentModel?.reqCommentRemoveLike(qpid,
            content_id,
            business_type,
            extend_business_type,
            object : PEHttpCallback<PECommentLikeDissEntity> {
                override fun onSuccess(t: PECommentLikeDissEntity) {
                    PELogUtils.d(TAG, "getCommentRemoveLike==>onResponse...str=$t")
                    if (t.isOK()) {
                        onCommentLikeCallback?.onSuccess(t.retData)
                        mView?.getCommentRemoveLikeSuccess(t.retData?.msg)
                    } else {
                        onCommentLikeCallback?.onFailure(t.resCode, t.resMessage)
                        mView?.getCommentRemoveLikeFailure(t.resCode, t.resMessage)
                    }
                }

                override fun onError(error: PEHttpError?) {
                    PELogUtils.d(TAG, "getCommentRemoveLike==>onNetError...err=${error?.errMsg}")
                    onCommentLikeCallback?.onFailure(error?.errCode, error?.errMsg)
                    mView?.getCommentRemoveLikeFailure(error?.errCode, error?.errMsg)
                }

            })
    }

    /**
     * Only one send may be outstanding. A call made while isSend is true shows a "sending" toast
     * and returns without contacting the model or notifying any receiver.
     */
    fun publishComment(
        qpid: String?,
        reply_id: String?,
        text: String?,
        extend_business_type: String?,
        business_type: String?,
        ext: String?,
        isSendExt: Boolean?,
        extra: String?,
        extraStr: String?,
        onCommentSendCallback: PEOnCommentSendCallback?
    ) {
        // Read and set without locking, so the guard holds only while calls and callbacks run on
        // the same thread.
        if (isSend) {
            PEToastUtil.showShortToast(
                context,
                context.getString(R.string.pe_comment_send_loading)
            )
            return
        } else {
            isSend = true
        }

        iPECommentModel?.reqSendComment(qpid,
            reply_id, text,
            extend_business_type, business_type,
            ext, isSendExt, extra,
            extraStr,
            object : PEHttpCallback<PESendOrReplyEntity> {
                override fun onSuccess(t: PESendOrReplyEntity) {
                    PELogUtils.d(TAG, "publishComment==>onResponse...str=$t")
                    // Cleared before the response is inspected, so a new send can start as soon as
                    // any response arrives, successful or not.
                    isSend = false
                    try {
                        if (t.isOK()) {
                            t.retData?.let {
                                // On success the returned entity's ext is overwritten with the
                                // UTF-8 decoded form of the extra argument when it decodes;
                                // otherwise the server's ext is kept. When it decodes, the view
                                // and the callback both see the decoded value, not what the
                                // server returned.
                                try {
                                    it.ext = URLDecoder.decode(extra, "UTF-8")
                                } catch (e: Exception) {
                                    PEExceptionUtils.printStackTrace(e)
                                }
                            }
                            // The view is notified before the callback, and both get the same
                            // retData instance, including the ext value possibly set above.
                            mView?.publishCommentSuccess(t.retData)
                            onCommentSendCallback?.sendCommentSuccess(t.retData)
                        } else {
                            // isException false makes a null resMessage become "get data fail"; a
                            // null resCode becomes "-1".
                            sendCommentError(
                                t.resCode,
                                t.resMessage,
                                onCommentSendCallback,
                                false
                            )
                        }
                    } catch (e: Exception) {
                        PEExceptionUtils.printStackTrace(e)
                        // Reports the failure with "Exception" as the default message when
                        // resMessage is null, to both the view and the callback.
                        sendCommentError(t.resCode, t.resMessage, onCommentSendCallback, true)
                        isSend = false
                        // Logged under its own tag rather than TAG.
                        PELogUtils.e(
                            "schedulePage",
                            "error=${e.message ?: "null"}"
                        )
                    }

                }

                override fun onError(error: PEHttpError?) {
                    PELogUtils.d(TAG, "publishComment==>onNetError...err=${error?.errMsg}")
                    // A network failure only shows a fixed toast and frees the guard; neither
                    // mView nor onCommentSendCallback is told.
                    PEToastUtil.showShortToast(context, "网络异常，请检查网络")
                    isSend = false
                }

            })
    }

    /**
     * Fills in defaults, then tells the view and then the callback. Example: (null, null,
     * isException = true) gives ("-1", "Exception"); (null, null, false) gives ("-1", "get data
     * fail"); ("403", "denied", any) passes through unchanged.
     */
    private fun sendCommentError(
        code: String?, msg: String?, onCommentSendCallback: PEOnCommentSendCallback?,
        isException: Boolean
    ) {
        val resCodeStr = code ?: "-1"
        // The whole if-expression is the right side of ?:, so the isException choice matters only
        // when msg is null.
        val resMsg = msg ?: if (isException) "Exception" else "get data fail"
        mView?.publishCommentFailure(resCodeStr, resMsg)
        onCommentSendCallback?.sendCommentFailure(resCodeStr, resMsg)
    }

    /**
     * Same shape as getCommentLike: the callback gets retData, the view gets retData?.msg, and on
     * network error both get the error's code and message.
     */
    fun getCommentDiss(
        qpid: String?,
        content_id: String?,
        business_type: String?,
        extend_business_type: String?,
        onCommentLikeCallback: OnPECommentLikeCallback?
    ) {
        iPECommentModel?.reqCommentDiss(qpid,
            content_id,
            business_type,
            extend_business_type,
            object : PEHttpCallback<PECommentLikeDissEntity> {
                override fun onSuccess(t: PECommentLikeDissEntity) {
                    PELogUtils.d(TAG, "getCommentDiss==>onResponse...str=$t")
                    if (t.isOK()) {
                        onCommentLikeCallback?.onSuccess(t.retData)
                        mView?.getCommentDissSuccess(t.retData?.msg)
                    } else {
                        onCommentLikeCallback?.onFailure(t.resCode, t.resMessage)
                        mView?.getCommentDissFailure(t.resCode, t.resMessage)
                    }
                }

                override fun onError(error: PEHttpError?) {
                    PELogUtils.d(TAG, "getCommentDiss==>onNetError...err=${error?.errMsg}")
                    onCommentLikeCallback?.onFailure(error?.errCode, error?.errMsg)
                    mView?.getCommentDissFailure(error?.errCode, error?.errMsg)
                }

            })
    }

    /**
     * Reports through the same getCommentDissSuccess and getCommentDissFailure view methods as
     * getCommentDiss, so the view cannot tell a removal from an add by which method is called;
     * only the optional callback is specific to this call.
     */
    fun getCommentRemoveDiss(
        qpid: String?,
        content_id: String?,
        business_type: String?,
        extend_business_type: String?,
        onCommentLikeCallback: OnPECommentLikeCallback?
    ) {
        iPECommentModel?.reqCommentRemoveDiss(qpid,
            content_id,
            business_type,
            extend_business_type,
            object : PEHttpCallback<PECommentLikeDissEntity> {
                override fun onSuccess(t: PECommentLikeDissEntity) {
                    PELogUtils.d(TAG, "getCommentRemoveDiss==>onResponse...str=$t")
                    if (t.isOK()) {
                        onCommentLikeCallback?.onSuccess(t.retData)
                        mView?.getCommentDissSuccess(t.retData?.msg)
                    } else {
                        onCommentLikeCallback?.onFailure(t.resCode, t.resMessage)
                        mView?.getCommentDissFailure(t.resCode, t.resMessage)
                    }
                }

                override fun onError(error: PEHttpError?) {
                    PELogUtils.d(TAG, "getCommentRemoveDiss==>onNetError...err=${error?.errMsg}")
                    onCommentLikeCallback?.onFailure(error?.errCode, error?.errMsg)
                    mView?.getCommentDissFailure(error?.errCode, error?.errMsg)
                }

            })
    }

    /**
     * Results go only to the view. The failure carries only the error message, which is null when
     * error is null.
     */
    fun getEmotionData() {
        // Reads context, so this call, like the toasts in publishComment, needs the host to supply
        // an app context.
        iPECommentModel?.reqEmotionData(context, object : PEHttpCallback<List<PEIQYEmoticonEntity>> {
            override fun onSuccess(t: List<PEIQYEmoticonEntity>) {
                mView?.getEmotionDataSuccess(t)
            }

            override fun onError(error: PEHttpError?) {
                mView?.getEmotionDataFailure(error?.errMsg)
            }

        })
    }

    /**
     * Looked up on every access, never cached. The non-null cast makes a null host context throw
     * at the call site.
     */
    val context: Context
        get() = PEBusinessLib.getHostApi().getAppContext() as Context

    /**
     * Always false and independent of isSend, so it does not show whether a send is in progress.
     */
    val isLoading: Boolean
        get() = false

    companion object {
        /**
         * Tag for the debug and network-error logs. The publishComment exception log uses its own
         * tag.
         */
        private const val TAG = "PEComment"
    }
}
