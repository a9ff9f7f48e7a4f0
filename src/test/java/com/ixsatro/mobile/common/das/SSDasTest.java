package com.ixsatro.mobile.common.das;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.init.SSInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The data-access job: SSDas sends a request through the alvetec HTTP client to a local server,
 * parses the answer into the entity class and hands it to the SSHandler on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class SSDasTest {

    private LocalServer server;
    /**
     * Handler callbacks may come off the test thread, hence the atomic and volatile fields.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();
    private volatile boolean onMain;

    private final SSHandler handler = new SSHandler() {
        @Override
        public void onSuccess(SResp sresp) {
            // Records whether the answer was delivered on the main looper.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            result.set(sresp);
        }

        @Override
        public void onFailed(EResp eresp) {
            result.set(eresp);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        Application app = RuntimeEnvironment.getApplication();
        SSPreference.getInstance().init(app);
        SSInit.init(app, true, false, false);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Object request(String path) throws Exception {
        // Cleared so the wait below stops on this request's answer, not an earlier one.
        result.set(null);
        SSDas.getInstance().get(server.url(path), UserEntity.class, handler);
        LocalServer.idleUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void answerIsParsedIntoEntityOnMainThreadAndRepeatComesFromCache() throws Exception {
        server.body = "{\"resCode\":\"200\",\"userToken\":\"t1\",\"retData\":{\"userId\":\"u7\",\"nickName\":\"Kim\"}}";

        SSHandler.SResp first = (SSHandler.SResp) request("/user/info");
        UserEntity user = (UserEntity) first.getEntity();
        assertTrue(user.isOK());
        assertEquals("u7", user.getRetData().getUserId());
        assertEquals("Kim", user.getRetData().getNickName());
        assertEquals(SSHandler.SResp.Type.NETWORK, first.getType());
        assertTrue(onMain);
        // device and app fields travel in the query
        assertTrue(server.requests.get(0), server.requests.get(0).contains("deviceType="));
        // authToken= is present even though this test logs nobody in.
        assertTrue(server.requests.get(0).contains("authToken="));

        SSHandler.SResp second = (SSHandler.SResp) request("/user/info");
        // The repeat of the same URL is answered from the cache, so the server still saw only one
        // request.
        assertEquals(SSHandler.SResp.Type.CACHE, second.getType());
        assertEquals("u7", ((UserEntity) second.getEntity()).getRetData().getUserId());
        assertEquals(1, server.requests.size());
    }

    @Test
    public void serverErrorReportsItsStatus() throws Exception {
        // The HTTP status itself becomes the error code.
        server.status = 503;
        server.body = "busy";
        SSHandler.EResp e = (SSHandler.EResp) request("/a");
        assertEquals(503, e.getErrCode());
    }

    @Test
    public void unreadableAnswerIsAResponseError() throws Exception {
        // A status of 200 with a body that is not JSON is a response error, not a network one.
        server.body = "<html>not json</html>";
        SSHandler.EResp e = (SSHandler.EResp) request("/b");
        assertEquals(SSDasError.ERROR_RESPONSE, e.getErrCode());
    }

    @Test
    public void unreachableServerIsANetworkErrorAfterTheRetries() throws Exception {
        // The URL is taken while the server is open, so it names its port. After close nothing
        // listens there and every attempt fails to connect.
        String url = server.url("/c");
        server.close();
        result.set(null);
        SSDas.getInstance().get(url, UserEntity.class, 1, handler, false);
        LocalServer.idleUntil(() -> result.get() != null);
        SSHandler.EResp e = (SSHandler.EResp) result.get();
        assertNotNull(e);
        assertEquals(SSDasError.ERROR_NETWORK, e.getErrCode());
    }
}
