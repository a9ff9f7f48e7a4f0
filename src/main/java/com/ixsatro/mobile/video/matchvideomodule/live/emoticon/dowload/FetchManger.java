/*
 * Downloads a URL asynchronously with OkHttp and picks what to do with the result by the
 * listener's type. A ProgressFileListener gets the body streamed into a file, and a
 * ProgressSourceListener gets the raw response. The shared singleton holds timeouts and an
 * optional SSL socket factory, set through chained setters. Each download builds a fresh client
 * from the values at that moment, so setters must run before download to take effect. When a
 * listener is given, progress goes through a ProcessInterceptor built with it.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.dowload;

import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class FetchManger {
    public final static String TAG = "FetchManger";

    /**
     * Timeouts are in seconds, matching the TimeUnit.SECONDS used when the client is built.
     */
    private int mConnectTimeout = 20;
    private int mWriteTimeout = 5;
    private int mReadTimeout = 5;
    private int mMaxRetryTimes = 0;

    private SSLSocketFactory mSSLSocketFactory;


    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile FetchManger sINSTANCE = null;

    private FetchManger() {
    }

    public static FetchManger getInstance() {
        if (sINSTANCE == null) {
            synchronized (FetchManger.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new FetchManger();
                }
            }
        }
        return sINSTANCE;
    }

    public FetchManger setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
        return this;
    }

    //发数据超时
    public FetchManger setWriteTimeout(int writeTimeout) {
        mWriteTimeout = writeTimeout;
        return this;
    }

    //读数据超时
    public FetchManger setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
        return this;
    }

    public FetchManger setMaxRetryTimes(int maxRetryTimes) {
        mMaxRetryTimes = maxRetryTimes;
        return this;
    }

    public FetchManger setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        mSSLSocketFactory = sslSocketFactory;
        return this;
    }

    /**
     * filePath is a directory prefix for file listeners, and a source listener gets it back
     * unchanged. The settings live on the singleton, so one caller's setter changes every later
     * download.
     */
    public void download(final String url, final String filePath, final ProgressResponseListener progressResponseListener) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(mConnectTimeout, TimeUnit.SECONDS)
                .writeTimeout(mWriteTimeout, TimeUnit.SECONDS)
                .readTimeout(mReadTimeout, TimeUnit.SECONDS);
        if (mSSLSocketFactory != null) {
            builder.sslSocketFactory(mSSLSocketFactory);
        }
        if (progressResponseListener != null) {
            builder.addNetworkInterceptor(new ProcessInterceptor(progressResponseListener));
        }

        OkHttpClient okHttpClient = builder.build();
        Request request = new Request.Builder().url(url).get().build();

        Call call = okHttpClient.newCall(request);
        // Both callbacks run on an OkHttp background thread, so listeners must switch threads
        // before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (progressResponseListener != null) {
                    progressResponseListener.onResponseFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (progressResponseListener instanceof ProgressFileListener) {
                    InputStream is = null;
                    byte[] buf = new byte[4096];
                    int len = 0;
                    BufferedSink sink = null;
                    try {
                        is = response.body().byteStream();
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response.code());
                        }

                        // filePath is joined to the name without a separator, so it must end with
                        // one. An error status is reported as a failure and nothing is saved.
                        String fileSourcename = filePath + getNameFromUrl(url);
                        SSFile.createNewFile(fileSourcename);

                        File file = new File(fileSourcename);
                        sink = Okio.buffer(Okio.sink(file));
                        // Copies in 4096-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((len = is.read(buf)) != -1) {
                            sink.write(buf, 0, len);
                        }
                        sink.flush();
                        // Success is reported before the finally block closes the sink, but the
                        // sink has been flushed so the file is complete when the callback runs.
                        if (progressResponseListener != null) {
                            ((ProgressFileListener) progressResponseListener).onResponseSuccess(url, filePath, fileSourcename);
                        }
                    } catch (Exception e) {
                        // A bad status, a file error and a URL with no slash all end here and
                        // reach onResponseFailed.
                        e.printStackTrace();
                        if (progressResponseListener != null) {
                            progressResponseListener.onResponseFailed(e);
                        }
                    } finally {
                        // Runs on both paths, and is or sink may still be null if the failure came
                        // before it was opened.
                        release(is, sink);
                    }
                } else if (progressResponseListener instanceof ProgressSourceListener) {
                    ((ProgressSourceListener) progressResponseListener).onResponseSuccess(url, filePath, response);
                } else {
                    // With a null listener, or one that is neither subtype, the response is left
                    // unread.
                    Logcat.w(TAG, "Do nothing for result~");
                }
            }
        });
    }

    /**
     * Each stream is closed in its own try, so a failure closing the input still lets the sink
     * close.
     */
    private void release(InputStream is, BufferedSink sink) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (sink != null) {
            try {
                sink.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String getNameFromUrl(String filePathUrl) {
        int start = filePathUrl.lastIndexOf("/");
        String name = filePathUrl.substring(start);
        Logcat.e(TAG, name);
        if (!TextUtils.isEmpty(name)) {
            return name.replace("/", "");
        }
        return name;
    }

}
