package net.misarex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixsatro.mobile.common.das.LocalServer;
import com.velreren.net.adapter.HttpRequest;
import com.velreren.net.adapter.HttpResponse;
import com.velreren.net.adapter.INetworkCallback;
import com.velreren.net.adapter.NetworkManager;
import com.velreren.net.adapter.PostBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The HTTP adapter job as the app sets it up at start: requests built with HttpRequest.Builder
 * run on the OkHttp operator registered with NetworkManager.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpNetworkOperatorTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Set up as at app start: the operator runs on the client the initiator built.
        OkHttpNetworkInitiator initiator = new OkHttpNetworkInitiator();
        initiator.init(RuntimeEnvironment.getApplication());
        NetworkManager.getInstance().networkOperate(new OkHttpNetworkOperator(initiator.getOkHttpClient()))
                .networkInit(initiator).init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void getCarriesParamsAndReturnsTheBody() {
        server.body = "pong";
        // addParam is appended after the query the URL already has, giving "/ping?rn=1&t=9".
        HttpResponse<String> response = new HttpRequest.Builder<String>()
                .url(server.url("/ping?rn=1"))
                .method(HttpRequest.Method.GET)
                .addParam("t", "9")
                .genericType(String.class)
                .build().execute();
        assertTrue(response.isSuccessful());
        assertEquals("pong", response.getResult());
        assertEquals("GET /ping?rn=1&t=9", server.requests.get(0));
    }

    @Test
    public void postSendsTheStringBody() {
        HttpResponse<Object> response = new HttpRequest.Builder<Object>()
                .url(server.url("/pb"))
                .method(HttpRequest.Method.POST)
                .setBody(new PostBody<>("msg=[1]", "application/x-www-form-urlencoded", PostBody.BodyType.STRING_BODY))
                .genericType(Object.class)
                .build().execute();
        assertTrue(response.isSuccessful());
        assertEquals("msg=[1]", server.bodies.get(0));
    }

    @Test
    public void failedStatusIsNotSuccessfulAndAsyncErrorReachesTheCallback() throws Exception {
        server.status = 404;
        // A 404 still yields a response; only isSuccessful tells the failure.
        HttpResponse<String> response = new HttpRequest.Builder<String>()
                .url(server.url("/none")).genericType(String.class).build().execute();
        assertFalse(response.isSuccessful());

        String url = server.url("/gone");
        // The server is closed so the next call cannot connect and must end in onErrorResponse.
        server.close();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Exception> error = new AtomicReference<>();
        // The callback comes on a worker thread; one posted to the main looper would not run while
        // this thread waits on the latch.
        new HttpRequest.Builder<String>().url(url).genericType(String.class).callBackOnWorkThread().build()
                .sendRequest(new INetworkCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Counting down on success too keeps the test from hanging; the null error
                        // then fails it.
                        done.countDown();
                    }

                    @Override
                    public void onErrorResponse(Exception e) {
                        error.set(e);
                        done.countDown();
                    }
                });
        // Bounded so a lost callback fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(error.get() != null);
    }
}
