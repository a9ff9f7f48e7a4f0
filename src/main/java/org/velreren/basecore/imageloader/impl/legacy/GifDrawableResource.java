package org.velreren.basecore.imageloader.impl.legacy;

import org.velreren.basecore.imageloader.gif.GifDrawable;

public class GifDrawableResource extends Resource<GifDrawable> {

    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    protected int calculateSize(GifDrawable data) {
        return data == null ? 0 : data.getByteSize();
    }
}
