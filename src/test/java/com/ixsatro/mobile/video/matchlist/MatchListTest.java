package com.ixsatro.mobile.video.matchlist;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home screen's schedule tab loads its menus, then the menu's matches, from the server and lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class MatchListTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void scheduleTabListsTheServersMatches() throws Exception {
        server.body = "{}";
        server.paths.put("/json/match/new/config/android/matchMenu.json", "{\"resCode\":200,\"retData\":{\"menuList\":[{\"menuId\":\"9\",\"menuName\":\"Football\",\"type\":\"1\",\"matchRange\":\"all\","
                + "\"isDefault\":1,\"isPage\":1,\"url\":\"https://json.example/matches.json\"}]}}");
        server.paths.put("/matches.json", "{\"resCode\":200,\"retData\":{\"list\":[{\"display_model\":\"date\",\"date_title\":\"Today\"},{\"commonBaseInfo\":{\"value\":\"m1\",\"type\":\"1\"},"
                + "\"matchBaseInfo\":{\"leagueType\":1,\"homeTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\",\"status\":0}}]}}");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_2).performClick();
        View root = main.getWindow().getDecorView();
        LocalServer.idleUntil(() -> shows(root, "Lions"));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /json/match/new/config/android/matchMenu.json")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /matches.json")));
        assertTrue(shows(root, "Lions") && shows(root, "Tigers"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
