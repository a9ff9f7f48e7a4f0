/*
 * Ties a barrage engine (PEDanmakuManager, mounted in the given FrameLayout) to a
 * PEDemandBarrageModel that loads barrage items, with a shared DanmakuConfigModel holding alpha,
 * speed, font size and display area under keys 1 to 4. Setting changes reach the manager through
 * an event observer, and the manager can also read the current values through an
 * IPEDanmakuConfigModel adapter. Loaded items come back through onBarrageLoaded and go straight to
 * the manager. User barrages are posted to the server through the model and put on screen locally
 * only after a successful reply. Player and activity events are forwarded to the manager, and
 * after destroy() those forwards do nothing.
 */
package com.ixsatro.businessui.lib.components.danmaku

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.ixsatro.appbusinessui.lib.components.danmaku.setting.DanmakuConfigModel
import com.ixsatro.appbusinessui.lib.components.danmaku.setting.ListLiveData
import com.ixsatro.appbusinessui.lib.components.player.ad.overlay.ProxyAdCommonOverlayView
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.globalConfig.PEGlobalConfigManager
import com.ixsatro.businessui.lib.components.danmaku.entity.PEDanmuSendResultEntity
import com.ixsatro.businessui.lib.components.danmaku.entity.PEDemandBarrageModel
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView
import com.ixsatro.businessui.lib.components.player.ad.pause.OnAdPauseOverlayListener
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity
import com.ixsatro.danmaku.lib.IPEDanmakuConfigModel
import com.ixsatro.danmaku.lib.PEDanmakuItem
import com.ixsatro.danmaku.lib.PEDanmakuManager
import com.ixsatro.danmaku.lib.data.PEDanmakuDataParser
import com.ixsatro.ui.util.PEToastUtil

/**
 * PE弹幕组件
 * 封装弹幕的显示、发送、配置管理等功能
 *
 */
class PEDanmuComponent(private val viewStub: FrameLayout, // 存放弹幕的容器
                       private val context: Context,
                       private val danmuType: Int = 2) : PEDemandBarrageModel.OnBarrageLoadedCallback {

    companion object {
        private const val TAG = "PEDanmuComponent"
    }

    // 弹幕挂载的容器，即 viewStub
    val frameLayout: FrameLayout = viewStub

    /**
     * Passes this component as the load callback. Property initializers run before the init block,
     * so mViewModel already exists when init calls setIsSeries on it.
     */
    var mViewModel: PEDemandBarrageModel = PEDemandBarrageModel(this)
    var mDanmakuDataParser: PEDanmakuDataParser = PEDanmakuDataParser()

    // 当前视频播放位置（毫秒）
    private var mVideoPlayPositionMs: Long = 0L

    /**
     * Declared without a value and assigned once inside init; the observer and the config adapter
     * both read this same instance.
     */
    val setingConfig: DanmakuConfigModel

    // 弹幕管理器
    var danmakuManager: PEDanmakuManager? = null


    init {
        // A danmuType of 2 maps to series flag 2; any other value maps to 0. setSeriesType can
        // override this later.
        mViewModel.setIsSeries(if (danmuType == 2) 2 else 0)
        // 1. 创建弹幕配置模型
        setingConfig = DanmakuConfigModel.getInstance(context, danmuType)

        // The observer is registered only when the context is a LifecycleOwner. Without it, later
        // setting changes are not pushed to the manager, although the adapter below still returns
        // current values when the manager asks for them.
        if (context is LifecycleOwner) {
            // 配置项：1 透明度，2 速度，3 字号，4 显示区域
            setingConfig.observeEvent(context as LifecycleOwner, Observer<ListLiveData.Event<Int, Float>> { t ->
                val data = t.value.toFloat()
                when (t.key) {
                    1 -> {
                        danmakuManager?.updateTransparency(data)
                    }
                    2 -> {
                        danmakuManager?.updateSpeed(data)
                    }
                    3 -> {
                        updateFontSize(data)
                    }
                    4 -> {
                        danmakuManager?.updateRowCounts(data)
                    }
                }
            })
        }

        // 2. 创建弹幕管理器
        danmakuManager = PEDanmakuManager(viewStub)

        // 3. 设置配置模型给弹幕管理器
        val danmakuConfigModel = object : IPEDanmakuConfigModel {
            override fun getBarrageAlpha(): Float {
                return setingConfig.get(1)
            }

            override fun getBarrageSpeed(): Float {
                return setingConfig.get(2)
            }

            // Font size uses the same conversion as updateFontSize, so values read on demand match
            // values pushed through the observer.
            override fun getBarrageSize(): Float {
                return convertFontSize(setingConfig.get(3))
            }

            override fun getBarrageArea(): Float {
                return setingConfig.get(4)
            }

            override fun getUid(): String {
                // Falls back to an empty string when the passport API returns no uid.
                return  PEBusinessLib.getPassportApi().getUid() ?: ""

            }

        }
        danmakuManager?.setDanmakuConfigModel(danmakuConfigModel)
    }

    /**
     * 设置当前弹幕的类型
     */
    fun setSeriesType(isSeries: Int) {
        mViewModel.setIsSeries(isSeries)
    }

    /**
     * 设置文章 Id
     */
    public fun setArticle(articleId: String) {
        // 1.开始获取数据
        mViewModel.setArticle(articleId)
        // Loading always restarts from position 0, whatever position load() recorded earlier.
        mViewModel.load(0)
        // 2. 重新通知当前配置，使弹幕管理器同步
        if (danmakuManager != null) {
            val barrageAlpha = setingConfig.get(1)
            val barrageSpeed = setingConfig.get(2)
            val barrageSize = setingConfig.get(3)
            val barrageArea = setingConfig.get(4)
            // Re-sending each current value fires the observer from init, which applies all four
            // settings to the manager again. This has an effect only if that observer was
            // registered.
            setingConfig.notifyDataChanged(1, barrageAlpha)
            setingConfig.notifyDataChanged(2, barrageSpeed)
            setingConfig.notifyDataChanged(3, barrageSize)
            setingConfig.notifyDataChanged(4, barrageArea)
        }
    }

    /**
     * 更新弹幕字体大小
     *
     * @param fontScale 字体大小（0-1）
     */
    fun updateFontSize(fontScale: Float) {
        val size = convertFontSize(fontScale)
        danmakuManager?.updateFontSize(size)
    }

    /**
     * 更新视频倍率
     *
     * @param videoSpeed 视频倍率
     */
    fun setVideoSpeed(videoSpeed : Int){
        danmakuManager?.setVideoSpeed(videoSpeed)
    }


    /**
     * 将 0-1 的字号比例换算为弹幕字号
     */
    fun convertFontSize(fontScale: Float): Float {
        // Example: a scale of 0.6 gives level 2, and the result is
        // DanmakuConfigModel.findHeight(2) as a Float.
        PELogUtils.i("czg", "updateFontSize fontScale=" + fontScale);
        var fontSizeLevel = fontSizeLevel(fontScale);
        PELogUtils.i("czg", "updateFontSize fontSize=" + fontSizeLevel);
        var size = DanmakuConfigModel.findHeight(fontSizeLevel).toFloat();
        PELogUtils.i("czg", "updateFontSize size=" + size);
        return size;
    }

    /**
     * 0-1 映射到 [0..4]   (0, 0.25, 0.5, 0.75, 1)对应（5个点，刚好对应 5 档）
     */
    private fun fontSizeLevel(rawFont: Float): Int {
        // Truncates rather than rounds. 0.99 becomes 3.96, then level 3, so only exactly 1.0
        // reaches level 4. Values above 1 are clamped to 4 and negative values to 0.
        val idx = (rawFont * 4).toInt()
        return idx.coerceIn(0, 4)
    }


    /**
     * Returns a new empty list on each call.
     */
    protected fun buildDanmakuData(): MutableList<DanmakuData> {
        return mutableListOf<DanmakuData>()
    }


    /**
     * 返回 PEDanmakuItem 列表
     */
    protected fun buildDanmakuData1(): MutableList<PEDanmakuItem> {
        return mutableListOf()
    }

    /**
     * Stores the playback position in milliseconds. sendBarrage later uses it as the video time of
     * a user barrage, so it must be kept current for sent items to carry the right time.
     */
    fun load(elapsed: Long) {
        mVideoPlayPositionMs = elapsed
        mViewModel.load(elapsed)
    }


    fun showAdPauseOverlay(
        demandLivePlayerView: IPauseOverlayAdView?,
        playerWidth: Int,
        playerHeight: Int,
        adsData: AdPauseOverlayDataEntity.AdsData?,
        isLandscape: Boolean,
        adPauseOverlayListener: OnAdPauseOverlayListener?) {
        buildDanmakuData()
    }

    /**
     * The enabled flag is set before show or hide, and nothing happens when the manager is null,
     * for example after destroy().
     */
    fun showDanmaku(show: Boolean) {
        if (danmakuManager != null) {
            danmakuManager?.setDanmakuEnabled(show)
            if (show) {
                danmakuManager?.show()
            } else {
                danmakuManager?.hide()
            }
        }
    }

    // ==================== 便捷方法 ====================

    fun setDanmakuConfigModel(danmakuConfig: IPEDanmakuConfigModel) {
    }

    fun onActivityPause() {
    }

    fun onActivityResume() {
    }

    fun showAdCommonOverlay(
        playerWidth: Int,
        playerHeight: Int,
        adCommonDataEntity: AdCommonDataEntity?,
        adsData: AdCommonDataEntity.AdsData?,
        creativeObject: AdCommonDataEntity.AdsData.CreativeObject?,
        isLandscape: Boolean,
        curPos: Long,
        adCommonOverlayListener: ProxyAdCommonOverlayView.OnAdCommonOverlayListener?) {
        buildDanmakuData()
        val barrageList = buildDanmakuData1()
        danmakuManager?.sendDanmu(barrageList, 1L)
    }

    fun hideAdCommonOverlay() {
    }

    fun hideAdPauseOverlay() {
    }

    // MARK: - PEDemandBarrageModel.OnBarrageLoadedCallback 实现
    override fun onBarrageLoaded(adjust: Long, results: List<PEDanmakuItem>?) {
        // Null or empty results are ignored; otherwise adjust is passed to the manager unchanged
        // as the time offset for the batch.
        if (results != null && results.isNotEmpty()) {
            danmakuManager?.sendDanmu(results, adjust)
            PELogUtils.i("PEDanmuComponent", "onBarrageLoaded: 弹幕已发送到引擎")
        }
    }

    /**
     * Only logs the timestamp and does not touch the manager.
     */
    override fun onBarrageUpdate(currentP: Long) {
        PELogUtils.i("PEDanmuComponent", "onBarrageUpdate: timestamp=" + currentP)
    }


    // ==================== 业务API方法 ====================

    /**
     * 便捷方法：发送弹幕到服务器
     */
    fun sendBarrage(content: String) {
        // Uses type "1" and an empty avatar URL.
        sendBarrage("1", content, "")
    }

    /**
     * 便捷方法：发送弹幕到服务器
     */
    fun sendBarrage(type: String, content: String?, avatarUrl: String?) {
        val articleId = mViewModel.getArticleId()
        // With no article set, the send stops silently: no request is made, no toast is shown, and
        // no callback runs.
        if (articleId.isNullOrEmpty()) {
            return
        }
        // Integer division truncates to whole seconds. For example, 65,900 ms gives "65". The
        // position is the one last passed to load(); setArticle does not update it.
        val videoTime: Long =  (mVideoPlayPositionMs / 1000);
        mViewModel.sendBarrage(type, articleId, content, avatarUrl, videoTime.toString(), object : PEHttpCallback<PEDanmuSendResultEntity> {
            override fun onSuccess(response: PEDanmuSendResultEntity) {
                // A reply without barrageInfo counts as a failure. The server's message is shown,
                // or the fallback text if that message is empty, and nothing is drawn.
                var itemData = if (response.retData == null) null else response.retData!!.barrageInfo
                if (itemData == null) {
                    var resMessage = response.resMessage
                    if (PEStringUtils.isEmpty(resMessage)) resMessage = "系统开小差了~"
                    PEToastUtil.showShortToast(context, resMessage)
                    return
                }
                // The current uid is filled in when the server leaves userId empty, before the
                // item is shown locally.
                if (PEStringUtils.isEmpty(itemData.userId)) {
                    itemData.userId = PEBusinessLib.getPassportApi().getUid()
                }
                /**
                 * 爱奇艺渠道下仅在写入开关为 "1" 时本地上屏
                 */
                val iqyVideoBarrageWrite = PEGlobalConfigManager.getIQYVideoBarrageWrite()
                // Local display happens on every build where isAiqiyi() is false. Where it is
                // true, display happens only when the global write flag equals "1"; otherwise the
                // barrage is sent to the server but not drawn here.
                if (!PEBusinessLib.isAiqiyi() || PEStringUtils.isEquals(iqyVideoBarrageWrite, "1")) {
                    danmakuManager?.sendDanmu(itemData)
                }
            }

            // Any transport or server error shows the same generic toast, and the item is not
            // shown locally.
            override fun onError(error: PEHttpError?) {
                // 发送失败，提示用户
                PELogUtils.i("sendBarrage", "send error $error")
                PEToastUtil.showShortToast(context, "系统开小差了~")
            }
        })
    }


    /**
     * 接收外部发送的弹幕
     *
     * @param externalBarrageList 外部弹幕列表
     * @param currentTimeMS 当前播放时间（毫秒）
     */
    fun sendExternalDanmakuList(
        externalBarrageList: MutableList<PEDanmakuItem>,
        currentTimeMS: Long
    ) {
        // An empty list is ignored. currentTimeMS is passed to the manager as the time offset, in
        // the same way as adjust in onBarrageLoaded.
        if (externalBarrageList.isEmpty()) {
            return
        }
        // 委托给弹幕管理器处理
        danmakuManager?.sendDanmu(externalBarrageList, currentTimeMS)
    }


    /**
     * 接收外部发送的单条弹幕
     *
     * @param externalBarrage 外部弹幕
     */
    fun sendExternalDanmaku(externalBarrage: PEDanmakuItem?) {
        // A null item is ignored; a non-null item goes to the manager's single-item send, with no
        // time argument.
        if (externalBarrage == null) {
            return
        }
        // 委托给弹幕管理器处理
        danmakuManager?.sendDanmu(externalBarrage)
    }

    /**
     * 在 onResume() 中调用
     * @param currentPlaybackTime 当前播放位置
     * @param isPlaying 是否正在播放
     */
    fun onActivityResumed(currentPlaybackTime: Long, isPlaying: Boolean) {
        // This and the lifecycle and player-event methods below only forward to the manager, and
        // do nothing once destroy() has set it to null.
        danmakuManager?.onActivityResumed(currentPlaybackTime, isPlaying)
    }

    /**
     * 在 onPause() 中调用
     */
    fun onActivityPaused() {
        danmakuManager?.onActivityPaused()
    }

    /**
     * 在 onDestroy() 中调用
     */
    fun onActivityDestroyed() {
        danmakuManager?.onActivityDestroyed()
    }

    // ==================== 视频状态通知方法 ====================

    /**
     * 设备方向改变
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        danmakuManager?.onConfigurationChanged(newConfig)
    }

    /**
     * 播放器已初始化
     */
    fun onPrepared() {
        danmakuManager?.onPrepared()
    }

    fun onRenderStart() {
        danmakuManager?.onRenderStart()
    }


    /**
     * 开始播放
     */
    fun onPlayStart() {
        danmakuManager?.onPlayStart()
    }

    /**
     * 开始缓冲
     */
    fun onBufferingStart() {
        danmakuManager?.onBufferingStart()
    }

    /**
     * 结束缓冲
     */
    fun onBufferingEnd() {
        danmakuManager?.onBufferingEnd()
    }

    /**
     * 播放出错
     */
    fun onPlayError() {
        danmakuManager?.onPlayError()
    }

    /**
     * 播放停止
     */
    fun onPlayStop() {
        danmakuManager?.onPlayStop()
    }

    /**
     * 播放暂停
     */
    fun onPlayPause() {
        danmakuManager?.onPlayPause()
    }

    /**
     * 播放结束
     */
    fun onPlayCompletion() {
        danmakuManager?.onPlayCompletion()
    }

    /**
     * 跳转完成
     */
    fun onSeekDone(seekPosition: Long) {
        danmakuManager?.onSeekDone(seekPosition)
    }

    /**
     * 暂停弹幕
     * 只代理 danmakuManager，不改动 mViewModel 和 mVideoPlayPositionMs
     */
    fun pause() {
        // Unlike clear(), this leaves the loaded data and the stored position in place, so resume
        // can continue from the given playback time.
        danmakuManager?.pause()
    }

    /**
     * @param currentPlaybackTime 传入当前进度
     */
    fun resume(currentPlaybackTime: Long) {
        danmakuManager?.resume(currentPlaybackTime)
    }

    /**
     * 仅清除屏幕上的弹幕
     */
    public fun clearDanmakusOnScreen() {
        danmakuManager?.clearDanmakusOnScreen()
    }

    /**
     * 清除所有弹幕和数据
     */
    fun clear() {
        // The manager's data is cleared first and the model is reset afterwards. The component can
        // still be used, and setArticle can load again.
        PELogUtils.i("PEDanmuComponent", "clear: ========== 开始清除弹幕组件 ==========")

        // 1. 清理弹幕管理器中的数据
        if (danmakuManager != null) {
            PELogUtils.i("PEDanmuComponent", "clear: 准备调用 danmakuManager.clear()")
            danmakuManager?.clear()
        }

        // 2. 重置 ViewModel
        PELogUtils.i("PEDanmuComponent", "clear: 准备调用 mViewModel.reset()")
        // Runs even when the manager is already null, so the model is always reset.
        mViewModel.reset()
    }

    /**
     * 销毁弹幕组件，释放资源
     */
    fun destroy() {
        PELogUtils.i("PEDanmuComponent", "destroy: ========== 开始销毁弹幕组件 ==========")

        // 1. 先清除所有数据
        clear()

        // 2. 清理弹幕管理器引用
        if (danmakuManager != null) {
            PELogUtils.i("PEDanmuComponent", "destroy: 清理弹幕管理器")
            // Nothing in this class creates a new manager, so after this every forward does
            // nothing, isValid() and isShown() return false, and getDanmuView() returns null.
            danmakuManager = null
        }
    }

    /**
     * 是否有效
     */
    fun isValid(): Boolean {
        // Returns false when the manager is null, rather than throwing.
        return danmakuManager?.isValid() ?: false
    }

    /**
     * 是否展示弹幕
     */
    fun isShown(): Boolean {
        return danmakuManager?.isShown() ?: false
    }

    /**
     * 获取弹幕视图（用于外部添加到布局）
     */
    fun getDanmuView(): View? {
        return danmakuManager?.danmuView
    }

    /**
     * 根据弹幕设置动态配置弹幕样式
     *
     * @param alpha 透明度设置值
     * @param fontSize 字体大小设置值
     * @param area 显示区域设置值
     */
    fun applyBarrageStyleConfig(alpha: Int, fontSize: Int, area: Int) {
        danmakuManager?.setDanmakuStyleByConfig(alpha, fontSize, area)
    }

    /**
     * 根据弹幕大小设置配置弹幕尺寸
     *
     * @param area 显示区域设置值
     * @param portraitHeight 竖屏下弹幕显示区域高度
     * @param landscapeHeight 横屏下弹幕显示区域高度
     */
    fun applyBarrageSizeConfig(area: Int, portraitHeight: Int, landscapeHeight: Int) {
        danmakuManager?.setDanmakuSizeByConfig(area, portraitHeight, landscapeHeight)
    }

    /**
     * 发送弹幕（带输入验证）
     *
     * @param content 弹幕内容
     * @return 发送结果
     */
    fun sendBarrageWithValidation(content: String): SendResult {
        // 输入验证
        if (TextUtils.isEmpty(content)) {
            return SendResult(false, "弹幕内容不能为空")
        }

        // Length counts UTF-16 chars, so 50 chars pass and 51 are rejected.
        if (content.length > 50) {
            return SendResult(false, "弹幕内容不能超过50个字符")
        }

        // 发送弹幕
        sendBarrage(content)
        // Success here only means the send was started. The server outcome is reported later
        // through a toast or on-screen display, and this result is still true when sendBarrage
        // returns early because no article is set.
        return SendResult(true, "发送成功")
    }

    /**
     * 发送结果
     */
    data class SendResult(val success: Boolean, val message: String)

    /**
     * Returns false when there is no manager; otherwise it returns the manager's own result for
     * the position change.
     */
    fun onVideoProgressChanged(currentPosition: Long): Boolean {
        // 调用弹幕管理器的快进快退处理
        return danmakuManager?.onVideoProgressChanged(currentPosition) ?: false
    }
}
