/*
 * Static helpers that turn resources and byte arrays into bitmaps, scale, rotate and crop them,
 * and convert between dp and px. The conversions and getBitmapOption read the density from a
 * shared DisplayMetricsCache, which the first valid metrics lookup fills once. Until then they
 * read DisplayMetrics from the given Context, or from the application context stored by init when
 * no Context is passed. zoomBitmap decodes image bytes twice: first for bounds only, then with a
 * sample size from computeSampleSize that is sized to the screen.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.velreren.basecore.utils.ExceptionUtils;

public class UIUtils {

    /**
     * createDisplayMetricCache fills this once and never replaces it, so every later conversion
     * uses the density of the first valid metrics seen. It is volatile so that a cache built on
     * one thread is seen fully built on other threads.
     */
    private static volatile DisplayMetricsCache sDisplayMetricsCache;

    /**
     * The Context-less dip2px and px2dip use this context. Before init runs and before the cache
     * exists, those overloads compute with a scale of 0.
     */
    private static Context sContext;

    private UIUtils() {

    }

    public static void init(Context context) {
        // Keeps the application context, not the given one, so the static field does not hold on
        // to an Activity.
        sContext = context.getApplicationContext();
    }

    public static Bitmap resource2Bitmap(Context context, int resourceId) {
        return context == null ? null : BitmapFactory.decodeResource(context.getResources(), resourceId);
    }
    
    /**
     * Decodes the whole resource only to read its size, then recycles the bitmap; a null context
     * or a failed decode gives 0 x 0.
     */
    public static BitmapNull resource2BitmapNull(Context context, int resourceId) {
      if (context == null) {
        return new BitmapNull(0, 0);
      }

      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
      if (bitmap != null) {
          BitmapNull tmp = new BitmapNull(bitmap.getWidth(), bitmap.getHeight());
          bitmap.recycle();
          return tmp;
      }
      return new BitmapNull(0, 0);
  }

    @Deprecated
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        if(bm == null){
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 is ignored.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Deprecated
    public static Bitmap drawable2Bitmap(Drawable d){
        // Throws ClassCastException for any non-null drawable that is not a BitmapDrawable.
        return d == null ? null : ((BitmapDrawable)d).getBitmap();
    }

    public static Bitmap byteArray2ImgBitmap(Context context /* could be null */, byte[] data) {
        return zoomBitmap(context, data);
    }
    
    /**
     * Rounds the initial estimate up to a power of two when it is 8 or less, and up to a multiple
     * of 8 above that: 3 becomes 4, 8 stays 8, and 10 becomes 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }
    
    // Computes a sample size from the bounds given by minSideLength and
    // maxNumOfPixels; -1 means the bound is not used.
    public static int computeInitialSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // Smallest factor that keeps the pixel count within maxNumOfPixels; for example, 4000x3000
        // against 2073600 pixels gives ceil(sqrt(5.79)) = 3.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        // Largest factor that keeps both sides at least minSideLength. For 4000x3000 against 1920
        // this gives min(2, 1) = 1, which is below the lower bound of 3, so 3 is returned.
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) &&
                (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public static Bitmap zoomBitmap(Context context,byte[]data){
        int width;
        int height;
        int densityDpi;
        
        DisplayMetrics metrics = displayMetricsCompat(context);
        if (metrics != null) {
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            densityDpi = metrics.densityDpi;
        } else {
            width = 0;
            height = 0;
            densityDpi = 0;
        }

        //加载一个bitmap信息，不返回bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, and
        // computeSampleSize reads those fields.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        
        // The longer screen side becomes the minimum side length and the screen area becomes the
        // pixel cap. On a 1080x1920 screen a 4000x3000 image gets an initial size of 3, which is
        // rounded to a sample size of 4.
        final int minSideLength = width > height ? width: height;
        final int maxNumOfPixels = width * height;
        int sampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        options.inTargetDensity = densityDpi;
        options.inSampleSize = sampleSize;
        // Must be cleared before the second decode, or that decode would again return bounds only
        // and no bitmap.
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static View inflateView(Context context, int layoutId, ViewGroup root) {
        View view;
        try {
            // After logging, returns null if inflation throws a RuntimeException.
            view = View.inflate(context, layoutId, root);
        } catch (RuntimeException e) {
            ExceptionUtils.printStackTrace(e);
            view = null;
        }
        return view;
    }

    public static Bitmap resizeImage(final Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scales x and y by separate factors, so the aspect ratio is not kept: 200x100 to 100x100
        // uses 0.5 and 1.0.
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
    }

    @Deprecated
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientaion = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; flipped or transposed orientations, a
            // missing tag and unreadable files all give 0.
            switch (orientaion) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
        }
        return degree;
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // createBitmap applies the matrix, so a turn of 90 or 270 degrees swaps the output width
        // and height.
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 按圆形剪裁 */
    @Deprecated
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // The output is a square with the shorter side. The source is drawn from its top-left
        // corner, so a 300x200 bitmap keeps its left 200x200 region inside a circle of radius 100.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔无锯齿

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output); // 建立对应bitmap的画布
        float roundPx = size / 2.0f;
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the circle was already drawn and leaves the rest
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        canvas.drawBitmap(bitmap, 0, 0, paint);  //以Mode.SRC_IN模式合并bitmap和已经draw了的Circle
        return output;
    }

    /**
     * Falls back to the system resources when the context has none; each successful lookup also
     * tries to seed the shared cache.
     */
    private static DisplayMetrics displayMetricsCompat(Context context) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            resources = Resources.getSystem();
        }
        if (resources == null) {
            return null;
        }
        DisplayMetrics result = resources.getDisplayMetrics();
        createDisplayMetricCache(result);
        return result;
    }

    /**
     * Uses the cached density first. For example, density 3.0 and 16 dp give 16 * 3 + 0.5 = 48.5,
     * which truncates to 48. A null context defers to the overload that uses the context from
     * init.
     */
    public static int dip2px(Context context, float dpValue) {
        if (context == null) {
            return dip2px(dpValue);
        }
        float scale = 0;
        if (sDisplayMetricsCache != null) {
            scale = sDisplayMetricsCache.density;
        } else {
            DisplayMetrics dm = displayMetricsCompat(context);
            if (dm != null) {
                scale = dm.density;
            }
        }
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Looks up the density the same way as dip2px but keeps the fraction; a null context returns
     * the rounded int from dip2px(float).
     */
    public static float dip2pxf(Context context, float dpValue) {
        if (context == null) {
            return dip2px(dpValue);
        }
        float scale = 0.f;
        if (sDisplayMetricsCache != null) {
            scale = sDisplayMetricsCache.density;
        } else {
            DisplayMetrics dm = displayMetricsCompat(context);
            if (dm != null) {
                scale = dm.density;
            }
        }
        return dpValue * scale + 0.5f;
    }

    public static int dip2px(float dpValue) {
        float scale = 0.f;
        if (sDisplayMetricsCache != null) {
            scale = sDisplayMetricsCache.density;
        } else {
            DisplayMetrics dm = displayMetricsCompat(sContext);
            if (dm != null) {
                scale = dm.density;
            }
        }
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Divides by the density and rounds the same way: 48 px at density 3.0 gives 16.5, which
     * truncates to 16.
     */
    public static int px2dip(Context context, float pxValue) {
        if (context == null) {
            return px2dip(pxValue);
        }
        float scale = 0;
        if (sDisplayMetricsCache != null) {
            scale = sDisplayMetricsCache.density;
        } else {
            DisplayMetrics dm = displayMetricsCompat(context);
            if (dm != null) {
                scale = dm.density;
            }
        }
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        float scale = 0.f;
        if (sDisplayMetricsCache != null) {
            scale = sDisplayMetricsCache.density;
        } else {
            DisplayMetrics dm = displayMetricsCompat(sContext);
            if (dm != null) {
                scale = dm.density;
            }
        }
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getNaviHeight(Context context) {
        // A fixed 49 dp converted with the current density, for example 147 px at density 3.0.
        final float naviHeight = 49;// 底部导航栏高度为49dp
        return dip2px(context, naviHeight);
    }

    /**
     * Options that scale decoded resources from the 160 dpi baseline to the device density;
     * inTargetDensity stays 0 when no density can be found.
     */
    public static BitmapFactory.Options getBitmapOption(Context context){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = true;
        opts.inDensity = 160; // DisplayMetrics.DENSITY_DEFAULT
        opts.inTargetDensity = 0;
        if (sDisplayMetricsCache != null) {
            opts.inTargetDensity = sDisplayMetricsCache.densityDpi;
        } else {
            DisplayMetrics dm = displayMetricsCompat(context);
            if (dm != null) {
                opts.inTargetDensity = dm.densityDpi;
            }
        }
        return opts;
    }

    /**
     * Writes into the caller's Point and leaves it unchanged when the point, the context or its
     * resources are null; reading the metrics here also seeds the cache.
     */
    public static void getScreenSize(Context context, Point screenSize) {
        if (screenSize == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (context.getResources() == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.set(dm.widthPixels, dm.heightPixels);
        createDisplayMetricCache(dm);
    }
    
    private static void createDisplayMetricCache(DisplayMetrics metrics) {
        // Stores a cache only when none exists and both densityDpi and density are above 0; once a
        // cache exists, later calls do nothing.
        if (metrics != null && sDisplayMetricsCache == null) {
            DisplayMetricsCache cache = new DisplayMetricsCache();
            cache.densityDpi = metrics.densityDpi;
            cache.density = metrics.density;
            if (cache.isValid()) {
                sDisplayMetricsCache = cache;
            }
        }
    }

    /**
     * 通知是否被允许
     */
    public static boolean areNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 是否为表情符号
     *
     * @param codePoint 判断的字符
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // True only for characters outside the listed ranges: control characters below 0x20 other
        // than 0x0, tab, LF and CR, the surrogate range 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF.
        // So a character stored as a surrogate pair is detected through either half.
        return !(codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD || (codePoint >= 0x20
                && codePoint <= 0xD7FF) || (codePoint >= 0xE000 && codePoint <= 0xFFFD) || (codePoint >= 0x10000
                && codePoint <= 0x10FFFF));
    }
    
    private static class DisplayMetricsCache {
        public int densityDpi;
        public float density;
        
        public boolean isValid() {
            return densityDpi > 0 && density > 0;
        }
    }

    /**
     * Carries only the width and height of a decoded resource, so callers get the size without
     * keeping the bitmap.
     */
    public static class BitmapNull {
        private int mWidth;
        private int mHeight;

        public BitmapNull(int width, int height) {
            this.mWidth = width;
            this.mHeight = height;
        }

        public int getWidth() {
            return this.mWidth;
        }

        public int getHeight() {
            return this.mHeight;
        }
    }

}
