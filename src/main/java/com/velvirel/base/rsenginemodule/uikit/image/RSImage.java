/*
 * ImageView that loads remote images through Glide in one of three modes: plain, circular or
 * blurred. In the circular and blurred modes, Glide first shows the raw bitmap. The target then
 * posts that bitmap to the handler, which replaces it with a circular drawable or a blurred copy.
 * cUrl remembers the last requested URL so repeat requests are skipped; a failed load or
 * resetImage clears it so the same URL can load again. When radio is positive, onDraw also clips
 * drawing to a rounded rectangle.
 */
package com.velvirel.base.rsenginemodule.uikit.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSUtils;
import com.velvirel.base.rsenginemodule.screen.RSRect;

/**
 * 图片控件
 */
public class RSImage extends ImageView {

    /**
     * Resource used as Glide's placeholder and error image, and shown for empty URLs; 0 means
     * none.
     */
    private int defId = 0;
    private String cUrl = "";
    private boolean isRound = false;
    private boolean isBlur = false;
    /**
     * Created without a Looper argument, so it handles messages on the thread that constructed the
     * view. 10001 routes to the circular path and 10002 to the blur path, matching the codes set
     * in setUrl.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 10001){
                setRoundBitmap(msg.obj);
            }else if(msg.what == 10002){
                setBlurBitmap(msg.obj);
            }
        }
    };
    /**
     * Corner radius for the clip in onDraw. A value of 0 or less, including the default -1, turns
     * clipping off.
     */
    public float radio = -1;


    public RSImage(Context context) {
        super(context);
        init(context);
    }

    public RSImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RSImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){

    }

    public void setFrame(RSRect frame){
        if(frame != null){
            this.setLayoutParams(RSEngine.getFrame(frame));
        }
    }

    public void setDefDrawable(Drawable drawable){
        setBackground(drawable);
    }

    public void setDefResource(int resid){
        defId = resid;
        setImageResource(resid);
    }

    public void setImageUrl(String url){
        isRound = false;
        isBlur = false;
        setUrl(url);
    }

    /**
     * Leaves isBlur as it was. Because setUrl checks isBlur first, a blur flag set earlier still
     * wins over round.
     */
    public void setRoundImageUrl(String url){
        isRound = true;
        setUrl(url);
    }

    /**
     * Leaves isRound untouched; blur takes precedence in setUrl either way.
     */
    public void setBlurImageUrl(String url){
        isBlur = true;
        setUrl(url);
    }

    /**
     * Returns at once if the context is destroyed, or if a non-empty url equals the last one
     * requested. An empty url is still stored and shows defId if it is set, without starting a
     * load.
     */
    public void setUrl(String url){
        if(RSUtils.isDestroy(getContext())){
            return;
        }

        if(!url.equals("")){
            if(cUrl.equals(url)){
                return;
            }
        }

        cUrl = url;
        if(url != null && url.length() > 0){
            if(isBlur){
                // asBitmap makes the target receive a Bitmap. setResource shows it unprocessed
                // through super, then sends it to the handler for blurring.
                Glide.with(getContext()).asBitmap().load(url).error(defId).placeholder(defId).listener(mRequestListener).into(new BitmapImageViewTarget(this){
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        if(RSUtils.isDestroy(getContext())){
                            return;
                        }

                        Message msg = new Message();
                        msg.what = 10002;
                        msg.obj = resource;
                        myHandler.sendMessage(msg);
                    }
                });
            }else if(isRound){
                Glide.with(getContext()).asBitmap().load(url).error(defId).placeholder(defId).listener(mRequestListener).into(new BitmapImageViewTarget(this){
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        if(RSUtils.isDestroy(getContext())){
                            return;
                        }

                        Message msg = new Message();
                        msg.what = 10001;
                        msg.obj = resource;
                        myHandler.sendMessage(msg);
                    }
                });
            }else {
                Glide.with(getContext()).load(url).error(defId).placeholder(defId).listener(mRequestListener).into(this);
            }
        }else {
            if(defId != 0){
                setImageResource(defId);
            }
        }
    }

    /**
     * Both callbacks return false, so Glide still goes on to the target and the error image shows
     * on failure. Clearing cUrl on failure lets a later call with the same URL try again.
     */
    RequestListener mRequestListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            cUrl = "";
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Clearing cUrl makes the next setUrl load even a repeated URL. setImageResource(0) removes
     * the image when no default is set.
     */
    public void resetImage(){
        cUrl = "";
        if(defId != 0){
            setImageResource(defId);
        }else {
            setImageResource(0);
        }
    }

    /**
     * Anything that isn't a Bitmap is ignored, and exceptions are swallowed, so the current image
     * stays. setCircular crops the bitmap to a centered circle.
     */
    public void setRoundBitmap(Object resource){
        try {
            if(resource != null && resource instanceof Bitmap){
                Bitmap bitmap = (Bitmap)resource;
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), bitmap);
                drawable.setGravity(Gravity.CENTER);
                drawable.setCircular(true);
                setImageDrawable(drawable);
            }
        }catch (Exception e){

        }

    }

    /**
     * Downscales by 8 before blurring, so an 800x600 bitmap becomes 100x75 and the radius of 6
     * spans about 48 pixels at the original size. The result is written back into the small
     * bitmap, which the ImageView scales up according to its scale type. Below API 17 the blur
     * step is skipped. A side under 8 pixels scales to 0, which throws, and the catch leaves the
     * unblurred bitmap showing.
     */
    public void setBlurBitmap(Object resource){
        try {
            if(resource != null && resource instanceof Bitmap){
                Bitmap bitmap = (Bitmap)resource;
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/8,bitmap.getHeight()/8,false);
                RenderScript renderScript = RenderScript.create(getContext());
                final Allocation inputAllocation = Allocation.createFromBitmap(
                        renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                        Allocation.USAGE_SCRIPT);
                final Allocation outputAllocation = Allocation.createTyped(renderScript,
                        inputAllocation.getType());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    final ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(
                            renderScript, Element.U8_4(renderScript));
                    scriptIntrinsicBlur.setRadius(6.f);
                    scriptIntrinsicBlur.setInput(inputAllocation);
                    scriptIntrinsicBlur.forEach(outputAllocation);
                }
                outputAllocation.copyTo(bitmap);
                renderScript.destroy();
                setImageBitmap(bitmap);
            }
        }catch (Exception e){

        }
    }

    /**
     * The clip is applied before super.onDraw, so only the image content is rounded. The
     * background, which View.draw paints earlier (for example setDefDrawable's), stays square. The
     * draw filter turns on anti-alias and bitmap filtering for later paints on this canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(radio > 0){
            float[] rids = new float[]{radio,radio,radio,radio,radio,radio,radio,radio};
            Path path = new Path();
            int w = this.getWidth();
            int h = this.getHeight();
            path.addRoundRect(new RectF(0, 0, w, h), rids , Path.Direction.CW);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG
                            | Paint.FILTER_BITMAP_FLAG));
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
