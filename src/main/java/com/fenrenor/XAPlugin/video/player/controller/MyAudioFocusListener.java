/*
 * Requests transient audio focus on the music stream through the application context and gives it
 * back later; register stores the context that unregister needs. Focus changes reported by the
 * system are ignored, since onAudioFocusChange does nothing.
 */
package com.fenrenor.XAPlugin.video.player.controller;

import android.content.Context;
import android.media.AudioManager;

public class MyAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {


    private Context mContext;

    public void register(Context context) {
        this.mContext = context;
        AudioManager audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public void unregister() {
        // No-op if register was never called.
        if (mContext != null) {
            AudioManager audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
