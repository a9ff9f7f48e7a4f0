/*
 * Static helpers for bitmaps and drawables. Images can be fetched over the network with OkHttp, a
 * plain URL stream or Glide; fetched bitmaps reach callers through BitmapCallback. Color-string
 * arrays become GradientDrawables, which the progress-bar builders layer under a horizontal
 * ClipDrawable. Other helpers scale, crop, merge and JPEG/PNG-compress bitmaps and write them to
 * cache files. The only shared state is the static OkHttp builder, client and main-thread-style
 * Handler, which are created once when the class is initialized.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.net.MyTrustManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapUtils {

    private static OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(20,TimeUnit.SECONDS)
            .writeTimeout(10,TimeUnit.SECONDS)
            .readTimeout(10,TimeUnit.SECONDS);

    /**
     * Built once from the builder's timeouts at class load; every getBitmap call reuses this
     * client and its connection pool.
     */
    private static OkHttpClient client =  builder.build();

    /**
     * The no-argument Handler binds to the Looper of whichever thread first initializes this
     * class, so getBitmap results are posted to that thread.
     */
    private static Handler handler = new Handler();

    /**
     * Receives a decoded bitmap; getBitmap calls it only with a non-null bitmap, while
     * downloadBitmapByGlide also calls it with null when loading fails.
     */
    public interface BitmapCallback {
        void setBitmap(Bitmap bitmap);
    }

    /**
     * Asynchronous download: OkHttp runs the call on its own thread, decodes the body there, and
     * hops back through the shared Handler to deliver the result.
     */
    public static void getBitmap(String url, final BitmapCallback bitmapCallback) {
        builder.sslSocketFactory(createSSLSocketFactory());

        //创建一个Request
        Request request = new Request.Builder().url(url).build();

        //异步请求，会自动开启一个线程
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the callback is never invoked, so callers must not wait on
                // it.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Decoding happens on the OkHttp worker thread; decodeStream yields null for a
                // body that is not an image.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap (undecodable body) is silently dropped instead of being
                        // passed to the callback.
                        if (bitmap != null) {
                            bitmapCallback.setBitmap(bitmap);
                        }
                    }
                });
            }
        });

    }

    /**
     * Returns null when the TLS context cannot be created or initialized, because the exception is
     * only printed.
     */
    private static SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory ssfFactory = null;

        try {

            SSLContext sc = SSLContext.getInstance("TLS");

            sc.init(null, new TrustManager[]{new MyTrustManager()}, new SecureRandom());

            ssfFactory = sc.getSocketFactory();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return ssfFactory;

    }

    /**
     * Gives a ProgressBar a two-layer drawable: an empty bottom layer and a left-anchored clipped
     * color layer that grows with progress.
     */
    public static void setProgressBg(ProgressBar progressBar) {
        int BASE_COLOR = Color.rgb(255, 90, 147);
        // Keeps the RGB of BASE_COLOR and forces alpha to 0x07: rgb(255,90,147) is 0xFFFF5A93,
        // masking gives 0xFF5A93, and OR-ing yields 0x07FF5A93, about 3% opacity.
        int ARGB_COLOR = 0x07000000 | (BASE_COLOR & 0xffffff);
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(ARGB_COLOR);
        ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable transparentDrawable = SSApplication.getInstance().getResources().getDrawable(R.color.transparent);
        Drawable[] drawables = {transparentDrawable, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setDrawableByLayerId(0, transparentDrawable);
        layerDrawable.setDrawableByLayerId(1, clipDrawable);
        progressBar.setProgressDrawable(layerDrawable);
        // The ProgressBar turns progress into the ClipDrawable level, so progress 3 reveals that
        // fraction of the bar's maximum from the left edge.
        progressBar.setProgress(3);
    }

    /**
     * 创建进度条背景
     *
     * @param progressColorRange   进度色值，分号分隔
     * @param progressBgColorRange 背景色值，分号分隔
     * @param colorDrawable        色值默认背景
     * @param bmpDrawable          图片默认背景
     */
    public static Drawable createProgressBarDrawable(String progressColorRange, String progressBgColorRange, Drawable colorDrawable, Drawable bmpDrawable) {
        GradientDrawable progressDrawable = null;
        GradientDrawable progressBgDrawable = null;
        try {
            // A color list such as "#FF0000;#00FF00" becomes a two-stop gradient; an unparsable
            // entry makes Color.parseColor throw, which is caught and leaves this layer on its
            // fallback.
            if (!StringUtils.isEmpty(progressColorRange)) {
                String[] progressColorStrs = progressColorRange.split(";");
                progressDrawable = createGradientDrawable(progressColorStrs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!StringUtils.isEmpty(progressBgColorRange)) {
                String[] progressColorStrs = progressBgColorRange.split(";");
                progressBgDrawable = createGradientDrawable(progressColorStrs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Drawable[] drawables = new Drawable[2];
        // Each layer falls back independently: the background to bmpDrawable and the progress to
        // colorDrawable whenever its color string is empty or invalid.
        drawables[0] = progressBgDrawable != null ? progressBgDrawable : bmpDrawable;
        drawables[1] = new ClipDrawable(progressDrawable != null ? progressDrawable : colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Tagging the layers with the platform background and progress ids lets ProgressBar find
        // the layer whose clip level it must update.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        return layerDrawable;
    }


    /**
     * 色值渐变，多个色值平均分
     */
    public static GradientDrawable createGradientDrawable(String[] colorStrs) {
        // The literal 45 is an int, so this resolves to the int-radius overload and uses a 45-unit
        // corner radius.
        return createGradientDrawable(colorStrs, 45);
    }

    /**
     * Same gradient as the int-radius version but with per-corner radii; GradientDrawable expects
     * radii as eight values, an x/y pair for each corner. Returns null for a null or empty color
     * array, and entries are not trimmed, so " #FF0000" throws.
     */
    public static GradientDrawable createGradientDrawable(String[] colorStrs, float[] radii) {
        int[] colors = null;
        GradientDrawable drawable = null;
        if (colorStrs != null && colorStrs.length > 0) {

            colors = new int[colorStrs.length];
            for (int i = 0; i < colorStrs.length; i++) {
                colors[i] = Color.parseColor(colorStrs[i]);
            }

            drawable = new GradientDrawable();
            // 默认为长方形，这里定义长方形但是也可以不定义。可填写：rectangle, oval, line, ring
            drawable.setShape(GradientDrawable.RECTANGLE);

            // 设置圆角效果
            drawable.setCornerRadii(radii);
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

            // 为背景设置渐变效果
            drawable.setColors(colors);


        }
        return drawable;
    }


    /**
     * 色值渐变，多个色值平均分
     */
    public static GradientDrawable createGradientDrawable(String[] colorStrs, int radius) {
        int[] colors = null;
        GradientDrawable drawable = null;
        if (colorStrs != null && colorStrs.length > 0) {

            colors = new int[colorStrs.length];
            for (int i = 0; i < colorStrs.length; i++) {
                colors[i] = Color.parseColor(colorStrs[i]);
            }

            drawable = new GradientDrawable();
            // 默认为长方形，这里定义长方形但是也可以不定义。可填写：rectangle, oval, line, ring
            drawable.setShape(GradientDrawable.RECTANGLE);

            // 设置圆角效果
            drawable.setCornerRadius(ScreenUtils.dip2px(SSApplication.getInstance(), radius > 0 ? radius : 10));
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

            // 为背景设置渐变效果
            drawable.setColors(colors);


        }
        return drawable;
    }

    /**
     * Unlike the other array overloads, this one trims each entry and takes the gradient direction
     * from the caller, and it passes the radius through unchanged, so 0 gives square corners.
     */
    public static GradientDrawable createGradientDrawable(String[] colorStrs, int radius, GradientDrawable.Orientation orientation) {
        int[] colors = null;
        GradientDrawable drawable = null;
        if (colorStrs != null && colorStrs.length > 0) {

            colors = new int[colorStrs.length];
            for (int i = 0; i < colorStrs.length; i++) {
                colors[i] = Color.parseColor(colorStrs[i].trim());
            }

            drawable = new GradientDrawable();
            // 默认为长方形，这里定义长方形但是也可以不定义。可填写：rectangle, oval, line, ring
            drawable.setShape(GradientDrawable.RECTANGLE);

            // 设置圆角效果
            drawable.setCornerRadius(ScreenUtils.dip2px(SSApplication.getInstance(), radius));
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setOrientation(orientation);

            // 为背景设置渐变效果
            drawable.setColors(colors);


        }
        return drawable;
    }

    /**
     * Builds a solid-color rounded rectangle; returns null only if building the drawable throws.
     */
    public static GradientDrawable createGradientDrawable(int color, int radius) {
        GradientDrawable drawable = null;
        try {
            drawable = new GradientDrawable();
            // 默认为长方形，这里定义长方形但是也可以不定义。可填写：rectangle, oval, line, ring
            drawable.setShape(GradientDrawable.RECTANGLE);
            // 设置圆角效果
            drawable.setCornerRadius(ScreenUtils.dip2px(SSApplication.getInstance(), radius));
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // 设置背景色
            drawable.setColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }


    /**
     * Detaches the view's bitmap and frees its pixels. A drawable that is not a BitmapDrawable
     * throws ClassCastException, and a missing one gives a NullPointerException; both are caught,
     * and the view is then left unchanged.
     */
    public static void clearBitmap(ImageView imageView) {
        try {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // The view must drop its drawable before recycle, so it never tries to draw a recycled
            // bitmap.
            imageView.setImageDrawable(null);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
            Logcat.d("BitmapUtils","清理bitmap");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocking download on the calling thread; any failure, including Android rejecting network
     * access on the main thread, is caught and gives null.
     */
    public static Bitmap getBitmapFromUrl(String src) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(src);
            InputStream in = url.openStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Saves as PNG under dir, naming the file by the MD5 of the URL, so saving the same URL twice
     * overwrites one file.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String url) {
        if (bitmap == null) return;
        SSFile.createFile(DownloadUtil.footerPaths, dir);
        String fileName = SSDevice.Dev.md5(url) + ".png";
        File file = new File(dir, fileName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            Logcat.e("保存图片到本地","保存图片到本地啦:"+file.getAbsolutePath()+file.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 根据Drawable获取Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Defaults to ARGB_8888, which keeps transparency at four bytes per pixel.
        return drawableToBitmap(drawable, Bitmap.Config.ARGB_8888);
    }

    /**
     * 根据Drawable获取Bitmap，尺寸取Drawable的固有宽高，使用指定的Config
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config) {
        if (drawable == null) {
            return null;
        }
        // Drawables without an intrinsic size (ColorDrawable reports -1) make createBitmap throw,
        // so callers must pass drawables with real dimensions.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 压缩图片小于 32 kb
     */
    public static Bitmap compressBitmapTo32k(Bitmap bmp) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        int options = 100;

        int kb = 32;

        bmp.compress(Bitmap.CompressFormat.JPEG, options, bos);

        // Integer division means anything under 33 KB passes: 33,000 bytes / 1024 = 32, which is
        // not > 32. Quality steps 100, 95, … down to 0; at 0 the loop stops even if the data is
        // still too large.
        while (bos.toByteArray().length / 1024 > kb && options > 0) {
            bos.reset();// 清空
            options -= 5;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, bos);
        }
        ByteArrayInputStream i = new ByteArrayInputStream(bos.toByteArray());
        Bitmap bitmapout = BitmapFactory.decodeStream(i, null, null);
        try {
            bos.close();
            i.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmapout;
    }

    //保存分享图片到本地sd卡中
    public static String saveShareImage(Bitmap bitmap, String s) {
        return saveShareImage(bitmap, s, false, false);
    }

    //保存分享图片到本地sd卡中
    public static String saveShareImage(Bitmap bitmap, String s, boolean isDeleteBefore) {
        return saveShareImage(bitmap, s, isDeleteBefore, false);
    }
    //保存分享图片到本地sd卡中，clearOff为true时先清空目录
    public static String saveShareImage(Bitmap bitmap, String s, boolean isDeleteBefore, boolean clearOff) {

        String fileName = "";
        String name = "share_" + s + ".png";
        File dir = null;
        fileName = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/cache/shareImage");
        dir = new File(fileName);
        // clearOff removes the whole folder first; the mkdirs below then recreates it, so older
        // share images are lost.
        if (clearOff) {
            FileUtil.deleteDirectory(fileName);
        }
        if (!dir.exists()) {
            boolean create = dir.mkdirs();
            if (!create) {
                return null;
            }
        }

        File file = new File(dir, name);
        if (isDeleteBefore) {
            file.delete();
        }
        fileName = file.getAbsolutePath();

        try {
            OutputStream os = new FileOutputStream(file);
            // The data is JPEG at quality 90 even though the name ends in .png; a write failure is
            // only printed and the path is still returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileName;

    }

    /**
     * Glide delivers onResourceReady and onLoadFailed on the main thread; a null callback is
     * tolerated in both.
     */
    public static void downloadBitmapByGlide(Context context, String url, final BitmapCallback bitmapCallback) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (bitmapCallback != null) {
                            bitmapCallback.setBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (bitmapCallback != null) {
                            bitmapCallback.setBitmap(null);
                        }
                    }
                });
    }


    /**
     * Draws the view into an RGB_565 bitmap, which has no alpha, so transparent areas come out
     * black. Returns null for a null or non-visible view; a view not yet laid out has width 0 and
     * createBitmap throws.
     */
    public static Bitmap createViewBitmap(View v) {
        if (v != null && v.getVisibility() == View.VISIBLE) {
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 合并视频快照的图片资源，背景图+副屏页面截图
     *
     * @param bitmapBg   背景图bitmap
     * @param bgWidth    背景图宽
     * @param bgHeight   背景图高
     * @param bitmapSrc  副屏截图bitmap
     * @param srcWidth   副屏截图宽
     * @param srcHeight  副屏截图高
     * @param srcOffsetX 副屏截图放置X坐标
     * @param srcOffsetY 副屏截图放置Y坐标
     */
    public static Bitmap mergeVideoSnapShotBitmap(Bitmap bitmapBg, int bgWidth, int bgHeight,
                                                  Bitmap bitmapSrc, int srcWidth, int srcHeight, int srcOffsetX, int srcOffsetY) {
        // Both bitmaps must exist and be unrecycled and all sizes positive, otherwise null is
        // returned before any allocation.
        if (bitmapBg == null || bitmapBg.isRecycled()) {
            return null;
        }
        if (bitmapSrc == null || bitmapSrc.isRecycled()) {
            return null;
        }
        if (bgHeight <= 0 || bgWidth <= 0 || srcWidth <= 0 || srcHeight <= 0) {
            return null;
        }
        Bitmap bmp = null;
        try {
            // All sizes and offsets pass through RSScreenUtils.SCREEN_VALUE, so the output bitmap
            // and the placement use that converted scale, not the raw arguments.
            bmp = Bitmap.createBitmap(RSScreenUtils.SCREEN_VALUE(bgWidth), RSScreenUtils.SCREEN_VALUE(bgHeight), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Crops the top-left area from the background; if it is smaller than the converted
            // size, createBitmap throws, the catch returns the still-empty output bitmap.
            Bitmap bgBitmap = Bitmap.createBitmap(bitmapBg, 0, 0, RSScreenUtils.SCREEN_VALUE(bgWidth), RSScreenUtils.SCREEN_VALUE(bgHeight));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(bgBitmap, 0, 0, paint);
            int dstWidth = RSScreenUtils.SCREEN_VALUE(srcWidth);
            int dstHeight = RSScreenUtils.SCREEN_VALUE(srcHeight);
            //用Matrix把副屏截图缩放到目标尺寸
            float scaleX = (dstWidth * 1.0F) / bitmapSrc.getWidth();
            float scaleY = (dstHeight * 1.0F) / bitmapSrc.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            Bitmap dstBitmap = Bitmap.createBitmap(bitmapSrc, 0, 0, bitmapSrc.getWidth(), bitmapSrc.getHeight(), matrix, true);
            canvas.drawBitmap(dstBitmap, RSScreenUtils.SCREEN_VALUE(srcOffsetX), RSScreenUtils.SCREEN_VALUE(srcOffsetY), paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Fits the bitmap inside maxWidth × maxHeight, keeping aspect ratio. For 400×200 into 100×100:
     * 0.25 is not > 0.5, so scale 0.25 and height becomes 50, giving 100×50. It can also enlarge
     * small bitmaps.
     */
    public static Bitmap thumbBmp(Bitmap bitmap, int maxWidth, int maxHeight) {
        int bW = bitmap.getWidth();
        int bH = bitmap.getHeight();
        double scale = 0.0d;
        if (maxWidth / (double) bW > maxHeight / (double) bH) {
            scale = maxHeight / (double) bH;
            maxWidth = (int) (bW * scale);
        } else {
            scale = maxWidth / (double) bW;
            maxHeight = (int) (bH * scale);
        }
        return Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
    }

    /**
     * Returns the PNG bytes if they already fit in maxSize KB; otherwise re-encodes as JPEG at
     * quality 100, 90, … 20 and stops at 20 even if still too large, so the format of the result
     * depends on the input.
     */
    public static byte[] bmpToByteArray(Bitmap bm, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);

        int options = 100;

        while (baos.toByteArray().length / 1024 > maxSize) {
            if (options == 10)
                break;
            baos.reset();//重置baos即清空baos
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10

        }
        return baos.toByteArray();
    }

    /**
     * Scales by the ratio of the longer side only, so aspect ratio is kept. For 800×400 to 200×200
     * the width ratio 0.25 is used for both axes, giving 200×100; a square source uses the height
     * ratio.
     */
    public static Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {
        if (bitmap == null) {
            return null;
        }
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        float scale_w = ((float) dst_w) / src_w;
        float scale_h = ((float) dst_h) / src_h;
        if (src_w > src_h) {
            scale_h = scale_w;
        } else {
            scale_w = scale_h;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);
        return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
    }

    /**
     * Null or empty input gives null; bytes that are not an image also give null from
     * decodeByteArray.
     */
    public static Bitmap bytesToBitmap(byte[] buffer) {
        if (buffer == null || buffer.length <= 0)
            return null;

        Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0,
                buffer.length);

        return bitmap;
    }

    /**
     * Joins the parts into path/fileName.png, e.g. ("/a", "b") reads "/a/b.png"; a missing or
     * unreadable file gives null.
     */
    public static Bitmap getBitmapByFilePath(String path,String fileName) {
        return BitmapFactory.decodeFile(path + "/" + fileName+".png");
    }

    public static Bitmap getBitmapByFilePath(String one) {
        return BitmapFactory.decodeFile(one);
    }


}
