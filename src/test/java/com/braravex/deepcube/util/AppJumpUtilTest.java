package com.braravex.deepcube.util;

import static org.junit.Assert.assertEquals;

import com.braravex.deepcube.live.bean.MatchBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppJumpUtilTest {
    /**
     * Every TreeMap posted on the default EventBus during a test is collected here, in posting
     * order.
     */
    private final List<TreeMap<String, Object>> sent = new ArrayList<>();

    /**
     * greenrobot EventBus finds this subscriber by the method name onEvent and its parameter type,
     * so renaming it stops delivery.
     */
    public void onEvent(TreeMap<String, Object> protocol) {
        sent.add(protocol);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // The default bus is process-wide. Without unregistering, this instance would keep
        // collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /** Chat text goes out as protocol 280 with its msg and the echo flag the presenter reads. */
    @Test
    public void plainTextBecomesTextProtocolWithEchoFlag() {
        AppJumpUtil.sendPlainText("who scores next?", true);
        // Exactly one event is expected, so a second post from sendPlainText fails the test here.
        assertEquals(1, sent.size());
        assertEquals(280, sent.get(0).get("code"));
        assertEquals("who scores next?", ((Map<?, ?>) sent.get(0).get("param")).get("msg"));
        assertEquals(true, sent.get(0).get("isNoAdd"));
    }

    /** Choosing a match makes it the watched one and binds the socket to it (288). */
    @Test
    public void choosingAMatchStoresItAndSendsTheBind() {
        MatchBean match = new MatchBean();
        match.gsm_match_id = 77;
        match.home_name = "Home";
        match.away_name = "Away";
        AppJumpUtil.toMatchLive(Robolectric.setupActivity(android.app.Activity.class), match);

        assertEquals(77, PersonSharePreference.getMatchId(RuntimeEnvironment.getApplication()));
        assertEquals("Home", PersonSharePreference.getStringMes(RuntimeEnvironment.getApplication(),
                PersonSharePreference.CUBEE_SDK_PS_MATCH_HOME_NAME));
        // The bind is expected to be the first TreeMap that toMatchLive posts.
        assertEquals(288, sent.get(0).get("code"));
        assertEquals(77, ((Map<?, ?>) sent.get(0).get("param")).get("ssport_match_id"));
    }
}
