/*
 * Bridges calls from a web page's script into native features: page events, navigation, toasts,
 * logout, sharing and purchase. Calls that only relay data are passed to an optional listener set
 * through setJsCallBackListener, and do nothing while no listener is set. jumpAction may first
 * hand login links to the jump callback before it routes the URI. share() throttles repeated
 * calls, turns the JSON into a PEShareEntity and normalises it, then shares straight to one
 * platform, downloads an image first, or opens the share dialog. buy() needs an AppCompatActivity
 * found by unwrapping the context before it hands the call to mWebPayModel.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PETypeConversionUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.share.PEShareTypeMapper
import com.ixsatro.business.lib.share.entity.PEShareEntity
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.pay.model.PEWebPayModel
import com.ixsatro.businessui.lib.components.share.PECommonShareDialog
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder
import com.ixsatro.businessui.lib.pages.webview.utils.PEBitmapUtils
import com.ixsatro.businessui.lib.pages.webview.utils.PEWebUriRouterUtils
import com.ixsatro.ui.base.PEBaseActivity
import com.ixsatro.ui.util.PEActivityUtils
import com.ixsatro.ui.util.PEFrescoUtils
import com.ixsatro.ui.util.PEToastUtil

import java.io.File
import java.util.UUID

/**
 * The context is used to show dialogs, find the hosting Activity and start sharing, so it should
 * be an Activity or a wrapper around one for those calls to reach a screen.
 */
open class PEExtendedWebViewJsCallBack(var context: Context) {

    private val TAG = "PEWebView PEJsCallBackDefault"

    /**
     * Target for the relay methods (onLoad, bookMatch, setShareInfo, closePage and others); each
     * call is dropped while this is null.
     */
    private var mJsCallBackListener: PECommonWebViewListener.IPEJsCallBack? = null

    /**
     * Used by jumpAction, both to offer login links and as the callback passed to the URI router.
     */
    private var jumpActionCallBack: PECommonWebViewListener.IPEJsJumpActionCallBack? = null

    /**
     * One pay model per callback instance, so purchase state persists across buy() calls on the
     * same page.
     */
    val mWebPayModel = PEWebPayModel()

    /**
     * The two overloads differ only by parameter type, so the argument's type decides which field
     * is replaced; setting one leaves the other untouched.
     */
    fun setJsCallBackListener(jsCallBackListener: PECommonWebViewListener.IPEJsCallBack) {
        mJsCallBackListener = jsCallBackListener
    }

    fun setJsCallBackListener(jsCallBackListener: PECommonWebViewListener.IPEJsJumpActionCallBack) {
        jumpActionCallBack = jsCallBackListener
    }

    fun onLoad(params: JsonObject?) {
        mJsCallBackListener?.onLoad(params)
    }

    fun bookMatch(mJsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?, isBook: Boolean) {
        mJsCallBackListener?.bookMatch(mJsBridgeBean, isBook)
    }

    fun unBookMatch(mJsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?, isNotBook: Boolean) {
        mJsCallBackListener?.unBookMatch(mJsBridgeBean, isNotBook)
    }

    fun setStatusBarModel(model: JsonObject?) {
        mJsCallBackListener?.setStatusBarModel(model)
    }

    /**
     * Does nothing when params is null or its "uri" is empty; otherwise every other URI reaches
     * PEWebUriRouterUtils.uriProcess.
     */
    fun jumpAction(params: JsonObject?){
        params?.let {
            val url = PETypeConversionUtils.getString(params, "uri")
            if (TextUtils.isEmpty(url)) {
                return
            }
            // Both "page_key=" and a login marker must appear: "a?page_key=login" and
            // "a?page_key=x&need_login=1" qualify, but "a?need_login=1" alone goes straight to the
            // router.
            if (url.contains("page_key=") &&  (url.contains("need_login=1") || url.contains("page_key=login"))) {
                // 登录回调已处理时不再继续跳转
                var goOn = false
                jumpActionCallBack?.let {
                    goOn = it.login(params)
                }
                // login() returning true means it has dealt with the link, so routing stops; with
                // no jump callback goOn stays false and routing continues.
                if (goOn) {
                    return
                }
            }
            PEWebUriRouterUtils.uriProcess(context, params, jumpActionCallBack, "", "", "")
        }
    }

    // 上次分享时间戳（毫秒），用于防抖
    private var lastShareTime = 0L
    /**
     * Minimum gap between accepted share() calls, checked against lastShareTime.
     */
    private val shareIntervalMs = 800L

    fun setShareInfo(model: JsonObject?) {
        mJsCallBackListener?.setShareInfo(model)
    }

    fun closePage() {
        mJsCallBackListener?.closePage()
    }

    /**
     * Logs out through the passport API directly; the listener is not involved.
     */
    fun tokenExpired() {
        PEBusinessLib.getHostApi().getPassportApi().logout()
    }

    fun upReport(model: JsonObject?) {
        val page = PETypeConversionUtils.getString(model, "page")
        val block = PETypeConversionUtils.getString(model, "block")
        val rseat = PETypeConversionUtils.getString(model, "rseat")
    }

    /**
     * 分享基建 - 入口
     *
     * 防抖、数据准备、图片下载、平台分发均在此处完成。
     *
     * @param model JS 维度：参数
     */
    fun share(model: JsonObject?) {
        // 防抖检查
        val now = System.currentTimeMillis()
        // With last=1000, a call at 1500 is dropped (500 < 800) while one at 1800 passes (800 is
        // not less than 800); the first call after creation passes because lastShareTime starts at
        // 0.
        if (now - lastShareTime < shareIntervalMs) {
            PELogUtils.i(TAG, "ShareAction ignored: called too frequently, now=$now, last=$lastShareTime")
            return
        }
        // The timestamp is stored before the payload is parsed, so a call that later returns early
        // still blocks calls in the next 800 ms.
        lastShareTime = now

        val isCopyLink = PETypeConversionUtils.getInt(model, "isCopyLink")
        val isQQFriend: String? = PETypeConversionUtils.getString(model, "isQQFriend")
        val isQQZone = PETypeConversionUtils.getInt(model, "isQQZone")
        val isWeibo = PETypeConversionUtils.getInt(model, "isWeibo")
        val isWeixinCircle = PETypeConversionUtils.getInt(model, "isWeixinCircle")
        val isWeixinFriend = PETypeConversionUtils.getInt(model, "isWeixinFriend")
        val shareUpload = PETypeConversionUtils.getInt(model, "shareUpload")
        val sharePreviewUpload = PETypeConversionUtils.getInt(model, "sharePreviewUpload")
        val shareWeiboUrl = PETypeConversionUtils.getInt(model, "shareWeiboUrl")
        val shareDesc = PETypeConversionUtils.getInt(model, "shareDesc")
        val shareIcon = PETypeConversionUtils.getInt(model, "shareIcon")
        val shareTitle = PETypeConversionUtils.getInt(model, "shareTitle")
        val shareType = PETypeConversionUtils.getInt(model, "shareType")
        val shareUrl = PETypeConversionUtils.getInt(model, "shareUrl")
        val sharePlatform = PETypeConversionUtils.getInt(model, "platform")
        PELogUtils.i(TAG, "ShareAction callAction isCopyLink={$isCopyLink} isQQFriend={$isQQFriend} isQQZone={$isQQZone} isWeibo={$isWeibo} isWeixinCircle={$isWeixinCircle} isWeixinFriend={$isWeixinFriend} shareUpload={$shareUpload} sharePreviewUpload={$sharePreviewUpload} ")
        // The JSON object is serialised and read back so Gson fills PEShareEntity by field name;
        // if Gson yields null, share() ends here.
        val shareEntityJsonStr = PETypeConversionUtils.objToJson(model)
        val shareEntity = Gson().fromJson<PEShareEntity>(shareEntityJsonStr, object : TypeToken<PEShareEntity>() {}.type)
            ?: return

        // 步骤1：预处理，将 JS 字段映射到 PEShareEntity
        prepareShareEntity(shareEntity)

        // Platform codes pick the target: "1" goes to share2Weixin, "2" to share2WeixinCircle, "3"
        // to share2QQ; any other value, empty or missing, opens the share dialog.
        if (!TextUtils.isEmpty(shareEntity.platform) && shareEntity.platform.equals("1")) {
            PEBusinessUILib.getHostApi().getPEShareApi().shareInit(context)
            // 需要图片的分享：先下载图片再分享
            if (PEShareTypeMapper.needsImageDownload(shareEntity) && context != null) {
                getBitmap(shareEntity)
            } else {
                PEBusinessUILib.getHostApi().getPEShareApi().share2Weixin("", "", shareEntity)
            }
        } else if (!TextUtils.isEmpty(shareEntity.platform) && shareEntity.platform.equals("2")) {
            PEBusinessUILib.getHostApi().getPEShareApi().shareInit(context)
            if (PEShareTypeMapper.needsImageDownload(shareEntity) && context != null) {
                getBitmap(shareEntity)
            } else {
                PEBusinessUILib.getHostApi().getPEShareApi().share2WeixinCircle("", "", shareEntity)
            }
        } else if (!TextUtils.isEmpty(shareEntity.platform) && shareEntity.platform.equals("3")) {
            PEBusinessUILib.getHostApi().getPEShareApi().shareInit(context)
            if (PEShareTypeMapper.needsImageDownload(shareEntity) && context != null) {
                getBitmap(shareEntity)
            } else {
                PEBusinessUILib.getHostApi().getPEShareApi().share2QQ("", "", shareEntity)
            }
        } else {
            // 未指定平台时弹出分享面板；shareType 为 "4" 时在弹窗期间关闭横竖屏自动适配
            val shareType = shareEntity.shareType

            // flag records whether the found Activity is a PEBaseActivity, so onDismiss restores
            // orientation only where it was turned off; when shareType is not "4" both stay unset.
            var activity: PEBaseActivity<*>? = null
            var flag:Boolean = false
            // shareType here is the value after PEShareTypeMapper.apply, not necessarily the raw
            // JS value.
            if(shareType == "4"){
                val mActivity = PEActivityUtils.findActivity(context)
                flag = mActivity is PEBaseActivity<*>
                if (flag) {
                    activity = mActivity as PEBaseActivity<*>
                }
                if (activity != null) {
                    activity.setAutoOrientationEnable(false)
                }
            }

            // The dialog gets the prepared entity; the orientation lock set above is lifted only
            // through onDismiss.
            PECommonShareDialog.showShareDialog(
                context,
                shareEntity,
                null,
                null,
                "",
                object : PECommonShareDialog.CommonShareDialogListener {
                    // The isFinishing check skips re-enabling orientation on an Activity that is
                    // already closing.
                    override fun onDismiss() {
                        // 恢复横竖屏自动适配
                        if (flag) {
                            if (activity != null && !activity.isFinishing()) {
                                activity.setAutoOrientationEnable(true)
                            }
                        }
                    }

                    override fun onShareItemClick(shareChannel: String?) {

                    }
                })
        }
    }

    /**
     * 预处理 PEShareEntity：将 JS 传入的字段同步到 share_* 字段，并交由 PEShareTypeMapper 统一处理
     */
    private fun prepareShareEntity(shareEntity: PEShareEntity) {
        // JS 可能传入两种字段命名风格：shareWeiboUrl / share_weibo_url
        shareEntity.share_weibo_url = shareEntity.shareWeiboUrl
        // Each camelCase field overwrites its snake_case twin, so the camelCase values sent by the
        // page replace any snake_case ones before the mapper sees the entity.
        shareEntity.share_desc = shareEntity.shareDesc
        shareEntity.share_icon = shareEntity.shareIcon
        shareEntity.share_title = shareEntity.shareTitle
        shareEntity.share_url = shareEntity.shareUrl
        shareEntity.share_new_url = shareEntity.shareNewUrl
        // Runs after the copies so the mapper works on the synced share_* fields.
        PEShareTypeMapper.apply(shareEntity)
    }

    /**
     * 下载分享图片并保存到本地，之后按平台分享。
     * 保存成功时会将 shareType 设为 "3"（本地图片）。
     */
    private fun getBitmap(shareInfo: PEShareEntity) {
        // Repeats the caller's check so the method is inert if called for an entity that needs no
        // download; the image is fetched from shareUrl.
        if (PEShareTypeMapper.needsImageDownload(shareInfo) && context != null) {
            PEFrescoUtils.getBitmapWithFresco(
                context,
                shareInfo.shareUrl,
                object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(currentBitmap: Bitmap?) {
                        // A null, recycled or zero-sized bitmap ends the callback without sharing,
                        // so nothing reaches the platform in that case.
                        if (currentBitmap != null && !currentBitmap.isRecycled() && currentBitmap.width > 0 && currentBitmap.height > 0) {
                            // 缓存分享图片到本地
                            val path = PEBitmapUtils.saveShareImage(
                                context,
                                currentBitmap,
                                PEBitmapUtils.toMd5((shareInfo.shareUrl + UUID.randomUUID()).toByteArray(), true)
                            )
                            // The file name is an MD5 of shareUrl plus a random UUID, so each
                            // download is saved under a new name even for the same URL.
                            if (!TextUtils.isEmpty(path)) {
                                val file = File(path)
                                // Only a file that really exists switches the entity to
                                // local-image sharing; otherwise the entity keeps its remote URLs
                                // but is still shared below.
                                if (file.exists() && file.isFile()) {
                                    // 分享地址统一替换为本地图片路径
                                    shareInfo.setShare_icon(file.getAbsolutePath())
                                    shareInfo.setShare_url(file.getAbsolutePath())
                                    shareInfo.shareIcon = file.getAbsolutePath()
                                    shareInfo.shareUrl = file.getAbsolutePath()
                                    shareInfo.shareWeiboUrl = file.getAbsolutePath()
                                    shareInfo.share_new_url = file.getAbsolutePath()
                                    // 切换为本地图片分享
                                    shareInfo.shareType = "3"
                                    shareInfo.setShare_type("3")
                                    shareInfo.local_image_url = file.getAbsolutePath()
                                    shareInfo.setPreView(true)
                                }
                            }
                            // 图片下载完成后再调用分享
                            val activity = PEActivityUtils.findActivity(context)
                            // The page name sent with the share comes from the hosting Activity
                            // when it implements INewLocalPageHolder; otherwise it stays an empty
                            // string.
                            val newPageInfo =
                                if (activity is INewLocalPageHolder) (activity as INewLocalPageHolder).getNewLocalPage() else null
                            var pageName = ""
                            if (newPageInfo != null) {
                                val page = newPageInfo.page
                                if (!TextUtils.isEmpty(page)) {
                                    pageName = page.toString()
                                }
                            }

                            // Same platform codes as in share(); since getBitmap is only reached
                            // from the "1", "2" and "3" branches, one of these calls runs once a
                            // valid bitmap arrives.
                            if (!TextUtils.isEmpty(shareInfo.platform) && shareInfo.platform.equals("1")) {
                                PEBusinessUILib.getHostApi().getPEShareApi().share2Weixin(
                                    pageName,
                                    "",
                                    shareInfo
                                )
                            } else if (!TextUtils.isEmpty(shareInfo.platform) && shareInfo.platform.equals("2")) {
                                PEBusinessUILib.getHostApi().getPEShareApi().share2WeixinCircle(
                                    pageName,
                                    "",
                                    shareInfo
                                )
                            } else if (!TextUtils.isEmpty(shareInfo.platform) && shareInfo.platform.equals("3")) {
                                PEBusinessUILib.getHostApi().getPEShareApi().share2QQ(pageName, "", shareInfo)
                            }
                        }
                    }

                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    }
                })
        }
    }


    /**
     * 从 Context 中获取 AppCompatActivity
     */
    private fun getAppCompatActivity(): AppCompatActivity? {
        // 1. 如果 context 本身就是 AppCompatActivity
        if (context is AppCompatActivity) {
            // The cast is needed because context is a mutable property, so the is-check does not
            // smart-cast it.
            return context as AppCompatActivity
        }
        // 2. 沿 ContextWrapper 链向上查找 Activity
        val activity = getActivityFromView(context)
        // Falls back to unwrapping, which finds an AppCompatActivity hidden behind ContextWrapper
        // layers.
        if (activity is AppCompatActivity) {
            return activity as AppCompatActivity
        }
        return null
    }

    /**
     * Follows baseContext through nested ContextWrapper layers until an Activity appears; returns
     * null when the chain ends in a context that is not a wrapper, or when the walk throws. Open
     * so subclasses can change how the Activity is found.
     */
    open fun getActivityFromView(contextIn: Context): Activity? {
        var context = contextIn
        try {
            // The Activity check has to come inside the loop because every Activity is itself a
            // ContextWrapper.
            while (context is ContextWrapper) {
                if (context is Activity) return context
                context = context.baseContext
            }
        } catch (e: Exception) {
            PELogUtils.e("getActivityFromView", "getActivityFromView error: " + e.message)
        }
        return null
    }

    /**
     * Uses the app context rather than the page context, so the toast does not depend on the
     * Activity; a null model or empty text shows nothing.
     */
    fun toast(model: JsonObject?) {
        if (model != null) {
            val time = PETypeConversionUtils.getInt(model, "time")
            val text = PETypeConversionUtils.getString(model, "text")
            if (text.length > 0) {
                // time is compared with 3: 2 gives a short toast, 3 or 5 gives a long one.
                if (time < 3) {
                    PEToastUtil.showShortToast(PEBusinessLib.getHostApi().getAppContext(), text)
                } else {
                    PEToastUtil.showLongToast(PEBusinessLib.getHostApi().getAppContext(), text)
                }
            }
        }
    }

    fun setUserReauth(model: JsonObject?) {
        mJsCallBackListener?.setUserReauth(model)
    }

    /**
     * H5 发起购买：记录参数后交由 mWebPayModel 处理。
     */
    fun buy(mJsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?) {
        PELogUtils.i(TAG, "BuyAction callAction======")
        if (mJsBridgeBean != null && mJsBridgeBean.params != null) {
            val orderType = PETypeConversionUtils.getInt(mJsBridgeBean.params, "orderType")
            val payWay = PETypeConversionUtils.getString(mJsBridgeBean.params, "payWay")
            val orderParams = PETypeConversionUtils.getJsonObject(mJsBridgeBean.params, "orderParams")
            PELogUtils.i(
                TAG,
                "BuyAction orderType=" + orderType + ", payWay=" + payWay + ", orderParams=" + orderParams
            )
        }

        PELogUtils.i("pe_2n1_pay", "WebViewJs buy $mJsBridgeBean")
        // Purchase needs an AppCompatActivity; when none is found the call is only logged with the
        // context's class name and no purchase starts.
        val activity = getAppCompatActivity()
        if (activity != null) {
            mWebPayModel.onBuyJsCalled(activity, mJsBridgeBean)
            PELogUtils.d("pe_2n1_pay", "WebViewJs buy inner")
        } else {
            // Logs the context class and whether it is an AppCompatActivity, to show why the
            // lookup returned null.
            PELogUtils.w(
                "pe_2n1_pay",
                "WebViewJs buy failed: cannot get AppCompatActivity, context=" + context.javaClass.name
                        + ", context is AppCompatActivity=" + (context is AppCompatActivity)
            )
        }
    }

    fun pay(mJsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?) {
    }
}
