package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Stand-in for OkGo's POST request, an outside library that no registry serves here: sends the
 * params form-encoded. An answer other than 2xx is an error; with FIRST_CACHE_THEN_REQUEST a
 * successful text answer is cached under the cache key.
 */
public class PostRequest<T> {
    private final String url;
    private Object tag;
    private final HttpParams params = new HttpParams();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private String cacheKey;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(HttpParams params) {
        this.params.put(params.urlParamsMap, true);
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public PostRequest<T> cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final boolean useCache = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cacheKey != null && !cacheKey.isEmpty();
        if (useCache && okGo.getCache().containsKey(cacheKey)) {
            final T cached = (T) okGo.getCache().get(cacheKey);
            okGo.getDelivery().post(() -> callback.onCacheSuccess(Response.success(cached)));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okGo.getDelivery().post(() -> callback.onError(Response.error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T body = callback.convertResponse(response);
                    // Only String bodies are cached here; OkGo caches any serializable body.
                    if (useCache && body instanceof String) {
                        okGo.getCache().put(cacheKey, (String) body);
                    }
                    result = Response.success(body);
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    response.close();
                }
                final Response<T> delivered = result;
                okGo.getDelivery().post(() -> {
                    if (delivered.getException() == null) {
                        callback.onSuccess(delivered);
                    } else {
                        callback.onError(delivered);
                    }
                });
            }
        });
    }
}
