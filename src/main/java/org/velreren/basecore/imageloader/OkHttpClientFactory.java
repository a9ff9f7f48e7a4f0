package org.velreren.basecore.imageloader;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP client images are downloaded with.
 */
final class OkHttpClientFactory {

    private OkHttpClientFactory() {
    }

    static OkHttpClient createDefaultOkHttpClient(ImageLoaderConfig config) {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }
}
