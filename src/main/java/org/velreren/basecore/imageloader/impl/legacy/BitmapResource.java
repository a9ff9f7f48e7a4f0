package org.velreren.basecore.imageloader.impl.legacy;

import android.graphics.Bitmap;

public class BitmapResource extends Resource<Bitmap> {

    public BitmapResource(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    protected int calculateSize(Bitmap data) {
        return data == null ? 0 : getBitmapSize(data);
    }
}
