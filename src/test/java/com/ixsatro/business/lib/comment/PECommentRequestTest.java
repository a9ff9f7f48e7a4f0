package com.ixsatro.business.lib.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ixsatro.business.TestHosts;
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdEntity;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.comment.PECommentApi;
import com.ixsatro.business.lib.api.host.PEHost;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.api.net.PEHttpRequester;
import com.ixsatro.business.lib.api.net.PEWebSocketRequester;
import com.ixsatro.business.lib.api.passport.PEPassport;
import com.ixsatro.business.lib.comment.entity.PECommentListEntity;
import com.ixsatro.business.lib.comment.entity.PESendOrReplyEntity;
import com.ixsatro.business.lib.constant.PEUrlConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The comment requests of the business lib, as the host's http layer receives them.
 */
@RunWith(RobolectricTestRunner.class)
public class PECommentRequestTest {

    /** The host's http layer: keeps the last GET it was given. */
    static class Recorder implements PEHttpRequester {
        /**
         * The last GET's arguments. A null url means no GET arrived. Posts and ad requests are
         * ignored.
         */
        String url;
        Map<String, String> params;
        Class<?> entityClass;
        PEHttpCallback<?> cb;

        @Override
        public <T> void get(String url, Map<String, String> headers, Map<String, String> params, Class<T> entityClass, PEHttpCallback<T> cb) {
            this.url = url;
            this.params = params;
            this.entityClass = entityClass;
            this.cb = cb;
        }

        @Override
        public <T> void post(String url, Map<String, String> headers, JSONObject body, Class<T> entityClass, PEHttpCallback<T> cb) {
        }

        @Override
        public <T> void postNew(String url, Map<String, String> headers, JSONObject body, Class<T> entityClass, PEHttpCallback<T> cb) {
        }

        @Override
        public void getTYAD(String p, String v, String c, String l, Class<PESeriesPageAdEntity> e, PEHttpCallback<PESeriesPageAdEntity> cb) {
        }

        @Override
        public void getTYADS(String p, String v, String c, String l, Map<String, String> x, Class<PESeriesPageAdEntity> e, PEHttpCallback<PESeriesPageAdEntity> cb) {
        }

        @Override
        public <T> void getTYADS2(String p, String v, String c, String l, Map<String, String> x, Class<T> e, PEHttpCallback<T> cb) {
        }
    }

    private final Recorder http = new Recorder();

    /**
     * The aiqiyi flag selects the partner build. The passport uid and token are only read back by
     * the partner test, as openId and authToken.
     */
    private void initHost(boolean aiqiyi) {
        Map<String, Object> passport = new HashMap<>();
        passport.put("getUid", "u42");
        passport.put("getAuthToken", "tok");
        Map<String, Object> host = new HashMap<>();
        host.put("getHttpApi", http);
        host.put("isAiqiyi", aiqiyi);
        host.put("appVersion", "9.1");
        host.put("getPassportApi", TestHosts.of(PEPassport.class, passport));
        host.put("getWebSocketApi", TestHosts.of(PEWebSocketRequester.class, new HashMap<>()));
        // Each test installs a fresh host, so one test's flag or http layer does not carry over.
        PEBusinessLib.INSTANCE.init(TestHosts.of(PEHost.class, host));
    }

    /**
     * Does nothing. It is checked by identity to show the caller's callback reaches the http layer
     * itself rather than a wrapper.
     */
    private static final PEHttpCallback<PESendOrReplyEntity> SEND_CB = new PEHttpCallback<PESendOrReplyEntity>() {
        @Override
        public void onSuccess(PESendOrReplyEntity t) {
        }

        @Override
        public void onError(PEHttpError error) {
        }
    };

    @Test
    public void sendCommentBuildsThePublishRequest() {
        initHost(false);
        // A null replyId is sent as an empty string. An empty ninth argument and a null eighth one
        // are both left out, as asserted below.
        PECommentApi.INSTANCE.getCommentModelImpl().reqSendComment("qp1", null, "好球", "3", "biz", "x", true, null, "", SEND_CB);

        assertEquals(PEUrlConstants.INSTANCE.getCOMMENT_SEND(), http.url);
        assertSame(PESendOrReplyEntity.class, http.entityClass);
        assertSame(SEND_CB, http.cb);
        assertEquals("好球", http.params.get("content"));
        assertEquals("qp1", http.params.get("articleId"));
        // device is fixed at "app". platform is "1" here and "2" in the partner build.
        assertEquals("app", http.params.get("device"));
        assertEquals("", http.params.get("replyId"));
        assertEquals("3", http.params.get("type"));
        assertEquals("biz", http.params.get("businessType"));
        assertEquals("1", http.params.get("platform"));
        // empty extStr and null extra are left out rather than sent empty
        assertFalse(http.params.containsKey("extStr"));
        assertFalse(http.params.containsKey("extra"));
    }

    @Test
    public void firstLevelCommentListAsksForTenWithoutReplyId() {
        initHost(false);
        // The fourth argument null marks a first-level list. Its replyId is sent as empty, and the
        // page size is always 10.
        PECommentApi.INSTANCE.getCommentModelImpl().requestCommentData("qp1", "last9", "biz", null, new PEHttpCallback<PECommentListEntity>() {
            @Override
            public void onSuccess(PECommentListEntity t) {
            }

            @Override
            public void onError(PEHttpError error) {
            }
        });

        assertEquals(PEUrlConstants.INSTANCE.getCOMMENT_LIST(), http.url);
        assertEquals("", http.params.get("replyId"));
        assertEquals("last9", http.params.get("lastId"));
        assertEquals("10", http.params.get("pageSize"));
    }

    @Test
    public void partnerBuildAddsThePublicParamsOverTheCallersOnes() {
        initHost(true);
        PECommentApi.INSTANCE.getCommentModelImpl().reqSendComment("qp1", "r1", "hi", "3", "biz", null, false, "e", null, SEND_CB);

        // The partner build adds openId and authToken from the passport and version from the
        // host's appVersion.
        assertEquals("2", http.params.get("platform"));
        assertEquals("u42", http.params.get("openId"));
        assertEquals("tok", http.params.get("authToken"));
        assertEquals("9.1", http.params.get("version"));
        assertEquals("e", http.params.get("extra"));
        // A non-null replyId is passed through as given.
        assertEquals("r1", http.params.get("replyId"));
    }

    @Test
    public void withoutAnHttpLayerNothingIsSent() {
        initHost(false);
        // Cleared after initHost, which installs the host's http layer. The request is then
        // dropped without reaching the recorder.
        com.ixsatro.business.lib.api.net.PEHttpRequesterApi.INSTANCE.setProxy(null);
        PECommentApi.INSTANCE.getCommentModelImpl().reqSendComment("qp1", null, "hi", "3", "biz", null, false, null, null, SEND_CB);
        assertNull(http.url);
    }
}
