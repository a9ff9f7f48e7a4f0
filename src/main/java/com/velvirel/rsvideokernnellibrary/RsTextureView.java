/*
 * A TextureView that, with zoom on, sizes itself to fit the video's aspect ratio inside the space
 * its parent offers. adaptVideoSize stores the video dimensions and requests a new layout only
 * when they change. onMeasure then derives the measured size from those dimensions and the measure
 * specs, swapping the specs for quarter-turn rotations. With zoom off it defers entirely to
 * TextureView. Before any video size is known it falls back to getDefaultSize.
 */
package com.velvirel.rsvideokernnellibrary;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 *
 * TextureView扩展
 * */
public class RsTextureView  extends TextureView {

    /**
     * Stays 0 until adaptVideoSize runs; while either dimension is 0, onMeasure skips the aspect
     * fit.
     */
    private int videoWidth;

    private int videoHeight;

    /**
     * 是否缩放
     * */
    private boolean isZoom = true;

    public RsTextureView(Context context){
        super(context);
        this.isZoom = true;
    }
    public RsTextureView(Context context,boolean isZoom) {
        super(context);
        this.isZoom = isZoom;
    }

    public void adaptVideoSize(int videoWidth, int videoHeight) {
        // Unchanged dimensions return early, so repeated reports cost no layout pass.
        if((this.videoWidth != videoWidth)||(this.videoHeight != videoHeight)) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.requestLayout();
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
       if(!this.isZoom){
           super.onMeasure(widthMeasureSpec,heightMeasureSpec);
           return;
       }
        float rotation = getRotation();
        // Only the exact values 90 and 270 swap the specs, so the video's width is then fitted
        // against the parent's height; other angles such as -90 are not swapped.
        if(rotation == 90.0f || rotation == 270.0f){
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }
        int width = getDefaultSize(this.videoWidth,widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight,heightMeasureSpec);
        if(this.videoWidth > 0 && this.videoHeight > 0){
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int width2 = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int height2 = View.MeasureSpec.getSize(heightMeasureSpec);
            // Both sides are fixed, so the video is letterboxed by shrinking one side;
            // cross-multiplying avoids division. Example: a 1920x1080 video in 1000x1000 gives
            // 1920*1000 > 1000*1080, so height = 1080*1000/1920 = 562 and width stays 1000.
            if(widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY){
                width = width2;
                height = height2;
                if(this.videoWidth * height2 < width2 * this.videoHeight){
                    width = this.videoWidth * height2 / this.videoHeight;
                }else if(this.videoWidth * height2 > width2 * this.videoHeight){
                    height = this.videoHeight * width2 / this.videoWidth;
                }
            } else if(widthSpecMode == View.MeasureSpec.EXACTLY){
                width = width2;
                height = width2 * this.videoHeight / this.videoWidth;
                if(heightSpecMode == View.MeasureSpec.AT_MOST && height > height2){
                    width = height2 * this.videoWidth / this.videoHeight;
                    height = height2;
                }
            } else if(heightSpecMode == View.MeasureSpec.EXACTLY){
                height = height2;
                width = height2 * this.videoWidth / this.videoHeight;
                if(widthSpecMode == View.MeasureSpec.AT_MOST && width > width2){
                    width = width2;
                    height = width2 * this.videoHeight / this.videoWidth;
                }
            } else {
                // With no exact side, the view starts from the video's own pixel size and scales
                // down under each AT_MOST limit: height first, then width.
                width = this.videoWidth;
                height = this.videoHeight;
                if(heightSpecMode == View.MeasureSpec.AT_MOST && height > height2){
                    width = height2 * width / height;
                    height = height2;
                }
                if(widthSpecMode == View.MeasureSpec.AT_MOST && width > width2) {
                    height = width2 * this.videoHeight / this.videoWidth;
                    width = width2;
                }
            }
        }
        // The result can be smaller than an exact parent size; RSVideoView's centre gravity places
        // it in the middle.
        this.setMeasuredDimension(width,height);
    }



}
