/*
 * Keeps a flag that mirrors whether the app holds music audio focus, and wraps the two Android
 * focus APIs: an AudioFocusRequest on API 26 and later, and the listener-based calls below that.
 * The single focusChangeListener updates the flag as the system grants or revokes focus. Because
 * requestAudioFocus returns early while the flag is set, the flag and the system's view must stay
 * in step. getCurrentVolume reads the music stream level as a fraction.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Tracks whether this app holds audio focus, so repeated requests are no-ops instead of extra
 * system calls.
 */
public class AudioFocusHelper {

    /**
     * Obtained once in the constructor; every request, abandon and volume read goes through it.
     */
    private final AudioManager audioManager;
    private boolean hasAudioFocus;
    /**
     * Built only on API 26 and later, and rebuilt on each request made while the flag is false; it
     * stays set after abandoning, so abandonAudioFocus can still hand it back later.
     */
    private AudioFocusRequest audioFocusRequest;

    /**
     * The same instance is used on both API paths, so the pre-26 abandonAudioFocus(listener)
     * matches the listener that was registered. Transient loss clears the flag, while a loss that
     * allows ducking leaves it true.
     */
    private final AudioManager.OnAudioFocusChangeListener focusChangeListener =
            focusChange -> {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        hasAudioFocus = true;
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        hasAudioFocus = false;
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        hasAudioFocus = false;
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        hasAudioFocus = true;
                        break;
                }
            };

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    // 获取当前音量比例 (0.0 - 1.0)
    public float getCurrentVolume() {
        // The cast to float happens before the division, so the result is not truncated to 0; for
        // example, stream index 7 of 15 gives about 0.47.
        return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) /
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }


    /**
     * Asks for permanent gain for media playback.
     */
    public boolean requestAudioFocus() {
        if (hasAudioFocus) {
            return true;
        }

        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            // Delayed gain is accepted, so the system may answer with a delayed result; the flag
            // then stays false until the listener receives AUDIOFOCUS_GAIN.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(playbackAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .build();

            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            result = audioManager.requestAudioFocus(
                    focusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        // Only a granted result counts; a failed or delayed answer leaves the flag false and makes
        // the method return false.
        hasAudioFocus = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        return hasAudioFocus;
    }

    public void abandonAudioFocus() {
        // Skips only when no request has been built on API 26+. A pending delayed request or a
        // temporarily lost focus is still abandoned.
        if (!hasAudioFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && audioFocusRequest == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
        // Cleared even when no abandon call was made.
        hasAudioFocus = false;
    }

    public boolean hasAudioFocus() {
        return hasAudioFocus;
    }
}
