/*
 * Models one falling red packet. The constructor picks a random size, start position, fall speed
 * and spin from a source bitmap and a scaled copy of it. isContains hit-tests a touch point
 * against the packet's box, and recycle frees the scaled bitmap.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.bean;

import android.content.Context;
import android.graphics.Bitmap;

public class RedPacket {

    public int width;
    public int height;
    public int money;
    public float x;
    public float y;
    public float speed;
    public float rotation;
    public float rotationSpeed;
    public Bitmap bitmap;
    public boolean isClicked;
    public boolean isThunder;

    private final int mViewWidth;
    private final Context mContext;


    public RedPacket(Context context, Bitmap bitmap, int line, float maxScale, float minScale, int viewWidth, int height) {
        mContext = context;

        double temp = Math.random();
        // A random value inside [minScale, maxScale] is used as is; anything outside falls back to
        // maxScale. For example, with min 0.2, max 0.5 and random 0.8, the scale is 0.5. The
        // height argument sets the target width: with height 200 the width is 100, and an 80x120
        // bitmap then gives height 120*100/80 = 150.
        double randomScale = (temp >= minScale && temp <= maxScale) ? temp : maxScale;
        int targetW = (int) (height * randomScale);
        int targetH = bitmap.getHeight() * targetW / bitmap.getWidth();

        this.width = targetW;
        this.height = targetH;
        // A view width of zero falls back to the screen width.
        this.mViewWidth = viewWidth == 0 ? context.getResources().getDisplayMetrics().widthPixels : viewWidth;
        this.bitmap = Bitmap.createScaledBitmap(bitmap, targetW, targetH, true);
        // x falls between targetW and mViewWidth - targetW, leaving one packet width of margin on
        // each side.
        this.x = (int) (Math.random() * (mViewWidth - targetW * 2) + targetW);
        // The packet starts fully above the top edge, up to 1600 pixels higher, so packets enter
        // at staggered times.
        this.y = (float) (-targetH - Math.random() * 1600);
        this.speed = line + (float) Math.random() * 100;
        this.rotation = (float) Math.random() * 90 - 45;
        this.rotationSpeed = (float) Math.random() * 90 - 45;
    }

    public void refreshX(){
        // Unlike the constructor, this range starts at 0 rather than at one packet width.
        this.x = (int) (Math.random() * (mViewWidth - width * 2));
    }

    public boolean isContains(float x, float y) {
        // The comparisons are strict, so a point exactly on an edge does not count as a hit.
        return this.x < x && this.x + width > x && this.y < y && this.y + height > y;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
