/*
 * Plays a live broadcast through the Agora RTC engine as an audience member, drawing the remote
 * video into a SurfaceView that fills this FrameLayout. Callers must run createRtcEngine before
 * joinChannel, because joinChannel dereferences engine with !!. destroyRtcEngine leaves the
 * channel and releases the engine. Engine callbacks write shared flags (joined, myUid, mIsMute,
 * mUserOffLine, isPaused), and the query methods read those flags. Remote video and user events
 * are passed to mKernelEventHandler through post, so they run on the view's message queue, and
 * pause, resume and mute act on all remote streams at once.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.norvabex.player.mctoplayer.MctoPlayerError
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler
import com.ixsatro.mobile.video.R
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoCanvas
import io.agora.rtc2.video.VideoSubscriptionOptions

// 基于声网 SDK 的互动直播播放视图，以观众身份加入频道并渲染远端视频
class AgoraVideoPlayer : FrameLayout{

    /************************************************** 基本配置 Strart*************************************************************/
    private val TAG = "AgoraVideoPlayer"
    private lateinit var mTvVideoInfo: TextView        //开发配置信息


    /************************************************** 基本配置 End*************************************************************/



    /************************************************** 对象声明 Strart*************************************************************/
    private lateinit var mSurfaceView: SurfaceView

    /**
     * Holds the uid from whichever of onJoinChannelSuccess, onUserJoined or onUserOffline ran
     * last. setRemoteVideoSubscriptionOptions uses it as its target uid.
     */
    private var myUid = 0
    /**
     * Set to true only by onJoinChannelSuccess. It is cleared by leaveChannel and by either token
     * error, and isPlaying returns it.
     */
    private var joined = false
    /**
     * Null until createRtcEngine assigns it, and null again after destroyRtcEngine, so the
     * null-guarded methods do nothing outside that window.
     */
    private var engine: RtcEngine? = null
    /**
     * Both setMute and onUserMuteAudio write this flag, so the most recent of the two decides what
     * resumeRemote restores.
     */
    private var mIsMute = false
    /**
     * Set to true by onUserOffline and back to false by onUserJoined or by a decoding reason in
     * onRemoteVideoStatsChangedCallback.
     */
    private var mUserOffLine = false
    /**
     * Set by pauseRemote and resumeRemote, and reset to false when a join succeeds.
     */
    private var isPaused = false
    //**********************************回调给播放器内核层的 eventhandler***********************************************
    var mKernelEventHandler: OnEventHandler? = null
    /************************************************** 对象声明 End*************************************************************/


    constructor(context: Context) : super(context){
        // All three constructors go through init, so the SurfaceView and the info view exist
        // whichever inflation path is used.
        init(context)
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }


    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * 初始化  //加载布局
     */
    private fun init(context: Context) {
        // The SurfaceView is added before the layout is inflated, and FrameLayout draws later
        // children on top, so the debug text sits above the video.
        mSurfaceView = SurfaceView(context)
        mSurfaceView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(mSurfaceView)
        // 视频调试信息，默认隐藏。
        LayoutInflater.from(context).inflate(R.layout.layout_agora_video_info, this)
        // The inflate call attached the layout to this view, which is why findViewById can find
        // the TextView here.
        mTvVideoInfo = findViewById(R.id.tv_agora_video_info)
        mTvVideoInfo.visibility = View.GONE
    }

    @SuppressLint("WrongConstant")
    fun createRtcEngine(appId: String): Boolean {

        Logcat.i(TAG,"createRtcEngine")
        try {

            // The config takes the application context rather than the view's context, so the
            // engine does not reference the hosting Activity.
            val rtcEngineConfig = RtcEngineConfig()
            rtcEngineConfig.mContext =context.applicationContext
            rtcEngineConfig.mAppId = appId
            rtcEngineConfig.mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
            rtcEngineConfig.mEventHandler = iRtcEngineEventHandler
            rtcEngineConfig.mAudioScenario = Constants.AudioScenario.getValue(Constants.AudioScenario.DEFAULT)
            rtcEngineConfig.mAreaCode = RtcEngineConfig.AreaCode.AREA_CODE_CN
            // An exception from create or the later calls returns false. If the failure comes
            // after this line, engine stays assigned even though false is returned.
            engine = RtcEngine.create(rtcEngineConfig)
            // Builds the JSON parameter string by concatenation, with the running SDK version
            // inserted, and passes the other values unchanged.
            engine?.setParameters("{\"rtc.report_app_scenario\":{\"appScenario\":" + 100 + ",\"serviceType\":" + 11 + ",\"appVersion\":\"" + RtcEngine.getSdkVersion() + "\"}}")
            engine?.setRemoteDefaultVideoStreamType(0)
        } catch (e: Exception) {
            Logcat.i(TAG,"createRtcEngine: "+e+".message")
            return false
        }
        return true
    }


    /**
     * Precondition: createRtcEngine has succeeded, otherwise engine!! throws. Joining completes
     * asynchronously, so joined only becomes true later, in onJoinChannelSuccess.
     */
    fun joinChannel(channelId: String, token: String, uid: String) {
        if (context == null) {
            return
        }
        engine!!.setDefaultAudioRoutetoSpeakerphone(true)
        Logcat.i(TAG,"joinChannel: in channelId $channelId uid $uid")
        // The client role is set before joining so that the channel is entered as audience.
        engine!!.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        engine!!.enableVideo()
        val options: ChannelMediaOptions = ChannelMediaOptions()
        options.autoSubscribeAudio = true
        options.autoSubscribeVideo = true
        options.publishMicrophoneTrack = true
        options.publishCameraTrack = true
        options.audienceLatencyLevel = 1
        // The uid string is passed as a user account, so the numeric uid arrives later in
        // onJoinChannelSuccess.
        val res = engine!!.joinChannelWithUserAccount(token, channelId, uid, options)
        // A non-zero result is only logged. joined stays false and the caller gets no failure
        // signal.
        if (res != 0) {
            Logcat.i(TAG,RtcEngine.getErrorDescription(res))
            return
        }
    }


    /**
     * 0 selects the low stream and any other value selects the high stream. For example, quantity
     * 0 gives LOW, while 1 or 2 gives HIGH. The choice applies to whatever uid myUid currently
     * holds.
     */
    fun  setRemoteVideoSubscriptionOptions(quantity: Int){
        val options = VideoSubscriptionOptions()
        val selection: Int = quantity
        options.setStreamType( if (selection == 0) VideoSubscriptionOptions.REMOTE_VIDEO_STREAM_TYPE.REMOTE_VIDEO_STREAM_LOW else VideoSubscriptionOptions.REMOTE_VIDEO_STREAM_TYPE.REMOTE_VIDEO_STREAM_HIGH)
        if (engine!=null){
            engine?.setRemoteVideoSubscriptionOptions(myUid, options)
        }
        Logcat.i(TAG,"setRemoteVideoSubscriptionOptions : quantity $quantity")
    }


    fun  pauseRemote(){
        if (engine!=null){
            // Pause mutes both audio and video; resume restores audio according to mIsMute, which
            // holds the latest setMute or remote-user mute (onUserMuteAudio).
            engine!!.muteAllRemoteAudioStreams(true)
        }
        if (engine!=null){
            engine?.muteAllRemoteVideoStreams(true)
        }
        isPaused = true
        Logcat.i(TAG,"setRemoteVideoSubscriptionOptions : pauseRemote $isPaused")
    }

    /**
     * Audio comes back according to mIsMute rather than always unmuted. For example,
     * setMute(true), then pauseRemote, then resumeRemote leaves remote audio muted.
     */
    fun  resumeRemote(){
        if (engine!=null){
            engine!!.muteAllRemoteAudioStreams(mIsMute)
        }
        if (engine!=null){
            engine?.muteAllRemoteVideoStreams(false)
        }
        isPaused = false
        Logcat.i(TAG,"setRemoteVideoSubscriptionOptions : resumeRemote $isPaused")
    }


    /**
     * The flag is stored even when engine is null, so a later resumeRemote still applies it.
     */
    fun  setMute(isMute: Boolean){
        mIsMute = isMute
        if (engine!=null){
            engine!!.muteAllRemoteAudioStreams(isMute)
        }
    }

    fun isMute():Boolean{
        return mIsMute
    }

    fun isUserOffLine():Boolean{
        return mUserOffLine
    }

    fun  isPlaying():Boolean{
        return joined
    }
    /**
     * The channel is left before the static RtcEngine.destroy. engine is then nulled, so a second
     * call does nothing and later joinChannel calls would throw.
     */
    fun destroyRtcEngine() {
        if (engine != null) {
            leaveChannel()
            RtcEngine.destroy()
            engine = null
        }
    }

    /**
     * joined is cleared at once, without waiting for onLeaveChannel.
     */
    fun leaveChannel() {
        if (engine != null) {
            engine!!.leaveChannel()
        }
        joined = false
        Logcat.i(TAG,"leaveChannel")
    }


    /**
     * This handler is passed in RtcEngineConfig. Its UI-facing work is wrapped in post so that it
     * runs on this view's message queue instead of the callback's thread.
     */
    private val iRtcEngineEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {

        override fun onError(err: Int) {
            super.onError(err)
            Logcat.e(TAG,"Error code:" + err + ", msg:" + RtcEngine.getErrorDescription(err))

            // Both token errors leave the channel and clear joined, so isPlaying returns false
            // afterwards.
            if (err == ErrorCode.ERR_TOKEN_EXPIRED || err == ErrorCode.ERR_INVALID_TOKEN) {
                // Leaving here does not null the engine, so joinChannel can be called again with a
                // new token.
                engine?.leaveChannel()
                joined = false
                if (ErrorCode.ERR_INVALID_TOKEN == err) {
                    Logcat.e(TAG,"Token不存在")
                }
                if (ErrorCode.ERR_TOKEN_EXPIRED == err) {
                    Logcat.e(TAG,"Token已过期")
                }
            }
        }
        override fun onLeaveChannel(stats: RtcStats) {
            super.onLeaveChannel(stats)
            Logcat.i(TAG,"local user $myUid leaveChannel!"
            )
        }


        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            Logcat.i(TAG,
                "onJoinChannelSuccess channel " + channel + " uid %" + uid
            )
            // Stores the uid the engine assigned to this client. onUserJoined and onUserOffline
            // overwrite it later.
            myUid = uid
            joined = true
            isPaused = false
        }


        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
            Logcat.i(TAG,
                "onRemoteAudioStateChanged->" + uid + ", state->" + state + ", reason->" + reason
            )
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
            Logcat.i(TAG,"onRemoteVideoStateChanged->" + uid + ", state->" + state + ", reason->" + reason)
            onRemoteVideoStatsChangedCallback(state,reason)
        }



        // States other than FAILED, PLAYING and STARTING are ignored. Under PLAYING, reasons
        // outside the listed sets are only logged.
        private fun onRemoteVideoStatsChangedCallback(state:Int,reason:Int){
            when (state) {
                Constants.REMOTE_VIDEO_STATE_FAILED -> post {
                    Logcat.i(TAG,"onError REMOTE_VIDEO_STATE_FAILED -> state ： " + state + "  reason " + reason)
                    val mctoPlayerError = MctoPlayerError()
                    // A failed remote video is reported as an error of type 4098, with no other
                    // fields set.
                    mctoPlayerError.type = 4098
                    mKernelEventHandler?.onError(mctoPlayerError)

                }
                // REMOTE_VIDEO_STATE_PLAYING is the 4.x SDK's name for the decoding state (2).
                Constants.REMOTE_VIDEO_STATE_PLAYING -> post(Runnable {


                    // 按解码原因切换加载/渲染状态
                    when (reason) {
                        // Reasons 1 or 8 start loading. Reasons 2, 4, 6 or 9 end loading and then
                        // start rendering, in that order, and both sets clear the offline flag.
                        1, 8 -> {
                            mUserOffLine = false
                            mKernelEventHandler?.onLoadingStart()
                        }
                        2, 4, 6, 9 -> {
                            mUserOffLine = false
                            mKernelEventHandler?.onLoadingEnd()
                            mKernelEventHandler?.onRenderStart()
                        }
                    }
                    Logcat.e("ILRVideoView", "onRemoteVideoStatsChangedCallback:  REMOTE_VIDEO_STATE_DECODING reason " + reason);
                }
                )
                Constants.REMOTE_VIDEO_STATE_STARTING ->{
                    post {
                        // The starting state asks the kernel to prepare, before any decoding
                        // reason arrives.
                        mKernelEventHandler?.prepair()
                    }
                }
            }
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            Logcat.i(TAG,
                "onUserJoined->" + uid
            )
            // Overwrites myUid with the joining remote user's uid, so later subscription options
            // target that user.
            myUid = uid
            if (engine != null) {
                // Binds the SurfaceView to the joining uid. RENDER_MODE_HIDDEN fills the view by
                // cropping.
                engine!!.setupRemoteVideo(
                    VideoCanvas(
                        mSurfaceView,
                        Constants.RENDER_MODE_HIDDEN,
                        uid
                    )
                )
            }

            mUserOffLine = false
            post{
                var mctoPlayerError = MctoPlayerError()
                // The join is reported through onError with type 4099 rather than through a
                // separate callback.
                mctoPlayerError.type = 4099
                mKernelEventHandler?.onError(mctoPlayerError)

            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            Logcat.i(TAG,"user $uid offline! reason:$reason"
            )
            // myUid and mUserOffLine are updated right away in the callback. Only the canvas
            // cleanup and the report wait for the posted runnable.
            myUid = uid
            mUserOffLine = true

            // The view's own post runs the cleanup on the main thread, so the canvas is cleared
            // there, and the nested post then queues the error report after it.
            post {
                if (engine != null) {

                    // Clear render view
                    engine!!.setupRemoteVideo(
                        VideoCanvas(
                            null,
                            Constants.RENDER_MODE_HIDDEN,
                            uid
                        )
                    )
                }


                post{
                    var mctoPlayerError = MctoPlayerError()
                    // The offline report is type 4100, so the kernel can tell it apart from the
                    // 4098 and 4099 reports.
                    mctoPlayerError.type = 4100
                    mKernelEventHandler?.onError(mctoPlayerError)

                }
            }
        }


        // This override and the other stats overrides below only call super and add no behaviour.
        override fun onLocalAudioStats(stats: LocalAudioStats) {
            super.onLocalAudioStats(stats)
        }

        override fun onRemoteAudioStats(stats: RemoteAudioStats) {
            super.onRemoteAudioStats(stats)
        }

        override fun onLocalVideoStats(
            source: Constants.VideoSourceType,
            stats: LocalVideoStats
        ) {
            super.onLocalVideoStats(source, stats)
        }

        override fun onRemoteVideoStats(stats: RemoteVideoStats) {
            super.onRemoteVideoStats(stats)
        }

        override fun onUserMuteAudio(uid: Int, muted: Boolean) {
            super.onUserMuteAudio(uid, muted)
            // Only the flag changes; the engine is not touched here, so the value takes effect on
            // the next resumeRemote.
            mIsMute = muted
        }

        override fun onRtcStats(stats: RtcStats) {
            super.onRtcStats(stats)

        }

    }


    /**
     * 调整播放器宽高
     */
    fun  resetVideoSize(newWidth: Int,newHeight: Int){
        // Assigning layoutParams back through the setter triggers a new layout, so the new width
        // and height take effect.
        var params = layoutParams
        params.width = newWidth
        params.height = newHeight
        layoutParams = params
        Logcat.e("ILRVideoView","resetVideoSize: newWidth" + newWidth+ " new Height  " + newHeight)
    }

}
