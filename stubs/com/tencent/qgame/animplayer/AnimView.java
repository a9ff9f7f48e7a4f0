/* Stand-in for the VAP animation player (com.tencent.qgame.animplayer), an outside renderer that no registry serves: it decodes and renders nothing; a play request fails through the listener. */
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.inter.IResourceClickListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {
    /** errorType passed to onFailed: there is no decoder here. */
    public static final int ERROR_NO_RENDERER = 10001;
    private IAnimListener animListener;

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(ScaleType scaleType) {
    }

    public void setFetchResource(IFetchResource fetchResource) {
    }

    public void setOnResourceClickListener(IResourceClickListener listener) {
    }

    public void setAnimListener(IAnimListener listener) {
        animListener = listener;
    }

    public void startPlay(File file) {
        if (animListener != null) {
            animListener.onFailed(ERROR_NO_RENDERER, "no VAP renderer for " + file);
        }
    }

    public void stopPlay() {
    }

    /** Nothing ever plays. */
    public boolean isRunning() {
        return false;
    }
}
