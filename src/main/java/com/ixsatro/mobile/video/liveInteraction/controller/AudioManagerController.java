/*
 * Asks the platform audio service for transient audio focus on the music and system streams, and
 * releases it on request. The same instance is passed as the focus listener each time, so
 * abandoning with it releases what it requested. Focus changes are only logged.
 */
package com.ixsatro.mobile.video.liveInteraction.controller;

import android.content.Context;
import android.media.AudioManager;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;

public class AudioManagerController implements AudioManager.OnAudioFocusChangeListener {
    public void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) SSApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // A second request, for the system stream, registered with this same listener object.
        audioManager.requestAudioFocus(this,
                // Use the system stream.
                AudioManager.STREAM_SYSTEM,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) SSApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Releases focus held under this listener, which covers both requests made in
        // requestAudioFocus.
        audioManager.abandonAudioFocus(this);
    }
    @Override
    public void onAudioFocusChange(int focusChange) {
        Logcat.i("AudioManagerController", "onAudioFocusChange: " + focusChange);
    }
}
