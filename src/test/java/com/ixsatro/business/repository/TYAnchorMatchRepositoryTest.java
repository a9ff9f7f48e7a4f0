package com.ixsatro.business.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.TestHosts;
import com.ixsatro.business.api.ITYHostApi;
import com.ixsatro.business.api.net.ITYHttpRequester;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.contant.HttpContants;
import com.ixsatro.business.entity.anchor.TYAnchorMatchEntity;
import com.ixsatro.business.entity.anchor.TYAnchorMatchListBean;
import com.ixsatro.business.repository.anchor.TYAnchorMatchRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The anchor match request of the TY business API, as the host's http layer receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class TYAnchorMatchRepositoryTest {

    private final List<Object[]> gets = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Records the raw argument array of every get and answers null to every call. Index 0 is
        // the url, 2 the params, 3 the entity class and 4 the callback.
        ITYHttpRequester http = (ITYHttpRequester) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ITYHttpRequester.class}, (p, m, args) -> {
                    if (m.getName().equals("get")) {
                        gets.add(args);
                    }
                    return null;
                });
        Map<String, Object> host = new HashMap<>();
        host.put("getHttpApi", http);
        // Only the http API is answered. Every other host method gets an empty value from
        // TestHosts.
        TYBusinessApi.getInstance().init(TestHosts.of(ITYHostApi.class, host));
    }

    private final TYHttpCallback<TYAnchorMatchListBean> cb = new TYHttpCallback<TYAnchorMatchListBean>() {
        @Override
        public void onSuccess(TYAnchorMatchListBean obj) {
            results.add(obj);
        }

        @Override
        public void onError(TYHttpError error) {
            results.add(error);
        }
    };

    @SuppressWarnings("unchecked")
    @Test
    public void anchorMatchesAreAskedForByAnchorAndUnwrapped() throws Exception {
        new TYAnchorMatchRepository().getAnchorMatch("a7", cb);

        assertEquals(1, gets.size());
        Object[] get = gets.get(0);
        // The anchor id goes into the url path through the format string. No params map is sent.
        assertEquals(String.format(HttpContants.URL_ANCHOR_MATCH, "a7"), get[0]);
        assertNull(get[2]);
        // The request parses into the wrapper entity, while the caller's callback receives its
        // retData list.
        assertSame(TYAnchorMatchEntity.class, get[3]);

        TYHttpCallback<TYAnchorMatchEntity> loadCb = (TYHttpCallback<TYAnchorMatchEntity>) get[4];
        TYAnchorMatchEntity entity = new TYAnchorMatchEntity();
        TYAnchorMatchListBean list = new TYAnchorMatchListBean();
        entity.setRetData(list);
        loadCb.onSuccess(entity);
        // A null entity is passed on as a null result, not as an error.
        loadCb.onSuccess(null);
        TYHttpError error = new TYHttpError("-1", "net", null);
        // An error is handed on as the same object.
        loadCb.onError(error);

        assertSame(list, results.get(0));
        assertNull(results.get(1));
        assertSame(error, results.get(2));
    }

    @Test
    public void noAnchorNoRequest() {
        // An empty anchor id sends nothing and never calls the callback.
        new TYAnchorMatchRepository().getAnchorMatch("", cb);
        assertEquals(0, gets.size());
        assertEquals(0, results.size());
    }
}
