/*
 * Stand-in for the app's backend (the JSON APIs behind the hosts in SSConfig, AppUrl, SSDasReq,
 * PEUrlConstants and HttpContants), which is not rebuilt: a small HTTP server on this machine that
 * the app reaches through the "app.server" setting. It serves a data folder: a request's path (any
 * host, the query ignored) is answered with the file of that path under the folder as JSON, status
 * 200, else 404 with an empty body; POST alike. Each request is printed on one line (method, path
 * and query, status).
 */
package com.velreren.video.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class AppServer implements AutoCloseable {
    private final HttpServer server;
    private final Path data;

    /** Serves the files under the folder data. */
    public AppServer(File data) throws IOException {
        this.data = data.toPath().toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to put in the "app.server" setting. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        Path file = data.resolve("." + exchange.getRequestURI().getPath()).normalize();
        boolean found = file.startsWith(data) && Files.isRegularFile(file);
        byte[] out = found ? Files.readAllBytes(file) : new byte[0];
        System.out.println("REQ " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (found ? 200 : 404));
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(found ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
