/*
 * Adapts the player SDK's default listener to a business-layer listener by passing its callbacks
 * on to the IProxyPlayerListener given at construction. Code that only knows that interface can
 * then follow playback, ads, subtitles, rates and layers. Plain values such as ints, booleans,
 * strings, bitmaps and views go through unchanged. SDK model objects are turned into JSON strings
 * by objToJson before they cross, and the two SDK error types are copied field by field into the
 * business library's own error entities. Query callbacks return whatever the proxy returns, and
 * getNextVideoInfo alone goes the other way, parsing the proxy's JSON back into a PlayData with
 * fromJson.
 */
package com.ixsatro.mobile.video.init.peimpl.player

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.video.qyplayersdk.core.data.model.CommonUserData
import com.iqiyi.video.qyplayersdk.cupid.entity.CupidAdState
import com.iqiyi.video.qyplayersdk.cupid.entity.PlayerCupidAdParams
import com.iqiyi.video.qyplayersdk.cupid.entity.QYAdDataSource
import com.iqiyi.video.qyplayersdk.error.PlayerError
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2
import com.iqiyi.video.qyplayersdk.log.ExceptionUtils
import com.iqiyi.video.qyplayersdk.model.AbsBuyInfo
import com.iqiyi.video.qyplayersdk.model.PlayData
import com.iqiyi.video.qyplayersdk.model.PlayerInfo
import com.iqiyi.video.qyplayersdk.model.PlayerRate
import com.iqiyi.video.qyplayersdk.model.TrialWatchingData
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyPlayerListener
import com.ixsatro.businessui.lib.components.player.entity.PlayerError as IPlayerError
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2 as IPlayerErrorV2

/**
 * @Description 全局播放器监听
 */
class PEProxyDefaultPlayerListenerImpl(private val proxy: IProxyPlayerListener) : PlayerDefaultListener() {
    /**
     * This is the older error route. parseToCopy copies the SDK error into the business
     * PlayerError, so a null error, or one whose copy throws, reaches the proxy as null.
     */
    @Deprecated("")
    override fun onError(error: PlayerError?) {
        proxy.onError(parseToCopy(error))
    }

    /**
     * parseV2ToCopy gives null for a null error or a failed copy, so the proxy must accept null
     * here.
     */
    override fun onErrorV2(error: PlayerErrorV2?) {
        proxy.onErrorV2(parseV2ToCopy(error))
    }

    /**
     * This goes to the same proxy.onErrorV2 as onErrorV2 above, so the proxy receives intercepted
     * and non-intercepted V2 errors through one method and cannot tell them apart.
     */
    override fun onErrorV2WithoutIntercept(error: PlayerErrorV2?) {
        proxy.onErrorV2(parseV2ToCopy(error))
    }

    override fun onInitFinish() {
        proxy.onInitFinish()
    }

    override fun onPrepared() {
        proxy.onPrepared()
    }

    override fun onPrepareMovie(time: Long) {
        proxy.onPrepareMovie(time)
    }

    override fun onPrepareMovieSync(time: Long, url: String?) {
        proxy.onPrepareMovieSync(time, url)
    }

    override fun onSurfaceCreateQueueFront(w: Int, h: Int) {
        proxy.onSurfaceCreateQueueFront(w, h)
    }

    override fun onSurfaceLayoutParamsChanged() {
        proxy.onSurfaceLayoutParamsChanged()
    }

    override fun onCompletion() {
        proxy.onCompletion()
    }

    override fun onSeekBegin() {
        proxy.onSeekBegin()
    }

    override fun onSeekComplete() {
        proxy.onSeekComplete()
    }

    override fun onBufferingUpdate(percent: Boolean) {
        proxy.onBufferingUpdate(percent)
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        proxy.onVideoSizeChanged(width, height)
    }

    override fun onEpisodeMessage(framerate: Int, style: String?) {
        proxy.onEpisodeMessage(framerate, style)
    }

    override fun onLiveStreamCallback(
        responserate: Int,
        streammode: String?
    ) {
        proxy.onLiveStreamCallback(responserate, streammode)
    }

    override fun onTrialWatchingStart(param: TrialWatchingData?) {
        // TrialWatchingData reaches the proxy as Gson JSON, and a null parameter becomes an empty
        // string rather than null.
        proxy.onTrialWatchingStart(objToJson(param))
    }

    /**
     * Both rates are serialised separately. With a null from and a valid to, the proxy gets an
     * empty string followed by the JSON of the target rate.
     */
    override fun onRateChange(fromManual: Boolean, from: PlayerRate?, to: PlayerRate?) {
        proxy.onRateChange(fromManual, objToJson(from), objToJson(to))
    }

    override fun onAudioTrackChange(
        fromManual: Boolean,
        from: AudioTrack?,
        to: AudioTrack?
    ) {
        proxy.onAudioTrackChange(fromManual, objToJson(from), objToJson(to))
    }

    override fun onSubtitleChanged(subtitle: Subtitle?) {
        proxy.onSubtitleChanged(objToJson(subtitle))
    }

    override fun onRateChangeFail(code: Int, from: PlayerRate?, to: PlayerRate?) {
        proxy.onRateChangeFail(code, objToJson(from), objToJson(to))
    }

    override fun onAudioTrackChangeFail(
        code: Int,
        from: AudioTrack?,
        to: AudioTrack?
    ) {
        proxy.onAudioTrackChangeFail(code, objToJson(from), objToJson(to))
    }

    override fun onShowSubtitle(text: String?) {
        proxy.onShowSubtitle(text)
    }

    override fun onShowSubtitle(text: String?, textType: Int) {
        proxy.onShowSubtitle(text, textType)
    }

    override fun onAdStateChange(sspVideoAdState: Int) {
        proxy.onAdStateChange(sspVideoAdState)
    }

    override fun onMovieStart() {
        proxy.onMovieStart()
    }

    override fun onPreviousVideoCompletion() {
        proxy.onPreviousVideoCompletion()
    }

    override fun onNextVideoPrepareStart() {
        proxy.onNextVideoPrepareStart()
    }

    override fun onSetNextMovie() {
        proxy.onSetNextMovie()
    }

    override fun onProgressChanged(currentPosition: Long) {
        proxy.onProgressChanged(currentPosition)
    }

    override fun onConvertError(errorCode: String?) {
        proxy.onConvertError(errorCode)
    }

    override fun onConvertProgress(progress: Float) {
        proxy.onConvertProgress(progress)
    }

    override fun onConvertCompleted(filePath: String?) {
        proxy.onConvertCompleted(filePath)
    }

    override fun onCapturePicture(bitmap: Bitmap?) {
        proxy.onCapturePicture(bitmap)
    }

    override fun onTrialWatchingEnd() {
        proxy.onTrialWatchingEnd()
    }

    override fun showLiveTrialWatchingCountdown() {
        proxy.showLiveTrialWatchingCountdown()
    }

    override fun onPaused() {
        proxy.onPaused()
    }

    override fun onPlaying() {
        proxy.onPlaying()
    }

    override fun onStopped() {
        proxy.onStopped()
    }

    override fun onAdDataSourceReady(source: QYAdDataSource?) {
        proxy.onAdDataSourceReady(objToJson(source))
    }

    override fun onAdReqBack(statusCode: Int, message: String?) {
        proxy.onAdReqBack(statusCode, message)
    }

    /**
     * The boolean returned to the SDK is the proxy's answer unchanged, while the ad parameters
     * reach the proxy only as JSON text.
     */
    override fun onAdUIEvent(eventCode: Int, bundle: PlayerCupidAdParams?): Boolean {
        return proxy.onAdUIEvent(eventCode, objToJson(bundle))
    }

    /**
     * The map is passed on as the same object, not serialised like the parameters of the other ad
     * calls.
     */
    override fun onAdUIEventWithMapParams(eventCode: Int, map: Map<String, Any>?): Boolean {
        return proxy.onAdUIEventWithMapParams(eventCode, map)
    }

    override fun showLivingTip(tipType: Int) {
        proxy.showLivingTip(tipType)
    }

    override fun showVipTip(vipInfo: AbsBuyInfo?) {
        proxy.showVipTip(objToJson(vipInfo))
    }

    /**
     * This query and those like it below return the proxy's value directly, so the SDK acts on
     * whatever the business layer answers.
     */
    override fun getContentBuyExtendParameter(): HashMap<String, String>? {
        return proxy.getContentBuyExtendParameter()
    }

    override fun showOrHideLayer(layer: Int, isShow: Boolean) {
        proxy.showOrHideLayer(layer, isShow)
    }

    override fun isTabletDevice(): Boolean {
        return proxy.isTabletDevice()
    }

    override fun onConcurrentTip(needNotify: Boolean, msg: String?) {
        proxy.onConcurrentTip(needNotify, msg)
    }

    override fun onBusinessEvent(eventCode: Int, param: String?) {
        proxy.onBusinessEvent(eventCode, param)
    }
    override fun onBusinessEvent(eventCode: Int, param: String?, extra: String?) {
        proxy.onBusinessEvent(eventCode, param, extra)
    }

    override fun showOrHideLoading(isShow: Boolean) {
        proxy.showOrHideLoading(isShow)
    }

    override fun onSendPingback(event: Int, value: Int) {
        proxy.onSendPingback(event, value)
    }

    override fun onSetMute(isMute: Boolean) {
        proxy.onSetMute(isMute)
    }

    override fun isForceIgnoreFlow(): Boolean {
        return proxy.isForceIgnoreFlow()
    }

    /**
     * PlayerInfo is serialised whole for the success callbacks below, while the fail callbacks
     * pass code and message untouched.
     */
    override fun fetchCurrentPlayConditionSuccess(playerInfo: PlayerInfo?) {
        proxy.fetchCurrentPlayConditionSuccess(objToJson(playerInfo))
    }

    override fun fetchCurrentPlayConditionFail(errorCode: Int, message: String?) {
        proxy.fetchCurrentPlayConditionFail(errorCode, message)
    }

    override fun fetchCurrentPlayDetailSuccess(playerInfo: PlayerInfo?) {
        proxy.fetchCurrentPlayDetailSuccess(objToJson(playerInfo))
    }

    override fun fetchCurrentPlayDetailFail(errorCode: Int, message: String?) {
        proxy.fetchCurrentPlayDetailFail(errorCode, message)
    }

    override fun fetchNextPlayDetailSuccess(playerInfo: PlayerInfo?) {
        proxy.fetchNextPlayDetailSuccess(objToJson(playerInfo))
    }

    override fun fetchNextPlayDetailFail(errorCode: Int, msg: String?) {
        proxy.fetchNextPlayDetailFail(errorCode, msg)
    }

    override fun onGotCommonUserData(userData: CommonUserData?) {
        proxy.onGotCommonUserData(objToJson(userData))
    }

    override fun onPlayerCupidAdStateChange(state: CupidAdState?) {
        proxy.onPlayerCupidAdStateChange(objToJson(state))
    }

    override fun onSurfaceCreate(width: Int, height: Int) {
        proxy.onSurfaceCreate(width, height)
    }

    override fun onSurfaceDestroy() {
        proxy.onSurfaceDestroy()
    }

    /**
     * This overload takes a Long and is forwarded to the matching proxy overload, kept apart from
     * the no-argument onSetNextMovie.
     */
    override fun onSetNextMovie(arg0: Long) {
        proxy.onSetNextMovie(arg0)
    }

    override fun getActivity(): Activity? {
        return proxy.getActivity()
    }

    override fun getAnchorAdTopLayer(): View? {
        return proxy.getAnchorAdTopLayer()
    }

    override fun getSplitWebviewAnchor(): View? {
        return proxy.getSplitWebviewAnchor()
    }

    override fun getSplitType(): Int {
        return proxy.getSplitType()
    }

    override fun splitRatio(): Double {
        return proxy.splitRatio()
    }

    override fun isFoldPlayer(): Boolean {
        return proxy.isFoldPlayer()
    }

    override fun onAdsCallback(eventCode: Int, params: String?) {
        proxy.onAdsCallback(eventCode, params)
    }

    override fun onAdClicked(params: PlayerCupidAdParams?): Boolean {
        return proxy.onAdClicked(objToJson(params))
    }

    override fun onSubtitleParserError() {
        proxy.onSubtitleParserError()
    }

    override fun onSpeedChanged(speed: Int) {
        proxy.onSpeedChanged(speed)
    }

    override fun showOrHideCurrentCover(isshow: Boolean) {
        proxy.showOrHideCurrentCover(isshow)
    }

    override fun needFastHiddenCover(msg: String?): Boolean {
        return proxy.needFastHiddenCover(msg);
    }

    override fun onMovieStart(title: String?) {
        proxy.onMovieStart(title)
    }

    override fun getNextVideoInfo(): PlayData? {
        // The proxy hands back the next video as a JSON string instead of a PlayData object.
        val player = proxy.getNextVideoInfo()
        // A null string yields null for the SDK. Any non-null string is parsed into PlayData by
        // fromJson, with no exception handling around it.
        if (player != null) {
            return fromJson(player)
        }

        return null
    }

    override fun isInterceptorLayer(layer: Int, isShow: Boolean): Boolean {
        return proxy.isInterceptorLayer(layer, isShow)
    }

    override fun processInterceptorLayer(layer: Int, resonsefromuser: Boolean) {
        proxy.processInterceptorLayer(layer, resonsefromuser)
    }

    override fun onGetAudioData(
        type: Int,
        audioData: ByteArray?,
        length: Int,
        sampleRate: Int,
        channels: Int,
        bitsPerSample: Int,
        pts: Double,
        duration: Double
    ) {
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        proxy.onSurfaceChanged(width, height);
    }


    /**
     * 把传入的对象转换为json，对象为空或转换失败时返回空字符串
     */
    private fun objToJson(list:Any?):String{
        // Null input short-circuits to an empty string, so the proxy sees the same value for a
        // missing object and for a failed conversion.
        if(list == null){
            return ""
        }

        return try {
            // A new Gson instance is built on every call, and it serialises the object's fields by
            // reflection.
            Gson().toJson(list)
        }catch (ex:Exception){
            // Serialisation errors are logged through the SDK's ExceptionUtils and swallowed. The
            // callback is then still delivered, with an empty string, instead of the exception
            // escaping into the player.
            ExceptionUtils.printStackTrace(ex)
            ""
        }
    }

    /**
     * 把传入的类转为另外一个类
     */
    private fun parseToCopy(error: PlayerError?): IPlayerError?{
        // A null SDK error maps to null, so the proxy receives the same absence the SDK reported.
        if(error == null){
            return null
        }

        // Any exception while building or filling the copy is logged and turns the result into
        // null, so the callback still reaches the proxy.
        return try {
            val ipe = IPlayerError()

            // Six fields are copied one by one, and any other field of the SDK error is not
            // carried over unless it is added to this list.
            ipe.errorCode = error.errorCode
            ipe.desc = error.desc
            ipe.serverCode = error.serverCode
            ipe.v2ErrorCode = error.v2ErrorCode
            ipe.responseCode = error.responseCode
            ipe.isNeedReceiveUnlockError = error.isNeedReceiveUnlockError
            ipe
        }catch (ex:Exception){
            ExceptionUtils.printStackTrace(ex)
            null
        }
    }

    /**
     * 把传入的类转为另外一个类
     */
    private fun parseV2ToCopy(error: PlayerErrorV2?): IPlayerErrorV2?{
        // As in parseToCopy, a null SDK error maps straight to null.
        if(error == null){
            return null
        }

        return try {
            val ipe = IPlayerErrorV2()

            // Seven V2 fields are copied, including extend_info and descWithoutCode, and each
            // assignment needs matching property types in both classes.
            ipe.business = error.business
            ipe.type = error.type
            ipe.details = error.details
            ipe.desc = error.desc
            ipe.extend_info = error.extend_info
            ipe.descWithoutCode = error.descWithoutCode
            ipe.isNeedReceiveUnlockError = error.isNeedReceiveUnlockError

            ipe
        }catch (ex:Exception){
            // A failure is logged and gives null, as in parseToCopy.
            ExceptionUtils.printStackTrace(ex)
            null
        }
    }


    /**
     * The function is inline with a reified type, so the caller's target type is known at runtime;
     * in getNextVideoInfo it is PlayData, taken from that method's return type.
     */
    inline fun <reified T : Any> fromJson(jsonString: String): T {
        val gson = Gson()
        // The anonymous TypeToken subclass captures the full generic type of T, which Gson needs
        // to rebuild the object.
        val type = object : TypeToken<T>() {}.type
        // Gson creates the instance and fills its fields from the JSON, and malformed text makes
        // Gson throw instead of returning a value.
        return gson.fromJson(jsonString, type)
    }
}
