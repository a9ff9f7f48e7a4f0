/*
 * Collects OkHttp client settings on one shared builder and turns them into a single OkHttpClient
 * when init runs. The constructor registers RSNetUtils::toAppServer as the first application
 * interceptor. The INetworkInitiator methods and the chainable setters all write to that builder
 * and return this. init builds the client only on its first call, so later settings never reach
 * the client from getOkHttpClient, which is null until init has run. Several setters share one
 * builder slot, and the last call wins.
 */
package net.misarex.adapter;

import android.content.Context;

import com.velreren.net.adapter.INetworkInitiator;
import com.velreren.net.adapter.ipv6.IConnectionListener;
import com.velreren.net.adapter.ipv6.IDns;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Description OkHttp 网络初始化
 */
public class OkHttpNetworkInitiator implements INetworkInitiator {

    /**
     * Null until init; after that, the one client handed out by getOkHttpClient.
     */
    private OkHttpClient okHttpClient = null;

    /**
     * Created once in the constructor and never replaced; every configuration call mutates it.
     */
    private OkHttpClient.Builder builder = null;

    public OkHttpNetworkInitiator() {
        // OkHttp runs application interceptors in the order added, so this one runs before any
        // added through addInterceptor.
        builder = new OkHttpClient.Builder().addInterceptor(RSNetUtils::toAppServer);
    }

    @Override
    public void init(Context context) {
        // The null check keeps the first client on repeated calls, even if the builder was changed
        // in between.
        if (okHttpClient == null) {
            okHttpClient = builder.build();
        }
    }

    @Override
    public INetworkInitiator ipv6Dns(final IDns dns) {
        // This replaces any resolver set earlier via dns(Dns), and a later dns(Dns) call replaces
        // this one.
        builder.dns(new Dns() {

            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                // The system resolver does the lookup and the callback only gets to reorder the
                // result. Because dns.sort returns nothing, any reordering must happen in place on
                // this list, and that order decides which address OkHttp tries first. If the
                // system lookup throws UnknownHostException, sort is never called.
                List<InetAddress> ipAddresses = Dns.SYSTEM.lookup(hostname);
                dns.sort(ipAddresses, hostname);
                return ipAddresses;
            }
        });
        return this;
    }

    @Override
    public INetworkInitiator ipv6SetConnTimeout(int timeoutMills) {
        // This shares the builder slot with connectTimeout(long, TimeUnit); the value is read as
        // milliseconds.
        builder.connectTimeout(timeoutMills, TimeUnit.MILLISECONDS);
        return this;
    }

    @Override
    public INetworkInitiator ipv6ConnectionListener(final IConnectionListener connectionListener) {
        // Forwards connection events with the call's URL and the protocol turned into strings by
        // Utils; either string may be null. It replaces any earlier eventListener or
        // eventListenerFactory setting, and a later one replaces it.
        builder.eventListener(new EventListener() {
            @Override
            public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
                connectionListener.connectStart(Utils.getUrl(call), inetSocketAddress, proxy);
            }

            @Override
            public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
                connectionListener.connectEnd(Utils.getUrl(call), inetSocketAddress, proxy, Utils.getProtocol(protocol));
            }

            @Override
            public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
                connectionListener.connectFailed(Utils.getUrl(call), inetSocketAddress, proxy, Utils.getProtocol(protocol), ioe);
            }

            // This method and transferV6FallbackV4 carry no @Override, so the compiler does not
            // bind them to any EventListener method.
            public void connectV6FallbackV4(Call call, Inet6Address address6, Inet4Address address4, Exception e) {
                connectionListener.connectV6FallbackV4(Utils.getUrl(call), address6, address4, e);
            }

            public void transferV6FallbackV4(Call call, Inet6Address address6, Inet4Address address4, Exception e) {
                connectionListener.transferV6FallbackV4(Utils.getUrl(call), address6, address4, e);
            }

        });
        return this;
    }

    @Override
    public INetworkInitiator ipv6AutoFallbackV4(boolean autoFallbackV4) {
        // OkHttp already tries the next resolved address when one fails.
        return this;
    }

    /**
     * Returns null before init has run.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


    public OkHttpNetworkInitiator connectTimeout(long timeout, TimeUnit unit) {
        builder.connectTimeout(timeout, unit);
        return this;
    }


    public OkHttpNetworkInitiator readTimeout(long timeout, TimeUnit unit) {
        builder.readTimeout(timeout, unit);
        return this;
    }


    public OkHttpNetworkInitiator writeTimeout(long timeout, TimeUnit unit) {
        builder.writeTimeout(timeout, unit);
        return this;
    }


    public OkHttpNetworkInitiator pingInterval(long interval, TimeUnit unit) {
        builder.pingInterval(interval, unit);
        return this;
    }


    public OkHttpNetworkInitiator proxy(Proxy proxy) {
        // OkHttp uses a proxy set here in preference to any proxySelector.
        builder.proxy(proxy);
        return this;
    }


    public OkHttpNetworkInitiator proxySelector(ProxySelector proxySelector) {
        builder.proxySelector(proxySelector);
        return this;
    }


    public OkHttpNetworkInitiator cookieJar(CookieJar cookieJar) {
        builder.cookieJar(cookieJar);
        return this;
    }


    public OkHttpNetworkInitiator cache(Cache cache) {
        builder.cache(cache);
        return this;
    }


    public OkHttpNetworkInitiator dns(Dns dns) {
        builder.dns(dns);
        return this;
    }


    public OkHttpNetworkInitiator socketFactory(SocketFactory socketFactory) {
        builder.socketFactory(socketFactory);
        return this;
    }


    public OkHttpNetworkInitiator sslSocketFactory(SSLSocketFactory sslSocketFactory) {
        // Null is rejected here with an explicit message before it reaches the builder; the
        // two-argument overload passes its arguments straight through.
        if (sslSocketFactory == null) throw new NullPointerException("sslSocketFactory == null");
        builder.sslSocketFactory(sslSocketFactory);
        return this;
    }


    public OkHttpNetworkInitiator sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        return this;
    }


    public OkHttpNetworkInitiator hostnameVerifier(HostnameVerifier hostnameVerifier) {
        builder.hostnameVerifier(hostnameVerifier);
        return this;
    }


    public OkHttpNetworkInitiator certificatePinner(CertificatePinner certificatePinner) {
        builder.certificatePinner(certificatePinner);
        return this;
    }


    public OkHttpNetworkInitiator authenticator(Authenticator authenticator) {
        builder.authenticator(authenticator);
        return this;
    }


    public OkHttpNetworkInitiator proxyAuthenticator(Authenticator authenticator) {
        builder.proxyAuthenticator(authenticator);
        return this;
    }


    public OkHttpNetworkInitiator connectionPool(ConnectionPool connectionPool) {
        builder.connectionPool(connectionPool);
        return this;
    }


    public OkHttpNetworkInitiator followSslRedirects(boolean followProtocolRedirects) {
        // Governs redirects that switch between HTTP and HTTPS, which only applies while
        // followRedirects is on.
        builder.followSslRedirects(followProtocolRedirects);
        return this;
    }

    public OkHttpNetworkInitiator followRedirects(boolean followRedirects) {
        builder.followRedirects(followRedirects);
        return this;
    }


    public OkHttpNetworkInitiator retryOnConnectionFailure(boolean retryOnConnectionFailure) {
        builder.retryOnConnectionFailure(retryOnConnectionFailure);
        return this;
    }


    public OkHttpNetworkInitiator dispatcher(Dispatcher dispatcher) {
        builder.dispatcher(dispatcher);
        return this;
    }


    public OkHttpNetworkInitiator protocols(List<Protocol> protocols) {
        builder.protocols(protocols);
        return this;
    }


    public OkHttpNetworkInitiator connectionSpecs(List<ConnectionSpec> connectionSpecs) {
        builder.connectionSpecs(connectionSpecs);
        return this;
    }


    public OkHttpNetworkInitiator addInterceptor(Interceptor interceptor) {
        // Appended after the constructor's interceptor, so it sees each request after that
        // interceptor has handled it.
        builder.addInterceptor(interceptor);
        return this;
    }


    public OkHttpNetworkInitiator addNetworkInterceptor(Interceptor interceptor) {
        // Network interceptors run for each network attempt, after all application interceptors,
        // including the constructor's.
        builder.addNetworkInterceptor(interceptor);
        return this;
    }


    public OkHttpNetworkInitiator eventListener(EventListener eventListener) {
        builder.eventListener(eventListener);
        return this;
    }


    public OkHttpNetworkInitiator eventListenerFactory(EventListener.Factory eventListenerFactory) {
        builder.eventListenerFactory(eventListenerFactory);
        return this;
    }
}
