/*
 * Texture view that fills the space its parent offers. adaptVideoSize does nothing, and onMeasure
 * takes both sizes straight from the specs, so the video stretches to the view.
 */
package com.velvirel.rsvideokernnellibrary;

import android.content.Context;

public class RSVerticleTextureVIew extends RsTextureView {
    public RSVerticleTextureVIew(Context context) {
        super(context);
    }

    @Override
    public void adaptVideoSize(int videoWidth, int videoHeight) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
