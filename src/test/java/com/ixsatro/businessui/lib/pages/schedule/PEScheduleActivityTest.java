package com.ixsatro.businessui.lib.pages.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixsatro.businessui.lib.BizUiTestHost;
import com.ixsatro.businessui.lib.LocalHttp;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchListRoot;
import com.ixsatro.businessui.lib.pages.schedule.view.PEScheduleActivity;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.ui.widget.PEStateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * The schedule page: its menu and the matches of the selected day come from the server; a failed
 * or refused menu request shows its state instead of the content.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PEScheduleActivityTest {
    private LocalServer server;
    private LocalHttp http;

    @Before
    public void setUp() throws Exception {
        // LocalHttp is built on the running server, so the server has to exist first.
        server = new LocalServer();
        http = new LocalHttp(server);
        Map<String, Object> host = new HashMap<>();
        // The library finds its host services under these keys. Its HTTP calls go through
        // LocalHttp, which is how each request ends up in server.requests.
        host.put("getHttpApi", http);
        host.put("isDebug", true);
        BizUiTestHost.install(host);
    }

    @After
    public void tearDown() {
        // Each test gets its own server, and closing it frees the port.
        server.close();
    }

    @Test
    public void loadsTheMatchesOfTheMenusDay() throws Exception {
        // Requests that no other route takes get an empty object. The second test reuses this key
        // to refuse the menu.
        http.routes.put("/", "{}");
        // The menu file's path depends on the host app variant that PEUrlConstants saw first.
        http.routes.put("/resource/", "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"menuName\":\"Football\",\"menuId\":\"m1\",\"type\":\"1\",\"url\":\"https://match.media-app.example/match/day\",\"isDefault\":1}]}}");
        // One selected day holds two matches, so the page is done once the list count reads "2".
        http.routes.put("/match/day", "{\"resCode\":\"200\",\"retData\":{\"match\":[{\"day\":\"2024-05-01\",\"isSelect\":true,\"matchList\":["
                + "{\"matchBaseInfo\":{\"matchId\":\"1\",\"homeTeamName\":\"A\",\"guestTeamName\":\"B\",\"matchStatus\":\"1\",\"leagueType\":\"1\"}},"
                + "{\"matchBaseInfo\":{\"matchId\":\"2\",\"homeTeamName\":\"C\",\"guestTeamName\":\"D\",\"matchStatus\":\"1\",\"leagueType\":\"1\"}}]}]}}");
        ActivityController<PEScheduleActivity> controller = Robolectric.buildActivity(PEScheduleActivity.class).setup();
        PEScheduleActivity activity = controller.get();
        // One task at a time: a state view with no height re-posts its margin update forever, so
        // the looper is never idle.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The wait is bounded at 10 s. If the list never fills, the assertions below report what
        // arrived instead of the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!hasTwoMatches(activity) && System.currentTimeMillis() < end) {
            looper.runOneTask();
            // Answers come in on HTTP threads, and the short sleep gives them time to post back to
            // the looper.
            Thread.sleep(1);
        }
        PEMatchListRoot root = activity.findViewById(R.id.mPEMatchListRoot);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/match/day")));
        assertEquals("2", root.getListCount());
    }

    @Test
    public void aFailedMenuShowsNoNetworkAndABadAnswerMaintenance() throws Exception {
        // A 500 status is shown as no network, whatever the body says.
        server.status = 500;
        assertMenuState(PEStateView.StateType.NoNet);
        server.status = 200;
        // The request now succeeds, but the answer's resCode refuses it, which shows maintenance.
        http.routes.put("/", "{\"resCode\":\"500\"}");
        assertMenuState(PEStateView.StateType.Maintenance);
    }

    /**
     * Each call builds a new page, so every state comes from its own menu request. In both states
     * the content stays hidden.
     */
    private void assertMenuState(PEStateView.StateType expected) throws Exception {
        PEScheduleActivity activity = Robolectric.buildActivity(PEScheduleActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        PEStateView state = activity.findViewById(R.id.msv_state_view);
        while (state.getMStateType() != expected && System.currentTimeMillis() < end) {
            looper.runOneTask();
            Thread.sleep(1);
            state = activity.findViewById(R.id.msv_state_view);
        }
        assertEquals(expected, state.getMStateType());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content).getVisibility());
    }

    /**
     * The root is null until the list view is in the layout, so it is checked before the count is
     * read.
     */
    private static boolean hasTwoMatches(PEScheduleActivity activity) {
        PEMatchListRoot root = activity.findViewById(R.id.mPEMatchListRoot);
        return root != null && "2".equals(root.getListCount());
    }
}
