package com.ixsatro.mobile.common.das;

import com.sun.net.httpserver.HttpServer;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A local HTTP server for tests: answers every path with the set status and body and keeps each
 * request's method, path with query, and body.
 */
public class LocalServer implements AutoCloseable {

    public volatile int status = 200;
    public volatile String body = "";
    /** Bodies for single paths (without query); other paths get {@link #body}. */
    public final Map<String, String> paths = new ConcurrentHashMap<>();
    /** Binary bodies for single paths (a package), before {@link #paths}. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public volatile String contentType = "application/json; charset=UTF-8";
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Each test starts its clock again, so the router, which drops a link opened again within
        // 300 ms, forgets the link that an earlier test opened.
        try {
            Field lastUri = RSRouter.class.getDeclaredField("lastUri");
            lastUri.setAccessible(true);
            lastUri.set(RSRouter.shared(), "");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            String path = exchange.getRequestURI().getPath();
            byte[] out = files.containsKey(path) ? files.get(path) : paths.getOrDefault(path, body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", contentType);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Runs the main looper until the condition holds (or 10 s pass).
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
