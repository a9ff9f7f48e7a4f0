package org.velreren.basecore.imageloader;

import android.content.Context;

import org.velreren.context.QyContext;

/**
 * Sets the image loader up with the default configuration (Fresco) on first use, when the app has
 * not done so.
 */
final class ImageLoaderLazyInitializer {
    private static final ImageLoaderLazyInitializer INSTANCE = new ImageLoaderLazyInitializer();
    private volatile boolean mInit;

    private ImageLoaderLazyInitializer() {
    }

    static ImageLoaderLazyInitializer getLazyInitializer() {
        return INSTANCE;
    }

    void markInit() {
        mInit = true;
    }

    void checkInit() {
        if (mInit) {
            return;
        }
        synchronized (this) {
            if (mInit) {
                return;
            }
            Context context = QyContext.getAppContext();
            if (context == null) {
                return;
            }
            mInit = true;
            ImageLoader.init(new ImageLoaderConfig.ImageLoaderConfigBuilder(context).frescoEnable(true).build());
        }
    }
}
