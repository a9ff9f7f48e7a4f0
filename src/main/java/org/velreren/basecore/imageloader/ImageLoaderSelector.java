package org.velreren.basecore.imageloader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Picks the loader of a request: Fresco when it is on, else Glide, else the legacy loader.
 */
class ImageLoaderSelector {
    private final ImageLoaderConfig mConfig;
    private final Map<AbstractImageLoader.ImageLoaderType, AbstractImageLoader> mLoaders =
            new EnumMap<>(AbstractImageLoader.ImageLoaderType.class);

    ImageLoaderSelector(ImageLoaderConfig config) {
        mConfig = config;
    }

    void setLoader(AbstractImageLoader.ImageLoaderType type, AbstractImageLoader loader) {
        mLoaders.put(type, loader);
    }

    AbstractImageLoader selectLoader(ImageRequest request) {
        AbstractImageLoader loader = null;
        if (mConfig.frescoEnable()) {
            loader = mLoaders.get(AbstractImageLoader.ImageLoaderType.FRESCO_LOADER);
        }
        if (loader == null && mConfig.glideEnable()) {
            loader = mLoaders.get(AbstractImageLoader.ImageLoaderType.GLIDE_LOADER);
        }
        if (loader == null) {
            loader = mLoaders.get(AbstractImageLoader.ImageLoaderType.LEGACY_LOADER);
        }
        return loader;
    }

    void setPauseLoad(boolean pause) {
        for (AbstractImageLoader loader : mLoaders.values()) {
            loader.setPauseNetwork(pause);
        }
    }
}
