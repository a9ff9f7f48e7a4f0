/*
 * Drives a DanmakuView from the video player. The constructor attaches a full-size DanmakuView to
 * the given root and configures its controller's buffering, spacing, discard ordering and
 * draw-item factory. Player and activity callbacks all lead to pause, resume or
 * clearDanmakusOnScreen, and resume positions are rebuilt from mLastVideoProgress, which holds
 * whole seconds. Style updates read an IPEDanmakuConfigModel set through setDanmakuConfigModel and
 * turn it into alpha, text size, scroll move time and a line count derived from the root's
 * measured height. Incoming items become text danmaku, or image danmaku once an avatar bitmap
 * loads through the Fresco image pipeline, and are then queued on the controller.
 */
package com.ixsatro.danmaku.lib

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.danmaku.render.engine.DanmakuView
import com.bytedance.danmaku.render.engine.control.DanmakuController
import com.bytedance.danmaku.render.engine.control.DanmakuEvent
import com.bytedance.danmaku.render.engine.control.IEventListener
import com.bytedance.danmaku.render.engine.data.DanmakuData
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.danmaku.lib.data.AdvancedDanmakuData
import com.ixsatro.danmaku.lib.data.AdvancedDanmakuFactory
import com.ixsatro.danmaku.lib.data.PEDanmakuDataParser

/**
 * Owns the DanmakuView it creates and reaches it through mDanmuController. Once
 * onActivityDestroyed nulls the view, isValid turns false and the style updates that check it stop
 * working.
 */
class PEDanmakuManager(danmakuViewRoot: FrameLayout) : IPEDanmakuManager,
    IDanmakuSsDanmakuManager, IDanmakuVideoLifecycle {

    interface IPEDanmakuListener {
        fun getUid()
    }

    var TAG_DANMAKU = "PEDanmakuManager"
    /**
     * Last line count written to the scroll config. It starts at 5, and each newly computed count
     * is compared with it so the view is redrawn only when the count actually changes.
     */
    private var mDefLineCounts = 5
    /**
     * While false, sendDanmu drops every item, and setDanmakuEnabled(false) also clears what is on
     * screen.
     */
    private var isDanmakuEnabled = true
    /**
     * Playback speed in percent, with 100 as normal. Only 75, 100, 125, 150, 200 and 300 change
     * the move time; any other value counts as 100.
     */
    private var mCurrentVideoSpeed = 100

    private var mDanmakuDataParser: PEDanmakuDataParser? = PEDanmakuDataParser()
    private var mDanmakuViewRoot: FrameLayout? = null
    private var mDanmakuView: DanmakuView? = null
    private var mDanmuController: DanmakuController? = null
    /**
     * Text size in dp. setTextSize converts it to pixels, and sendDanmu also uses it for the width
     * and height of avatar images.
     */
    var fontScale = 16f
    /**
     * Video position in whole seconds. Every resume multiplies it back by 1000, so a position of
     * 12345 ms resumes at 12000.
     */
    private var mLastVideoProgress: Long = 0
    /**
     * Display-area fraction last passed to updateRowCounts, reused when the font size changes.
     */
    private var mLastBarrageArea: Float = 1.0f

    private var mDanmakuConfig: IPEDanmakuConfigModel? = null

    init {
        mDanmakuViewRoot = danmakuViewRoot
        mDanmakuViewRoot?.let {
            mDanmakuView = DanmakuView(it.context)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            mDanmakuView?.layoutParams = layoutParams
            it.addView(mDanmakuView, layoutParams)
        }
        mDanmuController = mDanmakuView?.controller
        setDanmakuSizeByConfig()
        mDanmuController?.config?.scroll?.bufferMaxTime = 120 * 1000L
        mDanmuController?.config?.scroll?.bufferSize = 600

        // 初始化默认行数
        mDanmuController?.config?.scroll?.lineCount = mDefLineCounts

        setDanmakuStyleByConfig()

        // 行间距
        val lineSpacingPixels = PEScreenUtils.dip2px(danmakuViewRoot.context, 9)
        mDanmuController?.config?.scroll?.lineMargin = lineSpacingPixels.toFloat()

        val itemSpacing = PEScreenUtils.dip2px(danmakuViewRoot.context, 20)
        mDanmuController?.config?.scroll?.itemMargin = itemSpacing.toFloat()

        // 自己发送的弹幕最后被丢弃
        mDanmuController?.config?.common?.bufferDiscardRule = { it: DanmakuData? ->
            if (it is AdvancedDanmakuData && it.isSelfSent) {
                Long.MAX_VALUE
            } else {
                (it?.showAtTime ?: 0L)
            }
        }

        mDanmuController?.registerDrawItemFactory(AdvancedDanmakuFactory(danmakuViewRoot.context))

        // 事件监听
        mDanmuController?.addEventListener(object : IEventListener {
            override fun onEvent(event: DanmakuEvent) {
                event.what
            }
        })
    }

    fun onSeekDone(curPos: Long?) {
        onSeekDone(curPos!!)
    }

    override fun onBufferingStart() {
        pause()
    }

    /**
     * Resumes at the last known second, then reapplies every style from the config if one has been
     * set; without a config only playback resumes.
     */
    override fun onRenderStart() {
        resume(mLastVideoProgress * 1000)
        val config = mDanmakuConfig
        if (config != null) {
            updateTransparency(config.getBarrageAlpha())
            updateFontSize(config.getBarrageSize())
            updateSpeed(config.getBarrageSpeed())
            updateRowCounts(config.getBarrageArea())
        }
    }

    override fun onPlayStart() {
        resume(mLastVideoProgress * 1000)
    }

    override fun onPrepared() {
        pause()
    }

    override fun onLiveStreamStart() {
        pause()
    }

    /**
     * Stop and error both wipe the items on screen before pausing. A plain pause instead leaves
     * them frozen in place.
     */
    override fun onPlayStop() {
        clearDanmakusOnScreen()
        PELogUtils.e(TAG_DANMAKU, "onError clearDanmakusOnScreen()")
        pause()
    }

    override fun onPlayError() {
        clearDanmakusOnScreen()
        PELogUtils.e(TAG_DANMAKU, "onError clearDanmakusOnScreen()")
        pause()
    }

    override fun onPlayCompletion() {
        resume(mLastVideoProgress * 1000)
    }

    override fun onPlayPause() {
        pause()
    }

    override fun onBufferingEnd() {
        resume(mLastVideoProgress * 1000)
    }

    override fun onLiveStreamEnd() {
        return
    }

    /**
     * Resumes only when the video is actually playing, so returning to a paused video leaves the
     * danmaku paused as well.
     */
    override fun onActivityResumed(curPos: Long, isVideoPlaying: Boolean) {
        if (mDanmakuView != null && isVideoPlaying) {
            resume(curPos)
        }
    }

    override fun onActivityPaused() {
        if (mDanmakuView != null) {
            mDanmuController?.pause()
        }
    }

    /**
     * After this the view reference is null, so isValid returns false and updateTransparency and
     * updateFontSize return early.
     */
    override fun onActivityDestroyed() {
        if (mDanmakuView != null) {
            mDanmuController?.clear()
            mDanmuController?.stop()
            mDanmakuView = null
        }
    }

    /**
     * Requires setDanmakuConfigModel to have run first, because a null config throws here. The row
     * count is posted to the root so it is computed after the new layout gives the root its new
     * size; the other styles don't depend on size and apply at once.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val config = mDanmakuConfig!!

        // 先更新基础样式
        updateTransparency(config.getBarrageAlpha())
        updateSpeed(config.getBarrageSpeed())
        setTextSize(config.getBarrageSize())

        mDanmakuViewRoot?.post {
            updateRowCounts(mDanmakuConfig!!.getBarrageArea())
        }
    }

    override fun onResolutionSwitched(oldQuality: String, newQuality: String, newUrl: String) {
    }

    /**
     * Enabling again only lets new items through; items already cleared don't come back.
     */
    override fun setDanmakuEnabled(enable: Boolean) {
        this.isDanmakuEnabled = enable
        if (!enable) {
            clearDanmakusOnScreen()
        }
    }

    override fun setDanmakuSizeByConfig() {
    }

    override fun setDanmakuSizeByConfig(
        area: Int,
        halfHeight: Int,
        fullHeight: Int
    ) {
    }

    override fun setDanmakuStyleByConfig() {
    }

    override fun setDanmakuStyleByConfig(alpha: Int, fontSize: Int, area: Int) {
        if (!isValid()) {
            return
        }
    }

    override fun pause() {
        mDanmuController?.pause()
    }

    override fun resume(curPos: Long) {
        mDanmuController?.start(curPos)
    }

    override fun isValid(): Boolean {
        return mDanmakuView != null && mDanmuController != null
    }

    override fun hide() {
        mDanmakuView?.visibility = View.GONE
    }

    override fun show() {
        mDanmakuView?.visibility = View.VISIBLE
    }

    /**
     * Restarts at pos without clearing the screen, whereas onSeekDone clears first.
     */
    override fun seekTo(pos: Long) {
        resume(pos)
    }

    override fun getDanmuView(): View? {
        return mDanmakuView
    }

    override fun isShown(): Boolean {
        return mDanmakuView?.isShown ?: false
    }

    /**
     * Logs before the validity check, so calls on a destroyed manager still appear in the log.
     */
    fun updateTransparency(percent: Float) {
        PELogUtils.i(TAG_DANMAKU, "dev   updateTransparency percent=$percent")
        if (!isValid()) {
            return
        }
        setAlpha(percent)
    }

    /**
     * A new text size changes the line height, so the row count is recomputed with the last saved
     * area before the view is redrawn.
     */
    fun updateFontSize(fontScale: Float) {
        PELogUtils.i(TAG_DANMAKU, "updateFontSize fontScale=$fontScale")
        if (!isValid()) {
            return
        }
        setTextSize(fontScale)
        updateRowCounts(mLastBarrageArea)
        mDanmuController?.invalidateView()
    }

    /**
     * 设置视频倍速
     */
    fun setVideoSpeed(videoSpeed: Int) {
        // An unchanged speed returns here, so the move time is neither recomputed nor logged
        // again.
        if (mCurrentVideoSpeed == videoSpeed) return

        mCurrentVideoSpeed = videoSpeed
        PELogUtils.i(TAG_DANMAKU, "setVideoSpeed videoSpeed=$videoSpeed")

        // 根据新的倍速重新计算弹幕速度
        val config = mDanmakuConfig
        // Without a config, speed 0.5 is used, which maps to the 10000 ms base time.
        val currentSpeed = config?.getBarrageSpeed() ?: 0.5f
        updateSpeed(currentSpeed)
    }

    /**
     * 根据弹幕速度配置计算移动时间
     * @param speed 弹幕速度配置
     */
    fun updateSpeed(speed: Float) {
        PELogUtils.i(TAG_DANMAKU, "updateSpeed speed=$speed, videoSpeed=$mCurrentVideoSpeed")

        // 按当前视频倍速计算移动时间
        val baseMoveTime = calculateMoveTime(speed, mCurrentVideoSpeed)
        PELogUtils.i(TAG_DANMAKU, "updateSpeed moveTime=${baseMoveTime}ms")

        // 设置弹幕移动时间
        mDanmuController?.config?.scroll?.moveTime = baseMoveTime
    }

    /**
     * 计算弹幕移动时间
     * @param speed 弹幕速度配置
     * @param videoSpeed 当前视频播放速度
     */
    private fun calculateMoveTime(speed: Float, videoSpeed: Int): Long {
        // 步骤1: 根据speed配置确定基础移动时间
        // speed*4 映射到 0-4 索引
        val speedIndex = (speed * 4).toInt().coerceIn(0, 4)
        // The speed picks a base time in 2000 ms steps from 6000 to 14000, with values below 0 or
        // from 1.0 up clamped to the ends. For example, 0.5 gives index 2 and 10000 ms, and 0.3
        // gives index 1 and 8000 ms.
        val baseMoveTime = when (speedIndex) {
            0 -> 6000L
            1 -> 8000L
            2 -> 10000L
            3 -> 12000L
            4 -> 14000L
            else -> 10000L
        }

        // 步骤2: 根据视频倍速调整时间
        val speedDiff = calculateSpeedDiff(videoSpeed)
        // Each step of video speed takes 1000 ms off the move time, so faster playback scrolls
        // faster. A base of 10000 becomes 8000 at 150% and 11000 at 75%.
        val adjustedMoveTime = baseMoveTime - (speedDiff * 1000L)

        // 确保时间不小于1000ms
        val finalMoveTime = adjustedMoveTime.coerceAtLeast(1000L)

        PELogUtils.d(
            TAG_DANMAKU,
            "calculateMoveTime: baseMoveTime=$baseMoveTime, " +
                    "videoSpeed=$videoSpeed, speedDiff=$speedDiff, " +
                    "adjustedMoveTime=$finalMoveTime"
        )

        return finalMoveTime
    }

    /**
     * Matched on exact percent values, so an in-between speed such as 175 falls to else and counts
     * as 100.
     */
    private fun calculateSpeedDiff(videoSpeed: Int): Int {
        return when (videoSpeed) {
            75 -> -1
            100 -> 0
            125 -> 1
            150 -> 2
            200 -> 3
            300 -> 4
            else -> 0
        }
    }

    /**
     * 判断是否为竖屏半屏
     * 判断逻辑：当前是竖屏 + 父布局高度小于“屏幕高度*80%”
     */
    private fun isPortraitHalfScreen(): Boolean {
        val root = mDanmakuViewRoot ?: return false
        val context = root.context ?: return false

        val orientation = context.resources?.configuration?.orientation
        if (orientation != android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            return false
        }

        val screenHeight = PEScreenUtils.getScreenHeight(context)
        val rootHeight = root.height
        val rootWidth = root.width

        // A root that hasn't been laid out yet never counts as half screen, which lets
        // updateRowCounts reach its deferred retry.
        if (rootWidth <= 0 || rootHeight <= 0) {
            return false
        }

        // With a 2400 px screen the cutoff is 1920 px, so a 1350 px root counts as half screen and
        // a 2000 px root does not.
        val isHalfScreen = rootHeight < screenHeight * 0.8f
        PELogUtils.d(
            TAG_DANMAKU,
            "isPortraitHalfScreen: orientation=$orientation, screenHeight=$screenHeight, " +
                    "viewHeight=$rootHeight, isHalfScreen=$isHalfScreen"
        )
        return isHalfScreen
    }

    /**
     * The area is saved first so updateFontSize can reuse it even when this call defers. The
     * half-screen check runs before the size check, since a root with no size never passes it.
     */
    fun updateRowCounts(area: Float) {
        val root = mDanmakuViewRoot
        if (root == null) {
            PELogUtils.e(TAG_DANMAKU, "updateRowCounts 错误: mDanmakuViewRoot 为 null")
            return
        }

        // 保存最后一次的区域配置值
        mLastBarrageArea = area

        // 竖屏半屏直接固定2行，忽略所有计算
        if (isPortraitHalfScreen()) {
            val oldLineCount = mDefLineCounts
            mDefLineCounts = 2
            mDanmuController?.config?.scroll?.lineCount = 2

            if (oldLineCount != 2) {
                mDanmuController?.invalidateView()
            }
            PELogUtils.d(TAG_DANMAKU, "updateRowCounts: 竖半屏固定2行，忽略显示区域设置 area=$area")
            return
        }

        // 其他屏幕模式，正常计算
        val fullHeight = root.height
        val paddingTop = root.paddingTop
        val paddingBottom = root.paddingBottom
        val rootWidth = root.width
        val rootHeight = root.height

        val contentHeight = fullHeight - paddingTop - paddingBottom

        // The retry is posted only once: if the root still has no size when it runs, nothing is
        // applied and nothing is reposted. If it has a size, a root that isn't half screen goes
        // back through this method with the same area.
        if (rootWidth <= 0 || rootHeight <= 0) {
            // 尚未完成布局，等布局后重试
            root.post {
                val delayedWidth = mDanmakuViewRoot?.width ?: 0
                val delayedHeight = mDanmakuViewRoot?.height ?: 0
                if (delayedWidth > 0 && delayedHeight > 0) {
                    // 延迟回调时重新判断是否竖屏半屏
                    if (isPortraitHalfScreen()) {
                        val oldLineCount = mDefLineCounts
                        mDefLineCounts = 2
                        mDanmuController?.config?.scroll?.lineCount = 2
                        if (oldLineCount != 2) {
                            mDanmuController?.invalidateView()
                        }
                        PELogUtils.d(TAG_DANMAKU, "updateRowCounts 延迟重试: 竖半屏固定2行")
                    } else {
                        updateRowCounts(area)
                    }
                }
            }
            return
        }

        // 1. 计算可使用的弹幕区域高度
        val usableHeight = (contentHeight * area).toInt()

        // 2. 获取单行高度和行间距
        val lineHeight = mDanmuController?.config?.scroll?.lineHeight ?: 0f
        val lineMargin = mDanmuController?.config?.scroll?.lineMargin ?: 0f

        // 3. 精确计算单行总高度
        val fontPaint = Paint()
        val textConfig = mDanmuController?.config?.text
        // The size comes from the controller's text config; density times fontScale is used only
        // if that value is null.
        fontPaint.textSize = textConfig?.size ?: (root.context?.resources?.displayMetrics?.density
            ?: 1f) * this.fontScale
        fontPaint.typeface = textConfig?.typeface

        val fontMetrics = fontPaint.fontMetrics
        // With font padding the height spans the font's top to bottom, otherwise ascent to bottom.
        // The result replaces the configured line height.
        val fontHeight = if (textConfig?.includeFontPadding ?: true) {
            fontMetrics.bottom - fontMetrics.top
        } else {
            fontMetrics.bottom - fontMetrics.ascent
        }

        mDanmuController?.config?.scroll?.lineHeight = fontHeight
        val lineTotalHeight = fontHeight + lineMargin

        // 4. 计算实际可容纳的完整行数
        val displayRows = (usableHeight.toFloat() / lineTotalHeight)
        // Example: a line total of 67 and a usable height of 300 give 4.48 rows with 32 px left
        // over. Below area 0.9 the cutoff is 0.3 × 67 ≈ 20.1, and since 32 is not below it the
        // count drops to 3, while 280 px leaves 12 px and keeps 4 rows. At area 0.9 or more the
        // cutoff rises to 70% of a line. A usable height of zero leaves a zero remainder and gives
        // 0 rows.
        val finalLineCount = if ((usableHeight.toFloat() % lineTotalHeight) <
            (lineTotalHeight * if (area >= 0.9f) 0.7f else 0.3f)
        ) {
            displayRows.toInt()
        } else {
            (displayRows - 1).coerceAtLeast(1f).toInt()
        }

        // 5. 最末尾空间处理逻辑
        val reserveRows = if (finalLineCount > 0) {
            (finalLineCount - 1).coerceAtLeast(0)
        } else {
            0
        }

        // 6. 更新并刷新弹幕
        val oldLineCount = mDefLineCounts
        mDefLineCounts = finalLineCount
        mDanmuController?.config?.scroll?.lineCount = mDefLineCounts
        if (oldLineCount != finalLineCount) {
            mDanmuController?.invalidateView()
        }
    }

    fun setDanmakuConfigModel(danmakuConfig: IPEDanmakuConfigModel) {
        this.mDanmakuConfig = danmakuConfig
    }

    /**
     * Only items whose type equals "1" pass. Without an avatar URL the item is parsed as text
     * right away; otherwise it waits for the avatar bitmap.
     */
    override fun sendDanmu(barrageBean: PEDanmakuItem) {
        if (!isDanmakuEnabled) {
            return
        }
        if (!TextUtils.equals("1", barrageBean.type)) {
            return
        }
        if (PEStringUtils.isEmpty(barrageBean.avatarUrl)) {
            val parseTxt = mDanmakuDataParser?.parseTxt(
                barrageBean,
                mDanmakuViewRoot?.context!!,
                mDanmakuConfig
            )
            if (parseTxt != null) {
                mDanmuController?.addFakeData(parseTxt)
            }

        } else {
            val size =
                PEScreenUtils.dip2px(mDanmakuViewRoot?.context, fontScale)
            val uri = Uri.parse(barrageBean.avatarUrl)
            val request: ImageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                // 根据EXIF信息自动旋转图片
                .setAutoRotateEnabled(true)
                // 开启本地缩略图预览
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build()
            val imagePipeline = Fresco.getImagePipeline()
            // The manager is passed as the caller context. Because the subscriber uses
            // CallerThreadExecutor, its callbacks and their addFakeData calls run on whichever
            // thread delivers the result.
            val dataSource = imagePipeline.fetchDecodedImage(request, this)
            val dataSubscriber: BaseBitmapDataSubscriber = object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    Log.i("sys", "dataSubscriber on onNewResultImpl success")
                    // A missing or recycled bitmap falls back to the text form, so the item is
                    // still shown, just without its avatar.
                    if (bitmap == null || bitmap.isRecycled) {
                        val parseTxt = mDanmakuDataParser?.parseTxt(
                            barrageBean,
                            mDanmakuViewRoot!!.context,
                            mDanmakuConfig
                        )
                        if (parseTxt != null && mDanmuController != null) {
                            mDanmuController?.addFakeData(parseTxt)
                        }
                        return
                    }
                    // size is passed as both width and height, so the avatar is drawn as a square
                    // of fontScale dp in pixels.
                    val parseTxt = mDanmakuDataParser?.parseImg(
                        barrageBean, bitmap,
                        size, size, mDanmakuViewRoot!!.context, mDanmakuConfig
                    )
                    if (parseTxt != null) {
                        mDanmuController?.addFakeData(parseTxt)
                    }
                }

                // A failed load also falls back to the text form instead of dropping the item.
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {
                    PELogUtils.i(TAG_DANMAKU, "dataSubscriber on FailureImpl")
                    val parseTxt = mDanmakuDataParser?.parseTxt(
                        barrageBean,
                        mDanmakuViewRoot!!.context, mDanmakuConfig
                    )
                    if (parseTxt != null && mDanmuController != null) {
                        mDanmuController?.addFakeData(parseTxt)
                    }
                }
            }
            dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance())
        }
    }

    override fun sendDanmu(barrageBean: List<PEDanmakuItem>, currentPosition: Long) {
        // Items are sent one at a time in list order, each going through the enabled and type
        // checks.
        for (item in barrageBean) {
            sendDanmu(item)
        }
    }

    override fun clearDanmakusOnScreen() {
        mDanmuController?.clear(1001)
        PELogUtils.e(TAG_DANMAKU, "clearDanmakusOnScreen")
    }

    /**
     * Stops the controller and resets progress to 0, so a later resume built from
     * mLastVideoProgress starts from the beginning.
     */
    override fun clear() {
        mDanmuController?.stop()
        mLastVideoProgress = 0
        PELogUtils.i(TAG_DANMAKU, "clear: 清除所有弹幕数据，重置播放进度")
    }

    /**
     * Returns true only when the whole second changes. For example, 12000 and 12999 ms both map to
     * 12, so the second of those calls returns false.
     */
    override fun onVideoProgressChanged(currentPosition: Long): Boolean {
        PELogUtils.i(TAG_DANMAKU, "onVideoProgressChanged")
        val vp = currentPosition / 1000
        if (mLastVideoProgress == vp) {
            return false
        }
        mLastVideoProgress = vp
        return true
    }

    override fun prepare() {
        onPrepared()
    }

    /**
     * This and the other overloads that take curPos convert milliseconds to seconds before
     * delegating, so the lifecycle method they call resumes from the new position.
     */
    override fun onRenderStart(curPos: Long) {
        mLastVideoProgress = curPos / 1000
        onRenderStart()
    }

    override fun onError() {
        onPlayError()
    }

    override fun onBufferStart() {
        onBufferingStart()
    }

    override fun onBufferEnd(curPos: Long) {
        mLastVideoProgress = curPos / 1000
        onBufferingEnd()
    }

    override fun onEnd() {
        onPlayCompletion()
    }

    override fun onVideoPaused() {
        onPlayPause()
    }

    override fun onVideoResumed(curPos: Long) {
        mLastVideoProgress = curPos / 1000
        onPlayStart()
    }

    /**
     * Items on screen belong to the old position, so they are cleared before playback restarts at
     * the seek target, rounded down to the second.
     */
    override fun onSeekDone(curPos: Long) {
        mLastVideoProgress = curPos / 1000
        clearDanmakusOnScreen()
        PELogUtils.e(TAG_DANMAKU, "onSeekDone clearDanmakusOnScreen()")
        resume(mLastVideoProgress * 1000)
    }

    override fun onVideoProgressChanged(currentPosition: Int): Boolean {
        return onVideoProgressChanged(currentPosition.toLong())
    }


    /**
     * The dp value is stored even when there is no text config, so later row counts and avatar
     * sizes still use it.
     */
    private fun setTextSize(fontScale: Float) {
        this.fontScale = fontScale
        val text = mDanmuController?.config?.text ?: return
        text.size =
            PEScreenUtils.dip2px(mDanmakuViewRoot?.context, fontScale).toFloat()
    }

    private fun setAlpha(alpha: Float) {
        val common = mDanmuController?.config?.common ?: return
        // The fraction is scaled to the 0–255 range, so 0.6 gives 153 and 0.5 gives 127.
        common.alpha = (255 * alpha).toInt()
    }

    override fun sendDanmu(
        content: String,
        timeLine: Long,
        fontColor: String?,
        backgroundColor: String?,
        userId: String?,
        station: String?,
        avatarUrl: String?
    ) {
        // timeLine is split by 60, so 125 gives 2 and 5 as the first two int arguments, with the
        // full value passed as well. The station defaults to "1", and the type is "1" only when
        // there is no avatar URL.
        val item: PEDanmakuItem = PEDanmakuItem(
            System.currentTimeMillis(), (timeLine / 60).toInt(), (timeLine % 60).toInt(),
            timeLine, station?: "1", userId, content, fontColor, avatarUrl
            , backgroundColor,
            if (PEStringUtils.isEmpty(avatarUrl)) "1" else "3"
        )
        sendDanmu(item)
    }

    override fun sendDanmu(danmakuList: List<Map<String, Any>>, currentPosition: Int) {
        val items = DanmakuDataConverter.mapListToPEDanmakuItemList(danmakuList)
        // currentPosition arrives in seconds here and is scaled to milliseconds for the list
        // overload.
        this.sendDanmu(items, currentPosition * 1000L)
    }

}
