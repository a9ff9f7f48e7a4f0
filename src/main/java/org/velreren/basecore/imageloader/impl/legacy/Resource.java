/*
 * Wraps a value with a byte size computed once at construction by the subclass's calculateSize,
 * plus a helper that measures a Bitmap's memory by API level.
 */
package org.velreren.basecore.imageloader.impl.legacy;

import android.graphics.Bitmap;
import android.os.Build;

public abstract class Resource<T> {
    private T resource;
    private int size;

    protected abstract int calculateSize(T data);

    public Resource(T data) {
        resource = data;
        // calculateSize runs inside this constructor, before subclass field initializers, so it
        // can rely only on its argument.
        size = calculateSize(data);
    }

    public T getResource() {
        return resource;
    }

    public int getSize() {
        return size;
    }

    public static int getBitmapSize( Bitmap bitmap){
        int size = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            try {
                size=bitmap.getAllocationByteCount();
            }catch (Exception e){
                size=bitmap.getByteCount();
            }
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
            size=bitmap.getByteCount();
        }else {
            // Before API 12 the size is the bytes per row times the row count.
            int bytesPerPixel = bitmap.getRowBytes();
            int width = bitmap.getHeight();
            size = bytesPerPixel * width;
        }
        return size;
    }
}
