package com.ixsatro.base.lib.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsatro.base.lib.report.network.NetworkCallback;
import com.ixsatro.base.lib.report.network.ReportNetworkClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The report client against a local server: one GET per report, retried twice on a bad answer.
 */
public class ReportNetworkClientTest {

    private HttpServer server;
    /**
     * The server handler adds from its own threads, hence a thread-safe list.
     */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    /**
     * Set on the test thread and read on a server thread, so volatile.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/logs/app", exchange -> {
            hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
            // -1 means no response body, only the status.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String query) {
        return "http://localhost:" + server.getAddress().getPort() + "/logs/app?" + query;
    }

    private CompletableFuture<String> send(String query) {
        CompletableFuture<String> result = new CompletableFuture<>();
        // The callback completes a future, so each test waits at most 10 s instead of sleeping.
        ReportNetworkClient.INSTANCE.sendGetRequest(url(query), new NetworkCallback() {
            @Override
            public void onSuccess(int responseCode) {
                result.complete("ok " + responseCode);
            }

            @Override
            public void onFailure(String error) {
                result.complete("failed " + error);
            }
        });
        return result;
    }

    @Test
    public void aReportIsOneGetWithItsParams() throws Exception {
        assertEquals("ok 200", send("t=3030&block=bk1&rseat=r1").get(10, TimeUnit.SECONDS));
        assertEquals(1, hits.size());
        assertEquals("GET t=3030&block=bk1&rseat=r1", hits.get(0));
    }

    @Test
    public void aBadAnswerIsTriedThreeTimesThenReported() throws Exception {
        // With every answer 500, three GETs must arrive (the first plus two retries). Only then is
        // the failure reported, and it names the code.
        status = 500;
        String result = send("t=2000").get(10, TimeUnit.SECONDS);
        assertTrue(result, result.startsWith("failed"));
        assertTrue(result, result.contains("500"));
        assertEquals(3, hits.size());
    }
}
