/*
 * Requests and releases media audio focus and relays focus changes to a single listener. A
 * floating-window flag keeps focus held while it is set. requestAudioFocus stores the application
 * context, the listener and the AudioManager; setFloatingWindowMode and the focus callback reuse
 * these to request focus again. While the flag is set, abandonAudioFocus does nothing, a permanent
 * loss triggers a new request instead of onLoss, and a transient loss becomes onDuck. Each focus
 * callback is posted to a main-looper handler before it is dispatched.
 */
package com.ixsatro.base.lib.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * 音频焦点管理类
 * 处理小窗模式下的音频焦点
 */
class PEAudioManager : AudioManager.OnAudioFocusChangeListener {

    companion object {
        private const val TAG = "ss_audiomanager"
    }

    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    private var mAudioFocusListener: OnAudioFocusChangeListener? = null
    private var mContext: Context? = null
    /**
     * On API 26+ the system delivers focus callbacks through this handler, and onAudioFocusChange
     * also posts its dispatch through it, so listener methods run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set only by setFloatingWindowMode; abandonAudioFocus does not reset it.
     */
    private var isFloatingWindowMode = false

    /**
     * 获取音频焦点
     */
    fun requestAudioFocus(context: Context, listener: OnAudioFocusChangeListener?) {
        // The application context is stored and reused for later re-requests from
        // setFloatingWindowMode and onAudioFocusChange.
        mContext = context.applicationContext
        mAudioFocusListener = listener
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        
        // On API 26+ the built AudioFocusRequest is stored so that abandonAudioFocus can release
        // that same request; older versions use the deprecated stream-based call with this object
        // as the listener.
        val result: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributesBuilder = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            // setAllowedCapturePolicy 仅在 Android 10 及以上可用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                audioAttributesBuilder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL)
            }
            val audioAttributes = audioAttributesBuilder.build()
            
            // Because delayed gain is accepted, the result can be AUDIOFOCUS_REQUEST_DELAYED, and
            // the later grant then arrives as AUDIOFOCUS_GAIN in onAudioFocusChange.
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setWillPauseWhenDucked(false) // 被压低音量时不暂停
                .setOnAudioFocusChangeListener(this, handler)
                .build()
            
            audioManager!!.requestAudioFocus(audioFocusRequest!!)
        } else {
            @Suppress("DEPRECATION")
            audioManager!!.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }

        PELogUtils.i(TAG, "requestAudioFocus result: $result")
        // Only a grant is logged here; a failed or delayed result is not passed to the listener.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            PELogUtils.i(TAG, "获取音频焦点成功")
        }
    }

    /**
     * 设置小窗模式
     * @param isFloating true: 小窗模式，失去焦点时尽量保持播放；false: 全屏模式
     */
    fun setFloatingWindowMode(isFloating: Boolean) {
        isFloatingWindowMode = isFloating
        PELogUtils.i(TAG, "setFloatingWindowMode: $isFloating")

        // Focus is requested again only after a first requestAudioFocus. Before that, or after
        // abandonAudioFocus has nulled audioManager, only the flag changes.
        if (isFloating && audioManager != null && mContext != null) {
            // 小窗模式：重新获取音频焦点
            requestAudioFocus(mContext!!, mAudioFocusListener)
        }
    }

    /**
     * 放弃音频焦点
     */
    fun abandonAudioFocus() {
        PELogUtils.i(TAG, "abandonAudioFocus, isFloating: $isFloatingWindowMode")

        // In floating mode focus is kept and no field is cleared, so the stored request and
        // listener stay in place.
        if (isFloatingWindowMode) {
            PELogUtils.i(TAG, "小窗模式，跳过释放音频焦点")
            return
        }

        if (audioManager != null) {
            // The request-based release is used only when a request was stored; otherwise the
            // listener-based release is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest != null) {
                audioManager!!.abandonAudioFocusRequest(audioFocusRequest!!)
            } else {
                @Suppress("DEPRECATION")
                audioManager!!.abandonAudioFocus(this)
            }
        }

        // Clearing audioManager makes setFloatingWindowMode skip its re-request. mContext is kept,
        // so later callbacks still pass the null check but find no listener.
        audioManager = null
        mAudioFocusListener = null
        audioFocusRequest = null
    }

    override fun onAudioFocusChange(focusChange: Int) {
        PELogUtils.i(TAG, "onAudioFocusChange: $focusChange, isFloating: $isFloatingWindowMode")
        handler.post {
            // mContext is first set by requestAudioFocus, so callbacks that arrive before any
            // request are dropped.
            if (mContext == null) return@post

            // Focus codes not listed here fall through without any action.
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS -> {
                    if (isFloatingWindowMode) {
                        // 小窗模式：忽略 LOSS，重新获取焦点
                        PELogUtils.i(TAG, "小窗模式，忽略 AUDIOFOCUS_LOSS")
                        // The listener is not told of the loss; focus is requested again with the
                        // stored context and listener.
                        requestAudioFocus(mContext!!, mAudioFocusListener)
                    } else {
                        // 全屏模式：永久失去焦点，交给外部处理
                        PELogUtils.i(TAG, "AUDIOFOCUS_LOSS: 永久失去焦点")
                        mAudioFocusListener?.onLoss(false)
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    if (isFloatingWindowMode) {
                        // 小窗模式：仅降低音量继续播放
                        PELogUtils.i(TAG, "小窗模式，AUDIOFOCUS_LOSS_TRANSIENT 仅降低音量")
                        // In floating mode a transient loss is reported the same way as CAN_DUCK,
                        // so playback can go on at lower volume.
                        mAudioFocusListener?.onDuck()
                    } else {
                        // 全屏模式：短暂失去焦点
                        PELogUtils.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT: 短暂失去焦点")
                        mAudioFocusListener?.onLoss(true)
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    // 允许降低音量继续播放
                    PELogUtils.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: 允许降低音量继续播放")
                    mAudioFocusListener?.onDuck()
                }
                AudioManager.AUDIOFOCUS_GAIN -> {
                    PELogUtils.i(TAG, "AUDIOFOCUS_GAIN: 重新获得焦点")
                    // A delayed grant from requestAudioFocus also reaches the listener through
                    // this call.
                    mAudioFocusListener?.onGain()
                }
            }
        }
    }

    /**
     * 音频焦点变化监听器
     */
    interface OnAudioFocusChangeListener {
        /**
         * 失去焦点
         * @param isTransient true: 短暂失去焦点；false: 永久失去焦点
         */
        fun onLoss(isTransient: Boolean)

        /**
         * 降低音量（可以继续播放）
         */
        fun onDuck() {}

        /**
         * 重新获得焦点
         */
        fun onGain() {}
    }
}
