package com.braravex.deepcube.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.braravex.xiaoning.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okgo.DataTaskListener;
import okgo.TaskError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {
    private HttpServer server;
    private final AtomicReference<String> sentForm = new AtomicReference<>();
    /**
     * Volatile because tests set these on the test thread and the server handler reads them on its
     * own thread.
     */
    private volatile int status = 200;
    private volatile String answer;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free loopback port, and url() reads it back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api", exchange -> {
            // Kept so tests can check the form the client actually sent.
            sentForm.set(read(exchange.getRequestBody()));
            byte[] out = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/api";
    }

    /** An AI ball request posts its form with the device fields and hands back the answer's data. */
    @Test
    public void successHandsBackDataOfTheAnswer() throws Exception {
        answer = "{\"code\":100,\"msg\":\"ok\",\"data\":{\"tk\":\"t1\"}}";
        Map<String, String> params = new HashMap<>();
        params.put("match_id", "42");
        Result result = post(params);

        assertEquals("{\"tk\":\"t1\"}", result.data);
        assertNull(result.error);
        String form = sentForm.get();
        // The device fields are added to the caller's params; idfa may be empty, but its key must
        // be present.
        assertTrue(form, form.contains("match_id=42") && form.contains("platform=android") && form.contains("idfa="));
    }

    /** A code other than success gives its message; an HTTP failure gives the app's error text. */
    @Test
    public void serverCodeAndHttpFailuresReachFail() throws Exception {
        answer = "{\"code\":5,\"msg\":\"no match\"}";
        assertEquals("no match", post(new HashMap<String, String>()).error.getMessage());

        // An HTTP 500 must map to the app's generic error text, with the status in the error
        // content.
        status = 500;
        answer = "down";
        Application app = RuntimeEnvironment.getApplication();
        TaskError error = post(new HashMap<String, String>()).error;
        assertEquals(app.getString(R.string.app_error), error.getMessage());
        assertTrue(error.getContent(), error.getContent().contains("500"));
    }

    private Result post(Map<String, String> params) throws InterruptedException {
        final Result result = new Result();
        new RequestTask(RuntimeEnvironment.getApplication(), url()).initPOST(params, new DataTaskListener() {
            @Override
            public void success(String data) {
                result.data = data;
                result.done = true;
            }

            @Override
            public void fail(TaskError error) {
                result.error = error;
                result.done = true;
            }
        });
        // Polls for up to 5 seconds, idling the main looper so callbacks posted there can run.
        long end = System.currentTimeMillis() + 5000;
        while (!result.done && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", result.done);
        return result;
    }

    private static class Result {
        /**
         * Set by the listener and polled by post(), so it is volatile.
         */
        volatile boolean done;
        String data;
        TaskError error;
    }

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
