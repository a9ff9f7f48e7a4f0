package org.velreren.basecore.imageloader.impl;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.velreren.basecore.imageloader.ImageDownloader;

/**
 * Downloads images with OkHttp.
 */
public class OkHttpImageDownloader implements ImageDownloader {
    private final OkHttpClient mClient;

    public OkHttpImageDownloader(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public void downloadImage(String url, final Callback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(e);
            return;
        }
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        callback.onFailure(new IOException("HTTP " + response.code()));
                        return;
                    }
                    callback.onResponse(response.body().byteStream(), (int) response.body().contentLength());
                } finally {
                    response.close();
                }
            }
        });
    }

    @Override
    public InputStream downloadImageSync(String url) {
        try {
            Response response = mClient.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            return response.body().byteStream();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
