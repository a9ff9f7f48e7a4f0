package org.velreren.basecore.imageloader.impl.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velreren.baselib.security.MD5Algorithm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.BitmapUtil;
import org.velreren.basecore.imageloader.gif.GifDrawable;
import org.velreren.basecore.imageloader.gif.decoder.GifDrawableDecode;

/**
 * Downloaded images on disk: cache/images_<type>/<md5 of url>; a url that is a local file is read
 * from that file.
 */
class DiskCache {

    private File file(Context context, String url, int diskCacheType) {
        return new File(new File(context.getCacheDir(), "images_" + diskCacheType), MD5Algorithm.md5(url));
    }

    boolean hasResource(Context context, String url, int diskCacheType) {
        return file(context, url, diskCacheType).exists();
    }

    Resource<?> getBitmapFromDisk(Context context, String url, AbstractImageLoader.ImageType type,
                                  boolean isFullQuality, int diskCacheType) {
        return getBitmapFromDisk(context, url, type, isFullQuality, diskCacheType, false);
    }

    Resource<?> getBitmapFromDisk(Context context, String url, AbstractImageLoader.ImageType type,
                                  boolean isFullQuality, int diskCacheType, boolean isLocalFile) {
        File f = isLocalFile ? new File(url) : file(context, url, diskCacheType);
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            if (type == AbstractImageLoader.ImageType.GIF) {
                GifDrawable gif = new GifDrawableDecode(context).decode(in, 0, 0);
                return gif == null ? null : new GifDrawableResource(gif);
            }
            Bitmap bitmap = isFullQuality ? BitmapFactory.decodeStream(in) : BitmapUtil.decodeBitmap(context, in);
            if (bitmap == null) {
                return null;
            }
            if (type == AbstractImageLoader.ImageType.CIRCLE) {
                bitmap = BitmapUtil.toRoundBitmap(bitmap);
            }
            return new BitmapResource(bitmap);
        } catch (IOException | OutOfMemoryError e) {
            return null;
        }
    }

    void putBitmapToDisk(Context context, String url, Resource<?> resource, AbstractImageLoader.ImageType type,
                         int diskCacheType) {
        if (context == null || url == null || resource == null || !(resource.getResource() instanceof Bitmap)) {
            return;
        }
        File f = file(context, url, diskCacheType);
        File dir = f.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        Bitmap.CompressFormat format = type == AbstractImageLoader.ImageType.JPG
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(f)) {
            ((Bitmap) resource.getResource()).compress(format, 90, out);
        } catch (IOException e) {
            f.delete();
        }
    }
}
