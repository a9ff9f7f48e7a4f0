/*
 * Provides the cache manager's network fetch: a blocking OkHttp GET whose body is streamed into a
 * stream the caller supplies. A non-2xx status, a missing body, or a byte count that differs from
 * the declared Content-Length each raise IOException, so true is returned only after a complete
 * copy.
 */
package com.ixsatro.mobile.video.encouragement.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpNetworkFetcher implements SimpleFileCacheManager.NetworkFetcher {

    private final OkHttpClient mClient;

    /**
     * Both timeouts are in seconds.
     */
    private static final int CONNECT_TIMEOUT = 15; // 秒
    private static final int READ_TIMEOUT = 30;

    public OkHttpNetworkFetcher() {
        this.mClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public boolean fetch(String fileUrl, OutputStream outputStream) throws IOException {
        Request request = new Request.Builder()
                .url(fileUrl)
                .build();

        // try-with-resources 自动关闭资源
        try (Response response = mClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP请求失败，状态码: " + response.code());
            }

            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("响应体为空");
            }

            try (InputStream is = body.byteStream()) {
                // Copies in 8 KB chunks and counts the bytes for the length check below.
                byte[] buffer = new byte[8192];
                int bytesRead;
                long totalRead = 0;

                while ((bytesRead = is.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    totalRead += bytesRead;
                }
                outputStream.flush();

                // 验证数据完整性
                long contentLength = body.contentLength();
                if (contentLength != -1 && totalRead != contentLength) {
                    throw new IOException("数据不完整: 预期" + contentLength + ", 实际" + totalRead);
                }
                return true;
            }
        }
    }
}
