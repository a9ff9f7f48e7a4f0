/*
 * Tracks whether the app holds audio focus for media playback. It requests full focus through
 * AudioFocusRequest on API 26 and later and through the stream-based call before that. The change
 * listener keeps hasAudioFocus in step with focus gained, lost or ducked, and requestAudioFocus
 * and abandonAudioFocus set it from their own results. Both request paths use the same
 * focusChangeListener instance, which the pre-26 abandon call relies on to match the request.
 */
package com.ixsatro.appbusinessui.lib.components.player.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * @des 音频焦点管理工具类
 */
public class AudioFocusHelper {

    private final AudioManager audioManager;
    private AudioFocusRequest audioFocusRequest;
    /**
     * True while focus is held or while ducking; false after a loss, after abandoning, or while a
     * delayed request is pending.
     */
    private boolean hasAudioFocus;

    /**
     * 音频焦点监听
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // 重新获得焦点
                            hasAudioFocus = true;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            // 永久失去焦点
                            hasAudioFocus = false;

                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // 暂时失去焦点
                            hasAudioFocus = false;

                            break;
                        // Ducking counts as still holding focus, so requestAudioFocus then returns
                        // true without a new request.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            // 暂时失去焦点，但可以继续播放，降低音量即可
                            hasAudioFocus = true;

                            break;
                    }
                }
            };

    public AudioFocusHelper(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取当前媒体音量（0.0f - 1.0f）
     */
    public float getCurrentVolume() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Ratio of the music stream's current to maximum volume, for example 7 of 15 gives about
        // 0.47.
        return (float) currentVolume / maxVolume;
    }

    /**
     * 请求音频焦点
     *
     * @return 是否获取成功
     */
    public boolean requestAudioFocus() {
        // Repeated calls while focus is held, including while ducked, issue no new request.
        if (hasAudioFocus) {
            return true;
        }

        int result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+ 使用新的请求方式
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            // Each request on API 26+ replaces the stored request object, which abandonAudioFocus
            // later passes back to the system. Delayed gain is accepted, so the result can be
            // AUDIOFOCUS_REQUEST_DELAYED, with focus arriving later as AUDIOFOCUS_GAIN in the
            // listener.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .build();

            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            // API 26 以下使用旧的请求方式
            result = audioManager.requestAudioFocus(focusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        // Only an immediate grant counts; a delayed or failed result leaves the flag false until
        // the listener reports a gain.
        hasAudioFocus = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        return hasAudioFocus;
    }

    /**
     * 释放音频焦点
     */
    public void abandonAudioFocus() {
        // Skips only when no request has been built on API 26+. A pending delayed request or a
        // temporarily lost focus is still abandoned.
        if (!hasAudioFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && audioFocusRequest == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            // Before API 26 the abandon call always runs, matched to the request by the same
            // listener instance.
            audioManager.abandonAudioFocus(focusChangeListener);
        }

        hasAudioFocus = false;
    }

    public boolean hasAudioFocus() {
        return hasAudioFocus;
    }
}
