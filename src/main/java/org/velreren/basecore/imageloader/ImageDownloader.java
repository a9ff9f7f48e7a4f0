package org.velreren.basecore.imageloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads image bytes.
 */
public interface ImageDownloader {

    interface Callback {
        void onFailure(Throwable error);

        void onResponse(InputStream is, int size) throws IOException;
    }

    void downloadImage(String url, Callback callback);

    /**
     * The stream of the image, or null when the download fails.
     */
    InputStream downloadImageSync(String url);
}
