/*
 * Wraps an ijk IjkTimedText and exposes its bounds and text; the protected constructor limits
 * creation to this package and subclasses.
 */
package com.fenrenor.XAPlugin.video.player.player;

import android.graphics.Rect;

import tv.danmaku.ijk.media.player.IjkTimedText;

public class PlayTimedText{
    protected PlayTimedText(IjkTimedText ijkTimedText) {
        this.ijkTimedText = ijkTimedText;
    }

    private IjkTimedText ijkTimedText;

    public Rect getBounds(){
        return ijkTimedText.getBounds();
    }

    public String getText(){
        return ijkTimedText.getText();
    }
}
