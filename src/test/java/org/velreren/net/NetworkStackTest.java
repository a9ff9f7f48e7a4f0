package org.velreren.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.velreren.net.dns.DnsCacheManager;
import org.velreren.net.entity.FormBody;
import org.velreren.net.httpengine.IDnsPolicy;
import org.velreren.net.httpengine.eventlistener.QYEventListener;
import org.velreren.net.httpengine.impl.OkHttpDns;
import org.velreren.net.toolbox.JSONObjectParser;

@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {

    /** A form POST goes out through the stack's DNS policy and event listener; the answer's "data" is parsed. */
    @Test
    public void postsFormThroughPolicyDnsAndParsesData() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        AtomicReference<String> type = new AtomicReference<>();
        // Port 0 takes any free port, bound to loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api", exchange -> {
            body.set(read(exchange.getRequestBody()));
            type.set(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] out = "{\"code\":0,\"data\":{\"name\":\"cup\"}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            OkHttpDns dns = new OkHttpDns(null);
            dns.setDnsPolicy(new IDnsPolicy() {
                @Override
                public String getIpAddressByHostName(String hostName) {
                    // The reserved .test name resolves nowhere else, so the call reaches the
                    // server only through this policy.
                    return "api.stack.test".equals(hostName) ? InetAddress.getLoopbackAddress().getHostAddress() : null;
                }
            });
            QYEventListener statistics = new QYEventListener();
            OkHttpClient client = new OkHttpClient.Builder().dns(dns).eventListener(statistics).build();
            Map<String, String> form = new LinkedHashMap<>();
            form.put("q", "a b&c");
            // A null value is expected to be left out of the body.
            form.put("skipped", null);
            String url = "http://api.stack.test:" + server.getAddress().getPort() + "/api";
            byte[] answer;
            try (Response response = client.newCall(new Request.Builder().url(url).post(new FormBody(form).create()).build()).execute()) {
                answer = response.body().bytes();
            }

            // Form encoding turns the space into + and & into %26: "a b&c" gives "q=a+b%26c".
            assertEquals("q=a+b%26c", body.get());
            assertEquals("application/x-www-form-urlencoded; charset=UTF-8", type.get());
            // DATA makes the parser return the answer's "data" object.
            JSONObject data = new JSONObjectParser(JSONObjectParser.DATA).convert(answer, "UTF-8");
            assertEquals("cup", data.getString("name"));
            // The listener records the URL and method of the call it saw.
            assertEquals(url, statistics.getStatisticsEntity().url);
            assertEquals("POST", statistics.getStatisticsEntity().method);
        } finally {
            // stop(0) frees the port without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** The DNS cache answers repeat lookups, keeps a fresh entry after one failed call and re-resolves a stale one. */
    @Test
    public void dnsCacheServesRepeatsAndDropsStaleEntryAfterFailedCall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before init, so HttpManager starts with a connected mobile network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        HttpManager.getInstance().init(context);
        // a device that has been up for a while (the network key is read after 10 minutes of uptime)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        final InetAddress cached = InetAddress.getByAddress("localhost", new byte[]{127, 0, 0, 9});
        final AtomicInteger lookups = new AtomicInteger();
        DnsCacheManager manager = DnsCacheManager.getInstance();
        manager.setFallbackDns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) {
                lookups.incrementAndGet();
                return Collections.singletonList(cached);
            }
        });

        assertEquals(cached, manager.lookup("localhost").get(0));
        assertEquals(cached, manager.lookup("localhost").get(0));
        // The second lookup is served from the cache, so the fallback ran once.
        assertEquals(1, lookups.get());

        okhttp3.Call call = new OkHttpClient().newCall(new Request.Builder().url("http://localhost/").build());
        // A refused connection on a fresh entry keeps it.
        manager.callFailed(call, new ConnectException("refused"));
        assertEquals(cached, manager.get("localhost").get(0));

        // Moves the looper clock on, so the entry is no longer fresh when the next failure comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        manager.callFailed(call, new SocketTimeoutException("timeout"));
        // The stale entry is dropped and prefetched again through the system resolver.
        long end = System.currentTimeMillis() + 5000;
        List<InetAddress> now = manager.get("localhost");
        while ((now == null || cached.equals(now.get(0))) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            now = manager.get("localhost");
        }
        assertTrue(now != null && now.get(0).isLoopbackAddress() && !cached.equals(now.get(0)));
    }

    /**
     * Reads the stream to its end in 1 KB chunks and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
