package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.dowload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Network interceptor that wraps each response body so that reading it reports the bytes read so
 * far, the total length and whether the body is exhausted to the listener.
 */
public class ProcessInterceptor implements Interceptor {

    private final ProgressResponseListener listener;

    public ProcessInterceptor(ProgressResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Every response passes through here, whatever its code.
        Response response = chain.proceed(chain.request());
        // The wrapper counts lazily, so progress is reported only while the caller reads the body.
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;
        private final ProgressResponseListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressResponseListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once, so repeated source() calls share one buffered stream and one running
            // total. A new wrapper per call would restart the count.
            if (source == null) {
                source = Okio.buffer(progressSource(body.source()));
            }
            return source;
        }

        private Source progressSource(Source source) {
            return new ForwardingSource(source) {
                long totalRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // At end of stream read is -1. Adding it would lower the total by one on the
                    // final call.
                    totalRead += read != -1 ? read : 0;
                    if (listener != null) {
                        // contentLength() is -1 when the length is unknown. The last call passes
                        // true once the stream ends.
                        listener.onResponseProgress(totalRead, contentLength(), read == -1);
                    }
                    return read;
                }
            };
        }
    }
}
