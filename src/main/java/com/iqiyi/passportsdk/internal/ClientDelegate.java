package com.iqiyi.passportsdk.internal;

import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.external.IContext;
import com.iqiyi.passportsdk.external.IUIConfig;
import com.iqiyi.passportsdk.external.IpsdkLog;
import com.iqiyi.passportsdk.external.IpsdkToast;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.IHttpProxy;
import com.iqiyi.passportsdk.http.annotation.BaseParam;
import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds what the host handed in at init, and the passport HTTP APIs: interfaces whose methods
 * (annotated with Url, Method, Param, BaseParam) return ready HttpRequests.
 */
public final class ClientDelegate {
    private static final ClientDelegate INSTANCE = new ClientDelegate();

    /**
     * Each of these is null until the host sets it at init. Volatile, so a value set on one thread
     * is read as set on any other.
     */
    private volatile IContext mGetter;
    private volatile IHttpProxy mHttpProxy;
    private volatile IClient mClient;
    private volatile IUIConfig mUIConfig;
    private volatile IpsdkLog mLog;
    private volatile IpsdkToast mToast;
    private final Map<Class<?>, Object> mApis = new ConcurrentHashMap<>();

    private ClientDelegate() {
    }

    public static ClientDelegate getInstance() {
        return INSTANCE;
    }

    public IContext getGetter() {
        return mGetter;
    }

    public void setGetter(IContext getter) {
        mGetter = getter;
    }

    public IHttpProxy getHttpProxy() {
        return mHttpProxy;
    }

    public void setHttpProxy(IHttpProxy httpProxy) {
        mHttpProxy = httpProxy;
    }

    public IClient getClient() {
        return mClient;
    }

    public void setClient(IClient client) {
        mClient = client;
    }

    public IUIConfig getUIConfig() {
        return mUIConfig;
    }

    public void setUIConfig(IUIConfig uiConfig) {
        mUIConfig = uiConfig;
    }

    public IpsdkLog getLog() {
        return mLog;
    }

    public void setLog(IpsdkLog log) {
        mLog = log;
    }

    public IpsdkToast getToast() {
        return mToast;
    }

    public void setToast(IpsdkToast toast) {
        mToast = toast;
    }

    public void addHttpApi(Class<?> api) {
        if (api != null && api.isInterface() && !mApis.containsKey(api)) {
            mApis.put(api, Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api},
                    (proxy, method, args) -> {
                        // equals, hashCode and toString of a proxy run on this ClientDelegate and
                        // build no request.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        return buildRequest(method, args);
                    }));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getHttpApi(Class<T> api) {
        // Registers the interface on first use. A non-interface class is never registered, so the
        // lookup answers null for it.
        addHttpApi(api);
        return (T) mApis.get(api);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static HttpRequest<?> buildRequest(java.lang.reflect.Method method, Object[] args) {
        // The response type is the first type argument of the return type. HttpRequest<Foo> gives
        // Foo, HttpRequest<List<Foo>> gives List, and a raw or wildcard return gives Object.
        Class<?> type = Object.class;
        Type ret = method.getGenericReturnType();
        if (ret instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) ret).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                type = (Class<?>) arg;
            } else if (arg instanceof ParameterizedType) {
                type = (Class<?>) ((ParameterizedType) arg).getRawType();
            }
        }
        HttpRequest request = HttpRequest.create(type);
        Url url = method.getAnnotation(Url.class);
        Method m = method.getAnnotation(Method.class);
        BaseParam base = method.getAnnotation(BaseParam.class);
        // Without Url the request has a null url; without Method it is a GET.
        request.url(url == null ? null : url.value());
        request.method(m == null ? HttpRequest.GET : m.value());
        if (base != null) {
            request.baseParam(base.value());
        }
        Annotation[][] annotations = method.getParameterAnnotations();
        // Only arguments annotated with Param become parameters. A null argument is sent as "",
        // and others go through String.valueOf, so 5 becomes "5".
        for (int i = 0; args != null && i < args.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof Param) {
                    request.addParam(((Param) a).value(), args[i] == null ? "" : String.valueOf(args[i]));
                }
            }
        }
        return request;
    }
}
