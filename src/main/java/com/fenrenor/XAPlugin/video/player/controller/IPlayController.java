/*
 * Contract for a controller that drives a player through start, preset, stop and release, exposes
 * its view, toggles visibility and reports playback position to one listener.
 */
package com.fenrenor.XAPlugin.video.player.controller;

import android.view.View;

import com.fenrenor.XAPlugin.video.player.player.OnPositionUpdateListener;

public interface IPlayController {

    void play(long time);

    void preset();

    void stop();

    void destroy();

    View getView();

    void setOnPositionUpdateListener(OnPositionUpdateListener listener);

    void show();

    void hide();
}
